/*
 * Body sent to "pay/createOrder". In the payment test, uid arrives as "vivo_o1", pay_server as the
 * server "s1" and productid as the product name the game passed.
 */
package com.orange.task.pay.bean;

import com.orange.http.BaseReqBean;

public class CreateOrderReqBean extends BaseReqBean {
    public String uid;
    public String gameOrderId;
    public String productid;
    public String product_name;
    public String product_desc;
    public String pay_server;
    public String server_name;
    public String roleid;
    public String rolename;
    public String game_ext;
    public String pay_type;
    public String ptid;
}
