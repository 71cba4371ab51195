package com.normerio.hsjpki.process;

import com.normerio.hsjpki.crypto.Cipher;
import com.normerio.hsjpki.pki.x509.X509Certificate;

/**
 * A certificate to encrypt to: data is RSA-encrypted (PKCS#1 v1.5) with its public key.
 */
public class UtilCert {
    private X509Certificate certificate;

    public void parseCertData(byte[] certData) throws Exception {
        certificate = new X509Certificate(certData);
    }

    public byte[] encryptWithCert(byte[] data) throws Exception {
        if (certificate == null) {
            throw new Exception("no certificate parsed");
        }
        Cipher rsa = Cipher.getInstance("RSA/2/PKCS1Padding", ProcessConfig.PROVIDER);
        rsa.init(1, certificate.getPublicKey());
        return rsa.doFinal(data);
    }
}
