/*
 * Sends client reports to the server from a background timer: either a pass-through record of app
 * hash and length, or an error report that also carries device details. reportClientError collects
 * those details synchronously into the static deviceInfo, sets the static reporting flag and
 * schedules a ReportErrorTask. The task resolves the server URL and nonce from the Base64
 * application ID and token, issues one GET and clears the flag. While the flag is set, further
 * calls return immediately.
 */
package com.aldetor.aaplus.android.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.ApplicationID;
import com.aldetor.app.security.aaplus.message.AuthToken;

import java.util.Timer;
import java.util.TimerTask;

public class ErrorReporter {
	public static int TYPE_PASS_THRU = 1;
	public static int TYPE_ERROR_REPORT = 2;

	public static boolean reporting = false;
	public static String deviceInfo = "";

	public static String logTag = "AAPLUS_LOG ReportClientError ";

	public static void reportClientError(Context context, int type,
			String appIdApp, String authTokenApp, String err_code, String reason, String appFileLength) {

		if (reporting) {
			return;
		}

		if (type == TYPE_ERROR_REPORT) {
			String device_model = "";
			String device_version = "";
			try {
				String temp = Build.VERSION.RELEASE;

				if (temp != null) {
					if (temp.length() >= 1) {
						device_version = temp;
					}
				}
				if (device_version == null || device_version.length() < 1)
					
				{
					device_version = "UNKOWN";
				}
			} catch (Exception e) {

			}
			try {
				String temp = Build.MODEL;
				if (temp != null) {
					if (temp.length() >= 1) {
						device_model = temp;
					}
				}
				if (device_model == null || device_model.length() < 1) {
					device_model = "UNKOWN";
				}
			} catch (Exception e) {

			}

			// Only the last four characters of the line number are kept, so 123456789 becomes
			// 6789. If getSystemService or the TelephonyManager calls throw, both fields stay
			// empty rather than UNKOWN.
			String m_PhNumber = "";
			String m_carrier = "";
			try {
				TelephonyManager tMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				m_PhNumber = tMgr.getLine1Number();
				m_carrier = tMgr.getSimOperatorName();

				if (m_PhNumber != null && m_PhNumber.length() > 4) {
					m_PhNumber = m_PhNumber.substring(m_PhNumber.length() - 4);
				}
				if (m_PhNumber == null || m_PhNumber.length() < 1) {
					m_PhNumber = "UNKOWN";
				}
				if (m_carrier == null || m_carrier.length() < 1) {
					m_carrier = "UNKOWN";
				}
			} catch (Exception e) {

			}

			String appVersion = "UNKOWN";
			String appVer = "";
			try {
				String packageName = context.getPackageName();
				PackageInfo pInfo = context.getPackageManager()
						.getPackageInfo(packageName, 0);
				appVer = pInfo.versionName;

				if (appVer != null && appVer.length() >= 1) {
					appVersion = appVer;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// getPackageInfo throws before appVer is assigned, so this sets appVersion to the
				// empty string instead of keeping UNKOWN.
				appVersion = appVer;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(m_carrier).append(",");
			sb.append(appVersion).append(",");
			sb.append(m_PhNumber).append(",");
			sb.append(device_model).append(",");
			sb.append(device_version).append(",");
			deviceInfo = sb.toString();
		}
		// The flag is set before scheduling and cleared only by the task, so calls made before the
		// task finishes are dropped.
		reporting = true;
		Timer timer = new Timer(true);

		logDebug(logTag, "ReportClient:tosend:" + reason);

		timer.schedule(new ReportErrorTask(context, type, appIdApp,
				authTokenApp, err_code, reason, appFileLength), 500);
	}

	private static class ReportErrorTask extends TimerTask implements Runnable {
		String appIdB64;
		String tokenB64;
		String errCode;
		String reason;
		String appLength;
		int reportType;
		Context context;

		ReportErrorTask(Context context, int type, String appIdApp,
				String authTokenApp, String err_code, String _reason, String appFileLength) {
			this.context = context;
			reportType = type;
			appIdB64 = appIdApp;
			tokenB64 = authTokenApp;
			errCode = err_code;
			reason = _reason;
			appLength = appFileLength;
		}

		@Override
		public void run() {

			logDebug(logTag, "AAPLUS ReportClient: ReportErrorTask:run");
			String finalUrl = "";
			byte[] response = null;
			String reqParam = "";

			String aaplusUrl = null;
			String serverNonce = null;
			// Both Base64 strings must decode to ASN.1 structures that yield a URL and a nonce. If
			// either step fails, the flag is reset and no request is sent.
			try {
				ApplicationID appId = new ApplicationID();
				appId.fromASN1Object(StringUtility.decodeB64(appIdB64));

				aaplusUrl = appId.getApplicationInfo().getAaplusUrl();

				AuthToken token = new AuthToken();
				token.fromASN1Object(StringUtility.decodeB64(tokenB64));

				serverNonce = token.getAuthTokenInfo().getServerNonce();
			} catch (Exception e) {
				Log.e(logTag, "ReportClient:" + e.toString());
				reporting = false;
				return;
			}

			try {
				if (reportType == TYPE_PASS_THRU) {
					StringBuffer sb = new StringBuffer();
					sb.append("SERVER_NONCE=").append(serverNonce)
							.append("&APP_HASH=").append(reason)
							.append("&APP_LEN=").append(appLength);
					reqParam = sb.toString();
					// aaplusUrl is joined directly to client_request.jsp, so it must already end
					// with a slash. req_data carries the parameter string passed through
					// HSJUtil.bin2str.
					finalUrl = aaplusUrl + "client_request.jsp?command="
							+ "device_pass_thru" + "&req_data="
							+ HSJUtil.bin2str(reqParam.getBytes());
					response = TrustedHttpClient.httpGet(finalUrl, 8);

				} else if (reportType == TYPE_ERROR_REPORT) {
					StringBuffer sb = new StringBuffer();
					// deviceInfo ends with a comma, and another comma plus the app length is
					// appended, e.g. A,1.0,6789,M,9,,512. deviceInfo holds whatever the most
					// recent error-report call stored.
					sb.append("SERVER_NONCE=").append(serverNonce)
							.append("&ERR_CODE=").append(errCode)
							.append("&REASON=").append(reason)
							.append("&USER_INFO=").append(deviceInfo)
							.append(",").append(appLength);

					reqParam = sb.toString();
					finalUrl = aaplusUrl + "client_request.jsp?command="
							+ "device_err_report" + "&req_data="
							+ HSJUtil.bin2str(reqParam.getBytes());
					response = TrustedHttpClient.httpGet(finalUrl, 8);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			logDebug(logTag, reqParam + "==>"
					+ (response != null ? new String(response) : null));

			// Reached even when the request threw or the type matched neither constant; in that
			// case response stays null and is logged as null.
			reporting = false;
		}
	}

	/**
	 * Both log helpers write only when TrustAppClient.debugLog is true.
	 */
	public static void logDebug(String tag, String text) {
		if (TrustAppClient.debugLog)
			Log.d(tag, text);
	}

	public static void logError(String tag, String text) {
		if (TrustAppClient.debugLog)
			Log.e(tag, text);
	}
}
