/*
 * Checks that, with fingerprint pay on in the account info and an enrolled finger, a card that
 * needs the payment password brings up the fingerprint dialog before the password page. setUp
 * registers answers for account info and submit, installs an in-memory provider named
 * AndroidKeyStore so key generation and lookup work under Robolectric, and saves an RSA public key
 * with the guid sk-1 through FingerSecurityUtil. The test pays twice on one cashier: first a
 * matching finger submits with a touch-pay token that names sk-1, then the dialog's password
 * button opens the password page and the dialog goes away. tearDown removes the provider and the
 * file at its path, restores the device-support flags and clears a field on the FingerPass
 * singleton, so static state does not leak into other tests.
 */
package ctrip.android.pay.presenter;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static ctrip.android.pay.PayServerSetUp.tap;
import static ctrip.android.pay.PayServerSetUp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.foundation.util.FileUtil;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;

/**
 * Fingerprint first (PayVerifyPresenter): the account has fingerprint pay on (the account
 * info says so) and the phone has an enrolled finger, so a card that asks for the payment password
 * asks for the fingerprint first; a matching finger submits with the fingerprint token, and on a
 * later try the dialog's password button opens the password page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintFirstJobTest {
    private PayServerSetUp server;
    /**
     * Captures the static flag as it was before the test, so tearDown can put it back whatever the
     * cashier sets it to.
     */
    private final boolean fingerChecked = FingerPassUtilKt.isInitDeviceSupportFinger();
    /**
     * One provider instance per test; tearDown removes it by its name.
     */
    private final Provider keyStore = new DeviceKeyStore();

    @Before
    public void setUp() throws Exception {
        // The account info answer sets a payment password and turns touch pay on.
        PayOrderInfoService account = new PayOrderInfoService().paymentPassword("135790").touchPayOn();
        server = PayServerSetUp.start(new SotpServer(0).register(PayOrderInfoService.CODE_ACCOUNT_INFO, account)
                .register(PaySubmitService.CODE_SUBMIT, new PaySubmitService()));
        // Security.addProvider puts the provider last in preference order, so it serves requests
        // that name it or that no earlier provider can handle.
        Security.addProvider(keyStore);
        // the keys an earlier fingerprint-pay opening saved on the phone (H5 save-keys)
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(
                Base64.encodeToString(rsa.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP), "sk-1", "dev-1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Security.removeProvider(keyStore.getName());
        // Deletes the file at this path under the external directory.
        new File(FileUtil.getExternalDirPath() + "/FSaCdeR2e/.s/.fsi").delete();
        FingerPassUtilKt.setInitDeviceSupportFinger(fingerChecked);
        DeviceInfos.Companion.getInstance().setNativeSupportFinger(false);
        // Sets the singleton's brandFingerIndentify field back to null by reflection.
        ReflectionHelpers.setField(FingerPass.Companion.getInstance(null), "brandFingerIndentify", null);
    }

    @Test
    public void cardPaymentAsksForTheFingerprintFirst() throws Exception {
        // The returned shadow lets the test make authentication succeed when it chooses.
        ShadowFingerprintManager reader = PayServerSetUp.enrolledFinger();
        CreditCardViewItemModel card = PayServerSetUp.savedCard();
        // Without needPassword the card would not ask for verification, and no fingerprint dialog
        // would show.
        card.inputCtrl_Check.needPassword = true;
        PayTypeFragment fragment = PayServerSetUp.openCashier(PayServerSetUp.order(card));
        // Two waits: the server having answered is not enough, and the cache bean flag shows the
        // cashier has taken the account info in.
        server.awaitAnswer(PayOrderInfoService.CODE_ACCOUNT_INFO);
        waitFor(() -> fragment.mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed);
        FragmentManager pages = fragment.getParentFragmentManager();

        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        DialogFragment finger = fingerDialog(pages);
        assertNotNull(withText(finger.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_verify_finger_to_pay_hit)));
        // Only the fingerprint dialog is up so far; the password page has not been added.
        assertNull(pages.findFragmentByTag(PayPasswordFragment.class.getName()));
        reader.authenticationSucceeds();
        // The token is itself a JSON string inside touchPayInfoModel, so it is parsed again to
        // read secretKeyGuid.
        JSONObject touchPay = server.awaitAnswer(PaySubmitService.CODE_SUBMIT).json().getJSONObject("touchPayInfoModel");
        assertEquals("sk-1", JSONObject.parseObject(touchPay.getString("token")).getString("secretKeyGuid"));

        // A second payment on the same cashier brings the fingerprint dialog back.
        tap(fragment.getView().findViewById(R.id.ctvSubmit));
        finger = fingerDialog(pages);
        tap(withText(finger.getDialog().getWindow().getDecorView(), fragment.getString(R.string.pay_ctrip_pay_password)));
        assertNotNull(pages.findFragmentByTag(PayPasswordFragment.class.getName()));
        // Choosing the password removes the fingerprint dialog.
        assertFalse(finger.isAdded());
    }

    /** The fingerprint dialog, once the check of the enrolled fingers (off the main thread) has let it up. */
    private static DialogFragment fingerDialog(FragmentManager pages) throws InterruptedException {
        // Polls up to 1500 rounds of 20 ms, about 30 seconds, idling the main looper each time; it
        // returns null if the dialog never appears under its tag.
        DialogFragment dialog = null;
        for (int i = 0; i < 1500 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) pages.findFragmentByTag("tag_custom_view_android_finger");
        }
        return dialog;
    }

    /** The phone's Android keystore (Robolectric has none): AES keys made from their KeyGenParameterSpec, kept by alias. */
    private static final class DeviceKeyStore extends Provider {
        /**
         * Shared by the generator and the store, so a key generated under an alias is what getKey
         * later returns for that alias.
         */
        private final Map<String, Key> keys = new ConcurrentHashMap<>();

        DeviceKeyStore() {
            // The name AndroidKeyStore is both the provider name tearDown removes and the keystore
            // type the service below offers.
            super("AndroidKeyStore", "1", "the phone's keystore");
            // The class name given to Service is never loaded, because newInstance is overridden
            // to build the SPI directly.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", "store", null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", "aes", null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }

        private final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) { }
            /**
             * Only a KeyGenParameterSpec is accepted, and its alias picks the map entry; any other
             * spec type throws ClassCastException.
             */
            @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
            }
            @Override protected void engineInit(int keysize, SecureRandom random) { }
            /**
             * 16 random bytes make a 128-bit AES key, stored under the alias from init and
             * replacing any earlier key there; without a spec init the alias is null and
             * ConcurrentHashMap.put throws.
             */
            @Override protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                keys.put(alias, key);
                return key;
            }
        }

        /**
         * Keeps only keys by alias: certificates are never stored, and load and store do nothing,
         * so KeyStore.load(null) just marks the store ready for use.
         */
        private final class Store extends java.security.KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            /**
             * The password is ignored, and the byte-array form below keeps nothing.
             */
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
            @Override public int engineSize() { return keys.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
