/*
 * Sets up and runs a client-side encrypted session. It creates a client id and a random session
 * key with its IV (SEED by default, AES after selectAesCipher). It encrypts the key and IV under a
 * server certificate's public key and posts them to a registration path, so the server can decrypt
 * later traffic. init or initWithKeys must run first to set the server address, charset and keys.
 * encrypt, decrypt and their wrappers then pass through encipher and decipher, which share the
 * sessionKey, sessionIv and cipherType fields. Before each encrypt, a lapsed minute-based
 * registration time makes registerKey resend the stored encrypted key; with preset keys from
 * initWithKeys, init, encrypt and ensureKeyRegistered send no request. The simple* methods run
 * SEED with caller-given key and IV and leave session state alone.
 */
package com.normerio.hsjpki.process;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.LibraryInitializer;
import com.normerio.hsjpki.crypto.Cipher2;
import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.crypto.provider.cipher.AES;
import com.normerio.hsjpki.pki.x509.X509Certificate;
import com.normerio.hsjpki.toolkit.HSJUtil;
import com.normerio.network.HttpsClient;
import com.normerio.network.SocketHttpClient;
import com.aldetor.app.security.StringUtility;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class E2ESessionCrypto {
   private final String logTag = "E2EClientCrypto ";
   /**
    * Client ids are this prefix followed by the bin2str text of cidByteLength random bytes from
    * randomBytes.
    */
   private final String cidPrefix = "an12";
   private final int cidByteLength = 13;
   /**
    * Shared instance, created on the first getInstance call and returned by every later one.
    */
   protected static E2ESessionCrypto instance = null;
   /**
    * Set only by initWithKeys; when true, registerKey, keyExistsOnServer, isKeyValid and
    * ensureKeyRegistered report success without a request, and refreshKeyTime leaves keyRegistTime
    * at 0.
    */
   private boolean keyPreset = false;
   /**
    * Values compared against cipherType in encipher, decipher and init: 1 selects SEED and 2
    * selects AES.
    */
   private int seedCipherType = 1;
   private int aesCipherType = 2;
   private int cipherType;
   /**
    * Key and IV read by encipher and decipher; null until init generates them or initWithKeys
    * parses them, and encipher and decipher throw while either is null.
    */
   private byte[] sessionKey;
   private byte[] sessionIv;
   private CryptoKey serverPublicKey;
   private String clientId;
   /**
    * bin2str text of the RSA-encrypted key material, kept so registerKey can resend it when the
    * registration times out.
    */
   private String encryptedSymmKey;
   /**
    * Charset used by stringToBinary and the default for encrypt and decrypt; init replaces it with
    * UTF-8 or EUC-KR.
    */
   private String charset;
   /**
    * Minutes since the epoch at the last registration or encryption; 0 means never registered,
    * which isKeyValid treats as expired.
    */
   private long keyRegistTime;
   private boolean debug;
   private UtilCipher seedCipher;
   /**
    * Extra form fields for registration bodies, stored under their insertion index as a string
    * ("0", "1", ...) so the loops in registerKey and sendKeyRegist can read them back in order.
    */
   private Map extraParams;
   private int extraParamCount;
   private String path;
   private String host;
   private String serverIp;
   private int serverPort;
   /**
    * Minutes a registration stays usable after its last refresh, compared in isKeyValid.
    */
   private int keyTimeoutMinutes;
   /**
    * Socket timeout in seconds, read only by sendKeyRegist.
    */
   private int timeoutSeconds;
   private boolean useSsl;
   AES aesCipher;

   /**
    * Starts with SEED, UTF-8, port 80, a 20-minute key timeout, plain HTTP and an empty path and
    * server IP, so isConfigured returns false until init fills them.
    */
   protected E2ESessionCrypto() {
      this.cipherType = this.seedCipherType;
      this.aesCipher = new AES();
      this.serverPublicKey = null;
      this.clientId = null;
      this.encryptedSymmKey = null;
      this.charset = "UTF-8";
      this.keyRegistTime = 0L;
      this.debug = false;
      this.seedCipher = new UtilCipher();
      this.extraParams = null;
      this.extraParamCount = 0;
      this.path = "";
      this.host = "";
      this.serverIp = "";
      this.serverPort = 80;
      this.keyTimeoutMinutes = 20;
      this.timeoutSeconds = 8;
      this.useSsl = false;
      // Library setup runs on every construction, before init makes any cipher or certificate
      // call.
      LibraryInitializer.initialize();
   }

   /**
    * Creates the instance on the first call and returns it afterwards; main builds its own
    * instance with new instead.
    */
   public static E2ESessionCrypto getInstance() {
      return instance != null ? instance : (instance = new E2ESessionCrypto());
   }

   /**
    * Posts enc_param to a fixed path over a raw socket. It returns the response with all
    * whitespace and line breaks removed, or null when the response is null, the status is not 200
    * or any exception is thrown.
    */
   private String sendEncParam(String encParam) {
      String body = "";

      try {
         body = "enc_param=" + encParam;
      } catch (Exception e) {
         e.printStackTrace();
      }

      StringBuffer headerBuffer = new StringBuffer();
      // The HTTP/1.0 request head is written by hand, with the Host value from init, and the blank
      // line that ends the headers comes right after Content-Length.
      headerBuffer.append("POST /JavaScriptE2E1.0/module_e2e_process.jsp HTTP/1.0\r\n").append("Host: " + this.host).append("\r\nContent-Type: application/x-www-form-urlencoded\r\n").append("Content-Length: " + body.length() + "\r\n\r\n");
      String header = headerBuffer.toString();
      SocketHttpClient client = new SocketHttpClient();
      byte[] response = "".getBytes();

      try {
         // sendKeyRegist passes seconds times 1000 to setTimeout, so 6000 here matches six seconds
         // in the same unit.
         client.setTimeout(6000);
         client.connect(this.serverIp, this.serverPort);
         response = client.send(header, body.getBytes());
         if (response == null) {
            System.out.println("E2EClientCrypto sendServerTest error:HTTP Response error:recived null");
            return null;
         } else {
            String responseText = (new String(response)).replaceAll("(\r\n|\r|\n|\\p{Space})", "");
            int statusCode = client.statusCode;
            if (statusCode != 200) {
               System.out.println("E2EClientCrypto sendServerTest error:HTTP Response error:" + statusCode);
               return null;
            } else {
               return responseText;
            }
         }
      } catch (Exception e) {
         System.out.println("E2EClientCrypto sendServerTest:" + this.serverIp + ":" + this.serverPort + "::HTTP EXCEPTION ; " + e.toString());
         return null;
      }
   }

   /**
    * Demo run: initWithKeys with a preset hex key and IV, so init sends no registration request.
    * It then encrypts sample Latin and Hangul text and decrypts a fixed cipher text, printing
    * both.
    */
   public static void main(String[] args) throws Exception {
      try {
         E2ESessionCrypto crypto = new E2ESessionCrypto();
         crypto.initWithKeys("308205a930820491a00302010202033dcc71300d06092a864886f70d01010b05003057310b3009060355040613026b723110300e060355040a0c077965737369676e31153013060355040b0c0c416363726564697465644341311f301d06035504030c167965737369676e43412d5465737420436c6173732031301e170d3132313231323135303030305a170d3133303131333134353935395a306c310b3009060355040613026b723110300e060355040a0c077965737369676e31143012060355040b0c0b706572736f6e616c344942310c300a060355040b0c0349424b3127302506035504030c1eeb89b44d4d4628293030303330343932303132303533313130343231373230820122300d06092a864886f70d01010105000382010f003082010a02820101008dd469401cfd60dcaf1fd39b429cf638c7d69314c09a1b3ff140bb48a5658c38c88ceec5e276782c48429acdd4edf9215a957db35c0e6495ce7f752a8014e5195a4a882324fd483364867fa1922b603841a38533815fb8ca40211b210fb6d21d3d0209862af746b69d9efdb2e9c0721acff268c2f7dc279f94bdae7ddc73696cd06d150a9aa47156c5e9623b91e249d36e611ba66cdbc7040c3bb3d740df02cf2034aeb789aa4be6040f4a84e2ce2dd1217cdb2a9b4325e67d4b534444af0f262949bba9a91049487f8418c926c7b678634521874474eadf738bbb5500d58f659ea25bf6be83a3399a3cf43c54818fa8b09b458bfe41394ec96e4312d853333d0203010001a3820267308202633081930603551d2304818b30818880142062edd508105f7dd29409ca1eb751542646ac21a16da46b3069310b3009060355040613024b52310d300b060355040a0c044b495341312e302c060355040b0c254b6f7265612043657274696669636174696f6e20417574686f726974792043656e7472616c311b301906035504030c124b697361205465737420526f6f7443412035820106301d0603551d0e041604145c27f515a618aa0aaf2639d1d225c514d727fbf2300e0603551d0f0101ff0404030206c0307e0603551d200101ff04743072307006092a831a8c9a450101043063303006082b0601050507020230241e22c7740020c778c99dc11cb2940020c2dcd5d8c6a90020c778c99dc11cc785b2c8b2e4302f06082b060105050702011623687474703a2f2f736e6f6f70792e7965737369676e2e6f722e6b722f6370732e68746d30650603551d11045e305ca05a06092a831a8c9a440a0101a04d304b0c06eb89b44d4d463041303f060a2a831a8c9a440a0101013031300b0609608648016503040201a02204200dc45c29db67808e3aab2cf4acdbfe58b129974bc37352135779740a66b7f04730770603551d1f0470306e306ca06aa06886666c6461703a2f2f736e6f6f70792e7965737369676e2e6f722e6b723a363032302f6f753d6470313370363336302c6f753d4163637265646974656443412c6f3d7965737369676e2c633d6b723f63657274696669636174655265766f636174696f6e4c697374303c06082b060105050701010430302e302c06082b060105050730018620687474703a2f2f736e6f6f70792e7965737369676e2e6f722e6b723a34363132300d06092a864886f70d01010b050003820101008da7427cb08f0bda703ff43d16d40ab5acfee2307ae1c78fb3cd4c79a788c1a15652d27e113070b14add626b7f51cffc176f802a6837e7a4c2f1ae44a4206607bef029dd7e01fa359a18760edc5992af251645db92c6a612d6ec628410bf9a9beb064689b6c2bb9686895d82898582b370f068808af5f2043cca2b7e596bcb789b2caae89723e8c739671d6082876d8cd1abc6c3707d303e7a4d3285da6d7fb7c143ba82fbd059ba3faf994496ff420f360366b1bcbc7decc94643f00b0f881137bf0439b1e46cda6ad399d860eff2beae9959494dfd292a0e21ebd08d165126fa7834eb18fb5bc44a11e62c531f926075e63a80353292636033bd70f689ae95", true, "192.168.0.85", 8080, "/ModuleE2E2.0/zalvara_e2e/key_regist.jsp", "192.168.0.85", 20, true, "12345678901234567890123456789012", "abcdefabcdefabcdefabcdefabcdefab");
         crypto.setDebug(true);
         String text = "abcdefg\uac00\ub098\ub2e4\ub77c\ub9c8\ubc14\uc0ac";
         // encryptString returns the CID:...#DATA:... envelope rather than bare cipher text, so
         // its result is printed, not passed back to decrypt.
         text = crypto.encryptString(text);
         System.out.println("strEnc:[" + text + "]");
         text = "175d66c6ecec2f8ea39e408d33e074b6c91ad7d6c63c05b5c50b5acc2cd0d110";
         text = crypto.decrypt(text);
         System.out.println("strDec:[" + text + "]");
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Exception:" + e.toString());
      }

   }

   /**
    * Takes bytes from HSJUtil.getRandom. If that returns null or throws, it fills a fresh array of
    * the same length from SecureRandom instead, so callers always get length bytes.
    */
   private byte[] randomBytes(int length) {
      byte[] random = null;

      try {
         byte[] generated = com.normerio.hsjpki.toolkit.HSJUtil.getRandom(length);
         random = generated;
         if (generated == null) {
            random = new byte[length];
            new SecureRandom().nextBytes(random);

            return random;
         }
      } catch (Exception e) {
         random = new byte[length];
         new SecureRandom().nextBytes(random);

         return random;
      }

      return random;
   }

   /**
    * Decrypts with the session key and IV in the engine chosen by cipherType; a null key, IV or
    * input ends the call before any cipher is touched.
    */
   private byte[] decipher(byte[] input) throws Exception {
      try {
         byte[] key = this.sessionKey;
         if (key == null) {
            throw new Exception("session key is null");
         }

         byte[] iv = this.sessionIv;
         if (iv == null) {
            throw new Exception("session iv is null");
         }

         if (input == null) {
            throw new Exception("input data is null");
         }

         byte[] output = null;
         // AES is initialised with the current key and IV on every call, and SEED is configured as
         // CBC with PKCS5 padding the same way, so a key set after init is used at once.
         if (this.cipherType == this.aesCipherType) {
            this.aesCipher.init(key, iv);
            output = this.aesCipher.decrypt(input);
         } else {
            this.seedCipher.setInfo("SEED", "CBC", "PKCS5Padding", key, iv);
            output = this.seedCipher.decryptByte2Byte(input);
         }

         if (this.debug) {
            System.out.println("DECIPHER::CID(STR):[" + this.clientId + "]");
            System.out.println("DECIPHER::KEY:[" + StringUtility.bin2str(this.sessionKey) + "]");
            System.out.println("DECIPHER::IV:[" + StringUtility.bin2str(this.sessionIv) + "]");
            System.out.println("DECIPHER::IN:[" + StringUtility.bin2str(input) + "]");
            System.out.println("DECIPHER::IN(STR):[" + new String(output) + "]");
         }

         return output;
      } catch (Exception e) {
         throw new Exception("decipher Exception:" + e.toString());
      }
   }

   /**
    * Asks the registration path whether the current client id is known, by posting KEY_CHECK=<id>.
    * It returns false without a request when there is no client id, and true without one when keys
    * are preset.
    */
   private boolean keyExistsOnServer() {
      if (this.clientId != null && this.clientId.length() >= 1) {
         if (this.keyPreset) {
            return true;
         } else {
            String body = "";

            try {
               body = "KEY_CHECK=" + this.clientId;
            } catch (Exception e) {
               e.printStackTrace();
            }

            String url;
            // The URL is built from serverIp, serverPort and path, with https only when useSsl is
            // set; the host field is not used on this route.
            if (this.useSsl) {
               url = "https://" + this.serverIp + ":" + this.serverPort + this.path;
            } else {
               url = "http://" + this.serverIp + ":" + this.serverPort + this.path;
            }

            byte[] response = HttpsClient.httpPost(url, body.getBytes(), "application/x-www-form-urlencoded", 8);
            if (this.debug) {
               if (this.useSsl) {
                  System.out.println("E2E_INIT::KEY_CHECK==>IP(SSL):" + this.serverIp + ",PORT:" + this.serverPort + ",HEADER:[application/x-www-form-urlencoded]");
               } else {
                  System.out.println("E2E_INIT::KEY_CHECK==>IP(HTTP):" + this.serverIp + ",PORT:" + this.serverPort + ",HEADER:[application/x-www-form-urlencoded]");
               }

               System.out.println("E2E_INIT::KEY_CHECK==>DATA:[" + body + "]");
            }

            if (response == null) {
               System.out.println("E2EClientCrypto KEY_CHECK error:HTTP Response error:recived null");
               return false;
            } else {
               String responseText = (new String(response)).replaceAll("(\r\n|<|>|\r|\n|\\p{Space})", "");
               // Any occurrence of OK counts as known, checked after line breaks, whitespace and
               // angle brackets have been stripped.
               if (responseText.indexOf("OK") > -1) {
                  return true;
               } else {
                  System.out.println("E2EClientCrypto KEY_CHECK received. [" + responseText + "]");
                  return false;
               }
            }
         }
      } else {
         System.out.println("E2EClientCrypto keyExistInServer error:NO CID");
         return false;
      }
   }

   /**
    * Preset keys never expire. Otherwise the key is valid while the minutes since keyRegistTime
    * are at most keyTimeoutMinutes. With registration at minute 1000 and a timeout of 20, minute
    * 1020 still passes and minute 1021 fails.
    */
   private boolean isKeyValid() {
      if (this.keyPreset) {
         return true;
      } else if (this.keyRegistTime == 0L) {
         return false;
      } else {
         long nowMinutes = System.currentTimeMillis() / 1000L / 60L;
         return nowMinutes - this.keyRegistTime <= (long)this.keyTimeoutMinutes;
      }
   }

   /**
    * Casts each byte to a char and tests the same three Hangul Unicode blocks as containsHangul.
    */
   private boolean containsHangulBytes(byte[] data) {
      for(int i = 0; i < data.length; ++i) {
         Character.UnicodeBlock block = Character.UnicodeBlock.of((char)data[i]);
         if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block) || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block) || Character.UnicodeBlock.HANGUL_JAMO.equals(block)) {
            return true;
         }
      }

      return false;
   }

   // Returns 0 on success, 1 when no response arrived, 9 when the server answered something else.
   private int registerKey() {
      // Preset keys were never registered, so success is reported without any request.
      if (this.keyPreset) {
         return 0;
      } else {
         StringBuffer payload = new StringBuffer();
         payload.append("CID:");
         // Fixed fallback id, used only when init has not set one, so the registration body still
         // carries a CID.
         if (this.clientId == null) {
            this.clientId = "an1201234567890123456789";
         }

         payload.append(this.clientId).append("#KEY:");
         StringBuffer keyPayload = payload.append(this.encryptedSymmKey);
         String body = "";

         try {
            // The body is KEY_REGIST= followed by the bin2str form of the bytes of
            // "CID:<id>#KEY:<encryptedSymmKey>".
            body = "KEY_REGIST=" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(keyPayload.toString().getBytes());
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Extra params follow in index order, each ending in &, so two params p and q turn the
         // body into "KEY_REGIST=...&p&q&".
         if (this.extraParamCount > 0 && this.extraParams != null) {
            StringBuffer extra = new StringBuffer();
            extra.append("&");

            for(int i = 0; i < this.extraParamCount; ++i) {
               String paramKey = Integer.toString(i);
               extra.append((String)this.extraParams.get(paramKey)).append("&");
            }

            body = body + extra.toString();
         }

         String url;
         if (this.useSsl) {
            url = "https://" + this.serverIp + ":" + this.serverPort + this.path;
         } else {
            url = "http://" + this.serverIp + ":" + this.serverPort + this.path;
         }

         byte[] response = HttpsClient.httpPost(url, body.getBytes(), "application/x-www-form-urlencoded", 8);
         if (this.debug) {
            if (this.useSsl) {
               System.out.println("E2E_INIT::RegistKey==>IP(SSL):" + this.serverIp + ",PORT:" + this.serverPort + this.path + ",HEADER:[application/x-www-form-urlencoded]");
            } else {
               System.out.println("E2E_INIT::RegistKey==>IP(HTTP):" + this.serverIp + ",PORT:" + this.serverPort + this.path + ",HEADER:[application/x-www-form-urlencoded]");
            }

            System.out.println("E2E_INIT::RegistKey==>DATA:[" + body + "]");
         }

         if (response == null) {
            System.out.println("E2EClientCrypto keyRegist error:HTTP Response error:recived null");
            return 1;
         } else {
            String responseText = (new String(response)).replaceAll("(\r\n|<|>|\r|\n|\\p{Space})", "");
            // The server confirms by echoing the client id, compared ignoring case after the same
            // stripping; a reply of only OK counts as unexpected data and returns 9.
            if (responseText.equalsIgnoreCase(this.clientId)) {
               return 0;
            } else {
               System.out.println("E2EClientCrypto keyRegist received unkown data=[" + responseText + "]");
               return 9;
            }
         }
      }
   }

   /**
    * Mirror of decipher: the same null checks and engine choice by cipherType, encrypting instead,
    * with failures rethrown under an encipher prefix.
    */
   private byte[] encipher(byte[] input) throws Exception {
      try {
         byte[] key = this.sessionKey;
         if (key == null) {
            throw new Exception("session key is null");
         }

         byte[] iv = this.sessionIv;
         if (iv == null) {
            throw new Exception("session iv is null");
         }

         if (input == null) {
            throw new Exception("input data is null");
         }

         byte[] output = null;
         if (this.cipherType == this.aesCipherType) {
            this.aesCipher.init(key, iv);
            output = this.aesCipher.encrypt(input);
         } else {
            this.seedCipher.setInfo("SEED", "CBC", "PKCS5Padding", key, iv);
            output = this.seedCipher.encryptByte2Byte(input);
         }

         if (this.debug) {
            System.out.println("ENCIPHER::CID(STR):[" + this.clientId + "]");
            System.out.println("ENCIPHER::KEY:[" + StringUtility.bin2str(this.sessionKey) + "]");
            System.out.println("ENCIPHER::IV:[" + StringUtility.bin2str(this.sessionIv) + "]");
            System.out.println("ENCIPHER::IN(STR):[" + new String(input) + "]");
            System.out.println("ENCIPHER::OUT:[" + StringUtility.bin2str(output) + "]");
         }

         return output;
      } catch (Exception e) {
         throw new Exception("encipher Exception:" + e.toString());
      }
   }

   /**
    * Converts bytes to text with ByteArray.bin2str and builds the String with the platform default
    * charset; stringToBinary reverses it.
    */
   private String bytesToString(byte[] data) throws Exception {
      if (data == null) {
         throw new Exception("input byte[] is null");
      } else {
         ByteArray array = new ByteArray(data).bin2str();
         return new String(array.getBuffer());
      }
   }

   /**
    * True as soon as one char falls in the Hangul syllables, compatibility jamo or jamo block;
    * false for an empty string.
    */
   private boolean containsHangul(String text) {
      for(int i = 0; i < text.length(); ++i) {
         Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
         if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block) || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block) || Character.UnicodeBlock.HANGUL_JAMO.equals(block)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Stamps the current minute unless keys are preset. encrypt calls this on every use, so the
    * timeout runs from the last encryption, not from registration.
    */
   private void refreshKeyTime() {
      if (!this.keyPreset) {
         this.keyRegistTime = System.currentTimeMillis() / 1000L / 60L;
      }
   }

   /**
    * Encodes the text in the current charset and lets ByteArray.str2bin turn it into bytes; init
    * uses it for the certificate and the decrypt paths use it for cipher text.
    */
   private byte[] stringToBinary(String hex) throws Exception {
      if (hex == null) {
         throw new Exception("input string is null");
      } else {
         byte[] bytes = hex.getBytes(this.charset);
         return new ByteArray(bytes).str2bin().getBuffer();
      }
   }

   // Registers the key over a raw socket; 0 on success, 1 on a bad response, 2 on a connection error, 9 on unexpected data.
   private int sendKeyRegist() {
      // Builds the same body as registerKey but sends it through SocketHttpClient under a
      // hand-built HTTP/1.0 head with the configured path and host, and it needs status 200 before
      // it compares the echoed id.
      StringBuffer payload = new StringBuffer();
      payload.append("CID:");
      payload.append(this.clientId).append("#KEY:");
      StringBuffer keyPayload = payload.append(this.encryptedSymmKey);
      String body = "";

      try {
         body = "KEY_REGIST=" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(keyPayload.toString().getBytes());
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (this.extraParamCount > 0 && this.extraParams != null) {
         StringBuffer extra = new StringBuffer();
         extra.append("&");

         for(int i = 0; i < this.extraParamCount; ++i) {
            String paramKey = Integer.toString(i);
            extra.append((String)this.extraParams.get(paramKey)).append("&");
         }

         body = body + extra.toString();
      }

      StringBuffer headerBuffer = new StringBuffer();
      headerBuffer.append("POST " + this.path + " HTTP/1.0\r\n").append("Host: " + this.host).append("\r\nContent-Type: application/x-www-form-urlencoded\r\n").append("Content-Length: " + body.length() + "\r\n\r\n");
      String header = headerBuffer.toString();
      if (this.debug) {
         System.out.println("E2E_INIT::RegistKey==>IP:" + this.serverIp + ",PORT:" + this.serverPort + ",HEADER:[" + header + "]");
         System.out.println("E2E_INIT::RegistKey==>DATA:[" + body + "]");
      }

      SocketHttpClient client = new SocketHttpClient();
      byte[] response = "".getBytes();

      try {
         // Seconds become the socket timeout unit here, so the default of 8 gives 8000.
         client.setTimeout(this.timeoutSeconds * 1000);
         client.connect(this.serverIp, this.serverPort);
         response = client.send(header, body.getBytes());
         if (response == null) {
            System.out.println("E2EClientCrypto keyRegist error:HTTP Response error:recived null");
            return 1;
         }

         String responseText = (new String(response)).replaceAll("(\r\n|<|>|\r|\n|\\p{Space})", "");
         int statusCode = client.statusCode;
         if (statusCode != 200) {
            System.out.println("E2EClientCrypto keyRegist error:HTTP Response error:" + statusCode);
            return 1;
         }

         if (responseText.equalsIgnoreCase(this.clientId)) {
            return 0;
         }

         System.out.println("E2EClientCrypto keyRegist received unkown data=[" + responseText + "]");
         return 9;
      } catch (Exception e) {
         System.out.println("E2EClientCrypto startKeyRegist:" + this.serverIp + ":" + this.serverPort + "::HTTP EXCEPTION ; " + e.toString());
         return 2;
      }
   }

   /**
    * Calls encrypt up to three times and returns the first result that succeeds.
    */
   public String encryptWithRetry(String data, String charsetName) throws Exception {
      String error = "";
      byte maxTries = 3;

      for(int attempt = 0; attempt < maxTries; ++attempt) {
         try {
            return this.encrypt(data, charsetName);
         } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
            // E2E_ERROR_003 marks null input, which no retry can change, so it is rethrown at
            // once.
            if (error.indexOf("E2E_ERROR_003") > -1) {
               throw new Exception(e);
            }

            System.out.println("E2EClientCrypto stringEncData error(idx=" + attempt + ")");
            System.out.println("E2EClientCrypto stringEncData error==>" + error);
         }
      }

      // After three failures only the text of the last error is kept in the thrown exception.
      throw new Exception(error);
   }

   /**
    * Standalone SEED/CBC encryption with a 16-character key and IV, turned into bytes by the
    * platform default charset. It neither reads nor changes the session key, IV or client id.
    */
   public String simpleEncrypt(String data, String key, String iv, String charsetName) throws Exception {
      try {
         if (key.length() != 16) {
            throw new Exception("key length is not 16.");
         } else if (iv.length() != 16) {
            throw new Exception("iv length is not 16.");
         } else {
            if (data.length() < 1) {
               throw new Exception("input data length is 0.");
            } else {
               UtilCipher cipher = new UtilCipher();
               cipher.setInfo("SEED", "CBC", "PKCS5Padding", key.getBytes(), iv.getBytes());
               byte[] encrypted = cipher.encryptByte2Byte(data.getBytes(charsetName));
               if (this.debug) {
                  System.out.println("ENCIPHER::KEY:[" + StringUtility.bin2str(key.getBytes()) + "]");
                  System.out.println("ENCIPHER::IV:[" + StringUtility.bin2str(iv.getBytes()) + "]");
                  System.out.println("ENCIPHER::IN(STR):[" + data + "]");
                  System.out.println("ENCIPHER::OUT:[" + StringUtility.bin2str(encrypted) + "]");
               }

               // The result is the bytesToString text of the cipher bytes, with no CID envelope.
               String result = this.bytesToString(encrypted);
               return result;
            }
         }
      } catch (Exception e) {
         throw new Exception("simpleEncrypt Exception:" + e.toString());
      }
   }

   // Creates a client id and, unless keys were preset, a session key that is RSA-encrypted with the certificate and registered at the server.
   public void init(String certificate, boolean useUtf8, String serverIp, int serverPort, String path, String host, int keyTimeoutMinutes, boolean useSsl) throws Exception {
      // Connection settings are stored before any check, so they stay set even when init later
      // throws.
      this.serverIp = serverIp;
      this.serverPort = serverPort;
      this.path = path;
      this.host = host;
      this.keyTimeoutMinutes = keyTimeoutMinutes;
      this.useSsl = useSsl;
      // timeoutSeconds is reset to 8 on each init.
      this.timeoutSeconds = 8;

      try {
         if (this.debug) {
            System.out.println("E2E_INIT::START");
         }

         // Cleared first so a failure while making the new id leaves clientId null rather than
         // stale; encrypt and registerKey then fall back to the fixed id.
         this.clientId = null;
         // A new client id is drawn on every init, also with preset keys, so a second init changes
         // the CID that later envelopes carry.
         this.clientId = this.cidPrefix + this.bytesToString(this.randomBytes(this.cidByteLength));
         if (this.debug) {
            System.out.println("E2E_INIT::CID(STR):[" + this.clientId + "]");
         }

         if (certificate.length() == 0) {
            if (this.debug) {
               System.out.println("E2E_INIT::ERROR:input certificate is empty");
            }

            throw new Exception("input certificate is empty");
         } else {
            // Decoded with the charset still in effect from before this call (UTF-8 after
            // construction), since charset is only updated below.
            byte[] certBytes = this.stringToBinary(certificate);
            // Decoded certificates under 1000 bytes are rejected before any parsing.
            if (certBytes.length < 1000) {
               if (this.debug) {
                  System.out.println("E2E_INIT::ERROR:Cetificate is abnormal. Decoding size is " + certBytes.length + " bytes.");
               }

               throw new Exception("Cetificate is abnormal. Decoding size is " + certBytes.length + " bytes.");
            } else {
               this.charset = useUtf8 ? "UTF-8" : "EUC-KR";
               if (!this.keyPreset) {
                  byte[] keyMaterial;
                  // AES: a 32-byte key and a 16-byte IV are drawn separately and packed key first
                  // into 48 bytes, so the server receives the key then the IV.
                  if (this.cipherType == this.aesCipherType) {
                     this.sessionKey = this.randomBytes(32);
                     this.sessionIv = this.randomBytes(16);
                     keyMaterial = new byte[48];
                     System.arraycopy(this.sessionKey, 0, keyMaterial, 0, 32);
                     System.arraycopy(this.sessionIv, 0, keyMaterial, 32, 16);
                     if (this.debug) {
                        System.out.println("E2E_INIT::KEY:[" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(this.sessionKey) + "]");
                        System.out.println("E2E_INIT::IV :[" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(this.sessionIv) + "]");
                     }
                  } else {
                     // SEED: one 32-byte draw is split, bytes 0 to 15 becoming the key and 16 to
                     // 31 the IV, and keyMaterial keeps the same 32 bytes in that order.
                     this.sessionKey = new byte[16];
                     this.sessionIv = new byte[16];
                     keyMaterial = this.randomBytes(32);
                     System.arraycopy(keyMaterial, 0, this.sessionKey, 0, 16);
                     System.arraycopy(keyMaterial, 16, this.sessionIv, 0, 16);
                     if (this.debug) {
                        System.out.println("E2E_INIT::KEY:[" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(this.sessionKey) + "]");
                        System.out.println("E2E_INIT::IV :[" + com.normerio.hsjpki.toolkit.HSJUtil.bin2str(this.sessionIv) + "]");
                     }
                  }

                  X509Certificate serverCert = new X509Certificate(certBytes);
                  this.serverPublicKey = serverCert.getSubjectPublicKey();
                  // The key material is RSA-encrypted under the certificate's subject public key,
                  // and its text form is kept in encryptedSymmKey for this registration and any
                  // later one.
                  Cipher2 rsaCipher = Cipher2.getInstance("RSA/2/PKCS1Padding", "hsjpki");
                  rsaCipher.init(1, this.serverPublicKey);
                  byte[] encryptedKey = rsaCipher.doFinal(keyMaterial);
                  this.encryptedSymmKey = com.normerio.hsjpki.toolkit.HSJUtil.bin2str(encryptedKey);
                  if (this.debug) {
                     System.out.println("E2E_INIT::ENC SYMMKEY " + this.encryptedSymmKey);
                  }

                  // A failed registration aborts init with E2E_ERROR_001, and the key time is only
                  // started once the server has echoed the id.
                  if (this.registerKey() != 0) {
                     throw new Exception("E2E_ERROR_001:Key regist error.");
                  }

                  this.refreshKeyTime();
               }

            }
         }
      } catch (Exception e) {
         // Rethrown as a new Exception whose message is the caught exception's toString, so
         // callers see the original class name and message as text.
         String message = e.toString();
         throw new Exception(message);
      }
   }

   /**
    * Uses the caller's hex key and IV instead of random ones; keyPreset is set before parsing, and
    * init then skips key generation, certificate parsing and registration.
    */
   public void initWithKeys(String certificate, boolean useUtf8, String serverIp, int serverPort, String path, String host, int keyTimeoutMinutes, boolean useSsl, String keyHex, String ivHex) throws Exception {
      this.keyPreset = true;

      try {
         this.sessionKey = com.normerio.hsjpki.toolkit.HSJUtil.str2bin(keyHex);
         this.sessionIv = com.normerio.hsjpki.toolkit.HSJUtil.str2bin(ivHex);
      } catch (Exception e) {
         e.printStackTrace();
         String message = "E2E_INIT::init error(str2bin).";
         System.out.println(message);
         throw new Exception(message);
      }

      if (this.sessionKey != null && this.sessionIv != null) {
         // The key must decode to 16 or 32 bytes and the IV to 16 before init runs.
         if (this.sessionKey.length != 16 && this.sessionKey.length != 32) {
            String message = "E2E_INIT::init error(KEY length).";
            System.out.println(message);
            throw new Exception(message);
         } else if (this.sessionIv.length != 16) {
            String message = "E2E_INIT::init error(IV length).";
            System.out.println(message);
            throw new Exception(message);
         } else {
            this.init(certificate, useUtf8, serverIp, serverPort, path, host, keyTimeoutMinutes, useSsl);
         }
      } else {
         String message = "E2E_INIT::init error(null).";
         System.out.println(message);
         throw new Exception(message);
      }
   }

   public void setDebug(boolean debug) {
      this.debug = debug;
   }

   /**
    * Makes sure the server holds the key. Returns 0 when keys are preset or the server already
    * knows the id, 1 after a fresh registration, and 2 when no path is set.
    */
   public int ensureKeyRegistered() throws Exception {
      if (this.keyPreset) {
         return 0;
      } else if (this.keyExistsOnServer()) {
         this.refreshKeyTime();
         return 0;
      } else if (this.path != null && this.path.length() >= 1) {
         int result = this.registerKey();
         if (result != 0) {
            // registerKey's 1 (no response) becomes 3 and its 9 (unexpected reply) becomes 4,
            // keeping them apart from this method's own 1 and 2; any other value passes through
            // unchanged.
            switch(result) {
            case 1:
               return 3;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
               return result;
            case 9:
               return 4;
            }
         } else {
            this.refreshKeyTime();
            return 1;
         }
      } else {
         return 2;
      }
   }

   /**
    * Decrypts with the session charset set by init.
    */
   public String decrypt(String hex) throws Exception {
      return this.decryptWithCharset(hex, this.charset);
   }

   /**
    * Expects bare cipher text, not the CID envelope from encrypt. Null input fails with
    * E2E_ERROR_003, and any decoding or cipher failure with E2E_ERROR_006 wrapping the inner
    * error.
    */
   public String decryptWithCharset(String hex, String charsetName) throws Exception {
      String result = "";
      if (hex == null) {
         throw new Exception("E2E_ERROR_003:Input is NULL.");
      } else {
         try {
            try {
               byte[] encrypted = this.stringToBinary(hex);
               if (encrypted == null) {
                  throw new Exception("E2E_ERROR_005:Decryption Error:Hex String decoding error(null)");
               }

               byte[] decrypted = this.decipher(encrypted);
               result = new String(decrypted, charsetName);
            } catch (Exception e) {
               throw new Exception("E2E_ERROR_006:Decryption Error:" + e.toString());
            }
         } catch (Throwable t) {
            throw t;
         }

         return result;
      }
   }

   /**
    * The map is created when the count is zero, which is only on the first call since the count
    * never drops; each param is stored under its index so registration keeps call order.
    */
   public void addExtraParam(String param) {
      if (this.extraParamCount == 0) {
         this.extraParams = new HashMap();
      }

      String paramKey = Integer.toString(this.extraParamCount);
      this.extraParams.put(paramKey, param);
      ++this.extraParamCount;
   }

   /**
    * Encrypts with the session key and returns "CID:<id>#DATA:<bin2str of cipher bytes>".
    */
   public String encrypt(String data, String charsetName) throws Exception {
      String encryptedHex = "";
      StringBuffer result = new StringBuffer();
      if (data == null) {
         throw new Exception("E2E_ERROR_003:Input is NULL.");
      } else {
         // An expired or never-set registration time triggers a new registration with the stored
         // encrypted key; the error code says whether a path was configured.
         if (!this.isKeyValid()) {
            int registResult = this.registerKey();
            if (registResult != 0) {
               String message;
               if (this.path != null && this.path.length() >= 1) {
                  message = "E2E_ERROR_002:Key regist error.(for key timeout)";
               } else {
                  message = "E2E_ERROR_001:Key regist error.(no information)";
               }

               throw new Exception(message);
            }
         }

         // Touched on every call, so frequent use keeps the registration alive indefinitely.
         this.refreshKeyTime();

         try {
            try {
               byte[] encrypted = this.encipher(data.getBytes(charsetName));
               encryptedHex = com.normerio.hsjpki.toolkit.HSJUtil.bin2str(encrypted);
            } catch (Exception e) {
               throw new Exception("E2E_ERROR_004:Encryption Error:" + e.toString());
            }
         } catch (Throwable t) {
            throw t;
         }

         if (this.clientId == null) {
            this.clientId = "an1201234567890123456789";
         }

         // For example, with id X and cipher text text T, the result is "CID:X#DATA:T".
         result.append("CID:");
         result.append(this.clientId).append("#DATA:");
         result.append(encryptedHex);
         return result.toString();
      }
   }

   /**
    * Standalone SEED/CBC decryption with a 16-character key and IV; the input is checked for shape
    * before any cipher work.
    */
   public String simpleDecrypt(String hex, String key, String iv, String charsetName) throws Exception {
      try {
         if (key.length() != 16) {
            throw new Exception("key length is not 16.");
         } else if (iv.length() != 16) {
            throw new Exception("iv length is not 16.");
         } else {
            String result = "";
            if (hex.length() < 1) {
               throw new Exception("input data length is 0.");
            } else if (hex.length() % 2 != 0) {
               throw new Exception("input data is not hex string(mod 2 is not 0).");
            } else {
               byte[] encrypted = this.stringToBinary(hex);
               if (encrypted == null) {
                  throw new Exception("input data is not hex string(converting data is null).");
               } else if (encrypted.length % 16 != 0) {
                  throw new Exception("input data is not enc data(mod 16 is not 0).");
               } else {
                  UtilCipher cipher = new UtilCipher();
                  cipher.setInfo("SEED", "CBC", "PKCS5Padding", key.getBytes(), iv.getBytes());
                  byte[] decrypted = cipher.decryptByte2Byte(encrypted);
                  result = new String(decrypted, charsetName);
                  if (this.debug) {
                     System.out.println("DECIPHER::KEY:[" + StringUtility.bin2str(key.getBytes()) + "]");
                     System.out.println("DECIPHER::IV:[" + StringUtility.bin2str(iv.getBytes()) + "]");
                     System.out.println("DECIPHER::IN(STR):[" + hex + "]");
                     System.out.println("DECIPHER::OUT:[" + result + "]");
                  }

                  return result;
               }
            }
         }
      } catch (Exception e) {
         throw new Exception("decipher Exception:" + e.toString());
      }
   }

   /**
    * True once both the registration path and the server IP are non-empty, which after
    * construction only init can bring about.
    */
   public boolean isConfigured() {
      if (this.path.length() > 0 && this.serverIp.length() > 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Encrypts in the session charset, with the retry and error handling of encryptWithRetry.
    */
   public String encryptString(String data) throws Exception {
      return this.encryptWithRetry(data, this.charset);
   }

   /**
    * init reads cipherType to pick key sizes and encipher and decipher read it on each call, so
    * call this before init for AES keys to be generated and registered.
    */
   public void selectAesCipher() {
      this.cipherType = this.aesCipherType;
   }
}
