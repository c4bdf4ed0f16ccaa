package com.aspose.omr.detection;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize.BarcodeDecoder;
import com.aspose.omr.binarize.BitmapUtils;
import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.datamatrix.Detector;
import com.aspose.omr.imageops.GridSpec;
import com.aspose.omr.imageops.ImageOps;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.markdetect.SymbolDecoder;
import com.aspose.omr.model.ScanSettings;

public class MarkerDetector {
    /**
     * Sauvola binarization runs once and is shared by all candidates. Each candidate yields at
     * most one marker: its own quad is tried first, then refitted quads in order until one
     * decodes.
     */
    public static ObjectList<ScanSettings> detectMarkers(ByteBitmap grayData, DecodeParams params, CancelCheck cancellationToken) {
        ObjectList<ScanSettings> markers = new ObjectList<>();
        ByteBitmap binaryMap = Thresholder.sauvolaThreshold(grayData); // Create binary bitmap

        ObjectList<Candidate> canditates = RegionDetector.detectRegions(grayData, binaryMap, params, cancellationToken);
        for (int i = 0; i < canditates.size(); ++i) {
            // Detect symbol using detected region
            final ScanSettings scanSettings = tryCandidate(grayData, binaryMap, canditates.getItem(i), params, cancellationToken);
            if (scanSettings != null) {
                markers.addItem(scanSettings);
                continue;
            }

            // Fit quads to the candidate's points and contour
            ObjectList<QuadPoints> quads = QuadFinder.findQuads(binaryMap, canditates.getItem(i));
            for (int k = 0; k < quads.size(); ++k) {
                if (null == quads.getItem(k)) {
                    continue;
                }

                Candidate cand = canditates.getItem(i);
                cand = new Candidate(quads.getItem(k), cand.getPoints(), cand.getScore(), cand.getContour());
                ScanSettings result = tryCandidate(grayData, binaryMap, cand, params, cancellationToken);
                if (null != result) {
                    markers.addItem(result);

                    break;
                }
            }
        }

        return markers;
    }

    /**
     * Given a region of interest, attempt to locate and decode a symbol.
     */
    private static ScanSettings tryCandidate(ByteBitmap grayImage, ByteBitmap binaryImage, Candidate candidate, DecodeParams params, CancelCheck cancellationToken) {
        // A null candidate or missing quad returns null rather than throwing.
        if (candidate == null || null == candidate.getQuad()) {
            return null;
        }

        final GridSpec matrix = Detector.locateSymbol(binaryImage, candidate.getQuad(), candidate.getScore(), candidate.getScore(), params, 3);
        if (matrix == null) {
            // The input can never contain a valid symbol.
            return null;
        }

        ScanSettings result = null;
        // The first grid variant that decodes wins; later variants are not tried.
        for (GridSpec possible : BarcodeDecoder.findCandidates(candidate.getQuad(), matrix)) {
            result = tryLocalFit(grayImage, candidate, possible, cancellationToken);
            if (null != result) {
                break;
            }
        }

        return result;
    }

    /**
     * Given locations of a symbol model, try several transformations on the data in
     * order to decode the symbol. Returns the symbol if successful.
     */
    private static ScanSettings tryLocalFit(ByteBitmap originalImage, Candidate candidate, GridSpec matrix, CancelCheck cancellationToken) {
        // Try a simple perspective tranform
        ObjectBitmap transform = Interpolator.interpolate(new QuadDoubles(candidate.getQuad()), matrix.cellHeight, matrix.cellWidth, 5, 0, 0);
        ByteBitmap out = ImageOps.applyTransform(transform, originalImage, cancellationToken);
        ScanSettings symbol = readMarker(candidate.getQuad(), out);
        if (symbol != null) {
            return symbol;
        }

        // Try a simple perspective transform with an average filter
        ByteBitmap mean = ImageOps.meanFilter(transform, originalImage, (int)MathHelper.round(candidate.getScore() / 2.0), cancellationToken);
        symbol = readMarker(candidate.getQuad(), mean);
        if (symbol != null) {
            return symbol;
        }

        // Try a complex perspective transform.
        ByteBitmap complex = ImageOps.applyInverseTransform(transform, originalImage, cancellationToken);
        symbol = readMarker(candidate.getQuad(), complex);
        if (symbol != null) {
            return symbol;
        }

        return null;
    }

    private static ScanSettings readMarker(QuadPoints quad, ByteBitmap originalImage) {
        if (!BitmapUtils.isValidBitmap(originalImage)) {
            // The symbol could not be fit into the transformation.
            return null;
        }

        ScanSettings marker = new SymbolDecoder().decode(BitmapUtils.toMatrix(originalImage), false);
        if (marker == null) {
            // The input does not match the symbol model (data does not match the symbol)
            return null;
        }

        // The returned marker carries the candidate's quad in image coordinates, not coordinates
        // of the resampled bitmap.
        marker.region = quad;

        return marker;
    }
}
