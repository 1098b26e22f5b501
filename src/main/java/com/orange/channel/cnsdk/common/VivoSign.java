/*
 * Builds the VivoPayInfo that the channel's payment call needs. Order, role, app and user values
 * go into a map sorted by name. The non-empty values are joined into a string, and a lowercase hex
 * MD5 of that string plus the hashed app key becomes the signature.
 */
package com.orange.channel.cnsdk.common;

import android.text.TextUtils;

import com.orange.channel.cnsdk.bean.OrderBean;
import com.orange.channel.cnsdk.bean.RoleInfoBean;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSign {

    /**
     * 订单参数与签名：参数按名称排序，去掉空值，以 k=v 用 & 连接，再接 & 与 appKey 的 md5，整体取 md5（小写）
     */
    public static VivoPayInfo createPayInfo(String openId, OrderBean order, String appId, String appKey) {
        RoleInfoBean role = order.roleInfoBean;
        // TreeMap iterates keys in ascending String order, so the joined string is always
        // alphabetical (appId, balance, cpOrderNumber, …) whatever the put order.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("openId", openId);
        params.put("cpOrderNumber", order.cpOrderNumber);
        params.put("extInfo", order.extInfo);
        params.put("notifyUrl", order.notifyUrl);
        params.put("orderAmount", order.orderAmount);
        params.put("productName", order.productName);
        params.put("productDesc", order.productDesc);
        params.put("balance", role.balance);
        params.put("vipLevel", role.vipLevel);
        params.put("roleLevel", role.roleLevel);
        params.put("party", role.party);
        params.put("roleId", role.roleId);
        params.put("roleName", role.roleName);
        params.put("serverName", role.serverName);
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Each kept pair ends with '&', so for example "appId=1&openId=u&" is followed
            // directly by md5(appKey).
            if (!TextUtils.isEmpty(param.getValue())) {
                content.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        return new VivoPayInfo(params, md5(content + md5(appKey)));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative, and %032x left-pads with zeros so a digest
            // with leading zero bytes still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
