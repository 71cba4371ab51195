package com.aldetor.aaplus.android.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		// Hostname checks are skipped only while servers are pinned by certificate signature
		if (TrustedHttpClient.trustedCertSignatures.length() > 0) {
			return true;
		}
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
	}
}
