/*
 * Manual launcher rather than a test with assertions. It signs a vivo account in, runs the app
 * through the splash and about three more seconds of looper turns, and then prints the page URL
 * and the message of any dialog that is showing.
 */
package com.orange.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts GameApplication and MainActivity under Robolectric, doing only the host's part (README):
 * mvn test -Dtest=Launcher -Drobolectric.logging=stdout [-Dvivo.account=OPENID]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws InterruptedException {
        // the person on vivo's login screen signs in to this account, or cancels when none is given
        VivoUnionSDK.signIn("player", System.getProperty("vivo.account"), "token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the 3 s splash delay pass, so that init and login start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 150 rounds of idling plus a 20 ms sleep give requests on other threads about 3 s to post
        // their results.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        WebView webView = activity.findViewById(R.id.root_web_view);
        // Null if no page was loaded, for example when login did not finish.
        System.out.println("WebView URL: " + shadowOf(webView).getLastLoadedUrl());
        // Prints the message of a dialog that is showing, such as a login retry prompt.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        }
    }
}
