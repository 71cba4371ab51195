/*
 * Holds a PKCS#8 private key in encrypted form (encoded), decrypted form (privateKey plus the
 * plain PrivateKeyInfo bytes in keyInfo), or both, and converts between them. decrypt parses the
 * DER and accepts only PBES2. It passes the PBKDF2 parameters and the IV to cipher(), which
 * derives the key and sets up a CBC cipher. The plaintext becomes an RSAPrivateKey together with
 * the random number attribute. encrypt goes the other way with a fresh salt and IV, and replaces
 * encoded; the one-letter methods only forward to these.
 */
package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.crypto.AlgorithmNotFoundException;
import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.crypto.Providers;
import com.normerio.hsjpki.crypto.SigningKey;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A password-encrypted private key (PKCS#8 EncryptedPrivateKeyInfo) with PBES2: PBKDF2 with
 * HMAC-SHA1 or HMAC-SHA256, and AES-CBC or SEED-CBC. Parsing is BouncyCastle's, the key derivation
 * and ciphers JCA's (SEED from BouncyCastle). A random number attribute stored with the key is
 * kept on the RSA key (RSAPrivateKey.getRandomNum).
 */
public class EncPrivateKeyInfo {
    /**
     * OID of the PrivateKeyInfo attribute whose first value, read as a BIT STRING, decrypt passes
     * to RSAPrivateKey as the random number.
     */
    private static final String RANDOM_NUM = "1.2.410.200004.10.1.1.3";
    private static final String HMAC_SHA256 = "1.2.840.113549.2.9";
    /**
     * Encryption scheme OIDs that the switch in cipher() accepts, each mapped to a cipher name and
     * a key length; any other scheme string raises AlgorithmNotFoundException.
     */
    private static final String SEED_CBC = "1.2.410.200004.1.4";
    private static final String AES128_CBC = "2.16.840.1.101.3.4.1.2";
    private static final String AES192_CBC = "2.16.840.1.101.3.4.1.22";
    private static final String AES256_CBC = "2.16.840.1.101.3.4.1.42";

    /**
     * DER EncryptedPrivateKeyInfo; null when built from an RSAPrivateKey until encrypt runs.
     */
    private byte[] encoded;
    private SigningKey privateKey;
    /**
     * Plain PrivateKeyInfo DER from the last successful decrypt; encrypt prefers it over
     * re-encoding privateKey, so the attributes read with the key are written back.
     */
    private byte[] keyInfo;

    public EncPrivateKeyInfo(byte[] encoded) {
        this.encoded = encoded;
    }

    /**
     * Reads the stream to its end into encoded; the stream stays open, and closing it is the
     * caller's job.
     */
    public EncPrivateKeyInfo(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        this.encoded = out.toByteArray();
    }

    public EncPrivateKeyInfo(RSAPrivateKey key) {
        this.privateKey = key;
    }

    /** Decrypts the key with the password; a wrong password gives InvalidKeyException. */
    public SigningKey decrypt(char[] password) throws InvalidKeyException, AlgorithmNotFoundException {
        EncryptedPrivateKeyInfo info;
        PBES2Parameters pbes2;
        try {
            // BouncyCastle reports malformed DER as IllegalArgumentException, or
            // NullPointerException for missing parts, and both become InvalidKeyException; only a
            // well-formed structure with another scheme gives AlgorithmNotFoundException.
            info = EncryptedPrivateKeyInfo.getInstance(encoded);
            AlgorithmIdentifier alg = info.getEncryptionAlgorithm();
            if (!PKCSObjectIdentifiers.id_PBES2.equals(alg.getAlgorithm())) {
                throw new AlgorithmNotFoundException("key encryption not supported: " + alg.getAlgorithm());
            }
            pbes2 = PBES2Parameters.getInstance(alg.getParameters());
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new InvalidKeyException("not an encrypted private key: " + e.getMessage());
        }
        // Salt, iteration count and PRF go on to cipher(); the scheme's parameters must be an
        // OCTET STRING holding the IV.
        PBKDF2Params kdf = PBKDF2Params.getInstance(pbes2.getKeyDerivationFunc().getParameters());
        String scheme = pbes2.getEncryptionScheme().getAlgorithm().getId();
        byte[] iv = ASN1OctetString.getInstance(pbes2.getEncryptionScheme().getParameters()).getOctets();
        byte[] plain;
        try {
            // A wrong password mostly shows up here as a padding failure in doFinal, because the
            // derived key decrypts to bytes without valid PKCS#5 padding.
            Cipher cipher = cipher(scheme, password, kdf, Cipher.DECRYPT_MODE, iv);
            plain = cipher.doFinal(info.getEncryptedData());
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException("wrong password or damaged key: " + e.getMessage());
        }
        try {
            // Garbage that happens to pass the padding check is caught here instead, when the
            // plaintext does not parse as a PrivateKeyInfo.
            PrivateKeyInfo pki = PrivateKeyInfo.getInstance(plain);
            byte[] randomNum = null;
            if (pki.getAttributes() != null) {
                for (ASN1Encodable a : pki.getAttributes()) {
                    Attribute attr = Attribute.getInstance(a);
                    // If the attribute occurs more than once, the last one read wins.
                    if (attr.getAttrType().getId().equals(RANDOM_NUM)) {
                        randomNum = org.bouncycastle.asn1.ASN1BitString.getInstance(attr.getAttrValues().getObjectAt(0)).getBytes();
                    }
                }
            }
            // privateKey and keyInfo are set only after parsing and key construction succeed, so a
            // failed decrypt leaves the earlier state untouched.
            privateKey = new RSAPrivateKey(plain, randomNum);
            keyInfo = plain;
        } catch (IllegalArgumentException e) {
            throw new InvalidKeyException("wrong password or damaged key: " + e.getMessage());
        }
        return privateKey;
    }

    /**
     * Encrypts the key with the password (PBES2: PBKDF2-HMAC-SHA256, AES-128-CBC). A decrypted key
     * is encrypted as it was decrypted, with its attributes (the random number).
     */
    public void encrypt(char[] password, AlgorithmID algorithm, SecureRandom random)
            throws AlgorithmNotFoundException, InvalidKeyException {
        if (!"PBES2".equals(algorithm.getName())) {
            throw new AlgorithmNotFoundException("key encryption not supported: " + algorithm);
        }
        // A fresh 16-byte salt and IV on every call; 16 bytes is also the AES block size that CBC
        // needs for its IV.
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        // 2048 iterations, and a key length of 16 recorded in the parameters; cipher() takes its
        // key length from the scheme (16 for AES128_CBC), so the two agree.
        PBKDF2Params kdf = new PBKDF2Params(salt, 2048, 16,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier(HMAC_SHA256), DERNull.INSTANCE));
        PBES2Parameters pbes2 = new PBES2Parameters(
                new KeyDerivationFunc(PKCSObjectIdentifiers.id_PBKDF2, kdf),
                new EncryptionScheme(new ASN1ObjectIdentifier(AES128_CBC), new DEROctetString(iv)));
        try {
            Cipher cipher = cipher(AES128_CBC, password, kdf, Cipher.ENCRYPT_MODE, iv);
            // Encrypts the PrivateKeyInfo kept from decrypt when there is one, else the JCA key's
            // own encoding.
            byte[] data = cipher.doFinal(keyInfo != null ? keyInfo : privateKey.getJcaKey().getEncoded());
            // encoded is replaced only after encryption and encoding succeed; on failure the old
            // value stays.
            encoded = new EncryptedPrivateKeyInfo(
                    new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2, pbes2), data).getEncoded(ASN1Encoding.DER);
        } catch (GeneralSecurityException | IOException e) {
            throw new InvalidKeyException("cannot encrypt the key: " + e.getMessage());
        }
    }

    public SigningKey getPrivateKey() {
        return privateKey;
    }

    /** {@link #decrypt}, under the short name the app security Signer calls. */
    public SigningKey if__3(char[] password) throws InvalidKeyException, AlgorithmNotFoundException {
        return decrypt(password);
    }

    /** {@link #getPrivateKey}, under the short name the app security Signer calls. */
    public SigningKey m() {
        return getPrivateKey();
    }

    /** {@link #encrypt}, under the short name the app security Signer calls. */
    public void a(char[] password, AlgorithmID algorithm, SecureRandom random)
            throws AlgorithmNotFoundException, InvalidKeyException {
        encrypt(password, algorithm, random);
    }

    /** The encrypted key as an ASN.1 value (for DERCoder). */
    public com.normerio.hsjpki.pki.asn1.ASN1 a() {
        // Re-parses encoded into the toolkit's ASN.1 tree on every call.
        return com.normerio.hsjpki.pki.asn1.DERCoder.decode(encoded);
    }

    /**
     * Derives keyLength bytes with PBKDF2 over the password, salt and iteration count; PBEKeySpec
     * takes the length in bits, so 16 bytes become 128. Then initialises CBC with PKCS#5 padding
     * and the IV in the given mode.
     */
    private static Cipher cipher(String scheme, char[] password, PBKDF2Params kdf, int mode, byte[] iv)
            throws GeneralSecurityException, AlgorithmNotFoundException {
        String name;
        int keyLength;
        switch (scheme) {
            case SEED_CBC: name = "SEED"; keyLength = 16; break;
            case AES128_CBC: name = "AES"; keyLength = 16; break;
            case AES192_CBC: name = "AES"; keyLength = 24; break;
            case AES256_CBC: name = "AES"; keyLength = 32; break;
            default: throw new AlgorithmNotFoundException("key cipher not supported: " + scheme);
        }
        // An absent PRF means the PBKDF2 default, HMAC-SHA1; an explicit PRF is accepted only when
        // it is HMAC_SHA256, otherwise the exception below is thrown.
        String prf = kdf.isDefaultPrf() ? "PBKDF2WithHmacSHA1" : kdf.getPrf().getAlgorithm().getId().equals(HMAC_SHA256)
                ? "PBKDF2WithHmacSHA256" : null;
        if (prf == null) {
            throw new AlgorithmNotFoundException("key derivation not supported: " + kdf.getPrf().getAlgorithm());
        }
        byte[] key = SecretKeyFactory.getInstance(prf).generateSecret(new PBEKeySpec(password, kdf.getSalt(),
                kdf.getIterationCount().intValue(), keyLength * 8)).getEncoded();
        String transformation = name + "/CBC/PKCS5Padding";
        // SEED is requested from the BouncyCastle provider explicitly; AES comes from whichever
        // installed provider JCA picks.
        Cipher cipher = name.equals("SEED") ? Cipher.getInstance(transformation, Providers.bouncyCastle())
                : Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, name), new IvParameterSpec(iv));
        return cipher;
    }
}
