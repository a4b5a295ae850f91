package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import app.bits.b_2;

import java.nio.charset.Charset;
import java.util.Map;

import n3.c_2;
import n3.d_2;
import n3.e_2;

/**
 * This object renders a PDF417 code as a bit matrix.
 */
public final class Pdf417Writer implements Writer {

  /**
   * Copies the byte matrix (0 = white, 1 = black) into a bit matrix surrounded by the margin.
   */
  private static b_2 toBitMatrix(byte[][] input, int margin) {
    // Both dimensions grow by twice the margin, e.g. 100 columns with margin 30 give a width of
    // 160. The input must have at least one row.
    int width = input[0].length + 2 * margin;
    int height = input.length + 2 * margin;
    b_2 output = new b_2(width, height);
    output.c();
    // y counts up while yOutput counts down, so input rows are written in reverse order.
    for (int y = 0, yOutput = output.f() - margin - 1; y < input.length; y++, yOutput--) {
      byte[] inputY = input[y];
      for (int x = 0; x < input[0].length; x++) {
        // Zero is white in the byte matrix
        if (inputY[x] == 1) {
            output.i(x + margin, yOutput);
        }
      }
    }
    return output;
  }

  /**
   * Takes encoder, accounts for width/height, and retrieves bit matrix
   */
  private static b_2 encodeMatrix(e_2 encoder, String contents, int errorCorrection, int width,
                                  int height, int margin) {
    encoder.e(contents, errorCorrection);
    byte[][] input = encoder.f().b(1, 4);
    boolean autoRotated = false;
    // Rotate when the barcode's orientation differs from the requested width/height
    if (height > width ^ input[0].length < input.length) {
      input = rotate90(input);
      autoRotated = true;
    }
    // Whole-number scale limited by the tighter side, e.g. width 400 over 100 columns gives 4 and
    // height 100 over 30 rows gives 3, so the multiple is 3. A target smaller than the code gives
    // 0 and takes the unscaled branch.
    int multiple = Math.min(width / input[0].length, height / input.length);
    if (multiple > 1) {
      // The scaled matrix is fetched again from the encoder, so the rotation has to be applied
      // again. The second argument stays four times the first, as in the 1 and 4 above.
      byte[][] scaledInput = encoder.f().b(multiple, multiple << 2);
      return toBitMatrix(autoRotated ? rotate90(scaledInput) : scaledInput, margin);
    } else {
      return toBitMatrix(input, margin);
    }
  }

  /**
   * Takes an array of bytes and rotates it 90 degrees
   */
  private static byte[][] rotate90(byte[][] input) {
    byte[][] output = new byte[input[0].length][input.length];
    for (int y = 0; y < input.length; y++) {
      for (int x = 0; x < input[0].length; x++) {
        // Clockwise turn: the top input row becomes the rightmost output column, and the two
        // dimensions swap.
        output[x][input.length - y - 1] = input[y][x];
      }
    }
    return output;
  }

 

  @Override
  public b_2 encode(String contents,
                              BarcodeFormat format,
                              int width,
                              int height,
                              Map<EncodeHintType,?> hints) {
    
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    e_2 encoder = new e_2();
    
    // These defaults apply when hints is null or the matching key is absent.
    int margin = 30;
    int errorCorrectionLevel = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Any text other than "true", ignoring case, turns compact mode off.
        encoder.h(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).
            toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.i(c_2.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).
            toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This value must be a d_2 instance, otherwise the cast throws.
        d_2 dimensions = (d_2) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.j(dimensions.a(), dimensions.c(),
            dimensions.b(), dimensions.d());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // Parsing the value's toString() accepts both an Integer and a numeric String. Other text
        // throws NumberFormatException.
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // An unknown charset name throws here, before any encoding is done.
        encoder.k(Charset.forName(
            hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return Pdf417Writer.encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }
}
