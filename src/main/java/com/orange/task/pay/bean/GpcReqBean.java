package com.orange.task.pay.bean;

import com.orange.http.BaseReqBean;

/**
 * Gpc request body with no fields beyond BaseReqBean's.
 */
public class GpcReqBean extends BaseReqBean {
}
