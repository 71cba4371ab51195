package com.normerio.hsjpki.crypto.provider.cipher;

import com.normerio.hsjpki.crypto.CipherException;
import com.normerio.hsjpki.crypto.CipherKey;
import com.normerio.hsjpki.crypto.InvalidAlgorithmParameterException;
import com.normerio.hsjpki.crypto.spec.AlgorithmParameterSpec;
import com.normerio.hsjpki.crypto.spec.DESParameterSpec;
import com.normerio.hsjpki.crypto.spec.IvParameterSpec;
import com.normerio.hsjpki.crypto.InvalidKeyException;
import com.normerio.hsjpki.pki.util.ArrayUtils;

import java.security.SecureRandom;

/**
 * Base for cipher engines. opmode starts as MODE_ENCRYPT until setMode changes it.
 */
abstract class RawCipher {
	
	/**
     * Flag identifying the CIPHER_NONE mode.
     *
     */
    protected static final int MODE_NONE=0;

    /**
     * Flag identifying the ENCRYPT mode
     *
     */
    protected static final int MODE_ENCRYPT=1;

    /**
     * Flag identifying the DECRYPT mode
     *
     */
    protected static final int MODE_DECRYPT=2;

    /**
     * Flag identifying the SIGN mode
     *
     */
    protected static final int MODE_SIGN=3;

    /**
     * Flag identifying the UNWRAP mode
     *
     */
    protected static final int MODE_UNWRAP=4;

    /**
     * Flag identifying the WRAP mode
     *
     */
    protected static final int MODE_WRAP=5;

    /* Keeps track of the cipher mode in use */
    protected int opmode = MODE_ENCRYPT;
	
	public RawCipher() {
    }
	
	// 매개변수에서 IV를 꺼내고, 없으면 암호화 모드에서만 새로 생성한다.
	public static byte[] generateIv(final int opmode, 
			  final AlgorithmParameterSpec params, 
			  final SecureRandom random, 
			  final int ivSize )
	throws InvalidAlgorithmParameterException
	{
	byte[] iv = null;
	
	// A spec type other than these two is rejected even when ivSize is -1.
	if (params != null) {
	if (params instanceof IvParameterSpec) {				
		iv = ((IvParameterSpec)params).getIV();
	} 
	else if (params instanceof DESParameterSpec) {				
		iv = ((DESParameterSpec)params).getIV();
	} 
	else {
	    throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec "+params.getClass().getName()+"\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
	}

	// ivSize -1 skips the length check. A longer IV is cut to ivSize bytes, for example 16 bytes
	// with ivSize 8 gives 8 bytes.
	if (iv!=null && ivSize!=-1 && iv.length != ivSize) {
		// The lengths already differ here, so this branch means the supplied IV is shorter than
		// ivSize.
		if (ivSize >= iv.length) {
			throw new InvalidAlgorithmParameterException("\ub9e4\uac1c\ubcc0\uc218\uc5d0 \ud3ec\ud568\ub41c \ucd08\uae30\ud654 \ubca1\ud130(IV)\uc758 \ud06c\uae30\uac00 \uc694\uccad\ub41c \ud06c\uae30(size)\ubcf4\ub2e4 \uc791\uc2b5\ub2c8\ub2e4.");
		}
		
		iv = ArrayUtils.truncate(iv, ivSize);
	}
	}

	// With ivSize -1 and no IV supplied, nothing is generated and null is returned.
	if (iv == null && ivSize != -1) {
	if (opmode==RawCipher.MODE_ENCRYPT) {
		// A null random falls back to a new SecureRandom.
		SecureRandom r = (random!=null) ? random : new SecureRandom(); 
		
		iv = new byte[ivSize];
		r.nextBytes(iv);
	} else {
		// Every mode except MODE_ENCRYPT must receive an IV in params, including the wrap and
		// unwrap modes.
		throw new InvalidAlgorithmParameterException("\ubcf5\ud638\ud654 \ubaa8\ub4dc(DECRYPT_MODE)\uc5d0\uc11c\ub294 IV\ub97c \uc0dd\uc131\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
	}
	}
	
	return iv;
	}
	
	    /**
     * Initialize the engine in the specified mode.
     *
     * @param mode either MODE_ENCRYPT or MODE_DECRYPT
     * @param key the key for the encryption or decryption
     * @param params the algorithm parameters
     * @param random any source of randomness
     * @exception InvalidKeyException if the key cannot be used
     * @exception InvalidAlgorithmParameterException if the parameters
     *    cannot be used.
     */
	public abstract void engineInit( int mode,
									  CipherKey key,
									  AlgorithmParameterSpec params,
									  SecureRandom random)
	throws InvalidAlgorithmParameterException, InvalidKeyException;

	public abstract void engineUpdate(byte in[], 
   			  int inOffset, 	   
   			  int len, 
   			  byte out[],
   			  int outOffset)
	throws CipherException; 
	
    /**
     * Returns the initialization vector.
     *
     * @return the initialization vector in a newly allocated array
     */
	public abstract byte[] engineGetIV();

	public abstract int engineGetBlockSize();
	
	public abstract String getAlgorithm();

	public abstract void engineDoFinal( byte in[], 
									  int inOffset, 	   
									  int len, 
									  byte out[],
									  int outOffset)
	throws CipherException; 

	public boolean setMode(int mode, int modeContinue) {
		// Only MODE_ENCRYPT is accepted. Any other value sets opmode to MODE_NONE and returns
		// false.
		if(mode == MODE_ENCRYPT) {
			opmode = mode;
			return true;
		} else {
			opmode = MODE_NONE;
			return false;
		}
	}	
}
