// Stand-in for DecoView's SeriesItem (com.hookedonplay:decoviewlib): one arc of the chart - its
// colour, value range, current position, line width and initial visibility.
package com.hookedonplay.decoviewlib.charts;

/**
 * Holds one arc of the chart, built by its Builder. Only the position changes later, and
 * setPosition clamps it into the min to max range. A series counts as visible if it was built
 * visible or once its position passes the minimum.
 */
public class SeriesItem {
    private final int color;
    private final float minValue;
    private final float maxValue;
    private float position;
    private final float lineWidth;
    private final boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        minValue = b.minValue;
        maxValue = b.maxValue;
        position = b.initialValue;
        lineWidth = b.lineWidth;
        visible = b.initialVisibility || b.initialValue > b.minValue;
    }

    public int getColor() { return color; }
    public float getMinValue() { return minValue; }
    public float getMaxValue() { return maxValue; }
    public float getPosition() { return position; }
    public void setPosition(float position) { this.position = Math.max(minValue, Math.min(maxValue, position)); }
    public float getLineWidth() { return lineWidth; }
    public boolean isVisible() { return visible || position > minValue; }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private boolean initialVisibility = false;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
