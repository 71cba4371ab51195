/*
 * Adapts a JCA MessageDigest to the toolkit's Digest engine methods. name goes to the Digest base,
 * and jcaName is what the JCA lookup uses.
 */
package com.normerio.hsjpki.crypto.provider.md;

import com.normerio.hsjpki.crypto.Digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A Digest whose work is done by the platform's JCA MessageDigest of the same algorithm.
 */
public class JcaDigest extends Digest implements Cloneable {
    private MessageDigest md;

    public JcaDigest(String name, String jcaName) {
        super(name);
        try {
            md = MessageDigest.getInstance(jcaName);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm surfaces as an unchecked IllegalStateException, since the
            // constructor declares no checked exception.
            throw new IllegalStateException(jcaName + " is not available", e);
        }
    }

    @Override
    protected void engineUpdate(byte in) {
        md.update(in);
    }

    @Override
    protected void engineUpdate(byte[] in, int offset, int len) {
        md.update(in, offset, len);
    }

    @Override
    protected byte[] engineDigest() {
        // JCA's digest() also resets the MessageDigest, so the next update starts a new hash.
        return md.digest();
    }

    @Override
    protected int engineGetDigestLength() {
        return md.getDigestLength();
    }

    @Override
    protected void engineReset() {
        md.reset();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        JcaDigest copy = (JcaDigest) super.clone();
        // The MessageDigest is cloned too, so the copy and the original hash independently; a
        // shallow copy would share one state.
        copy.md = (MessageDigest) md.clone();
        return copy;
    }
}
