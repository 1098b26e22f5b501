/*
 * Payment tests cover a paid amount, an unpaid amount and a non-numeric amount, a missed order
 * recovered at the next sign-in, and the vivo pay signature. Each pay test logs in and uploads a
 * level-35 role first. It then calls the page's "pay" bridge and checks both the platform requests
 * and the payV2 info that VivoUnionSDK records.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.channel.cnsdk.bean.OrderBean;
import com.orange.channel.cnsdk.bean.RoleInfoBean;
import com.orange.channel.cnsdk.common.VivoSign;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

public class PaymentTest extends AppTestBase {

    /**
     * The role is uploaded before paying, so orders carry role r1 on server s1.
     */
    private MainActivity gameWithRole() throws Exception {
        MainActivity activity = loggedIn();
        js(activity, "upload", "1", "35", "r1", "小橙", "s1");
        return activity;
    }

    /**
     * Keeps the last "payV2 " call recorded, or null if there is none.
     */
    private static String lastPayInfo() {
        String last = null;
        for (String call : VivoUnionSDK.CALLS) {
            last = call.startsWith("payV2 ") ? call : last;
        }
        return last;
    }

    @Test
    public void payPaidUnpaidAndBadAmount() throws Exception {
        MainActivity activity = gameWithRole();
        // setPaying(true) makes vivo report the payment as paid.
        VivoUnionSDK.setPaying(true);
        // The arguments are the product name, the amount as text, the game order id, the role
        // name, the server and the role id, followed by an empty last field.
        js(activity, "pay", "礼包", "2.10", "G1", "小橙", "s1", "r1", "");
        waitFor(() -> ShadowLog.getLogsForTag("gamelog").stream().anyMatch(log -> log.msg.equals("支付成功G1")));
        assertEquals("vivo_o1", server.lastRequest.get("pay/createOrder").get("uid").getAsString());
        assertEquals("s1", server.lastRequest.get("pay/createOrder").get("pay_server").getAsString());
        assertEquals("礼包", server.lastRequest.get("pay/createOrder").get("productid").getAsString());
        // "2.10" becomes orderAmount=210, so the amount is sent in hundredths; the info ends with
        // a 32-character signature.
        assertTrue(lastPayInfo(), lastPayInfo().matches(".*orderAmount=210, .*signature=\\w{32}"));
        // A paid order is verified with the platform and is not left in MISSED_ORDERS.
        assertTrue(server.served.contains("pay/verifyOrder") && VivoUnionSDK.MISSED_ORDERS.isEmpty());

        VivoUnionSDK.setPaying(false);
        js(activity, "pay", "礼包", "6", "G2", "小橙", "s1", "r1", "");
        // When unpaid, the failure toast shows -2, and "6" was sent as 600.
        waitFor(() -> "支付失败(-2)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastPayInfo().contains("orderAmount=600, "));

        int orders = Collections.frequency(server.served, "pay/createOrder");
        // "六元" is not a number, so only a toast appears; after a 200 ms pause, no new order has
        // been created.
        js(activity, "pay", "礼包", "六元", "G3", "小橙", "s1", "r1", "");
        assertEquals("支付金额异常，当前支付金额为:六元", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(orders, Collections.frequency(server.served, "pay/createOrder"));
    }

    @Test
    public void missedOrderIsVerifiedWhenTheAccountSignsInAgain() throws Exception {
        MainActivity activity = gameWithRole();
        VivoUnionSDK.setPaying(true);
        js(activity, "pay", "礼包", "1", "G4", "小橙", "s1", "r1", "");
        // Finishing the game right after paying leaves the order unverified, and vivo stores it as
        // missed.
        activity.finish();
        waitFor(() -> !VivoUnionSDK.MISSED_ORDERS.isEmpty());
        assertTrue(!server.served.contains("pay/verifyOrder"));

        // Starting again signs the account in, which verifies the missed order and removes it.
        startGame();
        waitFor(() -> VivoUnionSDK.MISSED_ORDERS.isEmpty());
        assertTrue(server.served.contains("pay/verifyOrder"));
    }

    private static String md5(String text) throws Exception {
        // Lowercase MD5 hex, zero-padded to 32 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void signatureCoversSortedNonEmptyFields() throws Exception {
        // Fields given as "" or null must not appear in the signed string.
        OrderBean order = new OrderBean("P1", "", null, "699", "礼包", "六元礼包",
                new RoleInfoBean("0", "1", "35", "", "r1", "小橙", "s1"));
        // Keys are in alphabetical order and joined with &, followed by a final & and the MD5 of
        // "key"; balance=0 and vipLevel=1 come from the role info.
        String signed = "appId=app&balance=0&cpOrderNumber=P1&openId=o1&orderAmount=699&productDesc=六元礼包"
                + "&productName=礼包&roleId=r1&roleLevel=35&roleName=小橙&serverName=s1&vipLevel=1&" + md5("key");
        // The pay info must end with the MD5 of that whole string.
        assertTrue(VivoSign.createPayInfo("o1", order, "app", "key").toString().endsWith("signature=" + md5(signed)));
    }
}
