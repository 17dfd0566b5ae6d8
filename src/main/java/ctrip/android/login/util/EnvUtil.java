/*
 * Maps the Env flags onto EnvType, checking production first, then UAT, then FAT. A non-production
 * environment that is neither UAT nor FAT still comes back as PRO. LPT is never returned by this
 * body.
 */
package ctrip.android.login.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;

public class EnvUtil {
    public enum EnvType {
        UAT,
        FAT,
        LPT,
        PRO
    }

    public static EnvType getEnv() {
        if (ASMUtils.getInterface("0c431afecd2b99299e8a7de0313ee03a", 1) != null) {
            return (EnvType) ASMUtils.getInterface("0c431afecd2b99299e8a7de0313ee03a", 1)
                    .accessFunc(1, new Object[0], null);
        }
        EnvType cur = EnvType.PRO;
        if (!Env.isProductEnv()) {
            if (Env.isUAT()) {
                cur = EnvType.UAT;
            } else if (Env.isFAT()) {
                cur = EnvType.FAT;
            }
        }
        return cur;
    }
}
