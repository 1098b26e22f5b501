/*
 * Connects the Android application and activity lifecycle to a channel SDK. The host application
 * forwards attachBaseContext, onCreate and onConfigurationChanged to this class, and as an
 * ActivityLifecycleCallbacks it receives each activity event. Most events are wrapped in a
 * LifecycleBean with a numeric type and handed to the BaseSDKImpl returned by buildSDKEntity.
 * ContextUtil is the shared state: it receives the localized context, the Application and the
 * tracked activities, and later callbacks read the current and game activity back from it.
 * Subclasses supply the SDK entity and two hooks, attachBaseSdkContext and onSdkCreate, each
 * called at the end of its matching host step.
 */
package com.orange.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.caohua.res.RR;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.log.LogController;
import com.orange.core.log.LogUtils;
import com.orange.core.log.PropertiesUtil;
import com.orange.core.oaid.OaidHelper;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.screen.ScreenUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.sdk.BaseSDKImpl;

public abstract class ChannelApplicationEntity implements Application.ActivityLifecycleCallbacks {

    /**
     * buildSDKEntity is called again for every forwarded event, so an implementation that returns
     * one shared instance keeps all events on the same SDK object.
     */
    public abstract BaseSDKImpl buildSDKEntity();

    /**
     * 较早可以做的初始化工作
     */
    public void attachBaseContext(Application application, Context baseContext) {
        try {
            // MultiDex is installed first so that classes packed in secondary dex files can load
            // before the resource and context utilities below run; a failure is only logged and
            // startup continues.
            MultiDex.install(application);
        } catch (Throwable t) {
            Log.e("LyLog", "MultiDex.install error");
            t.printStackTrace();
        }


        try {
            // Errors from RR.init are swallowed, so startup goes on even when the channel
            // resources cannot be set up.
            RR.init(baseContext);// 渠道工程的资源可以访问
        } catch (Throwable throwable) {
        }
        Context context = ResourceUtil.changeLocale(baseContext, null);// 多语言适配（国际化/平台要求支持的语言）
        // changeLocale may return null, and in that case ContextUtil falls back to the unmodified
        // base context.
        ContextUtil.init(context == null ? baseContext : context);
        attachBaseSdkContext(baseContext);// 传入未做语言切换的原始 context
    }

    /**
     * 较早可以做的初始化工作
     */
    public abstract void attachBaseSdkContext(Context baseContext);

    public void onCreate(Application application) {
        ContextUtil.setApplication(application);
        // 加载 oaid 所需的 so 库
        OaidHelper.loadSo();
        //--------------------------以下是日志相关配置---------------------------
        {
            boolean hasGameLog = false;
            String gameLog = PropertiesUtil.getString(application, "log.tag.gamelog", "false");
            // The flag is on only when the property equals "true" ignoring case; for example
            // "TRUE" enables it, while "1", an empty value or the default "false" leave it off.
            if (!TextUtils.isEmpty(gameLog) && ("true".equals(gameLog.toLowerCase()))) {
                hasGameLog = true;
            }
            Log.e("gamelog", "adb shell setprop log.tag.gamelog的值为:" + gameLog);
            LogController.getInstance().enableLog(hasGameLog);

            boolean hasGameDebug = false;
            String property = PropertiesUtil.getString(application, "log.tag.gamedebug", "false");
            if (!TextUtils.isEmpty(property) && ("true".equals(property.toLowerCase()))) {
                hasGameDebug = true;
            }
            Log.e("gamelog", "adb shell setprop log.tag.gamedebug的值为:" + property);
            // The key hash and SHA1 are logged at error level every time, whatever the two flags
            // are set to.
            Log.e("gamelog", "keyhash:" + CommonUtils.getKeyHash(application) + "  SHA1:" + CommonUtils.getSHA1(application));
            LogController.getInstance().enableDebug(hasGameDebug);
        }
        //--------------------------以上是日志相关配置---------------------------

        // 1: application onCreate
        LifecycleBean bean = new LifecycleBean.Builder()
                .application(application)
                .lifecycleType(1)
                .build();
        // Type 1 marks application onCreate, and it is dispatched before onSdkCreate, so the SDK
        // entity sees it before the subclass's channel initialization runs.
        buildSDKEntity().appLifecycle(bean);

        //--------------------------以下是框架相关工作的初始化---------------------------
        onSdkCreate();
    }

