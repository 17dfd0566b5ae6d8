/*
 * Host self-help menu data for IM+ chats: the menu of a service, order actions and FAQ.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.model.selfmenu.DataRequestModel;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;

public abstract class CTIMPlusSelfHelpMenuHelper {

    public abstract void getMenuModel(int serviceId, CTIMPlusSelfHelpCallback<MenuDescModel> callback);

    public abstract void getOrderMenuData(DataRequestModel requestModel, CTIMPlusSelfHelpCallback<OrderDataModel> callback);

    public abstract void getFAQMenuData(DataRequestModel requestModel, CTIMPlusSelfHelpCallback<FAQDataModel> callback);
}
