package com.veltevio.flplatform.core;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The platform's state shared with the native side.
 */
public class ChuKongSDK {

    private static final ChuKongSDK instance = new ChuKongSDK();

    private boolean passUpdate = false;

    public static ChuKongSDK getInstance() {
        return instance;
    }

    public void setPassUpdate(boolean passUpdate) {
        this.passUpdate = passUpdate;
    }

    /**
     * Called by the native side to leave the game: the game activity's onExitGame runs on its UI
     * thread.
     */
    public static void JNI_exitGame() {
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.sContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onExitGame();
            }
        });
    }
}
