/*
 * Collects a snapshot of the running device into public fields for sending as a SenderEntity: an
 * id from StorageUtil, manufacturer, device and brand from Build, the app id and context held in
 * Gloable, and the Android ID. getEntityType tags it as a device message.
 */
package com.ctrip.testsdk.entity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ctrip.testsdk.Gloable;
import com.ctrip.testsdk.util.StorageUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceEntity extends SenderEntity {
    public DeviceEntity(HashMap<String,String> paramMap){
        deviceId = StorageUtil.getDeviceId();
        manufacturer = Build.MANUFACTURER;
        deviceName = Build.DEVICE;
        brand = Build.BRAND;
        appId = Gloable.g_AppId;
        // The SDK level is turned into text by concatenation, so 28 becomes "28".
        apiLevel = "" + Build.VERSION.SDK_INT;
        Context context = Gloable.g_Context;
        // Without a context in Gloable, androidId stays null.
        if(context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null map leaves extData null, not empty.
        if(paramMap != null){
            extData = paramMap;
        }
    }

    @Override
    public EntityType getEntityType() {
        // When ASMUtils returns a handler for this class key and index 1, that handler supplies
        // the type.
        if (ASMUtils.getInterface("169b545c8e5426cba3a297ef722e0fda", 1) != null) {
            return (EntityType) ASMUtils.getInterface("169b545c8e5426cba3a297ef722e0fda", 1).accessFunc(1, new Object[0], this);
        }
        return EntityType.MOBILE_MINI_DEVICE_MESSAGE;
    }

    public long deviceId;
    public String manufacturer;
    public String deviceName;
    public String brand;
    //appid
    public String appId;
    public String apiLevel;

    public String androidId;

    public Map<String,String> extData;
}
