/*
 * Sends a JSON tracking payload and hands the reply to the caller's callback. requestHttpRequest
 * starts the request with the flag false and keeps the callback; result runs once the reply or an
 * error is in.
 */
package com.orange.task.event;

import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.http.URLConstant;
import com.orange.task.event.bean.TrackResBean;

/**
 * Sends a tracking event to "event/track".
 */
public class TrackEventRequest extends HttpRequestTask<TrackResBean> {
    private HttpCallback<TrackResBean> callback;

    public TrackEventRequest() {
        super("TrackEventRequest");
    }

    @Override
    public void requestHttpRequest(String jsonParams, HttpCallback<TrackResBean> callback) {
        this.request(jsonParams, TrackResBean.class, false);
        this.callback = callback;
    }

    @Override
    protected String requestURL() {
        return URLConstant.buildUrl("event/track?json=");
    }

    @Override
    protected void result(TrackResBean res, int errorCode) {
        // A null bean means no usable reply, so one is built from the error code and its message;
        // the callback therefore never receives null.
        if (res == null) {
            res = new TrackResBean();
            res.code = errorCode;
            res.message = getErrorMessage(errorCode);
        }
        if (callback != null) {
            callback.requestResult(res);
        }
    }
}
