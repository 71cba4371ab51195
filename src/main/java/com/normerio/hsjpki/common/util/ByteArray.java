/*
 * Holds a mutable byte buffer and converts it to and from strings, chars, hex and Base64. The
 * buffer can be null or a zero-length array; getLength, equals, hashCode and toString treat both
 * as empty. Constructors and setBuffer copy incoming arrays, but getBuffer hands out the live
 * array, so writes through it change this object. The hex conversions return new objects, and
 * Base64 work goes through Base642.
 */
package com.normerio.hsjpki.common.util;

import java.util.Arrays;

public final class ByteArray {

  /**
   * Null after copying or setting from empty or null input; zero-length after the default
   * constructor or empty().
   */
  private byte[] buffer;
  private int    flags;

  public ByteArray() {
    buffer = new byte[0];
    flags  = 0;
  }

  public ByteArray(ByteArray v) {
    buffer = null;
    flags  = 0;

    // An empty source leaves buffer null rather than a zero-length array.
    if(v.getLength() == 0) return;

    buffer = new byte[v.getLength()];
    System.arraycopy(v.getBuffer(), 0, buffer, 0, v.getLength());
  }

  /**
   *  String을 이용한 생성 (플랫폼 기본 encoding을 사용합니다.)
   *  @param  v   문자열 값
   */
  public ByteArray(String v) {
    buffer = null;
    flags  = 0;

    setBuffer(v.getBytes());
  }

  public ByteArray(byte[] v) {
    buffer = null;
    flags  = 0;

    if(v == null) return;

    buffer = new byte[v.length];

    System.arraycopy(v, 0, buffer, 0, v.length);
  }

  public ByteArray(char[] v) {
    buffer = null;
    flags  = 0;

    if(v == null) return;

    buffer = new byte[v.length];
    
    for(int x = 0; x < v.length; x++) {
        // Keeps only the low 8 bits of each char, so char 0x141 becomes byte 0x41.
        buffer[x]  = (byte)v[x];
    }
  }

  /**
   * Both arrays must be non-null; lengths are compared first, then each byte.
   */
  public static boolean compareBytes(byte[] a, byte[] b) {

    if(a.length != b.length) return false;

    for(int x = 0; x < a.length; x++) {
      if(a[x] != b[x]) return false;
    }
    
    return true;
  }

  /**
   *  buffer + array
   *  @param array  추가할 buffer
   */
  public void add(ByteArray array) {
    if(array.getLength() <= 0) return;

    add(array.getBuffer());
  }

  /**
   *  ByteArray + buffer (플랫폼 기본 encoding 사용)
   *  @param a  추가할 buffer string
   */
  public void add(String a) {
    if(a.length() <= 0) return;

    add(a.getBytes());
  }

  public void add(byte[] a) {
    if(a.length <= 0) return;

    // A null buffer counts as empty; every call allocates a new array of the combined length and
    // copies both parts into it.
    if(buffer == null) buffer = new byte[0];

    byte[] mem = new byte[buffer.length + a.length];

    System.arraycopy(buffer, 0, mem, 0, buffer.length);
    System.arraycopy(a, 0, mem, buffer.length, a.length);

    if(buffer != null) {
      buffer = null;
    }

    buffer = mem;
  }

  public void add(char[] v) {
    if(v.length <= 0) return;

    // Goes through the char[] constructor, so each char is cut to its low byte.
    add(new ByteArray(v));
  }

  public ByteArray bin2str() {
    flags = 0;

    ByteArray array = new ByteArray();

    int bufferLen        = getLength();
    int bufferHexStrLen = 0;

    // An empty or null buffer yields a new empty ByteArray.
    if(bufferLen == 0) return array;

    bufferHexStrLen = bufferLen << 1;

    byte[] bufferHexStr  = new byte[bufferHexStrLen];
    byte[] oneOfBuffer    = buffer;

    // Despite the names, upperHexDigit maps a low nibble 0x0-0xf to its digit and lowerHexDigit
    // maps a masked high nibble 0x00-0xf0 to its digit; all other entries stay '0'.
    byte[] upperHexDigit = new byte[512];
      byte[] lowerHexDigit = new byte[512];

      for(int x = 0; x < 512; x++) {
      upperHexDigit[x] = '0';
      lowerHexDigit[x] = '0';
      }

      upperHexDigit[0x00] = '0';
      upperHexDigit[0x01] = '1';
      upperHexDigit[0x02] = '2';
      upperHexDigit[0x03] = '3';
      upperHexDigit[0x04] = '4';
      upperHexDigit[0x05] = '5';
      upperHexDigit[0x06] = '6';
      upperHexDigit[0x07] = '7';
      upperHexDigit[0x08] = '8';
      upperHexDigit[0x09] = '9';
      upperHexDigit[0x0a] = 'a';
      upperHexDigit[0x0b] = 'b';
      upperHexDigit[0x0c] = 'c';
      upperHexDigit[0x0d] = 'd';
      upperHexDigit[0x0e] = 'e';
      upperHexDigit[0x0f] = 'f';

      lowerHexDigit[0x10] = '1';
      lowerHexDigit[0x20] = '2';
      lowerHexDigit[0x30] = '3';
      lowerHexDigit[0x40] = '4';
      lowerHexDigit[0x50] = '5';
      lowerHexDigit[0x60] = '6';
      lowerHexDigit[0x70] = '7';
      lowerHexDigit[0x80] = '8';
      lowerHexDigit[0x90] = '9';
      lowerHexDigit[0xa0] = 'a';
      lowerHexDigit[0xb0] = 'b';
      lowerHexDigit[0xc0] = 'c';
      lowerHexDigit[0xd0] = 'd';
      lowerHexDigit[0xe0] = 'e';
      lowerHexDigit[0xf0] = 'f';

      for(int x = 0, y = 0; x < bufferLen; x++) {
         // The masks promote the byte to int and keep it non-negative, so byte 0x3c yields '3'
         // then 'c'; output is lower-case and twice the input length.
         bufferHexStr[y++] = lowerHexDigit[oneOfBuffer[x] & 0xf0];
         bufferHexStr[y++] = upperHexDigit[oneOfBuffer[x] & 0x0f];
      }

      array.setBuffer(bufferHexStr);

      return array;
  }

