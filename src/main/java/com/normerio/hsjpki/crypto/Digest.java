/*
 * Abstract message digest whose public methods forward to protected engine hooks that a subclass
 * implements, with instances obtained through getInstance, which asks Providers for the named
 * algorithm and optional provider. Callers feed data through the update overloads, then call
 * digest to finish and get the hash, and reset to clear state through engineReset. The algorithm
 * name is fixed when the object is built.
 */
package com.normerio.hsjpki.crypto;

public abstract class Digest {
	private String algorithm;
	
	protected Digest(final String algorithm) {
		this.algorithm = algorithm;
	}

	public static Digest getInstance(final String algorithm)
        throws AlgorithmNotFoundException
    {
        try {
            // A null provider is passed on to Providers, and any CryptoException is rethrown as
            // AlgorithmNotFoundException, so this overload only surfaces that one exception type.
            return getInstance(algorithm, (String)null);
        } catch(final CryptoException ex) {
            throw new AlgorithmNotFoundException("Internal Error"); 
        }
    }
	
	public static Digest getInstance(final String algorithm,
            final String provider)
	throws CryptoException, AlgorithmNotFoundException
{
return Providers.getDigest(algorithm, provider);
}
	
	/**
	 * The same reference, including both null, counts as equal; if only one argument is null, the
	 * length read throws NullPointerException. Otherwise lengths must match and the loop returns
	 * false at the first differing byte.
	 */
	public static boolean isEqual(final byte[] digestA, final byte[] digestB) {
        if (digestA == digestB) {
            return true;
        }
        final int len = digestA.length;
        if (len != digestB.length) {
            return false;
        } else {
        	for (int i=0; i<len; i++) {
        		if (digestA[i] != digestB[i]) {
        			return false;
        		}
        	}
        	return true;
        }
    }
	
	public void reset() {
		engineReset();
	}
	
	public void update(final byte[] in) {
		engineUpdate(in, 0, in.length);
	}
	
	public void update(final byte[] in, 
            		   final int offset,
            		   final int len
            		   )
	{
        engineUpdate(in, offset, len);
    }
	
	public void update(final byte in) {
		engineUpdate(in);
	}
	
	/**
	 * The whole array is added before finishing, so data passed to earlier update calls is part of
	 * the result too.
	 */
	public byte[] digest(final byte[] in) {
		update(in);
		return digest();
	}
	
	public byte[] digest() {
        return engineDigest();
    }
	
	public final int getDigestLength() {
        int digestLen = engineGetDigestLength();
        // Zero from the engine means the length is not known in advance, so a clone is finished
        // instead, leaving this instance's accumulated data untouched; if cloning fails, 0 is
        // returned.
        if (digestLen == 0) {
            try {
                final byte[] digest = ((Digest)clone()).digest();
                digestLen = digest.length;
            } catch (final CloneNotSupportedException e) {
            }
        }
        return digestLen;
    }
	
	public final String getAlgorithm() {
		return algorithm;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
        // Only subclasses that implement Cloneable can be copied, and getDigestLength depends on
        // this for its fallback.
        if (this instanceof Cloneable) {
            return super.clone();
        } else {
            throw new CloneNotSupportedException("This class does not implement the Cloneable interface.");
        }
    }
	
	protected abstract void engineUpdate(final byte in);
	
	protected abstract void engineUpdate(final byte[] in,
            final int offset,
            final int len);

	protected abstract byte[] engineDigest();
	
	protected abstract int engineGetDigestLength();
	
	protected abstract void engineReset();
}
