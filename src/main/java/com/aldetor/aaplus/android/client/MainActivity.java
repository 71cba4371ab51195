/*
 * Drives a four-button screen that sends application-check, device-registration, token-issue and
 * token-verify requests to other activities through implicit intents, and shows each reply in an
 * alert dialog. onCreate wires the buttons to onClick and loads the application description from
 * assets. onClick launches each request with a code from 1 to 4, and onActivityResult routes the
 * reply by that same code. The device ID and token are saved as text in the app's files, and a
 * device ID must be stored before a token can be requested. A token issued in this session must be
 * held before verification is allowed.
 */
package com.aldetor.aaplus.android.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.material.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Log tag shared by every log call in this activity.
	 */
	String TAG = "\t\tAAPLUS : MainActivity";

	byte[] requestBytes = null;
	byte[] responseBytes = null;

	/**
	 * Set true only by a successful verify reply, and set false by either verify failure branch.
	 */
	boolean tokenVerified = false;
	
	/**
	 * Holds the asset text loaded in onCreate until the device button replaces it; it is sent as
	 * ApplicationID with the registration, token and verify requests.
	 */
	String applicationId = "";
	String deviceId = "";
	/**
	 * Filled by a successful token reply and cleared on a failed verify; while it is empty the
	 * verify button only shows a warning.
	 */
	String token = "";
	String clientNonce = "";
	/**
	 * Reset at every result and set to the reply's ResData on failure, which is null when no
	 * intent came back.
	 */
	String errorMessage = "";

	Button appButton;
	Button deviceButton;
	Button tokenButton;
	Button verifyButton;

	// 에셋에 저장된 어플리케이션 디스크립션을 읽는다.
	public String readAssetText()
	{
		// Returns the whole asset as text, or "" if opening or reading throws, because document is
		// only assigned after the loop ends.
		String document = "";
		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			InputStream is = getAssets().open("Android_com.minevo.aaplus.android.client.demo.aid.b64");

			int nLength = 0;
			int nReadLen = 0;

			nLength = is.available();
			Log.d(TAG, "data size = " + nLength);
			// The buffer is sized by available(), but the loop appends chunk by chunk, so a longer
			// stream is still read in several passes; each chunk is decoded with the platform
			// default charset.
			byte[] data = new byte[nLength];

			while (true)
			{
				int nLen = is.read(data);
				if (nLen == -1)
				{
					break;
				}
				stringBuffer.append(new String(data, 0, nLen));
				nReadLen = nReadLen + nLen;
			}

			document = stringBuffer.toString();
			Log.d(TAG, "nReadLen size = " + nReadLen);

			Log.d(TAG, "data size = " + nLength);
			Log.d(TAG, "data[0] = " + data[0]);

			if (is != null)
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Exception:" + e.toString());
		}
		return document;
	}

	// com.minevo.aaplus.android.client 경로에 파일쓰고 읽기 함수
	public String readText(String fileName)
	{
		// Returns "" when the file is missing or unreadable, because every exception is only
		// logged and data keeps its initial value; callers treat that as nothing stored.
		String data = "";
		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			String fullPath = "data/data/com.minevo.aaplus.android.client/files/" + fileName;

			FileInputStream inputStream = new FileInputStream(fullPath);

			int nReadLen = 0;

			byte[] roBuffer = new byte[inputStream.available()];
			while (true)
			{
				int nLen = inputStream.read(roBuffer);
				// Stops at end of stream (-1) and also on a read of 0 bytes.
				if (nLen <= 0)
				{
					break;
				}
				stringBuffer.append(new String(roBuffer, 0, nLen));
				nReadLen = nReadLen + nLen;
			}

			data = stringBuffer.toString();
			Log.d(TAG, "nReadLen size = " + nReadLen);
			Log.d(TAG, "data = " + data);

			inputStream.close();
		}
		catch (IOException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (IllegalArgumentException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
		return data;
	}

	public void writeText(String fileName, String content)
	{
		try
		{
			// MODE_PRIVATE replaces any existing file, so each save keeps only the latest value; a
			// null content throws inside the try and is only logged.
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fos);
			bufferedOutputStream.write(content.getBytes());
			bufferedOutputStream.close();
			if (fos != null)
			{
				fos.close();
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (IllegalArgumentException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}

	public void writeBytes(String fileName, byte[] content)
	{
		try
		{
			String fullPath = "data/data/com.minevo.aaplus.android.client/files/" + fileName;

			// Passing false opens the file in overwrite mode, so it ends up holding exactly
			// content.
			FileOutputStream fos = new FileOutputStream(fullPath, false);

			fos.write(content);

			fos.close();
		}
		catch (IOException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (IllegalArgumentException e)
		{
			Log.e(TAG, e.toString());
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}

	public static File filesDirOf(Context context)
	{
		// Returns the same directory that openFileOutput writes into.
		return context.getFilesDir();
	}

	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A missing reply intent gives ResCode -1 and null ResData, which sends every request code
		// into a failure branch; for example, result code 0 with no intent shows "Error Message :
		// null".
		int resCode = (data != null) ? data.getIntExtra("ResCode", -1) : -1;
		String resData = (data != null) ? data.getStringExtra("ResData") : null;
		errorMessage = "";

		// Success needs both the activity result code and the ResCode extra to be 0; both else
		// branches show the same failure dialog.
		if (requestCode == 1) // DeviceID 요청
		{
			if (resultCode == 0) // rescode
			{
				if (resCode == 0) // errorcode
				{
					deviceId = resData;
					// Saving the ID lets later device and token clicks find it through readText,
					// including in a later run.
					writeText("Android_com.minevo.aaplus.android.client.demo.did.b64", resData);

					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("DeviceID 등록 성공").setMessage("DeviceID : " + deviceId)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
				else
				{
					errorMessage = resData;
					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("DeviceID 등록 실패").setMessage("Error Message : " + errorMessage)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
			}
			else
			{
				errorMessage = resData;
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("DeviceID 등록 실패").setMessage("Error Message : " + errorMessage)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
		}
		else if (requestCode == 2) // 토큰 발행 요청
		{
			if (resultCode == 0) // rescode
			{
				if (resCode == 0) // errorcode
				{
					token = resData;
					// The token is also saved to a file, but the verify button checks only the
					// in-memory field.
					writeText("Android_com.minevo.aaplus.android.client.demo.token.b64", token);

					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 발급 성공").setMessage("Token : " + token)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
				else
				{
					errorMessage = resData;
					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 발급 실패").setMessage("Error Message : " + errorMessage)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
			}
			else
			{
				errorMessage = resData;
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 발급 실패").setMessage("Error Message : " + errorMessage)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
		}
		else if (requestCode == 3) // 토큰 검증 요청
		{
			if (resultCode == 0)
			{
				if (resCode == 0)
				{
					tokenVerified = true;

					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 검증 성공").setMessage("ClientNonce : " + resData)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
				else
				{
					tokenVerified = false;
					// Clearing the token means another token must be issued before the verify
					// button will send a new request.
					token = "";

					errorMessage = resData;
					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 검증 실패").setMessage("Error Message : " + errorMessage)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
			}
			else
			{
				tokenVerified = false;
				token = "";

				errorMessage = resData;
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Token 검증 실패").setMessage("Error Message : " + errorMessage)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
		}
		else if (requestCode == 4) // APP 확인 테스트
		{
			if (resultCode == 0) // rescode
			{
				if (resCode == 0) // errorcode
				{
					// data is non-null here, because resCode can only be 0 when an intent came
					// back.
					int resLen = data.getIntExtra("ResLen", 0);

					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Application 확인 성공").setMessage("APP HASH [" + resData + "]" + "\n" + "APP LEN [" + resLen + "]")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
				else
				{
					errorMessage = resData;
					new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Application 확인 실패").setMessage("Error Message : " + errorMessage)
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
							}).create().show();
				}
			}
			else
			{
				errorMessage = resData;
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setTitle("Application 확인 실패").setMessage("Error Message : " + errorMessage)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
		}
	}

	public void onClick(View v)
	{
		// Buttons are matched by reference to the fields set in onCreate; the request codes used
		// here must match the branches in onActivityResult.
		if (v == appButton)
		{
			Intent intent = new Intent();
			intent.setAction("com.minevo.aaplus.android.client.requestApp");
			intent.putExtra("PackageName", "com.minevo.aaplus.android.client.demo");
			startActivityForResult(intent, 4);
		}
		else if (v == deviceButton)
		{
			// Overwrites the asset text loaded in onCreate, so later token and verify requests
			// carry this value.
			applicationId = "MIIBqgSCASMwggEfBA9Nb2JpbGVPZmZpY2UwMDQEJmNvbS5pdGhvbGljLmFhcGx1cy5hbmRyb2lkLmNsaWVudC5kZW1vBA4yMDExMDQxMjE2MzEzOAQeaHR0cDovL2l0aG9saWMuY29kbnMuY29tOjkwOTAvBIGiMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDWkx66LAPuV+wDiOwHEoCEJ0wdtCEiPtV1IFjOBrHg1ekga+AWTabbq8IMuPGdn7F7uFBi8/6ZOnUO3K3Re0wf6mXQGNX/3dvmb8U9ukrLouczBRSuKosjuBB+AEwVWd8sagpZQhHxTaJMlACpyeezxLEqXlXCdj7ai1WzmUl0IwIDAQABBA9tb2JpbGVvZmZpY2UwMDQEgYB2mRv1B08QkwJS1QGK6DFA8Qdtuv6Xr4fAVFm9etPMYoDFol3ejYpV4U/w3YQclXbL+cVfRqdavk7IVz86hAu5WOCVzIFg4gy3PPqyvZgBBHMRg6253JB0LImznaQoxVhwu55CeUI+7IH0J83+wR+i8YI6orAND2iH/EnmB/vWRA==";

			boolean deviceRequest = true;

			// A device ID from an earlier successful registration, possibly in a previous run, is
			// read back from the file.
			String didString = readText("Android_com.minevo.aaplus.android.client.demo.did.b64");
			deviceId = didString;

			if (deviceId == null || (deviceId == "") || (deviceId.length() < 0))
			{
				;
			}
			else
			{
				deviceRequest = false;
			}

			// When an ID is already stored, nothing is sent and no dialog is shown.
			if (deviceRequest)
			{
				Intent intent = new Intent();
				intent.setAction("com.minevo.aaplus.android.client.requestDevice");
				intent.putExtra("ApplicationID", applicationId);
				intent.putExtra("UserInfo", "qwer");
				startActivityForResult(intent, 1);
			}
		}
		else if (v == tokenButton)
		{
			// Re-reads the stored ID instead of trusting the field, so an ID saved in an earlier
			// run is used.
			String didString = readText("Android_com.minevo.aaplus.android.client.demo.did.b64");
			deviceId = didString;

			if (deviceId == null || (deviceId == "") || (deviceId.length() < 0))
			{
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setMessage("DeviceID가 등록되지 않았습니다. DeviceID 등록 후 Token 발급을 요청하세요.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
			else
			{
				Intent intent = new Intent();
				intent.setAction("com.minevo.aaplus.android.client.requestToken");
				intent.putExtra("ApplicationID", applicationId);
				intent.putExtra("DeviceID", deviceId);
				intent.putExtra("UserInfo", "qwer");
				startActivityForResult(intent, 2);
			}
		}
		else if (v == verifyButton)
		{
			// Only the in-memory token is checked; it is set by a successful issue reply in this
			// session and cleared by a failed verify.
			if (token == null || (token == "") || (token.length() < 0))
			{
				new AlertDialog.Builder(this).setIcon(R.animator.design_appbar_state_list_animator).setMessage("발급된 Token이 존재하지 않습니다. Token 발급 후 검증을 요청하세요.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
							}
						}).create().show();
			}
			else
			{
				Intent intent = new Intent();
				intent.setAction("com.minevo.aaplus.android.client.requestVerify");
				intent.putExtra("ApplicationID", applicationId);
				intent.putExtra("Token", token);
				intent.putExtra("UserInfo", "qwer");
				startActivityForResult(intent, 3);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.airbnb.lottie.R.layout.aaplus_main);

		appButton = (Button) findViewById(com.airbnb.lottie.R.id.app_button);
		deviceButton = (Button) findViewById(com.airbnb.lottie.R.id.device_button);
		tokenButton = (Button) findViewById(com.airbnb.lottie.R.id.token_button);
		verifyButton = (Button) findViewById(com.airbnb.lottie.R.id.verify_button);

		// Each button routes to this activity's onClick, which tells them apart by reference.
		appButton.setOnClickListener(this);
		deviceButton.setOnClickListener(this);
		tokenButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);

		// 에셋에 저장된 어플리케이션 디스크립션을 읽는다.
		applicationId = readAssetText();
	}
}
