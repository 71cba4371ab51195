/*
 * Runs an app-integrity session with a remote server and produces a client value that later checks
 * use. runProcess waits for a launcher flag, then calls initAppHash to hash selected APK entries
 * and native libraries into appHash. It then asks the server whether checks are passed through; if
 * they are not, it loads or requests a device ID, requests and verifies a token, and has the
 * native helper derive the client value. Most hashing state (appHash, otherLibInfo,
 * libraryTotalSize, errorCode, applicationId, server URL) is static and shared by every instance,
 * while the device ID, token and nonces belong to each instance. buildClientValue and the getters
 * expose the results after runProcess returns.
 */
package com.aldetor.aaplus.android.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.aaplus.toolkit.TrustAppLog;
import com.aldetor.app.security.FilterE2ECrypto;
import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.ApplicationID;
import com.aldetor.app.security.aaplus.message.ApplicationInfo;
import com.aldetor.app.security.aaplus.message.AuthToken;
import com.aldetor.app.security.aaplus.message.AuthTokenInfo;
import com.aldetor.app.security.aaplus.message.DeviceID;
import com.aldetor.app.security.aaplus.message.MakeMessage;
import com.aldetor.app.security.aaplus.message.ReqDeviceIDInfo;
import com.aldetor.app.security.aaplus.message.RequestProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TrustAppClient {
    /**
     * Prefix for every Log call in this class; several calls append more text to it to form the
     * tag.
     */
    public static String logTag = "TRUSTAPP_LOG Process ";
    /**
     * Gates only errorLog and debugLog; the direct Log.d and Log.e calls in this class print
     * whatever its value.
     */
    public static boolean debugLog = false;

    /**
     * Asset name opened by readApplicationIdAsset; its text is decoded as base64 into an
     * ApplicationID structure.
     */
    private static final String applicationIdFile = "ApplicationID.aap";
    /**
     * Base64 application ID text, filled by parseApplicationId. It is reused as the service name,
     * as the key in error reports and, in pass-through mode, as the token.
     */
    private static String applicationId = "";
    /**
     * When another part of the program sets this to more than 50 characters,
     * readApplicationIdAsset returns it instead of opening the asset.
     */
    public static String applicationIdCache;
    /**
     * Server base URL taken from the parsed application ID; once it is non-empty,
     * parseApplicationId skips all later parsing, so the ID is parsed once per process.
     */
    private static String aaplusUrl = "";
    public static Context appContext;

    /**
     * Reset to 5000 on each pass check and replaced by the second comma field of the reply;
     * buildClientValue compares it with otherLibVersionThreshold.
     */
    private static int serverFilterVersion = 5000;

    /**
     * Paths appended to aaplusUrl; each ends with req_data= so the caller appends the string form
     * of the request payload directly as a GET parameter.
     */
    private final String devicePassCheckPath = "client_request.jsp?command=device_chk_pass&req_data=";
    private final String deviceRegistPath = "client_request.jsp?command=device_regist&req_data=";
    private final String deviceTokenPath = "client_request.jsp?command=device_token&req_data=";
    public static final String devicePassThruPath = "client_request.jsp?command=device_pass_thru&req_data=";
    public static final String deviceErrReportPath = "client_request.jsp?command=device_err_report&req_data=";

    /**
     * Prefix in the application ID description that makes the description itself the list of APK
     * entry extensions to hash.
     */
    private final static String hashTargetPrefix = "hash_target:";

    /**
     * Total byte size of the entries hashed by the last hashing pass; computeApkHash writes it
     * after computeAabSoHash has, so its value is the one kept.
     */
    private static int libraryTotalSize = 0;
    /**
     * Text that computeApkHash searches for each entry extension. parseApplicationId sets it to
     * the description or "X", followed by hashTargetSuffix, so .dex entries are always selected.
     */
    private static String hashTargetExt = "";
    private static String hashTargetSuffix = ",.dex";
    /**
     * First 40 characters of the final digest string; a length above 20 marks hashing as done and
     * makes initAppHash and initAppHashFallback return early.
     */
    private static String appHash = "";
    /**
     * Set by the init-hash methods when hashing fails and read by requestAndVerifyToken, which
     * reports and throws when it holds more than one character.
     */
    private static String errorCode = "";
    /**
     * APK path handed to the native helper and included in error reports.
     */
    private static String appPath = "";
    /**
     * Comma-separated names of the hashed libraries, tagged "l64/", "l/", "a64/" or "a32/", or
     * left untagged, depending on which method hashed them. This class only ever appends to it,
     * and buildClientValue sends it when the server version allows.
     */
    private static String otherLibInfo = "";

    /**
     * Server version at and above which buildClientValue adds the AND11_OTHERLIB_INFO field; the
     * default of 5000 is below it.
     */
    private static final int otherLibVersionThreshold = 5005;

    /**
     * File in the app's private files directory that holds the base64 device ID. runProcess writes
     * "err" into it to force a new request, because fewer than 100 bytes counts as no stored ID.
     */
    private static final String deviceIdFile = "DeviceID.aap";
    private String deviceId = "";

    /**
     * File in the app's private files directory that holds the generated user info string, reused
     * across runs.
     */
    private static final String userInfoFile = "AAPLUSUSERINFO.txt";
    private String userInfo = "";

    /**
     * Base64 token from requestAndVerifyToken, or applicationId in pass-through mode; reset to
     * null at the start of each runProcess attempt and required by reportToServer.
     */
    private String token = null;
    private String clientValue = null;
    private String serverResponse = null;
    /**
     * Base64 nonces taken from the token request; clientNonce is also passed into genClientValue.
     */
    private String clientNonce = "";
    private String encClientNonce = "";
    public static boolean enabled = true;

    /**
     * Value read from the verified auth token and passed to the native helper when the client
     * value is derived.
     */
    private String randomProcess = "";

    /**
     * Base64 SHA-1 of the decoded application ID, set by computeApplicationIdSha1.
     */
    private String appHashSha1 = "";

    /**
     * "tokenMs,clientMs" string written by recordTiming.
     */
    private String timingInfo = "";

    /**
     * Scratch lists recreated at the start of computeRealLibraryHash: soFiles collects .so paths
     * under the lib directory, and apkFiles collects split APK paths.
     */
    private static ArrayList soFiles = new ArrayList();
    private static ArrayList apkFiles = new ArrayList();

    /**
     * Example: a token request from 1000 to 1120 and a client value step from 1120 to 1165 give
     * "120,45". runProcess passes the token end time as the client start.
     */
    private void recordTiming(long startToken, long endToken, long startClient, long endClient) {
        long tokenElapsed = endToken - startToken;
        long clientElapsed = endClient - startClient;
        timingInfo = tokenElapsed + "," + clientElapsed;
    }

    // 추적 로그는 비활성화되어 있음
    private static void traceStep(String message) {
    }

    /**
     * Delay between polls in runProcess; 50 polls of 200 ms cap the wait at about ten seconds. An
     * interruption is printed and polling continues.
     */
    private void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Error-level counterpart of debugLog; it prints nothing unless debugLog is true.
     */
    public static void errorLog(String tag, String message) {
        if (debugLog) {
            Log.e(tag, message);
        }
    }


    /**
     * Instance shortcut that logs under logTag through debugLog.
     */
    private void logMessage(String message) {
        debugLog(logTag, message);
    }



    public static void debugLog(String tag, String message) {
        if (debugLog) {
            Log.d(tag, message);
        }
    }

    /**
     * Sets the static flag, so the change affects every instance and the static helpers too.
     */
    public void setDebugLog(boolean isTrue) {
        debugLog = isTrue;
    }

    private static void logDexHashes(Context context) {
        String tag = logTag;
        String strHashed1;
        String srcDir = context.getApplicationInfo().sourceDir;

        InputStream in = null;
        ByteArrayOutputStream bout = null;
        byte[] buf = new byte[8192];
        int rsize = 0;
        byte[] lib;

        JarFile jarFile = null;
        try {
            jarFile = new JarFile(srcDir);
            ZipEntry zipEntry = null;

            zipEntry = jarFile.getEntry("classes.dex");
            if (zipEntry != null) {
                in = jarFile.getInputStream(zipEntry);

                bout = new ByteArrayOutputStream();
                try {
                    while (true) {
                        rsize = in.read(buf, 0, buf.length);
                        if (rsize == -1) {
                            break;
                        }
                        bout.write(buf, 0, rsize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lib = bout.toByteArray();
                in.close();
                strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(lib, lib.length));
                Log.d(tag + "TEST classes.dex", strHashed1);
            }
            zipEntry = jarFile.getEntry("classes2.dex");
            if (zipEntry != null) {
                in = jarFile.getInputStream(zipEntry);

                bout = new ByteArrayOutputStream();
                try {
                    while (true) {
                        rsize = in.read(buf, 0, buf.length);
                        if (rsize == -1) {
                            break;
                        }
                        bout.write(buf, 0, rsize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lib = bout.toByteArray();
                in.close();
                strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(lib, lib.length));
                Log.d(tag + "TEST classes2.dex", strHashed1);

            }
            zipEntry = jarFile.getEntry("classes3.dex");
            if (zipEntry != null) {
                in = jarFile.getInputStream(zipEntry);

                bout = new ByteArrayOutputStream();
                try {
                    while (true) {
                        rsize = in.read(buf, 0, buf.length);
                        if (rsize == -1) {
                            break;
                        }
                        bout.write(buf, 0, rsize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lib = bout.toByteArray();
                in.close();
                strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(lib, lib.length));
                Log.d(tag + "TEST Classes3.dex", strHashed1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Hashes native code held outside the main APK. It first hashes each split APK in the install
     * directory whose path names arm64 or armeabi, through computeAabSoHash, then each .so file
     * under the lib directory. It returns the split-APK hashes, then a "-" only when both parts
     * are non-empty, then the .so hashes, each hash followed by ":", e.g. "h1:h2:-s1:". A file
     * that fails is logged and skipped, so one bad file does not fail the whole result.
     */
    private static String computeRealLibraryHash(Context context) throws Exception {
        ArrayList target_file_list = null;

        // Both lists are static, so they are recreated here to drop paths left by a previous call.
        soFiles = null;
        soFiles = new ArrayList(); // 사용전에 초기화

        apkFiles = null;
        apkFiles = new ArrayList(); // 사용전에 초기화

        String dirPath1 = context.getApplicationInfo().sourceDir;
        Log.d(logTag, "HHHH 20220121 realLibraryHash()  dirPath1=[" + dirPath1 + "]");

        // Example: sourceDir "/data/app/pkg/base.apk" gives "/data/app/pkg/lib".
        String dirPath2 = dirPath1.substring(0, dirPath1.lastIndexOf("/")) + "/lib"; // dirPath2 밑에 서브패스별로 so가 있음
        Log.d(logTag, "HHHH 20220121 realLibraryHash()  dirPath2=[" + dirPath2 + "]");

        TrustAppLog.addLog("LIB_PATH", dirPath2);


        // Cutting the four characters "/lib" gives back the directory that holds sourceDir, where
        // the split APKs sit.
        String installRoot = dirPath2.substring(0, dirPath2.length() - 4);
        File dirFileList = new File(installRoot);
        File[] installRootList = dirFileList.listFiles();
        if (installRootList != null) {
            Log.d(logTag, "HHHH 20220121 APP_ROOT_FILES.size=" + installRootList.length);
            TrustAppLog.addLog("APP_ROOT_FILES:size", installRootList.length + "");


            // The first pass only counts matches so the array can be sized exactly; the second
            // pass fills it in the same order.
            int remain_file_cnt = 0;
            for (int i = 0; i < installRootList.length; i++) {
                String strFileName = installRootList[i].getAbsolutePath();
                String strFileSize = ":" + installRootList[i].length();
                TrustAppLog.addLog("APP_ROOT_FILES:" + strFileName, strFileSize);

                Log.d(logTag, "HHHH 20220121 APP_ROOT_FILES:" + strFileName);
                if (strFileName.indexOf("arm64") > -1 ||
                        strFileName.indexOf("armeabi") > -1) {
                    TrustAppLog.addLog("APP_ROOT_FILES:" + strFileName, "==>target!!");
                    Log.d(logTag, "HHHH 20220121 APP_ROOT_FILES:" + strFileName + "==>target!!");
                    remain_file_cnt++;
                }
            }

            File[] remain_file_list = new File[remain_file_cnt];

            int j = 0;
            for (int i = 0; i < installRootList.length; i++) {
                String strTmpName = installRootList[i].getAbsolutePath();
                if (strTmpName.indexOf("arm64") > -1 ||
                        strTmpName.indexOf("armeabi") > -1) {
                    remain_file_list[j++] = installRootList[i];
                }
            }
            // Sorting by name, ignoring case, fixes the hash order so it does not depend on the
            // order listFiles returns.
            sortFiles(remain_file_list);
            for (int i = 0; i < remain_file_list.length; i++) {
                String strTmpName = remain_file_list[i].getAbsolutePath();
                String strFileSize = "" + remain_file_list[i].length();
                TrustAppLog.addLog("SPLIT_TARGET_APK:" + strTmpName, strFileSize);

                Log.d(logTag, "HHHH 20220121 SPLIT_TARGET_APK:" + strTmpName + ":" + strFileSize);
                apkFiles.add(strTmpName);
            }
        } else {
            Log.d(logTag, "HHHH 20220121 APP_ROOT_FILES.size=[null]");
            TrustAppLog.addLog("APP_ROOT_FILES", "null");

        }

        StringBuffer sbTemp = new StringBuffer();


        // Each split APK adds one colon-joined string of its .so entry hashes; an exception logs
        // the file and leaves its part out.
        for (int i = 0; i < apkFiles.size(); i++) {       // 라이브러리별 목록 확인 (SPLIT APK)
            String fileName = (String) apkFiles.get(i);
            Log.d(logTag, "HHHH 20220121 apk_file=[" + fileName + "]");
            TrustAppLog.addLog("apk_path", fileName);

            try {
                String apkHash = computeAabSoHash(fileName);
                sbTemp.append(apkHash).append(":");
            } catch (Exception e) {
                e.printStackTrace();
                TrustAppLog.addLog("aabSoAPKCalcHash exception", fileName);
                TrustAppLog.addLog("aabSoAPKCalcHash exception", e.toString());

            }
        }

        // The lib listing is sorted and walked depth-first, so soFiles holds paths in name order
        // within each directory.
        File dirFile = new File(dirPath2);
        File[] fileList = dirFile.listFiles();
        sortFiles(fileList);
        collectSoFiles(fileList, 0, 0);

        target_file_list = soFiles;


        StringBuffer sb2 = new StringBuffer();
        String fileName = null;
        Log.d(logTag, "HHHH 20220121 array_so_file_list.size=[" + target_file_list.size() + "]");

        TrustAppLog.addLog("LIB_SO_LIST", target_file_list.size() + "");


        for (int i = 0; i < target_file_list.size(); i++) {       // 라이브러리별 목록 확인
            fileName = (String) target_file_list.get(i);
            Log.d(logTag, "HHHH 20220121 lib_file=[" + fileName + "]");

            try {
                // Each .so path is also recorded in otherLibInfo, as "l64/" when the path contains
                // "/arm64" after its first character, otherwise as "l/".
                if (otherLibInfo.length() > 0) {
                    otherLibInfo += ",";
                }
                if (fileName.indexOf("/arm64") > 0) {
                    otherLibInfo += "l64/" + AppNameUtil.getFileName(fileName);
                } else {
                    otherLibInfo += "l/" + AppNameUtil.getFileName(fileName);
                }


                // A null read adds nothing; an exception is logged and the loop moves on to the
                // next file.
                byte[] fileData = HSJUtil.readFile(fileName);
                if (fileData != null) {
                    String strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(fileData, fileData.length));
                    sb2.append(strHashed1).append(":");
                    Log.d(logTag, "HHHH 20220121 lib_file=[" + fileName + "]" + "=" + strHashed1);

                    TrustAppLog.addLog(fileName, strHashed1);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(logTag, "HHHH 20220121 lib_file=[" + fileName + "] read Excepton:" + e.toString());
            }
        }

        String strAPKLibraryHash = sbTemp.toString();
        String strSOLibraryHash = sb2.toString();
        // Example: "a1:" and "s1:s2:" give "a1:-s1:s2:"; if either part is empty, no "-" is added.
        if (strAPKLibraryHash.length() > 0 && strSOLibraryHash.length() > 0) {
            strAPKLibraryHash += "-";
        }

        TrustAppLog.addLog("HASH_APK_RESULT", strAPKLibraryHash);
        TrustAppLog.addLog("HASH_SO_RESULT", strSOLibraryHash);


        return strAPKLibraryHash + strSOLibraryHash;
    }

    /**
     * Walks fileList by index: depth is the index of the entry handled in this call, and level
     * counts directory nesting only for the recursive call. Files ending in .so are added to
     * soFiles. A directory sets the system bits according to whether its path ends in "64", and
     * its sorted contents are walked before the call moves to the next index. The last directory
     * visited decides the recorded bits, and the recursion depth grows by one for each entry in a
     * listing.
     */
    private static void collectSoFiles(File[] fileList, int depth, int level) {
        int fIdx = depth;
        // Base case: the index is past the last entry.
        if (fIdx == fileList.length) return;

        if (fileList[fIdx].isFile()) {
            if (fileList[fIdx].getName().endsWith(".so")) {
                Log.d(logTag, "HHHH 20220121 RecursiveGetFiles FILE_TAGET =[" + fileList[fIdx].getAbsolutePath() + "]");
                soFiles.add(fileList[fIdx].getAbsolutePath());
            } else {
                Log.d(logTag, "HHHH 20220121 RecursiveGetFiles FILE_TARGET !=[" + fileList[fIdx].getAbsolutePath() + "]");
            }

        } else if (fileList[fIdx].isDirectory()) {

            Log.d(logTag, "HHHH 20220121 RecursiveGetFiles DIR=[" + fileList[fIdx].getAbsolutePath() + "]");
            if (fileList[fIdx].getAbsolutePath().endsWith("64")) {
                TrustAppLog.setSystemBits("64");
            } else {
                TrustAppLog.setSystemBits("32");
            }


            File[] lowerFileList = fileList[fIdx].listFiles();// 서브 디렉토리들을 뽑아와서
            sortFiles(lowerFileList);
            collectSoFiles(lowerFileList, 0, level + 1);// 서브 디렉토리에 대해 재귀호출

        }

        collectSoFiles(fileList, depth + 1, level);
    }


    /**
     * Sorts the array in place by file name, ignoring case, to give a stable hash order; the raw
     * Comparator casts each element to File.
     */
    private static void sortFiles(File[] remain_file_list) {
        Arrays.sort(remain_file_list, new Comparator() {
            public int compare(Object o1, Object o2) {
                File f1 = (File) o1;
                File f2 = (File) o2;
                return f1.getName().compareToIgnoreCase(f2.getName());
            }
        });
    }


    /**
     * Fixed GMT+9 zone and 14-digit pattern; for example, a time of 09:05:03 in that zone ends the
     * string with 090503.
     */
    private SimpleDateFormat createTimestampFormat() {
        return createDateFormat(TimeZone.getTimeZone("GMT+9"), "yyyyMMddHHmmss");
    }

    /**
     * Non-lenient, so parsing rejects out-of-range fields instead of rolling them over; each call
     * builds a fresh instance, so no format object is shared between callers.
     */
    public SimpleDateFormat createDateFormat(TimeZone timeZone, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        dateFormat.setLenient(false);
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }

    /**
     * A null date gives an empty string instead of an exception.
     */
    public String formatDate(Date date) {
        return date == null ? "" : createTimestampFormat().format(date);
    }


    /**
     * Registers this device and keeps the issued device ID. A request built by RequestProcess is
     * wrapped by MakeMessage with the server public key, converted to a string by bin2str and sent
     * by GET on the registration URL. The reply is parsed and verified, base64-encoded into
     * deviceId, then decoded as a DeviceID to check it. It is written to deviceIdFile unless its
     * service name is EMERGENCY. Any failure throws.
     */
    private void requestDeviceId(Context context) throws Exception {
        debugLog(logTag, "requestDeviceID() start");
        String serverURL = aaplusUrl + deviceRegistPath;

        // The application ID text serves as the service name, and userInfo fills the package-name
        // slot of the request.
        String strServiceName = applicationId;
        String strPackageName = userInfo;
        String strOsVersion = Build.VERSION.RELEASE;
        String strServiceStoreId = "0000000000";


        RequestProcess requestProcess_DR = null;
        int nResCode = -1;

        debugLog(logTag, "requestDeviceID() : " + "0000000000");

        // ****************************************************************
        //  장치 인증서 요청 메시지 생성 과정  ====> RequestProcess  클래스 이용
        // ****************************************************************

        try {
            requestProcess_DR = new RequestProcess("AAB", strOsVersion, strServiceStoreId, strPackageName);
            nResCode = requestProcess_DR.makeDeviceIDMsg(strServiceName);
        } catch (Exception e) {
            throw new Exception(logTag + " RequestProcess(makeDeviceIDMsg) excetion" + e.toString());
        }

        // A non-zero result code from a message builder means failure; each one becomes an
        // exception that carries the builder's error text.
        if (nResCode != 0) {
            throw new Exception("RequestProcess ResCode:" + nResCode + ",ResData" + requestProcess_DR.getErrorDesc());
        }
        byte[] byDeviceRegistMsg = requestProcess_DR.getRequestMessage();
        logMessage("byDeviceRegistMsg length : " + byDeviceRegistMsg.length);

        // ****************************************************************
        //  장치 인증서 요청 메시지 생성 과정  ====> MakeMessage   클래스 이용
        // 서버로 전송할 데이터 생성 과정
        // ****************************************************************
        appContext = context;

        MakeMessage mm = null;
        try {
            mm = new MakeMessage();
        } catch (Exception e) {
            throw new Exception(logTag + " MakeMessage(new) excetion" + e.toString());
        }

        try {
            // MakeMessage must be initialised with the server public key from the same
            // RequestProcess before makeRequestData can wrap the message.
            nResCode = mm.init(requestProcess_DR.getServerPublicKey());
        } catch (Exception e) {
            throw new Exception(logTag + " MakeMessage(getServerPublicKey) excetion" + e.toString());
        }

        if (nResCode != 0) {
            throw new Exception("MakeMessage init ResCode:" + nResCode + ",ResData" + mm.getErrorDesc());
        }
        nResCode = mm.makeRequestData(byDeviceRegistMsg);
        if (nResCode != 0) {
            throw new Exception("MakeMessage makeRequestData ResCode:" + nResCode + ",ResData" + mm.getErrorDesc());
        }
        byte[] byRequestData = mm.getRequestData();
        logMessage("byRequestData length:" + byRequestData.length);

        logMessage("HTTP START");

        byte[] byResponseData = null;

        // The whole wrapped request travels in the query string of a GET.
        String addr = serverURL + HSJUtil.bin2str(byRequestData);

        debugLog(logTag, "process() reqDevID REQ:" + System.currentTimeMillis());
        byResponseData = TrustedHttpClient.httpGet(addr, 8);
        debugLog(logTag, "process() reqDevID RES:" + System.currentTimeMillis());
        // A null reply becomes a text that starts with ERROR, so the check below throws it.
        if (byResponseData == null) {
            Log.e(logTag, "process() requestDeviceID() HTTPGetPostUtil response is null");
            byResponseData = "ERROR Response is NULL(requestDeviceID).".getBytes();
        }

        logMessage("HTTP END byResponseData length:" + byResponseData.length);


        String strHttpResponse = "STRING:[" + new String(byResponseData);
        String strDebug = strHttpResponse + "] HEX:[";
        try {
            strDebug = strDebug + HSJUtil.bin2str(byResponseData);
        } catch (Exception ee) {
            strDebug = strDebug + "bytes conversion error.";
        }
        strDebug += "]";
        // Any reply under 500 bytes is treated as abnormal and replaced by an ERROR text that
        // holds the original reply, so short server messages end up in the thrown exception.
        if (byResponseData.length < 500) {
             Log.e(logTag, "process() " + strDebug);
             byResponseData = ("ERROR requestDeviceID() response is abnormal. [" + new String(byResponseData) + "]").getBytes();
        }
        Log.d(logTag, "ReqDeviceID() response==>" + strDebug);

        // Only a reply that begins with ERROR throws here; a reply with ERROR later in its body
        // goes on to parsing.
        if (new String(byResponseData).indexOf("ERROR") == 0) {
            throw new Exception(new String(byResponseData));
        }
        // ****************************************************************
        // 서버송수신 메시지 처리과정
        // ****************************************************************

        try {
            // The exception thrown for a non-zero code is caught by the catch below, together with
            // parser exceptions, so after the request and reply are logged the caller always sees
            // the parse-error message.
            nResCode = mm.parseResponseData(byResponseData);
            if (nResCode != 0) {
                logMessage("MakeMessage parseResponseData ResCode:" + nResCode + ",ResData" + mm.getErrorDesc());
                throw new Exception("ERROR:서버와의 접속이 원활하지 않아 검증 정보를 정상적으로 수신하지 못했습니다. 잠시 후 다시 접속해 주세요(AAP201)");
            }
        } catch (Exception e2) {
            Log.e(logTag, "MakeMessage parseResponseData Exception:" + e2.toString());
            Log.e(logTag, "ERROR INFO addr[" + addr + "]");
            Log.e(logTag, "ERROR INFO RESDATA STRING[" + new String(byResponseData) + "]");
            Log.e(logTag, "ERROR INFO RESDATA HEXSTR[" + HSJUtil.bin2str(byResponseData) + "]");
            throw new Exception("ERROR: 송수신 메시지 파싱오류. 잠시 후 다시 접속해 주세요(AAP201)");

        }
        byte[] byDeviceID = null;
        // The issued ID is verified against the request only when the server result code is zero.
        if (mm.getResCode() == 0) {

            byDeviceID = mm.getResData();
            nResCode = requestProcess_DR.verifyDeviceID(byDeviceID);

            if (nResCode != 0) {
                throw new Exception("Request verifyDeviceID ResCode:" + nResCode + ",ResData" + requestProcess_DR.getErrorDesc());
            }
        }
        // deviceId holds the base64 form, the same form runProcess reads back from deviceIdFile.
        deviceId = StringUtility.encodeB64(byDeviceID);
        Log.d(logTag, "New DeviceID:[" + deviceId + "]");
        DeviceID did = new DeviceID();

        // **************************************
        // 응답메시지로 생성된 DeviceID 검증 과정
        // **************************************
        int rc = -1;
        // Decoding the received bytes checks that they form a valid DeviceID before it is kept.
        rc = did.fromASN1Object(byDeviceID);
        if (rc != 0) {
            Log.d(logTag, "requestDeviceID() Received DeviceID.fromASN1Object error:" + rc + "," + did.getErrorDesc());
            throw new Exception("Received DeviceID.fromASN1Object error.");
        }

        String strServiceNameReceived = null;
        boolean bIsEmergency = false;
        ReqDeviceIDInfo dri = did.getReqDeviceIDInfo();
        strServiceNameReceived = dri.getServiceName();

        // An EMERGENCY service name marks a temporary ID: deviceId holds it for this run, but it
        // is not written to disk, so the next run requests again.
        if (strServiceNameReceived.equals("EMERGENCY")) {
            Log.d(logTag, "requestDeviceID() NewDeviceID emergency process");
            bIsEmergency = true;
        }

        if (bIsEmergency == false) {
            String idDirPath = context.getFilesDir().getAbsolutePath();
            HSJUtil.writeFile(deviceId.getBytes(), idDirPath + "/" + deviceIdFile, false);
        }
    }

    /**
     * Requests an auth token for the current device ID, wraps and sends it as requestDeviceId
     * does, and verifies the reply when the server result code is zero. It then stores the token,
     * reads randomProcess from the decoded auth token, and turns any error recorded by the hashing
     * step into a reported exception. On success it stores the nonces and returns 0; every failure
     * throws.
     */
    private int requestAndVerifyToken(Context context) throws Exception {
        String serverTokenURL = aaplusUrl + deviceTokenPath;
        context.getPackageName();

        String strServiceName = applicationId;
        String strDeviceID = deviceId;
        String strUserInfo = userInfo;
        String strOsVersion = Build.VERSION.RELEASE;
        String strServiceStoreId = "0000000000";


        RequestProcess requestProcess_DT = null;
        int nResCode = -1;


        // ****************************************************************
        //  발급토큰 요청 메시지 생성 과정  ====> RequestProcess  클래스 이용
        // ****************************************************************
        requestProcess_DT = new RequestProcess("AAB", strOsVersion, strServiceStoreId, strUserInfo);
        // The request is built from the service name and from the device ID that runProcess loaded
        // or obtained, so one of those steps must run first.
        nResCode = requestProcess_DT.makeTokenMsgByHash(strServiceName, strDeviceID);
        if (nResCode != 0) {
            throw new Exception("RequestProcess ResCode:" + nResCode + ",ResData" + requestProcess_DT.getErrorDesc());
        }
        byte[] byTokenMsg = requestProcess_DT.getRequestMessage();

        // ****************************************************************
        // 서버로 전송할 데이터 생성 과정  ====> MakeMessage   클래스 이용
        // ****************************************************************

        MakeMessage mm = new MakeMessage();

        nResCode = mm.init(requestProcess_DT.getServerPublicKey());
        if (nResCode != 0) {
            throw new Exception("MakeMessage init ResCode:" + nResCode + ",ResData" + mm.getErrorDesc());
        }
        nResCode = mm.makeRequestData(byTokenMsg);
        if (nResCode != 0) {
            throw new Exception("MakeMessage makeRequestData ResCode:" + nResCode + ",ResData" + mm.getErrorDesc());
        }
        byte[] byRequestData = mm.getRequestData();

        byte[] byResponseData = null;

        String addr = serverTokenURL + HSJUtil.bin2str(byRequestData);

        debugLog(logTag, "process() reqTok REQ:" + System.currentTimeMillis());
        byResponseData = TrustedHttpClient.httpGet(addr, 8);
        debugLog(logTag, "process() reqTok RES:" + System.currentTimeMillis());
        if (byResponseData == null) {
            Log.e(logTag, "process() requestToken() HTTPGetPostUtil response is null");
            byResponseData = "ERROR Response is NULL(requestToken).".getBytes();
        }

        debugLog(logTag, "requestToken() Http res size=" + byResponseData.length);

        String strHttpResponse = "STRING:[" + new String(byResponseData);
        String strDebug = strHttpResponse + "] HEX:[";
        try {
            strDebug = strDebug + HSJUtil.bin2str(byResponseData);
        } catch (Exception ee) {
            strDebug = strDebug + "bytes conversion error.";
        }
        strDebug += "]";
        // Same rule as in requestDeviceId: a reply under 500 bytes is abnormal and is carried into
        // an ERROR exception.
        if (byResponseData.length < 500) {
            Log.e(logTag, "process() " + strDebug);
            byResponseData = ("ERROR requestToken() response is abnormal. [" + new String(byResponseData) + "]").getBytes();
        }
        Log.d(logTag, "requestToken() response==>" + strDebug);

        if (new String(byResponseData).indexOf("ERROR") == 0) {
            throw new Exception(new String(byResponseData));
        }

        // ****************************************************************
        // 서버송수신 발급받은 토큰 메시지 처리 과정
        // ****************************************************************

        int nRet = mm.parseResponseData(byResponseData);
        if (nRet != 0) {
            throw new Exception("MakeMessage parseResponseData ResCode:" + nRet + ",ResData" + mm.getErrorDesc());
        }


        if (mm.getResCode() == 0) {
            byte[] byAuthToken = mm.getResData();
            nResCode = requestProcess_DT.verifyToken(byAuthToken);

            if (nResCode != 0) {
                throw new Exception("MakeMessage verifyToken ResCode:" + nResCode + ",ResData" + requestProcess_DT.getErrorDesc());
            }
        }
        // The token is stored before the error-code checks below so that those error reports can
        // include it.
        token = StringUtility.encodeB64(mm.getResData());
        try {

            String strSIApphash = null;
            int ISIAppLength = 0;

            byte[] byAuthToken = null;
            byAuthToken = mm.getResData();
            AuthToken authToken = new AuthToken();

            // Decoding happens inside the try, so a malformed token or a non-numeric length
            // becomes the tamper-check error, which carries the raw server data.
            authToken.fromASN1Object(byAuthToken);


            AuthTokenInfo authTokenInfo = authToken.getAuthTokenInfo();
            strSIApphash = authTokenInfo.getAPPHash();
            ISIAppLength = Integer.parseInt(authTokenInfo.getAPPLen());

            // runProcess later passes randomProcess to genClientValue.
            randomProcess = authTokenInfo.getRandomProcess();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("앱 위변조 검증 오류입니다.\nSERVER MESSAGE:" + new String(mm.getResData()));
        }


        // initAppHash or initAppHashFallback sets errorCode during runProcess. "NEO_001" and an
        // exact "NEO_002" each have their own report, and any other text longer than one character
        // is reported as a hash error.
        try {
            if (errorCode.equals("NEO_001")) {
                ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "31", "GetPath", appPath);
                throw new Exception("ERROR:앱 위변조 검증 오류입니다.[AAP999]\n경로 검색 오류입니다.");
            } else if (errorCode.equals("NEO_002")) {
                ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "32", "CalcHash", appPath + ":" + errorCode);
                throw new Exception("ERROR:앱 위변조 검증오류입니다.[AAP999]\n해쉬 수행 오류:[" + appPath + "]");
            } else if (errorCode.length() > 1) {
                ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "32", "CalcHash", appPath + ":" + errorCode);
                throw new Exception("ERROR:앱 위변조 검증오류입니다.[AAP999]\n해쉬 수행 오류:[" + errorCode + "]");
            }

        } catch (Exception e) {
            e.printStackTrace();
            String strErr = e.toString();
            // Error reports carry at most the first 90 characters of the message.
            if (strErr.length() > 90) {
                strErr = strErr.substring(0, 90);
            }
            if (strErr.startsWith("ERROR:")) {
                throw new Exception(e.toString());
            }
            ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "30", "EXC01", strErr);
            throw new Exception("ERROR:위변조검증이 실패했습니다.(AAP204)\r\nverify hash error:" + e.toString());
        }

        // The nonces are read only after every check has passed, so they keep their previous
        // values when this method throws.
        clientNonce = StringUtility.encodeB64(requestProcess_DT.getClientNonce());
        encClientNonce = StringUtility.encodeB64(requestProcess_DT.getEncClientNonce());
        return 0;
    }

    /**
     * Returns the text from the last dot onward, lowercased; for example, "lib/arm64-v8a/libA.SO"
     * gives ".so". A name with no dot makes substring(-1) throw, which yields "no_extension_01".
     */
    private static String getFileExtension(String requestURL) {
        String file = requestURL;
        String lastName = "";
        try {
            int dot = file.lastIndexOf(".");
            lastName = file.substring(dot);
            if (lastName == null || lastName.length() <= 0) {
                lastName = "no_extension_00";
            } else {
                lastName = lastName.toLowerCase();
            }
        } catch (Exception e) {
            lastName = "no_extension_01";
        }
        return lastName;
    }


    /**
     * A second attempt at the APK hash, used when initAppHash cannot find or hash the APK. It
     * clears errorCode and returns early if appHash is already set. Otherwise it picks a path from
     * sourceDir or getPackagePath, passes it to the native helper and runs computeApkHash. A
     * hashing failure is stored as "NEO_002:" plus the message, and any other exception stores its
     * own text.
     */
    private static void initAppHashFallback(Context context) {
        String strFullPath = "";
        try {
            debugLog(logTag, "processInitAppHash2() 11. start---");
            errorCode = "";


            if (appHash.length() > 20) {
                debugLog(logTag, "processInitAppHash2() return");
                return;
            }


            String strPackageName = context.getPackageName();
            Log.d(logTag, "processInitAppHash2() 12.strPackageName:[" + strPackageName + "]");
            String sourceDir = context.getApplicationInfo().sourceDir;
            if (sourceDir != null) {
                strFullPath = sourceDir;
            }
            String strAppFullName = "";
            // When sourceDir does not start with "/data/app/", the path is chosen from the fixed
            // candidates in getPackagePath.
            if (strFullPath.indexOf("/data/app/") != 0) {
                Log.d(logTag, "processInitAppHash2() 13-1.AAPProcess:neolook01:" + strFullPath);
                strAppFullName = getPackagePath(context);
            } else {
                strAppFullName = strFullPath.substring(8, strFullPath.length());
                Log.d(logTag, "processInitAppHash2() 13-2.AAPProcess:neolook01:" + strAppFullName);
            }
            appPath = strAppFullName;
            NDK pp = NDK.getInstance();
            Log.d(logTag, "processInitAppHash2() 14.strAppFullName:[" + strAppFullName + "]");
            pp.setClientRes("package:" + strAppFullName);
            Log.d(logTag, "processInitAppHash2() 15.strAppFullName:[" + strAppFullName + "]");
            Log.d(logTag, "processInitAppHash2() AAPProcess.strInitAppPath:[" + appPath + "]");

            try {
                computeApkHash(context, strAppFullName);
            } catch (Exception e) {
                Log.e(logTag, "processInitAppHash2() apkZipHashProcess exception:" + e.toString());

                String strErr = e.toString();

                // 잘라낸 경우에만 줄바꿈을 공백으로 바꿈
                if (strErr.length() > 200) {
                    strErr = strErr.substring(0, 200);
                    strErr = strErr.replaceAll("\r\n", " ");
                    strErr = strErr.replaceAll("\n", " ");
                }

                // requestAndVerifyToken later sees this value, which is longer than one character,
                // and reports it as a hash error.
                errorCode = "NEO_002:" + strErr;
            }

        } catch (Exception e) {
            Log.e(logTag, "processInitAppHash2() i2 Excption:[" + e.toString() + "]");

            errorCode = e.toString();

        }
    }

    /**
     * Chooses among four conventional install paths for this package and takes the existing file
     * modified most recently. A missing file gets a fixed fallback date, so any existing file
     * beats it, and strict comparisons let earlier candidates win ties. Example: if only the
     * "-1/base.apk" file exists, strPath3 is returned; if none exist, all dates are equal and
     * strPath1 is returned.
     */
    private static String getPackagePath(Context context) {
        String packageName = context.getPackageName();
        String resultPath = null;

        debugLog(logTag, "getPackagePathByName() :[" + packageName + "]");

        String strPath1 = "/data/app/" + packageName + "-1.apk";
        String strPath2 = "/data/app/" + packageName + "-2.apk";
        String strPath3 = "/data/app/" + packageName + "-1/base.apk";
        String strPath4 = "/data/app/" + packageName + "-2/base.apk";

        File file1 = new File(strPath1);
        Date date1 = null;
        if (file1.isFile()) {
            date1 = new Date(file1.lastModified());
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date1 = dateFormatter.parse("21/12/2010");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        File file2 = new File(strPath2);
        Date date2 = null;
        if (file2.isFile()) {
            date2 = new Date(file2.lastModified());
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date2 = dateFormatter.parse("21/12/2010");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        File file3 = new File(strPath3);
        Date date3 = null;
        if (file3.isFile()) {
            date3 = new Date(file3.lastModified());
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date3 = dateFormatter.parse("21/12/2010");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        File file4 = new File(strPath4);
        Date date4 = null;
        if (file4.isFile()) {
            date4 = new Date(file4.lastModified());
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date4 = dateFormatter.parse("21/12/2010");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // 가장 최근에 수정된 경로를 선택
        if (date2.getTime() > date1.getTime()) {
            resultPath = strPath2;
            date1 = date2;
        } else {
            resultPath = strPath1;
        }

        // After this step date3 holds the latest date among the first three candidates, which the
        // last step compares with the fourth.
        if (date3.getTime() > date1.getTime()) {
            resultPath = strPath3;
        } else {
            date3 = date1;
        }

        if (date4.getTime() > date3.getTime()) {
            resultPath = strPath4;
        }


        return resultPath;
    }

    /**
     * Cuts the text at the first caret, e.g. "abc^9" gives "abc"; a caret at index 0, or no caret,
     * leaves the text as it is.
     */
    private String stripCaret(String currentProcess) {
        String result = currentProcess;
        int index = currentProcess.indexOf("^");
        if (index > 0) {
            result = currentProcess.substring(0, index);
        }
        return result;
    }


    /**
     * Computes appHash once per process and sets the path the native helper uses. It parses the
     * application ID first, so hashTargetExt is ready before computeApkHash runs, then returns
     * early if appHash is already set. It tries publicSourceDir from PackageManager first, then a
     * scan of installed applications. It falls back to initAppHashFallback when the package list
     * is empty, no path is found, hashing throws or anything else throws. Errors are not thrown to
     * the caller; they are left in errorCode for requestAndVerifyToken.
     */
    public static void initAppHash(Context context) {

        String strFullPath = "";
        try {

            debugLog(logTag, "processInitAppHash() 1.start 20210508");

            FilterE2ECrypto filterE2ECrypto = FilterE2ECrypto.getInstance();
            try {
                // Initialisation errors here are ignored.
                filterE2ECrypto.init("", false);
            } catch (Exception e) {
            }


            // Throws when the asset is missing or names another package; the outer catch then
            // stores the message in errorCode and tries the fallback.
            parseApplicationId(context);
            if (appHash.length() > 20) {
                debugLog(logTag, "20220121 processInitAppHash() return:" + appHash);
                return;
            }
            String myVersion = "5.0.0.4-2";
            Log.d(logTag, "processInitAppHash() init app " + myVersion);
            debugLog(logTag, "processInitAppHash() init app " + myVersion);
            TrustAppLog.addLog("VERSION", myVersion);

            String strPackageName = context.getPackageName();
            debugLog(logTag, "processInitAppHash() 2.strPackageName:[" + strPackageName + "]");


            PackageManager pm = context.getPackageManager();
            debugLog(logTag, "processInitAppHash() 3.strPackageName:[" + strPackageName + "]");

            try {

                // Primary path: hash the APK that PackageManager reports. Success returns at once,
                // and any exception falls through to the scan below.
                strFullPath = pm.getApplicationInfo(strPackageName, 0).publicSourceDir;
                debugLog(logTag, "processInitAppHash() 4.strAppFullName:[" + strFullPath + "]");

                TrustAppLog.addLog("APP_PATH", strFullPath);
                TrustAppLog.setApkPath(strFullPath);

                debugLog(logTag, "NativeLibraryDir=[" + context.getApplicationInfo().nativeLibraryDir + "]");
                TrustAppLog.addLog("NativeLibraryDir", context.getApplicationInfo().nativeLibraryDir);
                String strAppFullName = strFullPath;
                try {
                    computeApkHash(context, strAppFullName);

                    appPath = strAppFullName;
                    NDK pp = NDK.getInstance();
                    pp.setClientRes("package:" + strAppFullName);
                    debugLog(logTag, "processInitAppHash() 5.OK");
                    return;
                } catch (Exception e) {
                    Log.e(logTag, "processInitAppHash() Exception:" + e.toString());
                }
            } catch (Throwable tx) {
                Log.d(logTag, "processInitAppHash() pm.getApplicationInfo:" + tx.toString());
            }

            // Flag 1 is PackageManager.GET_ACTIVITIES; an empty or null list sends the work to the
            // fallback.
            List pkgList = pm.getInstalledPackages(1);
            if (pkgList == null || pkgList.size() < 1) {
                debugLog(logTag, "processInitAppHash() pm.getInstallPackages(1) return size 0.");

                initAppHashFallback(context);
                return;
            }
            List applicationInfo = pm.getInstalledApplications(0);

            debugLog(logTag, "processInitAppHash() 5.size:[" + pkgList.size() + "]");
            // Package names are read from the getInstalledApplications list, while the loop bound
            // comes from the package list; each match overwrites strFullPath, so the last match
            // wins.
            for (int fi = 0, flen = pkgList.size() - 1; fi < flen; fi++) {
                if (((android.content.pm.ApplicationInfo) applicationInfo.get(fi)).packageName.equals(strPackageName)) {
                    debugLog(logTag, "processInitAppHash()6.find:[" + ((android.content.pm.ApplicationInfo) applicationInfo.get(fi)).packageName + "]");
                    strFullPath = ((android.content.pm.ApplicationInfo) applicationInfo.get(fi)).publicSourceDir;
                    debugLog(logTag, "processInitAppHash()7.strAppFullName:[" + strFullPath + "]");

                }

            }
            // A path shorter than four characters is treated as not found.
            if (strFullPath == null || strFullPath.length() < 4) {
                debugLog(logTag, "processInitAppHash()cannot found app path.");
                initAppHashFallback(context);
                return;
            }

            String strAppFullName = strFullPath;

            appPath = strAppFullName;
            NDK pp = NDK.getInstance();
            debugLog(logTag, "processInitAppHash() 8.strAppFullName:[" + strAppFullName + "]");
            pp.setClientRes("package:" + strAppFullName);
            debugLog(logTag, "processInitAppHash() 9.strAppFullName:[" + strAppFullName + "]");
            debugLog(logTag, "processInitAppHash()AAPProcess.strInitAppPath:[" + appPath + "]");

            try {
                computeApkHash(context, strAppFullName);
            } catch (Exception e) {
                Log.d(logTag, "processInitAppHash() INIT2 : " + e.toString());
                // initAppHashFallback starts by clearing errorCode, so what remains afterwards is
                // whatever the fallback run records, or empty when it succeeds.
                errorCode = "NEO_002";
                initAppHashFallback(context);
            }
        } catch (Exception i) {

            Log.d(logTag, "processInitAppHash() i Excption:[" + i.toString() + "]");

            errorCode = i.toString();
            initAppHashFallback(context);
        }
    }

    /**
     * Decodes the application ID asset once per process; a non-empty aaplusUrl means this was
     * already done. It checks that the ID names this package and builds hashTargetExt from its
     * description. For example, the description "hash_target:.so,.xml" gives
     * "hash_target:.so,.xml,.dex", and any other description gives "X,.dex". Every failure is
     * rethrown as an "ERROR:ApplicationID parsing" exception.
     */
    private static void parseApplicationId(Context context) throws Exception {
        try {
            if (aaplusUrl.length() > 0) {
                return;
            }
            applicationId = readApplicationIdAsset(context);

            ApplicationID aid = new ApplicationID();
            aid.fromASN1Object(StringUtility.decodeB64(applicationId));
            ApplicationInfo ai = aid.getApplicationInfo();
            // The URL is stored before the package check, so a later call returns early even when
            // this call goes on to throw.
            aaplusUrl = ai.getAaplusUrl();

            String strCurrentPackageName = context.getPackageName();
            String strOldPackageName = ai.getPackageName();
            if (!strOldPackageName.equals(strCurrentPackageName)) {
                Log.d(logTag + "AAPProcess", "AID PackageName error. " + strCurrentPackageName + ":" + strOldPackageName);
                throw new Exception("AID PackageName error. " + strCurrentPackageName + ":" + strOldPackageName);
            }

            String strDesc = ai.getDescription();


            if (strDesc.startsWith(hashTargetPrefix)) {
                hashTargetExt = strDesc;
                hashTargetExt += hashTargetSuffix;
            } else {
                hashTargetExt = "X";
                hashTargetExt += hashTargetSuffix;
            }
            Log.d("AAPProcess", "HASH_TARGET_EXT:" + hashTargetExt);
        } catch (Exception e) {
            Log.d(logTag + "AAPProcess", "ApplicationID parsing error1." + e.toString());
            throw new Exception("ERROR:ApplicationID parsing ." + e.toString());
        }


    }

    /**
     * Returns the cached text when applicationIdCache is longer than 50 characters; otherwise it
     * reads the whole asset as a string. The buffer is sized by available(), and chunks are
     * appended until the end of the stream. Any failure is rethrown with its cause in the message.
     */
    private static String readApplicationIdAsset(Context context) throws Exception {
        if (applicationIdCache != null && applicationIdCache.length() > 50) {
            return applicationIdCache;
        }
        InputStream in = null;
        StringBuffer sb = new StringBuffer();

        try {
            in = context.getAssets().open(applicationIdFile);
            int size = in.available();

            byte[] buffer = new byte[size];

            int readedBytes = 0;
            while ((readedBytes = in.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, readedBytes));
            }
            String strResult = sb.toString();

            if (in != null) {
                in.close();
                in = null;
            }
            return strResult;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("read application exception:" + e);
        }
    }


    /**
     * Main entry point. It polls RootCheckLauncher.hashInitialized every 200 ms, up to 50 times,
     * and throws AAP904 if the flag never turns true. Once the flag is true, a single attempt
     * runs, and every path in it returns or throws: license check, app hash, user info, server
     * pass check, device ID load or issue, token request and finally the native client value.
     * Failures in the server steps are reported and rethrown as "requestToken error".
     */
    public void runProcess(Context context, String applicationName, String licenseKey) throws Exception {
        debugLog(logTag, "process() START:" + System.currentTimeMillis());
        Log.d(logTag, "***********************************************");
        Log.d(logTag, "TRUSTAPP START PROCESS V5.0.0.6 (2023.05.13)");
        Log.d(logTag, "***********************************************");


        String strPackageName = "";

        int iii = 0;

        // 초기 해시 계산이 끝날 때까지 최대 50회 대기
        while (++iii <= 50) {
            if (RootCheckLauncher.hashInitialized) {
                // Clears the results of any earlier run, so a failure cannot leave old values
                // behind.
                token = null;
                clientValue = null;

                strPackageName = context.getPackageName();
                Log.d(logTag, "License Check PackageName=[" + strPackageName + "]");
                // The license key is checked against the package name before any hashing or
                // network work.
                if (!AppNameUtil.checkLicense(strPackageName, licenseKey)) {
                    Log.d(logTag, "License ERROR!!!!!!!!!");
                    throw new Exception("ERROR:라이선스 오류입니다.(AAP000)-[" + strPackageName + "]");
                } else Log.d(logTag, "License OK");


                String strServiceName = applicationName;
                if (strServiceName == null || strServiceName.length() < 1) {
                    throw new Exception("ApplicationName is empty.");
                }


                debugLog(logTag, "process() CHK1:" + System.currentTimeMillis());

                // Hash errors are not thrown here; they come up later through errorCode in
                // requestAndVerifyToken.
                initAppHash(context);

                String idDirPath = context.getFilesDir().getAbsolutePath();
                File idDirFile = new File(idDirPath);
                if (!idDirFile.exists()) {
                    idDirFile.mkdirs();
                }
                String strUserInfo = "";
                byte[] byUserInfoFileData = null;
                byUserInfoFileData = AppNameUtil.readFileBytes(idDirPath + "/" + userInfoFile);
                // Stored user info of at least 10 bytes is reused. Otherwise a new value is built
                // as ANDROID-name-release-timestamp-random-random, uppercased and saved, so the
                // same value identifies this install on later runs. A failure to save is only
                // printed.
                if (byUserInfoFileData != null && byUserInfoFileData.length >= 10) {
                    strUserInfo = new String(byUserInfoFileData);
                } else {
                    try {
                        StringBuffer sb = new StringBuffer();
                        sb.append("ANDROID").append("-");
                        sb.append(strServiceName).append("-");
                        sb.append(Build.VERSION.RELEASE).append("-");
                        sb.append(formatDate(new Date())).append("-");
                        sb.append(HSJUtil.bin2str(HSJUtil.getRandom(2))).append("-");
                        sb.append(HSJUtil.bin2str(HSJUtil.getRandom(2)));
                        strUserInfo = sb.toString();
                        strUserInfo = strUserInfo.toUpperCase();
                        HSJUtil.writeFile(strUserInfo.getBytes(), idDirPath + "/" + userInfoFile, false);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                // userInfo falls back to the application name when no user info longer than 10
                // characters is available.
                userInfo = strServiceName;
                if (strUserInfo.length() > 10) {
                    userInfo = strUserInfo;
                }


                debugLog(logTag, "process() CHK2:" + System.currentTimeMillis());

                try {
                    parseApplicationId(context);

                    String http_result = "";

                    logMessage("HTTP START-01");

                    byte[] byResponseData = null;

                    // The pass check sends the word "version", converted by bin2str, as its
                    // request data.
                    String addr = aaplusUrl + devicePassCheckPath + HSJUtil.bin2str("version".getBytes());

                    Log.d(logTag, "process() CheckPass REQ:" + System.currentTimeMillis());
                    byResponseData = TrustedHttpClient.httpGet(addr, 8);
                    Log.d(logTag, "process() CheckPass RES:" + System.currentTimeMillis());

                    // A null reply becomes empty text, which fails the "P" test and keeps the
                    // default version.
                    if (byResponseData == null) {
                        Log.e(logTag, "process() CheckPass HTTPGetPostUtil response is null");
                        byResponseData = "".getBytes();
                    }
                    debugLog(logTag, "process() AAPProcess:Http res size=" + byResponseData.length + "==>[" + new String(byResponseData) + "]");

                    debugLog(logTag, "process() CHK4:" + System.currentTimeMillis());

                    http_result = new String(byResponseData);

                    // A reply starting with "P" means pass-through: there is no device ID or token
                    // exchange, the application ID becomes the token, and a random base64 nonce of
                    // 16 bytes becomes the client value.
                    if (http_result.indexOf("P") == 0) {
                        token = applicationId;

                        String strClientNonce = "";
                        strClientNonce = HSJUtil.encodeB64(HSJUtil.getRandom(16));
                        setClientValue(strClientNonce);

                        debugLog(logTag, "process() CHK5:" + System.currentTimeMillis());

                        return;
                    }

                    serverFilterVersion = 5000;
                    // Example: the reply "OK,5005" sets the version to 5005, which turns on the
                    // extra library list; a non-numeric second field keeps 5000.
                    if (http_result.trim().indexOf(",") > 0) {
                        String[] parts = http_result.trim().split(",");
                        try {
                            serverFilterVersion = Integer.parseInt(parts[1]);
                        } catch (Exception ae) {
                            ae.printStackTrace();
                        }
                    }
                    Log.d(logTag, "process() SERVER_FILTER_VERSION:" + serverFilterVersion);
                    String idDirPath2 = context.getFilesDir().getAbsolutePath();
                    File idDirFile2 = new File(idDirPath2);
                    if (!idDirFile2.exists()) {
                        idDirFile2.mkdirs();
                    }


                    byte[] byDeviceIDFileData = null;
                    byDeviceIDFileData = AppNameUtil.readFileBytes(idDirPath2 + "/" + deviceIdFile);
                    // A stored ID under 100 bytes, including the three-byte "err" marker written
                    // below, counts as absent and triggers a new registration.
                    if (byDeviceIDFileData != null && byDeviceIDFileData.length >= 100) {
                        deviceId = new String(byDeviceIDFileData);
                    } else {
                        try {
                            Log.d(logTag, "process() first DeviceID request start");
                            requestDeviceId(context);
                        } catch (Exception e) {
                            Log.d(logTag, "process() requestDeviceID excepton:" + e);
                            throw new Exception("requestDeviceID excepton:" + e);
                        }
                    }


                    // The loaded or newly issued ID is decoded to check its structure and to read
                    // its package and service names.
                    DeviceID did = new DeviceID();


                    int rc = -1;
                    rc = did.fromASN1Object(StringUtility.decodeB64(deviceId));
                    if (rc != 0) {
                        Log.d(logTag, "process() DeviceID.fromASN1Object error:" + rc + "," + did.getErrorDesc());

                        // Writing "err" over the file invalidates the stored ID, so the next run
                        // registers again.
                        HSJUtil.writeFile("err".getBytes(), idDirPath2 + "/" + deviceIdFile, false);

                        throw new Exception("DeviceID.fromASN1Object error. (deleting...)");
                    }

                    String strServiceNameReceived = null;
                    String strPackageNameReceived = null;
                    ReqDeviceIDInfo dri = did.getReqDeviceIDInfo();

                    String strCurrentPackageName = context.getPackageName();
                    strPackageNameReceived = dri.getPackageName();

                    // An ID issued for another package is discarded and a new one is requested
                    // once; a second mismatch throws.
                    if (!strPackageNameReceived.equals(strCurrentPackageName)) {
                        Log.d(logTag, "DID PackageName error. APP-" + strCurrentPackageName + ":DID-" + strPackageNameReceived);
                        // DID 파일 삭제하고 다시 DID 발급 요청해야함
                        HSJUtil.writeFile("err".getBytes(), idDirPath2 + "/" + deviceIdFile, false);

                        try {
                            Log.d(logTag, "process() new DeviceID request start(from DID packagename error)");
                            requestDeviceId(context);
                        } catch (Exception e) {
                            Log.d(logTag, "process() requestDeviceID excepton:" + e);
                            throw new Exception("requestDeviceID excepton:" + e);
                        }

                        DeviceID did2 = new DeviceID();
                        rc = did2.fromASN1Object(StringUtility.decodeB64(deviceId));

                        if (rc != 0) {
                            Log.d(logTag, "process() DeviceID.fromASN1Object error:" + rc + "," + did2.getErrorDesc());
                            HSJUtil.writeFile("err".getBytes(), idDirPath2 + "/" + deviceIdFile, false);

                            throw new Exception("DeviceID.fromASN1Object error. (deleting...)");
                        }

                        dri = did2.getReqDeviceIDInfo();
                        strCurrentPackageName = context.getPackageName();
                        strPackageNameReceived = dri.getPackageName();
                        if (!strPackageNameReceived.equals(strCurrentPackageName)) {
                            throw new Exception("DID PackageName error. APP-" + strCurrentPackageName + ":DID-" + strPackageNameReceived);
                        }


                    }
                    strServiceNameReceived = dri.getServiceName();

                    // An EMERGENCY ID found on disk is invalidated for the next run but still used
                    // for this one.
                    if (strServiceNameReceived.equals("EMERGENCY")) {
                        Log.d(logTag, "process() deleting emergency deviceID");
                        HSJUtil.writeFile("err".getBytes(), idDirPath2 + "/" + deviceIdFile, false);

                    }


                    // Timing of the token step starts here; recordTiming later separates it from
                    // the native step.
                    long tmStartToken = System.currentTimeMillis();

                    int nResCode;
                    try {
                        // A token failure that mentions "ServiceName is not equal" also
                        // invalidates the stored device ID; every token failure is reported as
                        // ReIssueDID and rethrown.
                        nResCode = requestAndVerifyToken(context);
                    } catch (Exception e) {
                        if (e.toString().indexOf("ServiceName is not equal") > 0) {
                            HSJUtil.writeFile("err".getBytes(), idDirPath2 + "/" + deviceIdFile, false);

                        }

                        ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "32", "ReIssueDID", "EMPTY");
                        throw new Exception("token error:" + e);
                    }
                    long tmEndToken = System.currentTimeMillis();


                    if (nResCode == 1) {
                        recordTiming(tmStartToken, tmEndToken, tmEndToken, System.currentTimeMillis());

                        setClientValue(HSJUtil.getRandomB64(15));
                        return;
                    }

                    traceStep("start NDK.getInstance()");
                    NDK pp = NDK.getInstance();
                    traceStep("start genClientValue()");

                    String strFilesPath = context.getFilesDir().getAbsolutePath();
                    // The native helper derives the client value from the package name,
                    // randomProcess, the files directory, clientNonce and the token, so
                    // requestAndVerifyToken must have succeeded first.
                    byte[] rb = pp.genClientValue(context.getPackageName(), randomProcess, strFilesPath, clientNonce, token);

                    recordTiming(tmStartToken, tmEndToken, tmEndToken, System.currentTimeMillis());


                    traceStep("end genClientValue()");


                    // A result under 20 bytes is treated as a failure whose native error text is
                    // only logged; the short result is still stored below.
                    if (rb.length < 20) {
                        String strErrr = new String(pp.getError());
                        strErrr = stripCaret(strErrr);
                        debugLog(" XXXXXX error", strErrr);
                    }
                    // Text after the first caret is dropped before the value is stored.
                    String strClientValue = stripCaret(new String(rb));

                    setClientValue(strClientValue);

                    return;

                } catch (Exception i) {
                    i.printStackTrace();


                    // Error reports carry at most the first 90 characters.
                    String strErr = i.toString();
                    if (strErr.length() > 90) {
                        strErr = strErr.substring(0, 90);
                    }

                    ErrorReporter.reportClientError(context, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, "32", "EXC02", strErr);

                    throw new Exception("requestToken error : " + i);
                }
            }
            // Waits before polling the flag again.
            pause();
        }

        // Reached only when the flag stayed false through all 50 polls.
        throw new Exception("ERROR:위변조검증 프로세스 중 오류가 발생했습니다. 다시 시작해주세요.(AAP904)");

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    /**
     * Forwards to the native helper; no state in this class changes.
     */
    public void verifyServer() {
        NDK.getInstance().setVerifyServer();
    }

    public String getServerResponse() {
        return serverResponse;
    }

    public String getCurrentAppHash() {
        return appHash;
    }

    /**
     * Stores the response, passes it to the native helper and returns the helper's result code
     * unchanged.
     */
    public int setServerResponse2(String serverResponse2) {
        this.serverResponse = serverResponse2;
        int rcc = NDK.getInstance().setServerResponse(serverResponse);
        return rcc;
    }

    public void setClientValue(String clientValue) {
        this.clientValue = clientValue;
    }


    /**
     * Joins the results into one "||"-separated record, e.g.
     * "CLIENT_VALUE=v||APP_HASH=h||RESULT=00||AND11_AAB_TYPE=model,release||AND11_AAB_LENGTH=n".
     * RESULT is 10 when the native isRP() returns 1 and 00 otherwise. The AND11_OTHERLIB_INFO
     * field is added only when the server version is at least 5005. Call this after runProcess,
     * once clientValue and appHash are set.
     */
    public String buildClientValue() {
        StringBuffer sb = new StringBuffer();
        sb.append("CLIENT_VALUE=").append(clientValue).append("||");
        sb.append("APP_HASH=").append(appHash).append("||");
        if (NDK.getInstance().isRP() == 1) {
            sb.append("RESULT=10").append("||");
        } else {
            sb.append("RESULT=00").append("||");
        }
        sb.append("AND11_AAB_TYPE=").append(Build.MODEL).append(",").append(Build.VERSION.RELEASE).append("||");
        sb.append("AND11_AAB_LENGTH=");
        sb.append("" + libraryTotalSize);
        if (serverFilterVersion >= otherLibVersionThreshold) {
            sb.append("||AND11_OTHERLIB_INFO=");
            sb.append(otherLibInfo);
        }
        return sb.toString();
    }

    /**
     * Creates a RootCheckLauncher for this context; runProcess polls its static hashInitialized
     * flag.
     */
    public static void initialize(Context context) {
        new RootCheckLauncher(context);
    }


    public String getEncClientNonce() {
        return encClientNonce;
    }

    /**
     * Reflects the entries hashed by the last computeApkHash call, not the split-APK libraries.
     */
    public int getLibraryTotalSize() {
        return libraryTotalSize;
    }

    public String getAppHashSha1() {
        return appHashSha1;
    }

    public String getTimingInfo() {
        return timingInfo;
    }

    /**
     * Sends nothing and only logs when the application ID is shorter than 100 characters, no token
     * exists yet, or the type code is not exactly two characters long.
     */
    public void reportToServer(Context ctx, String strType, String strErrorPlace) {
        if (applicationId.length() < 100) {
            Log.d(logTag, "reportToServer no applicationID");
            return;
        }
        if (token == null) {
            Log.d(logTag, "reportToServer no token");
            return;
        }
        if (strType.length() != 2) {
            Log.d(logTag, "reportToServer code length error(" + strType + ")");
            return;
        }

        ErrorReporter.reportClientError(ctx, ErrorReporter.TYPE_ERROR_REPORT, applicationId, token, strType, strErrorPlace, "");
    }

    /**
     * Errors are only printed, leaving appHashSha1 as it was.
     */
    public void computeApplicationIdSha1(Context context) {
        try {
            String strApplicationId = readApplicationIdAsset(context);
            new ApplicationID();
            byte[] byAid = StringUtility.decodeB64(strApplicationId);

            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.update(byAid);
            byte[] dd = sha1.digest();


            appHashSha1 = HSJUtil.encodeB64(dd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes every .so entry in one split APK, in entry-name order from the TreeMap, and returns
     * the lowercased hashes, each followed by ":". Each name is also added to otherLibInfo, with
     * "a64/" when the file name contains arm64 and "a32/" otherwise. It sets libraryTotalSize to
     * this APK's total, which computeApkHash later overwrites. On any error the zip is closed and
     * the error is rethrown with its cause.
     */
    private static String computeAabSoHash(String strFullPath) throws Exception {
        Log.e(logTag + "20220505 22:21 aabSoAPKCalcHash() strFullPath", strFullPath);

        String strAab = "a64";
        if (AppNameUtil.getFileName(strFullPath).indexOf("arm64") < 0) {
            strAab = "a32";
        }

        File file = null;
        try {
            file = new File(strFullPath);
        } catch (Exception e) {
            throw new Exception("aabSoAPKCalcHash() exception new File(" + strFullPath + "):" + e.toString());
        }

        String strHashed1 = "";
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        String strAllData = "";

        InputStream in = null;
        ByteArrayOutputStream bout = null;
        byte[] buf = new byte[8192];
        int rsize = 0;

        ZipFile jarFile = null;
        try {

            // A TreeMap keyed by entry name gives a sorted, stable order that does not depend on
            // the zip layout; for duplicate names, the last entry seen is kept.
            TreeMap<String, ZipEntry> map = new TreeMap<String, ZipEntry>();
            jarFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = jarFile.entries();
            ZipEntry zipEntry = null;
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                map.put(zipEntry.getName(), zipEntry);
            }


            byte[] lib;


            int totalLibSize = 0;
            String fileName = null;
            Iterator<ZipEntry> iterator = map.values().iterator();

            while (iterator.hasNext()) {
                zipEntry = iterator.next();
                fileName = zipEntry.getName();
                String lastName = getFileExtension(fileName);
                // The extension is taken from the last dot, so "libx.so" gives ".so" and is
                // hashed, while "libx.so.1" gives ".1" and is skipped.
                if (lastName.indexOf(".so") < 0) continue;
                // library 해시 대상임

                if (otherLibInfo.length() > 0) {
                    otherLibInfo += ",";
                }
                otherLibInfo += strAab + "/" + AppNameUtil.getFileName(fileName);


                in = jarFile.getInputStream(zipEntry);

                bout = new ByteArrayOutputStream();
                try {
                    while (true) {
                        rsize = in.read(buf, 0, buf.length);
                        if (rsize == -1) {
                            break;
                        }
                        bout.write(buf, 0, rsize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                lib = bout.toByteArray();
                in.close();

                strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(lib, lib.length));
                sb2.append(strHashed1).append(":");
                totalLibSize += lib.length;
                sb.append(zipEntry.getName()).append(":").append(strHashed1).append(":" + lib.length).append("\n");
            }
            jarFile.close();

            libraryTotalSize = totalLibSize;

            String strData = sb.toString();
            Log.d(logTag + strFullPath + " CAL_HASH HASH_TARGET_LIST", "\n" + strData);
            System.out.println("20220121 CAL_HASH HASH_TARGET_LIST\n" + strData);


            TrustAppLog.addLog(strFullPath + " CAL_HASH HASH_TARGET_LIST", "");
            TrustAppLog.addLog(strData, "");

            // Lowercasing makes the joined string the same whatever letter case the hash helper
            // produces.
            strAllData = sb2.toString().toLowerCase();
            Log.d(logTag + strFullPath + " HHHH CAL_HASH strAllData", strAllData);


            TrustAppLog.addLog(strFullPath + " CAL_HASH strAllData", strAllData);

            return strAllData;

        } catch (IOException e) {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException ex) {
                }
            }
            throw new Exception("aabSoAPKCalcHash() exception IOException:" + e.toString());
        } catch (Exception e) {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException ex) {
                }
            }
            throw new Exception("aabSoAPKCalcHash() exception Exception:" + e.toString());

        }
    }

    /**
     * Produces appHash for the APK at strFullPath. It first gets the native-library string from
     * computeRealLibraryHash. It then hashes, in sorted name order, every entry whose name
     * contains "guardencfile" or whose extension occurs in hashTargetExt. The library string and
     * each entry hash are joined with ":", lowercased and hashed again with SHA-256, and the first
     * 40 characters of that result become appHash. libraryTotalSize is set to the total size of
     * these entries, and zip errors are rethrown with their cause.
     */
    private static void computeApkHash(Context context, String strFullPath) throws Exception {
        Log.e(logTag + "20220121 22:21 apkZipHashProcess() strFullPath", strFullPath);

        // The test-vector result is only logged.
        String testvector = Sha256Hasher.testVector();
        Log.d(logTag + "20220121 22:21 SHA256 testvector", testvector);
        String soLibraryHash = "";

        // A failure while hashing native libraries is logged and leaves the library part empty, so
        // the APK hash still goes ahead.
        try {
            soLibraryHash = computeRealLibraryHash(context); // so 파일 해시 계산 (arm64/armeabi)
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag + "realLibraryHash exception", e.toString());
        }

        File file = null;
        try {
            file = new File(strFullPath);
        } catch (Exception e) {
            throw new Exception("apkZipHashProcess() exception new File(" + strFullPath + "):" + e.toString());
        }

        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();

        InputStream in = null;
        ByteArrayOutputStream bout = null;
        byte[] buf = new byte[8192];
        int rsize = 0;

        ZipFile jarFile = null;
        // The library string goes first, so the final digest covers it even when it is empty and
        // adds only a lone ":".
        if (soLibraryHash != null) {
            try {
                sb2.append(soLibraryHash).append(":");
                sb.append("SO HASH").append(":").append(soLibraryHash).append("\n");
            } catch (Exception e) {
                e.printStackTrace();
                sb.append("SO HASH").append(":").append("xxxxx").append("\n");

            }
        }

        try {

            TreeMap<String, ZipEntry> map = new TreeMap<String, ZipEntry>();
            jarFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = jarFile.entries();
            ZipEntry zipEntry = null;
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                map.put(zipEntry.getName(), zipEntry);
            }

            String strHashed1 = "";
            byte[] lib;


            int totalLibSize = 0;
            String fileName = null;
            Iterator<ZipEntry> iterator = map.values().iterator();

            while (iterator.hasNext()) {
                zipEntry = iterator.next();
                fileName = zipEntry.getName();
                String lastName = getFileExtension(fileName);
                // hashTargetExt is searched as text, and only a match at index 1 or later counts.
                // With "X,.dex", the entry "classes.dex" gives ".dex", found at index 2, so it is
                // hashed; ".png" is not found, so it is skipped.
                if (zipEntry.getName().indexOf("guardencfile") > -1 ||
                        hashTargetExt.indexOf(lastName) >= 1) {
                    // library 해시 대상임
                    if (otherLibInfo.length() > 0) {
                        otherLibInfo += ",";
                    }
                    otherLibInfo += AppNameUtil.getFileName(fileName);

                    in = jarFile.getInputStream(zipEntry);

                    bout = new ByteArrayOutputStream();
                    try {
                        while (true) {
                            rsize = in.read(buf, 0, buf.length);
                            if (rsize == -1) {
                                break;
                            }
                            bout.write(buf, 0, rsize);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    lib = bout.toByteArray();
                    in.close();

                    strHashed1 = HSJUtil.bin2str(new Sha256Hasher().hash(lib, lib.length));
                    sb2.append(strHashed1).append(":");
                    totalLibSize += lib.length;
                    sb.append(zipEntry.getName()).append(":").append(strHashed1).append(":" + lib.length).append("\n");
                }
            }
            jarFile.close();
            libraryTotalSize = totalLibSize;

            String strData = sb.toString();
            Log.d(logTag + "CAL_HASH HASH_TARGET_LIST", "\n" + strData);

            System.out.println("20220121 CAL_HASH HASH_TARGET_LIST\n" + strData);


            TrustAppLog.addLog("CAL_HASH HASH_TARGET_LIST", "");
            TrustAppLog.addLog(strData, "");

            Log.d(logTag + "CAL_HASH HASH_TARGET_SIZE", "" + libraryTotalSize);
            String strAllData = sb2.toString();
            strAllData = strAllData.toLowerCase();
            Log.d(logTag + "HHHH CAL_HASH strAllData", strAllData);


            TrustAppLog.addLog("CAL_HASH strAllData", strAllData);
            byte[] newbuf = strAllData.getBytes();
            // A second SHA-256 over the joined text folds all the part hashes into one digest.
            byte[] res = new Sha256Hasher().hash(newbuf, newbuf.length);
            try {
                String sha256Result = HSJUtil.bin2str(res);
                Log.d(logTag + "HHHH ALL DIGEST", "" + sha256Result);
                // Only the first 40 characters are kept; a length above 20 is what marks the hash
                // as done.
                appHash = sha256Result.substring(0, 40);

                Log.d(logTag + "HHHH 20220121 CAL_HASH HASH_RESULT(SHA256 sub40)", "" + appHash);
                Log.d(logTag + "HHHH 20220417 TTTTTTTTTT", "" + appHash);

                TrustAppLog.addLog("CAL_HASH ALL DIGEST", sha256Result);
                TrustAppLog.addLog("INIT_APP_HASH", appHash);
                TrustAppLog.setAppHashHex(appHash);

            } catch (Exception e) {
                e.printStackTrace();

                Log.e(logTag + "apkZipHashProcess", "exception ==>" + e.toString());
            }


        } catch (IOException e) {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException ex) {
                }
            }
            throw new Exception("apkZipHashProcess() exception IOException:" + e.toString());
        } catch (Exception e) {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException ex) {
                }
            }
            throw new Exception("apkZipHashProcess() exception Exception:" + e.toString());

        }
    }

    /**
     * Static view of appHash, shared by all instances; it stays empty until a hashing pass
     * succeeds.
     */
    public static String getAppHash() {
        return appHash;
    }

}
