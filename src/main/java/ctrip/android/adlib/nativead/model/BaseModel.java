package ctrip.android.adlib.nativead.model;

import java.io.Serializable;

/**
 * Common base of the ad models handed to listeners.
 */
public class BaseModel implements Serializable, Cloneable {
    @Override
    public BaseModel clone() throws CloneNotSupportedException {
        return (BaseModel) super.clone();
    }
}
