/*
 * Abstract X.509 certificate type: the constructor gives Certificate the type string "X.509", and
 * every accessor for validity dates, encoding, key usage, version, serial number, signature
 * algorithm, unique IDs, public keys and TBS bytes is left for a subclass to implement. Several
 * X509Object methods are redeclared abstract here as well.
 */
package com.normerio.hsjpki.crypto.x509;

import com.normerio.hsjpki.crypto.Principal;
import com.normerio.hsjpki.crypto.collection.ObjectSet;

import java.math.BigInteger;
import java.util.Date;

public abstract class X509CertBase extends Certificate implements X509Object
{

  /**
   * <P class="korean">
   *  생성자
   *  </P>
   */
  protected X509CertBase()
  {
    // Every subclass passes this same type string to Certificate.
    super("X.509");
  }

  @Override
  public abstract byte[] getExtensionValue(String s);

  @Override
  public abstract ObjectSet signature();

  @Override
  public abstract ObjectSet hashAlgorithm();

  @Override
  public abstract boolean hasUnsupportedCriticalExtension();

  /**
   * Failure is reported only through the two exceptions; a normal return means neither was thrown.
   */
  public abstract void checkValidity()
      throws CertificateExpiredException, CertificateNotYetValidException;

  public abstract void checkValidity(Date date)
      throws CertificateExpiredException, CertificateNotYetValidException;

  public abstract Date getNotBefore();

  public abstract Date getNotAfter();

  public abstract byte[] getEncoded();

  public abstract boolean[] getKeyUsage();

  public abstract int getVersion();

  public abstract int getBasicConstraints();

  public abstract BigInteger getSerialNumber();

  public abstract String getSigAlgName();

  public abstract String getSigAlgOID();

  public abstract byte[] getSignature()
          throws CertificateEncodingException;

  public abstract boolean[] getIssuerUniqueID();

  public abstract boolean[] getSubjectUniqueID();

  public abstract Principal getPublicKey();
  
  public abstract Principal getSubjectPublicKey();

  public abstract byte[] getTBSCertificate();

}
