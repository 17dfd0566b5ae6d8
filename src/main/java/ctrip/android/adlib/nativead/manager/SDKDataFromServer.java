/*
 * Builds a JSON request for native ads, posts it to the ad endpoint and hands the server's reply
 * to an AdRequestCallback. getDataFromServer fills the body with a new unique id, fixed type and
 * version fields, the test flag, an optional needCurrentData flag, and the imps, app, device,
 * user, geo and exts sections from one shared ServerInfoUtils. getUrl picks the host from
 * ADContextHolder.isTestEnv and the config class, and ADHttpClient sends the request. Each method
 * first asks ASMUtils.getInterface for a handler under its own number. If one exists, its
 * accessFunc result is used and the body below is skipped.
 */
package ctrip.android.adlib.nativead.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.http.ADHttpClient;
import ctrip.android.adlib.http.ADHttpListener;
import ctrip.android.adlib.http.base.VolleyError;
import ctrip.android.adlib.nativead.config.TripAdSdkConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.listener.AdRequestCallback;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.ServerInfoUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDKDataFromServer class requests native ad data from the server
 *
 ***/
public class SDKDataFromServer {
    public String TAG = "SDKDataFromServer";


    /**
     * Builds every request section. It is created in the constructor and created again in
     * getDataFromServer if null, so one instance serves all requests made through this object.
     */
    private ServerInfoUtils serverInfoUtils;

    public SDKDataFromServer() {
        this.serverInfoUtils = new ServerInfoUtils();
    }

