/*
 * Renders text as a PDF417 symbol in a BitMatrix. encode validates the format and reads hints into
 * a new PDF417 encoder plus a local margin and error correction level. generateBarcode encodes the
 * text, turns the module grid to match the requested orientation and picks the largest whole scale
 * that fits. toBitMatrix then writes the grid, flipped vertically, inside a blank margin.
 */
package app.barcode.pdf417;

import com.google.zxing.WriterException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a PDF417 code as a BitMatrix 2D array.
 */
public final class Pdf417Writer implements Writer {

    /**
     * default white space (margin) around the code
     */
    private static final int WHITE_SPACE = 30;

    /**
     * default error correction level
     */
    private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;

    /**
     * The result is the grid plus the margin on each side, so 3 rows by 5 columns with margin 2
     * give a matrix 9 wide and 7 tall. It needs at least one row, and every row at least as long
     * as the first; cells past that length are ignored.
     */
    private static BitMatrix toBitMatrix(byte[][] input, int margin) {

        int width = input[0].length + 2 * margin;
        int height = input.length + 2 * margin;
        BitMatrix output = new BitMatrix(width, height);
        output.clear();

        // Flip the input so it starts at the bottom left
        int yOutput = output.getHeight() - margin - 1;
        for (int yInput = 0; yInput < input.length; yInput++) {
            byte[] col = input[yInput];
            for (int xInput = 0; xInput < input[0].length; xInput++) {
                // Only cells equal to 1 are set; every other value stays background.
                if (col[xInput] == 1) {
                    output.set(xInput + margin, yOutput);
                }
            }
            yOutput--;
        }

        return output;
    }

    /**
     * width and height are targets only: the margin lies outside them, and when the symbol is
     * larger than the box the unscaled grid is used, so the output can exceed them.
     */
    private static BitMatrix generateBarcode(PDF417 encoder, String contents,
                                                    int ecLevel, int width, int height, int margin) throws WriterException {

        // 1. step: Data encoding
        encoder.generateBarcodeLogic(contents, ecLevel);

        boolean rotated = false;
        // Base grid at one unit per module across and four down, used to judge orientation and
        // fit.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotates when the box is portrait and the grid is not, or the reverse: a grid 100 wide
        // and 40 tall, asked for at 200 by 400, becomes 40 wide and 100 tall.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }

        int widthScale = width / originalScale[0].length;
        int heightScale = height / originalScale.length;
        // The smaller ratio is taken so both sides fit; in the example, 200/40 = 5 and 400/100 = 4
        // give 4.
        int scaleFactor = widthScale < heightScale ? widthScale : heightScale;
        if (scaleFactor > 1) {
            // The grid is requested again at that scale, keeping the 1:4 ratio, then rotated the
            // same way as the base grid.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scaleFactor, scaleFactor * 4);
            if(rotated) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        }
        return toBitMatrix(originalScale, margin);
    }

    /**
     * Quarter turn clockwise: row i, column j moves to row j, column rows-1-i, so a grid of 2 rows
     * by 3 columns becomes 3 rows by 2 columns.
     */
    private static byte[][] rotateMatrix(byte[][] matrix) {
        byte[][] temp = new byte[matrix[0].length][matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            int ii = matrix.length - i - 1;;
            for (int j = 0; j < matrix[0].length; j++) {
                temp[j][ii] = matrix[i][j];
            }
        }
        return temp;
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
                               Map hints) throws WriterException {

        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION_LEVEL;
        int margin = WHITE_SPACE;

        if (hints != null) {

            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hints are read through toString, so a value object or its text both work;
                // Boolean.valueOf gives true only for the text true, in any case.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // The text must equal a Compaction constant name, or valueOf throws
                // IllegalArgumentException.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // This hint must hold a Dimensions object itself; any other type fails the cast.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Non-numeric margin or error correction values throw NumberFormatException.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // An unknown charset name makes Charset.forName throw.
                encoder.setEncoding(Charset.forName(hints.get(
                        EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return generateBarcode(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

}
