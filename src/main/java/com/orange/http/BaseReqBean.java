/*
 * Base class for request parameters. toJson serializes the runtime object's fields with a new Gson
 * on each call.
 */
package com.orange.http;

import com.google.gson.Gson;

/**
 * 请求参数，以 json 发给平台服务器
 */
public class BaseReqBean {

    public String toJson() {
        return new Gson().toJson(this);
    }
}
