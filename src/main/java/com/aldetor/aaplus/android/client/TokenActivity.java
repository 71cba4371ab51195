/*
 * Requests an authentication token from the server, then checks the installed APK of the named
 * package against the length and hash carried in that token, all inside onCreate. RequestProcess
 * builds and verifies the token message, while MakeMessage wraps it and parses the reply from
 * /device/req_auth. Every failure finishes the activity with ResCode and ResData extras on the
 * incoming intent. Success also returns the client nonce and its encrypted form, both in Base64.
 */
package com.aldetor.aaplus.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.AuthToken;
import com.aldetor.app.security.aaplus.message.AuthTokenInfo;
import com.aldetor.app.security.aaplus.message.MakeMessage;
import com.aldetor.app.security.aaplus.message.RequestProcess;

public class TokenActivity extends Activity {
	String logTag = "\t\tAAPLUS : TokenActivity";
	Intent intent = null;
	String packageName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		intent = getIntent();

		// PackageName selects the APK whose file is read and hashed after the token is issued.
		packageName = intent.getStringExtra("PackageName");
		Log.i(logTag, "PackageName : " + packageName);

		// [앱 아이디] 받기
		String appID = intent.getStringExtra("ApplicationID");
		Log.i(logTag, "ApplicationID : " + appID);

		// [사용자 정보] 받기
		String deviceUserInfo = intent.getStringExtra("UserInfo");
		Log.i(logTag, "DeviceUserInfo : " + deviceUserInfo);

		// [장비 고유 아이디] 받기
		String deviceID = intent.getStringExtra("DeviceID");
		Log.i(logTag, "DeviceID : " + deviceID);

		String deviceType = "Android";
		String deviceVersion = null;
		String deviceUniqueInfo = "0000000000";

		Log.i(logTag, "DeviceType : " + deviceType);

		deviceVersion = Build.VERSION.RELEASE;
		Log.i(logTag, "DeviceVersion : " + deviceVersion);

		Log.i(logTag, "DeviceUniqueInfo : " + deviceUniqueInfo);

		// 통신 프로세서 생성
		RequestProcess req = new RequestProcess(deviceType, deviceVersion,
				deviceUniqueInfo, deviceUserInfo);

		// 토큰 요청 메시지 생성
		int resultCode = req.makeTokenMsg(appID, deviceID);
		// makeTokenMsg needs both the ApplicationID and DeviceID extras; a nonzero result ends the
		// activity here.
		if (resultCode != 0) {
			intent.putExtra("ResCode", resultCode);
			intent.putExtra("ResData", req.getErrorDesc());
			
			setResult(resultCode, intent);

			finish();
			return;
		}

		// 요청 메시지 생성
		byte[] reqMsg = req.getRequestMessage();

		Log.i(logTag, "TokenRequestMsg : " + StringUtility.bin2str(reqMsg));

		// 통신 메시지 프로세서 생성
		MakeMessage msg = new MakeMessage();

		byte[] serverPublicKey = req.getServerPublicKey();
		Log.i(logTag, "ServerPublicKey : "
				+ StringUtility.bin2str(req.getServerPublicKey()));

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
		byte[] recvData = io.sendPostWithRetry("/device/req_auth", sendData);

		Log.i(logTag, "ResponseData : " + StringUtility.bin2str(recvData));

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

		if (msg.getResCode() == 0) {
			// 토큰을 검증한다.
			resultCode = req.verifyToken(msg.getResData());

			if (resultCode != 0) {

				intent.putExtra("ResCode", resultCode);
				intent.putExtra("ResData", req.getErrorDesc());
				
				setResult(resultCode, intent);
				
				finish();
				return;
			}
		}

		// [정보]
		// 발급받은 토큰을 이용해서 파일/APK 파일 등을 검증한다.
		// 예. AppHash 파일값 등
		AuthToken token;
		String appHash = null;
		int appLength = 0;

