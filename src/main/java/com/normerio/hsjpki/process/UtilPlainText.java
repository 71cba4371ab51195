package com.normerio.hsjpki.process;

import com.normerio.hsjpki.common.util.ByteArray;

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
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of numbers, byte strings and texts, written as a DER SEQUENCE of INTEGER,
 * OCTET STRING and UTF8String (BouncyCastle). The vendor's own layout of these messages is not
 * known; this one agrees with itself only.
 */
public class UtilPlainText {
    private final List<ASN1Encodable> items = new ArrayList<>();

    public void add(long number) {
        items.add(new ASN1Integer(number));
    }

    public void add(byte[] bytes) {
        items.add(new DEROctetString(bytes));
    }

    public void add(String text) {
        items.add(new DERUTF8String(text));
    }

    public int count() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    /** An item's bytes: the octets, the UTF-8 text, or a number's two's-complement bytes. */
    public byte[] getBytes(int index) {
        ASN1Encodable item = items.get(index);
        if (item instanceof ASN1OctetString) {
            return ((ASN1OctetString) item).getOctets();
        } else if (item instanceof ASN1String) {
            return ((ASN1String) item).getString().getBytes(StandardCharsets.UTF_8);
        }
        return ((ASN1Integer) item).getValue().toByteArray();
    }

    public int getInt(int index) {
        return ((ASN1Integer) items.get(index)).intValueExact();
    }

    public ByteArray toASN1Object() {
        try {
            ASN1EncodableVector v = new ASN1EncodableVector();
            for (ASN1Encodable e : items) {
                v.add(e);
            }
            return new ByteArray(new DERSequence(v).getEncoded(ASN1Encoding.DER));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the items with those of the DER SEQUENCE given. */
    public void fromASN1Object(ByteArray der) {
        ASN1Sequence seq = ASN1Sequence.getInstance(der.getBuffer());
        items.clear();
        for (ASN1Encodable e : seq) {
            items.add(e.toASN1Primitive());
        }
    }
}
