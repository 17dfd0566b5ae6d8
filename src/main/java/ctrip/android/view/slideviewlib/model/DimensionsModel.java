/*
 * toJSONObject builds a fresh object on each call and reads the device-info source from the
 * CheckLoginConfig singleton at that moment. A source set later therefore applies from the next
 * request on.
 */
package ctrip.android.view.slideviewlib.model;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.view.slideviewlib.CheckLoginConfig;

/**
 * The device details sent (encrypted) with every captcha request; taken from the login module's
 * device-info source when it set one, else from the system.
 */
public class DimensionsModel {

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        CheckLoginConfig.IDeviceInfoConfigSource source = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        try {
            // With a source, fourteen keys are written from its getters. org.json's put removes
            // the key when given a null value, so a getter returning null leaves that key out.
            if (source != null) {
                json.put("env_android_id", source.getEnvAndroidID());
                json.put("env_device_name", source.getEnvDeviceName());
                json.put("app_ver", source.getAppVer());
                json.put("os_name", source.getOsName());
                json.put("os_ver", source.getOsVer());
                json.put("gps_longitude", source.getGpsLongitude());
                json.put("gps_latitude", source.getGpsLatitude());
                json.put("client", source.getClient());
                json.put("idfa", source.getIdfa());
                json.put("uid", source.getUid());
                json.put("mac", source.getMac());
                json.put("carrier", source.getCarrier());
                json.put("device_name", source.getDeviceName());
                json.put("env_serial_num", source.getEnvSerialNum());
            } else {
                // Without a source, only three keys are sent, under the same names the source
                // would fill.
                json.put("os_name", "Android");
                json.put("os_ver", Build.VERSION.RELEASE);
                json.put("device_name", Build.MODEL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
