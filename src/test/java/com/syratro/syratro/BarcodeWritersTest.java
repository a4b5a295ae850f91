package com.syratro.syratro;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** The bundled barcode writers: each one's output is read back with zxing's own reader. */
public class BarcodeWritersTest {

    private static Result read(Reader reader, BitMatrix matrix) throws Exception {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return reader.decode(bitmap, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }

    @Test
    public void qrCodeKeepsTheAskedErrorCorrectionLevel() throws Exception {
        BitMatrix m = new qrcode.QrCodeWriter().encode("SYR-ORDER 10042", BarcodeFormat.QR_CODE, 200, 200,
                Map.of(EncodeHintType.ERROR_CORRECTION, "H"));
        Result r = read(new QRCodeReader(), m);
        assertEquals("SYR-ORDER 10042", r.getText());
        assertEquals("H", r.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void pdf417WithDimensionsHint() throws Exception {
        BitMatrix m = new app.barcode.Pdf417Writer().encode("fare 123.40 HKD", BarcodeFormat.PDF_417, 400, 200,
                Map.of(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(2, 4, 3, 90)));
        assertEquals("fare 123.40 HKD", read(new PDF417Reader(), m).getText());
    }

    @Test
    public void pdf417CopyWithDimensionsHint() throws Exception {
        BitMatrix m = new app.barcode.pdf417.Pdf417Writer().encode("pickup Central", BarcodeFormat.PDF_417, 400, 200,
                Map.of(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(2, 4, 3, 90)));
        assertEquals("pickup Central", read(new PDF417Reader(), m).getText());
    }

    @Test
    public void dataMatrix() throws Exception {
        BitMatrix m = new app.datamatrix.DataMatrixWriter().encode("bid 7781", BarcodeFormat.DATA_MATRIX, 120, 120, null);
        assertEquals("bid 7781", read(new DataMatrixReader(), m).getText());
    }

    @Test
    public void dataMatrixCopy() throws Exception {
        BitMatrix m = new barcode.datamatrix.DataMatrixWriter().encode("bid 7782", BarcodeFormat.DATA_MATRIX, 120, 120, null);
        assertEquals("bid 7782", read(new DataMatrixReader(), m).getText());
    }

    @Test
    public void aztecHighLevelBitsDecodeBackToTheText() throws Exception {
        // upper, lower, digit, punctuation pairs and bytes outside every table (binary shift)
        String text = "Taxi 852, Hong Kong: 9.5 km\r\n\u00e9t\u00e9";
        app.bits.BitArray bits = new aztec.AztecHighLevelEncoder(text.getBytes(StandardCharsets.ISO_8859_1)).encode();
        boolean[] raw = new boolean[bits.getSize()];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = bits.getBit(i);
        }
        assertEquals(text, Decoder.highLevelDecode(raw));
    }
}
