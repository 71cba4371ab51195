/*
 * Gives apps a small facade over TrustAppClient. A static i call initializes the crypto filter and
 * the client; an instance then runs process, exchanges the client value and the server reply, and
 * reads back the token and diagnostics. process can arm a one-shot callback 60 seconds later, and
 * a successful setServerValue clears the static finishEnabled flag so that callback does nothing.
 * Because the flag is static, every instance shares it.
 */
package com.minevo.aaplus.toolkit;

import android.content.Context;
import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.aaplus.android.client.RootCheckLauncher;
import com.aldetor.aaplus.android.client.TrustAppClient;
import com.aldetor.app.security.FilterE2ECrypto;

import java.util.Timer;
import java.util.TimerTask;

public class AAPToolkit {
	private TrustAppClient client = new TrustAppClient();
	private OnAAPlusFinish finishCallback = null;
	final private String deviceIdFileName = "DeviceID.aap";
	private static boolean finishEnabled = true;
	
	/**
	 * Errors from FilterE2ECrypto.init are swallowed, so TrustAppClient.initialize still runs when
	 * that init fails.
	 */
	public static void i( Context paramContext ) {
		FilterE2ECrypto filterE2Ecrypto = FilterE2ECrypto.getInstance();
		try { 
			filterE2Ecrypto.init("",false); 
		} catch(Exception e) { 
		}
		
		TrustAppClient.initialize( paramContext );
	}
		
	/**
	 * Works like the one-argument form, but first copies devMode into TrustAppClient.enabled and
	 * RootCheckLauncher.rootDetected, and demoService into RootCheckLauncher.rootCheckDone.
	 */
	public static void i( Context paramContext, boolean devMode, boolean demoService ) {
		FilterE2ECrypto filterE2Ecrypto = FilterE2ECrypto.getInstance();
		try { 
			filterE2Ecrypto.init("",false); 
		} catch(Exception e) { 
		}
		
		TrustAppClient.enabled = devMode;
		RootCheckLauncher.rootDetected = devMode;
		RootCheckLauncher.rootCheckDone = demoService;
		
		TrustAppClient.initialize( paramContext );
	}
		
	/**
	 * With paramBoolean true, it re-arms finishEnabled, calls verifyServer, runs the client
	 * process and schedules the finish callback if one is set. With paramBoolean false, only
	 * runProcess is called.
	 */
	public void process( Context paramContext, String paramName1, String paramName2, boolean paramBoolean ) throws Exception {
		try {
			if (paramBoolean) {
				AAPToolkit.finishEnabled = true;				
				this.client.verifyServer();
			}
			
			this.client.runProcess( paramContext, paramName1, paramName2 );
			
			if ((paramBoolean) && ( this.finishCallback != null)) {
				// Fires after 60000 ms on a daemon timer. CallbackTask checks finishEnabled only
				// at that moment, so a setServerValue that returns 0 before then stops the
				// callback.
				new Timer(true).schedule( new CallbackTask( this.finishCallback ), 60000L);
			}
		} catch ( Exception ex ) {
			// The check indexOf(...) > 0 needs the text to appear after the first character, which
			// holds because toString begins with the exception's class name.
			if (ex.toString().indexOf( "ServiceName is not equal" ) > 0) {
				try { 
					Log.d( "AAPProcess", "ServiceName is not equal... new start.");

					String pathName = paramContext.getFilesDir().getAbsolutePath();
					
					// Overwrites the device ID file in the app's files directory with these three
					// bytes before running the process again.
					byte[] tmpErr = { (byte)'e', (byte)'r', (byte)'r' };
					HSJUtil.writeFile( tmpErr, pathName + "/" + deviceIdFileName, false);
					
					this.client.runProcess( paramContext, paramName1, paramName2 );
					
				} catch (Exception ex2) {
					Log.d( "AAPProcess", "ServiceName is not equal... new exception:"  + ex2.toString());
					throw new Exception(ex2);
				}
			}
			throw new Exception(ex);
		}
	}
	
	public void processGeneral( Context paramContext ) {
		this.client.computeApplicationIdSha1( paramContext );
	}
	
	public interface OnAAPlusFinish {
		public void onAAPlusFinish();
	}
	
	/**
	 * 함수설명: 서버 연동용 Client 값 조회 함수
	 * @return 서버연동 변수
	 */
	public String getClientValue(){
		String sendData =  this.client.buildClientValue();
		return sendData;
	}
	
	/**
	 * 함수설명: 서버로 올바른 응답이 왔는지 여부를 확인하는 함수
	 * @param param Server 응답값
	 * @return 정상(0)
	 */	
	public int setServerValue( String param ) {
		// Only a return code of 0 clears finishEnabled; any other code leaves a pending finish
		// callback armed.
		int rc = this.client.setServerResponse2(param);
		if (rc == 0) {
			AAPToolkit.finishEnabled = false;
		}
		return rc;
	}
	
	/**
	 * 함수설명: 정상인 경우 성공 Token을 받아오는 함수
	 * @return 응답값(성공Token)
	 */	
	public String getToken() {
		String str = this.client.getToken();
		return str;
	}
	
	/**
	 * 함수설명: 디버깅(LOG) 여부 설정
	 */	
	public void setDebugMode( boolean mode ) {
		this.client.setDebugLog( mode );
	}
	
	public void setFinishCallback( OnAAPlusFinish callback ) {
		this.finishCallback = callback;
	}
 
	/**
	 * Calls the app's finish callback unless finishEnabled has been cleared by the time it runs. A
	 * null callback is ignored.
	 */
	private static class CallbackTask extends TimerTask implements Runnable {
		OnAAPlusFinish callback = null;
		private String tag = "CallbackTask";
		
		CallbackTask(OnAAPlusFinish paramOnAAPlusFinish)
		{
			this.callback = paramOnAAPlusFinish;
		}
		
		public void run()
		{
			Log.d( tag, "CallbackTask run()");
			if ( !finishEnabled ) return;
			if (this.callback != null) this.callback.onAAPlusFinish();
		}
	}

	
	/**
	 * 함수설명: Benchmarking : 소요시간 조회
	 * @return 소요시간
	 */	
	public String getProcessingTime()
	{
		return this.client.getTimingInfo();
	}
	
	/**
	 * 함수설명: 오류결과 분석 : 계산된 ClientNonce 값 조회
	 * @return ClientNonce 값
	 */	
	public String getClientNonce()
	{
		return this.client.getClientNonce();
	}
	
 /**
  * 함수설명: 오류 분석 : SHA-1 값 조회
  * @return SHA-1 값
  */	
	public String getErrorAppIDHash(){
		String library_SHA1 = this.client.getAppHashSha1();
		return library_SHA1;
	}
	
 /**
  * 함수설명: 오류 분석 : App Hash 값 조회
  * @return Hash 값
  */	
	public String getErrorAppHash(){
		String library_Crc32 = this.client.getCurrentAppHash();
		return library_Crc32;
	}
	
 /**
  * 함수설명: 오류 분석 : Length 값 조회
  * @return Length 값
  */	
	public int getErrorAppLength(){
		int length = this.client.getLibraryTotalSize();
		return length;
	}
	
	public String getEncClientNonce()
	{
		return this.client.getEncClientNonce();
	}
	
	public void reportToServer( Context context, String hash, String token )
	{
 		this.client.reportToServer( context, hash, token );
	}

}
