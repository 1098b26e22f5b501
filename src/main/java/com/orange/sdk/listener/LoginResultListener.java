/*
 * Callback that receives the parsed login response bean once a login succeeds.
 */
package com.orange.sdk.listener;

import com.orange.task.login.bean.LoginResBean;

public interface LoginResultListener {
    void loginSuccess(LoginResBean bean);
}
