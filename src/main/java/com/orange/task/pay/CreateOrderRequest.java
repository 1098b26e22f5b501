/*
 * Creates the platform order for a purchase and hands the reply to the caller's callback. The JSON
 * goes out through the two-argument request, the callback is stored, and result passes on either
 * the parsed CreateOrderResBean or an error bean.
 */
package com.orange.task.pay;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.pay.bean.CreateOrderResBean;

/**
 * Creates the platform order through "pay/createOrder".
 */
public class CreateOrderRequest extends HttpRequestTask<CreateOrderResBean> {
    private HttpCallback<CreateOrderResBean> callback;

    public CreateOrderRequest() {
        super("CreateOrderRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<CreateOrderResBean> callback) {
        this.request(jsonParams, CreateOrderResBean.class);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("pay/createOrder?json=");
    }

    @Override
    protected void result(CreateOrderResBean res, int errorCode) {
        // An error bean has code and message set, while platformOrderId and notify_url stay null;
        // check the code before using the order id.
        if (res == null) {
            res = new CreateOrderResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
