/*
 * Holds the game's payment request, filled by the nested Builder and read through getters. Fields
 * that are never set stay null. GameSdkEntity.payment passes getAmount to the channel and hands
 * the whole object to SdkHelper.createOrder.
 */
package com.orange.core.bean;

/**
 * 游戏发起支付的参数
 */
public class PayParameterInfo {

    private String gameOrderId;
    /**
     * Kept as a string, so no numeric check or conversion happens here. The value reaches the
     * channel exactly as the game gave it.
     */
    private String amount;
    private String productCode;
    private String productName;
    private String productDesc;
    private String gameExt;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getGameExt() {
        return gameExt;
    }

    public static class Builder {
        /**
         * One instance per Builder. build returns it without copying, so later setter calls still
         * modify the object already built.
         */
        private final PayParameterInfo info = new PayParameterInfo();

        public Builder gameOrderId(String gameOrderId) {
            info.gameOrderId = gameOrderId;
            return this;
        }

        public Builder amount(String amount) {
            info.amount = amount;
            return this;
        }

        public Builder productCode(String productCode) {
            info.productCode = productCode;
            return this;
        }

        public Builder productName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder productDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder gameExt(String gameExt) {
            info.gameExt = gameExt;
            return this;
        }

        public PayParameterInfo build() {
            return info;
        }
    }
}
