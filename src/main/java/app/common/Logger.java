/*
 * Logging facade whose three methods have empty bodies, so nothing is printed whatever enabled
 * holds. Callers still build their message arguments before each call.
 */
package app.common;

/**
 * 日志工具，当前为空实现，不输出任何日志
 */
public class Logger {
    public static boolean enabled = false;

    public static void logVerbose(final String msgTag, final String msg) {
    }

    public static void logInfo(final String msgTag, final String msg) {
    }

    public static void logDebug(final String msgTag, final String msg) {
    }
}
