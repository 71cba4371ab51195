package com.aldetor.app.security.aaplus.message;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The DER forms of the aaplus messages (BouncyCastle). The vendor's server protocol is not
 * documented anywhere in the project, so this client writes and reads its own layout, given with
 * each message class; it agrees with a server that speaks the same layout only. Texts are
 * UTF8String (any ASN.1 string or OCTET STRING is read), binary fields OCTET STRING.
 */
final class Der {

    private Der() {
    }

    /** A SEQUENCE of the items: String, byte[], Integer/Long or an ASN.1 value. */
    static byte[] sequence(Object... items) {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (Object item : items) {
            v.add(item(item));
        }
        try {
            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ASN1Encodable item(Object item) {
        if (item instanceof String) {
            return new DERUTF8String((String) item);
        } else if (item instanceof byte[]) {
            return new DEROctetString((byte[]) item);
        } else if (item instanceof Number) {
            return new ASN1Integer(((Number) item).longValue());
        } else if (item instanceof ASN1Encodable) {
            return (ASN1Encodable) item;
        }
        throw new IllegalArgumentException("no DER form for " + item);
    }

    /** The SEQUENCE in the bytes, with at least the given number of items. */
    static ASN1Sequence parse(byte[] der, int minItems) throws Exception {
        if (der == null) {
            throw new Exception("no data");
        }
        ASN1Sequence seq;
        try {
            seq = ASN1Sequence.getInstance(der);
        } catch (IllegalArgumentException e) {
            throw new Exception("not a DER SEQUENCE: " + e.getMessage());
        }
        if (seq.size() < minItems) {
            throw new Exception("SEQUENCE of " + seq.size() + " items, " + minItems + " expected");
        }
        return seq;
    }

    static String text(ASN1Sequence seq, int index) throws Exception {
        ASN1Encodable item = seq.getObjectAt(index);
        if (item instanceof ASN1String) {
            return ((ASN1String) item).getString();
        } else if (item instanceof ASN1OctetString) {
            return new String(((ASN1OctetString) item).getOctets(), StandardCharsets.UTF_8);
        }
        throw new Exception("item " + index + " is not a text");
    }

    static byte[] octets(ASN1Sequence seq, int index) throws Exception {
        ASN1Encodable item = seq.getObjectAt(index);
        if (item instanceof ASN1OctetString) {
            return ((ASN1OctetString) item).getOctets();
        }
        throw new Exception("item " + index + " is not an OCTET STRING");
    }

    static int integer(ASN1Sequence seq, int index) throws Exception {
        ASN1Encodable item = seq.getObjectAt(index);
        if (item instanceof ASN1Integer) {
            return ((ASN1Integer) item).intValueExact();
        }
        throw new Exception("item " + index + " is not an INTEGER");
    }

    static byte[] encoded(ASN1Sequence seq, int index) throws Exception {
        return seq.getObjectAt(index).toASN1Primitive().getEncoded(ASN1Encoding.DER);
    }

    static PublicKey rsaPublicKey(byte[] subjectPublicKeyInfo) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(subjectPublicKeyInfo));
    }

    /** True only when the signature is the server's SHA256withRSA signature of the data. */
    static boolean verify(byte[] serverPublicKey, byte[] data, byte[] signature) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(rsaPublicKey(serverPublicKey));
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }
}
