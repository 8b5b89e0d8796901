// Stand-in for DecoView's DecoEvent (com.hookedonplay:decoviewlib): moves one series (by index) to
// an end position after a delay.
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

/**
 * Holds one move of a series to an end position, set up through the Builder. The index starts at
 * -1, and DecoView.addEvent skips any index outside its series list.
 */
public class DecoEvent {
    private final float endPosition;
    private final int index;
    private final long delay;
    private final Interpolator interpolator;

    private DecoEvent(Builder b) {
        endPosition = b.endPosition;
        index = b.index;
        delay = b.delay;
        interpolator = b.interpolator;
    }

    public float getEndPosition() { return endPosition; }
    public int getIndex() { return index; }
    public long getDelay() { return delay; }
    public Interpolator getInterpolator() { return interpolator; }

    public static class Builder {
        private final float endPosition;
        private int index = -1;
        private long delay = 0;
        private Interpolator interpolator;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
