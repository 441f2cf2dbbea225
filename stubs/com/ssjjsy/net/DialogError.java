package com.ssjjsy.net;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * a login dialog's error.
 */
public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}
