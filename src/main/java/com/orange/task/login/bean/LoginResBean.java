package com.orange.task.login.bean;

import com.orange.http.BaseResBean;

/**
 * Login reply, adding userid and sign to BaseResBean's fields.
 */
public class LoginResBean extends BaseResBean {
    public String userid;
    public String sign;
}
