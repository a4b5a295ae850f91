/*
 * Finds the cheapest run of Aztec text-mode codes for a byte array by keeping a set of candidate
 * EncodingState values and advancing them all one input position at a time. encode sends the four
 * two-byte punctuation pairs through advanceWithShift and every other byte through advanceTokens.
 * Both expand each state into its possible successors, then prune dominated ones with
 * simplifyTokens. The state with the fewest total bits writes the output.
 */
package aztec;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.bits.BitArray;

/**
 * Picks a short sequence of modes, latches, shifts and binary shifts for the
 * input bytes by keeping a set of candidate encoding states.
 */
public final class AztecHighLevelEncoder {

  static final String[] MODE_NAMES = { "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT" };

  // latch sequences between modes: bit count in the upper 16 bits, code in the
  // lower 16 bits
  static final int[][] LATCH_TABLE = {
      { 0, 327708, 327710, 327709, 656318 },
      { 590318, 0, 327710, 327709, 656318 },
      { 262158, 590300, 0, 590301, 932798 },
      { 327709, 327708, 656318, 0, 327710 },
      { 327711, 656380, 656382, 656381, 0 }
  };

  /**
   * One row per mode and one column per unsigned byte value, holding the byte's code in that mode,
   * where 0 means the mode lacks it. For example, 'C' in row 0 gets 'C' - 'A' + 2 = 4.
   */
  private static final int[][] CHAR_MODE_MAP = new int[5][256];
  static final int[][] CHAR_SHIFT_TABLE = new int[6][6]; // shift codes between
                                                         // modes, -1 where none
  static {
    CHAR_MODE_MAP[0][' '] = 1;
    for (int c = 'A'; c <= 'Z'; c++) {
      CHAR_MODE_MAP[0][c] = c - 'A' + 2;
    }
    CHAR_MODE_MAP[1][' '] = 1;
    for (int c = 'a'; c <= 'z'; c++) {
      CHAR_MODE_MAP[1][c] = c - 'a' + 2;
    }
    CHAR_MODE_MAP[2][' '] = 1;
    for (int c = '0'; c <= '9'; c++) {
      CHAR_MODE_MAP[2][c] = c - '0' + 2;
    }
    CHAR_MODE_MAP[2][','] = 12;
    CHAR_MODE_MAP[2]['.'] = 13;
    int[] mixedTable = { '\0', ' ', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\b',
          '\t', '\n', '\13', '\f', '\r', '\33', '\34', '\35', '\36', '\37', '@', '\\',
          '^', '_', '`', '|', '~', '\177' };
    for (int i = 0; i < mixedTable.length; i++) {
      CHAR_MODE_MAP[3][mixedTable[i]] = i;
    }

    int[] punctTable = { '\0', '\r', '\0', '\0', '\0', '\0', '!', '\'', '#', '$',
        '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<',
          '=', '>', '?', '[', ']', '{', '}' };
    for (int i = 0; i < punctTable.length; i++) {
      if (punctTable[i] > 0) {
        CHAR_MODE_MAP[4][punctTable[i]] = i;
      }
    }

    // Every entry starts at -1 because a fresh int array holds zeros, and addCharTokens reads any
    // non-negative entry as a permitted latch.
    for (int[] table : CHAR_SHIFT_TABLE) {
      Arrays.fill(table, -1);
    }

    CHAR_SHIFT_TABLE[0][4] = 0;
    CHAR_SHIFT_TABLE[1][4] = 0;
    CHAR_SHIFT_TABLE[1][0] = 28;
    CHAR_SHIFT_TABLE[3][4] = 0;
    CHAR_SHIFT_TABLE[2][4] = 0;
    CHAR_SHIFT_TABLE[2][0] = 15;
  }

  private final byte[] input;

  public AztecHighLevelEncoder(byte[] input) {
    this.input = input;
  }

  // Drops every state that another state in the collection dominates.
  private static Collection<EncodingState> simplifyTokens(Iterable<EncodingState> tokens) {
    // Each incoming state is checked against the kept ones in order. Kept states it dominates are
    // removed as the scan goes, and the first kept state that dominates it drops it. The
    // existing-state check runs first, so of two states that dominate each other the earlier one
    // stays.
    List<EncodingState> ret = new LinkedList<EncodingState>();
    for (EncodingState token : tokens) {
      boolean insert = true;
      for (Iterator<EncodingState> iterator = ret.iterator(); iterator.hasNext(); ) {
        EncodingState existingToken = iterator.next();
        if (existingToken.dominates(token)) {
          insert = false;
          break;
        }

        if (token.dominates(existingToken)) {
          iterator.remove();
        }
      }
      if (insert) {
        ret.add(token);
      }
    }
    return ret;
  }

