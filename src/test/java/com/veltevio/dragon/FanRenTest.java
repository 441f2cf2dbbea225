/*
 * Robolectric tests for the game activity FanRen. Each test launches it as the launcher activity,
 * drives the hooks the native game would call, and checks the lines logged under "Ssjjsy" and
 * "JNIDelegateProxy" along with any dialogs or toasts. Native calls are posted to the GL thread,
 * so nativeCalls relies on that thread running events in the order they were queued.
 */
package com.veltevio.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyException;
import com.veltevio.dragon.constant.Constant;
import com.veltevio.flplatform.core.ChuKongSDK;
import com.veltevio.flplatform.core.Config;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FanRenTest {

    private FanRen fanRen;

    /** What reached the native side, once the GL thread has run every queued event. */
    public static List<String> nativeCalls() throws InterruptedException {
        // The GL thread runs events in posting order, so once this latch is counted down every
        // earlier native call has run and logged. The ten-second wait makes the test fail rather
        // than hang.
        CountDownLatch drained = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(drained::countDown);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        return logs("JNIDelegateProxy");
    }

    /**
     * Collects only the message text of each line logged under the tag, in log order.
     */
    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Before
    public void launch() {
        // Resolving the launcher intent first proves that the manifest makes FanRen the launcher
        // activity; the activity is then built with that same intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(FanRen.class.getName(), info.activityInfo.name);
        // setup() runs creation, so onSetConfig and the SDK start-up have already happened when
        // each test begins.
        fanRen = Robolectric.buildActivity(FanRen.class, launcher).setup().get();
    }

    /** Types the name into the open login dialog and presses OK. */
    static void logIn(String name) {
        // Assumes the login dialog is the latest alert dialog and that its view is the name field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The OK click runs the login handler. Idling the main looper then runs anything posted
        // afterwards, so the checks that follow see the login's effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startFillsConfigAndInitialisesSdk() {
        // onSetConfig copies Constant into Config.
        assertEquals(Constant.APPID, Config.APPID);
        assertEquals(Constant.AGENT_CODE, Config.AGENT_CODE);
        assertEquals(Constant.PLATFORM, Config.PLATFORM);
        assertTrue(Config.GLOBAL_DEBUG_FLAG);
        // SDK start-up logs three lines in this order: init with the client id and key, the open
        // log, then the debug-log plugin call.
        assertEquals(List.of("init clientId=" + Constant.CLIENT_ID + ", clientKey=" + Constant.CLIENT_KEY,
                "activityOpenLog", "invokePlugin 0 openDebugLog=true"), logs("Ssjjsy"));
    }

    @Test
    public void logInWithNameReachesNativeSide() throws Exception {
        fanRen.onGoLogin();
        // A first login in a session takes the before-login path.
        assertTrue(logs("Ssjjsy").contains("activityBeforeLoginLog"));
        logIn("alice");

        // Each native line is "loginCallback " followed by JSON, so the prefix is cut off before
        // parsing.
        JSONObject json = new JSONObject(nativeCalls().get(0).substring("loginCallback ".length()));
        assertEquals("alice", json.getString("username"));
        for (String field : new String[] {"timestamp", "signStr", "suid", "comeFrom", "verifyToken"}) {
            assertTrue(field, json.has(field));
        }
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameGivesErrorToastAndNoCallback() throws Exception {
        fanRen.onGoLogin();
        // A name of a single space is trimmed to empty in the stub, so the login takes the error
        // path.
        logIn(" ");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(Ssjjsy.getInstance().isLogin());
        // nativeCalls drains the GL thread first, so an empty list means that no loginCallback was
        // ever queued.
        assertTrue(nativeCalls().isEmpty());
    }

    @Test
    public void logInAgainSwitchesUser() throws Exception {
        fanRen.onGoLogin();
        logIn("alice");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();

        fanRen.onGoLogin();
        // A second login while logged in opens a new dialog but does not log the before-login step
        // again, so the count stays at one.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, logs("Ssjjsy").stream().filter("activityBeforeLoginLog"::equals).count());
        logIn("bob");

        List<String> calls = nativeCalls();
        // Both logins post a loginCallback, and the second one carries bob.
        assertEquals(2, calls.size());
        assertEquals("bob", new JSONObject(calls.get(1).substring("loginCallback ".length())).getString("username"));
    }

    @Test
    public void logOutThenLogInTakesBeforeLoginPath() {
        fanRen.onGoLogin();
        logIn("alice");

        // Logging out clears the stub's user, so the next onGoLogin counts as a first login and
        // logs the before-login step a second time.
        fanRen.onGoLogout();
        assertFalse(Ssjjsy.getInstance().isLogin());
        fanRen.onGoLogin();
        assertEquals(2, logs("Ssjjsy").stream().filter("activityBeforeLoginLog"::equals).count());
    }

    @Test
    public void versionCheckReportsDeviceState() throws Exception {
        // With storage mounted and Robolectric's default network, the check ends as "no new
        // version", which is code 0, and sets hasCheckUpdate.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        fanRen.onAgentUpdate();
        assertTrue(fanRen.hasCheckUpdate);

        ConnectivityManager connectivity = fanRen.getSystemService(ConnectivityManager.class);
        // Without an active network the next check reports a network error, which is code 7.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fanRen.onCheckUpdate();

        assertEquals(List.of("agentUpdateCallback 0", "agentUpdateCallback 7"), nativeCalls());
    }

    @Test
    public void versionOutcomesPostTheirCodes() throws Exception {
        // Each outcome posts its own code: no SD card 1, check failure 4, forced load 5, normal
        // load 6, network error 7, SDK exception 8, cancelled normal update 3, no new version 0.
        fanRen.ssjjsyVersionUpdateListener.onNotSDCard();
        fanRen.ssjjsyVersionUpdateListener.onCheckVersionFailure();
        fanRen.ssjjsyVersionUpdateListener.onForceUpdateLoading();
        fanRen.ssjjsyVersionUpdateListener.onNormalUpdateLoading();
        fanRen.ssjjsyVersionUpdateListener.onNetWorkError();
        fanRen.ssjjsyVersionUpdateListener.onSsjjsyException(new SsjjsyException());
        // None of the first six outcomes sets hasCheckUpdate. The flag is reset after the cancel
        // so that the no-new-version outcome is seen to set it on its own.
        assertFalse(fanRen.hasCheckUpdate);
        fanRen.ssjjsyVersionUpdateListener.onCancelNormalUpdate();
        assertTrue(fanRen.hasCheckUpdate);
        fanRen.hasCheckUpdate = false;
        fanRen.ssjjsyVersionUpdateListener.onNotNewVersion();
        assertTrue(fanRen.hasCheckUpdate);
        assertEquals(List.of("1", "4", "5", "6", "7", "8", "3", "0"),
                nativeCalls().stream().map(call -> call.substring("agentUpdateCallback ".length())).toList());

        // Cancelling a forced update posts code 2 and finishes the activity, so it is tested last.
        fanRen.ssjjsyVersionUpdateListener.onCancelForceUpdate();
        assertTrue(fanRen.isFinishing());
        assertTrue(nativeCalls().contains("agentUpdateCallback 2"));
    }

    @Test
    public void purchaseShowsPaymentAndReportsItsClose() throws Exception {
        fanRen.onGoPurchase("{\"type\":12,\"rmb\":6,\"serverId\":3}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The order id is the agent code, two underscores and the type. The server id comes from
        // the request.
        assertEquals("6 RMB, order " + Constant.AGENT_CODE + "__12, server 3", shadowOf(dialog).getMessage().toString());
        // Nothing reaches the native side while the payment dialog is open.
        assertTrue(nativeCalls().isEmpty());

        dialog.dismiss();
        // Only the dismissal, once the main looper has run, posts purchaseCallback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("purchaseCallback"), nativeCalls());
    }

    @Test
    public void purchaseWithMissingFieldStartsNothing() {
        // A request without rmb is dropped before any dialog is shown.
        fanRen.onGoPurchase("{\"type\":12,\"serverId\":3}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void helperShowsOnceReady() {
        // The stub's plugin listener reports ready at once, so the helper dialog is already
        // showing when the call returns.
        fanRen.onShowTool("{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Helper", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void serverChoiceLogOnlyForTypeOne() {
        // Only type 1 stores the server id and logs loginServerLog, so the type 2 call adds no
        // such line.
        fanRen.invokeLog("{\"type\":2,\"serverId\":5}");
        fanRen.invokeLog("{\"type\":1,\"serverId\":3}");
        assertEquals(List.of("loginServerLog serverId=3"),
                logs("Ssjjsy").stream().filter(line -> line.startsWith("loginServerLog")).toList());
    }

    @Test
    public void nativeExitEndsSessionAndFinishes() {
        fanRen.onGoLogin();
        logIn("alice");

        // The test runs on the main thread, so runOnUiThread calls onExitGame at once, and that
        // ends the SDK session and finishes the activity.
        ChuKongSDK.JNI_exitGame();
        assertFalse(Ssjjsy.getInstance().isLogin());
        assertTrue(fanRen.isFinishing());
    }
}
