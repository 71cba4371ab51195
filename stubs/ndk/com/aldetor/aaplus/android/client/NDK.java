package com.aldetor.aaplus.android.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/*
 * STAND-IN for the native half of src/main/java/com/aldetor/aaplus/android/client/NDK.java.
 *
 * NDK's native methods live in the vendor library libAAPlusToolkit4.2.0.3.so, which is not in the
 * project and cannot be had. The project's NDK.java stays in the build unchanged, System.loadLibrary
 * included. This class has the same name and members; the build compiles it into the test classes
 * (pom: stubs/ndk is a test source root and is kept out of the main compile), which come first on
 * the class path of the tests and of the Robolectric start, so there it is loaded instead of the
 * project's class.
 *
 * The members written in Java are those of NDK.java. Each native member computes nothing: the
 * checks answer "not passed" (setServerResponse, processCMP and processReNew give -1, isRP gives 1,
 * the abnormal answer), the values are empty, and getError/getCMPErrorNative say that the native
 * library is not available.
 */
public class NDK
{
	protected static NDK instance;
	private String token = "";
	private String errorMessage = "";

	private static final int NOT_AVAILABLE = -1;
	private static final byte[] NO_LIBRARY =
			"AAPlusToolkit native library not available: nothing computed".getBytes(StandardCharsets.UTF_8);

	public File testCode() {
		File localFile = MainActivity.filesDirOf(TrustAppClient.appContext);

		return localFile;
	}

	public int setServerResponse(String paramString) { return NOT_AVAILABLE; }
	public int isRP() { return 1; }
	public int setVerifyServer() { return NOT_AVAILABLE; }
	public int setClientRes(String paramString) { return NOT_AVAILABLE; }
	public void saveDebug(String paramString, byte[] paramArrayOfByte) { }
	public byte[] getCMPErrorNative() { return NO_LIBRARY.clone(); }
	public byte[] getCMPCert() { return new byte[0]; }
	public byte[] getCMPKey() { return new byte[0]; }
	public byte[] getCMPElapsedTime() { return new byte[0]; }

	public int processCMPNative(int amount, String paramString1, int cmpMode, String paramString2, String paramString3, String paramString4, String pass) { return NOT_AVAILABLE; }

	public byte[] getAppPath(String Path2) { return new byte[0]; }
	public int initHash(String text) { return NOT_AVAILABLE; }
	public byte[] genClientValue(String param1, String param2, String deviceId, String deviceModel, String param3) { return new byte[0]; }
	public byte[] getByteTest(String paramString) { return new byte[0]; }
	public byte[] getError() { return NO_LIBRARY.clone(); }

	public void setToken(String str)
	{
		this.token = str;
	}

	protected NDK()
	{
	}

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

	public int processReNewNative(String paramString1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, String paramString2, String paramString3, String paramString4) { return NOT_AVAILABLE; }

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
}
