/*
 * Static helpers that turn SDK data into server requests and an exit dialog. They cover the
 * role-login report, event tracking with role fields merged in, a request whose reply is only
 * checked for null, building a create-order bean, and the exit confirmation dialog. Requests are
 * sent with callbacks, and the report and tracking callbacks ignore the reply. exitDialogShowing
 * is the shared state: it is set from the dialog's show result and cleared by the dismiss
 * listener, so other code can see whether the exit dialog is up.
 */
package com.orange.sdk.util;

import android.text.TextUtils;

import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.http.HttpCallback;
import com.orange.task.advert.UpLoginRequest;
import com.orange.task.advert.bean.UpLoginReqBean;
import com.orange.task.advert.bean.UpLoginResBean;
import com.orange.task.event.TrackEventRequest;
import com.orange.task.event.bean.TrackReqBean;
import com.orange.task.event.bean.TrackResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.GpcRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.GpcReqBean;
import com.orange.task.pay.bean.GpcResBean;
import com.orange.view.alert.UIAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkHelper {
    /**
     * Becomes true only when show returns true, and the dismiss listener resets it to false.
     */
    public static AtomicBoolean exitDialogShowing = new AtomicBoolean(false);

    public static void sdkRoleEventReport(LoginResBean lastLoggedBean, RoleInfo roleInfo) {
        // Reports only a LOGIN_SERVER role that has a non-empty id and name, and only once a login
        // bean exists; roleInfo itself must not be null because it is read before any check.
        if (lastLoggedBean == null || roleInfo.getRoleType() != RoleType.LOGIN_SERVER || TextUtils.isEmpty(roleInfo.getRoleId()) || TextUtils.isEmpty(roleInfo.getRoleName())) {
            return;
        }
        UpLoginReqBean upLoginReqBean = new UpLoginReqBean();
        upLoginReqBean.uid = lastLoggedBean.userid;
        // The level is sent as text, for example level 35 becomes "35".
        upLoginReqBean.level = Integer.toString(roleInfo.getRoleLevel());
        upLoginReqBean.roleid = roleInfo.getRoleId();
        // The role name is sent URL-encoded, whereas createOrder passes role names through as
        // given.
        upLoginReqBean.rolename = roleInfo.getRoleNameURLEncode();
        upLoginReqBean.sid = roleInfo.getServerId();
        new UpLoginRequest().requestHttpRequest(upLoginReqBean.toJson(), new HttpCallback<UpLoginResBean>() {
            @Override
            public void requestResult(UpLoginResBean res) {
            }
        });
    }

    public static void trackEvent(String userId, String eventName, Map<String, String> extData, RoleInfo roleInfo) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.v("埋点上报失败，eventName为空");
            return;
        }
        {
            // Role fields are merged into extData, and a new map is created when the caller passes
            // none; a caller's own map is modified in place, and same-named keys are overwritten.
            if (roleInfo != null) {
                if (extData == null) {
                    extData = new HashMap<>();
                }
                if (!TextUtils.isEmpty(roleInfo.getServerId())) {
                    extData.put("serverId", roleInfo.getServerId());
                }
                if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
                    extData.put("roleId", roleInfo.getRoleId());
                }
                // For example, extData {"a":"1"} with server "s1", an empty roleId and level 5
                // becomes {"a":"1","serverId":"s1","roleLevel":"5"}; with a null roleInfo, extData
                // is sent unchanged, possibly null.
                extData.put("roleLevel", Integer.toString(roleInfo.getRoleLevel()));
            }
        }
        TrackReqBean trackReqBean = new TrackReqBean();
        trackReqBean.uid = userId;
        trackReqBean.eventName = eventName;
        trackReqBean.extData = extData;
        new TrackEventRequest().requestHttpRequest(trackReqBean.toJson(), new HttpCallback<TrackResBean>() {
            @Override
            public void requestResult(TrackResBean res) {

            }
        });
    }

    public static void sdkGpc() {
        // The request body is a freshly built GpcReqBean with no fields set here.
        GpcReqBean reqBean = new GpcReqBean();
        new GpcRequest().requestHttpRequest(reqBean.toJson(), new HttpCallback<GpcResBean>() {
            @Override
            public void requestResult(GpcResBean res) {
                if (res == null) {
                    return;
                }
                if (res.code != 0) {

                }
            }
        });
    }

    /**
     * Only builds the bean and sends nothing; payParameterInfo must be non-null, and the server
     * and role arguments are copied as passed.
     */
    public static CreateOrderReqBean createOrder(PayParameterInfo payParameterInfo, String userId, String serverId, String serverName, String roleId, String roleName) {
        CreateOrderReqBean reqBean = new CreateOrderReqBean();
        reqBean.uid = userId;
        reqBean.gameOrderId = payParameterInfo.getGameOrderId();
        reqBean.productid = payParameterInfo.getProductCode();
        reqBean.product_name = payParameterInfo.getProductName();
        reqBean.product_desc = payParameterInfo.getProductDesc();
        reqBean.pay_server = serverId;
        reqBean.server_name = serverName;
        reqBean.roleid = roleId;
        reqBean.rolename = roleName;
        reqBean.game_ext = payParameterInfo.getGameExt();
        return reqBean;
    }

    public static void showSdkExitDialog() {
        // The submit-slot button carries the exit_cancel text and no listener, while the
        // cancel-slot button carries exit_submit and exits the game.
        UIAlertDialog alertDialog = new UIAlertDialog.Builder()
                .setMessage(ResourceUtil.findStringByName("exit_message"))
                .setSubmitClickListener(ResourceUtil.findStringByName("exit_cancel"), null)
                .setCancelClickListener(ResourceUtil.findStringByName("exit_submit"), new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        // 退出 游戏
                        ContextUtil.exitGame();
                        return true;
                    }
                })
                .setDismissListener(new UIAlertDialog.DialogDismissListener() {
                    @Override
                    public void dialogDismiss() {
                        exitDialogShowing.set(false);
                    }
                })
                .build();
        // The dialog is attached to ContextUtil's current activity; if show returns false, the
        // flag stays false.
        boolean showing = alertDialog.show(ContextUtil.getCurrentActivity());
        exitDialogShowing.set(showing);
    }
}
