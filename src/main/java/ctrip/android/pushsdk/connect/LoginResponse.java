package ctrip.android.pushsdk.connect;

import org.json.JSONObject;

/**
 * The server's answer to a login (svc 2): the heartbeat interval in seconds ("alive") and how
 * long received ids and bodies may be cached.
 */
public class LoginResponse extends BasePackage {
    public final int keepAlive;
    public final long cacheIdExpire;
    public final long cacheBodyExpire;

    public LoginResponse(JSONObject json) {
        keepAlive = json.optInt(ProtocolHandler.KEY_KEEP_ALIVE, 0);
        cacheIdExpire = json.optLong(ProtocolHandler.KEY_CACHE_ID_EXPIRE, 0);
        cacheBodyExpire = json.optLong(ProtocolHandler.KEY_CACHE_BODY_EXPIRE, 0);
    }

    @Override
    public int getService() {
        return 2;
    }
}
