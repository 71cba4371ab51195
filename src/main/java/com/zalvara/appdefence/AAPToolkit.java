/*
 * Wraps a TrustAppClient for an app's check process. The static init tries to set up the
 * FilterE2ECrypto singleton, ignoring failures, sets static enable and root-check flags and
 * initializes the client with the context. process checks its arguments, optionally verifies the
 * server, runs the client and may schedule a finish callback 60 seconds later on a daemon timer.
 * setServerValue returning 0 clears a static flag shared by all instances, so a callback still
 * pending returns without notifying; the remaining methods forward to the client.
 */
package com.zalvara.appdefence;

import android.content.Context;
import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.aaplus.android.client.RootCheckLauncher;
import com.aldetor.aaplus.android.client.TrustAppClient;
import com.aldetor.app.security.FilterE2ECrypto;

import java.util.Timer;
import java.util.TimerTask;

public class AAPToolkit {
	// Callback listener
	public interface OnAAPlusFinish { 
		void onAAPlusFinish();
	}
	
	/**
	 * Runs once on the Timer's own thread and reads callbackEnabled when it fires, so a reset
	 * during the 60-second wait suppresses the notification.
	 */
	static private class CallbackTask extends TimerTask implements Runnable {
		private String tag = "CallbackTask";			
		OnAAPlusFinish listener;			
		

		CallbackTask (OnAAPlusFinish listener) {
			this.listener = listener;
		}
		
		@Override		
		public void run() {					
			
			Log.d(tag, "CallbackTask run()"); 
			
			if (callbackEnabled == false) {
				return;  
			}
			
			
			if (listener != null) {
				listener.onAAPlusFinish();
			}
						
		}
	}
	
	/**
	 * File under the app's files directory that is overwritten with 'err' bytes before a retried
	 * run.
	 */
	private final String deviceIdFileName = "DeviceID.aap";
	
	private TrustAppClient client = new TrustAppClient();
		
	private OnAAPlusFinish finishCallback = null;	
	/**
	 * Static, so one instance's process or setServerValue affects callbacks scheduled by every
	 * instance.
	 */
	private static boolean callbackEnabled = true;
				
	
		
	public static void init(Context context, boolean aapActiveCache, boolean rootCheckCache) {
	
		Log.d("AAPLUS::Init", "START ZalvaraCrypto SELF_TEST");
		Log.d("AAPLUS::Init", "END ZalvaraCrypto SELF_TEST");

		
		FilterE2ECrypto filterE2ECrypto = FilterE2ECrypto.getInstance();
		// A failure of the crypto singleton's init is ignored so the client setup below still
		// happens.
		try {
			filterE2ECrypto.init("", false);
		} catch(Exception e) {
			
		}
		
		
		TrustAppClient.enabled = aapActiveCache;
		RootCheckLauncher.rootDetected = aapActiveCache;
		RootCheckLauncher.rootCheckDone = rootCheckCache;
	
		TrustAppClient.initialize(context);
	}

	public static void setApplicationID(String applicationId) {
		TrustAppClient.applicationIdCache = applicationId;
	}
	
	
	
	
	public AAPToolkit() {

	}

	
	public String getClientNonce() {
		return client.getClientNonce();			
	}
	
	
	public String getClientValue() {
		return client.buildClientValue();
	}
	
	
	public String getEncClientNonce() {
		return client.getEncClientNonce();
	}

	
	public String getErrorAppHash() {
		return client.getCurrentAppHash();
	}
	
	
	public String getErrorAppIDHash() {
		return client.getAppHashSha1();
	}

	
	public int getErrorAppLength() {
		return client.getLibraryTotalSize();
	}
	

	public String getProcessingTime() {
		return client.getTimingInfo();
	}

	
	public String getToken() {
		return client.getToken();
	}
	

	/**
	 * Null arguments fail before any client call. isCallback sets the shared flag again and
	 * verifies the server first; after a successful run onAAPlusFinish is scheduled 60000 ms later
	 * and fires only if setServerValue has not returned 0 meanwhile.
	 */
	public void process(Context context, String userId, String certDN, boolean isCallback) throws Exception {
		if (context == null) {
			throw new Exception("context is null.");
		}

		if (userId == null) {
			throw new Exception("strUserID is null.");
		}

		if (certDN == null) {
			throw new Exception("strPackageLic is null.");
		}

		try {
			if (isCallback) {
				callbackEnabled = true;
				
				client.verifyServer();
			}
			
			client.runProcess(context, userId, certDN);
			
			if (isCallback && finishCallback != null) {			
							
				Timer postRequestTimer = new Timer(true);
				postRequestTimer.schedule(new CallbackTask(finishCallback), 60000);
			}
		} catch (Exception e) {

			// A message containing this text leads to the device-ID file being overwritten and
			// runProcess being tried once more; a failure of that retry is thrown wrapped.
			if( (e.toString()).indexOf("ServiceName is not equal") > 0 ) {
				try {
					Log.d("AAPProcess", "ServiceName is not equal... new start." );
					String path = context.getFilesDir().getAbsolutePath();
					HSJUtil.writeFile("err".getBytes(),path+"/"+deviceIdFileName, false);

					client.runProcess(context, userId, certDN);					
				} catch (Exception e1) {
					Log.d("AAPProcess", "ServiceName is not equal... new exception:"+e1.toString() );
					throw new Exception(e1);
				}
			}
			throw new Exception(e);			
		}
	}

	public void processGeneral(Context context) {
		client.computeApplicationIdSha1(context);
	}
	
	public void reportToServer(Context  context, String  artifactName, String  artifactVersion){
		client.reportToServer(context, artifactName, artifactVersion);
	}
	

	public void setDebugMode(boolean value) {
		client.setDebugLog(value);
	}

	public void setFinishCallback(OnAAPlusFinish onAAPlusFinish) {
		finishCallback = onAAPlusFinish; 
	}


	/**
	 * Result 0 disables the shared flag so any pending CallbackTask returns early; other results
	 * leave it unchanged.
	 */
	public int setServerValue(String value) {
		int result = client.setServerResponse2(value);
				
		if (result == 0) {
			callbackEnabled = false;
		}

		return result;
	}





}
