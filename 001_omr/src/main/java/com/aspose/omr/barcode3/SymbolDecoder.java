/*
 * Connects the page scan to ZXing. findBarcodes scans lines for candidates and hands them to
 * BarcodeSearcher. readGrid copies a sampled module grid into ZXing's matrix. decode runs ZXing's
 * MaxiCode decoder on that matrix and copies the text, mode and structured-append position into a
 * ScanResult.
 */
package com.aspose.omr.barcode3;

import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.scan.LineScanner;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.List;

/**
 * MaxiCode symbols: finds the bullseyes of a page and reads the 30 x 33 module grids sampled
 * around them. Error correction and text decoding are ZXing's MaxiCode decoder.
 */
class SymbolDecoder {

    /** Decodes every symbol whose bullseye the page scan confirms in all four directions. */
    public static List<Barcode> findBarcodes(ByteBitmap image, SearchOptions options) {
        // Polls the cancel check before the line scan starts.
        options.cancelCheck.checkCancelled(true);
        List<Candidate> candidates = LineScanner.scanLines(image, options.inverted, options.cancelCheck);
        return new BarcodeSearcher(image, candidates, options.cancelCheck).search();
    }

    /** The sampled modules as a ZXing matrix, 30 wide and 33 high, set where dark. */
    public static com.google.zxing.common.BitMatrix readGrid(BitMatrix modules) {
        com.google.zxing.common.BitMatrix grid =
                new com.google.zxing.common.BitMatrix(modules.getWidth(), modules.getHeight());
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                // The local BitMatrix takes the row first and ZXing's takes the column first, so
                // the indexes are swapped here.
                if (modules.getBit(y, x)) {
                    grid.set(x, y);
                }
            }
        }
        return grid;
    }

    /**
     * The text, the mode (in rotation) and the structured-append position (in index) of the grid,
     * or null when it does not decode.
     */
    public static ScanResult decode(com.google.zxing.common.BitMatrix grid) {
        DecoderResult decoded;
        try {
            // A new Decoder is made for each call; a checksum or format failure gives null instead
            // of an exception.
            decoded = new Decoder().decode(grid);
        } catch (ChecksumException | FormatException e) {
            return null;
        }
        ScanResult result = new ScanResult();
        result.text = decoded.getText();
        try {
            // The mode arrives as the decoder's EC level text. parseInt also throws
            // NumberFormatException on null, so a missing value leaves rotation as ScanResult sets
            // it.
            result.rotation = Integer.parseInt(decoded.getECLevel());
        } catch (NumberFormatException e) {
            // the default mode stays
        }
        if (decoded.hasStructuredAppend()) {
            // index is written only for structured-append symbols.
            result.index = decoded.getStructuredAppendSequenceNumber();
        }
        return result;
    }
}
