/*
 * Unlocks a password-encrypted private key and uses it to sign data, keeping each result in
 * instance fields that the getters read. Every signing method first parses and decrypts the key
 * with the password. Any failure at that step becomes a CryptoException with a password-mismatch
 * message. genGenericSignedData and genAdobeSignedData fill genericSignedData and genericRvalue,
 * sign fills signature, signerRvalue and signerCert, and changePassword fills privateKeyBytes. A
 * getter therefore returns its initial value until the matching method succeeds, and a later call
 * overwrites the fields set by an earlier one.
 */
package com.aldetor.app.security;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.LibraryInitializer;
import com.normerio.hsjpki.crypto.al;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;
import com.normerio.hsjpki.pki.asn1.DERCoder;
import com.normerio.hsjpki.pki.pkcs.EncPrivateKeyInfo;
import com.normerio.hsjpki.pki.x509.X509Certificate;
import com.normerio.hsjpki.process.UtilPlainText;
import com.normerio.hsjpki.process.d;
import com.normerio.hsjpki.process.h;

import java.security.SecureRandom;

public class Signer{

	/**
	 * The pipe sits inside each marker, so sign() produces signerCert as BEGIN marker, pipe,
	 * base64 certificate, pipe, END marker, all on one line.
	 */
	private final String beginCertMarker = "-----BEGIN CERTIFICATE-----|";
	private final String endCertMarker = "|-----END CERTIFICATE-----";

	/**
	 * These three start empty and are set only when sign() gets through its whole try block;
	 * before that the getters return "".
	 */
	private String signerCert = "";
	private String signature = "";
	private String signerRvalue = "";
	/**
	 * Both stay null until genGenericSignedData or genAdobeSignedData succeeds, and each such call
	 * replaces both.
	 */
	private byte[] genericSignedData = null;
	private byte[] genericRvalue = null;

	/**
	 * Holds the re-encrypted key DER written by changePassword; getPrivateKey returns null before
	 * a successful change.
	 */
	private byte[] privateKeyBytes = null;

	public static final String passwordKey = "PASSWORD";
	public static final String messageKey = "SIGN_MESSAGE";
	public static final String algorithmKey = "SIGN_ALG";
	public static final String resultKey = "SIGN_RESULT";
	

	public Signer()
	{		
		// Initialization runs on every construction, before any method here builds key or
		// certificate objects.
		LibraryInitializer.initialize();
	}

	public static void main(String[] args)
	throws Exception{
		System.out.println("Hi!!! DEMOKEY Java PKI. <developer@mail.example>");
	}

	/**
	 * Returns 0 when the key opens and B() yields a non-null value, and 1 for any other exception
	 * from parsing, decrypting or the RSA cast. A null value is rethrown as CryptoException rather
	 * than mapped to 1, so callers face three outcomes.
	 */
	public int verifyPassword(byte[] encPrivateKeyBytes, String password) throws CryptoException
	{	
		try {
			EncPrivateKeyInfo encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			encPrivateKeyInfo.if__3(password.toCharArray());
			
			RSAPrivateKey rsaPrivateKey = (RSAPrivateKey)encPrivateKeyInfo.m();
	        byte[] rvalue = rsaPrivateKey.B();
	        
			if(rvalue == null)
			{
				throw new CryptoException("개인키에 R값이 없습니다.(NO_VID_RVALUE)");
			}
			System.out.println("verifyPassword rvalue length="+rvalue.length);
		} catch (CryptoException e) {
			throw e;
		} catch (Exception e) {
			return 1;
		}
		
		return 0;
	}

