/*
 * Wraps the vivo union SDK for login, role reporting and the exit prompt, as a lazily created
 * singleton. channelLogin stores the listener and starts vivoLogin, which registers the account
 * callback and then opens the SDK login. When the SDK returns an openId and token, the openId
 * first goes to VivoPayManager, and then both are exchanged with the server through
 * ThirdLoginRequest. A server code of 200 is reported to the SDK as "0" and passed to the stored
 * listener. A failed or cancelled login goes through loginError, which reports the result and
 * shows a dialog that can restart vivoLogin or end the game.
 */
package com.orange.channel.cnsdk;

import android.app.Activity;
import android.app.Application;

import com.orange.channel.entity.GameSdkEntity;
import com.orange.core.bean.RoleInfo;
import com.orange.core.common.ChannelEnum;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.task.login.ThirdLoginRequest;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.login.bean.ThirdLoginReqBean;
import com.orange.view.alert.UIAlertDialog;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoManager {

    /**
     * Set by channelLogin and read only when the asynchronous server reply arrives, so each call
     * replaces the listener for any login still in progress; it may be null, which the success
     * path checks.
     */
    private LoginResultListener loginListener;

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is
     * created lazily and exactly once without explicit locking.
     */
    public static VivoManager instance() {
        return SDKManagerHolder.SDKMANAGER;
    }

    public void setPrivacyStatus() {
        LogUtils.v("用户同意隐私协议");
        VivoUnionSDK.onPrivacyAgreed(ContextUtil.getApplicationContext());
    }

    /**
     * Does no SDK initialisation itself; it only asks the SDK to jump to its forum page.
     */
    public void channelInit() {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    public void channelLogin(LoginResultListener loginListener) {
        this.loginListener = loginListener;
        vivoLogin();
    }

    private void vivoLogin() {
        // Registered again on every vivoLogin, including each retry from the dialog, and always
        // before login is called, so the result of that login reaches this callback.
        VivoUnionSDK.registerAccountCallback(ContextUtil.getGameActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                // The openId must reach the pay manager before the server login, because setting
                // it also starts the SDK's missed-order query for this account.
                VivoPayManager.instance().setVivoOpenId(openId);
                accountLogin(openId, authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                GameSdkEntity.getInstance().loginOut();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancel is treated as an error with code -1, so the player gets the same
                // retry-or-exit choice.
                loginError(-1, "您已经取消账号登录，是否重新登录?");
            }
        });
        VivoUnionSDK.login(ContextUtil.getGameActivity());
    }

    /**
     * channelUid is the vivo openId, sent with the SDK token and the channel name of the VIVO
     * entry.
     */
    private void accountLogin(String channelUid, String access_token) {
        ThirdLoginReqBean bean = new ThirdLoginReqBean();
        bean.access_token = access_token;
        bean.channel = ChannelEnum.VIVO.getChannelName();
        bean.channelUid  = channelUid;
        new ThirdLoginRequest().requestHttpRequest(bean.toJson(),new HttpCallback<LoginResBean>(){
            @Override
            public void requestResult(LoginResBean bean) {
                // Only code 200 counts as a successful login; any other code, for example 401,
                // goes to loginError with the server's message.
                if(bean.code == 200) {
                    //上报登录成功事件
                    VivoUnionSDK.reportLoginResult(ContextUtil.getGameActivity(), "0", "");
                    if(loginListener  != null) {
                        loginListener.loginSuccess(bean);
                    }
                } else {
                    loginError(bean.code, bean.message);
                }
            }
        });
    }

    /**
     * The code is reported as text, so -1 becomes "-1". The dialog offers no way to continue
     * without logging in: retry runs the whole vivoLogin sequence again, and the other button ends
     * the game.
     */
    private void loginError(int code, String message) {
        //上报登录事件
        VivoUnionSDK.reportLoginResult(ContextUtil.getGameActivity(), code+"", message);
        new UIAlertDialog.Builder().setMessage(message)
                .setSubmitClickListener("重新登录",new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        vivoLogin();
                        return true;
                    }
                }).setCancelClickListener("退出游戏",new UIAlertDialog.DialogItemClickListener(){
            @Override
            public boolean onClick(UIAlertDialog dialog) {
                ContextUtil.exitGame();
                return true;
            }
        }).build().show(ContextUtil.getGameActivity());
    }





    public void roleInfo(RoleInfo parameter) {
        // Level is read with readNumber and the other fields with readString, matching the
        // argument types VivoRoleInfo takes.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(CommonUtils.readString(parameter.getRoleId()),
                CommonUtils.readNumber(parameter.getRoleLevel()),
                CommonUtils.readString(parameter.getRoleName()),
                CommonUtils.readString(parameter.getServerId()),
                CommonUtils.readString(parameter.getServerName())));
    }


    public void backPressed() {
        // Cancelling the SDK exit dialog leaves the game running; only a confirm calls
        // ContextUtil.exitGame.
        VivoUnionSDK.exit(ContextUtil.getGameActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                allowExit(false);
            }

            @Override
            public void onExitConfirm() {
                allowExit(true);
            }

            private void allowExit(boolean allowExit) {
                if(allowExit){
                    ContextUtil.exitGame();
                }
            }
        });
    }


    /**
     * These lifecycle and logout hooks are intentionally empty for this channel; callers may
     * invoke them without any effect.
     */
    public void logout() {
    }

    public void activityOnCreate(Activity activity) {

    }

    public void applicationCreate(Application application) {

    }

    private static class SDKManagerHolder {
        private static final VivoManager SDKMANAGER = new VivoManager();
    }

}
