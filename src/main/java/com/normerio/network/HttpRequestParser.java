package com.normerio.network;

/**
 * HTTP 서버 리퀘스트 분석 모듈.
 * - GET / POST 를 분석함.
 */
public class HttpRequestParser
{
	// ----- 내장 변수
	public static int	errTooLarge            = 3;
	public static int	errIncomplete          = 1;
	public static int	errUnsupportedMethod   = 4;
	public static int	errNoContentLength     = 2;

	private final int   maxBodyLength           = 1 << 21; //2MB
	private final int   methodUnset             = -1;
	private final int   getMethodCode           = 1;
	private final int   postMethodCode          = 2;
	// 공용으로 주는 것
	private String		path            		= "";
	private byte[]		body					= null;

	// 파싱 관련 중간 변수
	private String		headerText              = "";
	private String      lowerHeader			    = "";
	private int			method                  = methodUnset;
	private int			contentLength           = 0;

	/**
	 * Header를 Parsing한다.
	 * @throws Exception 파싱 관련 예외
	 * @return Http Parsing Error type
	 */
	private int parseHeader() throws Exception
	{
		try {
			lowerHeader = toLowerAscii(headerText);
			// METHOD
			if(lowerHeader.indexOf("post")== 0)
				method= postMethodCode;
			if(lowerHeader.indexOf("get")== 0)
				method= getMethodCode;
			
			switch(method)
			{
			case getMethodCode:
				// nothing
				break;
			case postMethodCode:
				int index = lowerHeader.indexOf("content-length");
				if (index < 1) return errNoContentLength;
				int index_cr = lowerHeader.indexOf("\r\n", index);
				if (index_cr < 0) index_cr = lowerHeader.length();
				// "content-length: " 다음부터 값으로 읽는다.
				contentLength = Integer.parseInt(
						lowerHeader.substring(index + 16, index_cr));
				if (contentLength > maxBodyLength) return errTooLarge;
				break;
			default:
				return errUnsupportedMethod;
			}
			
			// ok
			return 0;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new Exception("MyHttpParser::parseHeader::" + e.toString());
		}
	}

	/**
	 * 쿼리를 파싱한다.
	 * @param bytParam 받은 바이트 메세지
	 * @param index 헤더 끝(\r\n\r\n)의 시작 인덱스
	 * @return Http Parsing Error type
	 * @throws Exception 분석실패 등의 예외
	 */
	private int parseQuery(byte[] bytParam, int index) throws Exception
	{
		try {
			switch(method)
			{
			case postMethodCode:
		        if ((bytParam.length - index - 4) < contentLength) return errIncomplete;
		        body = null;
		        body = new byte[contentLength];
		        System.arraycopy(bytParam, index + 4, body, 0, contentLength);
		        parsePathFromHeader();
		        break;
			case getMethodCode:
				parsePathAndQuery();
				break;
			default :
				return errUnsupportedMethod;	
			}
			
			return 0;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new Exception("MyHttpParser::parseQuery::" + e.toString());
		}
	}


	private String toLowerAscii(String target)
	{
		byte[] bytTarget = target.getBytes();
		for (int index = 0; index < bytTarget.length; index += 1) {
			int c = bytTarget[index];
			if ((c >= 0x41) && (c <= 0x5a)) bytTarget[index] = (byte)(c + 32);
		}
		return new String(bytTarget);
	}

	/**
	 * 헤더에 있는 첫라인에서 path 정보를 빼온다.
	 */
	private void parsePathFromHeader()
	{
		int indexBrk = lowerHeader.indexOf(" ", 5);
		path = headerText.substring(5, indexBrk);
	}
	
	/**
	 * 헤더에 있는 첫라인에서 path 정보와 쿼리 문자열을 빼온다
	 */
	private void parsePathAndQuery()
	{
		int indexBrk = lowerHeader.indexOf(" ", 4);
		String queryStr= headerText.substring(4, indexBrk);
		int index = queryStr.indexOf("?");
		if(index>0) {
			path = queryStr.substring(0, index);
			body = queryStr.substring(index+1, queryStr.length()).getBytes();
		}
		else {
			if(index>=0) path = queryStr.substring(0, index);
			else path = queryStr;
		}
	}
	
	/**
	 * 데이터를 분석한다.
	 * @param buffer 받은 바이트 메세지
	 * @return 0이면 성공. 그외에는 파싱 실패...
	 * @throws Exception 파싱 과정 중 오류..
	 */
	public int parseData(byte[] buffer) throws Exception
	{
		method = methodUnset;
		path = "";
		body = null;
		contentLength  = 0;
		int index = 0;
		try {
			int res;
			String temp= new String(buffer, java.nio.charset.StandardCharsets.ISO_8859_1);
			index = temp.indexOf("\r\n\r\n");
			if (index < 1) return errIncomplete;
			byte[] bufHeader = new byte[index];
			System.arraycopy(buffer, 0, bufHeader, 0, index);

			headerText = null;
			headerText = new String(bufHeader);
			res = parseHeader();
			if (res != 0) return res;
			res = parseQuery(buffer, index);
			if (res != 0) return res;

			return 0;
		}
		catch (Exception e){
			e.printStackTrace();
			throw new Exception("MyHttpParser::parsingData::" + e.toString());
		}
	}
	
	public byte[] getBody(){
		return body;
	}
	
	public int getMethod(){
		return method;
	}

	public String getHeaderText() {
		return headerText;
	}

	public String getPath() {
		return path;
	}
}
