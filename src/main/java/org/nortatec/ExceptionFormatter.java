/*
 * Hands androidx.compose.animation.core.a.D the exception's simple class name, a space, and its
 * message passed through StringsKt.e0 with 50, or null when there is no message.
 */
package org.nortatec;

import kotlin.text.StringsKt;

public abstract class ExceptionFormatter {

    public static final String describeException(Exception exception) {
        String simpleName = exception.getClass().getSimpleName();
        String message = exception.getMessage();
        return androidx.compose.animation.core.a.D(simpleName, " ", message != null ? StringsKt.e0(50, message) : null);
    }

}
