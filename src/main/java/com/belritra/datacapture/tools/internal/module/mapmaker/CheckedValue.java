package com.belritra.datacapture.tools.internal.module.mapmaker;

/**
 * A value whose state Preconditions.checkState reports; its string form goes into the message.
 */
public interface CheckedValue {
}
