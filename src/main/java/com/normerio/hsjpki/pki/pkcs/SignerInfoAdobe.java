/*
 * Builds, encodes and parses a single SignerInfo-style SEQUENCE whose digest and signature values
 * are produced late, while the structure is being written. toASN1 lays out version, issuer and
 * serial, digest algorithm, optional signed attributes, signature algorithm, signature and
 * optional unsigned attributes. It leaves two empty octet strings registered with this object as
 * notifier under ids 1 and 2. onPlaceholder then fills id 1 with the DigestProvider's message
 * digest and id 2 with a KCDSA or RSA signature, encrypted again when the provider is
 * signed-and-enveloped data. fromASN1 reads the same layout back, and recoverDigest opens an RSA
 * signature to get its DigestInfo digest.
 */
package com.normerio.hsjpki.pki.pkcs;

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

/**
 * Keeps the signer's key and algorithm choices between construction and encoding; the signing key
 * is never encoded, so an instance built by fromASN1 carries only the parsed signature.
 */
public class SignerInfoAdobe implements ASN1Structure, ASN1Notifier
{
    /** 버전 */
    private int version = 1;

    /** 발급자 및 일련번호 */
    private IssuerAndSerialNumber issuerAndSerial;

    /** 다이제스트 알고리즘 아이디 */
    private AlgorithmID digestAlgorithm = AlgorithmID.defaultDigest;

    /** 서명에 사용되는 암호화 알고리즘 아이디 */
    private AlgorithmID signatureAlgorithm = AlgorithmID.rsaEncryption;

    /** 인증 속성 */
    private Attribute[] signedAttributes;

    /** 비인증 속성 */
    private Attribute[] unsignedAttributes;

    /** 암호화된 다이제스트 */
    byte[] signature;

    /** 서명에 사용되는 개인 키 */
    private SigningKey signingKey;

    /**
     * Source of the content digest for id 1, and for id 2 when there are no signed attributes;
     * when it is a SignedAndEnvelopedData or its stream form, the finished signature is also
     * encrypted with that provider's symmetric key.
     */
    DigestProvider provider;

    /**
     * Set only by the constructors that take an RSAPrivateKey together with a digest algorithm;
     * while false, a non-KCDSA key signs by running the DigestInfo through Cipher2 instead of
     * Signature2.
     */
    private boolean usesRsaSignature = false;

    public SignerInfoAdobe()
    {
    }

    public SignerInfoAdobe( ASN1 asn ) throws ASN1Exception
    {
        this();
        // Parses at once, so a decoded instance has no signing key and keeps the parsed signature.
        fromASN1(asn);
    }

    /**
     * @param issuerAndSerial 발급자 및 일련번호
     * @param signingKey 서명에 사용되는 개인 키
     */
    public SignerInfoAdobe(IssuerAndSerialNumber issuerAndSerial, SigningKey signingKey )
    {
        this();
        this.issuerAndSerial = issuerAndSerial;
        this.signingKey = signingKey;

        // A KCDSA key switches the signature algorithm but creates no signed attributes, so the
        // signature covers the DigestInfo of the provider's digest.
        if (signingKey instanceof KcdsaPrivateKey) {
            signatureAlgorithm= AlgorithmID.kcdsa;
        }
    }

