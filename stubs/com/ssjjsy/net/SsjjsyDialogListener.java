package com.ssjjsy.net;

import android.os.Bundle;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * the login dialog's result.
 */
public interface SsjjsyDialogListener {

    void onComplete(Bundle values);

    void onSsjjsyException(SsjjsyException exception);

    void onError(DialogError e);

    void onCancel();
}
