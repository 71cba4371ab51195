package com.normerio.hsjpki.crypto.spec;

/**
 * Marker for the parameters a cipher engine is initialised with.
 */
public interface AlgorithmParameterSpec {
}
