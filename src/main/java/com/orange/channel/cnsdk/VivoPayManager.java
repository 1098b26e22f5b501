/*
 * Runs vivo payments for the game and recovers paid orders the SDK reports as missed, as a
 * singleton. channelCreateOrder converts the amount to an integer, creates a server order and
 * calls vivoPay, which signs the order with the stored openId and role data and opens SDK payment.
 * A successful SDK result is verified by queryOrderStatus; once the server confirms the order, the
 * SDK is told it is complete and the listener is notified. Missed orders arrive through the
 * handler registered once in queryHistoryOrder and take the same verification path, with no game
 * order id. Shared state means setRoleInfo and login, which sets the openId, must come before
 * channelCreateOrder; curPlatformOrderId decides whether a verification result concerns the
 * purchase in progress.
 */
package com.orange.channel.cnsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.orange.channel.cnsdk.bean.OrderBean;
import com.orange.channel.cnsdk.bean.RoleInfoBean;
import com.orange.channel.cnsdk.common.VivoSign;
import com.orange.core.bean.RoleInfo;
import com.orange.core.common.ChannelEnum;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.pay.CreateOrderRequest;
import com.orange.task.pay.VerifyOrderRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.CreateOrderResBean;
import com.orange.task.pay.bean.VerifyOrderReqBean;
import com.orange.task.pay.bean.VerifyOrderResBean;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoPayManager {

    /**
     * Set after vivo login and used to sign the pay info; it is null until a login has finished.
     */
    private String vivoOpenId;
    private PayResultListener payListener;
    /**
     * Must be set before a payment, because vivoPay reads its fields directly to build the
     * RoleInfoBean.
     */
    private RoleInfo roleInfo;
    /**
     * Holds the cp order number of the SDK payment in progress. It is cleared when each new order
     * starts, and verification results notify the listener only when their order id matches it.
     */
    private String curPlatformOrderId;
    /**
     * Makes sure the missed-order handler is registered at most once per process, even if the game
     * activity is created again.
     */
    private AtomicBoolean hasCheckHistory = new AtomicBoolean(false);




    public static VivoPayManager instance() {
        return SDKManagerHolder.SDKMANAGER;
    }

    /**
     * Storing the id also asks the SDK for unfinished orders of this account; those arrive in the
     * handler registered by queryHistoryOrder.
     */
    public void setVivoOpenId(String vivoOpenId) {
        this.vivoOpenId = vivoOpenId;
        VivoUnionSDK.queryMissOrderResult(vivoOpenId);
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void activityOnCreate(Activity activity) {
        // Only the game activity triggers registration, because the handler is bound to
        // ContextUtil.getGameActivity().
        if(ContextUtil.isGameActivity(activity.getClass())) queryHistoryOrder();
    }



    public void channelCreateOrder(final String amount, final CreateOrderReqBean createOrderReqBean, PayResultListener payListener) {
        this.payListener = payListener;
        // Clearing the id first keeps late verification replies from an earlier order from
        // reaching the new listener.
        this.curPlatformOrderId = null;
        int paymentMoney ;
        try {
            // The amount is moved two decimal places to the right and truncated: "6" gives 600,
            // "0.01" gives 1 and "1.005" gives 100. Text that is not a number, or a null amount,
            // throws, and that ends the order before any server call.
            paymentMoney = new BigDecimal(amount).movePointRight(2).intValue();
        }catch (Throwable e){
            payFail(null, createOrderReqBean.gameOrderId, false, "支付金额异常，当前支付金额为:" + amount);
            return;
        }
        // Tags the order with the VIVO channel name and code before it is sent to the server.
        createOrderReqBean.pay_type = ChannelEnum.VIVO.getChannelName();
        createOrderReqBean.ptid = ChannelEnum.VIVO.getChannelCode();
        new CreateOrderRequest().requestHttpRequest(createOrderReqBean.toJson(), new HttpCallback<CreateOrderResBean>() {
            @Override
            public void requestResult(CreateOrderResBean bean) {
                if(bean.code == 200){
                    // Continues with the server's platformOrderId and notify_url together with the
                    // fields of the original request.
                    vivoPay(paymentMoney, bean.platformOrderId, createOrderReqBean.gameOrderId,
                            createOrderReqBean.productid, createOrderReqBean.product_name,
                            createOrderReqBean.product_desc, bean.notify_url, createOrderReqBean.game_ext);
                } else {
                    payFail(null, createOrderReqBean.gameOrderId, false, bean.message);
                }
            }
        });
    }





    private void vivoPay(int paymentMoney,String platformOrderId, final String gameOrderId, final String productId, final String productName, String productDesc,
                        String notifyUrl, String gameExt) {
        // Missing or unparsable role values are read through CommonUtils, so the bean takes
        // whatever those helpers return for such input.
        RoleInfoBean roleInfoBean = new RoleInfoBean(CommonUtils.readNumber(roleInfo.getRoleBalance()),
                CommonUtils.readNumber(roleInfo.getVipLevel()),
                CommonUtils.readNumber(roleInfo.getRoleLevel()),
                CommonUtils.readString(roleInfo.getGuildRoleName()),
                CommonUtils.readString(roleInfo.getRoleId()),
                CommonUtils.readString(roleInfo.getRoleName()),
                CommonUtils.readString(roleInfo.getServerName()));
        // Empty names fall back step by step: an empty productName gives body = productId, and an
        // empty productDesc gives subject = body. For example, an id of "gem60" with no name or
        // description gives "gem60" for both.
        String body = TextUtils.isEmpty(productName) ? productId : productName;
        String subject = TextUtils.isEmpty(productDesc) ? body : productDesc;
        // An empty notify URL is passed as null, and the amount is passed as text, so 600 becomes
        // "600".
        OrderBean orderBean = new OrderBean(platformOrderId, gameExt, TextUtils.isEmpty(notifyUrl) ? null : notifyUrl,
                "" + paymentMoney, body, subject, roleInfoBean);
        // The pay info is signed by VivoSign with the app id and key read from string resources.
        VivoUnionSDK.payV2(ContextUtil.getGameActivity(), VivoSign.createPayInfo(vivoOpenId, orderBean,
                getAppId(), getAppKey()), new VivoPayCallback(){
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                // Code 0 leads to server verification, -100 is ignored with no listener call, -1
                // is a cancel, and any other code fails with that code in the message, for example
                // "(-2)".
                switch (code){
                    case 0:
                        LogUtils.v("vivo支付成功 >" + orderResultInfo.getTransNo());
                        // The current order id is set from the SDK result before verification
                        // starts, so the match check in queryOrderStatus passes for this purchase.
                        curPlatformOrderId = orderResultInfo.getCpOrderNumber();
                        queryOrderStatus(orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), gameOrderId);
                        break;
                    case -100:
                        break;
                    case -1:
                        LogUtils.v("vivo支付取消 >" + orderResultInfo.getTransNo());
                        payFail(platformOrderId,gameOrderId,false, "支付取消");
                        break;
                    default:
                        LogUtils.v("vivo支付失败 >" + orderResultInfo.getTransNo());
                        payFail(platformOrderId,gameOrderId,false, "支付失败(" + code + ")");
                        break;
                }
            }
        });
    }

    /**
     * Used both for a fresh payment and for missed orders; a missed order passes a null
     * gameOrderId.
     */
    private synchronized void queryOrderStatus(String platformOrderId, String channelOrderId, String gameOrderId) {
        final VerifyOrderReqBean queryOrderBean = new VerifyOrderReqBean();
        queryOrderBean.channelOrderId = channelOrderId;
        queryOrderBean.platformOrderId = platformOrderId;
        new VerifyOrderRequest().requestHttpRequest(queryOrderBean.toJson(), new HttpCallback<VerifyOrderResBean>() {
            @Override
            public void requestResult(VerifyOrderResBean bean) {
                if(bean.code == 200){
                    // The order is reported complete to the SDK only when both the HTTP code and
                    // the order status are 200, and the transaction number is sent as a one-item
                    // list.
                    if(bean.status == 200){
                        List<String> list = new ArrayList<>();
                        list.add(channelOrderId);
                        LogUtils.v("成功消费订单>" + platformOrderId);
                        VivoUnionSDK.reportOrderComplete(list);
                        // Success is sent to the listener only for the current purchase; verified
                        // missed orders from other purchases are only reported to the SDK.
                        if(queryOrderBean.platformOrderId.equals(curPlatformOrderId)) {
                            paySuccess(platformOrderId, gameOrderId);

                        }
                    }else{
                        LogUtils.v("消费订单失败(orderstatus:"+ bean.status +")>" + platformOrderId);
                        // Failures are reported only for the current purchase with a game order
                        // id, so missed-order checks, which pass null, never show a failure toast.
                        if(queryOrderBean.platformOrderId.equals(curPlatformOrderId) && !TextUtils.isEmpty(gameOrderId)) {
                            payFail(platformOrderId, gameOrderId, false, "未成功消费，获取游戏币失败");
                        }
                    }
                }else{
                    LogUtils.v("消费订单失败(httpcode:"+ bean.code +")>" + platformOrderId);
                    if(queryOrderBean.platformOrderId.equals(curPlatformOrderId) && !TextUtils.isEmpty(gameOrderId)) {
                        payFail(platformOrderId, gameOrderId, false, bean.message);
                    }
                }
            }
        });
    }

    private void queryHistoryOrder() {
        // getAndSet returns the previous value, so only the first call gets past this check and
        // registers the handler.
        if(hasCheckHistory.getAndSet(true)) return;
        VivoUnionSDK.registerMissOrderEventHandler(ContextUtil.getGameActivity(), new MissOrderEventHandler() {
            @Override
            public void process(List list) {
                // An empty or null list does nothing; each entry is verified with its cp order
                // number and transaction number.
                if(list == null || list.isEmpty()) return;
                for(int i = 0; i < list.size();i++){
                    OrderResultInfo info = (OrderResultInfo) list.get(i);
                    queryOrderStatus(info.getCpOrderNumber(), info.getTransNo(), null);
                }
            }
        });
    }

    /**
     * Runs on the UI thread, calling the listener first and then showing a toast; any error while
     * showing the toast is caught and printed, so it cannot stop the listener call. Every call
     * shown passes false for isRepeatOrder.
     */
    private void payFail(final String platformOrderId, final String gameOrderId, final boolean isRepeatOrder, final String errorMsg) {

        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payListener != null) payListener.paymentFail(platformOrderId, gameOrderId, isRepeatOrder);
                try {
                    Toast.makeText(ContextUtil.getGameActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Runs on the UI thread so the game receives the result on that thread, whichever thread the
     * HTTP callback used.
     */
    private void paySuccess(final String sdkOrderId, final String gameOrderId) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(payListener != null) payListener.paymentSuccess(sdkOrderId, gameOrderId);
            }
        });
    }

    /**
     * The app id and pay key come from string resources, so each build must define these names.
     */
    private String getAppId(){
        return ResourceUtil.findStringByName("vivo_appid");
    }

    private String getAppKey(){
        return ResourceUtil.findStringByName("vivoPay_appkey");
    }


    private static class SDKManagerHolder {
        private static final VivoPayManager SDKMANAGER = new VivoPayManager();
    }
}
