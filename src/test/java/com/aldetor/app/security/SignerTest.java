/*
 * Tests Signer against the JDK and Bouncy Castle. The first test has Signer make a Base64
 * signature from the encrypted test key file and checks it with the certificate's public key. The
 * second test builds an encrypted PKCS#8 key that carries an extra attribute with a 20-byte R
 * value. It re-encrypts the key under a new password through changePassword and checks that the
 * new password works and that the R value survives.
 */
package com.aldetor.app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;
import com.normerio.hsjpki.toolkit.HSJUtil;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.Test;

import java.security.Signature;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SignerTest {

    @Test
    public void signatureVerifiesWithTheSignersCertificate() throws Exception {
        byte[] data = "sign me".getBytes("UTF-8");
        byte[] cert = TestKeys.certificate().getEncoded();

        String signature = new Signer().sign(data, TestKeys.KEY_FILE_PASSWORD, "SHA-256", cert,
                HSJUtil.readFile(TestKeys.keyFile()));

        // The verifier follows the certificate's own signature algorithm. A name such as
        // SHA256withRSA contains "SHA2" and picks SHA256withRSA; any other name falls back to
        // SHA1withRSA.
        Signature verifier = Signature.getInstance(TestKeys.certificate().getSigAlgName().contains("SHA2")
                ? "SHA256withRSA" : "SHA1withRSA");
        verifier.initVerify(TestKeys.certificate());
        verifier.update(data);
        assertTrue(verifier.verify(Base64.getDecoder().decode(signature)));
    }

    @Test
    public void aChangedPasswordKeepsTheRandomValue() throws Exception {
        // the test key with an R value attribute, encrypted under "old" (PBES2, AES-128-CBC)
        byte[] r = "twenty byte R value.".getBytes("UTF-8");
        PrivateKeyInfo key = PrivateKeyInfo.getInstance(TestKeys.privateKey().getEncoded());
        // The R value is stored as a bit string inside the key's attribute set. The other fields
        // are those of the test key.
        byte[] keyInfo = new PrivateKeyInfo(key.getPrivateKeyAlgorithm(), key.parsePrivateKey(), new DERSet(new Attribute(
                new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3"), new DERSet(new DERBitString(r))))).getEncoded();
        Cipher cipher = Cipher.getInstance("PBEWithHmacSHA256AndAES_128");
        // The salt and IV are both 16 zero bytes and the iteration count is 2048, so the key is
        // the same on each run.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithHmacSHA256AndAES_128").generateSecret(
                new PBEKeySpec("old".toCharArray())), new PBEParameterSpec(new byte[16], 2048, new IvParameterSpec(new byte[16])));
        // The PBES2 parameters are read back from the cipher itself, so the stored algorithm
        // identifier describes exactly the encryption that was used.
        byte[] encrypted = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2,
                PBES2Parameters.getInstance(cipher.getParameters().getEncoded())), cipher.doFinal(keyInfo)).getEncoded();

        Signer signer = new Signer();
        // Both changePassword and verifyPassword report success as 0. getPrivateKey then returns
        // the key re-encrypted under "new".
        assertEquals(0, signer.changePassword(encrypted, "old", "new"));
        assertEquals(0, signer.verifyPassword(signer.getPrivateKey(), "new"));
        // The test signs once with the new password and the re-encrypted key, then expects
        // getSignerRvalue to return the attribute's 20 bytes in Base64. This proves the
        // re-encryption kept the attribute.
        signer.sign("data".getBytes("UTF-8"), "new", "SHA-256", TestKeys.certificate().getEncoded(), signer.getPrivateKey());
        assertArrayEquals(r, Base64.getDecoder().decode(signer.getSignerRvalue()));
    }
}
