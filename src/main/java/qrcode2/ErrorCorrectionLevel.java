package qrcode2;

public enum ErrorCorrectionLevel {

  /**
   * The encoded bits do not follow declaration order: L is 1 and M is 0.
   */
  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  // levels indexed by their encoded bits
  private static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};

  private final int bits;

  private ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }

  /**
   * @param bits the two bits encoding an error correction level
   * @return ErrorCorrectionLevel representing the encoded error correction level
   */
  public static ErrorCorrectionLevel forBits(int bits) {
    // Only 0 to 3 are valid, for example forBits(2) returns H.
    if (bits < 0 || bits >= FOR_BITS.length) {
      throw new IllegalArgumentException();
    }
    return FOR_BITS[bits];
  }
}
