/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body as
 * bytes, adding extra trust for registered certificates on HTTPS. addTrustedCert parses an X.509
 * certificate and appends its HSJUtil.bin2str encoding to the shared comma-separated list
 * otherTrustedCertSig. On an https URL with a non-empty list, each request first calls
 * installTrustedCertTls, which replaces the JVM-wide default SSL socket factory with one whose
 * trust manager accepts a listed server certificate and otherwise defers to the platform default.
 * Each HTTPS connection also gets a hostname verifier that accepts a host whose leaf certificate
 * is listed. Both request methods return null on an exception, and an empty array when the status
 * is not 200.
 */
package com.normerio.network;

import com.normerio.hsjpki.toolkit.HSJUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP/HTTPS 클라이언트 모듈.
 * - addTrustedCert로 등록된 인증서와 일치하는 인증서는 추가 신뢰한다.
 */
public class HttpsClient
{ 
	// 기본 호스트 이름 검사에 실패한 경우에만 호출된다.
	static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		// Looks only at the first certificate of the peer chain, which is the server's own
		// certificate, and accepts the host when its encoding is in the list; an unreadable
		// session returns false.
		public boolean verify(String hostname, SSLSession session) {
			try {
				Certificate[] chain= session.getPeerCertificates();
				return chain.length > 0 && chain[0] instanceof X509Certificate
						&& isTrustedCert((X509Certificate) chain[0]);
			}
			catch(Exception e) {
				return false;
			}
		}
	};
	/**
	 * Holds each registered certificate's full DER encoding, not its signature, in bin2str form,
	 * with a comma after each entry. Every addTrustedCert call appends to it, so registering the
	 * same certificate twice just repeats an entry.
	 */
	static String otherTrustedCertSig= "";

	/**
	 * The string is turned into bytes with the platform charset and parsed by CertificateFactory.
	 * The append comes after every step that can throw, so a certificate that fails to parse
	 * leaves the list unchanged and only prints the stack trace.
	 */
	static public void addTrustedCert(String cert)
	{
		ByteArrayInputStream bais= new ByteArrayInputStream(cert.getBytes());
		try {
			CertificateFactory cf= CertificateFactory.getInstance("X.509");
			X509Certificate x509= (X509Certificate) cf.generateCertificate(bais);
			String alias= x509.getSubjectX500Principal().getName();
			String sign= HSJUtil.bin2str(x509.getSignature());
			String encoded= HSJUtil.bin2str(x509.getEncoded());
			System.out.println("SIG="+sign);
			System.out.println("AddTrustCert alias="+alias);
			// split(",") drops the trailing empty piece, so "X,Y," splits into X and Y for
			// isTrustedCert.
			otherTrustedCertSig+=encoded;
			otherTrustedCertSig+=",";
			System.out.println("OtherTrustedCertSig="+otherTrustedCertSig);
			System.out.println("");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
    static public void runDemo(String[] args) {
    
    	byte[] result = httpGet("https://localhost:8443/JavaScriptE2E2.0/index.jsp",2);
    	System.out.println("GET:["+new String(result)+"]");
	}
    
	/**
	 * Http Get을 사용하여 정보를 가져온다.
	 * Timeout이 설정된다.
	 * @param URL 서비스의 URL
	 * @param timeout 타임아웃(초), 1보다 작거나 30을 넘으면 8초로 설정된다.
	 * @return 결과 바이트 반환, 오류 시 null
	 */
    public static byte[] httpGet(String URL, int timeout)
    {
		URL url = null;
		HttpURLConnection conn = null;
		
		/*
		 * setting timeout.
		 */
		if (timeout < 1 || timeout > 30) timeout = 8;
		// The timeout is given in seconds and normalised first. For example, 0 or 45 becomes 8,
		// which then becomes 8000 ms and is used as both the connect and the read timeout.
		timeout *= 1000;

		/*
		 * get data
		 */
    	ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
		try{
			url = new URL(URL);

			// The protocol is lower-cased, so "HTTPS" also takes this branch. The trust setup must
			// run before openConnection, because an HttpsURLConnection picks up the default socket
			// factory when it is created.
			if (url.getProtocol().toLowerCase().equals("https")) {
				System.out.println("OtherTrustedCertSig="+otherTrustedCertSig);
				if(otherTrustedCertSig.length()>0) installTrustedCertTls();
				else System.out.println("TrustManager : USE DEFAULT TLS");
				
				conn = (HttpsURLConnection)url.openConnection();
				((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
			}
			else
				conn = (HttpURLConnection)url.openConnection();
			
			if (conn != null) {
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setUseCaches(false);
    			// getResponseCode sends the request and waits for the status line.
    			conn.getResponseCode();
				// Only a 200 response body is read. Any other status leaves resultStream empty, so
				// the caller gets an empty array rather than null.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					
					/*
					 * Stream에서 읽어오기.
					 */
					InputStream input = conn.getInputStream();

					/*
					 * 반복 읽어오기. 
					 */
					{
						int reading, size = 7500;
						byte[] rdDat = new byte[size];
							
		            	// Copies the body in 7500-byte chunks until read returns -1 at end of
		            	// stream.
		            	reading = input.read(rdDat, 0, size);
						while (reading >= 1) {
		            		resultStream.write(rdDat, 0, reading);
			            	reading = input.read(rdDat, 0, size);
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			// Runs on the null-returning error paths too, so the connection is always released.
			if (conn != null) conn.disconnect();
		}
		
		return resultStream.toByteArray();
    }

	/**
	 * Http Post을 사용하여 정보를 보낸다.
	 * Timeout을 설정한다.
	 * @param URL 서비스의 URL
	 * @param params 전송할 메세지. byte[]
	 * @param contentType 컨텐트 타입, null이면 "application/x-www-form-urlencoded"로 간다.
	 * @param timeout 타임아웃(초). 30초를 넘거나 0이거나 음수일경우 8초로 지정된다.
	 * @return 응답값 반환, 연결 설정 오류 시 null
	 */
	public static byte[] httpPost(String URL, byte[] params, String contentType,int timeout)
	{
		URL url = null;
		HttpURLConnection conn = null;

		/*
		 * setting timeout.
		 */
		if (timeout < 1 || timeout > 30) timeout = 8;
		timeout *= 1000;

   		ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
		try{
			url = new URL(URL);
			if (url.getProtocol().toLowerCase().equals("https")) {
				System.out.println("OtherTrustedCertSig="+otherTrustedCertSig);
				if(otherTrustedCertSig.length()>0) installTrustedCertTls();
				else System.out.println("TrustManager : USE DEFAULT TLS");
				
				conn = (HttpsURLConnection)url.openConnection();
				
				((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
			}
			else
				conn = (HttpURLConnection)url.openConnection();

			if (conn != null) {

				/*
				 * set post data information.
				 */
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setUseCaches(false);
				// Output must be enabled before getOutputStream is called; the method and headers
				// must also be set before that call, because it opens the connection.
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty(
						"Content-Type", 
						(contentType == null) ?
								"application/x-www-form-urlencoded" :
									contentType);
				conn.setRequestProperty(
						"Connection", 
						"Keep-Alive");
				conn.setAllowUserInteraction(false);

				/*
				 * send data.
				 */
				try {
					// params is written unchanged. A null params throws here and is caught below,
					// giving a null result.
					DataOutputStream dos = new DataOutputStream(
									conn.getOutputStream());
					dos.write(params);
					dos.flush();
					dos.close();
					
					// As in httpGet, a non-200 status returns an empty array.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						try {
							/*
							 * Stream에서 읽어오기.
							 */
							InputStream input = conn.getInputStream();
			
							/*
							 * 반복 읽어오기. 
							 */
							{
								int reading, size = 7500;
								byte[] rdDat = new byte[size];
									
				            	reading = input.read(rdDat, 0, size);
								while (reading >= 1) {
				            		resultStream.write(rdDat, 0, reading);
					            	reading = input.read(rdDat, 0, size);
								}
							}
						}
						catch (Exception e) {
							// A failure while reading the body prints only a short message and
							// returns null.
							System.out.println("Net..." + e);
							return null;
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			if (conn != null) conn.disconnect();
		}

		return resultStream.toByteArray();
	}

	/**
	 * 인증서가 addTrustedCert로 등록된 목록에 있는지 확인한다.
	 */
	private static boolean isTrustedCert(X509Certificate cert)
	{
		try {
			String encoded= HSJUtil.bin2str(cert.getEncoded());
			// Needs an exact match of the whole encoded certificate against one list entry; if the
			// certificate cannot be encoded, it counts as not trusted.
			return Arrays.asList(otherTrustedCertSig.split(",")).contains(encoded);
		}
		catch(Exception e) {
			return false;
		}
	}

	private static void installTrustedCertTls()
	{
		// Client checks go straight to the platform default. A server chain whose leaf certificate
		// is registered is accepted without further chain validation, and any other chain gets the
		// default check.
		TrustManager[] trustedCerts= new TrustManager[] { new X509TrustManager() {
			private X509TrustManager defaultManager() throws CertificateException {
				try {
					// A fresh default trust manager is built on each check, from the JVM's default
					// trust store, because init is given a null KeyStore.
					TrustManagerFactory tmf= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);
					for (TrustManager tm : tmf.getTrustManagers()) {
						if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
					}
				}
				catch(Exception e) {
					throw new CertificateException(e);
				}
				throw new CertificateException("default X509TrustManager not found");
			}

			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				defaultManager().checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				// 등록된 인증서와 일치하면 신뢰하고, 그 외에는 기본 검증을 따른다.
				if (chain != null && chain.length > 0 && isTrustedCert(chain[0])) return;
				defaultManager().checkServerTrusted(chain, authType);
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} };
		SSLContext sc;
		try {
			sc= SSLContext.getInstance("TLS");
			// With null key managers the context presents no client certificate.
			sc.init(null, trustedCerts, new SecureRandom());
			// This changes the default for every later HttpsURLConnection in the JVM, not just
			// this client. If setup fails, the earlier default stays in place.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
