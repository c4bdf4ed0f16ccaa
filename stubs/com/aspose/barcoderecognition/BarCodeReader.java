/*
 * Stand-in for the external barcode reader that BarcodeElement loads by reflection (by class
 * name). It hands the image to ZXing (com.google.zxing:core, and javase at test scope), limited to
 * the symbologies of the read type.
 */
package com.aspose.barcoderecognition;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarCodeReader {
    private final BufferedImage image;
    private final long readType;
    private String codeText = "";

    public BarCodeReader(BufferedImage image) {
        this(image, BarCodeReadType.ALL_SUPPORTED_TYPES);
    }

    public BarCodeReader(BufferedImage image, long readType) {
        this.image = image;
        this.readType = readType;
    }

    /**
     * Looks for a barcode of the read type; true when one was decoded.
     */
    public boolean read() {
        // Each call decodes the whole image again and finds the same first barcode. The real
        // Aspose reader instead moves on to the next barcode with each read() until none is left,
        // so a while (read()) loop never ends here once a barcode is found.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats());
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints);
            codeText = result.getText();
            return true;
        } catch (NotFoundException e) {
            codeText = "";
            return false;
        }
    }

    private List<BarcodeFormat> formats() {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        long[] types = { BarCodeReadType.CODE_39, BarCodeReadType.CODE_128, BarCodeReadType.EAN_13,
                BarCodeReadType.EAN_8, BarCodeReadType.UPC_A, BarCodeReadType.ITF, BarCodeReadType.QR,
                BarCodeReadType.DATA_MATRIX, BarCodeReadType.PDF_417, BarCodeReadType.AZTEC };
        BarcodeFormat[] matching = { BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC };
        for (int i = 0; i < types.length; i++) {
            if ((readType & types[i]) != 0) {
                formats.add(matching[i]);
            }
        }
        return formats;
    }

    public String getCodeText() {
        return codeText;
    }

    public void close() {
    }
}
