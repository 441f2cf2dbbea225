package com.ssjjsy.net;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * the outcome of the version check.
 */
public interface SsjjsyVersionUpdateListener {

    void onNormalUpdateLoading();

    void onForceUpdateLoading();

    void onNetWorkError();

    void onNotNewVersion();

    void onNotSDCard();

    void onCancelForceUpdate();

    void onCancelNormalUpdate();

    void onCheckVersionFailure();

    void onSsjjsyException(SsjjsyException e);
}
