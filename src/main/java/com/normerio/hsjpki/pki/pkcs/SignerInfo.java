/*
 * Builds, parses and signs one PKCS#7-style signer record: issuer and serial, digest algorithm,
 * optional authenticated attributes, signature algorithm, signature bytes and optional
 * unauthenticated attributes. decode fills the fields from a parsed SEQUENCE. toASN1Object builds
 * the SEQUENCE, but the messageDigest attribute value and the signature are empty OctetStrings
 * registered with this object as notifier. encodeCalled fills those values only when the structure
 * is actually encoded. The containing object must therefore set digestProvider before encoding,
 * and the signature is computed once and then cached in encryptedDigest.
 */
package com.normerio.hsjpki.pki.pkcs;

import com.normerio.hsjpki.common.util.DateFormatter;
import com.normerio.hsjpki.crypto.CryptoException;
import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.crypto.SigningKey;
import com.normerio.hsjpki.crypto.Cipher2;
import com.normerio.hsjpki.crypto.AlgorithmNotFoundException;
import com.normerio.hsjpki.crypto.SignatureVerifyException;
import com.normerio.hsjpki.crypto.Signature2;
import com.normerio.hsjpki.crypto.Digest;
import com.normerio.hsjpki.crypto.provider.kcdsa.KcdsaPrivateKey;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.crypto.spec.IvParameterSpec;
import com.normerio.hsjpki.crypto.AlgorithmException;
import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.pki.util.ArrayUtils;
import com.normerio.hsjpki.pki.asn1.ASN1;
import com.normerio.hsjpki.pki.asn1.ASN1Exception;
import com.normerio.hsjpki.pki.asn1.ASN1Notifier;
import com.normerio.hsjpki.pki.asn1.ASN1Structure;
import com.normerio.hsjpki.pki.asn1.ASN1Type;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;
import com.normerio.hsjpki.pki.asn1.Attribute;
import com.normerio.hsjpki.pki.asn1.ConSpec;
import com.normerio.hsjpki.pki.asn1.DERCoder;
import com.normerio.hsjpki.pki.asn1.INTEGER;
import com.normerio.hsjpki.pki.asn1.ObjectID;
import com.normerio.hsjpki.pki.asn1.OctetString;
import com.normerio.hsjpki.pki.asn1.SEQUENCE;
import com.normerio.hsjpki.pki.asn1.SET;
import com.normerio.hsjpki.pki.asn1.UTCTime;
import com.normerio.hsjpki.process.ProcessConfig;
import com.normerio.hsjpki.toolkit.HSJUtil;

import java.math.BigInteger;
import java.util.Date;

public class SignerInfo implements ASN1Structure, ASN1Notifier {
	/**
	 * Set only by the three-argument constructor for an RSAPrivateKey; it sends signing through
	 * Signature2 instead of the raw Cipher2 path in encodeCalled.
	 */
	private boolean rsa = false;

	private int version = 1; // INTEGER: 버전, 값은 1

	private IssuerAndSerialNumber issuerAndSerial; // IssuerAndSerialNumber: 서명자용 인증서의 Issuer의 DN과 일련번호

	private AlgorithmID digestAlgorithm = AlgorithmID.defaultDigest; // AlgorithmID: 다이제스트 알고리즘

	private Attribute authAttributes[]; // Attribute[]: 인증 속성

	private AlgorithmID digestEncryptionAlgorithm = AlgorithmID.rsaEncryption; // AlgorithmID: 다이제스트 암호화 알고리즘

	private Attribute unauthAttributes[]; // Attribute[]: 비인증 속성

	/**
	 * Once non-null, encodeCalled reuses it instead of signing again, so a decoded or already
	 * signed instance re-encodes the same bytes.
	 */
	byte[] encryptedDigest; // EncryptedDigest: 명세서에는 OctetString이지만 그냥 바이트배열처리

	private SigningKey signingKey;

	/**
	 * Supplies the content digest and must be non-null before encoding whenever a messageDigest
	 * placeholder exists or no authenticated attributes are set; its type also decides whether the
	 * signature is encrypted a second time.
	 */
	DigestProvider digestProvider;

	public SignerInfo() {

	}

