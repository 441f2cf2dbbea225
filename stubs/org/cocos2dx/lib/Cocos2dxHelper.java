package org.cocos2dx.lib;

/**
 * Stand-in for the engine's helper: runOnGLThread queues the event on the GL view's thread.
 */
public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable event) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(event);
    }
}
