package com.normerio.hsjpki.pki.asn1;

import org.bouncycastle.asn1.DERNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An AlgorithmIdentifier: an OID with optional parameters, plus the toolkit's name for it.
 */
public class AlgorithmID implements ASN1Structure {
    private static final Map<String, String> NAMES = new HashMap<>();
    private static final Map<String, String> TRANSFORMATIONS = new HashMap<>();

    static {
        NAMES.put("1.3.14.3.2.26", "SHA-1");
        NAMES.put("2.16.840.1.101.3.4.2.1", "SHA-256");
        NAMES.put("1.2.840.113549.2.5", "MD5");
        NAMES.put("1.2.410.200004.1.2", "HAS160");
        NAMES.put("1.2.840.113549.1.1.1", "RSA");
        NAMES.put("1.2.410.200004.1.1", "KCDSA");
        NAMES.put("1.2.840.113549.1.5.13", "PBES2");
        NAMES.put("1.2.410.200004.1.4", "SEED");
        NAMES.put("2.16.840.1.101.3.4.1.2", "AES");
        TRANSFORMATIONS.put("1.2.410.200004.1.4", "SEED/CBC/PKCS5Padding");
        TRANSFORMATIONS.put("2.16.840.1.101.3.4.1.2", "AES/CBC/PKCS5Padding");
    }

    /** Digest used when none is given: SHA-1. */
    public static final AlgorithmID defaultDigest = new AlgorithmID("1.3.14.3.2.26", true);
    public static final AlgorithmID rsaEncryption = new AlgorithmID("1.2.840.113549.1.1.1", true);
    public static final AlgorithmID kcdsa = new AlgorithmID("1.2.410.200004.1.1", false);
    /** Password-based encryption of private keys: PBES2 (PKCS#5 v2). */
    public static final AlgorithmID pbeEncryption = new AlgorithmID("1.2.840.113549.1.5.13", false);
    /** {@link #pbeEncryption}, under the short name the app security Signer uses. */
    public static final AlgorithmID aM = pbeEncryption;

    private ObjectID algorithm;
    private ASN1 parameter;

    private AlgorithmID(String oid, boolean nullParameter) {
        this.algorithm = new ObjectID(oid);
        this.parameter = nullParameter ? new ASN1.Other(DERNull.INSTANCE) : null;
    }

    public AlgorithmID(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    @Override
    public void decode(ASN1 asn) throws ASN1Exception {
        if (asn.countComponents() < 1 || !asn.getComponentAt(0).isA(ASN1Type.OBJECT_ID)) {
            throw new ASN1Exception("not an AlgorithmIdentifier");
        }
        algorithm = (ObjectID) asn.getComponentAt(0);
        parameter = asn.countComponents() > 1 ? asn.getComponentAt(1) : null;
    }

    @Override
    public ASN1 toASN1Object() {
        SEQUENCE seq = new SEQUENCE();
        seq.addComponent(algorithm);
        if (parameter != null) {
            seq.addComponent(parameter);
        }
        return seq;
    }

    private String getAlgorithm() {
        return algorithm.toString();
    }

    /** The toolkit's name (SHA-1, SHA-256, HAS160, RSA, ...); an unknown algorithm gives its OID. */
    public String getName() {
        String name = NAMES.get(getAlgorithm());
        return name != null ? name : getAlgorithm();
    }

    /** The cipher transformation (e.g. SEED/CBC/PKCS5Padding) for a content-encryption algorithm. */
    public String getTransformation() {
        String t = TRANSFORMATIONS.get(getAlgorithm());
        return t != null ? t : getName();
    }

    public String getCipherName() {
        return getTransformation();
    }

    /** The parameters, or null when absent. */
    public ASN1 getParameter() {
        return parameter;
    }

    @Override
    public String toString() {
        return getName();
    }
}
