/*
 * Checks two things about the WeChat entry activity: a response hands its error code to the native
 * side and finishes the activity, and a request only finishes it. FanRen is started first so that
 * nativeCalls has a GL view to queue on.
 */
package com.veltevio.dragon.wxapi;

import static com.veltevio.dragon.FanRenTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltevio.dragon.FanRen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(FanRen.class).setup();
    }

    @Test
    public void shareResultReachesGameAndFinishes() throws Exception {
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", -2)).setup();
        assertTrue(controller.get().isFinishing());

        // newIntent delivers a second result to the same activity. Both codes reach the native
        // side in order, -2 before 0.
        controller.newIntent(new Intent().putExtra("errCode", 0));
        assertEquals(List.of("didShareFinish -2", "didShareFinish 0"), nativeCalls());
    }

    @Test
    public void requestJustFinishes() throws Exception {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("reqType", 4)).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(nativeCalls().isEmpty());
    }
}
