package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A device ID issued by the integrity server:
 * <pre>
 * DeviceID ::= SEQUENCE {
 *     info       ReqDeviceIDInfo,
 *     signature  OCTET STRING }  -- the server's SHA256withRSA signature of the DER of info
 * </pre>
 * fromASN1Object only reads it; RequestProcess.verifyDeviceID checks the signature.
 */
public class DeviceID {
    private ReqDeviceIDInfo info;
    private byte[] infoDer;
    private byte[] signature;
    private String errorDesc = "";

    /** 0 when the data is a DeviceID, else 1 (see getErrorDesc). */
    public int fromASN1Object(byte[] der) {
        try {
            ASN1Sequence seq = Der.parse(der, 2);
            infoDer = Der.encoded(seq, 0);
            info = new ReqDeviceIDInfo(ASN1Sequence.getInstance(seq.getObjectAt(0)));
            signature = Der.octets(seq, 1);
            errorDesc = "";
            return 0;
        } catch (Exception e) {
            info = null;
            errorDesc = "DeviceID parse error: " + e.getMessage();
            return 1;
        }
    }

    public ReqDeviceIDInfo getReqDeviceIDInfo() {
        return info;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    byte[] getInfoDer() {
        return infoDer;
    }

    byte[] getSignature() {
        return signature;
    }
}
