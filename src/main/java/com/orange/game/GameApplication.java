/*
 * Application class that forwards its own lifecycle to a ChannelApplicationEntity, whose SDK
 * object comes from SDKManagerFactory.createGameSDK. attachBaseContext passes the base context on
 * first. onCreate registers the entity for activity callbacks before calling its onCreate, so
 * activity events started during that call reach it. Configuration changes are forwarded as well.
 */
package com.orange.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.orange.sdk.BaseSDKImpl;
import com.orange.sdk.SDKManagerFactory;
import com.orange.sdk.app.ChannelApplicationEntity;

public class GameApplication extends Application {

    private final ChannelApplicationEntity applicationEntity = new ChannelApplicationEntity() {
        @Override
        public BaseSDKImpl buildSDKEntity() {
            return SDKManagerFactory.createGameSDK();
        }

        @Override
        public void attachBaseSdkContext(Context baseContext) {
        }

        @Override
        public void onSdkCreate() {
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so this application already has its base context when the entity
        // receives it.
        applicationEntity.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(applicationEntity);
        applicationEntity.onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationEntity.onConfigurationChanged(newConfig);
    }
}
