/*
 * Loads the msaoaidsec native library. A failure is logged at error level and swallowed, so
 * callers carry on without it.
 */
package com.orange.core.oaid;

import com.orange.core.log.LogUtils;

public class OaidHelper {

    public static void loadSo() {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            LogUtils.e("oaid so 加载失败:" + e);
        }
    }
}
