/*
 * Builds a frame buffer pool during construction, sized from an optional camera-settings property,
 * and keeps an AtomicReference that starts empty.
 */
package com.belritra.datacapture.core.internal.module.source.api2;

import com.belritra.datacapture.core.source.CameraSettings;

import java.util.concurrent.atomic.AtomicReference;

public final class Camera2FrameDataPool implements FrameDataPoolOwner {

    public final Camera2Configuration config;
    public final AtomicReference frameRef;
    public final FrameDataBufferPool framePool;

    public Camera2FrameDataPool(Camera2Configuration config) {
        Object obj;
        Integer valueOf;
        this.config = config;
        frameRef = new AtomicReference<>();
        CameraSettings cameraSettings = config.cameraSettings;
        // A null settings object, an absent key or a non-Integer value all leave the size null. A
        // String "5", for example, is ignored and the default applies.
        if (cameraSettings == null || (obj = cameraSettings.properties.get("numFramesInCameraApi2FrameDataPool")) == null) {
            valueOf = null;
        } else {
            if (!(obj instanceof Integer)) {
                obj = null;
            }
            valueOf = (Integer) obj;
        }
        // Pool size from the camera settings, 3 frames by default
        framePool = new FrameDataBufferPool(valueOf != null ? valueOf.intValue() : 3);
    }
}
