/*
 * Tests that the toolkit's SignerInfo survives a DER round trip. The issuer and serial number of
 * the test certificate are encoded with Bouncy Castle and decoded into the toolkit's
 * IssuerAndSerialNumber. A SignerInfo with the default digest and the RSA test key is encoded and
 * read back. Its messageDigest attribute must equal the content's SHA-1, and the RSA signature
 * must hold the SHA-1 of the encoded set of authenticated attributes. A second SignerInfo with a
 * KCDSA key must carry a signingTime in UTC.
 */
package com.normerio.hsjpki.pki.pkcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.normerio.TestKeys;
import com.normerio.hsjpki.crypto.Digest;
import com.normerio.hsjpki.crypto.provider.kcdsa.KcdsaPrivateKey;
import com.normerio.hsjpki.crypto.provider.rsa.RSAPrivateKey;
import com.normerio.hsjpki.pki.asn1.ASN1;
import com.normerio.hsjpki.pki.asn1.AlgorithmID;
import com.normerio.hsjpki.pki.asn1.DERCoder;
import com.normerio.hsjpki.pki.asn1.SET;
import com.normerio.hsjpki.pki.x509.X509Certificate;

import org.bouncycastle.asn1.x500.X500Name;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class SignerInfoTest {

    @Test
    public void rsaSignerInfoIsSignedAndVerifiedAfterEncoding() throws Exception {
        java.security.cert.X509Certificate cert = TestKeys.certificate();
        byte[] content = "signed content".getBytes("UTF-8");
        IssuerAndSerialNumber issuer = new IssuerAndSerialNumber(DERCoder.decode(
                new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(
                        X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()), cert.getSerialNumber()).getEncoded()));

        SignerInfo signer = new SignerInfo(issuer, AlgorithmID.defaultDigest,
                new RSAPrivateKey(TestKeys.privateKey().getEncoded(), null));
        // The digest provider is called with the SignerInfo's digest algorithm. It hashes the
        // content with that algorithm to fill the messageDigest attribute.
        signer.digestProvider = algorithm -> Digest.getInstance(algorithm.getName()).digest(content);
        byte[] der = DERCoder.encode(signer.toASN1Object());

        SignerInfo read = new SignerInfo(DERCoder.decode(der));
        assertEquals("SHA-1", read.getDigestAlgorithm().getName());
        assertEquals(2, read.getAuthAttributes().length); // contentType and messageDigest
        // Each attribute is a sequence of a type and a set of values. Component 1 is the value
        // set, and component 0 of that set is the single value.
        ASN1 messageDigest = (ASN1) read.getAuthAttributes()[1].toASN1Object().getComponentAt(1).getComponentAt(0);
        assertArrayEquals(Digest.getInstance("SHA-1").digest(content), (byte[]) messageDigest.getValue());

        byte[] signedDigest = read.decryptDigest(new X509Certificate(cert.getEncoded()).getPublicKey());
        // The signature covers the DER of the attribute set, not the content itself. That is why
        // the content is tied in only through the messageDigest attribute.
        assertArrayEquals(Digest.getInstance("SHA-1").digest(DERCoder.encode(new SET(read.getAuthAttributes()))), signedDigest);

        // a KCDSA key gets a signingTime, which is UTC whatever the default zone
        TimeZone zone = TimeZone.getDefault();
        // The zone is nine hours off UTC. A stamp written in local time would miss the 60-second
        // tolerance below by hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            ASN1 signingTime = (ASN1) new SignerInfo(issuer, AlgorithmID.defaultDigest, new KcdsaPrivateKey())
                    .getAuthAttributes()[1].toASN1Object().getComponentAt(1).getComponentAt(0);
            // UTCTime keeps a two-digit year and a trailing Z, which this pattern parses as UTC.
            SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            assertEquals(System.currentTimeMillis(), utc.parse((String) signingTime.getValue()).getTime(), 60000);
        } finally {
            // The default zone is restored in finally so that later tests keep the JVM's own zone.
            TimeZone.setDefault(zone);
        }
    }
}
