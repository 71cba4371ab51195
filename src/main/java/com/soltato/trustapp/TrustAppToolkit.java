/*
 * Wraps a TrustAppClient so an app can run its check process, read the values the client produces
 * and pass back a server response. The static init tries to set up the FilterE2ECrypto singleton,
 * ignoring any failure, then sets static client and root-check flags and log tags and calls
 * TrustAppClient.initialize. process validates its arguments, optionally verifies the server, runs
 * the client and may schedule a finish callback 60 seconds later. setServerValue returning 0
 * clears the shared flag, so a callback still pending then does nothing; the getters only forward
 * to the client.
 */
package com.soltato.trustapp;

import android.content.Context;
import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.aaplus.android.client.AppNameUtil;
import com.aldetor.aaplus.android.client.ErrorReporter;
import com.aldetor.aaplus.android.client.RootCheckLauncher;
import com.aldetor.aaplus.android.client.TrustAppClient;
import com.aldetor.aaplus.android.client.TrustedHttpClient;
import com.aldetor.app.security.FilterE2ECrypto;

import java.util.Timer;
import java.util.TimerTask;

public class TrustAppToolkit {
    // Callback listener
    public interface OnAAPlusFinish {
        void onAAPlusFinish();
    }

    /**
     * File under the app's files directory that process overwrites when the server reports a
     * service-name mismatch.
     */
    private final String deviceIdFileName = "DeviceID.aap";

    private TrustAppClient client = new TrustAppClient();

    private OnAAPlusFinish finishCallback = null;
    /**
     * Shared by every instance and read by CallbackTask on the timer thread; volatile makes a
     * reset from setServerValue visible there.
     */
    private static volatile boolean callbackEnabled = true;

    public static void AddTrustedCert(String postUrl){
        TrustedHttpClient.addTrustCert(postUrl);
    }

    public static byte[] SamplePostRequest(String destUrl, byte[] postData, String encoding, int	httpTimeout){
        return  TrustedHttpClient.httpPost(destUrl, postData, encoding, httpTimeout);
    }


    public static void init(Context context, boolean aapActiveCache, boolean rootCheckCache) {
        FilterE2ECrypto filterE2ECrypto = FilterE2ECrypto.getInstance();
        // A failure here is swallowed so the flag and log-tag setup below still runs.
        try {
            filterE2ECrypto.init("", false);
        } catch (Exception e) {

        }


        // These are static fields, so the values apply to every TrustAppClient in the process.
        TrustAppClient.enabled = aapActiveCache;
        RootCheckLauncher.rootDetected = aapActiveCache;
        RootCheckLauncher.rootCheckDone = rootCheckCache;
        RootCheckLauncher.rootCheckLogTag = "TRUSTAPP_LOG CheckRooting ";
        TrustAppClient.logTag = "TRUSTAPP_LOG Process ";
        ErrorReporter.logTag = "TRUSTAPP_LOG ReportClientError ";
        AppNameUtil.utilLogTag = "TRUSTAPP_LOG Utility ";
        TrustAppClient.initialize(context);
    }

    public static void setApplicationID(String applicationId) {
        TrustAppClient.applicationIdCache = applicationId;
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
     * Null arguments are rejected before any client call. With isCallback true the shared flag is
     * set again and the server verified before runProcess; after a successful run a CallbackTask
     * fires once after 60000 ms, so onAAPlusFinish is called only if setServerValue has not
     * returned 0 by then.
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
                // Daemon timer, so the pending callback does not keep the process from exiting.
                Timer postRequestTimer = new Timer(true);
                postRequestTimer.schedule(new CallbackTask(finishCallback), 60000);
            }
        } catch (Exception e) {

            // e.toString() normally starts with the class name, so '> 0' finds the text anywhere
            // in the message. On a match the device-ID file is overwritten with the bytes of 'err'
            // and runProcess is tried once more; a failure of that retry is thrown wrapped.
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
     * A result of 0 clears the shared flag, so a CallbackTask already scheduled returns without
     * notifying; other results leave the flag as it is.
     */
    public int setServerValue(String value) {
        int result = client.setServerResponse2(value);

        if (result == 0) {
            callbackEnabled = false;
        }

        return result;
    }

    /**
     * One-shot task that checks the shared flag when it fires, not when it is scheduled.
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

}
