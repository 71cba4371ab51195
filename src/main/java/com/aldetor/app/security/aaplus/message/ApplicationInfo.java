package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * What an ApplicationID says about the application:
 * <pre>
 * ApplicationInfo ::= SEQUENCE {  -- OCTET STRINGs
 *     serviceName, packageName,
 *     issueDate,        -- yyyyMMddHHmmss
 *     aaplusUrl,        -- the integrity server's base URL
 *     serverPublicKey,  -- the server's RSA key, SubjectPublicKeyInfo DER
 *     description }
 * </pre>
 */
public class ApplicationInfo {
    private final String serviceName;
    private final String packageName;
    private final String aaplusUrl;
    private final byte[] serverPublicKey;
    private final String description;

    ApplicationInfo(ASN1Sequence seq) throws Exception {
        if (seq.size() < 6) {
            throw new Exception("ApplicationInfo of " + seq.size() + " items");
        }
        serviceName = Der.text(seq, 0);
        packageName = Der.text(seq, 1);
        aaplusUrl = Der.text(seq, 3);
        serverPublicKey = Der.octets(seq, 4);
        description = Der.text(seq, 5);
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
