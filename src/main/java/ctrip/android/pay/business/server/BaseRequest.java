/*
 * A request object that holds what it needs and sends itself when build() is called.
 */
package ctrip.android.pay.business.server;

public abstract class BaseRequest {

    /** Sends the request. */
    public abstract void build();
}
