/*
 * Delivers a mobile config model once the host's config is ready.
 */
package ctrip.android.imbridge.callback;

import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

public interface CTIMMobileConfigCallback {

    void onResult(ConfigModel configModel);
}
