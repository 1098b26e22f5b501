package com.orange.task.pay.bean;

import com.orange.http.BaseResBean;

/**
 * Order creation reply: the platform's order id and a notify URL.
 */
public class CreateOrderResBean extends BaseResBean {
    public String platformOrderId;
    public String notify_url;
}
