/*
 * Sends byte payloads to a server under a settable base URL and returns the response body as
 * bytes, using HttpURLConnection for POST and the Apache HttpClient for GET. Both senders collect
 * the body into a buffer that doubles as needed, then copy exactly the bytes read into the result.
 * Failures do not throw: they come back as a byte array starting with "ERROR:", and the two retry
 * wrappers inspect that result to decide on one second attempt. Payloads are logged only while
 * TrustAppClient.debugLog is set.
 */
package com.aldetor.aaplus.android.client;

import android.util.Log;

import com.normerio.hsjpki.toolkit.HSJUtil;
import com.aldetor.app.security.StringUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpSender {
	
	private String logTag = "\t\tAAPLUS:HttpPostData : ";
	private String baseUrl = "http://verify-server.example:9090";
	  
	/**
	 * Writes to the info log only when the debug flag on TrustAppClient is on, so the payload
	 * dumps in sendPost stay out of the log otherwise.
	 */
	private void logIfEnabled(String paramString1, String paramString2)
	{
	 if (TrustAppClient.debugLog)
	 {
		 Log.i(paramString1, paramString2);
	 }
	}
	
	/**
	 * Affects every later send on this instance, because each sender joins the command to this
	 * value with no separator.
	 */
	public void setBaseUrl(String paramString)
	{
	 this.baseUrl = paramString;
	}

	/**
	 * Posts sendData to baseUrl + command and returns the full response body. On any exception it
	 * returns the bytes of "ERROR:" followed by the exception text instead of throwing.
	 */
	public byte[] sendPost(String command, byte[] sendData) {
		String str1 = StringUtility.bin2str(sendData);
		String tempGetData = "";

		logIfEnabled( this.logTag, "SendData Length : [" + sendData.length + "]" );
		logIfEnabled( this.logTag, "SendData : [" + str1 + "]" );
		byte[] returnData = tempGetData.getBytes();
		OutputStream os = null;
		InputStream is = null;
		HttpURLConnection webServerURL = null;
		final int buffSize = 8192;
				
		try {
			logIfEnabled( this.logTag, "urlString=" + this.baseUrl + command );
			URL url = new URL( this.baseUrl + command );
			webServerURL = (HttpURLConnection)url.openConnection();
			// Connect and read are each capped at 8000 ms. An expiry surfaces as an exception, and
			// the retry wrapper searches that exception's text for "timed out".
			webServerURL.setConnectTimeout( 8000 );
			webServerURL.setReadTimeout( 8000 );
			webServerURL.setDoInput(true);
			webServerURL.setDoOutput(true);
			// The buffer is sized to the payload plus 512, so the single write below stays
			// buffered until the flush.
			os = new BufferedOutputStream( webServerURL.getOutputStream(), sendData.length + 512 );
			os.write(sendData, 0, sendData.length);
			os.flush();
			
			// Receive
			is = new BufferedInputStream(webServerURL.getInputStream(), buffSize );
			// available() only estimates how many bytes can be read without blocking. It sizes
			// each read chunk, not the whole response, which can be longer.
			int responseBuffer = is.available();
			// 수신 가능한 크기를 알 수 없으면 기본 버퍼 크기로 읽는다
			byte[] tmpReceiveData = new byte[responseBuffer > 0 ? responseBuffer : buffSize];
			byte[] recvData = new byte[buffSize];
			int readCount = -1;
			int totalRead = 0;
			while ((readCount = is.read(tmpReceiveData,0,tmpReceiveData.length)) != -1) {
				// Grows recvData when the next chunk would overflow it. With capacity 8192,
				// totalRead 8000 and readCount 500, the new length is max(16384, 8500) = 16384.
				// Taking the max also covers a chunk larger than double the capacity.
				if (totalRead + readCount > recvData.length) recvData = Arrays.copyOf(recvData, Math.max(recvData.length * 2, totalRead + readCount));
				System.arraycopy( tmpReceiveData, 0, recvData, totalRead, readCount);
				totalRead += readCount;
			}
			// Closing and nulling the streams here keeps the finally block from closing them a
			// second time.
			os.close();
			is.close();
			os = null;
			is = null;
			webServerURL.disconnect();
			
			// Trims the result to exactly totalRead bytes, so an empty body gives a zero-length
			// array.
			returnData = new byte[totalRead];
			System.arraycopy( recvData, 0, returnData, 0, totalRead );
			String str2 = StringUtility.bin2str( returnData );
			
			logIfEnabled( this.logTag, "ReceiveData Length : [" + totalRead + "]" );
			logIfEnabled( this.logTag, "ReceiveData : [" + str2 + "]" );
        	
		} catch (Exception localException) {
			Log.e( logTag, "Network Connecting error1 : ", localException );
			localException.printStackTrace();
			// The error is reported in-band: callers get bytes rather than an exception and must
			// check the prefix.
			returnData = ("ERROR:" + localException.toString()).getBytes();
		} finally {
			if (is != null)
			{
				try {
					is.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
					Log.e( this.logTag, "Network Connecting error2 : ", localIOException2 );	
				}
			}
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException localIOException3)
				{
					localIOException3.printStackTrace();
					Log.e( this.logTag, "Network Connecting error3 : ", localIOException3 );					
				}
			}
			if (webServerURL != null)
			{
				webServerURL.disconnect();
			}
		}
		return returnData;	
	}
	
	/**
	 * Calls sendPost once. If the result is longer than two bytes, its first two bytes equal 69
	 * and 82, and "timed out" appears after the first character, it calls sendPost exactly once
	 * more and returns that second result whatever it is.
	 */
	public byte[] sendPostWithRetry(String command, byte[] sendData) {
		byte[] returnData = sendPost( command, sendData );
		if (returnData != null && returnData.length > 2)
		{
			if ((returnData[0] == 69) && (returnData[1] == 82) && (new String(returnData).indexOf("timed out") > 0))
			{
				logIfEnabled( this.logTag, "SendData retry!!!" );
				returnData = sendPost( command, sendData );
			}	
		}
		return returnData;
	}
	
	/**
	 * Applies the same single-retry rule as sendPostWithRetry, but to sendGet.
	 */
	public byte[] sendGetWithRetry(String command, byte[] sendData) {
		byte[] returnData = sendGet( command, sendData );
		if (returnData != null && returnData.length > 2)
		{
			if ((returnData[0] == 69) && (returnData[1] == 82) && (new String(returnData).indexOf("timed out") > 0))
			{
				logIfEnabled( this.logTag, "SendData(GET) retry!!!" );
				returnData = sendGet( command, sendData );
			}	
		}
		return returnData;
	}
	
	/**
	 * Fetches baseUrl + command + HSJUtil.bin2str(sendData) with a GET and returns the body. On
	 * any exception it returns the bytes of a fixed "ERROR:" message instead of throwing.
	 */
	public byte[] sendGet(String command, byte[] sendData) {
		StringUtility.bin2str( sendData );
		String tempGetData = "";

		byte[] returnData = tempGetData.getBytes();
		InputStream is = null;
		final int buffSize = 8192;
		final int readByteStep = 4000;
		HttpClient httpClient = null;
		Timer shutDownTimer = null;
		
		try {
			logIfEnabled( this.logTag, "urlString=" + this.baseUrl );
			
			httpClient = new DefaultHttpClient();
			HttpParams httpParameters = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout( httpParameters, 8000 );
            HttpConnectionParams.setSoTimeout( httpParameters, 8000 );
        	
			HttpGet getRequest = new HttpGet();
			String postUrl = this.baseUrl + command + HSJUtil.bin2str( sendData );
			// A URL with characters that URI rejects throws here, and the call ends in the catch
			// block's error result.
			URI uri = new URI( postUrl );
			getRequest.setURI( uri );
			HttpResponse response = httpClient.execute( getRequest );
			HttpEntity entity = response.getEntity();
        	is = entity.getContent();
        	
        	BufferedInputStream inputStream = new BufferedInputStream(is, buffSize);
        	inputStream.available();
    		byte[] tmpReceiveData = new byte[readByteStep];
    		byte[] recvData = new byte[readByteStep * 2];
    		int readCount = -1;
    		int totalRead = 0;
    		
    		// 수신이 지연되면 스트림을 닫는 Timer 세팅
    		ShutdownClientTask shutdownTask = new ShutdownClientTask( is );
    		// The timer is a daemon, so a pending shutdown cannot keep the process alive. After
    		// 8000 ms the task closes the content stream, so a read still running then fails or
    		// ends.
    		shutDownTimer = new Timer(true);
			shutDownTimer.schedule( shutdownTask, 8000L );
			
			// 데이터 수신
    		while ((readCount = is.read(tmpReceiveData,0,readByteStep)) != -1) {
				// Uses the same growth rule as sendPost. Here recvData starts at 8000 bytes and
				// each chunk is at most 4000.
				if (totalRead + readCount > recvData.length) recvData = Arrays.copyOf(recvData, Math.max(recvData.length * 2, totalRead + readCount));
    			System.arraycopy( tmpReceiveData, 0, recvData, totalRead, readCount);
				totalRead += readCount;
				logIfEnabled( this.logTag, "BufferedInputStream readCount=" + readCount );
    		}
    		// Marks the read as done, so a timer that fires before the finally block cancels it
    		// leaves the stream alone.
    		shutdownTask.finished = true;
    		logIfEnabled(this.logTag, "OK READ!!!");
    		is.close();
    		is = null;
			
    		returnData = new byte[totalRead];
			System.arraycopy( recvData, 0, returnData, 0, totalRead );
			StringUtility.bin2str( returnData );
			
			logIfEnabled( this.logTag, "ReceiveData Length : [" + totalRead + "]" );			// Receive 로그
				        	
		} catch (Exception localException) {
			Log.e( logTag, "Network Connecting error1 : ", localException );
			localException.printStackTrace();
			tempGetData = "ERROR:어플리케이션 검증서버와의 접속이 원할치 않습니다. 잠시 후 다시 사용해 주세요.";
			returnData = tempGetData.getBytes();
		} finally {
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
					Log.e( this.logTag, "Network Connecting error2 : ", localIOException2 );
				}
			}
			// Cancelling drops the pending shutdown task. The connection manager shutdown then
			// releases the client's connections.
			if (shutDownTimer != null)
			{
				shutDownTimer.cancel();
			}
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnData;	
	}
	
	/**
	 * Closes the stream once from the timer thread unless the reading thread has already set
	 * finished. The flag is volatile so the timer thread sees the reader's write.
	 */
	private static class ShutdownClientTask extends TimerTask implements Runnable {
		InputStream stream;
		volatile boolean finished = false;
		private String tag = "ShutdownClientTask";
		
		ShutdownClientTask( InputStream paramInputStream ) {
			stream = paramInputStream;
		}
		
		public void run() {
			if ( finished ) return;
			
			try {
				stream.close();
			} catch (IOException e) {
				Log.e(tag, "inputStream.close() error:" + e.toString() );				
			}	
			
			finished = true;
	    }
	}
	
}
