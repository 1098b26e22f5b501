/*
 * End-to-end game flow against PlatformServer and the calls recorded by VivoUnionSDK. It covers
 * the splash followed by vivo init and login, the game page loading with the platform's sign,
 * login retries after a cancel or a refusal, role reports, logout, the back key and the exit
 * dialog. Most tests wait on server.served or VivoUnionSDK.CALLS because requests finish on other
 * threads.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.orange.core.utils.URLHelper;
import com.orange.sdk.util.SdkHelper;
import com.orange.view.splash.SplashView;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameFlowTest extends AppTestBase {

    /**
     * The splash sits on top as the last child of the content view, so only that child is checked.
     */
    private static boolean splashShown(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof SplashView;
    }

    @Test
    public void startShowsSplashThenInitsAndLoadsTheGame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The window is fullscreen right after setup.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Before the 3 s splash ends, nothing has been called on vivo.
        assertTrue(splashShown(activity) && VivoUnionSDK.CALLS.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splashShown(activity));
        // The first three vivo calls must come in this order.
        assertEquals(Arrays.asList("onPrivacyAgreed", "jumpTo FORUM", "login"), VivoUnionSDK.CALLS.subList(0, 3));

        waitFor(() -> loadedUrl(activity) != null);
        // uid is "vivo_" plus the openid "o1", and sign must be 32 word characters.
        assertTrue(loadedUrl(activity), loadedUrl(activity).matches(
                "http://127.0.0.1:8765/game/index.html\\?uid=vivo_o1&gameCode=jjys_android1&sign=\\w{32}"));
        assertEquals("o1", server.lastRequest.get("reg/thirdLogin").get("channelUid").getAsString());
        assertEquals("http://127.0.0.1:8765/", URLHelper.getDomainAddress());
        // No CDN path is requested in this run, and the default domain stays.
        assertFalse(server.served.stream().anyMatch(path -> path.startsWith("cdn/")));
        // A successful login is reported to vivo with code 0 and an empty message.
        assertTrue(VivoUnionSDK.CALLS.contains("reportLoginResult 0 "));
    }

    @Test
    public void cancelledOrRefusedLoginAsksToLogInAgain() throws Exception {
        // Null account values make the vivo login end as cancelled.
        VivoUnionSDK.signIn(null, null, null);
        MainActivity activity = startGame();
        waitFor(() -> shownDialog() != null);
        AlertDialog cancelled = shownDialog();
        assertEquals("您已经取消账号登录，是否重新登录?", shadowOf(cancelled).getMessage());
        assertEquals("退出游戏", cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The cancel message is also reported to vivo, with code -1.
        assertTrue(VivoUnionSDK.CALLS.contains("reportLoginResult -1 您已经取消账号登录，是否重新登录?"));

        // An empty openid is passed on and the platform refuses it; the refusal text reaches the
        // dialog, and vivo receives it with code 400.
        VivoUnionSDK.signIn("玩家", "", "token");
        // The positive button retries the vivo login.
        cancelled.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownDialog() != null);
        AlertDialog refused = shownDialog();
        assertEquals("缺少渠道或渠道账号", shadowOf(refused).getMessage());
        assertTrue(VivoUnionSDK.CALLS.contains("reportLoginResult 400 缺少渠道或渠道账号"));

        VivoUnionSDK.signIn("玩家", "o1", "token");
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> loadedUrl(activity) != null);
        // A successful retry leaves no dialog showing.
        assertNull(shownDialog());
    }

    @Test
    public void roleReportsReachVivoAndLoginServerReachesThePlatform() throws Exception {
        MainActivity activity = loggedIn();
        // Three uploads that differ in their first argument and in level.
        js(activity, "upload", "0", "1", "r1", "小橙", "s1");
        js(activity, "upload", "1", "1", "r1", "小橙", "s1");
        js(activity, "upload", "2", "2", "r1", "小橙", "s1");
        List<String> roles = new ArrayList<>();
        for (String call : VivoUnionSDK.CALLS) {
            if (call.startsWith("reportRoleInfo ")) {
                // 15 is the length of "reportRoleInfo " including the space, which leaves for
                // example "r1,1,小橙,s1,s1".
                roles.add(call.substring(15));
            }
        }
        // Every upload reaches vivo as role id, level and name, followed by "s1" twice.
        assertEquals(Arrays.asList("r1,1,小橙,s1,s1", "r1,1,小橙,s1,s1", "r1,2,小橙,s1,s1"), roles);
        waitFor(() -> server.served.contains("users/uplogin"));
        // The pause gives any extra report time to arrive before checking that there is exactly
        // one.
        Thread.sleep(200);
        assertEquals(1, Collections.frequency(server.served, "users/uplogin"));
        assertEquals("vivo_o1", server.lastRequest.get("users/uplogin").get("uid").getAsString());
    }

    @Test
    public void logoutFromTheGameOrFromVivoLogsInAgain() throws Exception {
        MainActivity activity = loggedIn();
        // A logout from the page leads to a second platform login.
        js(activity, "logout");
        waitFor(() -> Collections.frequency(server.served, "reg/thirdLogin") == 2);
        VivoUnionSDK.signOut();
        // After a vivo sign-out, waits until vivo's login has been called three times in all.
        waitFor(() -> Collections.frequency(VivoUnionSDK.CALLS, "login") == 3);
    }

    @Test
    public void backKeyExitsTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back asks vivo to exit and finishes the activity.
        activity.onBackPressed();
        assertTrue(VivoUnionSDK.CALLS.contains("exit") && activity.isFinishing());
    }

    @Test
    public void exitDialogKeepsPlayingOrExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Shows the exit dialog on the current activity and sets exitDialogShowing.
        SdkHelper.showSdkExitDialog();
        AlertDialog dialog = shownDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
        assertTrue(SdkHelper.exitDialogShowing.get());
        // The positive button keeps the game going: the dialog closes, the flag clears and the
        // activity stays.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || SdkHelper.exitDialogShowing.get() || controller.get().isFinishing());

        SdkHelper.showSdkExitDialog();
        dialog = shownDialog();
        // The negative button, labelled "退出游戏", finishes the game and clears the flag.
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertFalse(SdkHelper.exitDialogShowing.get());

        controller.pause().stop().destroy();
        // With no live activity, nothing is shown and the flag stays false.
        SdkHelper.showSdkExitDialog();
        assertFalse(SdkHelper.exitDialogShowing.get());
    }
}
