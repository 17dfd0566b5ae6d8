/*
 * Host mobile config as seen by IM: a config model per category, now or once config is ready.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

public abstract class CTIMMobileConfigHelper {

    public abstract ConfigModel getMobileConfigModelByCategory(String category);

    public abstract void getMobileConfigModelByCategoryWhenReady(String category, CTIMMobileConfigCallback callback);
}
