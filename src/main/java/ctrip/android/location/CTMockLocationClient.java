package ctrip.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;

/**
 * A locating client fed with a fixed coordinate (the debug mock or the system's last known fix)
 * instead of a location SDK; it reports that coordinate as soon as locating starts.
 */
public class CTMockLocationClient extends CTBaseLocationClient {
    private final CTCoordinate2D mockCoordinate;

    public CTMockLocationClient(Context context, CTCoordinate2D mockCoordinate) {
        super(context, mockCoordinate == null ? null : mockCoordinate.provider);
        this.mockCoordinate = mockCoordinate;
    }

    @Override
    public void startLocating() {
        if (mockCoordinate == null) {
            notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
            return;
        }
        CTCoordinate2D coordinate = mockCoordinate.clone();
        coordinate.provider = provider;
        coordinate.fromCache = false;
        CTLocationUtil.setCachedCoordinate(coordinate);
        notifyCoordinateSuccess(coordinate, false);
    }

    /** Never registered with a location SDK, so no SDK fix arrives here. */
    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}
