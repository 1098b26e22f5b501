/*
 * Carries one lifecycle event to BaseSDKImpl.appLifecycle: an event type plus whichever of
 * Activity or Application applies. The nested Builder writes into a single bean and build returns
 * that same object, so setters called after build still change it. Fields left unset stay null or
 * 0.
 */
package com.orange.core.bean;

import android.app.Activity;
import android.app.Application;

/**
 * 转发给 SDK 的生命周期事件，lifecycleType 见 ChannelApplicationEntity
 */
public class LifecycleBean {

    private Activity activity;
    private Application application;
    private int lifecycleType;

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public int getLifecycleType() {
        return lifecycleType;
    }

    public static class Builder {
        private final LifecycleBean bean = new LifecycleBean();

        public Builder activity(Activity activity) {
            bean.activity = activity;
            return this;
        }

        public Builder application(Application application) {
            bean.application = application;
            return this;
        }

        public Builder lifecycleType(int lifecycleType) {
            bean.lifecycleType = lifecycleType;
            return this;
        }

        public LifecycleBean build() {
            return bean;
        }
    }
}
