package ctrip.android.pushsdk.connect;

/**
 * The server's answer to a heartbeat (svc 4).
 */
public class HeartbeatResponse extends BasePackage {

    @Override
    public int getService() {
        return 4;
    }
}
