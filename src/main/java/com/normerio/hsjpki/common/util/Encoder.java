package com.normerio.hsjpki.common.util;

/**
 * A byte-to-text encoding written to and read from streams: encode(bytes, off, len, out),
 * decode(bytes, off, len, out) and decode(string, out), each giving the count written
 * (BouncyCastle's encoder contract).
 */
public interface Encoder extends org.bouncycastle.util.encoders.Encoder {
}
