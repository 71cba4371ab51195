/*
 * Moves a signing certificate and key pair, plus an optional second certificate and key pair,
 * between a local store and a roaming server over HTTP or HTTPS. Callers set it up with
 * initToPhoneData and initToPhonePath, or with initToPCData and initToPCPath. They then call
 * processRoamingToPhone or processRoamingToPC, which clamp the retry count and run downloadToPhone
 * or uploadToPc. Both flows build request blocks with MakeRoamingMessage, send them through
 * postToServer and parse the decoded reply; upload frames the material with four-digit length
 * prefixes in buildRequest, and download splits it back with splitKeyMaterial. Results are integer
 * codes, with a readable reason left in errorString, which each flow clears on entry.
 */
package com.aldetor.app.security;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.common.util.LibraryInitializer;
import com.normerio.hsjpki.common.util.SubjectAltNameVerifier;
import com.normerio.hsjpki.process.o;
import com.normerio.hsjpki.toolkit.HSJUtil;
import com.normerio.network.HttpsClient;

/*
 *	V3 user service class
 */
public class RoamingClientServiceV3 {
	
	/**
	 * Half of this value, 4, is the width of each decimal length prefix that splitKeyMaterial
	 * reads.
	 */
	public final static int DEFAULT_BUFFER_LENGTH           = 8;

	/**
	 * Starting value only; processRoamingToPC and processRoamingToPhone overwrite it with a value
	 * clamped to 1..30.
	 */
	public final static int DEFAULT_RETRY_COUNT				= 10;

	/**
	 * Returned whenever postToServer gives null: no reply, a reply with neither an OK:{ nor an
	 * ER:{ marker, a server ER:{ reply, or an OK payload that failed conversion.
	 */
	public final static int ERROR_NO_RESPONSE				= 4;

	public final static int ERROR_INPUT_NOT_SET				= 1;
	/**
	 * Returned for a nonzero download parse result and for key material that splitKeyMaterial
	 * could not recover.
	 */
	public final static int ERROR_RECV_PARSE_FAILED			= 99;
	public final static int ERROR_RECV_PARSE_EXCEPTION		= 5;
	public final static int ERROR_UPLOAD_FAILED				= 7;

	public final static int ERROR_SERVER_INIT				= 2;
	public final static int ERROR_MESSAGE_BUILD				= 3;

	public final static int ERROR_CERT_VERIFY				= 11;

	public final static int ERROR_SERVER_RESPONSE			= 9;

	//---------------------------------------------------------------------
	// Fields
	//---------------------------------------------------------------------
	private String          host                            = null;
	/**
	 * Any negative port counts as unset, and both flows reject it before sending.
	 */
	private int             port                            = -1;
	private boolean         useHttps                        = false;
	
	/**
	 * Both init methods reset this to null, and the flows use accessCode in its place whenever it
	 * is null or empty.
	 */
	private String          alternateId                     = null;
	private String          accessCode                      = null;
	
	private byte[]          signPrivateKey                  = null;
	private byte[]          signCertificate                 = null;
	
	/**
	 * The second pair is optional: initToPCData checks its key only when present, buildRequest
	 * leaves it out when null, and splitKeyMaterial fills it only when enough bytes follow the
	 * signing entry.
	 */
	private byte[]          kmPrivateKey                    = null;
	private byte[]          kmCertificate                   = null;

	private String          phoneDownloadPath               = "";
	
	private String          uploadStep1Path                 = "";
	private String          uploadStep2Path                 = "";

	/**
	 * Set by failure paths in the flows and in postToServer, and reset to empty at the start of
	 * each flow.
	 */
	private String          errorString                     = "";

	private int             retryCount                      = DEFAULT_RETRY_COUNT;
	
	
	static {
		// Runs once when the class loads, before any instance is built or main runs.
		LibraryInitializer.initialize();
	}

	//---------------------------------------------------------------------
	// Constructors
	//---------------------------------------------------------------------
	public  RoamingClientServiceV3() {
	}
	
	//---------------------------------------------------------------------
	// Public Methods
	//---------------------------------------------------------------------
	public String getErrorString() {
		return errorString;
	}
	
	/**
	 * All four getters return the stored arrays themselves, so a caller's changes to them are seen
	 * by later uploads.
	 */
	public byte[] getKMCertificate() {
		return kmCertificate;
	}
	
	public byte[] getKMPrivateKey() {
		return kmPrivateKey;
	}
	
