/*
 * Sets up fingerprint authentication backed by an AES key in the Android keystore. Construction
 * runs the whole setup once: it gets the manager, keystore, key generator and AES/CBC/PKCS7
 * cipher, generates the key, and initialises the cipher for encryption. Any step that fails stops
 * the setup and makes isCouldFingerAuth() return false. After that, startFingerListening and
 * stopFingerListening share one CancellationSignal, which controls a single pending authenticate
 * call.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.annotation.TargetApi
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil

import java.security.KeyStore
import java.security.KeyStoreException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * SDK版本       23<p>
 * 使用AES对称算法进行指纹识别。<p>
 *
 * 首先通过调用KeyStore.getInstance("AndroidKeyStore") 获取到keystore。<p>
 * 之后使用KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore")得到aes算法秘钥产生器。<p>
 *
 * 使用Cipher.getInstance("AES/CBC/PKCS7Padding") 生成算法实例。<p>
 *
 * 使用 keyStore.load(null) 加载密钥仓库。<p>
 * 使用 KeyGenParameterSpec.Builder() 为秘钥设置属性。<p>
 * 使用KeyGenerator.init() & generateKey() 生成新的秘钥。<p>
 *
 * 最后使用： cryptoObject =new FingerprintManager.CryptoObject(cipher) 结束初始化<p>
 *
 * 使用  fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
 * AuthenticationCallback, null) 开始指纹识别
 */
internal class AndroidFingerAuthentication(private val context: Context) {
    private var fingerprintManager: FingerprintManager? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cipher: Cipher? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Must stay below the nullable fields. Kotlin runs initializers in declaration order, so if it
     * came earlier, their later "= null" initializers would wipe what initFingerprintVariable
     * assigned.
     */
    private val isCouldFingerAuth = initFingerprintVariable(context)

    @TargetApi(Build.VERSION_CODES.M)
    private fun initFingerprintVariable(context: Context): Boolean {
        fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            LogUtil.e("KeyStore getInstance failed.")
            return false
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore")
        } catch (e: Exception) {
            LogUtil.e("KeyGenerator getInstance failed.")
            return false
        }
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: Exception) {
            LogUtil.e("Cipher getInstance failed.")
            return false
        }
        try {
            // The keystore has to be loaded before getKey can read the key back from it.
            keyStore?.load(null)
            // Because user authentication is required, the key, and so the cipher, can only be
            // used through a successful fingerprint match made with the CryptoObject.
            keyGenerator?.init(KeyGenParameterSpec.Builder(FINGER_KEY,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())
            // Generates a key under FINGER_KEY each time an instance is constructed.
            keyGenerator?.generateKey()
        } catch (e: Exception) {
            LogUtil.e("keyGenerator init failed.")
            return false
        }
        try {
            val key = keyStore?.getKey(FINGER_KEY, null) as? SecretKey
            cipher?.init(Cipher.ENCRYPT_MODE, key)
        } catch (e: Exception) {
            LogUtil.e("cipher init failed.")
            return false
        } catch (e: AssertionError) {
            CtripActionLogUtil.logTrace("o_pay_finger_cipher_init_failure", e.message)
            return false
        }
        if (cipher != null) {
            cryptoObject = FingerprintManager.CryptoObject(cipher!!)
        }
        return true
    }

    fun isCouldFingerAuth(): Boolean {
        return isCouldFingerAuth
    }

    val isFingerPrintEnabled: Boolean
        get() = fingerprintManager?.isHardwareDetected ?: false

    val isFingerPrintRegister: Boolean
        get() = fingerprintManager?.hasEnrolledFingerprints() ?: false

    fun startFingerListening(callback: FingerprintManager.AuthenticationCallback) {
        // Returns silently when no hardware is present. Enrolment and isCouldFingerAuth() are not
        // checked here.
        if (!isFingerPrintEnabled) {
            return
        }
        // Each call replaces the stored signal, so stopFingerListening cancels only the most
        // recent request.
        cancellationSignal = CancellationSignal()
        try {
            // Flags are 0, and a null handler delivers the callbacks on the main looper.
            fingerprintManager?.authenticate(cryptoObject, cancellationSignal, 0, callback, null)
        } catch (e: Throwable) {
            // A failed start cancels the signal, leaving no pending request behind.
            PayLogUtil.logException(e, null)
            stopFingerListening()
        }
    }

    fun stopFingerListening() {
        cancellationSignal?.cancel()
        // Clearing the signal makes repeated stop calls do nothing.
        cancellationSignal = null
    }

    companion object {
        private const val FINGER_KEY = "finger_key"
    }
}
