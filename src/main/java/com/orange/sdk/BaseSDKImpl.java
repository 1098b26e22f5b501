/*
 * Base class for the game-facing SDK. Screen, splash and game-activity handling are shared here,
 * channel calls are abstract, and activity callbacks default to doing nothing. showSplash adds a
 * full-size SplashView over the activity's content and keeps the finish listener. closeSplash
 * removes the view and then notifies that listener.
 */
package com.orange.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.sdk.listener.SdkListener;
import com.orange.view.splash.SplashView;

/**
 * 游戏调用的 SDK 接口：闪屏、全屏等通用部分在这里，渠道相关的由渠道实现
 */
public abstract class BaseSDKImpl {

    private SplashView splashView;
    private SplashView.SplashFinishListener splashFinishListener;

    public void setGameActivity(Activity activity) {
        // Stores the activity in ContextUtil, where other code reads it through getGameActivity.
        ContextUtil.setGameActivity(activity);
    }

    public void requestFullScreen(Activity activity) {
        ScreenUtil.getInstance(activity).init(activity);
        ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
    }

    public void showSplash(Activity activity, SplashView.SplashFinishListener listener) {
        splashView = new SplashView(activity);
        splashFinishListener = listener;
        activity.addContentView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeSplash() {
        // Returns without notifying when no splash is showing or it was already closed, so the
        // listener fires at most once per showSplash.
        if (splashView == null) {
            return;
        }
        ((ViewGroup) splashView.getParent()).removeView(splashView);
        // Cleared before onFinish, so a listener that calls closeSplash again returns early.
        splashView = null;
        splashFinishListener.onFinish();
    }

    public abstract void init(SdkListener listener);

    public abstract void login();

    public abstract void payment(PayParameterInfo info);

    public abstract void createRole(RoleInfo roleInfo);

    public abstract void loginService(RoleInfo roleInfo);

    public abstract void roleLevelUp(RoleInfo roleInfo);

    public abstract void loginOut();

    public abstract void onBackPressed();

    public abstract void appLifecycle(LifecycleBean bean);

    /**
     * Empty defaults, so a channel overrides only the callbacks it needs.
     */
    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
