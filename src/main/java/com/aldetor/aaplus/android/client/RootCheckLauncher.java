/*
 * Starts background initialization of the app hash. The constructor stores the application context
 * in a static field and launches HashInitThread. The thread computes the hash through
 * TrustAppClient, passes the files-directory path joined with that hash to the native initHash,
 * and then sets hashInitialized.
 */
package com.aldetor.aaplus.android.client;

import android.content.Context;
import android.util.Log;

public class RootCheckLauncher {
    public static boolean rootDetected = false;
    public static String rootInfo = "";
    public static boolean rootCheckDone = false; 
    public static boolean hashInitialized = false;
	public static Context appContext = null;
	public static String rootCheckLogTag = "AAPLUS_LOG CheckRooting ";

	/**
	 * 앱 Hash 초기화 쓰레드를 시작하는 생성자
	 * 
	 */

	public RootCheckLauncher(Context context) {
		appContext = context.getApplicationContext();

		// 앱 Hash 초기화를 별도 쓰레드에서 처리
		new HashInitThread().start();
	}

	public static class HashInitThread extends Thread {
		@Override
		public void run() {
			//// 앱 Hash 구하기 프레임워크 처리
			TrustAppClient.initAppHash(appContext);
			String sdCardPath = null;
			try {
				// If the files directory cannot be resolved, the thread exits with hashInitialized
				// still false.
				sdCardPath = appContext.getFilesDir().getAbsolutePath();
			} catch (Exception e1) {
				Log.e(rootCheckLogTag,
						"m_context.getFilesDir().getAbsolutePath() exception:"
								+ e1.toString());
				return;
			}
			NDK ndk = NDK.getInstance();
			Log.d(rootCheckLogTag, "ndk.initHash before:" + sdCardPath);
			ndk.initHash(sdCardPath + TrustAppClient.getAppHash());
			Log.d(rootCheckLogTag, "ndk.initHash after");
			hashInitialized = true;
		}
	}
}
