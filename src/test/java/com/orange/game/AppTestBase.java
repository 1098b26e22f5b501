/*
 * Shared setup for the flow tests. Each test gets a fresh PlatformServer on port 8765 that serves
 * files under target/cdn, and a VivoUnionSDK reset to a signed-in account that is not paying. The
 * static helpers drive the main looper, read the WebView and dialogs, call the page's bridge and
 * write CDN files.
 */
package com.orange.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Runs the app against the platform stand-in on the port that the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * PlatformServer serves this folder, and cdnFile writes into it.
     */
    static final File CDN = new File("target/cdn");

    PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        server = new PlatformServer(8765, CDN);
        // Clears the calls recorded by earlier tests and turns paying off.
        VivoUnionSDK.CALLS.clear();
        VivoUnionSDK.setPaying(false);
        // By default the vivo login signs in with openid "o1", which the tests see as uid
        // "vivo_o1".
        VivoUnionSDK.signIn("玩家", "o1", "token");
    }

    @After
    public void stopPlatform() {
        // Stopping the server frees the port for the next test's server.
        server.stop();
    }

    /** Runs the main looper until the condition holds, while requests run on their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for at most 10 s. Each round runs pending main-looper tasks, so
        // callbacks posted from request threads get a chance to make the condition true.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the game and lets the 3 s splash pass, which starts init and the vivo login. */
    static MainActivity startGame() {
        // setup() runs create, start and resume; idling for 3 s lets the splash delay run out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static MainActivity loggedIn() throws InterruptedException {
        MainActivity activity = startGame();
        // Login counts as done once the WebView has loaded any URL.
        waitFor(() -> loadedUrl(activity) != null);
        return activity;
    }

    static String loadedUrl(MainActivity activity) {
        // Null until the game page has been loaded.
        return shadowOf((WebView) activity.findViewById(R.id.root_web_view)).getLastLoadedUrl();
    }

    /** The dialog on screen that is not the loading one, or null. */
    static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog is itself an AlertDialog, so it has to be excluded explicitly; a dialog
        // that has already closed also gives null.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    /** Calls the game page's JavaScript bridge "android". */
    static void js(MainActivity activity, String name, String... args) throws Exception {
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.root_web_view)).getJavascriptInterface("android");
        // Every public method with this name is invoked. The string array is passed as the
        // argument list, so args must match the method's parameter count.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, (Object[]) args);
            }
        }
    }

    static void cdnFile(String path, String text) throws Exception {
        File file = new File(CDN, path);
        file.getParentFile().mkdirs();
        // Parent folders are made first, and an existing file is overwritten; the text is written
        // in UTF-8.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