	/**
	 * Returns 1 if the old password cannot open the key. Otherwise it re-encrypts the key under
	 * newPassword and stores the DER for getPrivateKey(); failures at that stage throw instead of
	 * returning.
	 */
	public int changePassword(byte[] encPrivateKeyBytes, String oldPassword, String newPassword) throws CryptoException
	{	
		EncPrivateKeyInfo encPrivateKeyInfo;
		
		try
		{
			encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			encPrivateKeyInfo.if__3(oldPassword.toCharArray());
			// The result is discarded; the call is there so that any exception it raises counts as
			// a failed old password and returns 1 before re-encryption starts.
			encPrivateKeyInfo.m();
		}
		catch(Exception e)
		{
			return 1;
		}

		try {
			SecureRandom random = new SecureRandom();
			// A fresh SecureRandom is handed to the re-encryption under AlgorithmID.aM.
			encPrivateKeyInfo.a(newPassword.toCharArray(), AlgorithmID.aM, random);

			byte[] derBytes = DERCoder.a(encPrivateKeyInfo.a());
			privateKeyBytes = new ByteArray(derBytes).getBuffer();
		} catch (Exception e) {			
			CryptoException e2 = new CryptoException("Signer.changePassword error : "+e.toString());
			throw e2;
		}

		return 0;
	}

	
	/**
	 * Returns nothing: the signed data over plainTextBytes and signerCertBytes, together with the
	 * key's B() value, land in the instance fields and are read through getters.
	 */
	public void genGenericSignedData(byte[] plainTextBytes, String password, String issuerdn, byte[] signerCertBytes, byte[] encPrivateKeyBytes) throws CryptoException
	{		
		EncPrivateKeyInfo encPrivateKeyInfo;
		RSAPrivateKey issuerPrivateKey;
		try
		{
			encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			// Any exception here, including malformed key bytes or a non-RSA key failing the cast,
			// is reported as a password mismatch.
			issuerPrivateKey = (RSAPrivateKey)encPrivateKeyInfo.if__3(new ByteArray(password).toChar());
		}
		catch(Exception e)
		{
			throw new CryptoException("패스워드가 일치하지 않습니다.(ERR_PASS)");
		}
	    
		try {
			genericRvalue = issuerPrivateKey.B();
			
			d signedDataMaker = new d();
			genericSignedData = signedDataMaker.a(issuerPrivateKey, signerCertBytes,plainTextBytes);	
		} catch (Exception e) {
			e.printStackTrace();
			CryptoException e2 = new CryptoException("Signer.genSignedDataAndRvalue error : "+e.toString());
			throw e2;
		}
	}


	/**
	 * Same flow as genGenericSignedData, but the authenticated and unauthenticated attribute bytes
	 * also go to the builder, and error messages carry ERR_PASS or ERR_EXCEPTION prefixes.
	 */
	public void genAdobeSignedData(byte[] plainTextBytes, String password, byte[] signerCertBytes, byte[] encPrivateKeyBytes, 
			byte[] authenticatedAttributes, byte[] unauthenticatedAttributes) throws CryptoException
	{		
		EncPrivateKeyInfo encPrivateKeyInfo;
		RSAPrivateKey issuerPrivateKey;
		try
		{
			encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			issuerPrivateKey = (RSAPrivateKey)encPrivateKeyInfo.if__3(new ByteArray(password).toChar());
		}
		catch(Exception e)
		{
			throw new CryptoException("ERR_PASS:패스워드가 일치하지 않습니다.");
		}
	    
		try {
			genericRvalue = issuerPrivateKey.B();
			d signedDataMaker = new d();
			genericSignedData = signedDataMaker.a(issuerPrivateKey, signerCertBytes, plainTextBytes, authenticatedAttributes, unauthenticatedAttributes);
		} catch (Exception e) {			
			e.printStackTrace();
			CryptoException e2 = new CryptoException("ERR_EXCEPTION:Signer.genPKCS7SignedData : "+e.toString());
			throw e2;
		}
	}

