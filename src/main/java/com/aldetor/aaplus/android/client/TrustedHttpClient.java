/*
 * Registers pinned server certificates and performs blocking HTTP GET and POST requests that
 * return the response body as bytes. addTrustCert fills two shared static collections that
 * SignatureTrustManager and TrustAllHostnameVerifier read. Any https request made while signatures
 * are pinned first replaces the process-wide default socket factory, so certificates must be added
 * before the requests that rely on them. Each request method clamps its timeout, reads the body
 * only on status 200, and disconnects in finally.
 */
package com.aldetor.aaplus.android.client;

import com.normerio.hsjpki.toolkit.HSJUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TrustedHttpClient {
	/**
	 * Grows by one signature plus a trailing comma per parsed certificate; whether it is empty
	 * switches requests between pinned and default TLS.
	 */
	static String trustedCertSignatures = "";
	/**
	 * A copy-on-write list lets contains calls made during handshakes run while addTrustCert
	 * appends, without locking.
	 */
	static final List<X509Certificate> trustedCerts = new CopyOnWriteArrayList<X509Certificate>();
	/**
	 * Parses the string as one X.509 certificate; on any exception the stack trace is printed and
	 * neither collection changes.
	 */
	public static void addTrustCert(String cert){
		ByteArrayInputStream bais = new ByteArrayInputStream(cert.getBytes());
		try {
			// Create a X.509 certificate factory
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");				
			// Parse the certificate
			X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(bais);		
			String dn = certificate.getSubjectX500Principal().getName();
			String sig = HSJUtil.bin2str(certificate.getSignature());
			System.out.println("SIG="+sig);

			System.out.println("AddTrustCert alias=" + dn);
			// Both the certificate and its signature are recorded because SignatureTrustManager
			// accepts a chain member only when it appears in both.
			trustedCerts.add(certificate);
			trustedCertSignatures+=sig;
			trustedCertSignatures+=",";
			System.out.println("OtherTrustedCertSig="+trustedCertSignatures);
			System.out.println("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches a fixed URL with a 2-second timeout; fetchBody never returns null, so new String
	 * always gets an array.
	 */
	public static void printTestRequest(String[] args) {
		String url = "https://client.example/semp/aaplus/client_request.jsp";
		byte[] resData = fetchBody(url,2);
		System.out.println("GET:["+new String(resData)+"]");
	}
	/**
	 * Shared by every https connection opened here; it returns true while any signature is pinned
	 * and otherwise defers to the default verifier.
	 */
	final static HostnameVerifier trustAllHostnameVerifier = new TrustAllHostnameVerifier(); 	
	
	/**
	 * Returns the body on status 200, an empty array for any other status, and null on an
	 * exception. Timeouts outside 1..30 seconds become 8: 0 or 45 give 8000 ms, 5 gives 5000 ms,
	 * for both connect and read.
	 */
	public static byte[] httpGet(String sUrl,int timeoutSec){
		if(timeoutSec<1 || timeoutSec>30){timeoutSec=8;}
		int timeoutMSec  = timeoutSec * 1000;		
		ByteArrayOutputStream bostream = new ByteArrayOutputStream();
		HttpURLConnection conn = null;
		try{
			URL url = new URL(sUrl);

			if (url.getProtocol().toLowerCase().equals("https")) {
				System.out.println("OtherTrustedCertSig="+trustedCertSignatures);
				// The pinned trust manager must be installed before openConnection, because a new
				// HttpsURLConnection takes the default socket factory when it is created.
				if(trustedCertSignatures.length()>0){
					installTrustAllTls();
				}else{
					System.out.println("TrustManager : USE DEFAULT TLS");
				}
				conn = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) conn).setHostnameVerifier(trustAllHostnameVerifier);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			
			if(conn != null){			
				conn.setConnectTimeout(timeoutMSec);
				conn.setReadTimeout(timeoutMSec);
				conn.setUseCaches(false);
				
				conn.getResponseCode();
				
				if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){					
					InputStream istream = conn.getInputStream();
					int buffSize = 7500;
					byte[] buff = new byte[buffSize];
					int readSize = 0;
					while( (readSize=istream.read(buff, 0, buffSize))>0 ){
						bostream.write(buff,0,readSize);
					}
				}
			}							
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(conn != null) conn.disconnect();
		}						
		return bostream.toByteArray();
	}
	/**
	 * Sends data as the body and returns what httpGet would: the body on 200, an empty array
	 * otherwise, and null on any exception, including one while writing or reading. A null content
	 * type becomes form-urlencoded.
	 */
	public static byte[] httpPost(String sUrl, byte[] data, String propContentType, int timeoutSec){
	    if(timeoutSec<1 || timeoutSec>30){timeoutSec=8;}
		int timeoutMSec  = timeoutSec * 1000;
		ByteArrayOutputStream bostream = new ByteArrayOutputStream();
		HttpURLConnection conn = null;
		try{
			URL url 	= new URL(sUrl);			
			if (url.getProtocol().toLowerCase().equals("https")) {
				System.out.println("OtherTrustedCertSig="+trustedCertSignatures);
				if(trustedCertSignatures.length()>0){
					installTrustAllTls();
				}else{
					System.out.println("TrustManager : USE DEFAULT TLS");
				}
				conn = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) conn).setHostnameVerifier(trustAllHostnameVerifier);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			
			if(conn != null){			    				
				conn.setConnectTimeout(timeoutMSec);
				conn.setUseCaches(false);
				
				conn.setReadTimeout(timeoutMSec);
				// setDoOutput must be set before getOutputStream; the body is written and closed
				// before getResponseCode reads the reply.
				conn.setDoOutput(true);
				conn.setDoInput(true);

				conn.setRequestMethod("POST");

			    if(propContentType==null)	
			    {propContentType="application/x-www-form-urlencoded";}
				conn.setRequestProperty("Content-Type", propContentType);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setAllowUserInteraction(false);
				
				try{
					    DataOutputStream ostream = new DataOutputStream (conn.getOutputStream());
					    ostream.write(data);
					    ostream.flush();
					    ostream.close();			    			
			    	
				int iResCode = conn.getResponseCode();
				if(iResCode==HttpURLConnection.HTTP_OK){
					try{
				    	int buffSize = 7500;		    	
				        InputStream istream = conn.getInputStream ();
					    byte[] buff = new byte[buffSize];
					    int readSize = 0;
					    while( (readSize=istream.read(buff, 0, buffSize))>0 ){
					    	bostream.write(buff,0,readSize);
					    }
					}catch(Exception e){
						System.out.println("Net..."+e);
						return null;
					}
					}				
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(conn != null) conn.disconnect();
		}			
		return bostream.toByteArray();
	}
	
	/**
	 * Builds a TLS context whose only trust manager is SignatureTrustManager and makes its socket
	 * factory the default for every later HttpsURLConnection in the process, not only this
	 * class's. A failure is only printed, leaving the previous default in place.
	 */
	private static void installTrustAllTls() {
		TrustManager[] trustAllCerts = new TrustManager[]{new SignatureTrustManager()};
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	/**
	 * Follows httpGet's flow but never returns null: an exception's text is returned as the body
	 * after the ERROR_CONN_EXCEPTION prefix, and a non-200 status yields an empty array.
	 */
	public static byte[] fetchBody(String sUrl,int timeoutSec){	
		if(timeoutSec<1 || timeoutSec>30){timeoutSec=8;}
		int timeoutMSec  = timeoutSec * 1000;		
		ByteArrayOutputStream bostream = new ByteArrayOutputStream();
		HttpURLConnection conn = null;
		try{
			URL url = new URL(sUrl);
			if (url.getProtocol().toLowerCase().equals("https")) {
				System.out.println("OtherTrustedCertSig="+trustedCertSignatures);
				if(trustedCertSignatures.length()>0){
					installTrustAllTls();
				}else{
					System.out.println("TrustManager : USE DEFAULT TLS");
				}
				conn = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) conn).setHostnameVerifier(trustAllHostnameVerifier);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			
			if(conn != null){			
				conn.setConnectTimeout(timeoutMSec);
				conn.setReadTimeout(timeoutMSec);
				conn.setUseCaches(false);
				conn.getResponseCode();
				if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){					
					InputStream istream = conn.getInputStream();
					int buffSize = 7500;
					byte[] buff = new byte[buffSize];
					int readSize = 0;
					while( (readSize=istream.read(buff, 0, buffSize))>0 ){
						bostream.write(buff,0,readSize);						
					}
				}
			}else{				
				byte[] b = ("ERROR_CONN URL=["+sUrl+"]").getBytes();
				bostream.write(b,0,b.length);
			}							
		}catch(Exception e){
			e.printStackTrace();
			byte[] b = ("ERROR_CONN_EXCEPTION : "+e.toString()).getBytes();
			bostream.write(b,0,b.length);
		}finally{
			if(conn != null) conn.disconnect();
		}				
		return bostream.toByteArray();
	}		
}
