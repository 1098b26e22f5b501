/*
 * Asks the platform whether an order is paid and passes the answer on. requestHttpRequest sends
 * the JSON and stores the callback; result gets either the parsed VerifyOrderResBean or null with
 * an error code. The payment tests show this call made after a paid purchase, and again when a
 * missed order is picked up at the next sign-in.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.VerifyOrderResBean;

/**
 * Asks the platform whether an order is paid, through "pay/verifyOrder".
 */
public class VerifyOrderRequest extends HttpRequestTask<VerifyOrderResBean> {
    private HttpCallback<VerifyOrderResBean> callback;

    public VerifyOrderRequest() {
        super("VerifyOrderRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<VerifyOrderResBean> callback) {
        this.request(jsonParams, VerifyOrderResBean.class);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("pay/verifyOrder?json=");
    }

    @Override
    protected void result(VerifyOrderResBean res, int errorCode) {
        // The built bean leaves status at the int default 0; only code and message describe the
        // failure.
        if (res == null) {
            res = new VerifyOrderResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
