/*
 * Puts an activity into full screen. init sets the window's fullscreen flag, and hideNavigationBar
 * sets immersive flags that hide the status and navigation bars. getInstance ignores its argument
 * and always returns the same object.
 */
package com.orange.core.screen;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance(Activity activity) {
        return INSTANCE;
    }

    public void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideNavigationBar(Window window) {
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again. The
        // layout flags keep content laid out as if the bars were gone.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
