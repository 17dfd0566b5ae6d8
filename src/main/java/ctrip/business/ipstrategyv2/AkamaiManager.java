/*
 * Decides whether the accelerated host is in use and resolves that host to an IP. isAkamaiEnable
 * returns true when the static onlyAkamai flag is set. Otherwise it returns the enable field of
 * the AkamaiConfig from CommConfig's SOTP switch provider. lookupAkamaiAcceleration runs
 * resolveHostAddresses on a background thread and reports the first address, or an error text,
 * through LookupAkamaiResult. onlyAkamai is shared process-wide with no locking: setOnlyAkamai
 * writes it, and isOnlyAkamai and isAkamaiEnable read it. Each method first hands the call to a
 * handler from ASMUtils.getInterface when one exists.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Akamai manager
 */
public class AkamaiManager {

    public static final String AKAMAI_DEFAULT_ADDRESS = "mobileap.example";

    /**
     * Value holder returned by the switch provider's akamaiConfig(). Within this class only
     * isAkamaiEnable reads it, and only its enable field.
     */
    @ProguardKeep
    public static class AkamaiConfig {
        public boolean enable;
        public String akamaiHost;
    }

    /**
     * Starts false and changes only through setOnlyAkamai.
     */
    private static boolean onlyAkamai;

    public static boolean isAkamaiEnable() {
        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 4) != null) {
            return (boolean) ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 4).accessFunc(4, new Object[0], null);
        }
        // The flag overrides the remote config, so this returns true even when the provider or its
        // config is null.
        if (onlyAkamai) {
            return true;
        }
        // A missing provider or a missing config both count as disabled.
        if (CommConfig.getInstance().getSOTPSwitchProvider() == null) {
            return false;
        }
        if (CommConfig.getInstance().getSOTPSwitchProvider().akamaiConfig() == null) {
            return false;
        }
        AkamaiConfig ac = CommConfig.getInstance().getSOTPSwitchProvider().akamaiConfig();
        return ac.enable;
    }

    public static boolean isAkamaiIP(String ip) {
        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 1) != null) {
            return (boolean) ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 1).accessFunc(1, new Object[]{ip}, null);
        }
        // Only the default host constant matches, compared without case, so "MOBILEAP.EXAMPLE" is
        // true and any other host is false.
        return StringUtil.equalsIgnoreCase(ip, AKAMAI_DEFAULT_ADDRESS);
    }

    public static boolean isOnlyAkamai() {
        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 3) != null) {
            return (boolean) ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 3).accessFunc(3, new Object[0], null);
        }
        return onlyAkamai;
    }

    public static String[] resolveHostAddresses(String domain) throws UnknownHostException {
        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 6) != null) {
            return (String[]) ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 6).accessFunc(6, new Object[]{domain}, null);
        }
        // Blocks for the DNS lookup and throws UnknownHostException when the name cannot be
        // resolved. An empty result array leaves the return value null.
        InetAddress[] addressesIP = InetAddress.getAllByName(domain);
        String[] addressStr = null;
        if (addressesIP != null && addressesIP.length > 0) {
            addressStr = new String[addressesIP.length];
            for (int i = 0; i < addressesIP.length; i++) {
                addressStr[i] = addressesIP[i].getHostAddress();
            }
        }
        return addressStr;
    }

    public static void setOnlyAkamai(boolean onlyAkamai) {

        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 2) != null) {
            ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 2).accessFunc(2, new Object[]{new Byte(onlyAkamai ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        AkamaiManager.onlyAkamai = onlyAkamai;
    }


    /**
     * The callback runs on the background thread, not on the caller's thread.
     */
    public static void lookupAkamaiAcceleration(final String host, final LookupAkamaiResult callback) {

        if (ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 5) != null) {
            ASMUtils.getInterface("aa9e3555462e485dca6c29c91202e1e4", 5).accessFunc(5, new Object[]{host,callback}, null);
            return;
        }
        // A null callback returns before any lookup, because no result could be delivered.
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The inner run also checks its own handler, passing the Runnable itself as the
                // target.
                if (ASMUtils.getInterface("2c721dad03b06c8119ddd3c787d7c4ff", 1) != null) {
                    ASMUtils.getInterface("2c721dad03b06c8119ddd3c787d7c4ff", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String ip = "";
                String errorMessage = "";
                try {
                    // Only the first resolved address is reported, so [a, b] gives a.
                    String[] ips = resolveHostAddresses(host);
                    if (ips != null && ips.length > 0) {
                        ip = ips[0];
                    }
                } catch (Exception e) {
                    // On any exception ip stays empty, so the check below replaces this message
                    // with "empty ip".
                    errorMessage = e.getMessage();
                }
                // The callback therefore gets either a non-empty ip with an empty message, or an
                // empty ip with "empty ip".
                if (TextUtils.isEmpty(ip)) {
                    errorMessage = "empty ip";
                }
                callback.onResult(ip, errorMessage);
            }
        });
    }


    /**
     * Receives the lookup outcome on a background thread. The ip is never null and is empty on
     * failure.
     */
    public interface LookupAkamaiResult {

        void onResult(String ip, String errorMessage);
    }
}
