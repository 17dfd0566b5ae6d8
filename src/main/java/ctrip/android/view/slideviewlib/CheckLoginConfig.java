/*
 * Keeps one process-wide provider of device and environment values behind a lazily created
 * singleton. A caller registers an IDeviceInfoConfigSource with setDeviceIndoConfig, and other
 * code reads it back with getDeviceInfoConfigSource, which returns null until one has been set.
 * Each method first defers to an ASMUtils replacement when one is registered.
 */
package ctrip.android.view.slideviewlib;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 风控二次校验配置
 */

public class CheckLoginConfig {

    /**
     * Null until setDeviceIndoConfig is called; a later call replaces it.
     */
    private IDeviceInfoConfigSource deviceInfoConfigSource;

    private static CheckLoginConfig checkLoginConfig;

    /**
     * Created lazily on the first call with no locking.
     */
    public static CheckLoginConfig getInstance() {
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",1)!=null)
            return (CheckLoginConfig)ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",1).accessFunc(1, new Object[]{},null);
        
        if(checkLoginConfig == null) {
            checkLoginConfig = new CheckLoginConfig();
        }
        return checkLoginConfig;
    }

    public IDeviceInfoConfigSource getDeviceInfoConfigSource() {
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",3)!=null)
            return (IDeviceInfoConfigSource)(ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",3).accessFunc(3, new Object[]{},this));
        
        return deviceInfoConfigSource;
    }

    public void setDeviceIndoConfig(IDeviceInfoConfigSource deviceInfoConfigSource) {
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",2)!=null) {
            ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544",2).accessFunc(2, new Object[]{deviceInfoConfigSource},this);
            return;
        }
        
        this.deviceInfoConfigSource = deviceInfoConfigSource;
    }

    /**
     * Supplies each device or environment value as a string.
     */
    public interface IDeviceInfoConfigSource {
        String getEnvAndroidID();

        String getEnvDeviceName();

        String getAppVer();

        String getOsName();

        String getOsVer();

        String getGpsLongitude();

        String getGpsLatitude();

        String getClient();

        String getIdfa();

        String getUid();

        String getMac();

        String getCarrier();

        String getDeviceName();

        String getEnvSerialNum();
    }
}
