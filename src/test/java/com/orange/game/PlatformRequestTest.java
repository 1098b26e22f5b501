/*
 * Drives SdkHelper's role report, event tracking and gpc calls, and BindPhoneRequest, against a
 * local server, then checks which paths it served and the json it last got on each. The requests
 * run off the test thread, so each test first waits for a path or a callback result and only then
 * asserts. The bind-phone test also changes the base URL and stops the server to reach each
 * failure code in turn.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.orange.core.bean.RoleInfo;
import com.orange.core.bean.RoleType;
import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.http.HttpRequestTask;
import com.orange.sdk.util.SdkHelper;
import com.orange.task.bindphone.BindPhoneRequest;
import com.orange.task.bindphone.bean.BindphoneResBean;
import com.orange.task.login.bean.LoginResBean;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlatformRequestTest extends AppTestBase {

    /**
     * JUnit 4 makes a fresh instance per test, so the role type set in one test does not carry
     * into another. The space and the non-ASCII name exercise the encoding checked at 43.
     */
    private final RoleInfo role = new RoleInfo.Builder().serverId("s1").roleId("r1").roleName("小 橙").roleLevel(35).build();

    /**
     * Sleeps 200 ms after the first hit was seen, so that a second, unwanted request has time to
     * arrive before counting; a count of 1 means none did.
     */
    private int served(String path) throws InterruptedException {
        Thread.sleep(200);
        return Collections.frequency(server.served, path);
    }

    @Test
    public void roleReportReachesUpLoginAfterLoginOnly() throws Exception {
        LoginResBean login = new LoginResBean();
        login.userid = "u1";
        role.setRoleType(RoleType.LOGIN_SERVER);
        // With no login here, and with a created role at 39, neither call may reach users/uplogin,
        // so only the call at 40 counts.
        SdkHelper.sdkRoleEventReport(null, role);
        RoleInfo created = new RoleInfo.Builder().roleId("r2").roleName("新").build();
        created.setRoleType(RoleType.CREATE_ROLE);
        SdkHelper.sdkRoleEventReport(login, created);
        SdkHelper.sdkRoleEventReport(login, role);
        waitFor(() -> server.served.contains("users/uplogin"));
        assertEquals(1, served("users/uplogin"));
        // Compared as text, so key order matters; level is sent as a string, and the name as
        // URL-encoded UTF-8 with the space as '+'.
        assertEquals("{\"uid\":\"u1\",\"level\":\"35\",\"roleid\":\"r1\",\"rolename\":\"%E5%B0%8F+%E6%A9%99\",\"sid\":\"s1\"}",
                server.lastRequest.get("users/uplogin").toString());
    }

    @Test
    public void trackEventMergesTheRole() throws Exception {
        Map<String, String> extData = new HashMap<>();
        extData.put("from", "shop");
        // An empty event name must send nothing, so only the call with "buy" may reach
        // event/track.
        SdkHelper.trackEvent("u1", "", extData, role);
        SdkHelper.trackEvent("u1", "buy", extData, role);
        waitFor(() -> server.served.contains("event/track"));
        assertEquals(1, served("event/track"));
        // Compared as parsed JSON, so key order does not matter; the role's server id, role id and
        // level are merged into extData beside "from".
        assertEquals(JsonParser.parseString("{uid:u1,eventName:buy,extData:{from:shop,serverId:s1,roleId:r1,roleLevel:'35'}}"),
                server.lastRequest.get("event/track"));
    }

    @Test
    public void gpcReachesTheServer() throws Exception {
        SdkHelper.sdkGpc();
        waitFor(() -> server.served.contains("pay/gpc"));
    }

    @Test
    public void bindPhoneAnswersEvenWhenTheRequestFails() throws Exception {
        // A one-slot array, since the lambda can only write into an effectively final holder.
        BindphoneResBean[] result = new BindphoneResBean[1];
        new BindPhoneRequest().requestHttpRequest("{\"phone\":\"13800000000\"}", res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertEquals(200, result[0].code);
        assertEquals("13800000000", server.lastRequest.get("reg/bindMobile").get("phone").getAsString());

        // a domain whose paths answer 404, or a file that is not JSON
        SharedPreferencesUtils.setString("cdnPlatformURL", "http://127.0.0.1:8765/cdn/");
        cdnFile("cdn/reg/bindMobile", "<html>");
        // Cleared before each request so that waitFor waits for the new answer, not the previous
        // one.
        result[0] = null;
        new BindPhoneRequest().requestHttpRequest("{}", res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertEquals(HttpRequestTask.ERROR_PARSE, result[0].code);
        // A base with no file behind it, expected to answer 404, which must surface as
        // ERROR_HTTP_STATUS.
        SharedPreferencesUtils.setString("cdnPlatformURL", "http://127.0.0.1:8765/none/");
        result[0] = null;
        new BindPhoneRequest().requestHttpRequest("{}", res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertEquals(HttpRequestTask.ERROR_HTTP_STATUS, result[0].code);

        // With the server stopped, the connection itself fails, and the request must still call
        // back, with ERROR_CONNECT and its message.
        server.stop();
        result[0] = null;
        new BindPhoneRequest().requestHttpRequest("{}", res -> result[0] = res);
        waitFor(() -> result[0] != null);
        assertEquals(HttpRequestTask.ERROR_CONNECT, result[0].code);
        assertEquals("网络连接失败，请检查网络", result[0].message);
    }
}
