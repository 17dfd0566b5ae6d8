/*
 * An order offered in the self-help menu with the actions the user can take on it.
 */
package ctrip.android.imbridge.model.selfmenu;

import java.util.List;

public class ActionOrder {

    public String orderId;
    public String title;
    public List<Action> actions;

    public static class Action {
        public String title;
        public String url;
    }
}
