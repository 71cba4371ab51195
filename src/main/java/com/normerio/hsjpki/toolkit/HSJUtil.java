/*
 * Static helpers shared by the toolkit. They compute digests through Digest with a named provider,
 * encode and check Base64, produce secure random bytes, read and write files, and convert between
 * bytes and text through ByteArray. They also build a time-based key. The methods do not share
 * state; each call stands alone.
 */
package com.normerio.hsjpki.toolkit;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.SpinThread;
import com.normerio.hsjpki.crypto.AlgorithmNotFoundException;
import com.normerio.hsjpki.crypto.CryptoException;
import com.normerio.hsjpki.crypto.Digest;
import com.normerio.hsjpki.pki.encoding.Base64Codec;
import com.normerio.hsjpki.process.ProcessConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class HSJUtil {
    public static final String HASH_SHA1   = "SHA1";
    public static final String HASH_HAS160 = "HAS160";
    public static final String HASH_SHA256 = "SHA256";
    public static final String HASH_MD5    = "MD5";

    public static boolean IsFileExist(String strFilePath) {
        File fp = new File(strFilePath);
        return fp.exists();
    }

    /**
     * Starts a SpinThread for nSpins and counts how many times this thread yields before it ends.
     * The result therefore depends on thread scheduling, not only on nSpins.
     */
    protected static int runAndCountSpins(int nSpins) {
        int spinsDone = 0;
        SpinThread spinJob = new SpinThread(nSpins);
        spinJob.start();
        while (spinJob.isAlive()) {
            spinsDone++;
            Thread.yield();
        }
        return spinsDone;
    }

    public static String bin2str(byte[] byteArray) throws Exception {
        return new ByteArray(byteArray).bin2str().toString();
    }

    /**
     * A null argument throws before the try block. Text with any character outside A-Z, a-z, 0-9,
     * '+', '/' and '=' gives null, as does a decode failure. For example "QUJD\n" returns null
     * because of the newline.
     */
    public static byte[] decodeB64(String strBase64String) throws Exception {
        byte[] result = null;
        byte[] base64ByteArray = strBase64String.getBytes();
        try {
			if( !isBase64( base64ByteArray ) ) {
			    throw new Exception();
			}

			result = Base64Codec.decode( base64ByteArray );
		} catch (Exception e) {
			e.printStackTrace();
		}

        return result;
    }

    public static String encodeB64(String strNormalString) {
        return encodeB64(strNormalString.getBytes());
    }

    public static String encodeB64(byte[] byteArray) {
        // Returns "" when the codec yields null; otherwise the encoded bytes become a String in
        // the platform default charset.
        return (Base64Codec.encode(byteArray) == null) ? "" : new String(Base64Codec.encode(byteArray));
    }
   
    /**
     * Hashes the file in 8192-byte chunks with the algorithm named by the second argument. It asks
     * the configured provider first and tries "hsjpki" only if that returns null. strTmp records
     * progress and is added to the message of any unexpected exception. Algorithm and provider
     * errors are rethrown with fixed messages.
     */
    public static byte[] getBigFileHash(String strFilePath, String dwIsB64) throws Exception {
        byte[] dataByteArray = new byte[8192];
        byte[] resultByteArray = null;
        int byteCount = 0;
        int totalBytesRead = 0;

        StringBuffer strTmp = new StringBuffer();
        strTmp.append("P01S,");

        try {
            Digest mdSCE = Digest.getInstance(dwIsB64, ProcessConfig.PROVIDER);

            if (mdSCE == null) {
                mdSCE = Digest.getInstance(dwIsB64, "hsjpki");
                if (mdSCE == null) {
                	strTmp.append("md").append("null").append(",");
                }
            }

            File hashTargetFP = new File(strFilePath);
            strTmp.append("fp").append(hashTargetFP.toString()).append(",");
            FileInputStream fis = new FileInputStream(hashTargetFP);
            strTmp.append("fis").append(fis.toString()).append(",");

            while (true) {
                byteCount = fis.read(dataByteArray);
                totalBytesRead += byteCount;

                // With an 8192-byte buffer, read returns below 1 only at end of stream (-1), so an
                // empty file gives the digest of no data.
                if (byteCount < 1) {
                    break;
                }

                mdSCE.update(dataByteArray, 0, byteCount);
            }
   
            fis.close();
            strTmp.append("total").append(totalBytesRead + "").append(",");
            resultByteArray = mdSCE.digest();

      
        } catch (AlgorithmNotFoundException ex) {
            throw new AlgorithmNotFoundException("\ud574\ub2f9\uc54c\uace0\ub9ac\uc998\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
        } catch (CryptoException ex) {
            throw new RuntimeException("hsjpki \uc81c\uacf5\uc790\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
        } catch (Exception ex) {
            strTmp.append(ex.toString());
            throw new RuntimeException(strFilePath + "," + "SHA256" + ",ER=>" + strTmp.toString());
        }

        return resultByteArray;
    }

    /**
     * Unlike getBigFileHash, this method makes no second provider attempt.
     */
    public static byte[] getHash(String dwIsB64, byte[] dataByteArray) throws Exception {
        Digest mdSCE = null;

        try {
            mdSCE = Digest.getInstance(dwIsB64, ProcessConfig.PROVIDER);
        } catch (AlgorithmNotFoundException ex) {
            throw new AlgorithmNotFoundException("\ud574\ub2f9\uc54c\uace0\ub9ac\uc998\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
        } catch (CryptoException ex) {
            throw new RuntimeException("hsjpki \uc81c\uacf5\uc790\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
        }

        return mdSCE.digest(dataByteArray);
    }

    public static String getHashB64(String dwIsB64, byte[] baParam) throws Exception {
        return encodeB64(getHash(dwIsB64, baParam));
    }

    /**
     * Uses a new SecureRandom for each call. A count of 0 gives an empty array, and a negative
     * count throws NegativeArraySizeException.
     */
    public static byte[] getRandom(int nNumberByte) throws Exception {
        byte[] result = new byte[nNumberByte];
        
        SecureRandom oRandom = new SecureRandom();
        oRandom.nextBytes( result );
           
        return result;
    }

    public static String getRandomB64(int nNumberByte) throws Exception {
        return encodeB64(getRandom(nNumberByte));
    }

    /**
     * Formats the current time in the "JST" zone. The single S prints milliseconds without
     * padding, so 5 ms adds one digit and 50 ms two, and two calls in the same millisecond return
     * the same key.
     */
    public static String getUniqueKey() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssS");
        df.setTimeZone(calendar.getTimeZone());
        return df.format(calendar.getTime());
    }

    /**
     * Checks only the character set, not length or the position of '='; an empty array returns
     * true.
     */
    public static boolean isBase64(byte[] dataByteArray) {
        for (int i = 0; i < dataByteArray.length; i++) {
            char c = (char) dataByteArray[i];
            if (((c < 'A') || (c > 'Z')) && ((c < 'a') || (c > 'z'))
                     && ((c < '0') || (c > '9')) && (c != '+') && (c != '/') && (c != '=')) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * The buffer is sized from File.length(); any failure, including a missing file, returns null
     * instead of throwing.
     */
    public static byte[] readFile(String strFilePath) throws Exception {
        byte[] baFileData = null;   
        try {
        	File fileToRead = new File( strFilePath );
        	FileInputStream fis = new FileInputStream( fileToRead );
        	baFileData = new byte[(int) fileToRead.length()];
        	
        	fis.read(baFileData);
        	fis.close();
        }  catch (Exception e) {
            baFileData = null;
        }
        
        return baFileData;
    }

    /**
     * Joins the lines without separators, so a file holding "a" and "b" on two lines gives the
     * bytes of "ab". The result uses the default charset.
     */
    public static byte[] readFile2(String strFilePath) throws Exception {
        byte[] result = null;
        
        try {
            BufferedReader oReader = new BufferedReader(new FileReader(strFilePath));
            String strLine = "";
            StringBuffer strBuffer = new StringBuffer();

            while ((strLine = oReader.readLine()) != null) {
                strBuffer.append(strLine);
            }
           
           result = strBuffer.toString().getBytes();
           oReader.close();
        } catch (FileNotFoundException ex) {
            throw new FileNotFoundException("\uc9c0\uc815\ud55c \ud30c\uc77c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
        } catch (IOException ex) {
            throw new IOException("\ud30c\uc77c\uc744 \uc77d\ub294 \ub3c4\uc911 \uc785\ucd9c\ub825 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
        }

        return result;
    }

    public static byte[] str2bin(String hexString) throws Exception {
        return new ByteArray(hexString).str2bin().getBuffer();
    }
   
    /**
     * Where the separator is a backslash, forward slashes are converted first. The directory is
     * the text before the last separator, for example "out" from "out/a.bin", or empty when there
     * is no separator. Directories are created only when the file does not yet exist. Returns true
     * once written and false after a printed IOException.
     */
    public static boolean writeFile(byte[] baWrite, String strFilePath, boolean append) throws Exception {
    	String DirPath;
        boolean bRet = false;
       
        try {
        	if (File.separator.equals("\\")){
        		strFilePath = strFilePath.replace("/", "\\");
        	}
      	
        	DirPath = strFilePath.substring(0, Math.max(0, strFilePath.lastIndexOf(File.separator)));
        	
        	if(IsFileExist(strFilePath) == false){
        		File tempFilePath = new File(DirPath);
        		tempFilePath.mkdirs();
        	}

        	FileOutputStream fos = new FileOutputStream(strFilePath, append);
           
        	fos.write(baWrite);
        	fos.flush();
        	fos.close();
            
        	bRet = true;
        } catch (IOException e) {
        	System.out.println(e.getMessage());
            e.printStackTrace();
        } 

        return bRet;
    }
}