    /**
     * Application 创建完成后的渠道初始化工作
     */
    public abstract void onSdkCreate();

    /**
     * The screen is re-initialized and the navigation bar hidden only when a current activity and
     * its window exist; the locale is reapplied in either case, and any Throwable is ignored.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (ContextUtil.getCurrentActivity() != null && ContextUtil.getCurrentActivity().getWindow() != null) {
                ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).init(ContextUtil.getCurrentActivity());
                ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).hideNavigationBar(ContextUtil.getCurrentActivity().getWindow());
            }
            ResourceUtil.changeLocale(ContextUtil.getCurrentActivity(), null);
        } catch (Throwable throwable) {
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.e("ActivityState->onCreate:" + activity.getLocalClassName());
        // The second argument to addActivity is false here and in onActivityStarted, and true only
        // in onActivityResumed.
        ContextUtil.addActivity(activity, false);
        // 10: activity onCreate
        LifecycleBean bean = new LifecycleBean.Builder()
                .activity(activity)
                .lifecycleType(10)
                .build();
        buildSDKEntity().appLifecycle(bean);
    }

    public void onActivityStarted(Activity activity) {
        ContextUtil.addActivity(activity, false);
        // 11: activity onStart
        LifecycleBean bean = new LifecycleBean.Builder()
                .activity(activity)
                .lifecycleType(11)
                .build();
        buildSDKEntity().appLifecycle(bean);
        LogUtils.v("ActivityState->onStart:" + activity.getLocalClassName());
    }

    public void onActivityResumed(Activity activity) {
        ContextUtil.addActivity(activity, true);
        // 13: activity onResume
        LifecycleBean bean = new LifecycleBean.Builder()
                .activity(activity)
                .lifecycleType(13)
                .build();
        buildSDKEntity().appLifecycle(bean);
        LogUtils.v("ActivityState->onResume:" + activity.getLocalClassName());
    }

    /**
     * Pause and stop only forward the event and log; neither updates ContextUtil's activity
     * tracking.
     */
    public void onActivityPaused(Activity activity) {
        // 14: activity onPause
        LifecycleBean bean = new LifecycleBean.Builder()
                .activity(activity)
                .lifecycleType(14)
                .build();
        buildSDKEntity().appLifecycle(bean);

        LogUtils.v("ActivityState->onPause:" + activity.getLocalClassName());
    }

    public void onActivityStopped(Activity activity) {
        // 16: activity onStop
        LifecycleBean bean = new LifecycleBean.Builder()
                .activity(activity)
                .lifecycleType(16)
                .build();
        buildSDKEntity().appLifecycle(bean);
        LogUtils.v("ActivityState->onStop:" + activity.getLocalClassName());

    }

    /**
     * Nothing is forwarded for the save-instance-state callback.
     */
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // The game-activity comparison runs after ContextUtil.destroyActivity, so it compares
        // against whatever game activity ContextUtil reports at that point.
        ContextUtil.destroyActivity(activity);
        boolean isGameActivity = ContextUtil.getGameActivity() == activity;
        // The destroy event (17) reaches the SDK only for activities other than the game activity;
        // the log line runs in both cases.
        if (!isGameActivity) {
            // 17: activity onDestroy
            LifecycleBean bean = new LifecycleBean.Builder()
                    .activity(activity)
                    .lifecycleType(17)
                    .build();
            buildSDKEntity().appLifecycle(bean);
        }
        LogUtils.v("ActivityState->onDestroy:" + activity.getLocalClassName());
    }

}
