/*
 * Runs the server side of a request protocol. It splits a URL-encoded request on '#' into CID:,
 * KEY: and DATA: segments and handles them in order. A KEY segment is decoded, RSA-decrypted by
 * the registry cipher into a 16-byte key and a 16-byte IV, and stored in KeyStore.keySets under
 * the current client id. A DATA segment is decrypted with SEED/CBC using the key set found for
 * that client id. The instance keeps state between calls: clientId, sessionKey and sessionIv as
 * left by decryptData are what encryptData later uses. getCurrentKeyByte and setCurrentKeyByte
 * move a key set out as ASN.1 bytes and register it again.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.common.util.ByteArray;

import java.io.UnsupportedEncodingException;

public class E2ECryptoProcess
{
    private String logPrefix = "E2EServerCryptoProcess ";
    private boolean debugEnabled = false;
    /**
     * Shared by both directions and re-initialised before every use: mode 2 on the decrypt path,
     * mode 1 on the encrypt path.
     */
    private SymmetricCipher cipher = new SymmetricCipher("SEED", "CBC");
    /**
     * Empty until a CID segment is parsed; while it is empty, encryptData returns its input
     * unchanged and DATA segments are not decrypted.
     */
    private String clientId = "";
    private byte[] sessionKey = null;
    private byte[] sessionIv = null;
    /**
     * 0 means success; 3 means null or too-short input; 4 means an unsupported charset; 1 means a
     * missing key set or an empty decrypt result.
     */
    private int errorCode = 0;
    /**
     * Set only when a DATA segment finds its key set; until then getCurrentKeyByte returns null.
     */
    private UtilPlainText currentKeySet = null;
    public String lastResult = null;
   
    private void logAlways(String message) {
        System.out.println(logPrefix + message);
    }

    public static void saveSetting(String settingKey, String settingValue) throws Exception {
        CryptoRegistry.getInstance().saveSetting(settingKey, settingValue);
    }

    private void logDebug(String message) {
        if (debugEnabled) {
        	System.out.println( logPrefix + message );  
        }
    }

    /**
     * Returns false, after logging, at each failed step, and true only once a key set has been
     * stored. That key set is filed under whatever clientId holds at this moment, so a CID segment
     * must come before KEY for the keys to be tied to that client.
     */
    private boolean processKeyExchange(String encodedKey) {
        logDebug( "processKeyExchange: KEY=[" + encodedKey + "]");

        byte[] hexDecoded = null;
        try {
            hexDecoded = BinaryStringCodec.decodeBinary(encodedKey);
        }
        catch (Exception e) {
            e.printStackTrace();
            logAlways("processKeyExchange:hex decoding error:" + e.toString());
            return false;
        }

        if (hexDecoded == null || hexDecoded.length < 1) {
            logAlways("processKeyExchange:hex decoding error:" + "binary size is zero(null)");
            return false;
        }

        byte[] decryptedKey = null;
        try {
            decryptedKey = CryptoRegistry.getInstance().getRsaCipher().doFinal(hexDecoded);
        }
        catch (Exception e) {
            e.printStackTrace();
            logAlways("processKeyExchange:rsaCipher.doFinal error:" + e.toString());
            return false;
        }

        if (decryptedKey == null) {
            logAlways("processKeyExchange:rsaCipher.doFinal error:" + "binary size is zero(null)");
            return false;
        }

        // The RSA result must be exactly 32 bytes: bytes 0 to 15 become the key and bytes 16 to 31
        // the IV.
        if (decryptedKey.length != 32) {
        	logAlways("processKeyExchange:rsaCipher.doFinal error:" + "binary size is not 32 bytes(" + decryptedKey.length + " bytes)");
             return false;
        }

        // New arrays replace the fields, which encryptData reuses for replies.
        sessionKey = new byte[16];
        sessionIv = new byte[16];

        System.arraycopy(decryptedKey, 0, sessionKey, 0, 16);
        System.arraycopy(decryptedKey, 16, sessionIv, 0, 16);

        createKeySet(clientId, sessionKey, sessionIv);

        return true;
    }

    /**
     * Stores the fields at fixed positions: 0 is the timestamp, 1 the key, 2 the IV and 3 the
     * client id. findKeySet callers and setCurrentKeyByte read getBytes(1), (2) and (3) by these
     * positions. Any earlier entry for the same client id is replaced.
     */
    public UtilPlainText createKeySet(String clientId, byte[] sessionKey, byte[] sessionIv) {
        UtilPlainText keySet = new UtilPlainText();
        keySet.add(System.currentTimeMillis());
        keySet.add(sessionKey);
        keySet.add(sessionIv);
        keySet.add(clientId);
        KeyStore.keySets.put(clientId, keySet);
        return keySet;
    }

    /**
     * Only logs when serialisation yields nothing; it neither throws nor changes state.
     */
    public void checkKeySet(UtilPlainText keySet) {
        byte[] keySetBytes = keySet.toASN1Object().getBuffer();

        if (keySetBytes == null || keySetBytes.length < 1) {
            logAlways("Key startKeyDuplex error. data is null. ");
        }
    }

    public void putKeySet(String clientId, UtilPlainText keySet) {
        KeyStore.keySets.put(clientId, keySet);
    }

    /**
     * Returns null with errorCode 3 for null input or input under 16 characters, so a 15-character
     * string is rejected. On success it returns the decrypted text URL-encoded again. On a parse
     * stop or an exception it returns the original input.
     */
    public String decryptData(String encodedData, String charset) {
        errorCode = 0;
        if (encodedData == null) {
            errorCode = 3;
            return null;
        }

        if (encodedData.length() < 16) {
            errorCode = 3;
            return null;
        }

        logDebug("ENC DATA:URL Decoding start!");
        String url_decoded;
        try {
        	// Decoding runs before the split, so '#' separators may arrive percent-encoded.
        	url_decoded = java.net.URLDecoder.decode(encodedData, charset);
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logDebug("URLDecoder.decode exception=[" + e.toString() + "]");
			errorCode = 4;
			return null;
		}
        
        String decryptedData = null;
        
        try {

	        // For example "CID:c1#KEY:k#DATA:d" sets the client id, stores the keys from k, then
	        // decrypts d with them.
	        String[] dataSegments = url_decoded.split("#");
	
	        logDebug("decryptData: array count=[" + dataSegments.length + "]");
	
	        // Declared outside the loop so its final value shows whether a break ended the loop
	        // early.
	        int i;
	        for (i = 0; i < dataSegments.length; i++) {
	            logDebug("decryptData: array[" + i + "]=[" + dataSegments[i] + "]");
	
	            if (dataSegments[i].startsWith("CID:")) {
	                String encodedClientId = dataSegments[i].substring(4);
	                logDebug("decryptData: parsing CID=[" + encodedClientId + "]");
	                clientId = encodedClientId;
	            }
	            else if (dataSegments[i].startsWith("KEY:")) {
	                String encryptedKey = dataSegments[i].substring(4);
	                logDebug("decryptData: parsing KEY=[" + encryptedKey + "]");
	
	                // A failed key exchange clears the client id and stops parsing; the check
	                // after the loop then returns the input.
	                if (!processKeyExchange(encryptedKey)) {
	                    clientId = "";
	                    break;
	                }
	            }
	            else if (dataSegments[i].startsWith("DATA:")) {
	            	String encryptedData = dataSegments[i].substring(5);
	                logDebug("decryptData: parsing DATA=[" + encryptedData + "]");
	
	                // With no client id the segment is left encrypted and the result becomes the
	                // whole original input.
	                if (clientId == null || clientId.length() < 1) {
	                    decryptedData = encodedData;
	                    logDebug("decryptData: parsing DATA error=[m_strCID is null]");
	                    continue;
	                }
	
	                // A miss also clears clientId, so any later DATA segment in the same request
	                // takes the no-client branch above.
	                UtilPlainText keySet = findKeySet(clientId);
	                if (keySet == null) {
	                    logDebug("decryptData: parsing DATA error(Empty KEY) CID=[" + clientId + "]");
	                    errorCode = 1;
	                    clientId = "";
	                    decryptedData = null;
	                    continue;
	                }
	                
	                currentKeySet = keySet;
	                
	                logDebug("decryptData: find Key OK....");
	
	                byte[] encryptedBytes = BinaryStringCodec.decodeBinary(encryptedData);
	                // Copies the stored key and IV into the fields so that a following encryptData
	                // answers with the same keys.
	                sessionKey = keySet.getBytes(1);
	                sessionIv = keySet.getBytes(2);
	                
	                cipher.init(2, sessionKey, sessionIv);
	                logDebug("KEY=[******]");
	                logDebug("IV=[******]");

	                byte[] decryptedBytes = null;
	                decryptedBytes = cipher.doFinal(encryptedBytes);

	                if (decryptedBytes == null || decryptedBytes.length < 1) {
	                    errorCode = 1;
	                    logDebug("decryptData: parsing DATA error(BlockCipher.doFinal return null");
	                    decryptedData = null;
	                    continue;
	                }

	                // When there are several DATA segments, each overwrites decryptedData, so only
	                // the last one is returned.
	                String utf_8 = new String( decryptedBytes, charset );
					try {
						decryptedData = java.net.URLEncoder.encode( utf_8, charset);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						logDebug("URLDecoder.decode exception=[" + e.toString() + "]");
						errorCode = 4;
						return null;
					}
					
	                logDebug("decryptData: parsing DATA OK (length=" + decryptedData.length() + ")" );
	            }
	            else {
	                logDebug("decryptData: NO encdata=[" + encodedData + "]");
	                break;
	            }
	        }

	        // This also discards any DATA result decoded before the break.
	        if (i < dataSegments.length) {
	            // stopped early: the input is handed back unchanged
	            decryptedData = encodedData;
	        }

        }catch (Exception e) {
			e.printStackTrace();
			logAlways("decryptData exception:" + e.toString());
			// Any exception, such as a failed text decode or cipher failure, returns the input;
			// errorCode keeps whatever value it already had.
			decryptedData = encodedData;
		}
    
        logDebug("decryptData:strEncHex002=[" + encodedData + "]");
        logDebug("decryptData:strDecData=[" + decryptedData + "]");

        return decryptedData;
    }

    /**
     * Null becomes "". With no client id or an empty plain text, the input is returned as is.
     * Otherwise the text is encrypted with the session fields and returned in text form, or null
     * on failure.
     */
    public String encryptData(String plainText, String charset) {
        if (plainText == null) {
            return "";
        }
        
        String encryptedData = plainText;
        try {
        
	        if (clientId != null && clientId.length() >= 1 && plainText.length() >= 1) {
		        // Re-registers the current keys under the client id with a fresh timestamp.
		        UtilPlainText keySet = createKeySet(clientId, sessionKey, sessionIv);
		        
		        cipher.init(1, sessionKey, sessionIv);
		        encryptedData = BinaryStringCodec.encodeBinary( cipher.doFinal( plainText.getBytes( charset ) ) );
		        checkKeySet( keySet );
	        }
        }catch (Exception e) {
			e.printStackTrace();
			logAlways("encryptData exception:" + e.toString());
			encryptedData = null;
		}
        
        
        logDebug("encryptData:strPlain=[" + plainText + "]");
        logDebug("encryptData:strEncData=[" + encryptedData + "]");

        return encryptedData;
    }

    /**
     * An entry with fewer than keySetFieldCount items counts as not found and returns null.
     */
    public UtilPlainText findKeySet(String clientId) {
        UtilPlainText keySet = (UtilPlainText) KeyStore.keySets.get(clientId);

        if (keySet != null && (keySet.count() >= KeyStore.keySetFieldCount)) {
            return keySet;
        }

        logAlways("Key finding error. CID=[" + clientId + "]");
        return null;
    }

    public String getClientID() {
        return clientId;
    }

    public byte[] getCurrentKeyByte() {
        if (currentKeySet == null) {
        	System.out.println("getCurrentKeyByte error:m_curKeySet is null.");
            return null;
        }

        return currentKeySet.toASN1Object().getBuffer();
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Expects the ASN.1 bytes produced by getCurrentKeyByte with exactly keySetFieldCount items.
     * It registers them under the client id decoded from item 3 with the default charset, while
     * createKeySet replaces the old timestamp with the current time. currentKeySet and the session
     * fields are left unchanged, and errors are only printed.
     */
    public void setCurrentKeyByte(byte[] keyBinary) {
        if (keyBinary == null) {
        	System.out.println("setCurrentKeyByte input is null.");
            return;
        }

        try {
            ByteArray asn = new ByteArray(keyBinary);
            UtilPlainText keySet = new UtilPlainText();
            keySet.fromASN1Object(asn);

            if (keySet.count() != KeyStore.keySetFieldCount) {
            	System.out.println("setCurrentKeyByte dup data count is not 4(" + keySet.count() + ")");
            	return;
            }

            createKeySet(new String(keySet.getBytes(3)), keySet.getBytes(1), keySet.getBytes(2));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }
}
