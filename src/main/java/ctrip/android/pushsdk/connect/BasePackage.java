package ctrip.android.pushsdk.connect;

/**
 * A package received from the push server, typed by its "svc" number (see
 * ProtocolHandler.decodePackage).
 */
public abstract class BasePackage {

    public abstract int getService();
}
