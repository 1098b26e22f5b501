/*
 * Game-side callbacks for init, for login with a uid and a sign, for payment finish, for web view
 * close and for logout.
 */
package com.orange.sdk.listener;

/**
 * SDK 通知游戏的回调
 */
public interface SdkListener {
    void initSuccess();

    void loginSuccess(String uid, String signs);

    void paymentFinish(String orderId);

    void webviewFinish();

    void loginOut();
}
