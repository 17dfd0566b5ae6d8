/*
 * Host app information as seen by IM: HTTP version, source id, client id, context and version.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.content.Context;

public abstract class CTIMAPPInfoHelper {

    public abstract String currentHttpVersion(String version);

    public abstract String currentSourceID(String sourceID);

    public abstract String getClientID();

    public abstract Context getApplicationContext();

    public abstract String getVersionName(Context context);

    public abstract boolean useNewIMList();
}
