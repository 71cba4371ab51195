/*
 * Holds KCDSA domain parameters p, q and g plus the optional j, seed and counter, and converts
 * them to and from an ASN.1 SEQUENCE. The ASN1Info constructor reads three INTEGERs, then up to
 * three optional elements matched by type and position, and toASN1 writes them back in the same
 * order, leaving out absent ones. getInstance accepts either an existing instance or an ASN1Info.
 */
package com.normerio.hsjpki.crypto.provider.kcdsa;

import com.normerio.hsjpki.pki.asn1.ASN1Exception;
import com.normerio.hsjpki.pki.asn1.ASN1Info;
import com.normerio.hsjpki.pki.asn1.INTEGER;
import com.normerio.hsjpki.pki.asn1.OctetString;
import com.normerio.hsjpki.pki.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * <p class="korean">
 * KCDSA 서명 알고리즘 매개변수
 * </p>
 */

public class KcdsaParams
{

  /**
   * <p class="korean">
   * p
   * </p>
   */
  private BigInteger p;

  /**
   * <p class="korean">
   * q
   * </p>
   */
  private BigInteger q;

  /**
   * <p class="korean">
   * g
   * </p>
   */
  private BigInteger g;

  /**
   * <p class="korean">
   * j
   * </p>
   */
  private INTEGER j;

  /**
   * <p class="korean">
   * seed
   * </p>
   */
  private OctetString seed;

  /**
   * <p class="korean">
   * counter
   * </p>
   */
  private INTEGER counter;

  /**
   * Between 3 and 6 elements are accepted; i counts the elements after g that are still unread,
   * and jj is the index of the next one to examine.
   */
  public KcdsaParams(ASN1Info aSN1Info) throws ASN1Exception {
    int jj;
    int i = aSN1Info.size();
    if ((i >= 3) && (aSN1Info.size() <= 6)) {
      i = aSN1Info.size() - 3;
      ((INTEGER)aSN1Info.get(0)).getValue();
      this.p = (BigInteger) ((INTEGER)aSN1Info.get(0)).getValue();
      this.q = (BigInteger) ((INTEGER)aSN1Info.get(1)).getValue();
      this.g = (BigInteger) ((INTEGER)aSN1Info.get(2)).getValue();
      // Each optional field is taken only if the next element has the expected type, so an element
      // out of order stays unread and triggers the format error below. Example: five elements p,
      // q, g, OctetString, INTEGER start with i = 2, skip j, take seed at index 3 and counter at
      // index 4, ending with i = 0.
      if ((i > 0) && ((aSN1Info.get(3) instanceof INTEGER)))
      {
        this.j = ((INTEGER)aSN1Info.get(3));
        i--;
        jj = 3 + 1;
      }
      else {
        jj = 3;
      }
      if ((i > 0) && ((aSN1Info.get(jj) instanceof OctetString)))
      {
        this.seed = ((OctetString)aSN1Info.get(jj));
        i--;
        jj++;
      }
      if ((i > 0) && ((aSN1Info.get(jj) instanceof INTEGER)))
      {
        this.counter = ((INTEGER)aSN1Info.get(jj));
        i--;
      }
      // Example: six elements p, q, g, INTEGER, INTEGER, INTEGER take j at index 3, find no
      // OctetString at index 4, take counter there, and leave i = 1, so the sequence is rejected.
      // Size and format errors throw IllegalArgumentException, not ASN1Exception.
      if (i != 0)
        throw new IllegalArgumentException("sequence is not KCDSAParameters format.");
    }
    else
    {
      throw new IllegalArgumentException("Bad sequence size : " + aSN1Info.size());
    }
  }

  /**
   * j, seed and counter stay null here, so toASN1 emits only the three mandatory INTEGERs.
   */
  public KcdsaParams(INTEGER integer1, INTEGER integer2, INTEGER integer3) {
    this.p = (BigInteger) integer1.getValue();
    this.q = (BigInteger) integer2.getValue();
    this.g = (BigInteger) integer3.getValue();
  }

  public KcdsaParams(BigInteger bigInteger1, BigInteger bigInteger2, BigInteger bigInteger3) {
    this.p = bigInteger1;
    this.q = bigInteger2;
    this.g = bigInteger3;
  }

  /**
   * j and counter are wrapped as INTEGER so that toASN1 can add all six elements directly.
   */
  public KcdsaParams(BigInteger bigInteger1, BigInteger bigInteger2, BigInteger bigInteger3, BigInteger bigInteger4, OctetString octetString, BigInteger bigInteger5) {
    this.p = bigInteger1;
    this.q = bigInteger2;
    this.g = bigInteger3;
    this.j = new INTEGER(bigInteger4);
    this.seed = octetString;
    this.counter = new INTEGER(bigInteger5);
  }

  public static KcdsaParams getInstance(Object object) throws ASN1Exception {
    if ((object instanceof KcdsaParams)) {
      return (KcdsaParams)object;
    }
    if ((object instanceof ASN1Info)) {
      return new KcdsaParams((ASN1Info)object);
    }

    // A null argument also ends up here, because instanceof is false for null.
    throw new IllegalArgumentException("unknown object in getInstance.");
  }

  public OctetString getSeed() {
    return this.seed;
  }

  public BigInteger getQ() {
    return this.q;
  }

  public INTEGER getCounter() {
    return this.counter;
  }

  // p의 비트 길이 (부호용 선행 0 바이트 제외)
  public int getJ(){
	int l = 0;
    byte byte1[] = this.p.toByteArray();    
    // The result is counted in whole bytes. Example: a 1024-bit p with its top bit set encodes to
    // 129 bytes with a leading zero, giving 128 << 3 = 1024; a 1020-bit p encodes to 128 bytes and
    // also gives 1024. The value does not depend on the j field.
    if (byte1[0] == 0){    	
    	l = (byte1.length - 1 ) << 3;
    }
    else {    	
    	l = (byte1.length) << 3;
    }
    return l;
  }

  public BigInteger getG() {
    return this.g;
  }

  public BigInteger getP() {
    return this.p;
  }

  public ASN1Info toASN1() throws ASN1Exception {
    SEQUENCE sequence = new SEQUENCE();
    INTEGER integer1 = new INTEGER(this.p);
    INTEGER integer2 = new INTEGER(this.q);
    INTEGER integer3 = new INTEGER(this.g);
    sequence.add(integer1);
    sequence.add(integer2);
    sequence.add(integer3);
    // Optional fields are appended in the order the ASN1Info constructor reads them, so a round
    // trip restores the same fields.
    if (this.j != null) {
      sequence.add(this.j);
    }
    if (this.seed != null) {
      sequence.add(this.seed);
    }
    if (this.counter != null) {
      sequence.add(this.counter);
    }
    return new ASN1Info(sequence);
  }
  
  /**
   * Returns the stored j INTEGER, or null when it was not supplied.
   */
  public INTEGER getJ2(){
	  return this.j;
  }
}
