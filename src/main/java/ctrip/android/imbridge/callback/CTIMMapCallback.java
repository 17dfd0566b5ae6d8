/*
 * Result of CTIMMapHelper.chooseLocation: the location the user chose.
 */
package ctrip.android.imbridge.callback;

import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.map.MapModel;

public interface CTIMMapCallback {

    void onMapResult(ErrorCode code, MapModel model);
}
