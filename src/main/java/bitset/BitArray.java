package bitset;

import java.util.Arrays;

/**
 * <p>A simple, fast array of bits, represented compactly by an array of ints internally.</p>
 */
public final class BitArray implements Cloneable {

    /**
     * Bit i lives in word i / 32 at position i % 32, counting from the least significant bit.
     */
    private int[] bits;
    private int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    /**
     * @param size How many bits will be stored
     */
    private void ensureCapacity(int size) {
        // Grows only to the exact number of words needed, so reallocation happens once per 32
        // single-bit appends.
        if (size > bits.length * 32) {
            int[] newBits = newWordArray(size);
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    private static int[] newWordArray(int size) {
        // Rounds up: 32 bits need 1 word and 33 bits need 2.
        return new int[(size + 31) / 32];
    }

    /**
     * Appends a single bit to the end
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // For non-negative size, size & 0x1F equals size % 32.
            bits[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * Appends all bits of another array onto the end of this array.
     */
    public void appendAll(BitArray other) {
        int otherSize = other.size;
        // Reserving the whole length first stops the per-bit appends below from reallocating.
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    /**
     * Appends the i amount of bits in value, with the first bit being the most significant
     * @param value value whose lowest i bits are appended
     */
    public void appendBits(int value, int i) {
        if (i < 0 || i > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }

        ensureCapacity(size + i);
        while (i > 0) {
            // The lowest i bits are taken most significant first; value 5 with i = 3 appends 1, 0,
            // 1. Higher bits are ignored.
            boolean bit = (((value >> (i - 1)) & 0x01) == 1);
            appendBit(bit);
            i--;
        }
    }

    @Override
    public BitArray clone() {
        // Copies the word array so the clone does not share storage with this array.
        return new BitArray(bits.clone(), size);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Whole word arrays are compared, so two arrays with the same bits but different word
        // counts are unequal.
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    public boolean getBit(int i) {
        // No check against size: a bit past size but within capacity reads as false.
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    public int getSizeInBytes() {
        // Rounds up: 9 bits take 2 bytes.
        return (size + 7) / 8;
    }

    /**
     *
     * @param i offset of bits
     * @param byteArray bytes to copy to
     * @param offset where to start copying data to
     * @param numBytes how many bytes to copy
     */
    public void copyToBytes(int i, byte[] byteArray, int offset, int numBytes) {
        // Reads 8 * numBytes bits from bit i and packs the first of each 8 into 0x80, most
        // significant first.
        for (int b = 0; b < numBytes; b++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (getBit(i)) {
                    theByte |= 1 << (7 - j);
                }
                i++;
            }
            byteArray[offset + b] = (byte) theByte;
        }
    }

    public void xor(BitArray other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        // Loops over this array's words, so other must have at least as many words.
        for (int i = 0; i < bits.length; i++) {
            // The last int could be incomplete (i.e. not have 32 bits in
            // it) but there is no problem since 0 XOR 0 == 0.
            bits[i] ^= other.bits[i];
        }
    }

    @Override
    public String toString() {
        // Capacity is one character per bit plus one space per group of 8.
        StringBuilder result = new StringBuilder(size + (size / 8) + 1);
        for (int i = 0; i < size; i++) {
            // A space comes before every group of 8, the first included, so non-empty output
            // starts with a space.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
