/*
 * Checked exception that carries an ErrorCode beside its message and optional cause.
 */
package atd.error;

import atd.codes.ErrorCode;
import atd.strings.StringDecoder;

public final class SdkException extends Exception {
    private final ErrorCode errorCode;

    public SdkException(String str, ErrorCode errorCode) {
        super(str);
        this.errorCode = errorCode;
    }

    public SdkException(String str, Throwable th, ErrorCode errorCode) {
        super(str, th);
        this.errorCode = errorCode;
    }

    /**
     * Passes the exception's own message and a suffix to a helper. The suffix is a decoded prefix
     * plus the cause's message when a cause is set; otherwise it is a different decoded constant.
     */
    public String getFullMessage() {
        String message = getMessage();
        Throwable cause = getCause();
        return androidx.compose.animation.core.a.n(message,
                cause != null ? StringDecoder.decode(-876785601350711L) + cause.getMessage() : StringDecoder.decode(-876794191285303L));
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
