/*
 * Throws IllegalStateException with a formatted message when a condition is false, and does
 * nothing when it is true. The message is built from a template and a single value: the first "%s"
 * is replaced by the value's text, or the text is appended in brackets when the template has no
 * placeholder.
 */
package com.belritra.datacapture.tools.internal.module.mapmaker;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Preconditions {
    /**
     * The value is turned into text only on failure, so a passing check never calls its toString.
     */
    public static void checkState(boolean expression, String template, CheckedValue value) {
        if (!expression) {
            Object[] args = new Object[1];
            int i = 0;
            args[0] = value;
            String formatted;
            // String.valueOf prints "null" for a null value. If toString throws an Exception, the
            // catch logs a warning and uses a marker such as "<Foo@1a2b threw
            // java.lang.RuntimeException>", so the check still throws IllegalStateException.
            try {
                formatted = String.valueOf(value);
            } catch (Exception e) {
                String objectToString = value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
                Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                formatted = new StringBuilder("<").append(objectToString).append(" threw ")
                        .append(e.getClass().getName()).append(">").toString();
            }
            args[0] = formatted;
            // Substitute each "%s" in the template with the next argument
            StringBuilder builder = new StringBuilder(template.length() + 16);
            int templateStart = 0;
            for (; i < 1; i++) {
                // With one argument, at most the first "%s" is replaced. Template "count %s of %s"
                // with value 7 gives "count 7 of %s".
                int placeholderStart = template.indexOf("%s", templateStart);
                if (placeholderStart == -1) {
                    break;
                }
                builder.append(template, templateStart, placeholderStart);
                builder.append(args[i]);
                templateStart = placeholderStart + 2;
            }
            builder.append(template, templateStart, template.length());
            // Arguments left over are appended in square brackets
            if (i < 1) {
                // Template "bad state" with value 7 has no "%s", so i stays 0 and the message
                // becomes "bad state [7]".
                builder.append(" [");
                builder.append(args[i]);
                for (int j = i + 1; j < 1; j++) {
                    builder.append(", ");
                    builder.append(args[j]);
                }
                builder.append(']');
            }
            throw new IllegalStateException(builder.toString());
        }
    }
}
