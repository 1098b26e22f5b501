/*
 * Robolectric tests for app-wide behaviour: log switches read from system properties, lifecycle
 * events logged by the SDK entity, channel values read through Walle, and exiting the game. Log
 * assertions filter ShadowLog's messages by prefix through logs(), so each check sees only entries
 * of one kind.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Process;

import com.meituan.android.walle.WalleChannelReader;
import com.orange.core.log.LogController;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.walle.WalleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the rest of each log message that starts with prefix, in log order; for
     * "appLifecycle:", an entry "appLifecycle:1" yields "1".
     */
    private static List<String> logs(String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    @Test
    public void logSwitchesFollowTheSystemProperties() {
        // Logged before the properties are set and before onCreate; it is expected never to
        // appear.
        LogUtils.v("absent");
        ShadowSystemProperties.override("log.tag.gamelog", "TRUE");
        ShadowSystemProperties.override("log.tag.gamedebug", "yes");
        // onCreate reads the overridden properties. Afterwards exactly one lifecycle entry, "1",
        // is expected, while the error logged as "other value" still must not show.
        app.onCreate();
        LogUtils.e("other value");
        assertEquals(Arrays.asList("1"), logs("appLifecycle:"));
        assertTrue(logs("absent").isEmpty());
        assertTrue(logs("other value").isEmpty());
    }

    @Test
    public void activityLifecycleReachesTheSdkEntity() {
        // Turns logging on directly, so the lifecycle entries below are recorded.
        LogController.getInstance().enableLog(true);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity set up most recently becomes the current one.
        assertSame(game.get(), ContextUtil.getCurrentActivity());

        // After the flags are cleared, a configuration change must set them again on the current
        // activity.
        game.get().getWindow().getDecorView().setSystemUiVisibility(0);
        app.onConfigurationChanged(new Configuration());
        assertNotEquals(0, game.get().getWindow().getDecorView().getSystemUiVisibility());

        first.pause().stop().destroy();
        game.pause().stop().destroy();
        // Each activity that is set up adds "10", "11" and "13". Destroying the first adds "14",
        // "16" and "17", while the second, destroyed last, adds only "14" and "16".
        assertEquals(Arrays.asList("10", "11", "13", "10", "11", "13", "14", "16", "17", "14", "16"),
                logs("appLifecycle:"));
        // Called with no live activity left; the test fails if this throws.
        app.onConfigurationChanged(new Configuration());
    }

    @Test
    public void channelInfoComesFromWalle() {
        // With no Walle channel set, the given default comes back.
        assertEquals("official", WalleHelper.getInstance().getChannel(app, "official"));
        // Writing into CHANNEL_INFO changes what WalleHelper returns on the next call, as the next
        // assertion shows.
        WalleChannelReader.CHANNEL_INFO.put("channel", "vivo");
        assertEquals("vivo", WalleHelper.getInstance().getChannel(app, "official"));
        // A key that is absent also returns its default.
        assertEquals("none", WalleHelper.getInstance().getConfigByKey(app, "lysoft_aid", "none"));
    }

    @Test
    public void exitGameFinishesEveryActivity() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(first.isFinishing());
        // Expected to finish every open activity and to kill this process, which ShadowProcess
        // records.
        ContextUtil.exitGame();
        assertTrue(first.isFinishing() && second.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
