package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK (WeChat is not rebuilt):
 * a request from WeChat.
 */
public class BaseReq {

    private final int type;

    public BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
