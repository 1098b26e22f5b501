/*
 * Channel implementation of the game SDK interface, held as a single instance. init waits for the
 * CDN config step, then sets the privacy status, initializes the channel and reports success.
 * login stores the returned LoginResBean, and each role report stores the latest RoleInfo. payment
 * reads the user id from the login result and the server and role fields from the last reported
 * role, so login and at least one role report must come before it.
 */
package com.orange.channel.entity;

import com.orange.channel.cnsdk.VivoManager;
import com.orange.channel.cnsdk.VivoPayManager;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.DynamicDomain;
import com.orange.sdk.BaseSDKImpl;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.sdk.listener.SdkListener;
import com.orange.sdk.util.SdkHelper;
import com.orange.task.login.bean.LoginResBean;

/**
 * vivo 渠道的 SDK 实现
 */
public class GameSdkEntity extends BaseSDKImpl {

    /**
     * Set by init. The login and payment callbacks use it without a null check, so init must run
     * first.
     */
    private SdkListener sdkListener;
    /**
     * Set by a successful login and cleared by loginOut. payment and every role report read it.
     */
    private LoginResBean loginResBean;
    /**
     * The last role passed to any report method. payment takes its server and role fields from
     * here.
     */
    private RoleInfo roleInfo;

    public static GameSdkEntity getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void init(final SdkListener listener) {
        this.sdkListener = listener;
        DynamicDomain.instance().downloadCDNConfig(new DynamicDomain.DynamicDomainCallback() {
            @Override
            public void downloadFinish() {
                VivoManager.instance().setPrivacyStatus();
                VivoManager.instance().channelInit();
                listener.initSuccess();
            }
        });
    }

    @Override
    public void login() {
        VivoManager.instance().channelLogin(new LoginResultListener() {
            @Override
            public void loginSuccess(LoginResBean bean) {
                loginResBean = bean;
                sdkListener.loginSuccess(bean.userid, bean.sign);
            }
        });
    }

    @Override
    public void payment(PayParameterInfo info) {
        // The amount goes to the channel unchanged. SdkHelper builds the order from the game's
        // parameters plus the user id and the stored role's server and role fields.
        VivoPayManager.instance().channelCreateOrder(info.getAmount(), SdkHelper.createOrder(info,
                loginResBean.userid, roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleId(),
                roleInfo.getRoleName()), new PayResultListener() {
            @Override
            public void paymentSuccess(String sdkOrderId, String gameOrderId) {
                sdkListener.paymentFinish(gameOrderId);
            }

            @Override
            public void paymentFail(String platformOrderId, String gameOrderId, boolean isRepeatOrder) {
                // A failed payment is only logged, and the game's listener gets no callback for
                // it.
                LogUtils.v("支付失败 >" + gameOrderId);
            }
        });
    }

    @Override
    public void createRole(RoleInfo roleInfo) {
        reportRole(roleInfo, RoleType.CREATE_ROLE);
    }

    @Override
    public void loginService(RoleInfo roleInfo) {
        reportRole(roleInfo, RoleType.LOGIN_SERVER);
    }

    @Override
    public void roleLevelUp(RoleInfo roleInfo) {
        reportRole(roleInfo, RoleType.LEVEL_UP);
    }

    private void reportRole(RoleInfo roleInfo, RoleType roleType) {
        // The event type is set on the caller's object before the object is stored and shared, so
        // the pay manager, the channel and the report all see the same type.
        roleInfo.setRoleType(roleType);
        this.roleInfo = roleInfo;
        VivoPayManager.instance().setRoleInfo(roleInfo);
        VivoManager.instance().roleInfo(roleInfo);
        SdkHelper.sdkRoleEventReport(loginResBean, roleInfo);
    }

    @Override
    public void loginOut() {
        VivoManager.instance().logout();
        // After logout, role reports and payment see a null login result until the next login
        // succeeds.
        loginResBean = null;
        if (sdkListener != null) {
            sdkListener.loginOut();
        }
    }

    @Override
    public void onBackPressed() {
        VivoManager.instance().backPressed();
    }

    @Override
    public void appLifecycle(LifecycleBean bean) {
        LogUtils.v("appLifecycle:" + bean.getLifecycleType());
        // Only lifecycle types 1 and 10 are acted on. Any other value is only logged.
        if (bean.getLifecycleType() == 1) {
            VivoManager.instance().applicationCreate(bean.getApplication());
        } else if (bean.getLifecycleType() == 10) {
            VivoManager.instance().activityOnCreate(bean.getActivity());
            VivoPayManager.instance().activityOnCreate(bean.getActivity());
        }
    }

    /**
     * INSTANCE is created the first time getInstance touches Holder. Class initialization runs
     * once, so every caller gets the same object.
     */
    private static class Holder {
        private static final GameSdkEntity INSTANCE = new GameSdkEntity();
    }
}
