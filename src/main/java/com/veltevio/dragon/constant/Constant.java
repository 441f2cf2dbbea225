package com.veltevio.dragon.constant;

/**
 * Build constants. The values are placeholders; a release build puts the real ones here and turns
 * GLOBAL_DEBUG_FLAG off.
 */
public class Constant {

    public static final boolean GLOBAL_DEBUG_FLAG = true;

    public static final String APPID = "placeholder-appid";

    public static final String CURRENT_PATH = "placeholder-path";

    public static final String PLATFORM = "placeholder-platform";

    public static final String AGENT_CODE = "placeholder-agent";

    public static final String CLIENT_ID = "placeholder-client-id";

    public static final String CLIENT_KEY = "placeholder-client-key";
}
