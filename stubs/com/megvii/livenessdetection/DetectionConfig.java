/*
 * Stand-in for the Megvii (Face++) liveness detection SDK (com.megvii.livenessdetection), which no
 * registry serves and whose engine is native and licence-bound: the detector's settings;
 * the wrapper only builds the defaults.
 */
package com.megvii.livenessdetection;

public class DetectionConfig {
    public final long timeout;

    private DetectionConfig(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private long timeout = 10000;

        public DetectionConfig build() {
            return new DetectionConfig(this);
        }
    }
}
