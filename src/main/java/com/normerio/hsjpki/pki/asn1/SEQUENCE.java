/*
 * Keeps an ordered list of ASN1 components and encodes them in insertion order through
 * encodeComponents, which SET reuses. Each component is encoded through its encode method, so
 * notifiers on nested values fire in list order before the DER sequence is built. parseComponents
 * goes the other way, turning each component of a parsed value into a structure object by
 * reflection.
 */
package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * ASN.1 SEQUENCE (and, through SET, SET OF): an ordered list of components.
 */
public class SEQUENCE extends ASN1 {
    protected final List<ASN1> components = new ArrayList<>();

    /**
     * The value is this live list, so anyone holding getValue's result also sees components added
     * later.
     */
    public SEQUENCE() {
        this.value = components;
    }

    @Override
    ASN1Type type() {
        return ASN1Type.SEQUENCE;
    }

    public void addComponent(ASN1 component) {
        components.add(component);
    }

    public void add(ASN1 component) {
        addComponent(component);
    }

    @Override
    public int countComponents() {
        return components.size();
    }

    @Override
    public ASN1 getComponentAt(int index) throws ASN1Exception {
        if (index < 0 || index >= components.size()) {
            throw new ASN1Exception("no component " + index + " (" + components.size() + " components)");
        }
        return components.get(index);
    }

    ASN1EncodableVector encodeComponents() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (ASN1 c : components) {
            // encode, not toBC, so that each component's notifier runs and can fill in its value
            // before it is written.
            v.add(c.encode());
        }
        return v;
    }

    @Override
    ASN1Encodable toBC() {
        return new DERSequence(encodeComponents());
    }

    /**
     * Reads every component of a SEQUENCE or SET into a new structure of the given class, which
     * must have a public constructor taking an ASN1. Returns an array of that class.
     */
    public static Object parseComponents(ASN1 asn, Class<?> structure) throws ASN1Exception {
        int n = asn.countComponents();
        Object array = Array.newInstance(structure, n);
        try {
            for (int i = 0; i < n; i++) {
                // Needs the structure's public constructor taking an ASN1. A missing constructor,
                // or one that throws, stops the whole read.
                Array.set(array, i, structure.getConstructor(ASN1.class).newInstance(asn.getComponentAt(i)));
            }
        } catch (ReflectiveOperationException e) {
            // Reports the constructor's own exception rather than the reflective wrapper, when
            // there is one.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new ASN1Exception("cannot read " + structure.getName() + ": " + cause);
        }
        return array;
    }

    public static Object toArray(ASN1 asn, Class<?> structure) throws ASN1Exception {
        return parseComponents(asn, structure);
    }
}
