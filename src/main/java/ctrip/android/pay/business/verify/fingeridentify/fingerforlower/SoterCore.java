/*
 * The Soter (TEE-backed fingerprint) pieces AndroidLowerMFingerIdentify uses on pre-M OV devices.
 * Soter needs the device's native Soter support, which this runtime doesn't have: the checks say
 * so and the tasks answer "not supported" (the code's own not-supported path).
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterCore {

    /** Whether the device has native Soter support (a Soter-capable TEE); none here. */
    public static boolean isNativeSupportSoter() {
        return false;
    }
}
