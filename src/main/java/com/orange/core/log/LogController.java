/*
 * Process-wide switches read by LogUtils on every call. Both start false, so nothing is written
 * until enableLog or enableDebug is called.
 */
package com.orange.core.log;

/**
 * 日志开关：log 控制 LogUtils.v，debug 控制 LogUtils.e
 */
public class LogController {

    private static final LogController INSTANCE = new LogController();

    private boolean log;
    private boolean debug;

    public static LogController getInstance() {
        return INSTANCE;
    }

    public void enableLog(boolean log) {
        this.log = log;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isDebug() {
        return debug;
    }
}