		// When the server code is nonzero, no verification ran, but parsing still happens here. A
		// parse failure reports ResCode 2 with the server bytes as text, and the activity result
		// is 1.
		try {
			token = new AuthToken();
			token.fromASN1Object(msg.getResData());

			AuthTokenInfo tokenInfo = token.getAuthTokenInfo();
			appHash = tokenInfo.getAPPHash();
			Log.i(logTag, "TOKEN-AppHash:" + appHash);
			String tempLengh = tokenInfo.getAPPLen();
			Log.i(logTag, "TOKEN-AppLength:" + tempLengh);

			// The APP length arrives as text, e.g. 512 parses to 512. A null or non-numeric value
			// throws and takes the ResCode 2 exit.
			appLength = Integer.parseInt(tempLengh);
		} catch (Exception e) {
			e.printStackTrace();
			intent.putExtra("ResCode", 2);
			intent.putExtra("ResData", "token parsing error:\n서버메시지:"+new String(msg.getResData()));
			
			setResult(1,intent);
			
			finish();
			return;
		}

		// 앱 파일의 바이트 열을 받아서 토큰의 길이/해쉬값과 비교
		try {
			String appFullName = ApkFileUtil.getPackagePath(packageName);

			// Drops the first eight characters of the returned path; a null or shorter path throws
			// and lands in the ResCode 4 handler below.
			appFullName = appFullName.substring(8, appFullName.length());
			Log.i(logTag, "AppFullName : " + appFullName);

			byte[] appByteArray = ApkFileUtil.readAppFile(appFullName);
			int apklen = appByteArray.length;
			// 크기 확인
			if (apklen != appLength) {
				// The size check runs before hashing, so a mismatch skips reading the hash. Here
				// and in the two hash exits resultCode is still 0, so the failure shows only in
				// ResCode 3.
				intent.putExtra("ResCode", 3);
				intent.putExtra("ResData", "길이값이 다릅니다. TOKEN="
						+ appLength + ",실제:" + apklen);
				setResult(resultCode, intent);
				finish();
				return;
			}
			// 해쉬값을 계산
			String hash = "";
			try {
				 // StringUtility.init runs before hashBin2Str, and the result is compared with the
				 // token's hash as an exact, case-sensitive string.
				 StringUtility.init();
				hash = StringUtility.hashBin2Str(2, appByteArray);
				Log.d(logTag, "HASH:" + hash);
			} catch (Exception e1) {
				e1.printStackTrace();
				Log.d(logTag, e1.toString());
				intent.putExtra("ResCode", 3);
				intent.putExtra("ResData", "App 파일 Hash 구하기에 실패하였습니다.["
						+ e1.toString() + "]");
				setResult(resultCode, intent);
				finish();
				return;
			}

			// A null token hash never equals the computed string, so it also fails here with
			// ResCode 3.
			if (!hash.equals(appHash)) {
				intent.putExtra("ResCode", 3);
				intent.putExtra("ResData", "해쉬값이 다릅니다. TOKEN=" + appHash
						+ ",실제:" + hash);
				setResult(resultCode, intent);
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception in the file checks, such as a failed read, reports ResCode 4
			// with activity result 1.
			intent.putExtra("ResCode", 4);
			intent.putExtra("ResData", "verify hash error:"+e.toString());
			
			setResult(1,intent);
			
			finish();
			return;
		}

		// [검증 부분 끝]

		// 응답 정보 설정
		intent.putExtra("ResCode", msg.getResCode());
		if (msg.getResCode() == 0) {
			intent.putExtra("ResData",
					StringUtility.encodeB64(msg.getResData()));
		} else {
			intent.putExtra("ResData", new String(msg.getResData()));
		}
		// Both nonces are read from req after the exchange and Base64 encoded so they can travel
		// as String extras.
		intent.putExtra("ClientNonceB64",
				StringUtility.encodeB64(req.getClientNonce()));
		intent.putExtra("EncClientNonceB64",
				StringUtility.encodeB64(req.getEncClientNonce()));
		
		// resultCode is always 0 when this line is reached, so the server's outcome is carried
		// only by the ResCode extra.
		setResult(resultCode, intent);
		
		finish();
	}
}
