/*
 * Logging contract the SDK writes through. Callers can ask isLoggable before building a costly
 * message. Each of v, d, i, w and e names a level, with overloads that take a Throwable or format
 * arguments.
 */
package com.welsavel.sdk;

/** Logging sink of the SDK. */
public interface SdkLogger {

    boolean isLoggable(String tag, int level);

    void v(String tag, String message);

    void d(String tag, String message);

    void d(String tag, String message, Throwable t);

    /** Message with {@link String#format} arguments. */
    void d(String tag, String format, Object... args);

    void i(String tag, String message);

    void w(String tag, String message);

    void w(String tag, String message, Throwable t);

    void e(String tag, String message);

    void e(String tag, String message, Throwable t);

    void w(String tag, String format, Object... args);

    void e(String tag, String format, Object... args);
}
