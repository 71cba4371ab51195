/*
 * Holds one RSA private key for decryption, encryption and signing, each with a Base64 variant.
 * The key comes from loadKey, from a password-encrypted file or raw bytes, or from setPrivateKey;
 * both loadKey forms call reset first, so a failed load leaves no key. Most library failures are
 * stored in errorInfo through MessageBundle, and the method returns null or false instead of
 * throwing. getRValue, makeRSAPrivateKeyEncB64 and the four-argument makeSignatureB64 ignore the
 * stored key; each decrypts a caller-supplied encrypted key with a password on every call.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.common.conf.MessageBundle;
import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.SubjectAltNameVerifier;
import com.normerio.hsjpki.crypto.AlgorithmNotFoundException;
import com.normerio.hsjpki.crypto.BadPaddingException;
import com.normerio.hsjpki.crypto.Cipher;
import com.normerio.hsjpki.crypto.CryptoException;
import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.crypto.Signature;
import com.normerio.hsjpki.crypto.SignatureVerifyException;
import com.normerio.hsjpki.crypto.SigningKey;
import com.normerio.hsjpki.crypto.provider.rsa.RSACipher;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;
import com.normerio.hsjpki.pki.pkcs.EncPrivateKeyInfo;
import com.normerio.hsjpki.pki.x509.X509Certificate;
import com.normerio.hsjpki.toolkit.HSJUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class UtilKey {
	/**
	 * SHA and SHA1 hold the same string; these values are accepted as signatureAlgo by
	 * makeSignature and makeSignatureB64.
	 */
	public final static String SHA1 = "SHA-1/RSA";
	public final static String SHA256 = "SHA-256/RSA";
	public final static String MD5 = "MD5/RSA";
	public final static String SHA = "SHA-1/RSA";
	public final static String HAS160 = "HAS160/RSA";

	/**
	 * Set by loadKey or setPrivateKey and cleared by reset; decrypt and makeSignature throw while
	 * it is null.
	 */
	private SigningKey privateKey = null;
	/**
	 * Last failure text; only reset clears it, so a later success leaves an old message in place.
	 */
	private String errorInfo;

	private void reset() {
		this.privateKey = null;
		setErrorInfo("");
	}

	private void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	/**
	 * Throws if no key is loaded; the three caught exception types become errorInfo plus a null
	 * return, while any other exception propagates.
	 */
	public byte[] decrypt(byte[] encData) throws Exception {
		if(privateKey == null){
			setErrorInfo("privateKey is NULL");

			throw new Exception("privateKey is NULL");
		}

		try {
			RSACipher rsaCip = new RSACipher();

			// A new RSACipher with a SHA1PRNG random source is built on every call, so calls share
			// no cipher state.
			rsaCip.init(2, privateKey, SecureRandom.getInstance("SHA1PRNG"));

			byte[] decData = rsaCip.doFinal(encData, 0, encData.length);

			return decData;
		} catch (NoSuchAlgorithmException nsae) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_ALGORITHM"));

			nsae.printStackTrace();
		} catch (InvalidKeyException iex) {
			setErrorInfo(MessageBundle.getMessage("INVAILD_KEY"));

			iex.printStackTrace();
		} catch (BadPaddingException ce) {
			setErrorInfo(MessageBundle.getMessage("BAD_PADDING"));

			ce.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns decrypt's null return into an Exception carrying errorInfo; the plaintext bytes are
	 * decoded with the platform default charset.
	 */
	public String decryptB64(String encData) throws Exception {
		byte[] decData = decrypt(HSJUtil.decodeB64(encData));
		if (decData == null) {
			throw new Exception(getErrorInfo());
		}
		return new String(decData);
	}

	/**
	 * Same catch-and-return-null pattern as decrypt, but with no check for a missing key before
	 * init.
	 */
	public byte[] encrypt(byte[] data) throws Exception {
		try {
			RSACipher rsaCip = new RSACipher();

			rsaCip.init(1, privateKey, SecureRandom.getInstance("SHA1PRNG"));

			byte[] encData = rsaCip.doFinal(data, 0, data.length);

			return encData;
		} catch (NoSuchAlgorithmException nsae) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_ALGORITHM"));

			nsae.printStackTrace();
		} catch (InvalidKeyException iex) {
			setErrorInfo(MessageBundle.getMessage("INVAILD_KEY"));

			iex.printStackTrace();
		} catch (BadPaddingException ce) {
			setErrorInfo(MessageBundle.getMessage("BAD_PADDING"));

			ce.printStackTrace();
		}
		return null;
	}

	public String encryptB64(byte[] data) throws Exception {
		return HSJUtil.encodeB64(encrypt(data));
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public SigningKey getPrivateKey() {
		return this.privateKey;
	}

	/**
	 * If the password fails, errorInfo becomes INVAILD_PASSWORD and rprikey stays null, so the
	 * second block fails and returns null with that message kept. Otherwise it returns the key's
	 * random number only if SubjectAltNameVerifier matches it and vid against the certificate; a
	 * mismatch sets "VERIFY VID FALSE" and returns null.
	 */
	public byte[] getRValue(byte[] pkinfo, String password, byte[] vid, byte[] certificate) {
		RSAPrivateKey rprikey = null;

		try {
			EncPrivateKeyInfo encPrivateKey = new EncPrivateKeyInfo(pkinfo);

			rprikey = (RSAPrivateKey)encPrivateKey.decrypt(new ByteArray(password).toChar());
		} catch (Exception e) {
			setErrorInfo("INVAILD_PASSWORD");
		}
		try {
			byte[] r = rprikey.getRandomNum();

			SubjectAltNameVerifier altVerify = new SubjectAltNameVerifier();

			if (!altVerify.verifyAgainstCertificate(vid, r, certificate)) {
				setErrorInfo("VERIFY VID FALSE");

				throw new Exception("VID verify error :" + "VERIFY VID FALSE");
			}

			return r;
		} catch (Exception e) { e.printStackTrace();
		}
		return null;
	}

	public String getRValueB64(byte[] pkinfo, String password, byte[] vid, byte[] certificate) {
		return HSJUtil.encodeB64(getRValue(pkinfo, password, vid, certificate));
	}

	/**
	 * The file is closed in finally on every path; exceptions other than the three caught ones
	 * propagate after the close.
	 */
	public boolean loadKey(String filename, String password) throws Exception {
		reset();
		FileInputStream file = null;
		try {
			EncPrivateKeyInfo privateKey = null;
			file = new FileInputStream(filename);

			privateKey = new EncPrivateKeyInfo(file);

			privateKey.decrypt(password.toCharArray());

			this.privateKey = privateKey.getPrivateKey();

			return true;
		} catch (FileNotFoundException fe) {
			setErrorInfo(MessageBundle.getMessage("CERT_NOT_FOUND"));

			fe.printStackTrace();
		} catch (InvalidKeyException iex) {
			setErrorInfo(MessageBundle.getMessage("INVAILD_KEY"));

			iex.printStackTrace();
		} catch (AlgorithmNotFoundException ae) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_ALGORITHM"));

			ae.printStackTrace();
		} finally {
			if (file != null) {
				file.close();
			}
		}
		return false;
	}

	/**
	 * Builds the key from raw bytes, wraps it and encrypts the wrapper with the password and a new
	 * SecureRandom; the password is only used to encrypt, never checked.
	 */
	public boolean loadKey(byte[] privateKeyBK, String password) throws Exception {
		reset();
		try {
			RSAPrivateKey rprikey = new RSAPrivateKey(privateKeyBK, null);

			EncPrivateKeyInfo encPrikey = new EncPrivateKeyInfo(rprikey);

			encPrikey.encrypt(password.toCharArray(), AlgorithmID.pbeEncryption, new SecureRandom());

			privateKey = encPrikey.getPrivateKey();

			return true;
		} catch (InvalidKeyException iex) {
			setErrorInfo(MessageBundle.getMessage("INVAILD_KEY"));

			iex.printStackTrace();
		} catch (AlgorithmNotFoundException ae) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_ALGORITHM"));

			ae.printStackTrace();
		}
		return false;
	}

	/**
	 * Decrypts the supplied key with the password and applies the provider's "RSA" cipher to
	 * needToEncKey, returning Base64; any failure is printed and rethrown without touching
	 * errorInfo.
	 */
	public String makeRSAPrivateKeyEncB64(byte[] needToEncKey, byte[] pkinfo, String password) throws Exception {
		String encSignedXML = null;
		try {
			RSAPrivateKey rprikey = null;

			EncPrivateKeyInfo encPrivateKey = new EncPrivateKeyInfo(pkinfo);

			rprikey = (RSAPrivateKey)encPrivateKey.decrypt(new ByteArray(password).toChar());

			Cipher cipher = Cipher.getInstance("RSA");

			cipher.init(1, rprikey);

			encSignedXML = HSJUtil.encodeB64(cipher.doFinal(needToEncKey));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return encSignedXML;
	}

	/**
	 * The null-key Exception is not one of the caught types, so it propagates; the four caught
	 * types set errorInfo and return null.
	 */
	public byte[] makeSignature(String signatureAlgo, byte[] data) throws Exception {
		try {
			if(privateKey == null){
				setErrorInfo("privateKey is NULL");

				throw new Exception("privateKey is NULL");
			}

			Signature sgn = Signature.getInstance(signatureAlgo, ProcessConfig.SIGNATURE_PROVIDER);

			sgn.initSign(this.privateKey);
			sgn.update(data);
			byte[] sgnVal = sgn.sign();

			return sgnVal;
		} catch (CryptoException nspe) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_PROVIDER"));

			System.out.println("nspException:" + nspe);
			nspe.printStackTrace();
		} catch (AlgorithmNotFoundException nsae) {
			setErrorInfo(MessageBundle.getMessage("NOSUCH_ALGORITHM"));

			System.out.println("nsaException:" + nsae);
			nsae.printStackTrace();
		} catch (SignatureVerifyException se) {
			setErrorInfo(MessageBundle.getMessage("FAIL_SIGNATURE"));

			System.out.println("sException:" + se);
			se.printStackTrace();
		} catch (InvalidKeyException ivke) {
			setErrorInfo(MessageBundle.getMessage("INVAILD_KEY"));

			System.out.println("ivkExcetpion:" + ivke);
			ivke.printStackTrace();
		}
		return null;
	}

	/**
	 * Every exception, including a missing key, is printed and turned into a null result.
	 */
	public String makeSignatureB64(String signatureAlgo, byte[] data) throws Exception {
		try {
			return HSJUtil.encodeB64(makeSignature(signatureAlgo, data));
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * The algorithm follows the certificate: a signature algorithm name containing "SHA2", such as
	 * "SHA256withRSA", selects SHA-256/RSA, anything else SHA-1/RSA; any failure gives null and
	 * leaves errorInfo unchanged.
	 */
	public String makeSignatureB64(byte[] data, byte[] pkinfo, String password, byte[] cert) throws Exception {
		String encData = null;
		try {
			RSAPrivateKey rprikey = null;

			EncPrivateKeyInfo encPrivateKey = new EncPrivateKeyInfo(pkinfo);

			rprikey = (RSAPrivateKey)encPrivateKey.decrypt(new ByteArray(password).toChar());

			X509Certificate x509Cert = new X509Certificate(cert);
			String pkiOidData = x509Cert.getSigAlgName();
			int alg = pkiOidData.indexOf("SHA2") > -1 ? 2 : 1;

			String sgnAlg = alg == 1 ? "SHA-1/RSA" : "SHA-256/RSA";
			String provName = ProcessConfig.SIGNATURE_PROVIDER;

			Signature sgn = Signature.getInstance(sgnAlg, provName);

			sgn.initSign(rprikey);
			sgn.update(data);
			byte[] sgnVal = sgn.sign();

			encData = HSJUtil.encodeB64(sgnVal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encData;
	}

	/**
	 * Replaces the key directly without reset, so errorInfo keeps its previous value.
	 */
	public void setPrivateKey(SigningKey key) {
		this.privateKey = key;
	}
}
