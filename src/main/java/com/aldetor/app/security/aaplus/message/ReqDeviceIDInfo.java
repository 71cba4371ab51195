package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * What a device asks its ID for, and what the issued DeviceID repeats:
 * <pre>
 * ReqDeviceIDInfo ::= SEQUENCE {
 *     serviceName  UTF8String,  -- "EMERGENCY" for an ID the server gives for one use
 *     packageName  UTF8String,
 *     deviceType   UTF8String,
 *     osVersion    UTF8String,
 *     storeId      UTF8String,
 *     userInfo     UTF8String,
 *     clientNonce  OCTET STRING }
 * </pre>
 */
public class ReqDeviceIDInfo {
    private final String serviceName;
    private final String packageName;
    private final byte[] clientNonce;

    ReqDeviceIDInfo(ASN1Sequence seq) throws Exception {
        if (seq.size() < 7) {
            throw new Exception("ReqDeviceIDInfo of " + seq.size() + " items");
        }
        serviceName = Der.text(seq, 0);
        packageName = Der.text(seq, 1);
        clientNonce = Der.octets(seq, 6);
    }

    static byte[] encode(String serviceName, String packageName, String deviceType, String osVersion,
            String storeId, String userInfo, byte[] clientNonce) {
        return Der.sequence(serviceName, packageName, deviceType, osVersion, storeId, userInfo, clientNonce);
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    byte[] getClientNonce() {
        return clientNonce;
    }
}