	public byte[] getSignCertificate() {
		return signCertificate;
	}
	
	public byte[] getSignPrivateKey() {
		return signPrivateKey;
	}
	
	/**
	 * Stores connection data and key material, then checks the signing key against the password
	 * and identifier. Returns 0 on success, 1 if the call at the start throws, 2 if it yields
	 * null, 3 if the verifier rejects or throws, and 4 if the km-key call throws. The literals 3
	 * and 4 equal ERROR_MESSAGE_BUILD and ERROR_NO_RESPONSE in value, and runPcDemo reads them by
	 * number. The fields are stored before any check, so they stay set even when an error code
	 * comes back.
	 */
	public int initToPCData(String host, 
                            int port, 
                            boolean useHttps,
                            String identifier, 
                            String accessCode, 
                            byte[] sigCert, 
                            byte[] sigKey, 
                            byte[] encCert, 
                            byte[] encKey, 
                            String password) 
    {
		this.host = host;
		this.port = port;		
		this.useHttps = useHttps;
		
		alternateId = null;
		this.accessCode = accessCode;
		
		signCertificate = sigCert;
		signPrivateKey = sigKey;

		kmCertificate = encCert;
		kmPrivateKey = encKey;
		
		byte[] r_key = null;
	
		try {
			r_key = o.a(sigKey, password);
		} catch (Exception ex) {
			ex.printStackTrace();
			return ERROR_INPUT_NOT_SET;
		}

		if (r_key == null) {
			return ERROR_SERVER_INIT;
		}

		SubjectAltNameVerifier verifier = new SubjectAltNameVerifier();
		boolean result;
		
		try {		
			// identifier.getBytes() uses the platform default charset; a null identifier throws
			// here and yields 3.
			result = verifier.verifyAgainstCertificate(identifier.getBytes(), r_key, signCertificate);
			if (result == false)
			    return 3;			
		} catch (Exception ex) {
			ex.printStackTrace();
			return 3;
		}
		
		// Only a km key that is present is checked, with the same password as the signing key.
		if (kmPrivateKey != null) {
			try {
				o.if_(kmPrivateKey, password);
			} catch (Exception ex) {
				ex.printStackTrace();
				return 4;
			}
		}

		return 0;
	}
	
	public void initToPCPath(String sendInitPath, String processPath) {
		uploadStep1Path = sendInitPath;
		uploadStep2Path = processPath;
	}
	
	/**
	 * Sets only what the download needs; the key fields keep their old values until
	 * splitKeyMaterial clears them.
	 */
	public void initToPhoneData(String host, int port, boolean useHttps, String accessCode) {
		this.host = host; 
		this.port = port; 		
		this.useHttps = useHttps;
	
		this.alternateId = null;
		this.accessCode = accessCode;
	}
	
	public void initToPhonePath(String processPath) {
		this.phoneDownloadPath = processPath;
	}

	public int processRoamingToPC(int retryCount) {
		
		// Clamps to 1..30: 0 becomes 1, 45 becomes 30, and 5 stays 5.
		if (retryCount < 1)
			this.retryCount = 1;
		else if (retryCount > 30)
			this.retryCount = 30;
		else
			this.retryCount = retryCount;

		return uploadToPc();
	}

	public int processRoamingToPhone(int retryCount) {
		
		if (retryCount < 1)
			this.retryCount = 1;
		else if (retryCount > 30)
			this.retryCount = 30;
		else
			this.retryCount = retryCount;
		
		return downloadToPhone();
	}
	
	
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
	
	public void setKMCertificate(byte[] kmCertificate) {
		this.kmCertificate = kmCertificate;
	}
	
	public void setKMPrivateKey(byte[] kmPrivateKey) {
		this.kmPrivateKey = kmPrivateKey;
	}
	
	public void setSignCertificate(byte[] signCertificate) {
		this.signCertificate = signCertificate;
	}
	
