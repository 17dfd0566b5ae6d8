/*
 * Host map as seen by IM: lets the user choose a location, and shows a shared location.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.content.Context;
import ctrip.android.imbridge.callback.CTIMMapCallback;
import ctrip.android.imbridge.model.map.MapModel;

public abstract class CTIMMapHelper {

    public abstract void chooseLocation(Context context, CTIMMapCallback callback);

    public abstract void showLocation(Context context, MapModel model);
}
