package com.ssjjsy.net;

/**
 * Stand-in for the 4399 SDK (its sign-in, billing, update and stats services are not rebuilt):
 * an error inside the SDK.
 */
public class SsjjsyException extends Exception {
}
