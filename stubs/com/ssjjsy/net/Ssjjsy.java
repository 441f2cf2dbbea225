/*
 * Unlike the 4399 SDK's sign-in, authorize here accepts any non-empty typed name. It makes suid,
 * signStr and verifyToken locally from String.hashCode, so no server checks them.
 * setPluginListener reports success immediately, during the call.
 */
package com.ssjjsy.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * a login dialog, a payment dialog that never charges, an update check from the device's state
 * and logs for the stats calls.
 */
public class Ssjjsy {

    private static final String TAG = "Ssjjsy";

    private static Ssjjsy instance;

    private final String clientId;

    private final String clientKey;

    private String username;

    private String serverId;

    private Ssjjsy(String clientId, String clientKey) {
        this.clientId = clientId;
        this.clientKey = clientKey;
    }

    public static void init(Context context, String clientId, String clientKey) {
        instance = new Ssjjsy(clientId, clientKey);
        Log.i(TAG, "init clientId=" + clientId + ", clientKey=" + clientKey);
    }

    public static Ssjjsy getInstance() {
        return instance;
    }

    public void activityOpenLog(Context context) {
        Log.i(TAG, "activityOpenLog");
    }

    public void activityBeforeLoginLog(Context context) {
        Log.i(TAG, "activityBeforeLoginLog");
    }

    public void loginServerLog(Context context) {
        Log.i(TAG, "loginServerLog serverId=" + serverId);
    }

    public void invokePlugin(Context context, int type, String name, Object value) {
        Log.i(TAG, "invokePlugin " + type + " " + name + "=" + value);
    }

    public boolean isLogin() {
        return username != null;
    }

    public void authorize(Context context, final SsjjsyDialogListener listener) {
        final EditText name = new EditText(context);
        name.setHint("Account name");
        new AlertDialog.Builder(context).setTitle("Log in").setView(name)
                .setPositiveButton("OK", (dialog, which) -> {
                    String entered = name.getText().toString().trim();
                    if (entered.isEmpty()) {
                        listener.onError(new DialogError("empty account name"));
                        return;
                    }
                    username = entered;
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String suid = String.valueOf(entered.hashCode() & Integer.MAX_VALUE);
                    Bundle values = new Bundle();
                    values.putString("username", entered);
                    values.putString("timestamp", timestamp);
                    values.putString("suid", suid);
                    values.putString("signStr", Integer.toHexString((entered + timestamp + clientKey).hashCode()));
                    values.putString("targetServerId", serverId);
                    values.putString("comeFrom", clientId);
                    values.putString("verifyToken", Integer.toHexString((suid + timestamp).hashCode()));
                    listener.onComplete(values);
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public void switchUser(Context context, SsjjsyDialogListener listener) {
        username = null;
        authorize(context, listener);
    }

    public void cleanLocalData(Context context) {
        username = null;
        Log.i(TAG, "cleanLocalData");
    }

    public void exitApp(Activity activity) {
        username = null;
        Log.i(TAG, "exitApp");
        activity.finish();
    }

    /** There is no update server: the outcome comes from the device's state. */
    public void versionUpdate(Context context, SsjjsyVersionUpdateListener listener) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The check never reports an update to load or a cancel. It ends only in a network error,
        // no SD card, or no new version.
        if (network == null || !network.isConnected()) {
            listener.onNetWorkError();
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            listener.onNotSDCard();
        } else {
            listener.onNotNewVersion();
        }
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /** Nothing is charged: the game checks its payments itself. */
    public void pay(Activity activity, int rmb, String orderId, DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(activity).setTitle("Payment")
                .setMessage(rmb + " RMB, order " + orderId + ", server " + serverId)
                .setNegativeButton("Close", null).setOnDismissListener(listener).show();
    }

    public void setPluginListener(SsjjsyPluginListener listener) {
        listener.onSuccess();
    }
}
