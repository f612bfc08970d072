/*
 * Mutable set of border appearance settings, with defaults for colour, width, corner radius, fill,
 * line style, corner marks and fade durations. Instances can be created directly, copied field by
 * field, or assembled through the fluent Builder.
 */
package com.zalnotra.videointeraction.dragzone;

import android.graphics.Color;

public class ZoneBorderConfig {

    /**
     * Colours are parsed from hex strings when each instance is created. Color.parseColor throws
     * IllegalArgumentException on a malformed string.
     */
    public int borderColor = Color.parseColor("#FFEB3B");
    public float borderWidth = 2.0f;
    public float cornerRadius = 8.0f;
    public boolean showFill = true;
    /**
     * An eight-digit hex string carries an alpha byte before the RGB bytes.
     */
    public int fillColor = Color.parseColor("#0DFFEB3B");
    public Style borderStyle = Style.DASHED;
    public float dashInterval = 10.0f;
    public boolean showCornerMarks = true;
    public float cornerMarkLength = 15.0f;
    public float cornerMarkWidth = 3.0f;
    public long fadeInDuration = 200L;
    public long fadeOutDuration = 300L;

    public enum Style {
        SOLID,
        DASHED
    }

    public ZoneBorderConfig() {
    }

    /**
     * Copies every field one by one. A field added to the class must also be added here, or copies
     * and builder output will keep its default value.
     */
    public ZoneBorderConfig(ZoneBorderConfig source) {
        borderColor = source.borderColor;
        borderWidth = source.borderWidth;
        cornerRadius = source.cornerRadius;
        showFill = source.showFill;
        fillColor = source.fillColor;
        borderStyle = source.borderStyle;
        dashInterval = source.dashInterval;
        showCornerMarks = source.showCornerMarks;
        cornerMarkLength = source.cornerMarkLength;
        cornerMarkWidth = source.cornerMarkWidth;
        fadeInDuration = source.fadeInDuration;
        fadeOutDuration = source.fadeOutDuration;
    }

    public static class Builder {
        /**
         * The builder edits one private instance and build() returns a copy. Configs already built
         * therefore do not change when the builder is reused, and one builder can produce several
         * variants.
         */
        private final ZoneBorderConfig config = new ZoneBorderConfig();

        /**
         * Setters do no validation; any value, such as a negative width or duration, is stored as
         * given.
         */
        public Builder borderColor(int color) {
            config.borderColor = color;
            return this;
        }

        public Builder borderWidth(float width) {
            config.borderWidth = width;
            return this;
        }

        public Builder cornerRadius(float radius) {
            config.cornerRadius = radius;
            return this;
        }

        public Builder showFill(boolean show) {
            config.showFill = show;
            return this;
        }

        public Builder fillColor(int color) {
            config.fillColor = color;
            return this;
        }

        public Builder borderStyle(Style style) {
            config.borderStyle = style;
            return this;
        }

        public Builder dashInterval(float interval) {
            config.dashInterval = interval;
            return this;
        }

        public Builder showCornerMarks(boolean show) {
            config.showCornerMarks = show;
            return this;
        }

        public Builder cornerMarkLength(float length) {
            config.cornerMarkLength = length;
            return this;
        }

        public Builder cornerMarkWidth(float width) {
            config.cornerMarkWidth = width;
            return this;
        }

        public Builder fadeInDuration(long duration) {
            config.fadeInDuration = duration;
            return this;
        }

        public Builder fadeOutDuration(long duration) {
            config.fadeOutDuration = duration;
            return this;
        }

        public ZoneBorderConfig build() {
            return new ZoneBorderConfig(config);
        }
    }
}