	public SignerInfo(ASN1 asn) throws ASN1Exception {
		this();
		decode(asn);
	}

	/**
	 * Keeps the default digest algorithm and sets no attributes, so the signature covers the
	 * content digest directly; rsa stays false, so RSA keys take the Cipher2 path.
	 */
	public SignerInfo(IssuerAndSerialNumber issuerAnd, SigningKey signingKey) {
		this();
		issuerAndSerial = issuerAnd;
		this.signingKey = signingKey;

		if (signingKey instanceof KcdsaPrivateKey)
			digestEncryptionAlgorithm = AlgorithmID.kcdsa;
	}

	public SignerInfo(IssuerAndSerialNumber issuerAnd, AlgorithmID digestAlgorithm, SigningKey signingKey) {
		this();
		this.issuerAndSerial = issuerAnd;
		this.digestAlgorithm = digestAlgorithm;
		this.signingKey = signingKey;

		if (signingKey instanceof RSAPrivateKey) {
			rsa = true;
			digestEncryptionAlgorithm = AlgorithmID.rsaEncryption;
			// Only the content type attribute is added here; toASN1Object appends messageDigest.
			setAuthAttributes(new Attribute[] { new Attribute(ObjectID.contentType, new ASN1[] { new ObjectID("1.2.840.113549.1.7.1") }) });
		} else if (signingKey instanceof KcdsaPrivateKey) {
			digestEncryptionAlgorithm = AlgorithmID.kcdsa;

			Attribute attrs[] = new Attribute[2];
			attrs[0] = new Attribute(ObjectID.contentType, new ASN1[] { new ObjectID("1.2.840.113549.1.7.1") });
			String dt = DateFormatter.format(new Date(), "yyyyMMddHHmmss");
			// The 14-digit formatted value loses its two century digits and gains "Z", giving the
			// 12-digit UTCTime form.
			dt = dt.substring(2) + "Z";
			attrs[1] = new Attribute(ObjectID.signingTime, new ASN1[] { new UTCTime(dt) });
			setAuthAttributes(attrs);
		}
	}

	/**
	 * Sets no attributes and leaves rsa false, so an RSA key here is signed by the Cipher2 path.
	 */
	public SignerInfo(IssuerAndSerialNumber issuerAnd, AlgorithmID digestAlgorithm, AlgorithmID digestEncryptionAlgorithm, SigningKey signingKey) {
		this();
		this.issuerAndSerial = issuerAnd;
		this.digestAlgorithm = digestAlgorithm;
		this.digestEncryptionAlgorithm = digestEncryptionAlgorithm;
		this.signingKey = signingKey;
	}

