/*
 * Unlike the WeChat SDK, createWXAPI ignores appId and checkSignature, and registerApp only logs
 * and returns true.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the old WeChat SDK (WeChat is not rebuilt):
 * an intent carrying the extra "errCode" is a response, one carrying "reqType" a request.
 */
public class WXAPIFactory {

    public static final String EXTRA_ERR_CODE = "errCode";

    public static final String EXTRA_REQ_TYPE = "reqType";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                Log.i("WXAPI", "registerApp " + appId);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    handler.onResp(resp);
                } else if (intent.hasExtra(EXTRA_REQ_TYPE)) {
                    handler.onReq(new BaseReq(intent.getIntExtra(EXTRA_REQ_TYPE, 0)));
                } else {
                    return false;
                }
                return true;
            }
        };
    }
}
