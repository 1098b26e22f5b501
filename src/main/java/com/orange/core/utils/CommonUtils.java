/*
 * Small helpers that turn null into "" for strings and numbers. Two methods render the SHA-1
 * digest of the app's first signing certificate, one as unwrapped Base64 and one as
 * colon-separated uppercase hex. Both digest renderings return "" on any error.
 */
package com.orange.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.MessageDigest;

public class CommonUtils {

    public static String readString(String value) {
        return value == null ? "" : value;
    }

    public static String readNumber(Number value) {
        return value == null ? "" : value.toString();
    }

    public static String getKeyHash(Context context) {
        try {
            return Base64.encodeToString(signatureDigest(context), Base64.NO_WRAP);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSHA1(Context context) {
        try {
            StringBuilder sha1 = new StringBuilder();
            for (byte b : signatureDigest(context)) {
                // A colon goes before every byte except the first, so bytes 0x0A and 0xFF give
                // "0A:FF".
                sha1.append(sha1.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sha1.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 签名证书的 SHA-1
     */
    private static byte[] signatureDigest(Context context) throws Exception {
        byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        return MessageDigest.getInstance("SHA").digest(cert);
    }
}
