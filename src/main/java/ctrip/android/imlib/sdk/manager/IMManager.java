/*
 * Base of the IM SDK managers. IMSDK.init gives each its context and calls doOnStart; reset
 * undoes what doOnStart set up (on logout).
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;

public abstract class IMManager {

    protected Context ctx;

    public void setContext(Context context) {
        this.ctx = context;
    }

    public abstract void doOnStart();

    public abstract void reset();
}
