package com.orange.task.pay.bean;

import com.orange.http.BaseReqBean;

/**
 * Verification body that names the order by its channel id and its platform id.
 */
public class VerifyOrderReqBean extends BaseReqBean {
    public String channelOrderId;
    public String platformOrderId;
}
