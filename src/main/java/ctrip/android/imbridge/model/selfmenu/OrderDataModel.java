/*
 * Order actions of the self-help menu: the title shown, whether the menu opens by itself, and
 * the order with its actions.
 */
package ctrip.android.imbridge.model.selfmenu;

public class OrderDataModel {

    public String displayTitle;
    public boolean isAutoShow;
    public ActionOrder orderInfo;
}
