/*
 * Immutable holder for one payment order. Every field is a public final value set once by the
 * constructor. VivoSign.createPayInfo reads all of these fields, plus the role's fields, into the
 * signed parameter map.
 */
package com.orange.channel.cnsdk.bean;

/**
 * vivo 支付的订单，cpOrderNumber 为平台订单号，orderAmount 单位为分
 */
public class OrderBean {
    public final String cpOrderNumber;
    public final String extInfo;
    public final String notifyUrl;
    public final String orderAmount;
    public final String productName;
    public final String productDesc;
    /**
     * Must not be null, because createPayInfo reads its fields without a check.
     */
    public final RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productName, String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }
}
