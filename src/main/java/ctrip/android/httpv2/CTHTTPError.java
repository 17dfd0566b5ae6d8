package ctrip.android.httpv2;

import ctrip.foundation.ProguardKeep;

/** A failed request: the normalized exception, the HTTP status if one was received. */
@ProguardKeep
public class CTHTTPError<T extends CTHTTPRequest> {
    public CTHTTPException exception;
    public int statusCode = -1;
    public boolean fromOnRoad;

    @Override
    public String toString() {
        return "CTHTTPError{statusCode=" + statusCode + ", fromOnRoad=" + fromOnRoad + ", exception=" + exception + "}";
    }
}
