/*
 * Renders text as a PDF417 barcode bit matrix through the ZXing Writer interface. The public
 * encode methods read the optional hints into a PDF417 encoder and into margin and
 * error-correction values, then call encodeMatrix. encodeMatrix builds the module matrix and turns
 * it to match the requested orientation. It then scales it by the largest whole factor that fits,
 * and toBitMatrix copies the result into a white-padded BitMatrix.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a PDF417 code as a bit matrix.
 */
public final class Pdf417Writer implements Writer {

  /**
   * Copies the byte matrix (0 = white, 1 = black) into a bit matrix surrounded by the margin.
   */
  private static BitMatrix toBitMatrix(byte[][] input, int margin) {
    // Each side gets the margin, so a 100-column matrix with margin 30 becomes 160 pixels wide.
    int width = input[0].length + 2 * margin;
    int height = input.length + 2 * margin;
    BitMatrix output = new BitMatrix(width, height);
    output.clear();
    // Input row 0 is written to the lowest non-margin output row, so the copy is flipped
    // vertically. With 4 rows and margin 2, the output is 8 high and row 0 lands at y = 5.
    for (int y = 0, yOutput = output.getHeight() - margin - 1; y < input.length; y++, yOutput--) {
      byte[] inputY = input[y];
      for (int x = 0; x < input[0].length; x++) {
        // Zero is white in the byte matrix
        if (inputY[x] == 1) {
            output.set(x + margin, yOutput);
        }
      }
    }
    return output;
  }

  /**
   * Takes encoder, accounts for width/height, and retrieves bit matrix
   */
  private static BitMatrix encodeMatrix(PDF417 encoder, String contents, int errorCorrection, int width,
                                  int height, int margin) throws WriterException {
    // generateBarcodeLogic must run before getBarcodeMatrix, which reads the matrix it builds.
    encoder.generateBarcodeLogic(contents, errorCorrection);
    // Each module becomes 1 pixel wide and 4 pixels tall. This trial matrix is used only to decide
    // rotation and the scale factor.
    byte[][] input = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean autoRotated = false;
    // Rotate when the barcode's orientation differs from the requested width/height
    if (height > width ^ input[0].length < input.length) {
      input = rotate90(input);
      autoRotated = true;
    }
    // This is the largest whole scale that fits both sides. For a 400x200 request and a 100x30
    // matrix: min(400/100, 200/30) = min(4, 6) = 4.
    int multiple = Math.min(width / input[0].length, height / input.length);
    if (multiple > 1) {
      // The matrix is rebuilt from the encoder in its unrotated form with the same 1:4 aspect. It
      // therefore has to be rotated again when the trial matrix was.
      byte[][] scaledInput = encoder.getBarcodeMatrix().getScaledMatrix(multiple, multiple << 2);
      return toBitMatrix(autoRotated ? rotate90(scaledInput) : scaledInput, margin);
    } else {
      return toBitMatrix(input, margin);
    }
  }

  /**
   * Takes an array of bytes and rotates it 90 degrees
   */
  private static byte[][] rotate90(byte[][] input) {
    // The dimensions are swapped, and input[y][x] goes to output[x][rows-1-y]. In a 2x3 input,
    // cell (0,0) ends up at output[0][1].
    byte[][] output = new byte[input[0].length][input.length];
    for (int y = 0; y < input.length; y++) {
      for (int x = 0; x < input[0].length; x++) {
        output[x][input.length - y - 1] = input[y][x];
      }
    }
    return output;
  }

 

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                              BarcodeFormat format,
                              int width,
                              int height,
                              Map<EncodeHintType,?> hints) throws WriterException {
    
    // Any other format is rejected before any encoding work is done.
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    
    // These defaults apply when there are no hints or a hint is absent: a 30-pixel margin and
    // error-correction level 2.
    int margin = 30;
    int errorCorrectionLevel = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Hint values are read through toString, so either a Boolean or a String such as "true" is
        // accepted.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).
            toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).
            toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This value must be a Dimensions instance, otherwise the cast throws.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
            dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // A non-numeric MARGIN or ERROR_CORRECTION value makes parseInt throw
        // NumberFormatException out of encode.
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(
            hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return Pdf417Writer.encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }
}
