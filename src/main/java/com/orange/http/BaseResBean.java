/*
 * Common response fields that Gson fills in when parsing a reply.
 */
package com.orange.http;

/**
 * 平台服务器的返回，code 为 200 时成功
 */
public class BaseResBean {
    public int code;
    public String message;
}
