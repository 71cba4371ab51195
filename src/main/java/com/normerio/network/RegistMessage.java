/*
 * Builds and parses the client side of a registration exchange, using UtilPlainText ASN.1
 * sequences. makeCertReq encodes the request, and both parse methods expect a two-item reply of a
 * result code and a payload. A non-zero code turns the payload into errorMessage and throws.
 * parseCertAndRegistKey then unpacks a nonce, a server certificate and a MAC, checks the MAC,
 * creates two client randoms, and returns these values encrypted with the certificate. The results
 * of the latest parse stay in fields and are read afterwards through the getters.
 */
package com.normerio.network;

import com.normerio.hsjpki.common.util.ByteArray;
import com.normerio.hsjpki.crypto.provider.key.PBEKey;
import com.normerio.hsjpki.crypto.MacEngine;
import com.normerio.hsjpki.process.UtilCert;
import com.normerio.hsjpki.process.UtilPlainText;
import com.normerio.hsjpki.toolkit.HSJUtil;

/**
 * 서버의 등록키/인증서 응답을 파싱하고 인증서 요청 메세지를 만든다.
 */
public class RegistMessage
{
	private byte[] 	buffer 			= null;
	/**
	 * Stays -1 until a reply has been decoded, and holds the latest server code after that.
	 */
	private int 	resultCode 		= -1;
	private byte[]  nonce 			= null;
	private String 	errorMessage 	= null;
	private byte[]  clientRandomA   = null;
	private byte[]  clientRandomB   = null;

	
	//-------------------------------------------------
	// methods
	//-------------------------------------------------

	private boolean bytesEqual(byte[] arg1, byte[] arg2)
	{
		// Same reference, including both null, counts as equal. After that, a single null or a
		// length difference fails before the byte-by-byte comparison.
		if (arg1 == arg2) return true;
		if (arg1 == null) return false;
		if (arg2 == null) return false;
		if (arg1.length != arg2.length) return false;
		for (int index = 0; index < arg1.length; index += 1) {
			if (arg1[index] != arg2[index]) return false;
		}
		return true;
	}	
	
	/**
	 * 에러 메세지를 가져온다.
	 * 오류가 없을 경우 null 이다.
	 * 
	 * @return String errorMessage
	 */
	public String getErrorMessage(){ return errorMessage; }
	

	/**
	 * Returns the second item of a reply like [0, key]. Exceptions thrown inside the try, such as
	 * the count and server-error ones, are caught below and thrown again with an extra prefix.
	 */
	public byte[] parseRegistKey(byte[] argBuffer) throws Exception
	{
		UtilPlainText plainText = new UtilPlainText();
		try{

			plainText.fromASN1Object(new ByteArray(argBuffer));
			if (plainText.count() != 2) {
				System.out.println("ERROR : parseRegistKey error. count != 2:"+plainText.count());
				throw new Exception("parseRegistKey error. count != 2:"+plainText.count());
			}

			resultCode = plainText.getInt(0); //회신 에러 처리

			byte[] registKey      = plainText.getBytes(1);

			if(resultCode != 0)
			{
				// The error text is decoded with the platform default charset.
				errorMessage = new String(registKey);
				System.out.println("ERROR : Server sended error:" + errorMessage);
				throw new Exception("Server sended error:" + errorMessage);
			}			
			
			return registKey;
		}catch(Error e){
			System.out.println("ERROR : MakeMessage. parseCertAndRegistKey Error  :::" + e.toString());
			throw new Error("Parsing 중 오류가 발생하였습니다."+e.toString());
		}catch(Exception e){
			System.out.println("ERROR : MakeMessage. parseCertAndRegistKey Exception  :::" + e.toString());
			throw new Exception("Parsing 중 오류가 발생하였습니다."+e.toString());
		}
	}	

