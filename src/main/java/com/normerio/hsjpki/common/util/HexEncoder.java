package com.normerio.hsjpki.common.util;

/**
 * Lower-case hex encoding (BouncyCastle's HexEncoder).
 */
public class HexEncoder extends org.bouncycastle.util.encoders.HexEncoder implements Encoder {
}