	/**
	 * Returns the result instead of storing it. The signed data is added first and the B() value
	 * second, so a reader of the encoded sequence must expect that order.
	 */
	public byte[] genSignedDataAndRvalue(byte[] plainTextBytes, String password, String hashAlg, byte[] signerCertBytes, byte[] encPrivateKeyBytes) throws CryptoException
	{

		EncPrivateKeyInfo encPrivateKeyInfo;
		RSAPrivateKey issuerPrivateKey;
		try
		{
			encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			issuerPrivateKey = (RSAPrivateKey)encPrivateKeyInfo.if__3(new ByteArray(password).toChar());
		}
		catch(Exception e)
		{
			throw new CryptoException("패스워드가 일치하지 않습니다.(ERR_PASS)");
		}
	    
		try {
			byte[] rvalue = issuerPrivateKey.B();
			d signedDataMaker = new d();
			
			byte[] signedData = signedDataMaker.a(issuerPrivateKey, signerCertBytes,plainTextBytes);
			
			UtilPlainText sequence = new UtilPlainText();
			sequence.add(signedData);
			sequence.add(rvalue);
			
			return sequence.toASN1Object().getBuffer();
				
		} catch (Exception e) {			
			e.printStackTrace();
			CryptoException e2 = new CryptoException("Signer.genSignedDataAndRvalue error : "+e.toString());
			throw e2;
		}
	}

	
	/**
	 * Returns the base64 signature and also sets signature, signerRvalue and signerCert, so
	 * getSignerCert and getSignerRvalue reflect the most recent successful call.
	 */
	public String sign(byte[] plainTextBytes, String password, String hashAlg, byte[] signerCertBytes, byte[] encPrivateKeyBytes) throws CryptoException
	{
		RSAPrivateKey issuerPrivateKey;

		EncPrivateKeyInfo encPrivateKeyInfo;


		int	encMode;
		try
		{
			encPrivateKeyInfo = new EncPrivateKeyInfo(encPrivateKeyBytes);
			issuerPrivateKey = (RSAPrivateKey)encPrivateKeyInfo.if__3(new ByteArray(password).toChar());
		}
		catch(Exception e)
		{
			throw new CryptoException("패스워드가 일치하지 않습니다.(ERR_PASS)");
		}
		
	    try {
			// the certificate's signature algorithm selects SHA-256 (2) or SHA-1 (1)
			X509Certificate x509cert = new X509Certificate(signerCertBytes);
			// The check is case-sensitive on the text bp() returns: a name containing SHA2
			// anywhere gives 2, and anything else gives 1.
			encMode = (x509cert.bp().indexOf("SHA2") > -1)? 2:1;

			byte[] rvalue = issuerPrivateKey.B();
			
			String algo = (encMode==1) ? "SHA-1/RSA":"SHA-256/RSA";
			String provider = h.e;
			al signatureEngine = al.a(algo, provider);
			signatureEngine.if__3(issuerPrivateKey);
			signatureEngine.a(plainTextBytes);
			// Each result is base64-encoded before storing, so the fields hold text, not raw
			// bytes.
			signature = StringUtility.encodeB64(signatureEngine.a());
	
			signerRvalue = StringUtility.encodeB64(rvalue);
			
			String tmpCert = beginCertMarker + StringUtility.encodeB64(signerCertBytes);
			signerCert = tmpCert + endCertMarker;
		} catch (Exception e) {			
			e.printStackTrace();

			CryptoException e2 = new CryptoException("Signer.sign error : "+e.toString());
			throw e2;
		}

	    return signature;
	}

	/**
	 * Each getter returns the field itself, so a caller holding a returned array shares it with
	 * this instance.
	 */
	public byte[] getPrivateKey() {
		return privateKeyBytes;
	}

	public String getSignerCert() {
		return signerCert;
	}
	
	public String getSignerRvalue() {
		return signerRvalue;
	}
	
	public byte[] getGenericRvalueByte() {
		return genericRvalue;
	}
	
	public byte[] getGenericSignedDataByte() {
		return genericSignedData;
	}
	
}