	public String describe(boolean simple) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("버전: " + version + "\n");
		buffer.append(issuerAndSerial);
		buffer.append("다이제스트 알고리즘: " + digestAlgorithm + "\n");
		buffer.append("다이제스트 암호화 알고리즘: " + digestEncryptionAlgorithm + "\n");
		// Only the first five signature bytes are shown.
		buffer.append(encryptedDigest == null ? "암호화된 다이제스트가 아직 설정되지 않았습니다.\n" : "암호화된 다이제스트: " + encryptedDigest.length + " 바이트 [" + ArrayUtils.bytesToString(encryptedDigest, 0, 5)
				+ "...]\n");
		if (authAttributes != null) {
			buffer.append("인증 속성:\n");
			for (int i = 0; i < authAttributes.length; i++)
				buffer.append(authAttributes[i].toString());
		}
		if (unauthAttributes != null) {
			buffer.append("비인증 속성:\n");
			for (int i = 0; i < unauthAttributes.length; i++)
				buffer.append(unauthAttributes[i].toString());
		}
		return buffer.toString();
	}

	/**
	 * Opens the signature with RSA in mode 2, parses the result as a DigestInfo and returns only
	 * its inner digest for the caller to compare. Algorithm, crypto and ASN.1 failures are
	 * rethrown as SignatureVerifyException.
	 */
	public byte[] decryptDigest(CryptoKey key) throws SignatureVerifyException, InvalidKeyException {
		try {
			Cipher2 cipher2 = Cipher2.getInstance("RSA/1/PKCS1Padding", "hsjpki");
			cipher2.init(2, key); // 2: 복호화 모드
			return new DigestInfo(DERCoder.decode(cipher2.doFinal(encryptedDigest))).getDigest();

		} catch (AlgorithmNotFoundException e) {
			throw new SignatureVerifyException(e.toString());
		} catch (CryptoException e) {
			throw new SignatureVerifyException(e.toString());
		} catch (AlgorithmException e) {
			throw new SignatureVerifyException(e.toString());
		} catch (ASN1Exception e) {
			throw new SignatureVerifyException(e.toString());
		}
	}

	public AlgorithmID getDigestEncryptionAlgorithm() {
		return digestEncryptionAlgorithm;
	}

	public AlgorithmID getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public Attribute[] getUnauthAttributes() {
		return unauthAttributes;
	}

	public IssuerAndSerialNumber getIssuerAndSerial() {
		return issuerAndSerial;
	}

	public void setAuthAttributes(Attribute[] authAttributes) {
		this.authAttributes = authAttributes;
	}

	public int getVersion() {
		return version;
	}

	public byte[] getEncryptedDigest() {
		return encryptedDigest;
	}

	@Override
	public String toString() {
		return describe(false);
	}

	public Attribute[] getAuthAttributes() {
		return authAttributes;
	}

	@Override
	public void decode(ASN1 asn) throws ASN1Exception {
		int index = 0;
		try {
			version = ((BigInteger) asn.getComponentAt(index++).getValue()).intValue();
			issuerAndSerial = new IssuerAndSerialNumber(asn.getComponentAt(index++));
			digestAlgorithm = new AlgorithmID(asn.getComponentAt(index++));
			// The optional authenticated attributes are recognised by their context-specific tag;
			// index advances only when they are present, so later positions shift by one.
			ASN1 tmp = asn.getComponentAt(index);

			if (tmp.isA(ASN1Type.CON_SPEC)) {
				((ConSpec) tmp).forceImplicitType(ASN1Type.SET);
				authAttributes = (Attribute[]) SEQUENCE.parseComponents((ASN1) tmp.getValue(), Attribute.class);
				index++;
			}
			digestEncryptionAlgorithm = new AlgorithmID(asn.getComponentAt(index++));

			encryptedDigest = (byte[]) asn.getComponentAt(index++).getValue();

			// Any component after the signature is taken as the implicit [1] set of
			// unauthenticated attributes.
			if (index < asn.countComponents()) {
				ConSpec spec = (ConSpec) asn.getComponentAt(index);
				spec.forceImplicitType(ASN1Type.SET);
				unauthAttributes = (Attribute[]) SEQUENCE.parseComponents((ASN1) spec.getValue(), Attribute.class);
			}

		} catch (Exception e) {
			// Any failure, including a wrong cast or a missing component, surfaces as
			// ASN1Exception.
			throw new ASN1Exception(e.toString());
		}
	}

	@Override
	public ASN1 toASN1Object() throws ASN1Exception {
		SEQUENCE signerInfo = new SEQUENCE();
		try {
			signerInfo.addComponent(new INTEGER(version));
			signerInfo.addComponent(issuerAndSerial.toASN1Object());
			signerInfo.addComponent(digestAlgorithm.toASN1Object());

			// Appending messageDigest changes the authAttributes field itself, so a second call
			// finds the attribute and reuses it instead of adding another.
			if (authAttributes != null && authAttributes.length > 0) {
				OctetString o = new OctetString();
				int len = authAttributes.length;
				boolean contentDigestExist = false;
				// messageDigest 속성이 이미 있으면 그대로 두고, 없을 때만 추가한다.
				for (int i = 0; i < len; i++)
					if (authAttributes[i].getType().equals(ObjectID.messageDigest)) {
						contentDigestExist = true;
						break;
					}

				if (!contentDigestExist) {
					o.addNotifier(this, 1); // 다이제스트를 OctetString으로 생성
					authAttributes = (Attribute[]) ArrayUtils.resize(authAttributes, len + 1);
					authAttributes[len] = new Attribute(ObjectID.messageDigest, new ASN1[] { o });
				}

				SET authAttributesSET = new SET(authAttributes);
				// Wraps the attribute SET as implicit context tag [0], matching what decode
				// expects.
				signerInfo.addComponent(new ConSpec(0, authAttributesSET, true));
			}

			signerInfo.addComponent(digestEncryptionAlgorithm.toASN1Object());

			// Placeholder for the signature; encodeCalled with value 2 writes the bytes when this
			// component is encoded.
			OctetString o = new OctetString();
			o.addNotifier(this, 2); // 암호화된 다이제스트를 OctetString으로 생성
			signerInfo.addComponent(o);

			if (unauthAttributes != null) {
				SET unauthAttributesSET = new SET(unauthAttributes);
				signerInfo.addComponent(new ConSpec(1, unauthAttributesSET, true));
			}

		} catch (Exception e) {
			throw new ASN1Exception(e.toString());
		}
		return signerInfo;
	}

	@Override
	public void encodeCalled(ASN1 asn, int value) throws ASN1Exception {
		/*
		 * 이 메소드는 두군데서 불려진다. 변수값이 1인 경우 authAttributes가 인코딩될때, 2인 경우는 SignerInfo가 인코딩 될때
		 */

		if (value == 1) { // 내용에 대한 다이제스트 생성
			try {
				// Value 1 fills the messageDigest attribute with the content digest under
				// digestAlgorithm.
				asn.setValue(digestProvider.getMessageDigest(digestAlgorithm));
				return;
			} catch (Exception e) {
				throw new ASN1Exception("다이제스트를 암호화할 수 없습니다: " + e.getMessage());
			}
		} else if (value == 2) { // 다이제스트 생성 후 서명(암호화)
			try {
				// The signature is computed only on the first encoding; later encodings skip
				// straight to setting the cached bytes.
				if (encryptedDigest == null) {
					byte[] dig = null;
					// Without attributes the signed input is the content digest. With attributes
					// it is the DER encoding of the attribute SET. Encoding that SET also fires
					// the messageDigest placeholder, so the attribute carries its value before it
					// is hashed.
					if (authAttributes == null || authAttributes.length == 0) // 인증속성이 없으므로 내용에 대한 다이제스트 생성
						dig = digestProvider.getMessageDigest(digestAlgorithm);
					else {// 인증속성이 있는 경우
						Digest digester = Digest.getInstance(digestAlgorithm.getName(), "hsjpki");
						dig = digester.digest(DERCoder.encode(new SET(authAttributes)));
					}

					// DigestInfo pairs the algorithm with the digest; its DER bytes are what the
					// Cipher2 path encrypts, and what the Signature2 paths receive when no
					// attributes exist.
					DigestInfo digest = new DigestInfo(digestAlgorithm, dig); // 다이제스트 확보

					// KCDSA signers hash their input themselves, so they receive the DigestInfo
					// bytes or the attribute SET, not dig.
					if (signingKey instanceof KcdsaPrivateKey) {
						String algorithm = digestAlgorithm.getName();
						Signature2 kcdsaSig = null;
						// Only the names "SHA", "SHA1", "SHA-1", "SHA2" and "SHA-256" are mapped here.
						// Any other name leaves kcdsaSig null, and signing fails with ASN1Exception.
						if (algorithm.equals("SHA"))
							kcdsaSig = Signature2.getInstance("SHA-1/KCDSA", ProcessConfig.PROVIDER);
						else if (algorithm.equals("SHA1"))
							kcdsaSig = Signature2.getInstance("SHA-1/KCDSA", ProcessConfig.PROVIDER);
						else if (algorithm.equals("SHA2"))
							kcdsaSig = Signature2.getInstance("SHA-256/KCDSA", ProcessConfig.PROVIDER);
						else if (algorithm.equals("SHA-1"))
							kcdsaSig = Signature2.getInstance("SHA-1/KCDSA", ProcessConfig.PROVIDER);
						else if (algorithm.equals("SHA-256"))
							kcdsaSig = Signature2.getInstance("SHA-256/KCDSA", ProcessConfig.PROVIDER);

						kcdsaSig.initSign(signingKey);
						if (authAttributes == null || authAttributes.length == 0)
							kcdsaSig.update(digest.toByteArray());
						else
							kcdsaSig.update(DERCoder.encode(new SET(authAttributes)));
						encryptedDigest = kcdsaSig.sign();
						System.out.println("KCDSA SIG=[" + HSJUtil.bin2str(encryptedDigest) + "]");
					}
					else if (!rsa) {
						// 다이제스트를 암호화하여 자신이 보유한 개인키로 서명
						Cipher2 enc = Cipher2.getInstance("RSA/1/PKCS1Padding", "hsjpki");
						// Raw PKCS#1 private-key operation over the DER DigestInfo, used for RSA
						// keys given to the two- or four-argument constructor.
						enc.init(1, signingKey); // 1: 암호화 모드
						encryptedDigest = enc.doFinal(digest.toByteArray());
					} else {
						// Only "SHA-1" selects SHA-1/RSA; every other name, such as "SHA2" or
						// "SHA-1" spelled "SHA1", falls back to SHA-256/RSA.
						String algorithm = digestAlgorithm.getName();

						Signature2 rsaSignature = null;
						if (algorithm.equals("SHA-1")) {
							rsaSignature = Signature2.getInstance("SHA-1/RSA", ProcessConfig.PROVIDER);
						} else if (algorithm.equals("SHA-256")) {
							rsaSignature = Signature2.getInstance("SHA-256/RSA", ProcessConfig.PROVIDER);
						} else {
							rsaSignature = Signature2.getInstance("SHA-256/RSA", ProcessConfig.PROVIDER);
						}

						rsaSignature.initSign(signingKey);

						if (authAttributes == null || authAttributes.length == 0)
							rsaSignature.update(digest.toByteArray());
						else
							rsaSignature.update(DERCoder.encode(new SET(authAttributes)));
						encryptedDigest = rsaSignature.sign();
						System.out.println("RSA SIG=[" + HSJUtil.bin2str(encryptedDigest) + "]");
					}

					// For a signed-and-enveloped provider, the finished signature is encrypted
					// again with that envelope's content-encryption key and transformation. The
					// two branches differ only in the provider type.
					if (digestProvider instanceof SignedAndEnvelopedData || digestProvider instanceof SignedAndEnvelopedDataStream) {
						// 서명된 전자봉투인 경우 서명값을 내용 암호화키로 한번 더 암호화

						if (digestProvider instanceof SignedAndEnvelopedData) {
							SignedAndEnvelopedData seEnvelope = (SignedAndEnvelopedData) digestProvider;
							AlgorithmID algorithm = seEnvelope.encryptedContentInfo.getContentEncryptionAlgorithm();
							// The IV is read from the content-encryption algorithm's parameter,
							// which must hold a byte array, or the cast fails and is reported as
							// ASN1Exception.
							IvParameterSpec ivParameterSpec = new IvParameterSpec((byte[]) algorithm.getParameter().getValue());
							Cipher2 e = Cipher2.getInstance(algorithm.getTransformation(),"hsjpki");
							e.init(1, seEnvelope.symmetricKey, ivParameterSpec, null);
							encryptedDigest = e.doFinal(encryptedDigest);
						} else {
							SignedAndEnvelopedDataStream seEnvelope = (SignedAndEnvelopedDataStream) digestProvider;
							AlgorithmID algorithm = seEnvelope.encryptedContentInfo.getContentEncryptionAlgorithm();
							IvParameterSpec ivParameterSpec = new IvParameterSpec((byte[]) algorithm.getParameter().getValue());
							Cipher2 e = Cipher2.getInstance(algorithm.getTransformation(),"hsjpki");
							e.init(1, seEnvelope.symmetricKey, ivParameterSpec, null);
							encryptedDigest = e.doFinal(encryptedDigest);
						}
					}
				}
				// Runs for cached and fresh signatures alike, so every encoding writes the same
				// bytes.
				asn.setValue(encryptedDigest);
			} catch (Exception e) {
				// Every signing or encryption failure, including a null digestProvider or an
				// unmapped KCDSA digest name, is reported with this message.
				throw new ASN1Exception("다이제스트를 암호화할 수 없습니다: " + e.getMessage());
			}
		}
	}

	/**
	 * Stored as given; a non-null array, even an empty one, is encoded as an implicit [1] SET.
	 */
	public void setUnauthAttributes(Attribute[] unattr) {
		this.unauthAttributes = unattr;
	}
}
