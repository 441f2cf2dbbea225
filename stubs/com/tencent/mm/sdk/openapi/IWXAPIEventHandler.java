package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK (WeChat is not rebuilt):
 * told what an intent from WeChat carries.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
