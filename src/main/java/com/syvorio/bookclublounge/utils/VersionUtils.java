/*
 * Reads the installed app's version name and compares it part by part (major, minor, patch,
 * optional revision) with a version string, usually from a server, returning one of the integer
 * update levels declared here. checkUpdate grades how far behind the app is, while checkMinVersion
 * only answers whether the app is below a required minimum. doUpdate opens the store listing for
 * this package when Play was the installer, and the getters wrap PackageManager lookups, printing
 * a missing-package error instead of throwing it.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 앱의 버전을 참조하여 업데이트가 가능한 지 판단
 */
public class VersionUtils {

    /**
     * T Store 패키지명
     */
    public static final String TSTORE_NAME = "com.skt.skaf.A000Z00040";

    /**
     * T Store 앱 아이디
     */
    public static final String TSTORE_APP_PID = "0000409383";

    /**
     * 업데이트 필요 없음
     */
    public static final int NO_UPDATE = 0;

    /**
     * 현재 버전으로도 서비스는 유효하지만 업데이트를 요청해야 함 (patch / revision 차이)
     */
    public static final int EXTRA_UPDATE = 1;

    /**
     * 마이너 버전 업데이트 필요
     */
    public static final int MINOR_UPDATE = 2;

    /**
     * 메이저 버전 업데이트 필요
     */
    public static final int MAJOR_UPDATE = 3;

    /**
     * 최소 업데이트 버전보다 낮음
     */
    public static final int MINIMUM_VERSION_UPDATE = 4;

    public static int checkUpdate(Context context, String versionInfo) {
        // Both version strings need at least three dot-separated integers. Fewer parts throw
        // ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and
        // parts after the fourth are ignored.
        String[] verArray = getAppVersionName(context).split("\\.");
        // context의 major
        int major = Integer.parseInt(verArray[0]);
        // context의 minor
        int minor = Integer.parseInt(verArray[1]);
        // context의 patch part
        int patch = Integer.parseInt(verArray[2]);
        // context의 revision
        int revision = (verArray.length > 3) ? Integer.parseInt(verArray[3]) : 0;
        // This empty check runs only after the installed version is parsed, so that parsing must
        // still succeed.
        if (versionInfo.isEmpty()) {
            return NO_UPDATE;
        }

        String[] newVerArray = versionInfo.split("\\.");
        // Server의 Major
        int newMajor = Integer.parseInt(newVerArray[0]);
        // Server의 Minor
        int newMinor = Integer.parseInt(newVerArray[1]);
        // Server의 Patch Part
        int newPatch = Integer.parseInt(newVerArray[2]);
        // Server의 revision Part
        int newRevision = (newVerArray.length > 3) ? Integer.parseInt(newVerArray[3]) : 0;

        if (major < newMajor) { // 메이저 업데이트
            return MAJOR_UPDATE;
        } else if ((major == newMajor) && (minor < newMinor)) { // 마이너 업데이트
            return MINOR_UPDATE;
        } else if (((major == newMajor) && (minor == newMinor)) && ((patch < newPatch) ||
                ((patch == newPatch) && (revision < newRevision)))) { // 부가 업데이트
            return EXTRA_UPDATE;
        }
        return NO_UPDATE;
    }

    /**
     * Returns MINIMUM_VERSION_UPDATE when the installed version sorts strictly below versionInfo,
     * comparing major, minor, patch and revision in that order. An equal or higher version returns
     * NO_UPDATE. Example: app 1.4.9 against minimum 1.5.0 matches on the minor part.
     */
    public static int checkMinVersion(Context context, String versionInfo) {

        String[] verArray = getAppVersionName(context).split("\\.");
        int major = Integer.parseInt(verArray[0]);
        int minor = Integer.parseInt(verArray[1]);
        int patch = Integer.parseInt(verArray[2]);
        int revision = (verArray.length > 3) ? Integer.parseInt(verArray[3]) : 0;
        if (versionInfo.isEmpty()) {
            return NO_UPDATE;
        }

        String[] newVerArray = versionInfo.split("\\.");
        int newMajor = Integer.parseInt(newVerArray[0]);
        int newMinor = Integer.parseInt(newVerArray[1]);
        int newPatch = Integer.parseInt(newVerArray[2]);
        int newRevision = (newVerArray.length > 3) ? Integer.parseInt(newVerArray[3]) : 0;

        // 버전이 최소 업데이트 버전보다 낮으면 업데이트 필요
        if ((major < newMajor) ||
            ((major == newMajor) && (minor < newMinor)) ||
            ((major == newMajor && minor == newMinor) && (patch < newPatch)) ||
            ((major == newMajor && minor == newMinor && patch == newPatch) && (revision < newRevision))) {
            return MINIMUM_VERSION_UPDATE;
        }

        return NO_UPDATE;
    }


    /**
     * Acts only when the installer is the Play store package. For any other installer, including a
     * null one, nothing happens and no error is reported.
     */
    public static void doUpdate(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = pm.getPackageInfo(context.getPackageName(), 0).packageName;

            String installerId = pm.getInstallerPackageName(packageName);

            if ("com.android.vending".equals(installerId)) {
                // Google Play Market
                updateAtGooglePlay(context, packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package lookup throws; the exception is only printed.
     */
    public static String getAppVersionName(Context context) {
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        int result = 0;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void updateAtGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The market scheme opens the store's details page for this package. If no app handles it,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent);
    }
}
