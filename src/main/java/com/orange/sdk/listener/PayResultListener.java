/*
 * Callback for a payment outcome: both results carry two order ids, and a failure also carries a
 * repeat-order flag.
 */
package com.orange.sdk.listener;

public interface PayResultListener {
    void paymentSuccess(String sdkOrderId, String gameOrderId);

    void paymentFail(String platformOrderId, String gameOrderId, boolean isRepeatOrder);
}