  public void empty() {
    if(buffer != null) {
      buffer = null;
    }
    buffer = new byte[0];
  }

  @Override
  public boolean equals(Object obj) {

    if(this == obj) return true;

    if(obj instanceof ByteArray) {
      ByteArray a = (ByteArray)obj;
      if (getLength() != a.getLength()) return false;

      byte[] aByteArray = a.getBuffer();
      int    aCount     = getLength();
      int    oCount     = 0;
      int    tCount     = 0;
      while(true) {
        // A null buffer and a zero-length one compare equal, because a zero count returns true
        // before any byte is read.
        if(aCount == 0) return true;
        aCount--;
        if(buffer[tCount++] != aByteArray[oCount++]) return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Hashes a null buffer as an empty array so it matches a zero-length one, as equals requires.
    return Arrays.hashCode(getLength() == 0 ? new byte[0] : buffer);
  }

  public void format(String format) {
    // Stores the string's bytes as they are; no formatting is applied.
    setBuffer(format);
  }

  public void fromBase64(ByteArray a) {
    // a's text is read with the platform default charset before decoding.
    setBuffer(Base642.decodeBase64(a.toString()));
  }

  public void fromBase64(String a) {
    setBuffer(Base642.decodeBase64(a));
  }

  public byte[] getBuffer() {
    // Returns the internal array itself, or null.
    if(buffer == null) {
      return null;
    }

    return buffer;
  }

  public int getLength() {
    if(buffer == null) {
      return 0;
    }

    return buffer.length;
  }

  public void replaceAll(byte src, byte dst) {
    // buffer must be non-null here.
    int size = this.buffer.length;

    for(int i = 0; i < size; i++) {
      if(this.buffer[i] == src) {
        this.buffer[i] = dst;
      }
    }
  }

  public void replaceAll(char src, char dst, int pos) {
    int size = this.buffer.length;
    
    if( pos >= size ) {
    	return;
    }

    for(int i = pos; i < size; i++) {
      // Only the low byte of src is compared, starting at pos; a pos at or past the end changes
      // nothing.
      if(this.buffer[i] == (byte)src) {
        this.buffer[i] = (byte)dst;
      }
    }
  }

  public int setBuffer(int v) {
    return setBuffer(Integer.toString(v));
  }

  public int setBuffer(ByteArray v) {
    return setBuffer(v.getBuffer());
  }

  public int setBuffer(Object v) {
    // The argument must be a byte[] at run time, or the cast fails.
    return setBuffer((byte[])v);
  }

  /**
   *  parameter string을 사용하여 bytearray 설정 (플랫폼 기본 encoding 사용)
   *  @param  v   파라미터 string
   *  @return  int
   */
  public int setBuffer(String v) {
    return setBuffer(v.getBytes());
  }
  
  public int setBuffer(byte[] v) {
    // The old content is dropped first, so null or empty input leaves the buffer null; the return
    // value is always 0.
    if(buffer != null) {
      buffer = null;
    }

    if( v == null ) return 0;
    
    if(v.length <= 0) return 0;

    buffer = new byte[v.length];
    System.arraycopy(v, 0, buffer, 0, v.length);

    return 0;
  }

  public int setBuffer(byte[] v, int pos) {
    if(buffer != null) {
      buffer = null;
    }

    if(v.length <= 0) return 0;

    // A pos at or past the end leaves the buffer null; otherwise the bytes from pos to the end are
    // copied.
    if(v.length-pos <= 0) return 0;

    buffer = new byte[v.length-pos];
    System.arraycopy(v, pos, buffer, 0, v.length-pos);

    return 0;
  }

  public int setBuffer(byte[] v, int pos, int count) {
    if(buffer != null) {
      buffer = null;
    }

    if(v.length <= 0) return 0;

    if(v.length-pos <= 0) return 0;

    // Example: with 10 bytes and pos 4, count 6 copies bytes 4-9, but count 7 is rejected and
    // leaves the buffer null.
    if(v.length-pos < count) return 0;

    buffer = new byte[count];
    System.arraycopy(v, pos, buffer, 0, count);

    return 0;
  }

  public int setBuffer(char[] v) {
    // Calling empty() first means an empty v leaves a zero-length array rather than null.
    empty();
    add(v);

      return 0;
   }

   public ByteArray str2bin() {
      ByteArray array = new ByteArray();

      int hexLength = getLength();
      // An odd trailing hex digit is ignored.
      int byteLength = hexLength / 2;

      if(byteLength < 1) return array;

      byte[] byteBuffer =  new byte[byteLength];
      byte[] hexStr     =  buffer;
      // positiveOrderHexDigit gives a digit's value times 16 for the first digit of a pair, and
      // reverseOrderHexDigit gives its plain value for the second; both accept either case, and
      // other characters below 128 give 0.
      int    positiveOrderHexDigit[] = new int[128];
      int    reverseOrderHexDigit[]  = new int[128];

      reverseOrderHexDigit['0'] =  0; reverseOrderHexDigit['1'] =  1;
      reverseOrderHexDigit['2'] =  2; reverseOrderHexDigit['3'] =  3;
      reverseOrderHexDigit['4'] =  4; reverseOrderHexDigit['5'] =  5;
      reverseOrderHexDigit['6'] =  6; reverseOrderHexDigit['7'] =  7;
      reverseOrderHexDigit['8'] =  8; reverseOrderHexDigit['9'] =  9;
      reverseOrderHexDigit['A'] = 10; reverseOrderHexDigit['B'] = 11;
      reverseOrderHexDigit['C'] = 12; reverseOrderHexDigit['D'] = 13;
      reverseOrderHexDigit['E'] = 14; reverseOrderHexDigit['F'] = 15;
      reverseOrderHexDigit['a'] = 10; reverseOrderHexDigit['b'] = 11;
      reverseOrderHexDigit['c'] = 12; reverseOrderHexDigit['d'] = 13;
      reverseOrderHexDigit['e'] = 14; reverseOrderHexDigit['f'] = 15;

      positiveOrderHexDigit['0'] =   0; positiveOrderHexDigit['1'] =  16;
      positiveOrderHexDigit['2'] =  32; positiveOrderHexDigit['3'] =  48;
      positiveOrderHexDigit['4'] =  64; positiveOrderHexDigit['5'] =  80;
      positiveOrderHexDigit['6'] =  96; positiveOrderHexDigit['7'] = 112;
      positiveOrderHexDigit['8'] = 128; positiveOrderHexDigit['9'] = 144;
      positiveOrderHexDigit['A'] = 160; positiveOrderHexDigit['B'] = 176;
      positiveOrderHexDigit['C'] = 192; positiveOrderHexDigit['D'] = 208;
      positiveOrderHexDigit['E'] = 224; positiveOrderHexDigit['F'] = 240;
      positiveOrderHexDigit['a'] = 160; positiveOrderHexDigit['b'] = 176;
      positiveOrderHexDigit['c'] = 192; positiveOrderHexDigit['d'] = 208;
      positiveOrderHexDigit['e'] = 224; positiveOrderHexDigit['f'] = 240;

      for(int x = 0, y = 0; x < byteLength; x++) {
         // Example: "3C" gives 48 + 12 = 60, i.e. 0x3c; every hex byte must be below 128 to index
         // the tables.
         byteBuffer[x]  = (byte)( positiveOrderHexDigit[hexStr[y++]]
                                 + reverseOrderHexDigit[hexStr[y++]]);
      }

      array.setBuffer(byteBuffer);

      return array;
   }

  public String toBase64() {
    // The field is passed directly, so the buffer must be non-null.
    return Base642.encodeBase64(buffer);
  }

  public String toBase64(ByteArray v) {
    // Encodes v's content; this object's buffer is not used.
    return Base642.encodeBase64(v.getBuffer());
  }

  public char[] toChar() {
    if(buffer == null) return new char[0];
    char[] c = new char[buffer.length];

    for(int i = 0; i < buffer.length; i++) {
      // The byte is sign-extended, so 0x80-0xff become chars 0xff80-0xffff, not the values the
      // char[] constructor took in.
      c[i] = (char)buffer[i];
    }
    
    return c;
  }
  
  @Override
  public String toString() {

      if(buffer == null) return new String();

   	  // Decodes with the platform default charset.
   	  return new String(buffer);
  }
}
