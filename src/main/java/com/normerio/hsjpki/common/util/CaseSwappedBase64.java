/*
 * Base64 codec with the same grouping, padding and output sizing as Base642, plus a switch that
 * swaps which letter case takes values 0-25. swapCase is a shared static flag read for every
 * sextet, so encoding and decoding must run under the same setting, and any caller that changes it
 * changes results for all. main runs a round trip with the swap on.
 */
package com.normerio.hsjpki.common.util;

public class CaseSwappedBase64{
	// When set, lowercase letters map to 0-25 and uppercase letters to 26-51.
	public static boolean swapCase;

	protected static char encodeSextet(int c) {
		if(swapCase){
			if((c >= 0) && (c <= 25)) {
				// With the swap, byte 0x4d gives sextets 19 and 16, so "tq=="; digits, '+' and '/'
				// are the same in both modes.
				return (char)('a' + c);
			} else
			if((c >= 26) && (c <= 51)) {
				return (char)('A' + (c - 26));
			} else
			if((c >= 52) && (c <= 61)) {
				return (char)('0' + (c - 52));
			} else
			if(c == 62) return '+';
			if(c == 63) return '/';
			return '?';
		} else {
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
	}

	protected static int decodeSextet(char c) {
		if(swapCase){
			if((c >= 'a') && (c <= 'z')) {
				return c - 'a';
			} else
			if((c >= 'A') && (c <= 'Z')) {
				return c - 'A' + 26;
			} else
			if((c >= '0') && (c <= '9')) {
				return c - '0' + 52;
			}
		} else {
			if((c >= 'A') && (c <= 'Z')) {
				return c - 'A';
			} else
			if((c >= 'a') && (c <= 'z')) {
				return c - 'a' + 26;
			} else
			if((c >= '0') && (c <= '9')) {
				return c - '0' + 52;
			}
		}
		// Both modes fall through to here when no letter or digit range matched; '=' decodes as 0.
		if(c == '+') return 62;
		if(c == '/') return 63;
		if(c == '=') return 0;
		return -1;
	}
	
	public static String encodeBase64(byte[] bindata){
		StringBuffer buf = new StringBuffer();
		int tcount = 0;
		
		// Each three-byte step appends four characters from encodeGroup.
		while(tcount < bindata.length) {        
			buf.append(encodeGroup(bindata, tcount));
			tcount += 3;
		}

		return buf.toString();
	}

    public static void main(String argv[]){
    	swapCase = true;
    	// Nine input bytes form three full groups, so the encoded text is 12 characters with no
    	// '='.
    	String org="201909301";
    	String b64 = encodeBase64(org.getBytes());
    	byte[] bin = decodeBase64(b64);
    	System.out.println("b64="+b64);
    	System.out.println("org="+ new String(bin));
    }

	public static byte[] decodeBase64(String s) {
		int    i, j, k, count;
		int    endpad;
		int    binsize;
		int    group;
		byte   bytes[];

		count   = 0;

		// Counts trailing '=' pads; the string must be non-empty, with a length that is a multiple
		// of four.
		for(i = s.length() - 1; s.charAt(i) == '='; i--) count++;

		endpad  = count;
		// Example: a 12-character string without padding gives 12*6/8 = 9 bytes.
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

	protected static char[] encodeGroup(byte bytes[], int start) {
	    int cindex  = 0;
	    int bitmask = 0x3f;
		int group   = 0;
		// Number of bytes after start; 0 or 1 marks a short final group that gets '=' padding
		// below.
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

		if(count < 1) ret[2] = '='; 
		if(count < 2) ret[3] = '='; 

		return ret;
	}
}