    /**
     * {@link SignerInfoAdobe}의 새 객체를 생성하고 주어진 ID로 식별됩니다.
     *
     * @param issuerAndSerial 발급자 및 일련번호
     * @param digestAlgorithm 다이제스트 알고리즘 이름
     * @param signingKey 서명에 사용되는 개인 키
     */
    public SignerInfoAdobe(IssuerAndSerialNumber issuerAndSerial, AlgorithmID digestAlgorithm, SigningKey signingKey )
    {
        this();
        this.issuerAndSerial = issuerAndSerial;
        this.digestAlgorithm = digestAlgorithm;
        this.signingKey = signingKey;

        // An RSA key gets only a content-type attribute here; toASN1 later appends the
        // messageDigest attribute as placeholder id 1.
        if (signingKey instanceof RSAPrivateKey) {
            this.usesRsaSignature = true;
            this.signatureAlgorithm= AlgorithmID.rsaEncryption;
            signedAttributes = new Attribute[1];
            // The content type is the same fixed object identifier in every constructor that
            // builds signed attributes.
            ASN1[] value = {new ObjectID("1.2.840.113549.1.7.1")};
            signedAttributes[0] = new Attribute(ObjectID.contentType, value);
        } else if (signingKey instanceof KcdsaPrivateKey) {
            signatureAlgorithm= AlgorithmID.kcdsa;

            signedAttributes = new Attribute[2];
            ASN1[] value = {new ObjectID("1.2.840.113549.1.7.1")};
            signedAttributes[0] = new Attribute(ObjectID.contentType, value);

            // The signing time is taken from the clock when the object is constructed, not when
            // onPlaceholder signs.
            Date today = new Date();
            String dateString = com.normerio.hsjpki.common.util.DateFormatter.format(today, "yyyyMMddHHmmss");
            // Dropping the first two characters turns the 14-digit yyyyMMddHHmmss text into the
            // 12-digit yyMMddHHmmss form, and the appended Z completes the UTCTime string.
            String utcTimeString = dateString.substring(2) + "Z";
            value = new ASN1[1];
            value[0] = new UTCTime(utcTimeString);
            signedAttributes[1] = new Attribute(ObjectID.signingTime, value);
        }
    }

    /**
     * {@link SignerInfoAdobe}의 새 객체를 생성하고 주어진 ID로 식별됩니다.
     *
     * @param issuerAndSerial 발급자 및 일련번호
     * @param digestAlgorithm 다이제스트 알고리즘 이름
     * @param signatureAlgorithm 서명 이름
     * @param signingKey 서명에 사용되는 개인 키
     */
    public SignerInfoAdobe(
            IssuerAndSerialNumber issuerAndSerial, AlgorithmID digestAlgorithm,
            AlgorithmID signatureAlgorithm, SigningKey signingKey )
    {
        // Takes both algorithms as given and creates no signed attributes, so usesRsaSignature
        // stays false and an RSA key signs through the Cipher2 path.
        this();
        this.issuerAndSerial = issuerAndSerial;
        this.digestAlgorithm = digestAlgorithm;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signingKey = signingKey;
    }

    /**
     * Like the three-argument form, but for an RSA key the supplied digest becomes a messageDigest
     * attribute, so toASN1 finds it and registers no id 1 placeholder; the KCDSA branch does not
     * use the digest argument.
     */
    public SignerInfoAdobe(byte[] digest, IssuerAndSerialNumber issuerAndSerial, AlgorithmID digestAlgorithm, SigningKey signingKey)
    {
        this();
        this.issuerAndSerial = issuerAndSerial;
        this.digestAlgorithm = digestAlgorithm;
        this.signingKey = signingKey;

        if (signingKey instanceof RSAPrivateKey) {
            this.usesRsaSignature = true;
            this.signatureAlgorithm= AlgorithmID.rsaEncryption;
            signedAttributes = new Attribute[3];
            ASN1[] value = {new ObjectID("1.2.840.113549.1.7.1")};
            signedAttributes[0] = new Attribute(ObjectID.contentType, value);

            Date today = new Date();
            String dateString = com.normerio.hsjpki.common.util.DateFormatter.format(today, "yyyyMMddHHmmss");
            String utcTimeString = dateString.substring(2) + "Z";
            value = new ASN1[1];
            value[0] = new UTCTime(utcTimeString);
            signedAttributes[1] = new Attribute(ObjectID.signingTime, value);

            value = new ASN1[1];
            value[0] = new OctetString(digest);
            signedAttributes[2] = new Attribute(ObjectID.messageDigest, value);
        } else if (signingKey instanceof KcdsaPrivateKey) {
            signatureAlgorithm= AlgorithmID.kcdsa;

            signedAttributes = new Attribute[2];
            ASN1[] value = {new ObjectID("1.2.840.113549.1.7.1")};
            signedAttributes[0] = new Attribute(ObjectID.contentType, value);

            Date today = new Date();
            String dateString = com.normerio.hsjpki.common.util.DateFormatter.format(today, "yyyyMMddHHmmss");
            String utcTimeString = dateString.substring(2) + "Z";
            value = new ASN1[1];
            value[0] = new UTCTime(utcTimeString);
            signedAttributes[1] = new Attribute(ObjectID.signingTime, value);
        }
    }