    /** get unique id**/
    private String getOnlyId() {
        if (ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",3)!=null)
            return (String) ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",3).accessFunc(3, new Object[0], this);
        //  timestamp followed by the last 12 characters of a uuid
        long currentTime = System.currentTimeMillis();
        // substring(24) keeps the final 12-character group of the 36-character UUID text. A
        // 13-digit millisecond time plus those 12 hex characters gives a 25-character id, and the
        // random part keeps ids made in the same millisecond apart.
        String rs = currentTime + UUID.randomUUID().toString().substring(24);
        return rs;
    }

    private String getUrl(TripAdSdkConfig tripAdSdkConfig,String path){
        if(ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",4)!=null)
            return (String)ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",4).accessFunc(4, new Object[]{tripAdSdkConfig,path}, this);
        StringBuffer stringBuffer = new StringBuffer();
        // Test builds choose between two staging hosts depending on whether the config is a
        // TripAdSdkSplashConfig. All other builds use the production host whatever the config
        // type.
        if(ADContextHolder.isTestEnv) {
            if(tripAdSdkConfig instanceof TripAdSdkSplashConfig)
                stringBuffer.append("http://gateway.uat.example/restapi/soa2/13916/json/tripAds");
            else
                stringBuffer.append("http://m.uat.example/restapi/soa2/13916/json/tripAds");
        }else{
            stringBuffer.append("https://m.example/restapi/soa2/13916/json/tripAds");
        }
        // path is appended as given. getDataFromServer passes an empty string, so the base
        // endpoint is used unchanged.
        return stringBuffer.append(path).toString();
    }

    /**get data from server**/
    public void getDataFromServer(final TripAdSdkConfig tripAdSdkConfig, final AdRequestCallback requestCallback) {
        if(ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",1)!=null){
            ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",1).accessFunc(1, new Object[]{tripAdSdkConfig,requestCallback}, this);
            return ;
        };
        // Passes both flags as false, so the request leaves out needCurrentData.
        getDataFromServer(tripAdSdkConfig,requestCallback,false,false);
    }

    /**get data from server**/
    public void getDataFromServer(final TripAdSdkConfig tripAdSdkConfig, final AdRequestCallback requestCallback,boolean isCurrentData, boolean notCurrentData) {
        if(ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",2)!=null){
            ASMUtils.getInterface("31daeccf36d83aa8995794258421a5c4",2).accessFunc(2, new Object[]{tripAdSdkConfig,requestCallback,Byte.valueOf(isCurrentData ? (byte) 1 : (byte) 0),Byte.valueOf(notCurrentData ? (byte) 1 : (byte) 0)}, this);
            return ;
        };
        // Fields go into this one object in order. If any step throws, the catch stops filling and
        // the request is still sent with only the fields added before that step.
        JSONObject jsonObject = new JSONObject();
        if (serverInfoUtils == null) {
            serverInfoUtils = new ServerInfoUtils();
        }
        try {
            //  ad uniqueid
            jsonObject.put("id", getOnlyId());
            //  type
            jsonObject.put("type", "NATIVE");
            //  sdk ver
            jsonObject.put("sdkVer", "1.1.7");
            //  protocol ver
            jsonObject.put("apiVer", "1.0.0");
            //  test env
            jsonObject.put("istest", ADContextHolder.isTestEnv ? "1" : 0);
            // When both flags are true, isCurrentData wins and "1" is sent. notCurrentData alone
            // sends "0", and with neither flag the key is left out.
            if(isCurrentData){
                jsonObject.put("needCurrentData", "1");
            }else if(notCurrentData){
                jsonObject.put("needCurrentData", "0");
            }
            //  imps
            JSONArray jsonArray_imp = serverInfoUtils.getImpsJSONArray(tripAdSdkConfig);
            // imps is always put. If the helper returns null, org.json's put removes the key
            // rather than storing a null.
            jsonObject.put("imps", jsonArray_imp);
            //  app
            JSONObject jsonObject_app = serverInfoUtils.getAppJSONObject();
            jsonObject.put("app", jsonObject_app);
            //  device
            JSONObject jsonObject_device = serverInfoUtils.getDeviceJSONObject();
            jsonObject.put("device", jsonObject_device);
            //  user
            JSONObject jsonObject_user = serverInfoUtils.getUserJSONObject(tripAdSdkConfig);
            // user is added only when the helper builds one for this config.
            if(jsonObject_user != null) {
                jsonObject.put("user", jsonObject_user);
            }
            //  geo
            JSONObject jsonObject_geo = serverInfoUtils.getGeoJSONObject(AdAppConfigUtil.getUserCustomizeGeo());
            // geo comes from the user-customised location held by AdAppConfigUtil and is added
            // only when the helper returns an object.
            if(jsonObject_geo != null) {
                jsonObject.put("geo", jsonObject_geo);
            }
            //  ext
            JSONArray jSONArray_ext = serverInfoUtils.getExtensionJSONArray();
            // exts is sent only when the array holds at least one entry, so an empty array never
            // reaches the server.
            if(jSONArray_ext != null && jSONArray_ext.length() > 0) {
                jsonObject.put("exts", jSONArray_ext);
            }
        } catch (Exception e) {
        }

        String url = getUrl(tripAdSdkConfig,"");
        // A replacement getUrl handler may return null. In that case no request is sent and
        // requestCallback is never called.
        if(url==null)return;

        // The anonymous listener's ASMUtils lookups use their own id, separate from the enclosing
        // class's. Both callbacks skip a null requestCallback and swallow any exception it throws.
        ADHttpClient.getInstance().jsonObjectRequest(url, jsonObject, new ADHttpListener<JSONObject>() {
            @Override
            public void onFailed(VolleyError error) {
                if(ASMUtils.getInterface("2cbbed3e701eb3cd65d231c45b99dba8",2)!=null){
                    ASMUtils.getInterface("2cbbed3e701eb3cd65d231c45b99dba8",2).accessFunc(2, new Object[]{error}, this);
                    return ;
                };
                try {
                    if (requestCallback != null) {
                        // A null error is reported as the literal string "null", so
                        // requestCallback.onFailed always gets a non-null message.
                        if (error != null) {
                            requestCallback.onFailed(error.toString());
                        }else{
                            requestCallback.onFailed("null");
                        }
                    }
                }catch( Exception e){
                }

            }

            @Override
            public void onSuccess(JSONObject result) {
                if(ASMUtils.getInterface("2cbbed3e701eb3cd65d231c45b99dba8",1)!=null){
                    ASMUtils.getInterface("2cbbed3e701eb3cd65d231c45b99dba8",1).accessFunc(1, new Object[]{result}, this);
                    return ;
                };
                try {
                    if (requestCallback != null) {
                        // Both branches pass result on unchanged, so a null body reaches onSuccess
                        // as null and the callback must handle it.
                        if (result != null) {
                            requestCallback.onSuccess(result);
                        }else{
                            requestCallback.onSuccess(null);
                        }
                    }
                }catch( Exception e){
                }
            }
        });
    }
}
