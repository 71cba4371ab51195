/*
 * Registers the device with the server in one pass inside onCreate and hands the outcome back
 * through setResult. A RequestProcess builds the device-ID message and later verifies the reply. A
 * MakeMessage instance wraps that message and parses the response that HttpSender posts to
 * /device/regist. The steps run in a fixed order, and the first nonzero code ends the activity
 * with ResCode and ResData extras added to the incoming intent.
 */
package com.aldetor.aaplus.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.MakeMessage;
import com.aldetor.app.security.aaplus.message.RequestProcess;

public class DeviceActivity extends Activity {
	String logTag = "\t\tAAPLUS : DeviceActivity";

	Intent intent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();

		// [앱 아이디] 받기
		String appID = intent.getStringExtra("ApplicationID");
		Log.i(logTag, "ApplicationID : " + appID);

		// [사용자 정보] 받기
		String deviceUserInfo = intent.getStringExtra("UserInfo");
		Log.i(logTag, "DeviceUserInfo : " + deviceUserInfo);

		String deviceType = "Android";
		String deviceVersion = null;
		// A constant is passed as the unique-info field; nothing device-specific is read for it.
		String deviceUniqueInfo = "0000000000";

		Log.i(logTag, "DeviceType : " + deviceType);

		deviceVersion = Build.VERSION.RELEASE;
		Log.i(logTag, "DeviceVersion : " + deviceVersion);

		Log.i(logTag, "DeviceUniqueInfo : " + deviceUniqueInfo);

		// 통신 프로세서 생성
		RequestProcess req = new RequestProcess(deviceType, deviceVersion,
				deviceUniqueInfo, deviceUserInfo);

		// 장비 고유 ID 생성 메시지 생성
		int resultCode = req.makeDeviceIDMsg(appID);

		// Each failure exit follows the same pattern: the local result code becomes both the
		// ResCode extra and the activity result, and the failing object's error description goes
		// into ResData.
		if (resultCode != 0) {
			intent.putExtra("ResCode", resultCode);
			intent.putExtra("ResData", req.getErrorDesc());

			setResult(resultCode, intent);

			finish();
			return;
		}

		// 요청 메시지 생성
		byte[] reqMsg = req.getRequestMessage();

		Log.i(logTag, "DeviceRegistMsg : " + StringUtility.bin2str(reqMsg));

		// 통신 메시지 프로세서 생성
		MakeMessage msg = new MakeMessage();

		// The server public key comes from req and is handed to msg.init, which must succeed
		// before makeRequestData and getRequestData are called.
		byte[] serverPublicKey = req.getServerPublicKey();
		Log.i(logTag, "ServerPublicKey : " + StringUtility.bin2str(serverPublicKey));

		// 통신 메시지 초기화
		resultCode = msg.init(serverPublicKey);
		Log.i(logTag, "mgs.init : ResutlCode[" + resultCode + "] ErrorMsg["
				+ msg.getErrorDesc() + "]");

		if (resultCode != 0) {
			intent.putExtra("ResCode", resultCode);
			intent.putExtra("ResData", msg.getErrorDesc());

			setResult(resultCode, intent);

			finish();
			return;
		}

		// 통신에 사용할 전송전용데이터 생성
		resultCode = msg.makeRequestData(reqMsg);
		Log.i(logTag, "msg.makeRequestData : ResutlCode[" + resultCode
				+ "] ErrorMsg[" + msg.getErrorDesc() + "]");
		if (resultCode != 0) {
			
			intent.putExtra("ResCode", resultCode);
			intent.putExtra("ResData", msg.getErrorDesc());
			
			setResult(resultCode, intent);
			
			finish();
			return;
		}
		

		byte[] sendData = msg.getRequestData();

		Log.i(logTag, "RequestData : " + StringUtility.bin2str(sendData));

		HttpSender io = new HttpSender();
		byte[] recvData = io.sendPostWithRetry("/device/regist", sendData);

		Log.i(logTag, "ResponseData : " + StringUtility.bin2str(recvData));

		// The same msg instance that built the request parses the reply. A nonzero return here is
		// a local parse failure, separate from the server's own code read through getResCode.
		resultCode = msg.parseResponseData(recvData);

		Log.i(logTag, "msg.parseResponseData : ResutlCode[" + resultCode
				+ "] ErrorMsg[" + msg.getErrorDesc() + "]");

		if (resultCode != 0) {
			intent.putExtra("ResCode", resultCode);
			intent.putExtra("ResData", msg.getErrorDesc());

			setResult(resultCode, intent);

			finish();
			return;
		}

		Log.i(logTag, "Server Response : ResCode[" + msg.getResCode()
				+ "] ResData[" + StringUtility.bin2str(msg.getResData()) + "]");

		// Only a zero server code leads to device-ID verification; a nonzero server code skips it
		// and is passed through below.
		if (msg.getResCode() == 0) {
			// 장비 고유 ID를 검증한다.
			resultCode = req.verifyDeviceID(msg.getResData());

			if (resultCode != 0) {
				intent.putExtra("ResCode", resultCode);
				intent.putExtra("ResData", req.getErrorDesc());

				setResult(resultCode, intent);

				finish();
				return;
			}
		}

		// 응답 정보 설정
		intent.putExtra("ResCode", msg.getResCode());
		// On a zero server code ResData is the Base64 of the verified response; otherwise the raw
		// response bytes become a String in the platform default charset.
		if (msg.getResCode() == 0) {
			intent.putExtra("ResData", StringUtility.encodeB64(msg.getResData()));
		} else {
			intent.putExtra("ResData", new String(msg.getResData()));
		}

		// resultCode is always 0 here, because every earlier nonzero code returned, so the
		// server's own outcome travels only in the ResCode extra.
		setResult(resultCode, intent);

		finish();
	}
}
