/*
 * Result of a VoIP call placed through CTIMVoIPHelper.
 */
package ctrip.android.imbridge.callback;

import ctrip.android.imbridge.model.voip.CTIMVoIPResult;

public interface CTIMVoIPCallback {

    void onVoIPBack(CTIMVoIPResult result);
}