	/**
	 * 서버 응답을 파싱하여 서버 인증서의 MAC을 검증하고,
	 * nonce, 사용자명, 클라이언트 난수를 서버 인증서로 암호화한다.
	 * 
	 * @param argBuffer byte[] 메세지
	 * @param userName String
	 * @return byte[] 암호화된 메세지
	 */
	public byte[] parseCertAndRegistKey(byte[] argBuffer, String userName) throws Exception
	{
		UtilPlainText plainText = new UtilPlainText();
		UtilCert 		  cert 			  = new UtilCert();
		
		try{

			plainText.fromASN1Object(new ByteArray(argBuffer));
			if (plainText.count() != 2) {
				System.out.println("ERROR : parseCertAndRegistKey error. count != 2:"+plainText.count());
				throw new Exception("parseCertAndRegistKey error. count != 2:"+plainText.count());
			}

			resultCode = plainText.getInt(0); //회신 에러 처리

			byte[] serverData      = plainText.getBytes(1);

			if(resultCode != 0)
			{
				errorMessage = new String(serverData);
				System.out.println("ERROR : Server sended error:" + errorMessage);
				throw new Exception("Server sended error:" + errorMessage);
			}

			
			// Clearing before reuse keeps the old two items from shifting the indices of the
			// nested sequence.
			plainText.clear();
			plainText.fromASN1Object(new ByteArray(serverData));
			if (plainText.count() != 3) {
				System.out.println("ERROR : parseCertAndRegistKey error. ServerCertResponse count != 3:"+plainText.count());
				throw new Exception("parseCertAndRegistKey error. ServerCertResponse count != 3:"+plainText.count());
			}

			// nonce is stored before the MAC check, so it stays set even when verification then
			// fails.
			nonce             = plainText.getBytes(0);
			byte[] certData   = plainText.getBytes(1);
			byte[] hmac       = plainText.getBytes(2); // 서버 인증서 무결성 검증을 위한 MAC

			// 서버 인증서에 대한 MAC 계산.
			MacEngine s2= MacEngine.getInstance("HmacSHA", "hsjpki");
			s2.init(new PBEKey("CHANGE_ME_MAC_KEY"));
			byte[] myMac = s2.doFinal(certData);
			
			// MAC 비교.
			if (bytesEqual(myMac, hmac) == false) {
				System.out.println("Server Certificate verify error(MAC)");
				throw new Exception("Server Certificate verify error(MAC)");
			}

			//클라이언트 난수생성.
			clientRandomA = HSJUtil.getRandom(16);
			HSJUtil.getRandom(100);
			clientRandomB = HSJUtil.getRandom(16);
			
			//인증서로 우리의 데이터 암호화하기.
			plainText.clear();
			// The item order (nonce, userName, randomA, randomB) defines the sequence that is
			// encrypted and must match what the receiver decodes.
			plainText.add(nonce);
			plainText.add(userName);
			plainText.add(clientRandomA);
			plainText.add(clientRandomB);
			
			byte[] i_data = plainText.toASN1Object().getBuffer();
			
			// The certificate is parsed only after the MAC check passes, and its key encrypts the
			// ASN.1-encoded sequence.
			cert.parseCertData(certData);
			byte[] d_data = cert.encryptWithCert(i_data);

			return d_data;
			

		}catch(Error e){
			System.out.println("ERROR : MakeMessage. parseCertAndRegistKey Error  :::" + e.toString());
			throw new Error("Parsing 중 오류가 발생하였습니다."+e.toString());
		}catch(Exception e){
			System.out.println("ERROR : MakeMessage. parseCertAndRegistKey Exception  :::" + e.toString());
			throw new Exception("Parsing 중 오류가 발생하였습니다."+e.toString());
		}
	}		
	
	public byte[] getClientRandomB() { return clientRandomB; }

	public int getResultCode() { return resultCode;	}

	public byte[] getClientRandomA(){ return clientRandomA; }
	
	/**
	 * 인증서 요청메세지를 만듭니다.
	 * @return byte [] 메세지
	 * 
	 */
	public byte[] makeCertReq() throws Exception
	{
		UtilPlainText  plainText = new UtilPlainText();
		try
		{
			// The request is a two-string sequence, "A" then "REQ CERT".
			plainText.add("A");
			plainText.add("REQ CERT");
			return plainText.toASN1Object().getBuffer();
		}
		catch (Error e)
		{
			System.out.println("ERROR : MakeSMMessage. makeCertReq Error  :::" + e.toString());
			throw new Error("PlainText 작성중 오류가 발생하였습니다."+e.toString());
		}
		catch (Exception e)
		{
			System.out.println("ERROR : MakeSMMessage. makeCertReq Exception  :::" + e.toString());
			throw new Exception("PlainText 작성중 오류가 발생하였습니다."+e.toString());
		}
	}

	public byte[] getNonce() { return nonce;}
}
