// One candidate state of AztecHighLevelEncoder: current mode, the codes chosen so far, the open binary-shift run and the bit count.
package aztec;

import app.bits.BitArray;

final class EncodingState {

  static final EncodingState EMPTY = new EncodingState(null, 0, 0, 0);

  // codes chosen so far, newest last; a step holds either a code of bitCount bits or a binary-shift run
  private static final class Step {
    final Step previous;
    final int value;
    final int bitCount;
    final int binaryStart;
    final int binaryCount;

    Step(Step previous, int value, int bitCount, int binaryStart, int binaryCount) {
      this.previous = previous;
      this.value = value;
      this.bitCount = bitCount;
      this.binaryStart = binaryStart;
      this.binaryCount = binaryCount;
    }

    void appendTo(BitArray bits, byte[] text) {
      if (binaryCount == 0) {
        bits.appendBits(value, bitCount);
        return;
      }
      for (int i = 0; i < binaryCount; i++) {
        // header before the first byte, and before byte 31 when the run is 32..62 bytes long
        if (i == 0 || (i == 31 && binaryCount <= 62)) {
          bits.appendBits(31, 5);
          if (binaryCount > 62) {
            bits.appendBits(binaryCount - 31, 16);
          } else if (i == 0) {
            bits.appendBits(Math.min(binaryCount, 31), 5);
          } else {
            bits.appendBits(binaryCount - 31, 5);
          }
        }
        bits.appendBits(text[binaryStart + i], 8);
      }
    }
  }

  private final Step last;
  private final int mode;
  private final int binaryBytes;
  private final int bitCount;

  private EncodingState(Step last, int mode, int binaryBytes, int bitCount) {
    this.last = last;
    this.mode = mode;
    this.binaryBytes = binaryBytes;
    this.bitCount = bitCount;
  }

  int getMode() {
    return mode;
  }

  int getTotalBitCount() {
    return bitCount;
  }

  // extra bits the header of the open binary-shift run costs
  int getBinaryShiftCost() {
    return binaryBytes > 62 ? 21 : binaryBytes > 31 ? 20 : binaryBytes > 0 ? 10 : 0;
  }

  // latches to mode (if not already there) and appends value
  EncodingState add(int newMode, int value) {
    Step step = last;
    int bits = bitCount;
    if (newMode != mode) {
      int latch = AztecHighLevelEncoder.LATCH_TABLE[mode][newMode];
      step = new Step(step, latch & 0xFFFF, latch >> 16, 0, 0);
      bits += latch >> 16;
    }
    int size = newMode == 2 ? 4 : 5;
    return new EncodingState(new Step(step, value, size, 0, 0), newMode, 0, bits + size);
  }

  // shifts to mode for one character and stays in the current mode
  EncodingState addLatch(int newMode, int value) {
    int size = mode == 2 ? 4 : 5;
    Step step = new Step(last, AztecHighLevelEncoder.CHAR_SHIFT_TABLE[mode][newMode], size, 0, 0);
    return new EncodingState(new Step(step, value, 5, 0, 0), mode, 0, bitCount + size + 5);
  }

  // adds the byte at index to the binary-shift run (from PUNCT or DIGIT the run starts in UPPER)
  EncodingState withBinaryShift(int index) {
    Step step = last;
    int newMode = mode;
    int bits = bitCount;
    if (mode == 4 || mode == 2) {
      int latch = AztecHighLevelEncoder.LATCH_TABLE[mode][0];
      step = new Step(step, latch & 0xFFFF, latch >> 16, 0, 0);
      bits += latch >> 16;
      newMode = 0;
    }
    int delta = (binaryBytes == 0 || binaryBytes == 31) ? 18 : binaryBytes == 62 ? 9 : 8;
    EncodingState result = new EncodingState(step, newMode, binaryBytes + 1, bits + delta);
    if (result.binaryBytes == 2047 + 31) {
      result = result.atIndex(index + 1);
    }
    return result;
  }

  // closes the open binary-shift run, which ends before index
  EncodingState atIndex(int index) {
    if (binaryBytes == 0) {
      return this;
    }
    Step step = new Step(last, 0, 0, index - binaryBytes, binaryBytes);
    return new EncodingState(step, mode, 0, bitCount);
  }

  // true when this state, moved to the other's mode, costs no more bits than the other
  boolean dominates(EncodingState other) {
    int bits = bitCount + (AztecHighLevelEncoder.LATCH_TABLE[mode][other.mode] >> 16);
    if (binaryBytes < other.binaryBytes) {
      bits += other.getBinaryShiftCost() - getBinaryShiftCost();
    } else if (binaryBytes > other.binaryBytes && other.binaryBytes > 0) {
      bits += 10;
    }
    return bits <= other.bitCount;
  }

  BitArray toBitArray(byte[] text) {
    java.util.ArrayList<Step> steps = new java.util.ArrayList<>();
    for (Step step = atIndex(text.length).last; step != null; step = step.previous) {
      steps.add(step);
    }
    BitArray bits = new BitArray();
    for (int i = steps.size() - 1; i >= 0; i--) {
      steps.get(i).appendTo(bits, text);
    }
    return bits;
  }
}
