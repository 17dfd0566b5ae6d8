package com.ctrip.ibu.localization.shark;

/**
 * A lookup request to a translation data source: what is asked for and where from (source, e.g.
 * "android" or "crn").
 */
public class SharkDataModel {
    private final SharkDescription description;
    private final String source;

    public SharkDataModel(SharkDescription description, String source) {
        this.description = description;
        this.source = source;
    }

    public SharkDescription getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }
}
