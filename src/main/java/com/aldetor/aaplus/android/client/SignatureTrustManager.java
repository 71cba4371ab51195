/*
 * Accepts a server's TLS chain only when one of its certificates matches a certificate registered
 * with TrustedHttpClient. Along the way it checks that each certificate is signed by the next
 * one's key. The walk starts at index 0 and returns at the first match; otherwise it throws a
 * CertificateException carrying the collected subject and signature lines.
 */
package com.aldetor.aaplus.android.client;

import com.normerio.hsjpki.toolkit.HSJUtil;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class SignatureTrustManager  implements X509TrustManager {
	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
		System.out.println("neolook_tls checkClientTrusted()");
	}
	@Override
	public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
		StringBuffer dnInfo = new StringBuffer();
		
		for (int i = 0; i < x509Certificates.length; i++) {				
			if (i > 0) {
				try {
					// A failed link stops the walk, so certificates beyond it can never be
					// matched.
					x509Certificates[i - 1].verify(x509Certificates[i].getPublicKey());
				} catch (Exception e) {
					dnInfo.append("BROKEN CHAIN AT INDEX="+i);
					dnInfo.append("\n");
					break;
				}
			}
			try {							
				String serverSig = HSJUtil.bin2str(x509Certificates[i].getSignature());
				String dn = x509Certificates[i].getSubjectX500Principal().getName();
				System.out.println("checkServerTrusted() DN="+dn+" SIG="+HSJUtil.bin2str(x509Certificates[i].getSignature()));
				// A match needs the signature string inside the comma-joined list and also an
				// equal certificate in trustedCerts.
				if(TrustedHttpClient.trustedCertSignatures.indexOf(serverSig)>-1
						&& TrustedHttpClient.trustedCerts.contains(x509Certificates[i])){
					System.out.println("checkServerTrusted() OK");
					return;
				}
				dnInfo.append("NOT FOUNDED DN="+dn+" SIG="+HSJUtil.bin2str(x509Certificates[i].getSignature()));
				dnInfo.append("\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String certInfo = "checkServerTrusted()\n"+dnInfo.toString();
		System.out.println(certInfo);
		throw new CertificateException(certInfo);				
	}
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
