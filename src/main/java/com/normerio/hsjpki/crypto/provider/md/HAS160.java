/*
 * Computes a 20-byte digest over input cut into 64-byte blocks. The constructor calls engineReset
 * to load the five start words; this must happen before any update. engineUpdate buffers partial
 * blocks and passes each full block to processBlock, which folds it into state. engineDigest pads
 * the message through engineUpdate, writes out state and resets. bitCount, buffer and state are
 * the shared mutable state; clone copies only these.
 */
package com.normerio.hsjpki.crypto.provider.md;

import com.normerio.hsjpki.crypto.Digest;
import com.normerio.hsjpki.pki.util.ByteArrays;

import java.io.Serializable;

/**
 * 해쉬 알고리즘 HAS-160
 * 
 * block size = 64byte
 * digest size = 20byte
 */
public class HAS160 extends Digest implements Serializable, Cloneable {
	private static final int DIGEST_LENGTH = 20;
    private static final int BLOCK_LENGTH = 64;
    /**
     * Counts bytes, not bits. Its low six bits give how many bytes wait in buffer, and
     * padAndOutput multiplies it by 8.
     */
    private long bitCount;
    private transient byte[] oneByte = new byte[1];
    private int[] state = new int[5];
    private byte[] buffer = new byte[BLOCK_LENGTH];
    /**
     * Scratch space for 16 message words plus 16 derived words. It is rebuilt for every block, so
     * clone leaves it fresh.
     */
    private transient int[] words = new int[BLOCK_LENGTH/2];

	/**
	 * Left-rotation applied to A at each step; the same twenty-entry row repeats for all four
	 * rounds.
	 */
	private static final int[] messageShifts = {
		5, 11, 7, 15, 6, 13, 8, 14, 7, 12,
		9, 11, 8, 15, 6, 12, 9, 14, 5, 13,
		5, 11, 7, 15, 6, 13, 8, 14, 7, 12,
		9, 11, 8, 15, 6, 12, 9, 14, 5, 13,
		5, 11, 7, 15, 6, 13, 8, 14, 7, 12,
		9, 11, 8, 15, 6, 12, 9, 14, 5, 13,
		5, 11, 7, 15, 6, 13, 8, 14, 7, 12,
		9, 11, 8, 15, 6, 12, 9, 14, 5, 13,
	};
	/**
	 * Word index for each of the 80 steps. Each group of five starts with a derived word (16 to
	 * 31), followed by four message words.
	 */
	private static final int[] wordOrder = {
		16,  0,  1,  2,   3, 17,  4,  5,  6,  7,  18,  8,  9, 10, 11,  19, 12, 13, 14, 15,
		20,  3,  6,  9,  12, 21, 15,  2,  5,  8,  22, 11, 14,  1,  4,  23,  7, 10, 13,  0,
		24, 12,  5, 14,   7, 25,  0,  9,  2, 11,  26,  4, 13,  6, 15,  27,  8,  1, 10,  3,
		28,  7,  2, 13,   8, 29,  3, 14,  9,  4,  30, 15, 10,  5,  0,  31, 11,  6,  1, 12
	};
	
	@Override
	protected int engineGetDigestLength() {
		return DIGEST_LENGTH;
	}
    
    protected int getBlockLength() {
        return BLOCK_LENGTH;
    }

	public HAS160() {
		super("HAS160");
		engineReset();
	}

	@Override
	protected void engineReset() {
		this.bitCount = 0;
		
		state[0] = 1732584193;
		state[1] = -271733879;
		state[2] = -1732584194;
		state[3] = 271733878;
		state[4] = -1009589776;
		ByteArrays.clear(buffer); // clear the buffer
	}

    @Override
    protected void engineUpdate(byte b) {
        oneByte[0] = b;
        engineUpdate(oneByte, 0, 1);
	}
	
	@Override
	protected void engineUpdate(
		byte[] _input,
		int _offset,
		int _length) {
			
		final int blockLength = BLOCK_LENGTH;

		long bitPos = bitCount;
		// Offset of the next free slot in buffer. For example, after 70 bytes i is 6.
		int i = (int)(bitPos & (blockLength - 1));
		
		this.bitCount += _length;

		// try to fill the stored buffer
		if(i != 0) {
			// If the input completes the buffered block, that block is compressed and the rest of
			// the input continues. Otherwise the bytes are appended and the method returns.
			int amount = blockLength - i;
			if(amount <= _length) {
				ByteArrays.copy(_input, _offset, this.buffer, i, amount);
				processBlock(buffer, 0);
				_length -= amount;
				_offset += amount;
			} else {
				ByteArrays.copy(_input, _offset, this.buffer, i, _length);
				_length = 0;
			}
	
			if(_length == 0) {
                return;
            }
		}
	
		// Whole blocks are compressed straight from the input, without copying them into buffer.
		while(_length >= blockLength) {
			processBlock(_input, _offset);
			_offset += blockLength;
			_length -= blockLength;
		}
	
		// store what's left over
		if(_length > 0)
		{
			// The buffer is empty at this point, so leftover bytes always start at index 0.
			ByteArrays.copy(_input, _offset, this.buffer, 0, _length);
    	}
	}
	
	@Override
	protected byte[] engineDigest()
	{
		byte[] result = padAndOutput();

		// The reset lets the same object hash a new message.
		engineReset();
		
		return result;
	}
	
