package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1PrintableString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTCTime;

/**
 * An ASN.1 value. The encoding and parsing are done by BouncyCastle's ASN.1 classes; this model
 * adds the toolkit's component access and encode-time notifiers.
 */
public abstract class ASN1 {
    protected Object value;
    private ASN1Notifier notifier;
    private int notifierId;

    abstract ASN1Type type();

    /** The BouncyCastle form of this value, as it stands now. */
    abstract ASN1Encodable toBC();

    /** Runs the notifier (which may set the value), then gives the BouncyCastle form. */
    final ASN1Encodable encode() {
        if (notifier != null) {
            notifier.encodeCalled(this, notifierId);
        }
        return toBC();
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isA(ASN1Type type) {
        return type() == type;
    }

    public boolean isType(ASN1Type type) {
        return isA(type);
    }

    public int countComponents() {
        return 0;
    }

    public ASN1 getComponentAt(int index) throws ASN1Exception {
        throw new ASN1Exception(type() + " has no components");
    }

    /** The notifier is called with this value and id each time the value is encoded. */
    public void addNotifier(ASN1Notifier notifier, int id) {
        this.notifier = notifier;
        this.notifierId = id;
    }

    public void setNotifier(ASN1Notifier notifier, int id) {
        addNotifier(notifier, id);
    }

    static ASN1 fromBC(ASN1Encodable encodable) {
        ASN1Primitive p = encodable.toASN1Primitive();
        if (p instanceof ASN1Integer) {
            return new INTEGER(((ASN1Integer) p).getValue());
        } else if (p instanceof ASN1ObjectIdentifier) {
            return new ObjectID(((ASN1ObjectIdentifier) p).getId());
        } else if (p instanceof ASN1OctetString) {
            return new OctetString(((ASN1OctetString) p).getOctets());
        } else if (p instanceof ASN1BitString) {
            return new BitString(((ASN1BitString) p).getBytes());
        } else if (p instanceof ASN1PrintableString) {
            return new PrintableString(((ASN1PrintableString) p).getString());
        } else if (p instanceof ASN1UTCTime) {
            return new UTCTime(p.toString()); // toString gives the time text as encoded
        } else if (p instanceof ASN1Sequence) {
            SEQUENCE seq = new SEQUENCE();
            for (ASN1Encodable e : (ASN1Sequence) p) {
                seq.addComponent(fromBC(e));
            }
            return seq;
        } else if (p instanceof ASN1Set) {
            SET set = new SET();
            for (ASN1Encodable e : (ASN1Set) p) {
                set.addComponent(fromBC(e));
            }
            return set;
        } else if (p instanceof ASN1TaggedObject) {
            return new ConSpec((ASN1TaggedObject) p);
        }
        return new Other(p);
    }

    /** A universal value this model does not break down; it is kept and written back as read. */
    static final class Other extends ASN1 {
        private final ASN1Primitive primitive;

        Other(ASN1Primitive primitive) {
            this.primitive = primitive;
            this.value = primitive;
        }

        @Override
        ASN1Type type() {
            return ASN1Type.OTHER;
        }

        @Override
        ASN1Encodable toBC() {
            return primitive;
        }

        @Override
        public String toString() {
            return primitive.toString();
        }
    }
}
