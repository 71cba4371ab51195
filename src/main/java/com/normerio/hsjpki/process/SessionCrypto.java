/*
 * Keeps one shared SEED-CBC session and encrypts or decrypts strings with it. initSession decodes
 * a hex X.509 certificate, draws a random 16-byte key and IV, RSA-encrypts the two together with
 * the certificate's public key and keeps the result as hex. The first encrypt after that creates a
 * random client ID and returns "CID:id#KEY:encryptedKey#DATA:hex"; later calls return only
 * "CID:id#DATA:hex". decrypt works only after an encrypt has created that ID, and uses the same
 * key and IV. simpleEncrypt and simpleDecrypt ignore the session and take their own 16-character
 * key and IV.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.Initializer;
import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.pki.x509.X509Certificate;
import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.app.security.StringUtility;

public class SessionCrypto {
    /**
     * Created on the first getInstance call; every caller of getInstance shares its session key,
     * IV, charset and client ID.
     */
    protected static SessionCrypto instance;

    /**
     * Byte count of the random client ID before bytesToHex turns it into text.
     */
    private final int randomLength = 15;
    /**
     * Null until the first successful encrypt after initSession, which resets it; decrypt throws
     * while it is null, and encrypt adds the KEY segment only when it creates it.
     */
    private String clientRandomId = null;
    private CryptoKey publicKey = null;
    private String encryptedSessionKey = null;  // 공개키로 암호화된 세션키+IV (16진수)
    
    /**
     * sessionKey and sessionIv are set only by initSession; encipher and decipher throw while
     * either is null.
     */
    private byte[] sessionKey;
    private byte[] sessionIv;
    /**
     * Default charset for encryptDefault and decryptDefault, also used to read hex text in
     * hexToBytes; initSession switches it between UTF-8 and EUC-KR.
     */
    private String charset = "UTF-8";
    private boolean debug = false;
    /**
     * One cipher object serves both directions, so encipher and decipher call setInfo before every
     * use to load the current key and IV.
     */
    private UtilCipher cipher = new UtilCipher();

    /**
     * Protected, so code outside this package and its subclasses gets the object through
     * getInstance; Initializer.init runs each time an instance is built.
     */
    protected SessionCrypto() {
	Initializer.init();
    }

    /**
     * Lazily builds the instance on the first call and returns that same object on every later
     * call.
     */
    public static SessionCrypto getInstance()
    {
        if(instance != null) {
            return instance;
        }

        instance = new SessionCrypto();

        return instance;
    }

    /**
     * Any failure from HSJUtil.getRandom becomes a plain Exception carrying only the original's
     * toString text.
     */
    private byte[] generateRandom(int size) throws Exception {
        try {
            return HSJUtil.getRandom(size);
        } catch (Exception e) {
            throw new Exception("generateRandom exception:" + e.toString());
        }
    }

    /**
     * Checks key, IV and input, then decrypts with SEED/CBC/PKCS5Padding; these null checks are
     * inside the try, so they also come back prefixed "decipher Exception:".
     */
    private byte[] decipher(byte data[]) throws Exception {
        try {
            if(sessionKey == null) {
                throw new Exception("session key is null");
            }
            if(sessionIv == null) {
                throw new Exception("session iv is null");
            }
            if(data == null) {
                throw new Exception("input data is null");
            }
            this.cipher.setInfo("SEED", "CBC", "PKCS5Padding", this.sessionKey, this.sessionIv);
            byte[] result = this.cipher.decryptByte2Byte(data);
            if(debug) {
                System.out.println("DECIPHER::CID(STR):["+clientRandomId+"]");
                System.out.println("DECIPHER::IV:["+StringUtility.bin2str(this.sessionIv)+"]");
                System.out.println("DECIPHER::IN:["+StringUtility.bin2str(data)+"]");
                System.out.println("DECIPHER::IN(STR):["+new String(result)+"]");
            }
            return result;
        } catch (Exception e) {
            throw new Exception("decipher Exception:" + e.toString());
        }
    }

    /**
     * Encodes the hex text in the session charset, then str2bin turns each digit pair into a byte.
     */
    private byte[] hexToBytes(String str) throws Exception {
        if(str == null) {
            throw new Exception("input string is null");
        }
        return new ByteArray(str.getBytes(charset)).str2bin().getBuffer();
    }

    /**
     * Mirrors decipher: same checks and cipher setup, but encrypts; failures are prefixed
     * "encipher Exception:".
     */
    private byte[] encipher(byte data[]) throws Exception {
        try {
            if(sessionKey == null) {
                throw new Exception("session key is null");
            }
            if(sessionIv == null) {
                throw new Exception("session iv is null");
            }
            if(data == null) {
                throw new Exception("input data is null");
            }
            this.cipher.setInfo("SEED", "CBC", "PKCS5Padding", this.sessionKey, this.sessionIv);
            byte[] result = this.cipher.encryptByte2Byte(data);
            if(debug) {
                System.out.println("ENCIPHER::CID(STR):["+clientRandomId+"]");
                System.out.println("ENCIPHER::IV:["+StringUtility.bin2str(this.sessionIv)+"]");
                System.out.println("ENCIPHER::IN(STR):["+new String(data)+"]");
                System.out.println("ENCIPHER::OUT:["+StringUtility.bin2str(result)+"]");
            }
            return result;
        } catch (Exception e) {
            throw new Exception("encipher Exception:" + e.toString());
        }
    }

    /**
     * Hex-encodes bytes with bin2str; a null array is rejected before conversion.
     */
    private String bytesToHex(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("input byte[] is null");
        }
        return new String(new ByteArray(data).bin2str().getBuffer());
    }

    /**
     * Returns true at the first char in the Hangul Syllables, Hangul Compatibility Jamo or Hangul
     * Jamo block; an empty string yields false.
     */
    private boolean containsHangul(String str) {
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(str.charAt(i));
            if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(ub) ||
                    Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(ub) ||
                    Character.UnicodeBlock.HANGUL_JAMO.equals(ub)) {
                return true;
            }
        }
        return false;
    }

    private boolean containsHangulBytes(byte[] data) {
        for(int i=0; i < data.length; i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of((char)data[i]);
            if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(ub) ||
                    Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(ub) ||
                    Character.UnicodeBlock.HANGUL_JAMO.equals(ub)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the plaintext in the charset chosen by the last initSession, or UTF-8 if none ran.
     */
    public String decryptDefault(String inputRawStr) throws Exception {
        return decrypt(inputRawStr, charset);
    }

    /**
     * 평문 문자열을 암호화 하여 {CID:클라이언트난수아이디#KEY:(공개키로 암호화된 세션키, 16진수)#DATA:(16진수화된 암호화된 데이터)}
     * 형식으로 리턴
     * 최초 호출시 클라이언트난수아이디를 생성, KEY 항목 생김
     * @param inputRawStr 평문 문자열
     * @param encoding 평문 문자셋명
     */
    public String encrypt(String inputRawStr, String encoding) throws Exception {
        // Checked before the client ID is created, so a null input leaves the session unchanged.
        if(inputRawStr == null) {
            throw new Exception("input String is null.");
        }

        // isInitContext records that this call created the ID, which decides both the KEY segment
        // and the rollback in the catch.
        boolean isInitContext = false;
        if(clientRandomId == null) {
            clientRandomId = bytesToHex(generateRandom(randomLength));
            isInitContext = true;
        }
        StringBuffer sb = new StringBuffer();
        try {
            String hexedDecipher = bytesToHex(encipher(inputRawStr.getBytes(encoding)));
            // First call after initSession gives e.g.
            // "CID:<id>#KEY:<encryptedSessionKey>#DATA:<cipher hex>"; later calls give
            // "CID:<id>#DATA:<cipher hex>".
            if(isInitContext) {
                sb.append("CID:").append(clientRandomId).append("#KEY:").append(encryptedSessionKey).append("#DATA:");
            } else {
                sb.append("CID:").append(clientRandomId).append("#DATA:");
            }
            sb.append(hexedDecipher);
            return sb.toString();
        } catch (Exception e) {
            // A newly created ID is cleared on failure, for example when initSession never set a
            // key, so the next attempt creates it again and still sends KEY; an ID from an earlier
            // success is kept.
            if(isInitContext) {
                clientRandomId = null;
            }
            throw new Exception(e.toString());
        }
    }

    /**
     * 평문 문자열을 단순 암호화
     * 인자 문자셋명 예) EUC-KR
     * @param plainText
     * @param key  16글자 스트링
     * @param iv  16글자 스트링
     */
    public String simpleEncrypt(String plainText, String key, String iv, String charsetName) throws Exception {
    	// Uses a fresh UtilCipher and none of the session fields; a null argument raises an
    	// exception here that the catch wraps with the "simpleEncrypt Exception:" prefix.
    	try {
    		// The length checks count characters; getBytes then converts key and IV with the
    		// platform default charset.
    		if(key.length() != 16) throw new Exception("key length is not 16.");
    		if(iv.length() != 16) throw new Exception("iv length is not 16.");
    		if(plainText.length() < 1) throw new Exception("input data length is 0.");

    		UtilCipher uc = new UtilCipher();
    		uc.setInfo("SEED", "CBC", "PKCS5Padding", key.getBytes(), iv.getBytes());
    		byte[] encrypted = uc.encryptByte2Byte(plainText.getBytes(charsetName));
    		
    		if(debug) {
    			System.out.println("ENCIPHER::IV:["+StringUtility.bin2str(iv.getBytes())+"]");
    			System.out.println("ENCIPHER::IN(STR):["+plainText+"]");
    			System.out.println("ENCIPHER::OUT:["+StringUtility.bin2str(encrypted)+"]");
    		}
    		return bytesToHex(encrypted);
    	} catch (Exception e) {
    		throw new Exception("simpleEncrypt Exception:" + e.toString());
        }
    }

    /**
     * 세션 초기화
     * 세션 키와 IV를 생성하여 인증서의 공개키로 암호화한 후 16진수로 저장해 놓음
     * @param pubCert 인증서문자열(hex)
     * @param isUTF8   세션내에서의 인코딩설정 true면 UTF-8 false 면 EUC-KR
     * @throws Exception
     */
    public void initSession(String pubCert, boolean isUTF8) throws Exception {
        try {
            // Clearing the ID first makes the next encrypt issue a new one and send the new KEY.
            clientRandomId = null;  // 세션키 재생성이므로 고유키는 초기화
            if(pubCert.length() == 0) {
                throw new Exception("input certificate is empty");
            }
            byte[] cb = hexToBytes(pubCert);
            // Runs before charset, key or IV change; e.g. 1800 hex chars decode to 900 bytes and
            // are rejected, leaving the old key and IV but no client ID.
            if (cb.length < 1000) {
                throw new Exception("Cetificate is abnormal. Decoding size is "+cb.length+" bytes.");
            }
            // Charset, key and IV are replaced before the certificate is parsed, so a later
            // failure leaves them new while encryptedSessionKey still holds the previous value.
            charset = isUTF8 ? "UTF-8":"EUC-KR";
            sessionKey = generateRandom(16); // SEED 128bit 키
            sessionIv = generateRandom(16); // SEED 블록 크기 16바이트
            // Layout: bytes 0-15 are the key and bytes 16-31 the IV, so a single RSA operation
            // carries both.
            byte[] sessionKeyIv = new byte[32];
            System.arraycopy(sessionKey, 0, sessionKeyIv, 0, 16);
            System.arraycopy(sessionIv, 0, sessionKeyIv, 16, 16);

            X509Certificate cert = new X509Certificate(cb);
            this.publicKey = cert.getPublicKey();

            com.normerio.hsjpki.crypto.Cipher ce;
            ce = com.normerio.hsjpki.crypto.Cipher.getInstance("RSA/2/PKCS1Padding", "hsjpki");
            ce.init(1, this.publicKey);
            // Stored as hex and sent only in the KEY segment of the next first encrypt.
            this.encryptedSessionKey = bytesToHex(ce.doFinal(sessionKeyIv));
        } catch (Exception e) {
            throw new Exception(e.toString());
        }
    }

    /**
     * set debug mode
     */
    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    public String encryptDefault(String inputRawStr) throws Exception {
        return encrypt(inputRawStr, charset);
    }

    /**
     * 암호화된 문자열을 복호화하여 인자의 문자셋명(예:EUC-KR)으로 문자열 리턴
     * @param inputEncStr 16진수 암호문
     * @param encoding 복호화된 문자열의 문자셋명
     */
    public String decrypt(String inputEncStr, String encoding) throws Exception {
        // Needs a client ID, so an encrypt must have succeeded since the last initSession; hex
        // input is decoded, deciphered with the session key and IV, then read in the given
        // encoding.
        if(inputEncStr == null) {
            throw new Exception("input String is null.");
        }
        if(clientRandomId == null) {
            throw new Exception("Empty ClientRandomID");
        }
        try {
            byte[] bin = hexToBytes(inputEncStr);
            if(bin == null) throw new Exception("input String is abnormal. str2bin return null.");
            byte[] decBin = decipher(bin);

            String decText = new String(decBin, encoding);

            return decText;
        } catch (Exception e) {
            throw new Exception(e.toString());
        }
    }

    /**
     * 암호화된 문자열을 단순 복호화
     * @param cipherText    16진수 스트링
     * @param key    16글자 스트링
     * @param iv    16글자 스트링
     * @return    plain text
     * @throws Exception
     */
    public String simpleDecrypt(String cipherText, String key, String iv, String charsetName) throws Exception {
    	// Stateless like simpleEncrypt, with the same character-count checks on key and IV.
    	try {
    		if(key.length() != 16) throw new Exception("key length is not 16.");
    		if(iv.length() != 16) throw new Exception("iv length is not 16.");
    		if(cipherText.length() < 1) throw new Exception("input data length is 0.");
    		// Example: 32 hex chars decode to 16 bytes, one SEED block, and pass; 40 chars decode
    		// to 20 bytes and fail the mod-16 check below.
    		if((cipherText.length()%2) != 0) throw new Exception("input data is not hex string(mod 2 is not 0).");

    		byte[] cipherBytes = hexToBytes(cipherText);
    		if(cipherBytes == null) throw new Exception("input data is not hex string(converting data is null).");
    		if((cipherBytes.length%16) != 0) throw new Exception("input data is not enc data(mod 16 is not 0).");
    		
            UtilCipher uc = new UtilCipher();
            uc.setInfo("SEED", "CBC", "PKCS5Padding", key.getBytes(), iv.getBytes());

            byte[] decryptBytes = uc.decryptByte2Byte(cipherBytes);
            String decText = new String(decryptBytes, charsetName);

    		// The debug lines run after decoding, so they print the recovered plaintext.
    		if(debug) {
    			System.out.println("DECIPHER::IV:["+StringUtility.bin2str(iv.getBytes())+"]");
    			System.out.println("DECIPHER::IN(STR):["+cipherText+"]");
    			System.out.println("DECIPHER::OUT:["+decText+"]");
    		}
            return decText;
        } catch (Exception e) {
            throw new Exception("decipher Exception:" + e.toString());
        }
    }


}
