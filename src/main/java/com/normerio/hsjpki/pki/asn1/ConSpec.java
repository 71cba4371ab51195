package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * A context-specific tagged value, [tag] IMPLICIT or EXPLICIT. A parsed one does not know whether
 * its tagging was implicit: its value is read as explicit unless forceImplicitType (or
 * setImplicitType) names the type the implicit tag stands for.
 */
public class ConSpec extends ASN1 {
    private final int tag;
    private boolean implicit;
    private ASN1TaggedObject parsed;

    public ConSpec(int tag, ASN1 value, boolean implicit) {
        this.tag = tag;
        this.value = value;
        this.implicit = implicit;
    }

    ConSpec(ASN1TaggedObject parsed) {
        this.tag = parsed.getTagNo();
        this.implicit = false;
        this.parsed = parsed;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.CON_SPEC;
    }

    @Override
    public Object getValue() {
        if (value == null && parsed != null) {
            value = fromBC(parsed.getExplicitBaseObject());
        }
        return value;
    }

    /** Reads a parsed value as the given type (SET or SEQUENCE) under an implicit tag. */
    public void forceImplicitType(ASN1Type type) throws ASN1Exception {
        if (parsed == null) {
            return;
        }
        if (type == ASN1Type.SET) {
            value = fromBC(ASN1Set.getInstance(parsed, false));
        } else if (type == ASN1Type.SEQUENCE) {
            value = fromBC(ASN1Sequence.getInstance(parsed, false));
        } else {
            throw new ASN1Exception("implicit " + type + " is not supported");
        }
        implicit = true;
    }

    public void setImplicitType(ASN1Type type) throws ASN1Exception {
        forceImplicitType(type);
    }

    @Override
    ASN1Encodable toBC() {
        if (value == null && parsed != null) {
            return parsed;
        }
        return new DERTaggedObject(!implicit, tag, ((ASN1) getValue()).encode());
    }
}
