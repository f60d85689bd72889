/*
 * Every method ignores its arguments, but callers still build their message strings before each
 * call.
 */
package com.evvimex.lite.ui;

public class Logger {

    private static final String tag = Logger.class.getSimpleName();

    // Logging is disabled; these methods do nothing.
    public static void debug(String tag, String message, Object... objects) {
    }

    public static void error(String tag, String message, Object... objects) {
    }

    public static void info(String tag, String message, Object... objects) {
    }

}