  private void addCharTokens(EncodingState token, int index, Collection<EncodingState> ret) {
    char firstCharacterAsInt = (char) (input[index] & 0xff);
    // The byte was masked to 0..255 so it can index the 256 columns; c is its code in the state's
    // current mode, or 0 when that mode lacks it.
    int c = CHAR_MODE_MAP[token.getMode()][firstCharacterAsInt];
    int currentFromCpt = 0;
    if (c > 0) {
      currentFromCpt = 1;
    }
    EncodingState newToken = null;
    for (int mode = 0; mode <= 4; mode++) {
      int thisCpt = CHAR_MODE_MAP[mode][firstCharacterAsInt];
      if (thisCpt > 0) {
        if (newToken == null) {
          newToken = token.atIndex(index);
        }
        // when the current mode already has the character, only stay in it or
        // try the digit mode
        if (currentFromCpt == 0 || mode == token.getMode() || mode == 2) {
          ret.add(newToken.add(mode, thisCpt));
        }
        // Example: in mode 1 with 'A', row 1 lacks it and row 0 gives code 2. Since
        // CHAR_SHIFT_TABLE[1][0] is 28, both add(0, 2) and addLatch(0, 2) are kept.
        if (currentFromCpt == 0 && CHAR_SHIFT_TABLE[token.getMode()][mode] >= 0) {
          ret.add(newToken.addLatch(mode, thisCpt));
        }
      }
    }
    // This state is built from token, not newToken, and is added when token's binary shift cost is
    // positive or its current mode lacks the byte.
    if (token.getBinaryShiftCost() > 0 || CHAR_MODE_MAP[token.getMode()][firstCharacterAsInt] == 0) {
      ret.add(token.withBinaryShift(index));
    }
  }

  private static void addBinaryShiftTokens(EncodingState token, int index, int binaryBytes, Collection<EncodingState> ret) {
    EncodingState newToken = token.atIndex(index);

    // binaryBytes here is encode's pair code, 2 to 5, used as a single PUNCT code covering both
    // bytes.
    ret.add(newToken.add(4, binaryBytes));
    if (token.getMode() != 4) {
      ret.add(newToken.addLatch(4, binaryBytes));
    }

    // Pair codes 3 and 4 can also go as two digit-mode codes. For 3, 16 - 3 = 13 is the code of
    // '.' in row 2, followed by 1, the code of space.
    if (binaryBytes == 3 || binaryBytes == 4) {
      ret.add(newToken.add(2, 16 - binaryBytes)
          .add(2, 1));
    }

    if (token.getBinaryShiftCost() > 0) {
      ret.add(token.withBinaryShift(index).withBinaryShift(index + 1));
    }
  }

  private Collection<EncodingState> advanceTokens(Iterable<EncodingState> tokens, int index) {
    List<EncodingState> ret = new LinkedList<EncodingState>();

    for (EncodingState token : tokens) {
      addCharTokens(token, index, ret);
    }
    return simplifyTokens(ret);
  }

  private static Collection<EncodingState> advanceWithShift(Iterable<EncodingState> tokens, int index, int binaryBytes) {
    List<EncodingState> ret = new LinkedList<EncodingState>();

    for (EncodingState token : tokens) {
      addBinaryShiftTokens(token, index, binaryBytes, ret);
    }
    return simplifyTokens(ret);
  }

  public BitArray encode() {
    Collection<EncodingState> tokens = Collections.singletonList(EncodingState.EMPTY);
    for (int i = 0; i < input.length; i++) {
      int pairCode;
      // At the last byte nextChar is 0, which equals neither '\n' nor ' ', so no pair forms.
      byte nextChar = i + 1 < input.length ? input[i + 1] : 0;
      switch (input[i]) {
        case '\r' -> pairCode = nextChar == '\n' ? 2 : 0;
        case '.' -> pairCode = nextChar == ' ' ? 3 : 0;
        case ',' -> pairCode = nextChar == ' ' ? 4 : 0;
        case ':' -> pairCode = nextChar == ' ' ? 5 : 0;
        default -> pairCode = 0;
      }

      if (pairCode > 0) {
        // We have one of the four special PUNCT pairs. Treat them specially.
        // Get a new set of tokens based on this special pair.
        tokens = advanceWithShift(tokens, i, pairCode);
        // Skips the pair's second byte, which advanceWithShift already covered.
        i++;
      } else {
        tokens = advanceTokens(tokens, i);
      }
    }
    EncodingState minToken = Collections.min(tokens, new Comparator<EncodingState>() {
      @Override
      public int compare(EncodingState a, EncodingState b) {
        return a.getTotalBitCount() - b.getTotalBitCount();
      }
    });

    return minToken.toBitArray(input);
  }
}
