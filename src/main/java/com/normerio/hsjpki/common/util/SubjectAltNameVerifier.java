/*
 * Checks that an identity value and bit data match a hash carried in a certificate extension.
 * verifyAgainstCertificate parses the certificate, fetches the extension by its OID string, and
 * lets extractHash pull out a trailing 20- or 32-byte hash. matchesHash picks SHA-1 or SHA-256
 * from that length, and computeHash double-hashes the DER encoding of the two inputs for a
 * byte-wise comparison.
 */
package com.normerio.hsjpki.common.util;

import com.normerio.hsjpki.common.conf.MessageBundle;
import com.normerio.hsjpki.crypto.provider.md.SHA1;
import com.normerio.hsjpki.crypto.provider.md.SHA256;
import com.normerio.hsjpki.crypto.x509.CryptoException;
import com.normerio.hsjpki.pki.asn1.BitString;
import com.normerio.hsjpki.pki.asn1.DERCoder;
import com.normerio.hsjpki.pki.asn1.PrintableString;
import com.normerio.hsjpki.pki.asn1.SEQUENCE;
import com.normerio.hsjpki.pki.x509.X509Certificate;

public class SubjectAltNameVerifier
{
    public SubjectAltNameVerifier()
    {
    }
    
    // Finds a SHA-1 or SHA-256 algorithm OID and returns the hash that ends the extension value.
    private byte[] extractHash(byte[] extensionValue)
    {
        int length = extensionValue.length;
        byte hash[] = null;
        // Scans every offset, but the first matching pattern decides the result: if its hash does
        // not end the value exactly, null is returned without searching further.
        for(int offset = 0; offset < length;)
        {
            if(offset + 30 < length && extensionValue[offset] == 6 && extensionValue[offset + 1] == 5 && extensionValue[offset + 2] == 43 && extensionValue[offset + 3] == 14 && extensionValue[offset + 4] == 3 && extensionValue[offset + 5] == 2 && extensionValue[offset + 6] == 26)
            {
                // The hash starts 11 bytes after the 7-byte pattern, skipping four unexamined
                // bytes; e.g. a pattern at offset 5 in a 36-byte value gives hashStart 16, and 16
                // + 20 = 36.
                int hashStart = offset + 11;
                if(hashStart + 20 == length)
                    hash = new byte[20];
                else
                    return null;
                for(int j = 0; j < 20; j++)
                    hash[j] = extensionValue[j + hashStart];

                return hash;
            }
            if(offset + 11 < length && extensionValue[offset] == 6 && extensionValue[offset + 1] == 9 && extensionValue[offset + 2] == 96 && extensionValue[offset + 3] == -122 && extensionValue[offset + 4] == 72 && extensionValue[offset + 5] == 1 && extensionValue[offset + 6] == 101 && extensionValue[offset + 7] == 3 && extensionValue[offset + 8] == 4 && extensionValue[offset + 9] == 2 &&
                extensionValue[offset + 10] == 1)
            {
                // Here four unexamined bytes follow the 11-byte pattern; e.g. offset 10 in a
                // 57-byte value gives hashStart 25, and 25 + 32 = 57.
                int hashStart = offset + 15;
                if(hashStart + 32 == length)
                {
                    hash = new byte[32];
                } else
                {
                    return null;
                }
                for(int j = 0; j < 32; j++)
                    hash[j] = extensionValue[j + hashStart];

                return hash;
            }
            offset++;
        }

        return null;
    }

    // Double hash of DER(SEQUENCE { PrintableString, BIT STRING }); hashType 1 selects SHA-1, otherwise SHA-256.
    private byte[] computeHash(byte[] identity, byte[] bitData, int hashType)
    {
        SEQUENCE asn1sequence = new SEQUENCE();
        // The identity bytes become a string with the platform default charset before DER
        // encoding.
        asn1sequence.addComponent(new PrintableString(new String(identity)));
        asn1sequence.addComponent(new BitString(bitData));
        ByteArray bytearray = new ByteArray(identity);
        bytearray.add(bitData);
        byte encoded[] = DERCoder.encode(asn1sequence);
        Object hashValue;
        if(hashType == 1)
        {
            SHA1 sha1 = new SHA1();
            // The digest is applied twice, the second time over the first hash's output.
            hashValue = new ByteArray(sha1.digest(sha1.digest(encoded)));
        } else
        {
            SHA256 sha = new SHA256();
            hashValue = new ByteArray(sha.digest(sha.digest(encoded)));
        }
        return ((ByteArray) (hashValue)).getBuffer();
    }

    public boolean matchesHash(byte[] identity, byte[] bitData, byte[] expectedHash)
    {
        byte computed[];
        // A 32-byte expected hash selects SHA-256 and a 20-byte one SHA-1; computeHash treats any
        // type other than 1 as SHA-256.
        if(expectedHash.length > 20)
            computed = computeHash(identity, bitData, 256);
        else
            computed = computeHash(identity, bitData, 1);
        // A length mismatch fails before any byte is compared.
        if(computed.length != expectedHash.length)
            return false;
        for(int i = 0; i < computed.length; i++)
            if(computed[i] != expectedHash[i])
                return false;

        return true;
    }

    public boolean verifyAgainstCertificate(byte identity[], byte bitData[], byte certificate[])
        throws java.lang.Exception
    {
		byte[] extensionValue;
        try
        {
            X509Certificate x509certificate = new X509Certificate(certificate);
            extensionValue = x509certificate.getExtensionValue("2.5.29.17");
            if(extensionValue != null)
            {
                byte[] expectedHash = extractHash(extensionValue);
                if(expectedHash != null)
                    return matchesHash(identity, bitData, expectedHash);
            }
            // An absent extension or an unrecognized hash layout gives false rather than an
            // exception.
            return false;
        }
        catch(CryptoException e)
        {
            // A CryptoException is printed and then reported as a general Exception with the
            // NOSUCH_ALGORITHM message; other exceptions propagate unchanged.
            e.printStackTrace();
        }
        throw new Exception(MessageBundle.getMessage("NOSUCH_ALGORITHM"));
        
    }
}
