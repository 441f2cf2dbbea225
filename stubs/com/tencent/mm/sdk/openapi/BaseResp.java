package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK (WeChat is not rebuilt):
 * WeChat's response, such as a share's result.
 */
public class BaseResp {

    public int errCode;
}
