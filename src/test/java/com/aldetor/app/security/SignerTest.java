package com.aldetor.app.security;

import static org.junit.Assert.assertTrue;

import com.normerio.TestKeys;
import com.normerio.hsjpki.toolkit.HSJUtil;

import org.junit.Test;

import java.security.Signature;
import java.util.Base64;

public class SignerTest {

    @Test
    public void signatureVerifiesWithTheSignersCertificate() throws Exception {
        byte[] data = "sign me".getBytes("UTF-8");
        byte[] cert = TestKeys.certificate().getEncoded();

        String signature = new Signer().sign(data, TestKeys.KEY_FILE_PASSWORD, "SHA-256", cert,
                HSJUtil.readFile(TestKeys.keyFile()));

        Signature verifier = Signature.getInstance(TestKeys.certificate().getSigAlgName().contains("SHA2")
                ? "SHA256withRSA" : "SHA1withRSA");
        verifier.initVerify(TestKeys.certificate());
        verifier.update(data);
        assertTrue(verifier.verify(Base64.getDecoder().decode(signature)));
    }
}
