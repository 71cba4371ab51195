/*
 * Validates X.509 CRLs and certificates and keeps a per-issuer CRL cache on disk. checkCrlFolder
 * must succeed first, since verifyCrl will not store a CRL until the folder is confirmed.
 * verifyCrl parses a CRL, checks its dates, optionally checks its signature and writes it under a
 * file named from its issuer. verifyCert reads the file named from a certificate's issuer to check
 * revocation. The folder, its check flag, the issuer certificate path and the last error text are
 * static, so every instance shares them, while the error codes and strict flag belong to each
 * instance; failures set the inherited error code, string and debug info and return false.
 */
package com.aldetor.pki.crl;

import com.normerio.hsjpki.toolkit.HSJUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * CRL 검증 Cheker
 */
public class CrlChecker extends ValidatorBase {

	/**
	 * Codes passed to setErrorCode on failure: folder, OCSP, timeout and file problems, then CRL,
	 * certificate and chain or signature problems. They are public and not final, so a caller can
	 * change them on one instance.
	 */
	public int folderErrorCode = 1;
	public int ocspErrorCode = 2;
	public int timeoutErrorCode = 3;
	public int fileErrorCode = 4;
	
	public int crlErrorCode = 11;
	public int certErrorCode = 12;
	
	public int chainErrorCode = 13;

	/**
	 * Each verifyOcspWithTimeout call overwrites this value, and it keeps the last clamped value
	 * between calls.
	 */
	private int timeoutMillis = 3000;
	
	/**
	 * Read only in verifyCert, when no CRL file exists for the certificate's issuer: true makes
	 * that case a crlErrorCode failure, false lets it pass.
	 */
	private boolean strict = false; 

	
	/**
	 * Test Main 
	 */
	public static void main(String[] args) 
	{
		
		CrlChecker validator = new CrlChecker();
		
		// On the second pass checkCrlFolder returns at once, because the static success flag is
		// already set by the first pass.
		for (int idx=0; idx<2; idx++) 
		{
			System.out.println(String.format("%s:%02d", "IDX", (idx + 1)));

			if (!validator.checkCrlFolder("./data/crl")) {
				System.out.println("CODE:" + validator.getErrorCode() + "\nDESC:[" + validator.getErrorString() + "]\n" +
						"DEBUG:[" + validator.getDebugInfo() + "]\n");
				return;
			}
			
			if (!validator.verifyOcspWithTimeout("./data/ocsp_cert/e_c.der", "./data/ocsp_cert/e_k.key", "KEY_PASSWORD", 3000)){
				System.out.println("CODE:" + validator.getErrorCode() + "\nDESC:[" + validator.getErrorString() + "]\n" +
						"DEBUG:[" + validator.getDebugInfo() + "]\n");
				return;
			}
			
			
			if (!validator.verifyCertFile("./data/ocsp_test_cert/sample.der")){
				System.out.println("CODE:" + validator.getErrorCode() + "\nDESC:[" + validator.getErrorString() + "]\n" +
						"DEBUG:[" + validator.getDebugInfo() + "]\n");
				return;
			}
		}

		
		System.out.println("OK");
	}
	
	
	public void setStrict(boolean strict) {
		this.strict = strict;
	}

	/**
	 * CRL 발급자(중간 CA) 인증서 파일 위치. 설정되어 있으면 verifyCrl이 그 발급자의 CRL 서명을 검증한다.
	 */
	public void setIntermediateCert(String certPath) {
		// Stored in a static field, so it applies to every instance, and verifyCrl reads the file
		// again on each call.
		intermediateCert = certPath;
	}


	/**
	 * OCSP 검증. 이 구현은 항상 false를 리턴한다.
	 */
	public boolean verifyOcsp(String ocspUrl, String serverInfo, String serverCert) {
		return false;
	}

	/**
	 * 대기시간(timeoutMillis)을 3,000~60,000 사이로 맞춘 뒤 verifyOcsp를 호출한다.
	 * 3,000 미만은 3,000으로, 60,000 초과는 60,000으로 인식.
	 */
	public boolean verifyOcspWithTimeout(String ocspUrl, String serverInfo, String serverCert, int timeoutMillis) {
		// The clamped value stays in the field after the call; the result is whatever verifyOcsp
		// returns.
		this.timeoutMillis = timeoutMillis;
		
		if (this.timeoutMillis < 3000)
			this.timeoutMillis = 3000; 
		
		if (this.timeoutMillis > (60 * 1000))
			this.timeoutMillis = 60000;
		
		return verifyOcsp(ocspUrl,serverInfo,serverCert);
	}
	
	
	/**
	 * CRL DER 바이트를 검증한다: 유효 기간(thisUpdate~nextUpdate), 그리고 발급자 인증서(intermediateCert)가
	 * 있으면 서명. 통과한 CRL은 checkCrlFolder가 확인한 폴더에 발급자별로 저장한다(verifyCert가 읽는다).
	 */
	
