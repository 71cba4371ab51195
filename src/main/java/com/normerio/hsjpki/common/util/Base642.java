/*
 * Converts between byte arrays and standard Base64 text. encodeBase64 feeds the input three bytes
 * at a time to encodeGroup, which packs them into 24 bits and emits four characters through
 * encodeSextet, with '=' padding; decodeBase64 sizes its output from the string length and padding
 * count, then unpacks each group of four with decodeSextet.
 */
package com.normerio.hsjpki.common.util;

public class Base642{

	protected static char encodeSextet(int c){
		if((c >= 0) && (c <= 25)) {
			return (char)('A' + c);
		} else
		if((c >= 26) && (c <= 51)) {
			return (char)('a' + (c - 26));
		} else
		if((c >= 52) && (c <= 61)) {
			return (char)('0' + (c - 52));
		} else
		if(c == 62) return '+';
		if(c == 63) return '/';
		return '?';
	}

	/**
	 * '=' decodes as 0, so padding adds only zero bits; characters outside the alphabet give -1.
	 */
	protected static int decodeSextet(char c){
		if((c >= 'A') && (c <= 'Z')) {
			return c - 'A';
		} else
		if((c >= 'a') && (c <= 'z')) {
			return c - 'a' + 26;
		} else
		if((c >= '0') && (c <= '9')) {
			return c - '0' + 52;
		} else
		if(c == '+') return 62;
		if(c == '/') return 63;
		if(c == '=') return 0;
		return -1;
	}

	public static String encodeBase64(byte[] bindata){
		StringBuffer buf    = new StringBuffer();
		int    tcount = 0;

		// Each pass appends exactly four characters, so n bytes give 4*ceil(n/3) characters, and
		// an empty array gives "".
		while(tcount < bindata.length) {        
			buf.append(encodeGroup(bindata, tcount));
			tcount += 3;
		}

		return buf.toString();
	}

	/**
	* Function:  Decode base64-encoded string.
	* Parameter: s - string.
	* Returned:  Byte array.
	* Desc:      This function converts string, containing base64-encoded
	*            data, to dynamically allocated byte array.
	*/
	public static byte[] decodeBase64(String s) {
	 int    i, j, k, count;
	 int    endpad;
	 int    binsize;
	 int    group;
	 byte   bytes[];
	
	 // Needs a non-empty string whose length is a multiple of four.
	 for(count = 0, i = s.length() - 1; s.charAt(i) == '='; i--) count++;
	
	 endpad  = count;
	 // Example: "TQ==" gives 4*6/8 - 2 = 1 byte, and the binsize check below keeps only that byte
	 // from the last group.
	 binsize = s.length()*6/8 - endpad;
	 bytes   = new byte[binsize];
	
	 for(i = 0, j = 0; j < s.length(); j += 4) {
	   group = (decodeSextet(s.charAt(j)) << 18) + (decodeSextet(s.charAt(j + 1)) << 12) +
	           (decodeSextet(s.charAt(j + 2)) << 6) + decodeSextet(s.charAt(j + 3));
	  
	   for(k = 0; k < 3; k++) {
	      if((i + k) >= binsize) break;
	      bytes[i + k] = (byte)((group >> (2 - k)*8) & 0xff);
	      }
	   i += 3;
	  }
	  
	 return bytes;
	}


	protected static char[] encodeGroup(byte bytes[], int start){
	    int cindex  = 0;
	    int bitmask = 0x3f;
		int group   = 0;
		// Number of bytes after start; 0 or 1 marks a short final group, and cindex caps the read
		// at three bytes.
		int count   = bytes.length - start - 1;
		char ret[]  = new char[4];

	    if(count >= 2) cindex = 2; else cindex = count;

		for(int i = 0; i <= cindex; i++) {
			int c = bytes[start + i];
			if(c < 0) c += 256;
			group += (c << (2 - i)*8);
		}
		
		for(int i = 0; i < 4; i++) {
		   ret[i] = encodeSextet((group >>> ((3 - i)*6)) & bitmask);
		}

		// Example: the single byte 0x4d gives sextets 19,16,0,0 ("TQAA"), which these lines pad to
		// "TQ==".
		if(count < 1) ret[2] = '='; 
		if(count < 2) ret[3] = '='; 
	  
		return ret;
	}
}
