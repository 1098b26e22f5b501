package com.orange.task.pay.bean;

import com.orange.http.BaseResBean;

/**
 * Verification reply; status gives the order state as an int.
 */
public class VerifyOrderResBean extends BaseResBean {
    public int status;
}