	public boolean verifyCrl(byte[] derSource){
		X509CRL crl;
		try {
			crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(derSource));
		} catch (Exception e) {
			return fail(crlErrorCode, "CRL \ud615\uc2dd \uc624\ub958\uc785\ub2c8\ub2e4.", e.toString());
		}
		Date now = new Date();
		// A CRL is rejected if it is not yet in force or already past nextUpdate; when nextUpdate
		// is absent only thisUpdate is checked, so the CRL never expires here.
		if (crl.getThisUpdate().after(now) || (crl.getNextUpdate() != null && crl.getNextUpdate().before(now))) {
			return fail(crlErrorCode, "CRL \uc720\ud6a8 \uae30\uac04 \uc624\ub958\uc785\ub2c8\ub2e4.", "thisUpdate=" + crl.getThisUpdate() + ", nextUpdate=" + crl.getNextUpdate());
		}
		try {
			// The signature is verified only when an issuer path is set and that certificate's
			// subject equals the CRL issuer, otherwise this step passes; a read or parse failure
			// of the issuer file and a bad signature all give chainErrorCode.
			X509Certificate issuer = intermediateCert == null ? null : (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(HSJUtil.readFile(intermediateCert)));
			if (issuer != null && issuer.getSubjectX500Principal().equals(crl.getIssuerX500Principal())) {
				crl.verify(issuer.getPublicKey());
			}
		} catch (Exception e) {
			return fail(chainErrorCode, "CRL \uc11c\uba85 \uac80\uc99d \uc624\ub958\uc785\ub2c8\ub2e4.", e.toString());
		}
		// The folder check comes after parsing and signature checks, so a malformed or badly
		// signed CRL reports its own error even before the folder is set up.
		if (!crlFolderOk) {
			return fail(folderErrorCode, "CRL FOLDER \ud655\uc778(checkCrlFolder)\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.", "crlFolder=" + crlFolder);
		}
		// The name is the same one verifyCert builds from a certificate's issuer, which is how the
		// stored CRL is found again.
		String crlPath = crlPath(crl.getIssuerX500Principal());
		try {
			// A false return is turned into an exception so both kinds of write failure report
			// fileErrorCode with the target path.
			if (!HSJUtil.writeFile(derSource, crlPath, false)) {
				throw new IOException("writeFile failed");
			}
		} catch (Exception e) {
			return fail(fileErrorCode, "\ud30c\uc77c \uc4f0\uae30 \uc624\ub958 : " + crlPath, e.toString());
		}
		return true;
	}
	
	
	/**
	 * CRL 폴더 쓰기 검사 통과 여부
	 */
	private static boolean crlFolderOk = false;
	
	private static String lastError = null;
	
	private static String basePath = null;
	
	private static String crlFolder = null;
	
	private static String intermediateCert = null;
	
	private static boolean fallback;

	
	/** 
	 * CRL 폴더에 테스트 파일을 쓰고 다시 읽어 쓰기 권한을 확인한다.
	 * 한 번 성공하면 이후 호출은 바로 true를 리턴한다.
	 */
	public boolean checkCrlFolder(final String folder) {
		// Once one call has succeeded, any later call returns true without touching the disk, even
		// for a different folder, and crlFolder keeps the first path.
		if (crlFolderOk) {
			return true;
		}

		try {
			HSJUtil.writeFile("1234".getBytes(), folder + "/crl_folder_write_test.txt", false);
			byte[] fileData = HSJUtil.readFile(folder + "/crl_folder_write_test.txt");
			// Leaving abcd in the file means a later run whose first write silently fails reads
			// abcd rather than a leftover 1234, and so fails the comparison.
			HSJUtil.writeFile("abcd".getBytes(), folder + "/crl_folder_write_test.txt", false);
			if (!"1234".equals(new String(fileData))) {
				setErrorString("CRL FOLDER \uc124\uc815 \uc624\ub958 \ub610\ub294 \uc4f0\uae30 \uad8c\ud55c \uc624\ub958\uc785\ub2c8\ub2e4.");
				setErrorCode(folderErrorCode);
				setDebugInfo(getErrorString());
				return false;
			}
			crlFolder = folder;
			crlFolderOk = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			setErrorString("CRL FOLDER \uc124\uc815 \uc624\ub958 \ub610\ub294 \uc4f0\uae30 \uad8c\ud55c \uc624\ub958\uc785\ub2c8\ub2e4.(exception)");
			setErrorCode(folderErrorCode);
			setDebugInfo(e.toString());
			return false;			
		}
	}
	/**
	 * 주어진 경로의 CRL 파일을 읽어 verifyCrl로 검증한다.
	 * 파일 읽기 오류시 false를 리턴한다.
	 */
	
	public boolean verifyCrlFile(String crlPath){
		try {
			// Only exceptions from reading reach the catch; verifyCrl reports its own failures by
			// returning false with its own code already set.
			return verifyCrl(HSJUtil.readFile(crlPath));
		} catch (Exception e) {
			e.printStackTrace();
			setErrorString("\ud30c\uc77c \uc77d\uae30 \uc624\ub958 : " + crlPath);
			setErrorCode(fileErrorCode);
			setDebugInfo(e.toString());
			return false;
		}
	}

	/**
	 * 인증서 DER 바이트를 검증한다: 유효 기간, 그리고 verifyCrl이 저장한 발급자 CRL에서의 폐기 여부.
	 * 발급자의 CRL이 없으면 strict일 때 false(crlErrorCode), 아니면 true를 리턴한다.
	 */
	public boolean verifyCert(byte[] certData)
	{
		X509Certificate cert;
		try {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certData));
			// A parse error and a certificate outside its validity dates both give certErrorCode.
			cert.checkValidity();
		} catch (Exception e) {
			return fail(certErrorCode, "\uc778\uc99d\uc11c \ud615\uc2dd \ub610\ub294 \uc720\ud6a8 \uae30\uac04 \uc624\ub958\uc785\ub2c8\ub2e4.", e.toString());
		}
		// Looks up the CRL that verifyCrl stored for this issuer, using the same hash-based file
		// name.
		String crlPath = crlPath(cert.getIssuerX500Principal());
		try {
			byte[] crlData = HSJUtil.readFile(crlPath);
			// When the file is absent and strict is set, the static lastError from the most recent
			// failure on any instance is appended to the debug text.
			if (crlData == null) {
				if (strict) {
					return fail(crlErrorCode, "\ubc1c\uae09\uc790\uc758 CRL\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", crlPath + (lastError == null ? "" : " / " + lastError));
				}
				return true;
			}
			X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(crlData));
			// A listed certificate fails with certErrorCode and the matching CRL entry's text as
			// debug info.
			if (crl.isRevoked(cert)) {
				return fail(certErrorCode, "\ud3d0\uae30\ub41c \uc778\uc99d\uc11c\uc785\ub2c8\ub2e4.", crl.getRevokedCertificate(cert).toString());
			}
			return true;
		} catch (Exception e) {
			return fail(crlErrorCode, "CRL \uc77d\uae30 \uc624\ub958 : " + crlPath, e.toString());
		}
	}

	/**
	 * 주어진 경로의 인증서 파일을 읽어 verifyCert로 검증한다.
	 * 파일 읽기 오류시 false를 리턴한다.
	 * 
	 * 	* certPath : 인증서 파일 위치(상대, 절대)
	 */
	public boolean verifyCertFile(String certPath){
		try {
			return verifyCert(HSJUtil.readFile(certPath));
		} catch (Exception e) {
			e.printStackTrace();
			setErrorString("\ud30c\uc77c \uc77d\uae30 \uc624\ub958 : " + certPath);
			setErrorCode(fileErrorCode);
			setDebugInfo(e.toString());
			return false;
		}
	}

	/**
	 * 발급자별 CRL 파일 위치(checkCrlFolder가 확인한 폴더).
	 */
	private static String crlPath(X500Principal issuer) {
		// Integer.toHexString prints the hash unsigned, e.g. a hash of 255 gives crlFolder/ff.crl
		// and a hash of -1 gives crlFolder/ffffffff.crl.
		return crlFolder + "/" + Integer.toHexString(issuer.hashCode()) + ".crl";
	}

	/**
	 * 오류 코드, 문자열, 디버그 정보를 설정하고(lastError에도 남긴다) false를 리턴한다.
	 */
	private boolean fail(int code, String error, String debug) {
		// The error text is also copied into the static lastError, which verifyCert's strict
		// branch reads; returning false lets callers write return fail(...).
		setErrorString(error);
		setErrorCode(code);
		setDebugInfo(debug);
		lastError = error;
		return false;
	}
}
