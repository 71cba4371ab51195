/*
 * Builds a DER PKCS#7 ContentInfo of signedData with one signer and one certificate. Both public a
 * overloads go to signedData. It parses the certificate to choose the digest, hashes the content,
 * builds the signed attributes and signs their DER SET encoding with RSA. It then assembles the
 * SignerInfo, the encapsulated data and the outer ContentInfo. The content is hashed in both
 * forms; detached only decides whether it is embedded as well.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.crypto.SigningKey;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

/**
 * PKCS#7 signedData under the short name the app security Signer calls (ASN.1 by BouncyCastle,
 * RSA by JCA). {@code a(key, cert, content)} signs with the content inside;
 * {@code a(key, cert, content, signedAttributes, unsignedAttributes)} is the Adobe (PDF) form: the
 * content is left out (detached) and the given DER SETs of attributes are added to the signed and
 * unsigned attributes. The digest is SHA-256 when the signer's certificate is signed with a SHA-2
 * algorithm, else SHA-1 (the rule Signer.sign uses).
 */
public class d {

    /**
     * Attached form: the content is embedded, with no extra signed or unsigned attributes.
     */
    public byte[] a(SigningKey key, byte[] certificate, byte[] content) throws Exception {
        return signedData(key, certificate, content, false, null, null);
    }

    public byte[] a(SigningKey key, byte[] certificate, byte[] content, byte[] signedAttributes,
            byte[] unsignedAttributes) throws Exception {
        return signedData(key, certificate, content, true, signedAttributes, unsignedAttributes);
    }

    private static byte[] signedData(SigningKey key, byte[] certificate, byte[] content, boolean detached,
            byte[] extraSigned, byte[] unsigned) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate));
        // Chosen from the certificate's signature algorithm name. SHA256withRSA upper-cases to
        // SHA256WITHRSA, which contains SHA2, so SHA-256 is used; SHA1withRSA gives SHA-1.
        boolean sha2 = cert.getSigAlgName().toUpperCase(Locale.ROOT).contains("SHA2");
        ASN1ObjectIdentifier digestOid = sha2 ? NISTObjectIdentifiers.id_sha256 : X509ObjectIdentifiers.id_SHA1;
        AlgorithmIdentifier digestAlgorithm = new AlgorithmIdentifier(digestOid, DERNull.INSTANCE);
        // The same sha2 flag picks the Signature below, so messageDigest, digestAlgorithm and the
        // signature hash agree.
        byte[] digest = MessageDigest.getInstance(sha2 ? "SHA-256" : "SHA-1").digest(content);

        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_contentType, new DERSet(PKCSObjectIdentifiers.data)));
        attributes.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_messageDigest, new DERSet(new DEROctetString(digest))));
        if (extraSigned != null) {
            // extraSigned must be a DER SET of Attribute; a malformed set throws from BouncyCastle
            // and aborts signing.
            for (ASN1Encodable e : ASN1Set.getInstance(extraSigned)) {
                Attribute attribute = Attribute.getInstance(e);
                // contentType and messageDigest are the ones computed above
                if (!attribute.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_contentType)
                        && !attribute.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_messageDigest)) {
                    attributes.add(attribute);
                }
            }
        }
        // DERSet sorts its elements by encoding, so the order of adding is not kept; signing this
        // same object keeps the signature and the stored attributes byte-identical.
        DERSet signedAttributes = new DERSet(attributes);

        java.security.Signature rsa = java.security.Signature.getInstance(sha2 ? "SHA256withRSA" : "SHA1withRSA");
        rsa.initSign((PrivateKey) key.getJcaKey());
        // The signature covers the attributes' SET encoding rather than the content, as PKCS#7
        // requires when authenticated attributes are present; the content is bound through
        // messageDigest.
        rsa.update(signedAttributes.getEncoded(ASN1Encoding.DER));
        byte[] signature = rsa.sign();

        // Identifies the signer by the certificate's issuer name and serial number.
        IssuerAndSerialNumber signer = new IssuerAndSerialNumber(
                X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()), cert.getSerialNumber());
        // Version 1 with IssuerAndSerialNumber. The signature algorithm is recorded as
        // rsaEncryption, and the unsigned attributes are passed through as the given DER SET.
        SignerInfo signerInfo = new SignerInfo(new ASN1Integer(1), signer, digestAlgorithm, signedAttributes,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                new DEROctetString(signature), unsigned == null ? null : ASN1Set.getInstance(unsigned));
        // When detached, the content field is omitted and only the data type remains.
        ContentInfo encapsulated = new ContentInfo(PKCSObjectIdentifiers.data,
                detached ? null : new DEROctetString(content));
        // certificate is parsed again here by Certificate.getInstance, so it must be DER; no CRLs
        // are included.
        SignedData signedData = new SignedData(new ASN1Integer(1), new DERSet(digestAlgorithm), encapsulated,
                new DERSet(Certificate.getInstance(certificate)), null, new DERSet(signerInfo));
        return new ContentInfo(PKCSObjectIdentifiers.signedData, signedData).getEncoded(ASN1Encoding.DER);
    }
}
