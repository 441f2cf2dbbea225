package com.veltevio.flplatform.core;

/**
 * Platform settings, filled by the game activity's onSetConfig.
 */
public class Config {

    public static boolean GLOBAL_DEBUG_FLAG;

    public static String APPID;

    public static String CURRENT_PATH;

    public static String PLATFORM;

    public static String AGENT_CODE;

    // Nothing sets it; a placeholder until the app is registered with WeChat.
    public static String WECHAT_APP_ID = "placeholder-wechat-appid";
}
