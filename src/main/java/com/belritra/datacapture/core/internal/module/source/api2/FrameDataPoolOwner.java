/*
 * Interface with no members, implemented by Camera2FrameDataPool.
 */
package com.belritra.datacapture.core.internal.module.source.api2;

public interface FrameDataPoolOwner {
}
