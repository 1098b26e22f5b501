/*
 * Base class for platform requests. A subclass supplies the base URL and a requestHttpRequest
 * entry point that calls request with JSON parameters and a response class. request may show a
 * loading dialog, then runs the GET on a new thread and maps failures to the error codes. Back on
 * the main thread it dismisses the dialog and calls result.
 */
package com.orange.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 平台请求：GET requestURL() + URL 编码后的 json，子线程请求，结果在主线程交给 result
 */
public abstract class HttpRequestTask<T> {

    /**
     * Failures use negative codes, and 0 means a response was parsed.
     */
    public static final int ERROR_CONNECT = -1;
    public static final int ERROR_HTTP_STATUS = -2;
    public static final int ERROR_PARSE = -3;

    /**
     * Prefix for this task's log lines.
     */
    private final String tag;

    private ProgressDialog loadingDialog;

    public HttpRequestTask(String tag) {
        this.tag = tag;
    }

    public abstract void requestHttpRequest(String jsonParams, HttpCallback<T> callback);

    protected abstract String requestURL();

    /**
     * 请求失败时 res 为 null，errorCode 为失败原因
     */
    protected abstract void result(T res, int errorCode);

    protected void request(String jsonParams, Class<T> clazz) {
        // Shows the loading dialog by default.
        request(jsonParams, clazz, true);
    }

    /**
     * @param showLoading 请求期间在当前 activity 上显示加载框
     */
    protected void request(final String jsonParams, final Class<T> clazz, boolean showLoading) {
        if (showLoading) {
            // Dialogs must be shown on the main thread. The finishing check avoids showing one
            // over an activity that is closing.
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ContextUtil.getCurrentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        loadingDialog = ProgressDialog.show(activity, null, "加载中...");
                    }
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T res = null;
                int errorCode = 0;
                try {
                    // The whole JSON is URL-encoded and appended, so requestURL must end exactly
                    // where the value starts. For example, {"a":1} is appended as
                    // %7B%22a%22%3A1%7D.
                    String url = requestURL() + URLEncoder.encode(jsonParams, "UTF-8");
                    LogUtils.v(tag + " 请求:" + url);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each have a 15-second limit. A timeout is an IOException
                    // and becomes ERROR_CONNECT.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 becomes ERROR_HTTP_STATUS, and the body is not
                    // read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        errorCode = ERROR_HTTP_STATUS;
                    } else {
                        res = new Gson().fromJson(new InputStreamReader(connection.getInputStream(),
                                StandardCharsets.UTF_8), clazz);
                        // Gson returns null for an empty body, which is counted as a parse error.
                        errorCode = res == null ? ERROR_PARSE : 0;
                    }
                } catch (JsonParseException e) {
                    errorCode = ERROR_PARSE;
                } catch (IOException e) {
                    errorCode = ERROR_CONNECT;
                }
                LogUtils.v(tag + " 返回:" + errorCode);
                final T result = res;
                final int code = errorCode;
                RunnableHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog exists only if showLoading was true and an active activity
                        // was found.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        result(result, code);
                    }
                });
            }
        }).start();
    }

    protected String getErrorMessage(int errorCode) {
        // Any code other than ERROR_CONNECT or ERROR_HTTP_STATUS, including ERROR_PARSE and 0,
        // gets the parse message.
        switch (errorCode) {
            case ERROR_CONNECT:
                return "网络连接失败，请检查网络";
            case ERROR_HTTP_STATUS:
                return "服务器异常，请稍后再试";
            default:
                return "数据解析失败";
        }
    }
}
