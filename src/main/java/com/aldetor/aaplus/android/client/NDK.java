/*
 * Keeps one shared instance that wraps the native library loaded when the class initializes, and
 * exposes its functions as native methods. Both process calls first check in Java that the
 * password contains an ASCII letter. A failed check returns 99 and stores a message, which
 * getCMPError then returns in place of the native error text. Each process call clears that
 * message first, so it reflects only the latest call.
 */
package com.aldetor.aaplus.android.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class NDK
{
	protected static NDK instance;
	private String token = "";
	private String errorMessage = "";
	
	/**
	 * Returns the files directory that MainActivity resolves for the context held in
	 * TrustAppClient.appContext.
	 */
	public File testCode() {
		File localFile = MainActivity.filesDirOf(TrustAppClient.appContext);
		
		return localFile;
	}
	
	public native int setServerResponse(String paramString);
	public native int isRP();
	public native int setVerifyServer();
	public native int setClientRes(String paramString);
	public native void saveDebug(String paramString, byte[] paramArrayOfByte);
	public native byte[] getCMPErrorNative();
	public native byte[] getCMPCert();
	public native byte[] getCMPKey();
	public native byte[] getCMPElapsedTime();

	public native int processCMPNative(int amount, String paramString1, int cmpMode, String paramString2, String paramString3, String paramString4, String pass);

	
	public native byte[] getAppPath(String Path2);
	public native int initHash(String text);
	public native byte[] genClientValue(String param1, String param2, String deviceId, String deviceModel, String param3);
	public native byte[] getByteTest(String paramString);
	public native byte[] getError();

	public void setToken(String str)
	{
		this.token = str;
	}
	
	protected NDK()
	{
	}

	/**
	 * matches() needs the whole string to fit the pattern, so it accepts a single-line password
	 * with at least one letter from a–z or A–Z. For example, "1234" returns 99 without a native
	 * call, while "ab12" goes on to processReNewNative.
	 */
	public int processReNew(String paramString1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, String paramString2, String paramString3, String paramString4)
	{
		this.errorMessage = "";
		if (!Pattern.compile(".*[a-zA-Z].*+").matcher(paramString3).matches())
		{
			this.errorMessage = "영문을 포함하여 비밀번호를 설정하십시오.";
			return 99;
		}
		return processReNewNative(paramString1, paramInt1, paramArrayOfByte1, paramArrayOfByte2, paramString2, paramString3, paramString4);
	}

	public native int processReNewNative(String paramString1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, String paramString2, String paramString3, String paramString4);

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static NDK getInstance()
	{
		if (instance != null) {
			return instance;
		}
		instance = new NDK();
		return instance;
	}
	
	public int processCMP(int amount, String paramString1, int cmpMode, String paramString2, String paramString3, String paramString4, String pass) {
		
		this.errorMessage = "";
		if (!Pattern.compile(".*[a-zA-Z].*+").matcher(pass).matches())
		{
			this.errorMessage = "영문을 포함하여 비밀번호를 설정하십시오.";
			return 99;
		}
		return processCMPNative(amount, paramString1, cmpMode, paramString2, paramString3, paramString4, pass);
	}

	/**
	 * Returns the Java-side message encoded as EUC-KR, falling back to the platform default
	 * charset if that encoding is unavailable. With no such message, it returns the native error
	 * bytes.
	 */
	public byte[] getCMPError() {
		if (this.errorMessage.length() > 0)
		{
			try
			{
				return this.errorMessage.getBytes("EUC-KR");
			}
			catch (UnsupportedEncodingException localUnsupportedEncodingException)
			{
				localUnsupportedEncodingException.printStackTrace();
				return this.errorMessage.getBytes();
			}
		}
		return getCMPErrorNative();
	}

	/**
	 * Runs once when the class is first used, and every native method above depends on it. If the
	 * load fails, class initialization fails.
	 */
	static
	{
		System.loadLibrary("AAPlusToolkit4.2.0.3");
	}

}
