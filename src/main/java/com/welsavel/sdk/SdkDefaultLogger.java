/*
 * Wraps android.util.Log behind SdkLogger. Each method checks isLoggable with its own fixed level
 * and writes to logcat only when that level is at or above the minimum set at construction. The
 * tag never affects the decision.
 */
package com.welsavel.sdk;

import android.util.Log;

/** Logs to logcat at or above a minimum level (WARN unless told otherwise). */
public class SdkDefaultLogger implements SdkLogger {

    private final int minLevel;

    public SdkDefaultLogger() {
        // With Log.WARN as the minimum, the v, d and i calls are dropped, and the w and e calls
        // reach logcat.
        this(Log.WARN);
    }

    /**
     * Any int is accepted. A value above Log.ASSERT silences every method, and one at or below
     * Log.VERBOSE lets all of them through.
     */
    public SdkDefaultLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Compares Android's ordered priority constants. With minLevel WARN, a DEBUG call returns
        // false and an ERROR call returns true.
        return level >= minLevel;
    }

    @Override
    public void v(String tag, String message) {
        if (isLoggable(tag, Log.VERBOSE)) Log.v(tag, message);
    }

    @Override
    public void d(String tag, String message) {
        if (isLoggable(tag, Log.DEBUG)) Log.d(tag, message);
    }

    @Override
    public void d(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.DEBUG)) Log.d(tag, message, t);
    }

    @Override
    public void d(String tag, String format, Object... args) {
        // String.format runs only after the level check passes, so dropped calls cost no
        // formatting. A format that does not match its arguments throws from here.
        if (isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(format, args));
    }

    @Override
    public void i(String tag, String message) {
        if (isLoggable(tag, Log.INFO)) Log.i(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        if (isLoggable(tag, Log.WARN)) Log.w(tag, message);
    }

    @Override
    public void w(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.WARN)) Log.w(tag, message, t);
    }

    @Override
    public void e(String tag, String message) {
        if (isLoggable(tag, Log.ERROR)) Log.e(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.ERROR)) Log.e(tag, message, t);
    }

    @Override
    public void w(String tag, String format, Object... args) {
        if (isLoggable(tag, Log.WARN)) Log.w(tag, String.format(format, args));
    }

    @Override
    public void e(String tag, String format, Object... args) {
        if (isLoggable(tag, Log.ERROR)) Log.e(tag, String.format(format, args));
    }
}