	public void setSignPrivateKey(byte[] signPrivateKey) {
		this.signPrivateKey = signPrivateKey;
	}
	
	
	//---------------------------------------------------------------------
	// Internal Methods
	//---------------------------------------------------------------------
	private int downloadToPhone() {

		// Cleared so that a success leaves no reason behind from an earlier call.
		errorString = "";
	
		String    strMsg = "";

		// Paths are not checked here; an empty download path posts to the bare host:port URL.
		if (host == null || port < 0 || accessCode == null) {
			strMsg = "Input value setting error.";
			errorString = strMsg;

			return ERROR_INPUT_NOT_SET;
		}

		byte[] msgBlock;

		MakeRoamingMessage msgMaker = new MakeRoamingMessage();

		try {
			// An empty alternateId counts the same as a null one.
			String code = (alternateId != null && alternateId.length()>=1) ? alternateId : accessCode;
			
			msgBlock = msgMaker.makeDownloadInit(code);

			if (msgBlock == null) {
				errorString = "DownloadInt message is null";
				return ERROR_MESSAGE_BUILD;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorString = "makeDownloadInit exception";			
			System.out.println("makeDownloadInit exception:"+e.toString());
			return ERROR_MESSAGE_BUILD;
		}

		// Every null result already has its reason in errorString, set by postToServer.
		byte[] recvData = postToServer(phoneDownloadPath, msgBlock);
		
		if (recvData == null) {
			return ERROR_NO_RESPONSE;
		}

		int result;
		
		try {
			// The reply is parsed with the access code bytes even when alternateId was used to
			// build the request.
			result = msgMaker.parseResponseDownload(recvData, accessCode.getBytes());

			if (result != 0) {
				errorString = "Recv data parsing error("+result+"):"+msgMaker.getErrorMsg();
				return ERROR_RECV_PARSE_FAILED;
			}
 
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("parseResponaseDownload exception:"+e.toString());
			errorString = "Recv data parsing exception:"+msgMaker.getErrorMsg();

			return ERROR_RECV_PARSE_EXCEPTION;
		}
		

		byte[] sigCert = msgMaker.getCert();
		byte[] sigPri = msgMaker.getKey();

		// Each blob holds a signing entry and an optional km entry, each behind a length prefix;
		// splitting replaces all four fields.
		splitKeyMaterial(sigCert, sigPri);

		if (signCertificate == null || signPrivateKey == null) {
			errorString = "Recv key material parsing error";
			return ERROR_RECV_PARSE_FAILED;
		}
	    
		// result is 0 here, since any other value returned earlier.
		return  result;
	}

	private byte[] postToServer(String path, byte[] msgBlock) {
		StringBuilder urlBuf = new StringBuilder();
		urlBuf.append(useHttps ? "https://" : "http://").append(host).append(":").append(port).append(path);


		String httpUrlAddr = urlBuf.toString();
		String encData;
		
		try {
			// If encoding throws, a fixed marker text is sent in place of the data.
			encData = "param=" + HSJUtil.bin2str(msgBlock);
		} catch (Exception e) {
			e.printStackTrace();
			encData = "param=" + "EXCEPTION";
		}

		byte[] retBuf = null;
		
		System.out.println("ROAMING addr:["+httpUrlAddr+"]");
		
		retBuf = HttpsClient.httpPost(httpUrlAddr, encData.getBytes(), null, 5);
		
		// A null reply becomes an empty string, which matches neither marker.
		String datastring = retBuf == null ? "" : new String(retBuf);
		int okint = datastring.indexOf("OK:{");
		int erint = datastring.indexOf("ER:{");
		
		if (okint < 0 && erint < 0) {
			// Line breaks are removed so the raw reply follows the fixed message on one line.
			datastring = datastring.replaceAll("((\r\n|\r|\n))", "");

			errorString = "\uc218\uc2e0 \ub370\uc774\ud130 \uc624\ub958\uc785\ub2c8\ub2e4.\r\n"+datastring;
			return null;
		}
		
		
		// An ER marker wins when both markers appear.
		if (erint > -1) {
			String extstring = datastring.substring(erint + 4);
			// without a closing brace the rest of the response is taken
			int endPos = extstring.indexOf("}");
			extstring = extstring.substring(0, endPos < 1 ? extstring.length() : endPos);

			errorString = "\uc11c\ubc84\uac00 \ubcf4\ub0b8 \uc5d0\ub7ec\uba54\uc2dc\uc9c0\uc785\ub2c8\ub2e4."
					+ "(" + extstring + ")";
			retBuf = null;
			return retBuf;
		}
		
		
	    if (okint > -1) {
	    	// Takes the text after OK:{ up to the first closing brace: "xOK:{ABCD}" gives okint 1
	    	// and extstring "ABCD".
	    	String extstring = datastring.substring(okint + 4);
	    	int endPos = extstring.indexOf("}");
	    	extstring = extstring.substring(0, endPos < 1 ? extstring.length() : endPos);
	    	
	    	byte[] bindata = null;
	    	if (extstring != null)  {
	    		try {
					// On failure bindata stays null, so the caller sees no response, with the
					// conversion reason in errorString.
					bindata = HSJUtil.str2bin(extstring);
				} catch (Exception e) {
					e.printStackTrace();
					errorString = "Response data conversion error:" + e.toString();
				}
	    	}

	    	
	    	return bindata;
	    }

		return retBuf;
	}




	/**
	 * Joins each part behind its length written as four decimal digits, the layout
	 * splitKeyMaterial reads back. A null secondPart is left out, giving a single entry; firstPart
	 * must not be null.
	 */
	private byte[] buildRequest(byte[] firstPart, byte[] secondPart) {
        ByteArray barray = new ByteArray();
		
		String tmpstr =  "" + firstPart.length;
		String strbf = "";
		
		// Pads with zeros to four characters: a length of 987 gives "0987" followed by the 987
		// bytes.
		for (int i=0; i<(4 - tmpstr.length()); i++) {
			strbf += "0";
		}
		strbf += tmpstr;
		
		barray.add(strbf);
		barray.add(firstPart);

		if (secondPart != null) {			
			tmpstr =  "" + secondPart.length;
			strbf = "";
			
			for (int i=0; i<(4 - tmpstr.length()); i++) {
				strbf += "0";
			}
			strbf += tmpstr;
			
			barray.add(strbf);
			barray.add(secondPart);
		}
		
		return barray.getBuffer ();
	}
	
	/**
	 * Tries the download every five seconds, sleeping before each try. It stops at the first
	 * success, after writing the received certificates and keys both raw and as text.
	 */
	private void runPhoneDemo() {
		
		System.out.println("START");
		RoamingClientServiceV3 roamService = new RoamingClientServiceV3();
		
		roamService.initToPhoneData("172.16.53.1", 8080, false, "12341234");
		roamService.initToPhonePath("/MPKIPlus3.0/roamingsvc/download.jsp");
		
		int result = 0;		
		int count = 0;
		
		// count runs from 1 to 201, so at most 201 attempts are made.
		do {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}	
		
			++count;
			result =  roamService.processRoamingToPhone(5);
			
			if (result == 0) {
				byte[] btSignCert = roamService.getSignCertificate();
				byte[] btSignKey = roamService.getSignPrivateKey();
				byte[] btKMCert = roamService.getKMCertificate();
				byte[] btKMKey = roamService.getKMPrivateKey();

				try {
					
					System.out.println("btSignCert:"+btSignCert.length);
					System.out.println("btSignKey:"+btSignKey.length);
					
					HSJUtil.writeFile(btSignCert, "/Volumes/BK/temp/signCert.der", false );
					HSJUtil.writeFile(btSignKey, "/Volumes/BK/temp/signPri.key", false );
					
					HSJUtil.writeFile(HSJUtil.bin2str(btSignCert).getBytes(), "/Volumes/BK/temp/signCert.txt", false );
					HSJUtil.writeFile(HSJUtil.bin2str(btSignKey).getBytes(), "/Volumes/BK/temp/signPri.txt", false );
					
					// The km files are written only when a km certificate came back.
					if (btKMCert != null) {
					System.out.println("btKMCert:"+btKMCert.length);
					System.out.println("btKMKey:"+btKMKey.length);

					HSJUtil.writeFile(btKMCert, "/Volumes/BK/temp/kmCert.der", false );
					HSJUtil.writeFile(btKMKey, "/Volumes/BK/temp/kmPri.key", false );
					HSJUtil.writeFile(HSJUtil.bin2str(btKMCert).getBytes(), "/Volumes/BK/temp/kmCert.txt", false );
					HSJUtil.writeFile(HSJUtil.bin2str(btKMKey).getBytes(), "/Volumes/BK/temp/kmPri.txt", false );
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return;
			} else {
				System.out.println("try:"+count +":"+roamService.getErrorString());
			}
			
		} while (count <= 200);
		
	}

	/**
	 * Reads the stored material from files, checks it with initToPCData and uploads it when the
	 * result is not one of the codes 1 to 4. A read failure is only printed, leaving the arrays
	 * null for the check that follows.
	 */
	private void runPcDemo() {
		System.out.println("START");
		
		byte[] bSignCert = null;
		byte[] bSignKey = null;
		byte[] bEncCert = null;
		byte[] bEncKey = null;
		
		try {
			bSignCert = HSJUtil.readFile("/Volumes/BK/temp/signCert.der");
			bSignKey = HSJUtil.readFile("/Volumes/BK/temp/signPri.key");
			
			bEncCert = HSJUtil.readFile("/Volumes/BK/temp/kmCert.der");
			bEncKey = HSJUtil.readFile("/Volumes/BK/temp/kmPri.key");
		} catch (Exception e) {
			e.printStackTrace();
		}

		RoamingClientServiceV3 roamService = new RoamingClientServiceV3();
		
		// These settings are replaced by initToPCData, which stores the same host, port and access
		// code.
		roamService.initToPhoneData("172.16.53.1", 8080, false, "12341234");

		int result = roamService.initToPCData("172.16.53.1", 8080, false, "1234567890", "12341234", bSignCert, bSignKey, bEncCert, bEncKey, "12341234");
		
		
		if (result == 1) {
			System.out.println("SignCert. PASSWORD ERROR");
		} else if (result == 2) {
			System.out.println("SignCert. NO R_VALUE");
		} else if (result == 3) {
			System.out.println("SignCert. VID ERROR");
		} else if (result == 4) {
			System.out.println("KMCert. PASSWORD ERROR");
		} else {
			
			roamService.initToPCPath("/MPKIPlus3.0/roamingsvc/uploadstep1.jsp", "/MPKIPlus3.0/roamingsvc/uploadstep2.jsp");
			
			int ret = roamService.processRoamingToPC(5);
			
			if (ret != 0)
				System.out.println("ToPhone Error:"+roamService.getErrorString());
			else
				System.out.println("PUT OK");
			
		}
	}
	
	
	

	/**
	 * Runs the two-step upload: post an init message to uploadStep1Path, read the server
	 * certificate from the reply, post the framed certificates and keys built against that
	 * certificate to uploadStep2Path, then parse the final reply. Returns 0 only when every step
	 * passes; at the final parse, only an exception counts as failure.
	 */
	private int uploadToPc() {

		errorString = "";

		String    strMsg = "";


		if (host == null || port < 0 || accessCode == null) {
			strMsg = "Input value setting error.";
			errorString = strMsg;

			return ERROR_INPUT_NOT_SET;
		} else {

			// Size floors: a signing certificate under 1000 bytes or a key under 500 bytes is
			// rejected with code 1 before anything is sent.
			if (signCertificate.length < 1000) {
				strMsg = "Certificate data length is "+signCertificate.length;
				errorString = strMsg;

				return ERROR_INPUT_NOT_SET;
			}

			if (signPrivateKey.length < 500) {
				strMsg = "PrivateKey data length is "+signPrivateKey.length;
				errorString = strMsg;

				return ERROR_INPUT_NOT_SET;

			}
			
		}


		byte[] msgBlock;

		MakeRoamingMessage msgMaker = new MakeRoamingMessage();

		try {
			
			// The first argument is the identifier, and the second is always the access code.
			if (alternateId == null || alternateId.length()<1)
				msgBlock = msgMaker.makeUploadInit(accessCode, accessCode);
			else
				msgBlock = msgMaker.makeUploadInit(alternateId, accessCode);
			
			if (msgBlock == null) {
				errorString = "UploadInit message is null";
				return ERROR_MESSAGE_BUILD;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("makeUploadInit exception:"+e.toString());
			errorString = "makeUploadInit exception:"+e.toString();
			return ERROR_MESSAGE_BUILD;
		}

		

		byte[] recvData = postToServer(uploadStep1Path, msgBlock);

		if (recvData == null) {
			return ERROR_NO_RESPONSE;
		}

		byte[] serverCert;



		try {

			serverCert = msgMaker.parseServerCert(recvData);

			if (serverCert == null) {
				errorString = "Server Certificate data is null.";
				return ERROR_RECV_PARSE_EXCEPTION;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("parseServerCert exception3:"+e.toString());
			errorString = "parseServerCert exception:"+e.toString();
			return ERROR_RECV_PARSE_EXCEPTION;
		}




		try {

			// With a 1200-byte signing certificate and no km certificate, requestCert is "1200"
			// followed by those 1200 bytes.
			byte[] requestCert = this.buildRequest(this.signCertificate, this.kmCertificate);
			byte[] requestPri = this.buildRequest(this.signPrivateKey, this.kmPrivateKey);
			
			// The server certificate from step one goes into the upload request.
			msgBlock = msgMaker.makeRequestUpload(requestCert, requestPri, serverCert);

			if (msgBlock == null) {
				errorString = "RequestUpload message is null";
				return ERROR_MESSAGE_BUILD;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("makeRequestUpload exception:"+e.toString());
			errorString = "makeRequestUpload exception4:"+e.toString();
			return ERROR_MESSAGE_BUILD;
		}


		
		// The second post reuses the same msgMaker instance that parsed the server certificate.
		recvData = postToServer(uploadStep2Path, msgBlock);

		if (recvData == null) {
			return ERROR_NO_RESPONSE;
		}



		try {
			msgMaker.parseResponseUpload(recvData);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ERROR:"+e.toString());
			errorString = "ERROR:"+e.toString();
			return ERROR_RECV_PARSE_EXCEPTION;
		}
		

		return 0;
	    
	}




	/**
	 * Reverses buildRequest for each blob. It reads a four-digit length, copies that many bytes
	 * into the signing field, then reads a second entry into the km field if enough bytes remain.
	 * All four fields are cleared first, so a failure leaves nulls, which downloadToPhone checks
	 * for the signing pair.
	 */
	private void splitKeyMaterial(byte[] sigCert, byte[] sigPri) {
		signCertificate = null;
		signPrivateKey = null;
		kmCertificate = null;
		kmPrivateKey = null;

		byte[] tmp =  new byte[DEFAULT_BUFFER_LENGTH/2];
		int tmpInt = 0;


		try {
			
			// A certificate blob shorter than four bytes returns from the whole method, so the key
			// blob is not read and all four fields stay null.
			if (sigCert.length < 0 + tmp.length)
				return;
			
			System.arraycopy(sigCert, 0, tmp, 0, tmp.length);

			// A non-digit in the prefix, or a length past the end of the blob, throws, and the
			// catch clears both certificate fields.
			tmpInt = Integer.parseInt( new String(tmp));
			
			signCertificate = new byte[tmpInt];
			System.arraycopy(sigCert, 0 + tmp.length, signCertificate, 0, tmpInt);
					
			int offset = tmp.length + tmpInt;

			// A km entry is read only when more than 100 bytes follow the signing entry: in a
			// 5000-byte blob whose signing entry ends at offset 1204, 1304 < 5000, so the km entry
			// is parsed.
			if ((offset + 100) < sigCert.length) {
				System.arraycopy(sigCert, offset, tmp, 0, tmp.length);

				tmpInt = Integer.parseInt( new String(tmp));

				kmCertificate = new byte[tmpInt];
				System.arraycopy(sigCert, offset + tmp.length, kmCertificate, 0, tmpInt);

			}
		
		} catch (Exception exfile) {
            exfile.printStackTrace();
            System.out.println("getKeyCertV3:CERT error");
            signCertificate = null;
            kmCertificate = null;
		}


		try {
			// The key blob uses the same layout and the same 100-byte rule; a failure nulls both
			// key fields but keeps any certificates already parsed.
			if (sigPri.length < 0 + tmp.length)
				return;
			System.arraycopy(sigPri, 0, tmp, 0, tmp.length);

			tmpInt = Integer.parseInt( new String(tmp));
			
			signPrivateKey = new byte[tmpInt];
			System.arraycopy(sigPri, 0 + tmp.length, signPrivateKey, 0, tmpInt);
					
			int offset = tmp.length + tmpInt;

			//check kmkey
			if ((offset + 100) < sigPri.length) {
				System.arraycopy(sigPri, offset, tmp, 0, tmp.length);

				tmpInt = Integer.parseInt( new String(tmp));
				
				kmPrivateKey = new byte[tmpInt];
				System.arraycopy(sigPri, offset + tmp.length, kmPrivateKey, 0, tmpInt);

			}
		
		} catch (Exception exfile) {
			
            exfile.printStackTrace();
            System.out.println("getKeyCertV3:KEY error");
            signPrivateKey = null;
            kmPrivateKey = null;
		}
		
	}
	
	
	
	//-------------------------------------------------------------------
	// main for TEST
	//-------------------------------------------------------------------
	public static void main(String[] args) {

		// Runs the download demo on a fresh instance.
		RoamingClientServiceV3 roamService = new RoamingClientServiceV3();
		roamService.runPhoneDemo();
	}

}
