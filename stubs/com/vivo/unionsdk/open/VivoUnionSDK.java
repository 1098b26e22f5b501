package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vivo union SDK (vivo sign-in and billing), which can't be had here.
 * Sign-in answers with the account given to {@link #signIn} (the person on vivo's login screen), and
 * with a cancel when none was given. Billing answers unpaid unless a test's own call to
 * {@link #setPaying} says the person pays; a paid order stays in {@link #MISSED_ORDERS} until
 * reportOrderComplete names it, and queryMissOrderResult hands those to the registered handler.
 * exit confirms. The other calls are only recorded in {@link #CALLS}.
 */
public class VivoUnionSDK {

    /** The code of an unpaid order. */
    public static final int PAY_FAILED = -2;

    /** What the app handed to the SDK, in order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** Paid orders that the app has not reported complete, by vivo transaction number. */
    public static final Map<String, OrderResultInfo> MISSED_ORDERS = new LinkedHashMap<>();

    private static String[] account;
    private static boolean paying;
    private static int transCount;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;

    /** The person's vivo account on the login screen; a null openId for none. */
    public static void signIn(String name, String openId, String authToken) {
        account = openId == null ? null : new String[]{name, openId, authToken};
    }

    /** The person signs out of vivo: the app's account callback hears of it. */
    public static void signOut() {
        account = null;
        post(new Runnable() {
            @Override
            public void run() {
                accountCallback.onVivoAccountLogout(0);
            }
        });
    }

    /** For tests only: whether the person pays the orders that follow. */
    public static void setPaying(boolean paying) {
        VivoUnionSDK.paying = paying;
    }

    public static void onPrivacyAgreed(Context context) {
        CALLS.add("onPrivacyAgreed");
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        CALLS.add("jumpTo " + jumpType);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        CALLS.add("login");
        final String[] signed = account;
        post(new Runnable() {
            @Override
            public void run() {
                if (signed == null) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin(signed[0], signed[1], signed[2]);
                }
            }
        });
    }

    public static void reportLoginResult(Activity activity, String code, String message) {
        CALLS.add("reportLoginResult " + code + " " + message);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        CALLS.add("reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        CALLS.add("exit");
        callback.onExitConfirm();
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        CALLS.add("queryMissOrderResult " + openId);
        if (missOrderEventHandler != null && !MISSED_ORDERS.isEmpty()) {
            missOrderEventHandler.process(new ArrayList<>(MISSED_ORDERS.values()));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        CALLS.add("payV2 " + payInfo);
        OrderResultInfo result = new OrderResultInfo(payInfo.getParams().get("cpOrderNumber"),
                paying ? "T" + ++transCount : null);
        if (paying) {
            MISSED_ORDERS.put(result.getTransNo(), result);
        }
        // the result goes back to the game activity: a closed one never hears of it
        if (!activity.isFinishing()) {
            callback.onVivoPayResult(paying ? 0 : PAY_FAILED, result);
        }
    }

    public static void reportOrderComplete(List<String> transNos) {
        CALLS.add("reportOrderComplete " + transNos);
        MISSED_ORDERS.keySet().removeAll(transNos);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
