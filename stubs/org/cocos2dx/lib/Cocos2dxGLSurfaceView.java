package org.cocos2dx.lib;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the engine's GL view (nothing is rendered): its one "GL thread" runs the queued
 * events in order.
 */
public class Cocos2dxGLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    private final Handler glHandler;

    public Cocos2dxGLSurfaceView() {
        HandlerThread glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable event) {
        glHandler.post(event);
    }
}
