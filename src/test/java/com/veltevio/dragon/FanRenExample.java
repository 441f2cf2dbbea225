/*
 * Plays one full session through the game activity in a single Robolectric test: version check,
 * login through the dialog, a server-choice log, a purchase whose dialog is closed, the helper,
 * then a native exit, with the log printed to standard output.
 */
package com.veltevio.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltevio.flplatform.core.ChuKongSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts FanRen under Robolectric and plays the native game's part, printing the log:
 * mvn -q test -Dtest=FanRenExample
 */
@RunWith(RobolectricTestRunner.class)
public class FanRenExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        FanRen fanRen = Robolectric.buildActivity(FanRen.class).setup().get();

        fanRen.onAgentUpdate();

        fanRen.onGoLogin();
        FanRenTest.logIn("player1");

        fanRen.invokeLog("{\"type\":1,\"serverId\":3}");

        fanRen.onGoPurchase("{\"type\":12,\"rmb\":6,\"serverId\":3}");
        // Closing the payment dialog and idling the main looper lets the dismiss handling run
        // before the helper opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        fanRen.onShowTool("{}");

        ChuKongSDK.JNI_exitGame();
        // Drains the GL thread so that every native callback is logged before the test ends.
        FanRenTest.nativeCalls();
    }
}