    /* (non-Javadoc)
     * @see ASN1Notifier#onPlaceholder(ASN1, int)
     */
    @Override
    public void onPlaceholder(ASN1 asn, int placeholderID) throws ASN1Exception
    {
        try
        {
            //메시지 다이제스트가 필요합니다.
            byte[] digest;
            // Id 1 is the messageDigest octet string made by toASN1; each call asks the provider
            // afresh.
            if (placeholderID == 1)
            {
                asn.setValue(provider.getMessageDigest(digestAlgorithm));
                return;
            }

            // Ids other than 1 and 2 are ignored.
            if (placeholderID != 2)
                return;

            // A signature already present, from an earlier call or from fromASN1, is written out
            // without signing again.
            if (signature == null)
            {
                // Without signed attributes the content digest itself is signed; with them, the
                // attributes are DER-encoded under the plain SET tag, not the [0] tag they carry
                // in the output, and that encoding is hashed.
                if (signedAttributes == null || signedAttributes.length == 0)
                    digest = provider.getMessageDigest(digestAlgorithm);
                else
                {
                    Digest md = Digest.getInstance(
                            digestAlgorithm.getName(),
                            "hsjpki");

                    byte[] encodedSignedAttributes = DERCoder.encode(
                            new SET(signedAttributes));
                    digest = md.digest(encodedSignedAttributes);
                }
                // The DigestInfo pairs the algorithm id with the digest; it is the signed input
                // when there are no signed attributes, and always on the Cipher2 path.
                DigestInfo di = new DigestInfo(digestAlgorithm, digest);

                // A KCDSA key takes this branch whatever usesRsaSignature says. The digest names
                // are matched here as "SHA", "SHA1" or "SHA-1", and as "SHA2" or "SHA-256".
                if (signingKey instanceof KcdsaPrivateKey) {
                    Signature2 signer = null;
                    String algorithm = digestAlgorithm.getName();
                    String providerName = null;
                    if (algorithm.equals("SHA") || algorithm.equals("SHA1") || algorithm.equals("SHA-1")) {
                        providerName = ProcessConfig.SIGNATURE_PROVIDER;
                        signer = Signature2.getInstance("SHA-1/KCDSA", providerName);
                    } else if (algorithm.equals("SHA2") || algorithm.equals("SHA-256")) {
                        providerName = ProcessConfig.SIGNATURE_PROVIDER;
                        signer = Signature2.getInstance("SHA-256/KCDSA", providerName);
                    }
                    // initSign must come before update; Signature2 hashes its own input, so it
                    // receives the encoded attributes rather than a digest of them.
                    signer.initSign(signingKey);

                    if (signedAttributes == null || signedAttributes.length == 0)
                        signer.update(di.toByteArray());
                    else {
                        byte[] signatures = DERCoder.encode(new SET(signedAttributes));
                        signer.update(signatures);
                    }

                    signature = signer.sign();
                    System.out.println("KCDSA SIG=[" + HSJUtil.bin2str(signature) + "]");
                } else if (!usesRsaSignature) {
                    // Runs the DigestInfo through RSA with PKCS1 padding under the signing key,
                    // producing the signature bytes directly without a Signature2 object.
                    Cipher2 cipher = Cipher2.getInstance("RSA/1/PKCS1Padding", "hsjpki");
                    cipher.init(1, signingKey);

                    signature = cipher.doFinal(di.toByteArray());
                } else {
                    Signature2 signer = null;
                    String algorithm = digestAlgorithm.getName();
                    String providerName = null;
                    // Only "SHA-1" selects SHA-1/RSA. Every other digest name selects the RSA
                    // signature named after that digest.
                    if (algorithm.equals("SHA-1")) {
                        providerName = ProcessConfig.SIGNATURE_PROVIDER;
                        signer = Signature2.getInstance("SHA-1/RSA", providerName);
                    } else if (algorithm.equals("SHA-256")) {
                        providerName = ProcessConfig.SIGNATURE_PROVIDER;
                        signer = Signature2.getInstance("SHA-256/RSA", providerName);
                    } else {
                        providerName = ProcessConfig.SIGNATURE_PROVIDER;
                        signer = Signature2.getInstance(algorithm + "/RSA", providerName);
                    }
                    // As in the KCDSA branch, signed attributes are fed whole and hashed by the
                    // signer.
                    signer.initSign(signingKey);

                    if (signedAttributes == null || signedAttributes.length == 0)
                        signer.update(di.toByteArray());
                    else {
                        byte[] signatures = DERCoder.encode(new SET(signedAttributes));
                        signer.update(signatures);
                    }

                    signature = signer.sign();
                }

                // For signed-and-enveloped providers the signature is put through the provider's
                // content-encryption algorithm and symmetric key; the array and stream branches do
                // the same steps on their own type.
                if (provider instanceof SignedAndEnvelopedData ||
                        provider instanceof SignedAndEnvelopedDataStream)
                {
                    SignedAndEnvelopedData dspkcs = null;
                    SignedAndEnvelopedDataStream dspkcss = null;
                    if (provider instanceof SignedAndEnvelopedData)
                    {
                        dspkcs = (SignedAndEnvelopedData)provider;
                        //이것은 전자 서명용입니다...
                        AlgorithmID ai = dspkcs.encryptedContentInfo.getContentEncryptionAlgorithm();
                        // The IV is the algorithm parameter's value cast to bytes, so the
                        // content-encryption AlgorithmID must carry its IV as its parameter.
                        IvParameterSpec iv = new IvParameterSpec((byte[])ai.getParameter().getValue());
                        Cipher2 cipher = Cipher2.getInstance(ai.getCipherName(), "hsjpki");
                        cipher.init(1, dspkcs.symmetricKey, iv, null);
                        signature = cipher.doFinal(signature);
                    }
                    else
                    {
                        dspkcss = (SignedAndEnvelopedDataStream)provider;
                        //이것은 전자 서명용입니다...

                        AlgorithmID ai = dspkcss.encryptedContentInfo.getContentEncryptionAlgorithm();
                        IvParameterSpec iv = new IvParameterSpec((byte[])ai.getParameter().getValue());
                        Cipher2 cipher = Cipher2.getInstance(ai.getCipherName(), "hsjpki");
                        cipher.init(1, dspkcss.symmetricKey, iv, null);
                        signature = cipher.doFinal(signature);
                    }
                }
            }
            // Reached for id 2 whether the signature was just made or already stored.
            asn.setValue(signature);
        }
        catch (Exception e)
        {
            // Any exception in the steps above becomes an ASN1Exception carrying only the cause's
            // message text.
            throw new ASN1Exception("다이제스트를 암호화할 수 없습니다: " + e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see ASN1Structure#toASN1()
     */
    @Override
    public ASN1 toASN1() throws ASN1Exception
    {
        // The order of components added here must stay in step with the positions fromASN1 reads.
        SEQUENCE data = new SEQUENCE();
        try
        {
            data.addComponent(new INTEGER(version));
            data.addComponent(issuerAndSerial.toASN1());
            data.addComponent(digestAlgorithm.toASN1());

            // An empty array is treated like null, and no [0] element is written.
            if (signedAttributes != null && signedAttributes.length > 0)
            {
                //인증 속성이 있는 경우 메시지 다이제스트 속성을 포함해야 합니다.
                boolean containsDigestAttribute = false;
                OctetString os = null;

                int pos = signedAttributes.length;

                for(int i = 0; i < pos; i++)
                {
                    if (signedAttributes[i].getType().equals(ObjectID.messageDigest))
                    {
                        containsDigestAttribute = true;
                        break;
                    }
                }
                // The placeholder is added to signedAttributes itself, so a later toASN1 or
                // onPlaceholder sees the messageDigest attribute and no second one is appended.
                if (!containsDigestAttribute)
                {
                    os = new OctetString();
                    // Id 1 tells onPlaceholder to fill this octet string with the provider's
                    // digest.
                    os.setNotifier(this, 1);

                    //메시지 다이제스트 속성이 아직 추가되지 않았습니다.
                    signedAttributes = (Attribute[])ArrayUtils.resize(signedAttributes, pos + 1);
                    ASN1[] value = { os };
                    signedAttributes[pos] = new Attribute(ObjectID.messageDigest, value);
                }

                SET ss = new SET(signedAttributes);
                // fromASN1 restores the SET type with setImplicitType when reading this context
                // tag 0 element back.
                data.addComponent(new ConSpec(0, ss, true));
            }

            data.addComponent(signatureAlgorithm.toASN1());

            OctetString os = new OctetString();
            // Id 2 makes onPlaceholder compute or reuse the signature; the octet string is empty
            // until then.
            os.setNotifier(this, 2);
            data.addComponent(os);

            // Unlike signed attributes, a non-null but empty unsigned array still produces a [1]
            // element.
            if (unsignedAttributes != null)
            {
                SET ss = new SET(unsignedAttributes);
                data.addComponent(new ConSpec(1, ss, true));
            }

            return data;
        }
        catch(Exception e)
        {
            // Rewrapped with toString, so the message keeps the cause's class name.
            throw new ASN1Exception(e.toString());
        }
    }

    /**
     * ASN.1 데이터에서 이 {@link SignerInfoAdobe}의 값을 읽어 들입니다.
     *
     * @param asn ASN.1 데이터
     * @throws ASN1Exception 구문 오류가 발생한 경우
     */
    @Override
    public void fromASN1( ASN1 asn ) throws ASN1Exception
    {
        try
        {
            int pos = 0;
            // Components are read by position: version, issuer and serial, and digest algorithm
            // occupy 0, 1 and 2.
            version = ((BigInteger)asn.getComponentAt(pos++).getValue()).intValue();
            issuerAndSerial = new IssuerAndSerialNumber(asn.getComponentAt(pos++));
            digestAlgorithm = new AlgorithmID(asn.getComponentAt(pos++));

            ASN1 child = asn.getComponentAt(pos);
            // The optional [0] element is recognised by its tag; with it, signature algorithm and
            // signature sit at 4 and 5, without it at 3 and 4.
            if (child.isType(ASN1Type.CON_SPEC))
            {
                pos++;
                //선택적 서명된 속성을 사용할 수 있습니다.
                ConSpec cs = (ConSpec)child;
                cs.setImplicitType(ASN1Type.SET);
                ASN1 set = (ASN1)cs.getValue();
                signedAttributes = (Attribute[])
                        SEQUENCE.toArray(set, Attribute.class);
            }

            signatureAlgorithm = new AlgorithmID(asn.getComponentAt(pos++));
            // The parsed value becomes the stored signature, which id 2 would write back
            // unchanged.
            signature = (byte[])asn.getComponentAt(pos++).getValue();

            // Any component after the signature is read as the [1] unsigned attribute set.
            if (pos < asn.countComponents())
            {
                //선택적 서명되지 않은 속성을 사용할 수 있습니다.
                ConSpec cs = (ConSpec)asn.getComponentAt(pos++);
                cs.setImplicitType(ASN1Type.SET);
                ASN1 set = (ASN1)cs.getValue();
                unsignedAttributes = (Attribute[])
                        SEQUENCE.toArray(set, Attribute.class);
            }
        }
        catch(Exception e)
        {
            throw new ASN1Exception(e.toString());
        }
    }

    /**
     * 발급자 및 일련번호를 반환합니다.
     *
     * @return 발급자 및 일련번호
     */
    public IssuerAndSerialNumber getIssuerAndSerial()
    {
        return issuerAndSerial;
    }

    /**
     * 다이제스트 알고리즘 아이디를 반환합니다.
     *
     * @return 다이제스트 알고리즘 아이디
     */
    public AlgorithmID getDigestAlgorithm()
    {
        return digestAlgorithm;
    }

    /**
     * 서명에 사용되는 암호화 알고리즘 아이디를 반환합니다.
     *
     * @return 다이제스트 암호화 알고리즘 아이디
     */
    public AlgorithmID getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }

    /**
     * 이 서명자의 비인증 속성을 설정합니다.
     *
     * @param attributes 비인증 속성
     */
    public void setUnsignedAttributes(Attribute[] attributes)
    {
        // Unsigned attributes are only encoded; they never enter the signed input.
        unsignedAttributes = attributes;
    }

    /**
     * 이 서명자의 비인증 속성을 반환합니다.
     *
     * @return 비서명 속성(또는 null)
     */
    public Attribute[] getUnsignedAttributes()
    {
        return unsignedAttributes;
    }

    /**
     * 이 서명자의 인증 속성을 반환합니다.
     *
     * @return 인증 속성(또는 null)
     */
    public Attribute[] getSignedAttributes()
    {
        // May return the array that toASN1 grew to include the messageDigest placeholder.
        return signedAttributes;
    }


    /**
     * 이 서명자의 인증 속성을 설정합니다.
     *
     * @param attributes 인증 속성
     */
    public void setSignedAttributes(Attribute[] attributes)
    {
        // The array is kept by reference; it decides whether id 2 signs the attribute SET or the
        // DigestInfo, and toASN1 may replace it with a grown copy.
        signedAttributes = attributes;
    }

    /**
     * 이 서명의 버전을 반환합니다.
     *
     * @return 서명 버전
     */
    public int getVersion()
    {
        return version;
    }

    /**
     * 이 서명자의 설명을 반환합니다.
     *
     * @param detailed 사용되지 않습니다
     * @return 서명자에 대한 설명서
     */
    public String describe(boolean detailed)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("버전: " + version + "\n");
        // The issuer and serial are appended through their own toString, with no label or newline
        // added here.
        sb.append(issuerAndSerial);
        sb.append("다이제스트 알고리즘: " + digestAlgorithm + "\n");
        sb.append("다이제스트 암호화 알고리즘: " + signatureAlgorithm + "\n");

        // Shows the signature length and a leading slice of its bytes.
        if (signature != null)
            sb.append("암호화된 다이제스트: " + signature.length + " 바이트 ["
                    + ArrayUtils.toString(signature, 0, 5) + "...]\n");
        else
            sb.append("암호화된 다이제스트가 아직 설정되지 않았습니다.\n");

        int pos;
        if (signedAttributes != null)
        {
            sb.append("인증 속성:\n");
            // Each attribute's own toString is appended as it stands.
            for(pos = 0; pos < signedAttributes.length; pos++)
                sb.append(signedAttributes[pos].toString());
        }

        if (unsignedAttributes != null)
        {
            sb.append("비인증 속성:\n");
            for(pos = 0; pos < unsignedAttributes.length; pos++)
                sb.append(unsignedAttributes[pos].toString());
        }

        return sb.toString();
    }

    /**
     * 이 서명자의 다이제스트 값을 복구합니다.
     *
     * @param key 서명 값의 암호를 해독하는 데 사용할 공개 키
     * @return 다이제스트
     * @throws SignatureVerifyException 다이제스트를 추출하지 못한 경우
     * @throws InvalidKeyException 해독에 올바르지 않은 키를 사용한 경우
     */
    public byte[] recoverDigest( CryptoKey key )
            throws SignatureVerifyException, InvalidKeyException
    {
        try
        {
            // Only RSA with PKCS1 padding is handled: the stored signature is run through the
            // cipher under the given key and the result decoded as a DigestInfo.
            Cipher2 cipher = Cipher2.getInstance(
                    "RSA/1/PKCS1Padding",
                    "hsjpki");
            cipher.init(2, key);
            return new DigestInfo(DERCoder.decode(
                    cipher.doFinal(signature))).getDigest();
        }
        catch(AlgorithmNotFoundException e)
        {
            // Each of the four library failures is reported as a SignatureVerifyException built
            // from the cause's toString.
            throw new SignatureVerifyException(e.toString());
        }
        catch(CryptoException e)
        {
            throw new SignatureVerifyException(e.toString());
        }
        catch(AlgorithmException e)
        {
            throw new SignatureVerifyException(e.toString());
        }
        catch(ASN1Exception e)
        {
            throw new SignatureVerifyException(e.toString());
        }
    }

    /**
     * 암호화된 다이제스트(서명 값)를 반환합니다.
     *
     * @return 암호화된 다이제스트(또는 null)
     */
    public byte[] getSignature()
    {
        return signature;
    }

    /**
     * 이 서명자에 대한 설명서를 가져옵니다.
     *
     * @return 모든 중요 설명이 포함된 문자열
     */
    @Override
    public String toString()
    {
        // describe ignores its flag, so the output equals describe(true).
        return describe(false);
    }

}
