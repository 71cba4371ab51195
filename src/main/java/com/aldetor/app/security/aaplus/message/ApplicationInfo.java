package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * What an ApplicationID says about the application:
 * <pre>
 * ApplicationInfo ::= SEQUENCE {
 *     serviceName      UTF8String,
 *     packageName      UTF8String,
 *     aaplusUrl        UTF8String,   -- the integrity server's base URL
 *     serverPublicKey  OCTET STRING, -- the server's RSA key, SubjectPublicKeyInfo DER
 *     description      UTF8String }
 * </pre>
 */
public class ApplicationInfo {
    private final String serviceName;
    private final String packageName;
    private final String aaplusUrl;
    private final byte[] serverPublicKey;
    private final String description;

    ApplicationInfo(ASN1Sequence seq) throws Exception {
        if (seq.size() < 5) {
            throw new Exception("ApplicationInfo of " + seq.size() + " items");
        }
        serviceName = Der.text(seq, 0);
        packageName = Der.text(seq, 1);
        aaplusUrl = Der.text(seq, 2);
        serverPublicKey = Der.octets(seq, 3);
        description = Der.text(seq, 4);
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAaplusUrl() {
        return aaplusUrl;
    }

    public byte[] getServerPublicKey() {
        return serverPublicKey;
    }

    public String getDescription() {
        return description;
    }
}
