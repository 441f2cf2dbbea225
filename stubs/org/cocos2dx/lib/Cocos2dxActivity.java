package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.veltevio.flplatform.core.ChuKongSDK;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it starts the GL thread
 * and runs onSetConfig; the game's native side calls the hooks below.
 */
public abstract class Cocos2dxActivity extends Activity {

    public static Context sContext;

    protected ChuKongSDK chuKongSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        chuKongSDK = ChuKongSDK.getInstance();
        new Cocos2dxGLSurfaceView();
        onSetConfig();
    }

    protected abstract void onSetConfig();

    public abstract void onGoLogin();

    public abstract void onGoLogout();

    public abstract void onGoSwitchUser();

    public abstract void onExitGame();

    public abstract void onGoPurchase(String jsonStr);

    public abstract void onShowTool(String jsonStr);

    public abstract void onAgentUpdate();

    public abstract void invokeLog(String jsonStr);
}
