package com.veltevio.flplatform.util;

import android.util.Log;

/**
 * Stand-in for the game's native library (not rebuilt): each call logs what the native side
 * received, under the tag "JNIDelegateProxy".
 */
public class JNIDelegateProxy {

    private static final String TAG = "JNIDelegateProxy";

    public static void loginCallback(String json) {
        Log.i(TAG, "loginCallback " + json);
    }

    public static void agentUpdateCallback(String code) {
        Log.i(TAG, "agentUpdateCallback " + code);
    }

    public static void purchaseCallback() {
        Log.i(TAG, "purchaseCallback");
    }

    public static void didShareFinish(int errCode) {
        Log.i(TAG, "didShareFinish " + errCode);
    }
}
