package com.ctrip.ibu.localization.shark;

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;

/**
 * Runs the filters over each looked-up text; the on-device editor (SharkEditor) is one while it is
 * enabled.
 */
public class SharkFilterManager {

    /**
     * One looked-up text on its way to the caller; filters may replace rawValue.
     */
    public static class SharkRequest {
        private final SharkDescription description;
        private String rawValue;

        public SharkRequest(SharkDescription description, String rawValue) {
            this.description = description;
            this.rawValue = rawValue;
        }

        public SharkDescription getDescription() {
            return description;
        }

        public String getRawValue() {
            return rawValue;
        }

        public void setRawValue(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    /**
     * Returns the text after all filters have run.
     */
    public static String filter(SharkDescription description, String value) {
        SharkRequest request = new SharkRequest(description, value);
        if (SharkEditor.INSTANCE.getEnable()) {
            SharkEditor.INSTANCE.execute(request);
        }
        return request.getRawValue();
    }
}