    private byte[] padAndOutput() {
        byte[] bits = new byte[8];
        // The bit length is captured before padding, because the padding updates below also raise
        // bitCount.
        long   value = this.bitCount << 3;

        for (int ii = 0; ii < 8; ii++) {
            bits[ii] = (byte) (value >>> (ii * 8));
        }

        int index   = (int) (this.bitCount & (BLOCK_LENGTH - 1));
        // Padding brings the count to 56 mod 64, leaving room for the 8 length bytes. Index 10
        // gives 46 bytes; index 60 gives 60 bytes, so 60+60+8=128. Padding is never zero.
        int padding = (index < 56) ? (56 - index) : (120 - index);
        
        // PADDING
        byte[] padding_buff = new byte[BLOCK_LENGTH];
        padding_buff[0] = (byte)0x80;
        
        engineUpdate(padding_buff, 0, padding);
        // The length goes in low byte first, which completes the final block.
        engineUpdate(bits, 0, bits.length);

        byte[] result = new byte[DIGEST_LENGTH];
        int    resultOffset = 0;

        // Each state word is written least significant byte first.
        for(int ii = 0; ii < 5; ii++) {
            int word = state[ii];
            result[resultOffset++] = (byte) word;
            result[resultOffset++] = (byte) (word >> 8);
            result[resultOffset++] = (byte) (word >> 16);
            result[resultOffset++] = (byte) (word >> 24);
        }

        return result;
    }

    @Override
    public Object clone() {
        HAS160 result = new HAS160();

        ByteArrays.copy(buffer, 0, result.buffer, 0, buffer.length);
        result.bitCount = bitCount;
        ByteArrays.copy(state, 0, result.state, 0, state.length);

        return result;
    }
    
	protected byte[] updateAndDigest(byte[] input, int len) {
		engineUpdate(input, 0, len);
		return engineDigest();
	}
    
	/**
	 * Compresses one 64-byte block (little-endian words) into the chaining state:
	 * expands the 16 message words to 32, then runs four rounds of 20 steps.
	 */
	private final void processBlock(byte[] buff, int offset) {
		for (int i=0; i<16; i++)
		{
			// The top byte needs no mask, because shifting it by 24 drops the sign extension.
			words[i] = buff[offset++] & 0xFF | ((buff[offset++] & 0xFF) << 8) | ((buff[offset++] & 0xFF) << 16) | (buff[offset++] << 24);
		}
		
		words[16] = (words[8] ^ words[9]  ^ words[10] ^ words[11]);
		words[17] = (words[12]^ words[13] ^ words[14] ^ words[15]);
		words[18] = (words[0] ^ words[1]  ^ words[2]  ^ words[3]);
		words[19] = (words[4] ^ words[5]  ^ words[6]  ^ words[7]);
		
		words[20] = (words[11]^ words[14] ^ words[ 1] ^ words[ 4]);
		words[21] = (words[ 7]^ words[10] ^ words[13] ^ words[ 0]);
		words[22] = (words[ 3]^ words[ 6] ^ words[ 9] ^ words[12]);
		words[23] = (words[15]^ words[ 2] ^ words[ 5] ^ words[ 8]);
		
		words[24] = (words[ 4]^ words[13] ^ words[ 6] ^ words[15]);
		words[25] = (words[ 8]^ words[ 1] ^ words[10] ^ words[ 3]);
		words[26] = (words[12]^ words[ 5] ^ words[14] ^ words[ 7]);
		words[27] = (words[ 0]^ words[ 9] ^ words[ 2] ^ words[11]);
		
		words[28] = (words[15]^ words[10] ^ words[ 5] ^ words[ 0]);
		words[29] = (words[11]^ words[ 6] ^ words[ 1] ^ words[12]);
		words[30] = (words[ 8]^ words[ 7] ^ words[ 2] ^ words[13]);
		words[31] = (words[ 3]^ words[14] ^ words[ 9] ^ words[ 4]);
		
		int A = state[0];
		int B = state[1];
		int C = state[2];
		int D = state[3];
		int E = state[4];

		int temp;
		int i = 0;
		
		for(;i < 20; i++)
		{
			int shift = messageShifts[i];
			// Step value: A rotated left, plus E, a round function of B, C and D, a scheduled word
			// and the round constant.
			temp = A << shift | A >>> (32 - shift);
			temp += E + ((B & C)^((~B) & D)) + words[wordOrder[i]] + 0;
			
			E = D;
			D = C;
			// B is rotated by 10 here, and by 17, 25 and 30 in the later rounds.
			C = (B << 10 | B >>> 22);
			B = A;
			A = temp;
		}

		while (i < 40)
		{
			int shift = messageShifts[i];
			temp = A << shift | A >>> (32 - shift);
			temp += E + (B^C^D) + words[wordOrder[i]] + 1518500249;
			
			E = D;
			D = C;
			C = (B << 17 | B >>> 15);
			B = A;
			A = temp;
			
			i++;
		}

		while(i < 60)
		{
			int shift = messageShifts[i];
			temp = A << shift | A >>> (32 - shift);
			temp += E + ((B | (~D)) ^ C) + words[wordOrder[i]] + 1859775393;

			E = D;
			D = C;
			C = (B << 25 | B >>> 7);
			B = A;
			A = temp;
			
			i++;
		}
		
		while(i < 80)
		{
			int shift = messageShifts[i];
			temp = A << shift | A >>> (32 - shift);
			temp += E + (B^C^D) + words[wordOrder[i]] + (int)0x8f1bbcdc;

			E = D;
			D = C;
			C = (B << 30 | B >>> 2);
			B = A;
			A = temp;

			i++;
		}
		
		// The working words are added back into the chaining state for the next block.
		state[0] += A;
		state[1] += B;
		state[2] += C;
		state[3] += D;
		state[4] += E;
	}	
}
