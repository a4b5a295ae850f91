/*
 * Turns a text string into a Data Matrix barcode image using ZXing's encoder classes. encode
 * validates the input and takes the symbol shape from the hints. It encodes the text into
 * codewords, looks up a symbol size for their count, adds error correction and places the bits in
 * the data region. encodeLowLevel then surrounds each data block with its fixed edge pattern in a
 * ByteMatrix. renderScaled enlarges that matrix to the requested size using an integer scale and
 * centring.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * This object renders a Data Matrix code as a BitMatrix.
 */
public final class DataMatrixWriter implements Writer {

    /**
     * Worked example: a 10x10 symbol requested at 35x25 gives scale min(35/10, 25/10) = 2. The
     * resulting 20x20 image is centred in a 35x25 result with left padding (35-20)/2 = 7 and top
     * padding (25-20)/2 = 2.
     */
    private static BitMatrix renderScaled(ByteMatrix matrix, int reqWidth, int reqHeight) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        int outputWidth = Math.max(reqWidth, matrixWidth);
        int outputHeight = Math.max(reqHeight, matrixHeight);

        // Integer division rounds the scale down, and the leftover pixels become padding. The
        // scale is at least 1 because each output side is at least the matrix side.
        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        int leftPadding = (outputWidth - matrixWidth * scale) / 2;
        int topPadding = (outputHeight - matrixHeight * scale) / 2;
        BitMatrix renderResult;

        // The padding is only kept when the requested size can hold the whole symbol.
        if (reqHeight >= matrixHeight && reqWidth >= matrixWidth) {
            renderResult = new BitMatrix(reqWidth, reqHeight);
        } else {
            // If either requested side is smaller than the symbol, the scale works out to 1 and
            // the result is the bare symbol at one pixel per module, with no padding.
            renderResult = new BitMatrix(matrixWidth, matrixHeight);
            leftPadding = 0;
            topPadding = 0;
        }

        renderResult.clear();
        for(int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += scale) {
            for(int matrixX = 0, outputX = leftPadding; matrixX < matrixWidth; matrixX++, outputX += scale) {
                // Each dark module (value 1) becomes a scale-by-scale square of set bits; light
                // modules stay unset.
                if(matrix.get(matrixX, matrixY) == 1) {
                    renderResult.setRegion(outputX, outputY, scale, scale);
                }
            }
        }
        return renderResult;
    }

    /**
     * The data region is split into blocks of matrixWidth by matrixHeight. Each block gets an
     * alternating row above it, a solid column on its left, an alternating column on its right and
     * a solid row below. x and y index the data bits, while matrixX and matrixY track the matching
     * position in the larger output matrix.
     */
    private static BitMatrix encodeLowLevel(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();

        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

        int matrixY = 0;

        for(int y = 0; y < symbolHeight; y++) {
            // Fill the top edge with alternate 0 and 1
            int matrixX;
            if(y % symbolInfo.matrixHeight == 0) {
                matrixX = 0;
                for(int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    // The top row alternates starting dark at x = 0: dark, light, dark, and so on.
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            matrixX = 0;
            for(int x = 0; x < symbolWidth; x++) {
                // Fill the left edge with full 1
                if(x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                // matrixX is advanced separately past the inserted edge columns. With matrixWidth
                // 8, data columns 0 to 7 take up output columns 1 to 8, between edges at 0 and 9.
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                // Fill the right edge with alternate 0 and 1
                if(x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    // The right column alternates with the data row: dark on even y, light on odd
                    // y.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // Fill the bottom edge with full 1
            if(y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                // The last data row of each block is followed by a solid dark row across the full
                // symbol width.
                matrixX = 0;
                for(int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }
        return renderScaled(matrix, reqWidth, reqHeight);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int reqWidth, int reqHeight) {
        return encode(contents, format, reqWidth, reqHeight, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int reqWidth, int reqHeight, Map hints) {

        // Empty contents are rejected before any encoding is attempted.
        if(contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if(format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Zero is allowed for either side. renderScaled then returns the symbol at one pixel per
        // module.
        if(reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + reqWidth + "x" + reqHeight);
        }

        // FORCE_NONE lets the lookup choose a square or rectangular symbol. A shape given under
        // DATA_MATRIX_SHAPE overrides it, and a hint of another type throws ClassCastException.
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE; //default shape

        if(hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);

            if(requestedShape != null) {
                shape = requestedShape;
            }
        }

        //1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);

        // The final true argument makes the lookup throw when no symbol can hold the encoded
        // length, instead of returning nothing.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);

        //2. step: ECC generation
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        //3. step: Module placement in Matrix
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        // place() must run before encodeLowLevel reads bits through getBit.
        placement.place();

        //4. step: low-level encoding
        return encodeLowLevel(placement, symbolInfo, reqWidth, reqHeight);
    }
}
