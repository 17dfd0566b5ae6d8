/*
 * Wraps the binder-based authentication service for app code, handling fingerprint and other
 * biometric identification. Static helpers look up the service by name and answer one-off
 * questions: enabled state, supported types, version and signature checks. open() builds an
 * instance that registers an IAuthenticationClient callback with the service and watches the
 * service for death. Service callbacks are posted to an EventHandler on the main looper, which
 * turns them into IdentifyListener calls. One identify session's listener, user data and pending
 * timeout message are shared between startIdentify, the handler, abort and release.
 */
package com.huawei.securitymgr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class HwFingerprintAuth {

    public static final int AU_TYPE_FINGERPRINT = 1;
    public static final int AU_TYPE_IRIS = 3;
    public static final int AU_TYPE_VOICEPRINT = 2;
    /**
     * Negative AUTH_ERR values are returned by startIdentify or passed as the id argument of
     * onResult when no template matched.
     */
    public static final int AUTH_ERR_FAIL = -1;
    public static final int AUTH_ERR_HARDWARE = -4;
    public static final int AUTH_ERR_ID_NOT_EXIST = -5;
    public static final int AUTH_ERR_NOT_ENABLED = -2;
    public static final int AUTH_ERR_NOT_ENROLLED = -3;
    public static final int AUTH_OK = 0;
    private static final int FINGERPRINT_NO_MATCH_MIN_TIMEOUT = 0;
    private static final String FINGERRINT_SETTING_ACTION = "com.android.settings.fingerprint.FingerprintSettings";
    /**
     * "what" codes that the service sends through IAuthenticationClient.onMessage and EventHandler
     * dispatches; MSG_IDENTIFY_TIMEOUT is also posted locally as a delayed message.
     */
    public static final int MSG_ENROLMENT_DONE = 5;
    public static final int MSG_ENROL_PROGRESS = 4;
    public static final int MSG_FINGER_PRESENT = 2;
    public static final int MSG_FINGER_UP = 3;
    public static final int MSG_IDENTIFY_MATCH = 6;
    public static final int MSG_IDENTIFY_NO_MATCH = 7;
    public static final int MSG_IDENTIFY_TIMEOUT = 8;
    public static final int MSG_WAITING_FINGER = 1;
    private static final String MANAGER_VERSION_NAME = "6.1.103";
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn2ncKrQzqtK6tVb6ACLS\rJ7ABW97FIwQ/VCIu/dybV+nfMaoL0Wu8XfSCT/Yz6A+zSAbANeZdP7FEunFrbf26\rlDjYn4dke2y4DssXoB8hVK8xc0wlBvBJnR9SjwNG+gWve+EVRzXLecNo3FgFvPtR\rhc8b2Abz0kV2eAbBBNk2ojlyPwWCLkHuueoBUp3u5fDY8vBD59ggZNIzoDa6ELQJ\rQPpQQtpdpGgTOJGjJ/J6Czo083Q31WOKUQwOAp89RNoEhyXIoZPBceaLEaRpDe2s\r0EBlqF/K7lalgbsBX0tVFHHms9wHRBk9lsfDNp9Fc3FYG1OoFLXQK3iS3DGYD0v2\rowIDAQAB\r";
    /**
     * Result codes passed as the first argument of IdentifyListener.onResult, either directly or
     * after resultAdapter maps a service code.
     */
    public static final int RESULT_ISIDENTIFYING = 2006;
    public static final int RESULT_NOT_ENABLED = 2004;
    public static final int RESULT_NOT_ENROLLED = 2003;
    public static final int RESULT_NO_MATCH = 2002;
    public static final int RESULT_SENSOR_ERROR = 2005;
    public static final int RESULT_SERVICE_CRASHED = 2101;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_TIMEOUT = 2001;
    public static final int RESULT_UNKNOWN = 2020;
    public static final int RESULT_USER_CANCEL = 2000;
    public static final int SIGN_KEY_TYEP_COMMONE_KEY = 0;
    public static final int SIGN_KEY_TYEP_PRIVATE_KEY = 1;
    /**
     * Status codes passed as the first argument of IdentifyListener.onStatus while a finger is
     * awaited, present or lifted.
     */
    public static final int STATUS_INPUTTING = 2;
    public static final int STATUS_INPUT_COMPLETED = 3;
    public static final int STATUS_WAITING_FOR_INPUT = 1;
    private static final String TAG = "HwFingerprintAuth";
    public static final int VERSION_TYPE_MANAGER = 1;
    public static final int VERSION_TYPE_SERVICE = 0;
    /**
     * Type passed to the service's open call; getAuthenticationState reuses it for the enabled
     * query.
     */
    private int mAuthenticationType;
    private IAuthenticationClient mClient;
    /**
     * Assigned only after the service accepts the client, so it stays null if the constructor
     * throws.
     */
    private EventHandler mEventhHandler;
    private IAuthenticationService mService;
    /**
     * Listener of the most recent startIdentify call; a newer call replaces it, and it is never
     * cleared.
     */
    private IdentifyListener mIdentifyListener;
    /**
     * Opaque value echoed back to the listener in every callback; it is -1 until an identify call
     * sets it.
     */
    private int mUserData = -1; // 0xffffffff
    /**
     * Linked in the constructor and unlinked in release; if the service process dies, the current
     * listener gets RESULT_SERVICE_CRASHED with AUTH_ERR_FAIL.
     */
    private IBinder.DeathRecipient mAuServiceDeathRecipient = new IBinder.DeathRecipient() {

        public void binderDied() {
            Log.e(TAG, "xFinger--authentication service binderDied");
            if (HwFingerprintAuth.this.mIdentifyListener != null) {
                HwFingerprintAuth.this.mIdentifyListener.onResult(
                        RESULT_SERVICE_CRASHED, AUTH_ERR_FAIL,
                        HwFingerprintAuth.this.mUserData, -1);
            }
        }
    };

    /**
     * Service callbacks arrive on a binder thread and are re-posted as Messages so listener code
     * runs on the given looper. If the service's open call returns false, a RuntimeException is
     * thrown, and open() turns that into a null result. The death link is added only after a
     * successful open.
     */
    private HwFingerprintAuth(IAuthenticationService service, Looper looper,
            int authenticationType) throws RemoteException {
        mService = service;
        EventHandler eventHandle = new EventHandler(looper);
        mAuthenticationType = authenticationType;
        mClient = new IAuthenticationClient.Stub() {

            public void onMessage(int msg, int arg0, int arg1, byte arg2[])
                    throws RemoteException {
                mEventhHandler.sendMessage(mEventhHandler.obtainMessage(msg,
                        arg0, arg1, arg2));
            }
        };
        if (!mService.open(mClient, authenticationType)) {
            Log.e(TAG, "!mService.open(mClient, authenticationType)");
            throw new RuntimeException();
        } else {
            mEventhHandler = eventHandle;
            mService.asBinder().linkToDeath(mAuServiceDeathRecipient, 0);
            return;
        }
    }

    /**
     * Looks up the named system service on every call; the result is null when the service is not
     * registered.
     */
    private static IAuthenticationService getAuthenticationService() {
        IBinder b =  ServiceManager.getService("authentication_service");
        return IAuthenticationService.Stub.asInterface(b);
    }

    /**
     * Returns false both when the service is missing and when the remote call fails, so false does
     * not tell "disabled" apart from "unavailable".
     */
    public static boolean getEnabled(int authentication) {
        IAuthenticationService service = getAuthenticationService();
        if (service == null)
            return false;
        boolean result = false;
        try {
            result = service.getEnable(authentication);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses type 1, which is AU_TYPE_FINGERPRINT.
     */
    public static boolean getEnabled() {
        return getEnabled(1);
    }

    /**
     * Returns an empty array when the service is missing or the call fails; otherwise it passes
     * the service's array through unchanged.
     */
    public static int[] getSupportedTypes() {
        IAuthenticationService as = getAuthenticationService();
        if (as == null)
            return new int[0];
        int supportedTypes[] = null;
        try {
            supportedTypes = as.getAuthenticateSupportTypes();
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
        return supportedTypes;
    }

    /**
     * versionType 0 reads the versionName of the installed package named like this class's
     * package, or null if that package is not found. 1 returns the fixed MANAGER_VERSION_NAME
     * constant. Any other value logs and returns null.
     */
    public static String getVersion(Context context, int versionType) {
        String versionName = null;
        if (versionType == 0) {
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.securitymgr",PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String logInfo = "getVersion, service versionName = "
                    + versionName;
        } else if (1 == versionType) {
            versionName = MANAGER_VERSION_NAME;
        } else {
            Log.e(TAG, "invalid version type");
        }
        return versionName;
    }

    public static String getVersion(Context context) {
        return getVersion(context, 0);
    }

    /**
     * Linear scan of the supported types. For example, if the service reports [1, 3],
     * isSupported(3) is true and isSupported(2) is false.
     */
    public static boolean isSupported(int authentication) {
        int supportedTypes[] = getSupportedTypes();
        if (supportedTypes == null)
            return false;
        for (int i = 0; i < supportedTypes.length; i++)
            if (authentication == supportedTypes[i])
                return true;

        return false;
    }

    public static boolean isSupported() {
        return isSupported(1);
    }

    /**
     * Decodes the embedded Base64 text as an X.509 SubjectPublicKeyInfo and builds an RSA key from
     * it. Any of the caught failures gives null instead of an exception.
     */
    private static RSAPublicKey loadPublicKey() {
        RSAPublicKey publicKey = null;
        try {
            byte[] keyData = Base64.decode(PUBLIC_KEY.getBytes("UTF-8"), 0);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKy = keyFactory.generatePublic(x509KeySpec);
            publicKey = (RSAPublicKey) pubKy;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Callbacks are bound to the main looper, so listener methods run on the main thread. Returns
     * null if the service is missing or the constructor throws, for example when the service's
     * open call is rejected.
     */
    public static HwFingerprintAuth open(int authenticationType) {
        IAuthenticationService binder = getAuthenticationService();
        if (binder == null) {
            Log.e(TAG, "HwFingerprintAuth open failed: the AuthenticationService is null");
            return null;
        }
        Looper looper = Looper.getMainLooper();
        if (looper == null)
            Log.e(TAG, "HwFingerprintAuth open failed: looper is null!");
        try {
            HwFingerprintAuth auth = new HwFingerprintAuth(binder, looper, authenticationType);
            return auth;
        } catch (Exception e) {
            Log.e(TAG, "HwFingerprintAuth open exception");
            e.printStackTrace();
        }
        return null;
    }

    public static HwFingerprintAuth open() {
        return open(1);
    }

    /**
     * The pending local timeout is cancelled first so it cannot fire after the session ends and
     * report a spurious RESULT_TIMEOUT. Remote failures are only printed.
     */
    public void abort() {
        if (mEventhHandler != null) {
            mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        }
        try {
            mService.abort(mClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getAssociation(String packageName) {
        boolean result = false;
        try {
            result = mService.getAssociation(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps each state type to 1 (ready/ok/enabled) or 0, and unknown types to -1. For hardware and
     * device key, a service state of 0 means OK: for example, getAuthenticationState(1) with the
     * service returning 0 gives 1, STATE_HARDWARE_OK. A remote failure gives -1. The template
     * state is 1 only when getIds returns a non-null, non-empty array.
     */
    public int getAuthenticationState(int stateType) {
        boolean enabled = false;
        int authenticationState = 0;
        switch (stateType) {
        default:
            authenticationState = -1;
            break;

        case STATE_TYPE_ENABLED: // '\0'
            enabled = getEnabled(mAuthenticationType);
            authenticationState = enabled ? 1 : 0;
            break;

        case STATE_TYPE_HARDWARE: // '\001'
            try {
                authenticationState = mService.getAuthenticationState(1) != 0 ? 0 : 1;
            } catch (RemoteException e) {
                e.printStackTrace();
                authenticationState = -1;
            }
            break;

        case STATE_TYPE_TEMPLATE: // '\002'
            int[] ids = getIds();
            authenticationState = 0;
            if (ids != null && ids.length > 0)
                authenticationState = 1;
            break;

        case STATE_TYPE_DEVICE_KEY: // '\003'
            try {
                authenticationState = mService.getAuthenticationState(3) != 0 ? 0 : 1;
            } catch (RemoteException e) {
                e.printStackTrace();
                authenticationState = -1;
            }
            break;
        }
        return authenticationState;
    }

    public String getDescription(int id) {
        String result = null;
        try {
            result = mService.getDescription(mClient, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public byte[] getIdentifySignedData() {
        byte[] result = null;
        try {
            result = mService.getIdentifySignedData(mClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * On remote failure this returns an empty array; otherwise the service's result is returned as
     * is.
     */
    public int[] getIds() {
        int result[] = null;
        try {
            result = mService.getIds(mClient);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
        return result;
    }

    public int[] getIds(int privacyMode) {
        int result[] = null;
        try {
            result = mService.getIdsByPrivacyMode(mClient, privacyMode);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
        return result;
    }

    /**
     * Returns 0 when the remote call fails, so 0 also stands for "could not query".
     */
    public int getPrivacyMode(int id) {
        int result = 0;
        try {
            result = mService.getPrivacyMode(mClient, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels any pending timeout, then ends this client's registration. The death link is removed
     * only when the release call returns without throwing.
     */
    public void release() {
        if (mEventhHandler != null) {
            mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        }
        try {
            mService.release(mClient);
            mService.asBinder().unlinkToDeath(mAuServiceDeathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null context. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * the settings screen.
     */
    public static void startRigesterFinger(Context context) {
        if (context == null) {
            return;
        } else {
            Intent intent = new Intent();
            intent.setAction(FINGERRINT_SETTING_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
    }

    /**
     * Rejects null ids or a null listener with AUTH_ERR_FAIL before touching any state. A positive
     * timeout posts MSG_IDENTIFY_TIMEOUT: with timeout 5000, the listener gets RESULT_TIMEOUT
     * after 5 s unless a match or no-match arrives first. A timeout of zero or less means no local
     * timeout. Listener and userData are stored before the remote call so that early callbacks can
     * reach them. The result is -1 if the remote call throws.
     */
    public int startIdentify(
            IdentifyListener listener, int timeout, int[] ids, int userData) {
        if (ids == null || listener == null)
            return AUTH_ERR_FAIL;
        mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        if (timeout > 0) {
            String logInfo = (new StringBuilder())
                    .append("startIdentify send message timeout after ")
                    .append(timeout).append(" ms").toString();
            Message msg = mEventhHandler.obtainMessage(MSG_IDENTIFY_TIMEOUT);
            mEventhHandler.sendMessageDelayed(msg, timeout);
        }
        mIdentifyListener = listener;
        mUserData = userData;
        int result = -1;
        try {
            result = mService.startIdentify(mClient, ids, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (result < AUTH_OK) {
            mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        }
        return result;
    }

    /**
     * Same flow as startIdentify, but it passes the caller's challenge and key type 1
     * (SIGN_KEY_TYEP_PRIVATE_KEY) so the service signs the result. The signed bytes can be fetched
     * afterwards with getIdentifySignedData.
     */
    public int startIdentifyWithSign(IdentifyListener listener, int timeout,
            int[] ids, int userData, byte[] challenge) {
     if (ids == null || listener == null)
         return AUTH_ERR_FAIL;
     mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
     if (timeout > 0) {
         String logInfo = (new StringBuilder())
                 .append("startIdentify send message timeout after ")
                 .append(timeout).append(" ms").toString();
         Message msg = mEventhHandler.obtainMessage(MSG_IDENTIFY_TIMEOUT);
         mEventhHandler.sendMessageDelayed(msg, timeout);
     }
     mIdentifyListener = listener;
     mUserData = userData;
     int result = -1;
     try {
         result = mService.startIdentifyForSign(mClient, ids, challenge,
                 HwFingerprintAuth.SIGN_KEY_TYEP_PRIVATE_KEY);
     } catch (RemoteException e) {
         e.printStackTrace();
     }
     if (result < AUTH_OK) {
         mEventhHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
     }
     return result;
    }

    /**
     * The signed message is origin followed by the bytes of "packageName:id" in the platform
     * default charset. For example, 32 origin bytes with package "a.b" and id 7 append "a.b:7" to
     * give a 37-byte buffer. The signature is checked as SHA256withRSA against the embedded key.
     * context must be non-null. Null inputs and the caught exceptions all yield false.
     */
    public static boolean verifySignature(Context context, byte[] signature,
            byte[] origin, int id) {
        boolean result = false;
        if (signature == null || origin == null)
            return false;
        RSAPublicKey publicKey = loadPublicKey();
        String packageName = context.getPackageName();
        String subStr = (new StringBuilder()).append(packageName).append(":")
                .append(id).toString();
        byte byteSign[] = new byte[origin.length + subStr.getBytes().length];
        System.arraycopy(origin, 0, byteSign, 0, origin.length);
        System.arraycopy(subStr.getBytes(), 0, byteSign, origin.length,
                subStr.getBytes().length);
        try {
            Signature signatureCheck = Signature.getInstance("SHA256withRSA");
            signatureCheck.initVerify(publicKey);
            signatureCheck.update(byteSign);
            result = signatureCheck.verify(signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the looper passed to the constructor and is the only place listener callbacks are
     * made, apart from binderDied.
     */
    public class EventHandler extends Handler {
        private final int EIDENTIFY_FAILED_CAPTURE_IMAGE_ERROR = 2006;

        private final int EIDENTIFY_FAILED_ISIDENTIFYING = 2005;
        private final int IDENTIFY_NOMATCH = 2001;
        private final int IDENTIFY_NOMATCH_IOEXCEPTION = 2003;
        private final int IDENTIFY_NOMATCH_INTERRUPTEXCEPTION = 2004;
        private final int IDENTIFY_NOMATCH_TEMPLATEISNULL = 2002;

        public EventHandler(Looper looper) {
            super(looper);

        }

        /**
         * Enrolment messages and unknown codes are ignored. Status callbacks always pass -1 as the
         * last argument.
         */
        public void handleMessage(Message message) {
            String msg = (new StringBuilder()).append("what = ")
                    .append(message.what).toString();

            switch (message.what) {
            default:
                break;

            case MSG_WAITING_FINGER: // '\001'
                if (mIdentifyListener != null)
                    mIdentifyListener.onStatus(STATUS_WAITING_FOR_INPUT,
                            mUserData, -1);
                break;

            case MSG_FINGER_PRESENT: // '\002'
                if (mIdentifyListener != null)
                    mIdentifyListener.onStatus(STATUS_INPUTTING, mUserData, -1);
                break;

            case MSG_FINGER_UP: // '\003'
                if (mIdentifyListener != null)
                    mIdentifyListener.onStatus(STATUS_INPUT_COMPLETED,
                            mUserData, -1);
                break;

            case MSG_ENROL_PROGRESS: // '\004'
                break;

            // On a match, arg1 is passed as the id argument of onResult. Match, no-match and
            // timeout all remove the pending timeout so only one final result is reported.
            case MSG_IDENTIFY_MATCH: // '\006'
                if (mIdentifyListener != null)
                    mIdentifyListener.onResult(RESULT_SUCCESS, message.arg1,
                            mUserData, -1);
                removeMessages(MSG_IDENTIFY_TIMEOUT);
                break;

            case MSG_IDENTIFY_NO_MATCH: // '\007'
                if (mIdentifyListener != null) {
                    int result = resultAdapter(message.arg1);
                    mIdentifyListener.onResult(result, AUTH_ERR_FAIL,
                            mUserData, -1);
                }
                removeMessages(MSG_IDENTIFY_TIMEOUT);
                break;

            // After reporting the timeout, abort() also tells the service to stop the session
            // still in progress.
            case MSG_IDENTIFY_TIMEOUT: // '\b'
                if (mIdentifyListener != null)
                    mIdentifyListener.onResult(RESULT_TIMEOUT, AUTH_ERR_FAIL,
                            mUserData, -1);
                removeMessages(MSG_IDENTIFY_TIMEOUT);
                abort();
                break;
            }
        }

        /**
         * Translates a service failure code into a listener result code; unlisted codes fall back
         * to RESULT_UNKNOWN (2020). For example, 2001 becomes 2002, the value of RESULT_NO_MATCH;
         * 2002 becomes 2003; 2004 becomes RESULT_USER_CANCEL (2000); 2005 becomes 2006; and 2003
         * or 2006 keep the initial RESULT_SENSOR_ERROR (2005).
         */
        private int resultAdapter(int result) {
            int iResultValue = RESULT_SENSOR_ERROR;

            switch (result) {
            case 2001:
                iResultValue = IDENTIFY_NOMATCH_TEMPLATEISNULL;
                break;

            case 2002:
                iResultValue = IDENTIFY_NOMATCH_IOEXCEPTION;
                break;

            case 2004:
                iResultValue = RESULT_USER_CANCEL;
                break;

            case 2003:
            case 2006:
                break;

            case 2005:
                iResultValue = EIDENTIFY_FAILED_CAPTURE_IMAGE_ERROR;
                break;

            default:
                iResultValue = RESULT_UNKNOWN;
                break;
            }
            return iResultValue;
        }
    }

    /**
     * onResult receives a RESULT code, the matched id or AUTH_ERR_FAIL, the caller's userData and
     * -1. onStatus receives a STATUS code, userData and -1.
     */
    public interface IdentifyListener {

        public abstract void onResult(int i, int j, int k, int l);

        public abstract void onStatus(int i, int j, int k);
    }

    /**
     * Values returned by getAuthenticationState for each STATE_TYPE selector.
     */
    public static final int STATE_AUTH_DISABLED = 0;
    public static final int STATE_AUTH_ENABLED = 1;
    public static final int STATE_DEVICE_KEY_ERROR = 0;
    public static final int STATE_DEVICE_KEY_READY = 1;
    public static final int STATE_HARDWARE_ERROR = 0;
    public static final int STATE_HARDWARE_OK = 1;
    public static final int STATE_TEMPLATE_NOT_EXIST = 0;
    public static final int STATE_TEMPLATE_READY = 1;
    public static final int STATE_TYPE_DEVICE_KEY = 3;
    public static final int STATE_TYPE_ENABLED = 0;
    public static final int STATE_TYPE_HARDWARE = 1;
    public static final int STATE_TYPE_TEMPLATE = 2;
}
