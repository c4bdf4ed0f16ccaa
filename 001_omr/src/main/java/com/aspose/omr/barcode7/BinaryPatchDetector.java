package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

///
///	 Reading Pharmacode from binary image
///
class BinaryPatchDetector extends OneDimensionalReader {

    /*
        Keeps the single result whose top edge forms the smallest angle
        with the direction chosen by dominantAngle.
    */
    protected static class ShiftSelector implements SymbolListUtil.Transformer {
        @Override
        public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> blocks) {
            List<DatabarExpandedResult> unique = new ArrayList<DatabarExpandedResult>();
            if (blocks.size() <= 0) {
                return unique;
            }
            if (blocks.size() == 1) {
                unique.addAll(blocks);
                return unique;
            }
            int dir = dominantAngle(blocks);
            DatabarExpandedResult best = blocks.get(0);
            double minDistance = 6746518849.119416;
            for (int i = 0; i < blocks.size(); ++i) {
                DatabarExpandedResult bc = blocks.get(i);
                Point2 q1 = bc.quad.topLeft;
                Point2 q2 = bc.quad.topRight;
                Point2 q3 = Point2.ORIGIN;
                switch(dir) {
                    case 1: {
                        q3 = new Point2(q1.x() + 100, q1.y());
                    }
                    break;
                    case 0: {
                        q3 = new Point2(q1.x(), q1.y() + 100);
                    }
                    break;
                    default: {
                        q3 = new Point2(q1.x() + 100, q1.y());
                    }
                }
                double dstn = GeometryUtils.angleAt2(q1, q2, q3);
                if (dstn < minDistance) {
                    minDistance = dstn;
                    best = bc;
                }
            }
            unique.add(best);
            return unique;
        }
    }

    /*
        Parameters used by this detector

        @return Pharmacode detection parameters
    */
    protected ClassicPatchMetrics getParams() {
        return ClassicPatchMetrics.INSTANCE;
    }

    /*
        Detection boundaries formed of symbol components
        @param runs Segment stripes

        @return List of boundary groups
    */
    @Override
    public List<Candidate> scan(List<Run> runs) {
        return findCandidates(runs, ClassicPatchMetrics.INSTANCE);
    }

    /*
        Collecting abstract components wrapping the searched item form

        @param runs Segment stripes

        @return List of boundary groups
    */
    @Override
    public List<Candidate> collectCandidates(List<Run> runs) {
        return findCandidates(runs, ClassicPatchMetrics.INSTANCE);
    }

    /*
        Parsing items that match element format using specified settings

        @param ga               Area of symbols
        @param img              Source image
        @param symbologyObject  Requested barcode type
        @param scanConfig       Parsing settings
        @param readerOptions    Reader settings

        @return List of parsed items
    */
    @Override
    public List<DatabarExpandedResult> decode(List<Candidate> ga, ByteBitmap img, BarcodeType symbologyObject, ScanConfig scanConfig, ReaderSettings readerOptions) {
        List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
        scanConfig.cancelCheck.checkCancelled(true);
        List<ZebraGroup> stripes = buildLines(ga, img, this, readerOptions, scanConfig.cancelCheck);
        scanConfig.cancelCheck.checkCancelled(true);
        output = new ScanTask(this, stripes, img, symbologyObject, scanConfig, readerOptions).collectResults();
        scanConfig.cancelCheck.checkCancelled(true);
        output = SymbolListUtil.filter(output, new ShiftSelector(), scanConfig.cancelCheck);
        scanConfig.cancelCheck.checkCancelled(true);
        return output;
    }

    /*
        Decodes a single segmented group into a Pharmacode result

        @param gr               Segmented symbol
        @param img              Source image
        @param opts             Requested barcode type
        @param scanConfig       Parsing settings
        @param readerOptions    Reader settings

        @return List with the parsed item, or empty if the group is rejected
    */
    @Override
    protected List<DatabarExpandedResult> scanRows(ZebraGroup gr, ByteBitmap img, BarcodeType opts, ScanConfig scanConfig, ReaderSettings readerOptions) {
        scanConfig.cancelCheck.checkCancelled(true);
        List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
        if (!isValidCandidate(gr, img, scanConfig.cancelCheck)) {
            return output;
        }
        String tempCode = IntegerHelper.toText(gr.index);
        DatabarExpandedResult sym = new DatabarExpandedResult();
        sym.symbology = this.getParams().format;
        sym.valueCodes = new Integer[]{gr.index};
        sym.label = "";
        sym.text = tempCode;
        sym.rowCount = 0;
        List temp = new ArrayList<>();
        temp.add(gr);
        SegmentUtils.fillStats(sym, temp);
        output.add(sym);
        scanConfig.cancelCheck.checkCancelled(true);
        return output;
    }

    /*
        Direction of the specified regions from the mean slope of their top edges

        @param rects    Regions

        @return Direction code
    */
    protected static int dominantAngle(List<DatabarExpandedResult> rects) {
        double sum = 0;
        for (int i = 0; i < rects.size(); ++i) {
            DatabarExpandedResult bc = rects.get(i);
            LineFit lf = new LineFit(bc.quad.topLeft, bc.quad.topRight);
            sum += MathHelper.abs(lf.getAngle());
        }
        return (sum / rects.size() < Math.PI / 4) ? 1 : 0;
    }

    /*
        Checks whether the segmented group has the shape of a Pharmacode

        @param gr           Segmented symbol
        @param img          Source image
        @param instrumental Cancellation relay

        @return True if the group passes all checks
    */
    protected boolean isValidCandidate(ZebraGroup gr, ByteBitmap img, CancelCheck instrumental) {
        boolean passed = true;
        instrumental.checkCancelled(true);
        if (gr.width < 0.8) {
            return false;
        }
        QuadPoints quad = ShapeMath.alignPairs(gr.hullBox, gr.ringBox);
        double dist1 = GeometryUtils.distance(quad.topLeft, quad.bottomLeft);
        if (dist1 < gr.minY * 7) {
            return false;
        }
        boolean extremaW = SegmentFilter.passesRunCheck(gr, img, false, 8, 0);
        boolean extremaH = SegmentFilter.passesRunCheck(gr, img, true, 8, 0);
        if (extremaW && extremaH) {
            double imageSize = img.width * img.height;
            double symSize = GeometryUtils.quadArea(quad);
            double ratio = 1;
            if (0 != imageSize) {
                ratio = symSize / imageSize;
            }
            String tempCode = IntegerHelper.toText(gr.index);
            if (ratio < 0.05 && symSize < 1000 && tempCode.length() < 4 && gr.width < 0.9) {
                passed = false;
            }
            if (passed && gr.index < 128 && gr.width < 0.9 && ratio < 0.2) {
                passed = false;
            }
            if (passed && gr.members.size() < 40 && countMatches(gr.members, img, instrumental) / MathHelper.max(gr.members.size(), 1.0) < 0.7) {
                passed = false;
            }
            if (passed) {
                instrumental.checkCancelled(true);
                return true;
            }
        }
        return false;
    }

    /*
        Identify barcode recognition form.

        @param offset   Area size
        @param pattern  Bit pattern

        @return Form pattern
    */
    @Override
    protected OneDimensionalReader.SymbolState createState(int offset, int pattern) {
        int boostedVal = 0;
        for (int i = 0; i < offset; ++i) {
            if (0 == (pattern >> i & 1)) {
                boostedVal += 1 << offset - i;
            } else {
                boostedVal += 1 << offset - i - 1;
            }
        }
        return new OneDimensionalReader.SymbolState(BarcodeType2.PHARMACODE, boostedVal);
    }

    ///	 Returns format of the object

    @Override
    protected BarcodeType3 resolveFormat() {
        return this.getParams().format;
    }

    ///	 True if decoder can process the specified barcode type

    @Override
    public boolean supports(BarcodeType barcodeType) {
        return barcodeType.isCompatibleWith(BarcodeType2.PHARMACODE);
    }

    ///	 Returns an empty step list

    @Override
    protected List<BarcodeStep> buildItems(BarcodeType opts) {
        return new ArrayList<BarcodeStep>();
    }

    ///	 Creates copy of the base object

    @Override
    public BaseDecoder copy() {
        return new BinaryPatchDetector(this);
    }

    public BinaryPatchDetector(ScanConfig scanConfig, ReaderSettings algoSettings) {
        super(scanConfig, algoSettings);
    }

    ///	 Constructor with object copy parameter

    ///	<param name="copy"> Copied object
    public BinaryPatchDetector(BinaryPatchDetector copy) {
        super(copy);
    }
}
