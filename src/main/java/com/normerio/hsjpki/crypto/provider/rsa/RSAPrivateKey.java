package com.normerio.hsjpki.crypto.provider.rsa;

import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.crypto.SigningKey;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;

/**
 * An RSA private key (JCA), with the random number ("R value") that came with it in its key file,
 * if any.
 */
public class RSAPrivateKey implements SigningKey {
    private final java.security.interfaces.RSAPrivateKey key;
    private final byte[] randomNum;

    /**
     * @param encoded the key as PKCS#8 PrivateKeyInfo or as PKCS#1 RSAPrivateKey (DER)
     * @param randomNum the key's random number, or null
     */
    public RSAPrivateKey(byte[] encoded, byte[] randomNum) throws InvalidKeyException {
        this.randomNum = randomNum;
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            java.security.PrivateKey k;
            try {
                k = kf.generatePrivate(new PKCS8EncodedKeySpec(encoded));
            } catch (GeneralSecurityException notPkcs8) {
                org.bouncycastle.asn1.pkcs.RSAPrivateKey p = org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(encoded);
                k = kf.generatePrivate(new RSAPrivateCrtKeySpec(p.getModulus(), p.getPublicExponent(),
                        p.getPrivateExponent(), p.getPrime1(), p.getPrime2(), p.getExponent1(),
                        p.getExponent2(), p.getCoefficient()));
            }
            this.key = (java.security.interfaces.RSAPrivateKey) k;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new InvalidKeyException("not an RSA private key: " + e.getMessage());
        }
    }

    @Override
    public Key getJcaKey() {
        return key;
    }

    /** The random number stored with the key, or null when the key file had none. */
    public byte[] getRandomNum() {
        return randomNum == null ? null : randomNum.clone();
    }

    /** {@link #getRandomNum}, under the short name the app security Signer calls. */
    public byte[] B() {
        return getRandomNum();
    }
}
