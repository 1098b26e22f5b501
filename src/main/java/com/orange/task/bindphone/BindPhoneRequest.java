/*
 * Sends bind-mobile JSON to the reg/bindMobile endpoint and passes a BindphoneResBean to the
 * stored callback, which result reads once the request finishes.
 */
package com.orange.task.bindphone;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.bindphone.bean.BindphoneResBean;

public class BindPhoneRequest extends HttpRequestTask<BindphoneResBean> {

    private HttpCallback<BindphoneResBean> callback;

    public BindPhoneRequest() {
        super("BindphoneRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<BindphoneResBean> callback) {
        // Uses the two-argument request overload, unlike UpLoginRequest's call with false.
        this.request(jsonParams, BindphoneResBean.class);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("reg/bindMobile?json=");
    }

    @Override
    protected void result(BindphoneResBean res, int errorCode) {
        // When no response is parsed, the callback gets a bean carrying the error code and the
        // message from getErrorMessage.
        if (res == null) {
            res = new BindphoneResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
