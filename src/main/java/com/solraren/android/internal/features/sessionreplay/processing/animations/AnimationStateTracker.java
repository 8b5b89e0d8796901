/*
 * Keeps animation timing for session replay. It holds the SessionVocStore it is given and a
 * mutable AnimationState recording when an animation began and whether its telemetry has been
 * sent. The nested state's equality covers both of its fields.
 */
package com.solraren.android.internal.features.sessionreplay.processing.animations;

import com.solraren.android.core.utils.SystemInstantiable;
import com.solraren.android.internal.core.logmonitor.LogMonitor;
import com.solraren.android.internal.features.sessionreplay.voc.SessionVocStore;

public final class AnimationStateTracker {

    public final SessionVocStore voc;

    /**
     * Starts null because the constructor never sets it, so readers must check before use.
     */
    public AnimationState animationState;

    public AnimationStateTracker(final SessionVocStore voc, SystemInstantiable systemInstantiable) {
        LogMonitor logMonitor = LogMonitor.INSTANCE;
        this.voc = voc;
    }

    public static final class AnimationState {
        public final long startedAt;
        public boolean hasTelemetryBeenSent;

        public AnimationState(long startedAt) {
            this.startedAt = startedAt;
            this.hasTelemetryBeenSent = false;
        }

        @Override
        public final boolean equals(Object any) {
            if (this == any) {
                return true;
            }
            return (any instanceof AnimationState) && this.startedAt == ((AnimationState) any).startedAt && this.hasTelemetryBeenSent == ((AnimationState) any).hasTelemetryBeenSent;
        }

        @Override
        public final int hashCode() {
            // Example: startedAt 1000 with telemetry sent gives 1000 × 31 + 1 = 31001. The mutable
            // flag is part of the hash, so flipping it while the object is a HashMap key or
            // HashSet element makes it unfindable.
            int hashCode = Long.hashCode(this.startedAt) * 31;
            boolean telemetrySent = this.hasTelemetryBeenSent;
            int i = telemetrySent ? 1 : 0;
            return hashCode + i;
        }

        @Override
        public final String toString() {
            return "AnimationState(startedAt=" + this.startedAt + ", hasTelemetryBeenSent=" + this.hasTelemetryBeenSent + ')';
        }
    }
}
