package com.orange.task.pay.bean;

import com.orange.http.BaseResBean;

/**
 * Gpc reply, adding no fields to BaseResBean.
 */
public class GpcResBean extends BaseResBean {
}
