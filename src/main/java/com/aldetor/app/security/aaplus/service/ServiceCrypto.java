/*
 * Static helpers for RSA encryption and decryption, SHA1-with-RSA signing and verification,
 * symmetric encryption through CryptoUtility, random identifiers and base64 SHA-1 hashes. RSA work
 * comes in overload pairs: one takes the library's key types and goes through its cipher and
 * signature classes, and the other takes java.security keys and goes through the JCA Cipher and
 * Signature. The seed-key variants split a 32-byte value into a key and an IV before delegating.
 * No state is shared; each call creates its own cipher, signature or digest object.
 */
package com.aldetor.app.security.aaplus.service;

import com.normerio.hsjpki.crypto.ac;
import com.normerio.hsjpki.crypto.ag;
import com.normerio.hsjpki.crypto.al;
import com.normerio.hsjpki.crypto.e;
import com.normerio.hsjpki.process.h;
import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.app.security.CryptoUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;

import javax.crypto.Cipher;

public class ServiceCrypto
extends ServiceBaseClass
{
	public static final String rsaAlgorithm =	"RSA";
	public static final String sha1WithRsaAlgorithm =	"SHA1withRSA";

	/**
	 * Java picks this overload or the PublicKey one by parameter type; this one uses the library
	 * cipher under the plain "RSA" name.
	 */
	public static byte[] encryptByPublicKey(e a_publicKey, byte[] a_arrayToEncrypt) throws Exception 
	{
		ag hisCipher;
		hisCipher = ag.a(rsaAlgorithm);
		// mode 1: encrypt
		hisCipher.a(1, a_publicKey);
		byte[] result = hisCipher.a(a_arrayToEncrypt);
		return result;
	}

	/**
	 * Unlike the encrypt overload, this names an explicit transformation string and provider, then
	 * logs the result size.
	 */
	public static byte[] decryptByPrivateKey(ac a_privateKey, byte[] a_arrayToDecrypt) throws Exception 
	{
		ag hisCipher;
		hisCipher = ag.a("RSA/2/PKCS1Padding", "hsjpki");
		// mode 2: decrypt
		hisCipher.a(2, a_privateKey);
		byte[] result = hisCipher.a(a_arrayToDecrypt);
System.out.println(result==null ? "decryptByPrivateKey(hsjpki) result null" : "decryptByPrivateKey(hsjpki) result size:"+result.length);
		return result;
	}


	public static byte[] encryptByPublicKey(PublicKey a_publicKey, byte[] a_arrayToEncrypt) throws Exception 
	{
		Cipher hisCipher;
		// Plain "RSA" leaves mode and padding to the provider defaults; the decrypt overload uses
		// the same string, so the two match under one provider.
		hisCipher = Cipher.getInstance(rsaAlgorithm);
		hisCipher.init(Cipher.ENCRYPT_MODE, a_publicKey);
		byte[] kkk = hisCipher.doFinal(a_arrayToEncrypt);
		return kkk;
	}

	public static byte[] decryptByPrivateKey(PrivateKey a_privateKey, byte[] a_arrayToDecrypt) throws Exception 
	{
		Cipher hisCipher;
		hisCipher = Cipher.getInstance(rsaAlgorithm);
		hisCipher.init(Cipher.DECRYPT_MODE, a_privateKey);
		byte[] kkk = hisCipher.doFinal(a_arrayToDecrypt);
System.out.println(kkk==null ? "decryptByPrivateKey result null" : "decryptByPrivateKey result size:"+kkk.length);
		return kkk;
	}

	/**
	 * Signs with SHA1withRSA; verifySignature checks such output against a certificate's public
	 * key.
	 */
	public static byte[] makeSignature(PrivateKey a_privateKey, byte[] a_arrayToEncrypt) throws Exception 
	{
		Signature mySign = Signature.getInstance(sha1WithRsaAlgorithm);
		mySign.initSign(a_privateKey);
		mySign.update(a_arrayToEncrypt);
		return mySign.sign();
	}

	public static boolean verifySignatureByPublicKey(e a_publicKey, byte[] a_arrayToVerify, byte[] a_signature) throws Exception 
	{
		al mySign = null;

		// The same algorithm name and provider constant as Signer.sign uses in its SHA-1 mode.
		mySign = al.a("SHA-1/RSA", h.e);
		mySign.a(a_publicKey);
		mySign.a(a_arrayToVerify);
		return mySign.if__6(a_signature);
	}

	public static boolean verifySignature(Certificate a_certificate, byte[] a_arrayToVerify, byte[] a_signature) throws Exception 
	{
		Signature mySign = null;

		mySign = Signature.getInstance(sha1WithRsaAlgorithm);
		mySign.initVerify(a_certificate.getPublicKey());
		mySign.update(a_arrayToVerify);
		return mySign.verify(a_signature);
	}

	/**
	 * Key and IV are passed separately to CryptoUtility.simpleEncByte; decryptWithKey calls the
	 * matching simpleDecByte.
	 */
	public static byte[] encryptWithKey(byte[] a_keyData, byte[] a_ivData, int a_algoNo, byte[] a_input) throws Exception 
	{
		CryptoUtility cipher = new CryptoUtility();
		return cipher.simpleEncByte(a_input, a_keyData, a_ivData);
	}

	public static byte[] decryptWithKey(byte[] a_keyData, byte[] a_ivData, int a_algoNo, byte[] a_input)	throws Exception
	{
		CryptoUtility cipher = new CryptoUtility();
		return cipher.simpleDecByte(a_input, a_keyData, a_ivData);
	}

	public static byte[] encryptWithSeedKey(byte[] a_seedKeyData, int a_algorithm, byte[] a_input) throws Exception 
	{
		// A seed of any length other than 32 throws before copying. Bytes 0 to 15 become the key
		// and bytes 16 to 31 the IV.
		if (a_seedKeyData.length != 32) {
			throw new Exception(String.format("Key/IV length error(size:%d",
					a_seedKeyData.length));
		}
		byte[] keyData = new byte[16];
		byte[] ivData = new byte[16];
		System.arraycopy(a_seedKeyData, 0, keyData, 0, 16);
		System.arraycopy(a_seedKeyData, 16, ivData, 0, 16);

		CryptoUtility cipher = new CryptoUtility();
		return cipher.simpleEncByte(a_input, keyData, ivData);
	}

	public static byte[] decryptWithKeySeedKey(byte[] a_seedKeyData,
			int a_algorithm, byte[] a_input) throws Exception {
		// Same 32-byte split as encryptWithSeedKey, so a seed that encrypted there decrypts here.
		if (a_seedKeyData.length != 32)
			throw new Exception(String.format("Key/IV length error(size:%d",
					a_seedKeyData.length));
		byte[] keyData = new byte[16];
		byte[] ivData = new byte[16];
		System.arraycopy(a_seedKeyData, 0, keyData, 0, 16);
		System.arraycopy(a_seedKeyData, 16, ivData, 0, 16);

		CryptoUtility cipher = new CryptoUtility();
		return cipher.simpleDecByte(a_input, keyData, ivData);
	}

	public static byte[] encryptByCertificate(Certificate a_certificate,
			byte[] a_arrayToEncrypt) throws Exception {
		Cipher hisCipher;
		hisCipher = Cipher.getInstance(rsaAlgorithm);
// Same as the PublicKey overload, with the key taken from the certificate.
hisCipher.init(Cipher.ENCRYPT_MODE, a_certificate.getPublicKey());
byte[] kkk = hisCipher.doFinal(a_arrayToEncrypt);
		return kkk;
	}

	public static String generateUniqueRandom() throws Exception {
		String retStr = null;
		// The hex millisecond prefix varies in length; for example 1000 ms gives "3e8". It is
		// followed by HSJUtil.bin2str of 10 random bytes.
		String timestr = Long.toHexString(System.currentTimeMillis());
		retStr = String.format("%s%s", timestr,
				HSJUtil.bin2str(HSJUtil.getRandom(10)));
		return retStr;
	}

	public static String calcHashSha1B64(byte[] a_hashData)
			throws NoSuchAlgorithmException {
		MessageDigest sha1MD = null;
		String newHash = null;
		byte[] digestMsg = null;
		sha1MD = MessageDigest.getInstance("SHA1");
		sha1MD.update(a_hashData);
		digestMsg = sha1MD.digest();
		// The SHA-1 digest is returned base64-encoded through HSJUtil.
		newHash = HSJUtil.encodeB64(digestMsg);
		return newHash;
	}

	public static boolean verifyHashSha1B64(byte[] a_hashData, String a_hash)
			throws NoSuchAlgorithmException {
		MessageDigest sha1MD = null;
		byte[] digestMsg = null;
		sha1MD = MessageDigest.getInstance("SHA1");
		sha1MD.update(a_hashData);
		digestMsg = sha1MD.digest();
		String a_hashComp = HSJUtil.encodeB64(digestMsg);
		// The digest is recomputed and its base64 text compared with a_hash, so a_hash must use
		// the same base64 form.
		return compByte(a_hashComp, a_hash);
	}

	/**
	 * Two nulls compare equal and exactly one null compares unequal. Otherwise the strings are
	 * turned into bytes in the platform default charset, and the lengths and then the bytes are
	 * compared, stopping at the first mismatch.
	 */
	public static boolean compByte(String a, String b) {
		if (a == null && b == null) {
			return true;
		} else if (a == null && b != null) {
			return false;
		} else if (a != null && b == null) {
			return false;
		}
		byte[] lefts = a.getBytes();
		byte[] rights = b.getBytes();
		if (lefts.length != rights.length) {

			return false;
		}
		for (int i = 0, l = lefts.length; i < l; i++) {
			if (lefts[i] != rights[i]) {
				return false;
			}
		}
		return true;
	}
}
