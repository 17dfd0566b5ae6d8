/*
 * Exercises RSAUtil's SHA-256 RSA signature check on a file and its public-key validation under
 * Robolectric, which supplies android.util.Base64. The signature test makes its own 2048-bit key
 * pair and signs the file's bytes with SHA256withRSA. It then hands the verifier the file, the
 * Base64 of the X.509-encoded public key and the Base64 signature. The same signature must fail
 * once the file changes, and also against the key from getGeneralPubKey.
 */
package ctrip.foundation.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packageSignatureIsCheckedAgainstFileBytes() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps the Base64 on a single line, so the key string holds no line breaks.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        File file = folder.newFile("pkg.zip");
        Files.write(file.toPath(), "package bytes".getBytes("UTF-8"));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(Files.readAllBytes(file.toPath()));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(RSAUtil.RSAVerifyBySHA256(file, publicKey, sign));
        // The file is rewritten after signing; the verifier reads the bytes when it checks, so the
        // old signature no longer matches.
        Files.write(file.toPath(), "tampered bytes".getBytes("UTF-8"));
        assertFalse(RSAUtil.RSAVerifyBySHA256(file, publicKey, sign));
        // a signature made with another key fails against the app's package key
        assertFalse(RSAUtil.RSAVerifyBySHA256(file, RSAUtil.getGeneralPubKey(), sign));
    }

    @Test
    public void onlyRsaPublicKeysAreValid() {
        assertTrue(RSAUtil.isPublicKeyValid(RSAUtil.getGeneralPubKey()));
        // Input that isPublicKeyValid does not accept as an RSA public key, including the empty
        // string, gives false rather than an exception.
        assertFalse(RSAUtil.isPublicKeyValid("bm90IGEga2V5"));
        assertFalse(RSAUtil.isPublicKeyValid(""));
    }
}
