/*
 * One mobile config entry as the IM code sees it: its category and its content (usually JSON).
 */
package ctrip.android.imbridge.model.mobileconfig;

public class ConfigModel {

    public String category;
    public String configContent;
}
