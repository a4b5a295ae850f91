package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    /**
     * Bits are stored in 32-bit ints; the array grows as bits are appended.
     */
    private int[] words;

    private int size;

    public BitArray() {
        this.size = 0;
        this.words = new int[1];
    }

    private void ensureCapacity(int size) {
        if (size <= words.length << 5) {
            return;
        }
        int[] newWords = allocateWords(size);
        int[] oldWords = words;
        System.arraycopy(oldWords, 0, newWords, 0, oldWords.length);
        words = newWords;
    }

    private static int[] allocateWords(int size) {
        return new int[(size + 31) / 32];
    }

    public void append(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            words[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * @param array bits to add to this BitArray
     */
    public void appendAll(BitArray array) {
        int numBits = array.size;
        ensureCapacity(size + numBits);
        for (int i = 0; i < numBits; i++) {
            append(array.getBit(i));
        }
    }

    /**
     * Append the last numBits bits in value to this.
     *
     * @param value   The value to append, its bits are taken most significant first
     * @param numBits The number of bits to append, in [0,32] interval
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            append(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public BitArray clone() {
        return new BitArray(words.clone(), size);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    /**
     * @param i bit to get
     * @return true iff i-th bit is set
     */
    public boolean getBit(int i) {
        return (words[i / 32] & 1 << (i & 0x1F)) != 0;
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(words);
    }

    /**
     * @return The number of bits in the bit array
     */
    public int getSize() {
        return size;
    }

    /**
     * @return Number of bytes required to store this many bits
     */
    public int getByteSize() {
        return (size + 7) / 8;
    }

    /**
     * Packs bits into bytes, the first bit into the most significant position of each byte.
     * @param startBit Offset inside this bit array to start packing
     * @param outBytes Output array to write to
     * @param offset Offset inside outBytes to write at the first byte
     * @param numBytes The number of bytes to pack.
     */
    public void writeBytes(int startBit, byte[] outBytes, int offset, int numBytes) {
        for (int i = 0; i < numBytes; ++i) {
            int byteValue = 0;
            for (int j = 0; j < 8; ++j) {
                if (getBit(startBit)) {
                    byteValue |= 1 << (7 - j);
                }
                ++startBit;
            }
            outBytes[offset + i] = (byte) byteValue;
        }
    }

    /**
     * xor two BitArrays having the same size
     *
     * @param other Other BitArray
     */
    public void xorWith(BitArray other) {
        if (this.size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < words.length; i++) {
            words[i] ^= other.words[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }
}
