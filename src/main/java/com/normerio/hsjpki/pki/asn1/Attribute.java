package com.normerio.hsjpki.pki.asn1;

/**
 * A PKCS#9 attribute: SEQUENCE { type OBJECT IDENTIFIER, values SET OF ANY }. The values are kept
 * as given, so notifiers registered on them run when the attribute is encoded.
 */
public class Attribute implements ASN1Structure {
    private ObjectID type;
    private ASN1[] values;

    public Attribute(ObjectID type, ASN1[] values) {
        this.type = type;
        this.values = values;
    }

    public Attribute(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    @Override
    public void decode(ASN1 asn) throws ASN1Exception {
        type = (ObjectID) asn.getComponentAt(0);
        ASN1 set = asn.getComponentAt(1);
        values = new ASN1[set.countComponents()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getComponentAt(i);
        }
    }

    @Override
    public ASN1 toASN1Object() {
        SET set = new SET();
        for (ASN1 v : values) {
            set.addComponent(v);
        }
        SEQUENCE seq = new SEQUENCE();
        seq.addComponent(type);
        seq.addComponent(set);
        return seq;
    }

    public ObjectID getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("  ").append(type).append(':');
        for (ASN1 v : values) {
            Object o = v.getValue();
            sb.append(' ').append(o instanceof byte[] ? ((byte[]) o).length + " bytes" : String.valueOf(o));
        }
        return sb.append('\n').toString();
    }
}
