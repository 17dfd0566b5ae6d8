/*
 * Describes the self-help menu of an IM+ chat: which service loads the order actions and which
 * the FAQ (menuInfo, parsed from the corporate config), and the service that lists the user's
 * orders when another order is chosen (chooseOrder).
 */
package ctrip.android.imbridge.model.selfmenu;

public class MenuDescModel {

    public MenuInfo menuInfo;
    public String chooseOrder;

    public static class MenuInfo {
        public MenuModel orderAction;
        public MenuModel faqInfo;
    }

    public static class MenuModel {
        public String soaUrl;
    }
}
