/*
 * Turns a text string into a scaled Data Matrix bitmap. `encode` first checks the contents, format
 * and size, then reads the optional shape, minimum-size and maximum-size hints. It then runs the
 * zxing pipeline in a fixed order: high-level encoding, symbol lookup, ECC200 error correction,
 * then codeword placement. `placeModules` wraps each data region in its solid and alternating
 * border lines, and `scaleToSize` enlarges the result to the requested pixel size.
 */
package barcode.datamatrix;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * This object renders a Data Matrix code as a {@link BitMatrix}.
 */
public final class DataMatrixWriter implements Writer {

  public DataMatrixWriter() {}

  @Override
  public BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height) {
    // Passing null hints leaves the shape at FORCE_NONE and both size limits null, so the symbol
    // size depends only on the encoded data length.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                          com.google.zxing.BarcodeFormat format,
                          int width, int height,
                          Map<EncodeHintType,?> hints) {

    // An empty string is rejected before any encoding work starts.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != com.google.zxing.BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is accepted for either dimension; scaleToSize then falls back to one pixel per module,
    // because 0 is smaller than any symbol size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    com.google.zxing.Dimension minSize = null;
    com.google.zxing.Dimension maxSize = null;
    if (hints != null) {
      // Each hint value is cast to the expected type, so a hint map holding the wrong type for one
      // of these keys throws ClassCastException.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      com.google.zxing.Dimension requestedMinSize = (com.google.zxing.Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      com.google.zxing.Dimension requestedMaxSize = (com.google.zxing.Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    //2. step: ECC generation
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
    // The symbol chosen by the lookup fixes both how many error-correction codewords are appended
    // and the data-area size used for placement below.
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement =
      new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // place() must run before placeModules reads getBit, because the placement grid is only filled
    // in by this call.
    placement.place();

    //4. step: low-level encoding
    return placeModules(placement, symbolInfo, width, height);
  }

  /**
   * Encode the given symbol info to a bit matrix.
   *
   * @param placement  The DataMatrix placement.
   * @param symbolInfo The symbol info to encode.
   * @return The bit matrix generated.
   */
  private static BitMatrix placeModules(DefaultPlacement placement,
                                        SymbolInfo symbolInfo,
                                        int width, int height) {
    // These are the sizes of the data area alone; getSymbolWidth and getSymbolHeight include the
    // border modules added around each region, so the ByteMatrix is larger than the loops below.
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    int matrixY = 0;

    // Output rows are written through matrixY, which moves ahead of y by the border rows. For
    // example, a 10x10 symbol with one 8x8 region writes its top edge at row 0, data rows 0..7 at
    // rows 1..8 and the bottom edge at row 9. Each row holds the left edge at column 0, data at
    // columns 1..8 and the right edge at column 9.
    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // A new data region starts every matrixHeight data rows, so each region gets its own top
      // border line.
      if ((y % symbolInfo.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          // The right edge alternates by data-row parity, so it is dark on even data rows.
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return scaleToSize(matrix, width, height);
  }

  // Scales each module by the largest whole multiple that fits and centers the result;
  // falls back to one pixel per module when the requested size is too small.
  private static BitMatrix scaleToSize(ByteMatrix input, int outputWidth, int outputHeight) {
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();

    // These are clamped to at least the symbol size, so the whole-number division below is never
    // below 1.
    int qrWidth = Math.max(outputWidth, inputWidth);
    int qrHeight = Math.max(outputHeight, inputHeight);

    // For example, a 10x10 symbol drawn into 45x30 gives multiple = min(4, 3) = 3, a 30x30 image,
    // left padding (45-30)/2 = 7 and top padding 0.
    int multiple = Math.min(qrWidth / inputWidth, qrHeight / inputHeight);
    int leftPadding = (qrWidth - (inputWidth * multiple)) / 2;
    int topPadding = (qrHeight - (inputHeight * multiple)) / 2;

    BitMatrix output;
    // When either requested side is smaller than the symbol, the clamped size equals the symbol
    // size on that side, so the multiple is 1. The output is then exactly the symbol size with no
    // padding.
    if (outputHeight < inputHeight || outputWidth < inputWidth) {
      output = new BitMatrix(inputWidth, inputHeight);
      leftPadding = 0;
      topPadding = 0;
    } else {
      output = new BitMatrix(outputWidth, outputHeight);
    }

    output.clear();

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth;
          inputX++, outputX += multiple) {
        // Only modules stored as 1 are drawn; each becomes a multiple x multiple dark square, and
        // everything else stays light.
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
