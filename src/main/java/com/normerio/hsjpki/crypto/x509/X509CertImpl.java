/*
 * Abstract X.509 object that gives X509Base the name "X.509" and leaves the accessors for
 * validity, issuer, extensions, signature and TBS bytes, along with signature verification, to
 * subclasses. Its only concrete logic is equals and hashCode, both computed from the getEncoded
 * bytes, and because getEncoded can throw CRLException, both methods fall back to fixed results
 * when encoding fails.
 */
package com.normerio.hsjpki.crypto.x509;

import com.normerio.hsjpki.crypto.AlgorithmNotFoundException;
import com.normerio.hsjpki.crypto.CryptoException;
import com.normerio.hsjpki.crypto.CryptoKey;
import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.crypto.Principal;
import com.normerio.hsjpki.crypto.SignatureVerifyException;
import com.normerio.hsjpki.crypto.collection.ObjectSet;

import java.math.BigInteger;
import java.util.Date;

public abstract class X509CertImpl extends X509Base implements X509Object
{

    protected X509CertImpl()
    {
        super("X.509");
    }

    public abstract Date getNotBefore();

    public abstract Date getNotAfter();

    public abstract String getName();

    public abstract byte[] getEncoded()
            throws CRLException;

    public abstract Principal getIssuer();

    public abstract ObjectSet getPublicKeyAlg();

    public abstract X509Entry getExtension(BigInteger bigintegertest);

    public abstract int getVersion();

    @Override
    public abstract ObjectSet signature();

    @Override
    public abstract ObjectSet hashAlgorithm();

    public abstract String getSigAlgName();

    public abstract byte[] getSignatureBytes();

    public abstract byte[] getSignatureValue();

    public abstract byte[] getTBSBytes() throws CRLException;

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        // Only another X509CertImpl can be equal, and two instances are equal exactly when their
        // encodings have the same length and identical bytes.
        if(!(obj instanceof X509CertImpl))
            return false;
        try
        {
            byte arrayByte1[] = getEncoded();
            byte arrayByte2[] = ((X509CertImpl)obj).getEncoded();
            int i = arrayByte1.length;
            if(i != arrayByte2.length)
                return false;
            for(int j = 0; j < i; j++)
            {
                if(arrayByte1[j] != arrayByte2[j])
                    return false;
            }
            return true;
        }
        catch(CRLException _ex)
        {
            // If either encoding fails, the objects count as unequal, unless they are the same
            // reference, which is checked first.
            return false;
        }
    }

    @Override
    public abstract byte[] getExtensionValue(String s);

    @Override
    public abstract String toString();

    @Override
    public abstract boolean hasUnsupportedCriticalExtension();

    @Override
    public int hashCode()
    {
        int i = 0;
        try
        {
            byte abyte0[] = getEncoded();
            for(int j = 0; j < abyte0.length; j++)
                i ^= abyte0[j] * j;

            return i;
        }
        catch(CRLException _ex)
        {
            // The exception comes from getEncoded before the loop runs, so this always returns 0.
            return i;
        }
    }
    
    public abstract void verify(CryptoKey cryptokey)
            throws SignatureVerifyException, CryptoException, InvalidKeyException, 
            AlgorithmNotFoundException, CRLException;

    public abstract void verify(CryptoKey cryptokey, String s)
            throws SignatureVerifyException, CryptoException, InvalidKeyException, 
            AlgorithmNotFoundException, CRLException;

}
