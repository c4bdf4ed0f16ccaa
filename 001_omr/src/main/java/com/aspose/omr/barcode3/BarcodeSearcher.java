/*
 * Decodes barcodes inside candidate areas of one grayscale image and spreads the candidates over
 * parallel slots. search() hands this object to ParallelRunner, which calls run() for each slot.
 * Each slot asks CodeLocator for code locations in its candidates and computes a threshold for
 * each location. It then tries up to three search regions from SearchRegions until GridSampler and
 * SymbolDecoder produce a result. Slots collect hits locally and append them to the shared results
 * list under the slot lock. The image, candidates and cancel check are set at construction and
 * only read afterwards.
 */
package com.aspose.omr.barcode3;

import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.orientation.CodeLocator;
import com.aspose.omr.locate.SearchRegions;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.MatrixSettings;
import com.aspose.omr.model.SimpleBarcode;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.scan.GridSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates and decodes barcodes in the given candidate regions
 */
class BarcodeSearcher implements SlotAction {

    private CancelCheck cancelCheck;

    private List<Candidate> candidates;

    private ByteBitmap image;

    /**
     * Filled by run() and returned by search(); nothing shown clears it, so a second search() adds
     * to earlier results.
     */
    public List<Barcode> results = new ArrayList<Barcode>();

    public BarcodeSearcher(ByteBitmap image, List<Candidate> candidates,
                           CancelCheck cancelCheck) {
        this.cancelCheck = cancelCheck;
        this.candidates = candidates;
        this.image = image;
    }

    public List<Barcode> search() {

        // With no candidates the runner is never started and the empty list is returned.
        if (candidates.size() <= 0) {
            return results;
        }

        cancelCheck.checkCancelled(true);

        // The candidate count is passed as the limit, and this object is the action each slot
        // runs.
        ParallelRunner.DEFAULT.runWithLimit(candidates.size(), this);

        cancelCheck.checkCancelled(true);

        return results;
    }


    @Override
    public void run(Slot slot) {

        List<Barcode> slotResults = new ArrayList<Barcode>();

        // Candidates are striped across slots: with 3 slots and 7 candidates, slot 0 takes 0, 3,
        // 6, slot 1 takes 1, 4 and slot 2 takes 2, 5.
        for (int i = slot.index; i < candidates.size(); i += slot.count) {

            List locations = CodeLocator
                    .locateCodes(image, candidates.get(i), cancelCheck);

            for (int j = 0; j < locations.size(); j++) {

                cancelCheck.checkCancelled(true);

                // Each location is a Pair: its first element is the quad around the code, and its
                // second is a Point2 passed to every SearchRegions call.
                QuadDoubles location = (QuadDoubles) ((Pair) locations.get(j)).first;

                Point2 trans = (Point2) ((Pair) locations.get(j)).second;

                // try up to three search regions until one decodes
                byte thr = ImageThresholds.computeThreshold(image,
                        new QuadPoints(location), 30);
                // The threshold is computed once from the located quad and reused for all three
                // regions. A later region is tried only when the earlier one yields null, and a
                // location that fails all three adds nothing.
                QuadPoints search = SearchRegions.initialRegion(image, location, trans, thr);
                SimpleBarcode result = decodeAt(image, search, thr);

                if (result == null) {
                    search = SearchRegions.alternateRegion(image, location, trans, thr);
                    result = decodeAt(image, search, thr);
                }

                if (result == null) {
                    search = SearchRegions.fallbackRegion(image, location, trans, thr);
                    result = decodeAt(image, search, thr);
                }

                if (result != null) {
                    slotResults.add(result);
                }
            }
        }

        // ArrayList is not synchronized, so all slots must share slot.lock. Appending once per
        // slot keeps the lock held briefly.
        synchronized (slot.lock) {
            results.addAll(slotResults);
        }

    }

    /**
     * Try to decode using the given location, shifted by small offsets
     *
     * @param image    The input image
     * @param location The search region
     * @param thr      The binarization threshold value
     * @return the decoded barcode, or null
     */
    private SimpleBarcode decodeAt(ByteBitmap image, QuadPoints location,
                                   byte thr) {

        // The unshifted grid is tried first, then one-unit shifts along x and then along y; the
        // first offset that decodes wins.
        PointF[] offsets = new PointF[]{new PointF(+0, +0),
                new PointF(-1, +0), new PointF(+1, +0), new PointF(+0, -1),
                new PointF(+0, 1)};

        for (int i = 0; i < offsets.length; i++) {

            BitMatrix sub = GridSampler.sample(image, location, offsets[i], thr);

            // A null sample means this offset could not be sampled, so the next offset is tried
            // instead of giving up.
            if (sub == null) {
                continue;
            }

            ScanResult decoded = SymbolDecoder.decode(SymbolDecoder.readGrid(sub));

            if (decoded != null) {
                // The decoded text and the ScanResult's rotation, offset and index are copied onto
                // the result's fields, and confidence comes from the angle measured on the search
                // region.
                MatrixSettings barcode = new MatrixSettings(BarcodeType2.MAXI_CODE, decoded.text);
                barcode.region = location;
                barcode.confidence = GeometryUtils.measureAngle(barcode.region);
                barcode.quietZone = decoded.rotation;
                barcode.margin = decoded.offset;
                barcode.rotation = decoded.index;
                return barcode;

            }
        }

        // Reached only when all five offsets fail to sample or decode.
        return null;
    }

}
