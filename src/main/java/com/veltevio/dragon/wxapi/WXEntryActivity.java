/*
 * Receives WeChat callbacks: it creates the SDK handle, passes each arriving intent to it, and
 * forwards a response's error code to the game's native side before closing itself.
 */
package com.veltevio.dragon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.util.JNIDelegateProxy;
import com.veltevio.flplatform.util.LogUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("WXActivity onCreate");

        // Signature checking is on only when the debug flag is off, since the third argument is
        // its inverse.
        this.wxAPI = WXAPIFactory.createWXAPI(this, Config.WECHAT_APP_ID, !Config.GLOBAL_DEBUG_FLAG);
        this.wxAPI.registerApp(Config.WECHAT_APP_ID);

        this.wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtil.log("WXActivity onNewIntent");

        // Replacing the stored intent keeps getIntent returning the latest one when the activity
        // is reused.
        setIntent(intent);
        this.wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.log("onReq getType = " + req.getType());
        // Requests are only logged, and the activity closes without acting on them.
        finish();
    }

    @Override
    public void onResp(final BaseResp resp) {

        LogUtil.log("onResp errCode = " + resp.errCode);

        // Report the share result to the game on the GL thread
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // This runs from the GL thread queue rather than the UI thread this callback
                // arrives on.
                JNIDelegateProxy.didShareFinish(resp.errCode);
            }
        });

        // Closes at once, and the queued report still runs later on the GL thread.
        finish();
    }
}
