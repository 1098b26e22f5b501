/*
 * Sends role-login JSON to the users/uplogin endpoint and delivers an UpLoginResBean to the stored
 * callback, building an error bean from the error code when no response is parsed.
 */
package com.orange.task.advert;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.advert.bean.UpLoginResBean;

public class UpLoginRequest extends HttpRequestTask<UpLoginResBean> {
    private HttpCallback<UpLoginResBean> callback;

    public UpLoginRequest() {
        super("upLoginRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<UpLoginResBean> callback) {
        // The third argument, false, sets this call apart from BindPhoneRequest's two-argument
        // request.
        this.request(jsonParams, UpLoginResBean.class, false);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("users/uplogin?json=");
    }

    @Override
    protected void result(UpLoginResBean res, int errorCode) {
        // A null response is replaced by a bean whose code is errorCode and whose message comes
        // from getErrorMessage, so a non-null callback never receives null.
        if (res == null) {
            res = new UpLoginResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
