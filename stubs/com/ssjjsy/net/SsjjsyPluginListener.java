package com.ssjjsy.net;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * told when the helper plugin is ready.
 */
public interface SsjjsyPluginListener {

    void onSuccess();
}
