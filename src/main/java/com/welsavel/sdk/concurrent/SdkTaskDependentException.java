package com.welsavel.sdk.concurrent;

/**
 * Super runtime exception for {@link SdkTask}s.
 */
public class SdkTaskDependentException extends RuntimeException {

    /**
     * Constructs a new {@code SdkTaskDependentException} that includes the current stack trace.
     */
    public SdkTaskDependentException() {
    }

    /**
     * Constructs a new {@code SdkTaskDependentException} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public SdkTaskDependentException(String detailMessage) {
        // Unchecked, so it can be thrown from run() or Callable code without being declared.
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SdkTaskDependentException} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception.
     */
    public SdkTaskDependentException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SdkTaskDependentException} with the current stack trace and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public SdkTaskDependentException(Throwable throwable) {
        super(throwable);
    }
}
