/*
 * Logs in with channel credentials and passes the reply to the caller's callback.
 * requestHttpRequest sends the JSON and stores the callback, and result delivers the reply; the
 * game flow tests show its channelUid reaching "reg/thirdLogin".
 */
package com.orange.task.login;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.login.bean.LoginResBean;

/**
 * Logs in with the channel account through "reg/thirdLogin".
 */
public class ThirdLoginRequest extends HttpRequestTask<LoginResBean> {
    private HttpCallback<LoginResBean> callback;

    public ThirdLoginRequest() {
        super("ThirdLoginRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<LoginResBean> callback) {
        this.request(jsonParams, LoginResBean.class);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("reg/thirdLogin?json=");
    }

    @Override
    protected void result(LoginResBean res, int errorCode) {
        // With no parsed reply, a LoginResBean is made from the error code and message, so the
        // callback always gets a bean; in that bean userid and sign stay null.
        if (res == null) {
            res = new LoginResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
