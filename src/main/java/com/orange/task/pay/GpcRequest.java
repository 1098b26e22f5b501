/*
 * Sends the gpc report and hands the reply to the caller's callback. The request is made with the
 * flag false, as the tracking request does, and result turns a missing reply into a GpcResBean
 * holding the error code and message.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.GpcResBean;

/**
 * Sends the gpc report to "pay/gpc".
 */
public class GpcRequest extends HttpRequestTask<GpcResBean> {
    private HttpCallback<GpcResBean> callback;

    public GpcRequest() {
        super("GpcRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<GpcResBean> callback) {
        this.request(jsonParams, GpcResBean.class, false);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("pay/gpc?json=");
    }

    @Override
    protected void result(GpcResBean res, int errorCode) {
        if (res == null) {
            res = new GpcResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
