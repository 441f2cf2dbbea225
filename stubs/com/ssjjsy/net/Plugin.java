package com.ssjjsy.net;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * the helper, shown as a plain dialog.
 */
public class Plugin {

    private static final Plugin instance = new Plugin();

    public static Plugin getInstance() {
        return instance;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("Helper").setMessage("SDK helper")
                .setNegativeButton("Close", null).show();
    }
}
