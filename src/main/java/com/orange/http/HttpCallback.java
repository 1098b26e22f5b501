/*
 * Single-method callback that receives a request's typed result.
 */
package com.orange.http;

public interface HttpCallback<T> {
    void requestResult(T result);
}
