/*
 * Handles a token-verify request. It reads ApplicationID, UserInfo and Token from the launching
 * intent, builds a verify message with RequestProcess and posts it through HttpSender. It then
 * puts ResCode and ResData back on the same intent and finishes. A failure while building the
 * message returns early with its error code and description.
 */
package com.aldetor.aaplus.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.RequestProcess;

public class VerifyActivity extends Activity
{
	String TAG = "\t\tAAPLUS : VerifyActivity";

	Intent intent = null;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		intent = getIntent();

		RequestProcess mup = null;
		int nErrorCode = 0;

		String applicationId = intent.getStringExtra("ApplicationID");
		Log.i(TAG, "ApplicationID : " + applicationId);

		String deviceUserInfo = intent.getStringExtra("UserInfo");
		Log.i(TAG, "DeviceUserInfo : " + deviceUserInfo);

		String token = intent.getStringExtra("Token");
		Log.i(TAG, "Token received : " + (token != null));

		String deviceType = "Android";
		Log.i(TAG, "DeviceType : " + deviceType);

		String deviceVersion = Build.VERSION.RELEASE;
		Log.i(TAG, "DeviceVersion : " + deviceVersion);

		String deviceUniqueInfo = "0000000000";
		Log.i(TAG, "DeviceUniqueInfo : " + deviceUniqueInfo);

		mup = new RequestProcess(deviceType, deviceVersion, deviceUniqueInfo, deviceUserInfo);

		// A non-zero code ends the activity here, and that code is used both as the activity
		// result and as ResCode.
		nErrorCode = mup.makeVerifyMsg(applicationId, token);
		if (nErrorCode != 0)
		{
			intent.putExtra("ResCode", nErrorCode);
			intent.putExtra("ResData", mup.getErrorDesc());
			setResult(nErrorCode, intent);
			finish();
			return;
		}

		byte[] requestMsg = mup.getRequestMessage();
		String sRequestMsg = StringUtility.bin2str(requestMsg);
		Log.i(TAG, "VerfiyRequestMsg : " + sRequestMsg);

		// 요청 메시지의 담당할 변수는 requestBuffer이다.
		byte[] requestBuffer = mup.getRequestMessage();
		String requestString = StringUtility.bin2str(requestBuffer);
		Log.i(TAG, "RequestData : " + requestString);

		// 이제 이 requestBuffer를 사용해 서버와 통신하면 된다.
		HttpSender sender = new HttpSender();
		byte[] responseBuffer = sender.sendPostWithRetry("/server/verify_token", requestBuffer);

		String responseString = StringUtility.bin2str(responseBuffer);
		Log.i(TAG, "ResponseData : " + responseString);

		// Only a non-null response of exactly 20 bytes counts as success (ResCode 0); anything
		// else, including null, gives 1. Both branches put the encodeB64 form of the response in
		// ResData.
		int nResCode = 1; // 실패
		if (responseBuffer != null)
		{
			if (responseBuffer.length == 20)
			{
				nResCode = 0;
			}
		}
		intent.putExtra("ResCode", nResCode);
		if (nResCode == 0)
			intent.putExtra("ResData", StringUtility.encodeB64(responseBuffer));
		else
			intent.putExtra("ResData", StringUtility.encodeB64(responseBuffer));

		// nErrorCode is 0 on this path, so the caller gets result code 0 and must read ResCode to
		// tell success from failure.
		setResult(nErrorCode, intent);
		finish();
	}
}
