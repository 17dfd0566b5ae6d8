package com.ctrip.apm.lib.provider;

/**
 * What kind of page a page is, as the reports name it.
 */
public enum PageType {
    NATIVE("native"), CRN("crn"), H5("h5"), OTHER("other");

    private final String name;

    PageType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
