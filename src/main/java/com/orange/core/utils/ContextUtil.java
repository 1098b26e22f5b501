/*
 * Process-wide static registry of Android context objects: the application (or a plain context as
 * fallback), the game activity, the current activity and a list of activities. Lifecycle code
 * calls addActivity and destroyActivity. Other utilities read getApplicationContext and
 * getCurrentActivity. exitGame finishes every listed activity and then kills the process.
 */
package com.orange.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ContextUtil {

    private static Context context;
    private static Application application;
    private static Activity gameActivity;
    private static Activity currentActivity;
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Context context) {
        ContextUtil.context = context;
    }

    public static void setApplication(Application application) {
        ContextUtil.application = application;
    }

    public static Context getApplicationContext() {
        // The Application wins when both are set. The result is null until init or setApplication
        // has run.
        return application != null ? application : context;
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static boolean isGameActivity(Class<?> clazz) {
        // An exact class match is required, so a subclass of clazz does not count.
        return gameActivity != null && gameActivity.getClass() == clazz;
    }

    /**
     * @param current true 时该 activity 成为当前 activity
     */
    public static void addActivity(Activity activity, boolean current) {
        // The contains check keeps each activity listed once even when it is added on several
        // events.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (current) {
            currentActivity = activity;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 移出列表，游戏 activity 的引用保留
     */
    public static void destroyActivity(Activity activity) {
        activities.remove(activity);
        // Clears the current activity only when it is the one being destroyed, so an older
        // activity's destruction leaves a newer current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void exitGame() {
        // Loops over a copy, so changes to the list during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
