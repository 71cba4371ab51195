package com.normerio.hsjpki.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Static hex helpers that all delegate to one shared HexEncoder. The methods that build a byte
 * array in memory rethrow IOException as RuntimeException, so callers need not declare it.
 */
public class Hex {

    /**
     * Hex를 byte 배열로 decode한다.
     *
     * @param input Hex 문자열
     * @return 디코드 된 바이트 배열
     */
    public static byte[] decode(String input) {
    	try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Any IOException the codec raises here leaves the call as a RuntimeException.
			codec.decode(input, bytes);
			return bytes.toByteArray();
    	} catch (IOException e) {
			throw new RuntimeException("exception decoding Hex string: "+e);
    	}
    }

    /**
     * Hex 문자열을 decode하여 OutputStream에 출력한다.
     *
     * @param input Hex문자열
     * @param out the stream on which to output the byte array
     * @return 출력된 바이트 갯수
     */
    public static int decodeTo(String input, OutputStream out) throws IOException {
        return codec.decode(input, out);
    }

    /**
     * 바이트가 포함된 character 배열의 부분값을 HEX로 encode한다.
     *
     * @param b A byte array containing characters to be encoded.
     * @param offset The starting position within <b>b</b>
     * @param length The number of bytes to be encoded.
     * @param out The stream on which to output the byte array.
     * @return The number of characters output.
     */
    public static int encodeTo(byte[] b, int offset, int length, OutputStream out) throws IOException {
        return codec.encode(b, offset, length, out);
    }

    /**
     * byte 배열에 저장된 바이트를 Hex로 encode한다.
     * @param b The byte array containing bytes to be encoded.
     * @param out 인코드 된 바이트들을 출력할 스트림
     * @return 출력된 바이트 갯수.
     * @throws IOException 출력 중 오류가 발생한 경우
     */
    public static int encodeTo(byte[] b, OutputStream out) throws IOException {
        return codec.encode(b, 0, b.length, out);
    }

    //Hex 문자열들을 바이트로 decode(해석)한다. 입력이 적합하지 않을 경우 RuntimeException이 던져진다. 
    public static byte[] decode(byte[] data) {
    	try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			codec.decode(data, 0, data.length, bytes);
			return bytes.toByteArray();
    	} catch (IOException e) {
			throw new RuntimeException("exception decoding Hex string: "+e);
    	}
    }
    //encoder Hex. 입력이 적합하지 않을 경우 RuntimeException이 던져진다.
    public static byte[] encode(byte[] data, int off, int length) {
    	try {
	    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    	codec.encode(data, off, length, bytes);
	    	return bytes.toByteArray();
    	} catch (IOException e) {
			throw new RuntimeException("exception encoding Hex string: "+e);
    	}
    }
    //바이트 배열 전체를 Hex로 encode한다.
    //data 인코드 할 데이터
    public static byte[] encode(byte[] data) {
        // A null data array throws NullPointerException when data.length is read.
        return encode(data, 0, data.length);
    }
    
    /**
     * This is initialised when the class loads, before any static method above can use it.
     */
    private static final Encoder codec = new HexEncoder();
}
