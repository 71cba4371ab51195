package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Sequence;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Builds the requests to the integrity server and checks what it issues. Each make method takes
 * the application's ID (ApplicationID, Base64) and leaves the request in getRequestMessage and
 * the server's key in getServerPublicKey:
 * <pre>
 * DeviceIDRequest ::= SEQUENCE { kind INTEGER (1), info ReqDeviceIDInfo }
 * TokenRequest    ::= SEQUENCE { kind INTEGER (2: device ID, 3: SHA-256 of the device ID),
 *                                serviceName UTF8String, deviceId OCTET STRING,
 *                                encClientNonce OCTET STRING,  -- RSA to the server key
 *                                deviceType, osVersion, storeId, userInfo UTF8String }
 * VerifyRequest   ::= SEQUENCE { kind INTEGER (4), serviceName UTF8String, token OCTET STRING }
 * </pre>
 * verifyDeviceID and verifyToken pass only what carries the server's signature (made with the key
 * in the ApplicationID) and answers this request's client nonce.
 * Result codes: 0 done, 1 bad ApplicationID or input, 2 bad device ID, 3 service name differs,
 * 4 crypto error, 5 signature does not verify, 6 not an answer to this request.
 */
public class RequestProcess {
    private final String deviceType;
    private final String osVersion;
    private final String storeId;
    private final String userInfo;

    private ApplicationInfo appInfo;
    private byte[] requestMessage;
    private byte[] clientNonce;
    private byte[] encClientNonce;
    private String errorDesc = "";

    public RequestProcess(String deviceType, String osVersion, String storeId, String userInfo) {
        this.deviceType = deviceType == null ? "" : deviceType;
        this.osVersion = osVersion == null ? "" : osVersion;
        this.storeId = storeId == null ? "" : storeId;
        this.userInfo = userInfo == null ? "" : userInfo;
    }

    public int makeDeviceIDMsg(String applicationIdB64) {
        int rc = readApplicationId(applicationIdB64);
        if (rc != 0) {
            return rc;
        }
        clientNonce = random(16);
        requestMessage = Der.sequence(1, ASN1Sequence.getInstance(ReqDeviceIDInfo.encode(appInfo.getServiceName(),
                appInfo.getPackageName(), deviceType, osVersion, storeId, userInfo, clientNonce)));
        return ok();
    }

    public int makeTokenMsg(String applicationIdB64, String deviceIdB64) {
        return makeToken(applicationIdB64, deviceIdB64, false);
    }

    public int makeTokenMsgByHash(String applicationIdB64, String deviceIdB64) {
        return makeToken(applicationIdB64, deviceIdB64, true);
    }

    private int makeToken(String applicationIdB64, String deviceIdB64, boolean byHash) {
        int rc = readApplicationId(applicationIdB64);
        if (rc != 0) {
            return rc;
        }
        byte[] deviceId = base64(deviceIdB64);
        DeviceID did = new DeviceID();
        if (deviceId == null || did.fromASN1Object(deviceId) != 0) {
            return error(2, "DeviceID error: " + did.getErrorDesc());
        }
        String idService = did.getReqDeviceIDInfo().getServiceName();
        if (!idService.equals(appInfo.getServiceName()) && !idService.equals("EMERGENCY")) {
            return error(3, "ServiceName is not equal. (" + idService + ")");
        }
        try {
            clientNonce = random(16);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, Der.rsaPublicKey(appInfo.getServerPublicKey()));
            encClientNonce = rsa.doFinal(clientNonce);
            byte[] idField = byHash ? MessageDigest.getInstance("SHA-256").digest(deviceId) : deviceId;
            requestMessage = Der.sequence(byHash ? 3 : 2, appInfo.getServiceName(), idField, encClientNonce,
                    deviceType, osVersion, storeId, userInfo);
            return ok();
        } catch (Exception e) {
            return error(4, "token request error: " + e);
        }
    }

    public int makeVerifyMsg(String applicationIdB64, String tokenB64) {
        int rc = readApplicationId(applicationIdB64);
        if (rc != 0) {
            return rc;
        }
        byte[] token = base64(tokenB64);
        if (token == null) {
            return error(1, "Token is not Base64");
        }
        requestMessage = Der.sequence(4, appInfo.getServiceName(), token);
        return ok();
    }

    public int verifyDeviceID(byte[] deviceId) {
        if (appInfo == null || clientNonce == null) {
            return error(1, "no device ID request was made");
        }
        DeviceID did = new DeviceID();
        if (did.fromASN1Object(deviceId) != 0) {
            return error(2, did.getErrorDesc());
        }
        if (!Der.verify(appInfo.getServerPublicKey(), did.getInfoDer(), did.getSignature())) {
            return error(5, "DeviceID signature does not verify");
        }
        if (!Arrays.equals(clientNonce, did.getReqDeviceIDInfo().getClientNonce())) {
            return error(6, "DeviceID does not answer this request");
        }
        return ok();
    }

    public int verifyToken(byte[] token) {
        if (appInfo == null || clientNonce == null) {
            return error(1, "no token request was made");
        }
        AuthToken authToken = new AuthToken();
        try {
            authToken.fromASN1Object(token);
        } catch (Exception e) {
            return error(2, "token parse error: " + e.getMessage());
        }
        if (!Der.verify(appInfo.getServerPublicKey(), authToken.getInfoDer(), authToken.getSignature())) {
            return error(5, "token signature does not verify");
        }
        if (!Arrays.equals(clientNonce, authToken.getAuthTokenInfo().getClientNonce())) {
            return error(6, "token does not answer this request");
        }
        return ok();
    }

    private int readApplicationId(String applicationIdB64) {
        appInfo = null;
        requestMessage = null;
        byte[] der = base64(applicationIdB64);
        if (der == null) {
            return error(1, "ApplicationID is not Base64");
        }
        try {
            ApplicationID aid = new ApplicationID();
            aid.fromASN1Object(der);
            appInfo = aid.getApplicationInfo();
            return ok();
        } catch (Exception e) {
            return error(1, "ApplicationID error: " + e.getMessage());
        }
    }

    private static byte[] base64(String text) {
        try {
            return text == null ? null : Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] random(int size) {
        byte[] b = new byte[size];
        new SecureRandom().nextBytes(b);
        return b;
    }

    private int ok() {
        errorDesc = "";
        return 0;
    }

    private int error(int code, String desc) {
        errorDesc = desc;
        return code;
    }

    public byte[] getRequestMessage() {
        return requestMessage;
    }

    /** The server's RSA key (SubjectPublicKeyInfo DER) from the ApplicationID, or null. */
    public byte[] getServerPublicKey() {
        return appInfo == null ? null : appInfo.getServerPublicKey();
    }

    public byte[] getClientNonce() {
        return clientNonce;
    }

    public byte[] getEncClientNonce() {
        return encClientNonce;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
