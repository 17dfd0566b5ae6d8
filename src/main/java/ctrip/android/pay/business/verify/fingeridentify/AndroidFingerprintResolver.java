/*
 * Reads the IDs of the fingerprints enrolled on the device from the platform FingerprintManager,
 * using reflection to call getEnrolledFingerprints and then getFingerId on each returned item. The
 * Context constructor fetches the manager, and the reflected method is looked up once and kept for
 * later calls. The no-argument constructor leaves the manager null, so getEnrolledIds then returns
 * null. Lookup and invoke failures are logged as trace events tagged with the device brand.
 */
package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndroidFingerprintResolver implements FingerprintResolver {

    public FingerprintManager fingerprintManager;
    public Context context;
    /**
     * Filled on the first successful lookup and reused afterwards; it stays null after a failed
     * lookup, so the next call tries again.
     */
    private Method mGetFpsMethod;

    public AndroidFingerprintResolver() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public AndroidFingerprintResolver(Context context) {
        this.context = context;
        fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    @Override
    public List<String> getEnrolledIds() {
        // When ASMUtils.getInterface returns an object for this key and index, the call goes to
        // its accessFunc and the body below is skipped; every method in these files opens this
        // way.
        if (ASMUtils.getInterface("be68c2e636e7ded7f6bb23195f9adf46", 1) != null) {
            return (List) ASMUtils.getInterface("be68c2e636e7ded7f6bb23195f9adf46", 1)
                    .accessFunc(1, new Object[0], this);
        }
        // 通过反射获取已录入的指纹
        if (null == fingerprintManager) return null;
        if (mGetFpsMethod == null) {
            try {
                // getDeclaredMethod searches only the manager's own runtime class, not its
                // superclasses; a miss is logged and returns null.
                mGetFpsMethod = fingerprintManager.getClass().getDeclaredMethod("getEnrolledFingerprints");
                mGetFpsMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                PayLogTraceUtil.INSTANCE.logTrace("o_pay_getEnrolledFingerprints_reflect_failure",
                        Pair.create("brand", android.os.Build.BRAND));
                return null;
            }
        }
        List fpsList = null;
        try {
            // If invoke throws, fpsList stays null and the method returns null rather than an
            // empty list.
            fpsList = (List) mGetFpsMethod.invoke(fingerprintManager);
        } catch (Exception e) {
            e.printStackTrace();
            PayLogTraceUtil.INSTANCE.logTrace("o_pay_getEnrolledFingerprints_invoke_failure",
                    Pair.create("brand", android.os.Build.BRAND));
        }
        // A null result means the lookup or the invoke failed; an empty list means no item gave a
        // usable ID.
        if (fpsList == null) return null;
        List<String> fps = new ArrayList();
        for (Object item : fpsList) {
            try {
                // The ID is turned into decimal text, so 3 becomes "3"; an item whose call or
                // Integer cast fails is logged and skipped while the rest are still read.
                Integer fid = (Integer) item.getClass().getDeclaredMethod("getFingerId").invoke(item);
                if (fid != null) fps.add(fid.toString());
            } catch (Exception e) {
                e.printStackTrace();
                PayLogTraceUtil.INSTANCE.logTrace("o_pay_getFingerId_invoke_failure",
                        Pair.create("brand", android.os.Build.BRAND));
            }
        }
        // The success code is logged only when at least one ID was collected.
        if (!CommonUtil.isListEmpty(fps)) {
            PayLogTraceUtil.INSTANCE.logCode("c_pay_get_local_fingerId_success");
        }
        return fps;
    }
}
