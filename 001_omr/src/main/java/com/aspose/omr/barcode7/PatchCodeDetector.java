package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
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

import java.util.ArrayList;
import java.util.List;

///
///	 Reading PatchCode from binary image
///
class PatchCodeDetector extends OneDimensionalReader {

    /*
        Pattern set used by this detector

        @return Patch code pattern set
    */
    protected PatchPatternSet getParams() {
        return PatchPatternSet.DEFAULT;
    }

    /*
        Detection boundaries formed of symbol components
        @param runs Segment stripes

        @return List of boundary groups
    */
    @Override
    public List<Candidate> scan(List<Run> runs) {
        return findCandidates(runs, PatchPatternSet.DEFAULT);
    }

    /*
        Collecting abstract components wrapping the searched item form

        @param runs Segment stripes

        @return List of boundary groups
    */
    @Override
    public List<Candidate> collectCandidates(List<Run> runs) {
        return findCandidates(runs, PatchPatternSet.DEFAULT);
    }

    /*
        Parsing items that match element format using specified settings

        @param sourceArea       Area of symbols
        @param img              Source image
        @param opts             Requested barcode type
        @param scanConfig       Parsing settings
        @param readerOptions    Reader settings

        @return List of parsed items
    */
    @Override
    public List<DatabarExpandedResult> decode(List<Candidate> sourceArea, ByteBitmap img, BarcodeType opts, ScanConfig scanConfig, ReaderSettings readerOptions) {
        List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
        scanConfig.cancelCheck.checkCancelled(true);
        List<ZebraGroup> highConnectivityAreas = buildLines(sourceArea, img, this, readerOptions, scanConfig.cancelCheck);
        scanConfig.cancelCheck.checkCancelled(true);
        output = new ScanTask(this, highConnectivityAreas, img, opts, scanConfig, readerOptions).collectResults();
        scanConfig.cancelCheck.checkCancelled(true);
        output = SymbolListUtil.filter(output, new OffsetSelector(img), scanConfig.cancelCheck);
        scanConfig.cancelCheck.checkCancelled(true);
        return output;
    }
    
    /*
        Direction of the specified regions

        @param rects    Regions
        @param img      Source image

        @return Direction code
    */
    protected static int pickDirection(List<DatabarExpandedResult> rects, ByteBitmap img) {
        if (rects.size() > 0) {
            double area = 0;
            for (int i = 0; i < rects.size(); ++i) {
                area = MathHelper.max(area, GeometryUtils.quadArea(rects.get(i).quad));
            }
            if (img.width * img.height * 0.25 <= area) {
                double sum = 0;
                for (int i = 0; i < rects.size(); ++i) {
                    DatabarExpandedResult bc = rects.get(i);
                    LineFit lf = new LineFit(bc.quad.topLeft, bc.quad.topRight);
                    sum += MathHelper.abs(lf.getAngle());
                }
                return (sum / rects.size() < Math.PI / 4) ? 1 : 0;
            }
            long msumX = 0;
            long msumY = 0;
            for (int i = 0; i < rects.size(); ++i) {
                DatabarExpandedResult bc = rects.get(i);
                msumX += bc.quad.topLeft.x() + bc.quad.topRight.x() + bc.quad.bottomRight.x() + bc.quad.bottomLeft.x();
                msumY += bc.quad.topLeft.y() + bc.quad.topRight.y() + bc.quad.bottomRight.y() + bc.quad.bottomLeft.y();
            }
            msumX /= 4 * rects.size();
            msumY /= 4 * rects.size();
            Point2 pnt = new Point2((int) msumX, (int) msumY);
            // Pick the image border closest to the centre of all regions
            int dir = 0;
            double mindist = GeometryUtils.absoluteDistanceToLine(pnt, new LineFit(new Point2(0, 0), new Point2(img.width, 0)));
            double dd = GeometryUtils.absoluteDistanceToLine(pnt, new LineFit(new Point2(0, 0), new Point2(0, img.height)));
            if (dd < mindist) {
                dir = 1;
                mindist = dd;
            }
            dd = GeometryUtils.absoluteDistanceToLine(pnt, new LineFit(new Point2(img.width, 0), new Point2(img.width, img.height)));
            if (dd < mindist) {
                dir = 2;
                mindist = dd;
            }
            dd = GeometryUtils.absoluteDistanceToLine(pnt, new LineFit(new Point2(0, img.height), new Point2(img.width, img.height)));
            if (dd < mindist) {
                dir = 3;
                mindist = dd;
            }
            return dir;
        } else {
            return 1;
        }
    }

    /*
        Decodes a single segmented group into a Patch code result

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
        if (!isPatchCandidate(gr, img)) {
            return output;
        }
        String tempCode = codeLabel(gr.index.intValue());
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
        Patch name for the given code

        @param code Patch code value, 1 to 6

        @return Patch name
    */
    protected String codeLabel(int code) {
        if (0 < code && 6 >= code) {
            return this.getParams().patchNames[code - 1];
        } else {
            throw new ArgumentException("Incorrect value of Patch code.");
        }
    }

    /*
        Checks whether the segmented group has the shape of a Patch code.

        @param gr Segmented symbol
        @param img  Source image

        @return True if the group passes all checks
    */
    protected boolean isPatchCandidate(ZebraGroup gr, ByteBitmap img) {
        if (gr.minY < 1.85) {
            return false;
        }
        if (gr.width < 0.85) {
            return false;
        }
        QuadPoints quad = ShapeMath.alignPairs(gr.hullBox, gr.ringBox);
        double dist = GeometryUtils.distance(quad.topLeft, quad.topRight);
        double dist1 = GeometryUtils.distance(quad.topLeft, quad.bottomLeft);
        if (dist1 < dist * 1.5) {
            return false;
        }
        boolean extremaW = SegmentFilter.passesRunCheck(gr, img, false, 8, 0);
        boolean extremaH = SegmentFilter.passesRunCheck(gr, img, true, 8, 0);
        return extremaW && extremaH;
    }

    /*
        Identify barcode recognition form.

        @param offset   Area size
        @param pattern  Bit pattern

        @return Form pattern if found
    */
    @Override
    protected OneDimensionalReader.SymbolState createState(int offset, int pattern) {
        int index = -1;
        boolean match = false;
        List<ReaderState> readers = this.getParams().model.byLength;
        for (int i = 0; i < readers.size(); ++i) {
            ReaderState sm = readers.get(i);
            Integer[] ref = new Integer[]{index};
            boolean b = sm.countMap.tryGetValue(pattern, ref);
            index = ref[0];
            if (b) {
                match = true;
                break;
            }
        }
        if (!match) {
            return null;
        }
        return new OneDimensionalReader.SymbolState(BarcodeType2.PATCH_CODE, this.getParams().model.samples.get(index).label);
    }

    ///	 Returns format of the object

    @Override
    protected BarcodeType3 resolveFormat() {
        return this.getParams().format;
    }

    ///	 True if decoder can process the specified barcode type

    @Override
    public boolean supports(BarcodeType barcodeType) {
        return barcodeType.isCompatibleWith(BarcodeType2.PATCH_CODE);
    }

    ///	 Returns an empty step list

    @Override
    protected List<BarcodeStep> buildItems(BarcodeType opts) {
        return new ArrayList<BarcodeStep>();
    }

    ///	 Creates copy of the base object

    @Override
    public BaseDecoder copy() {
        return new PatchCodeDetector(this);
    }

    public PatchCodeDetector(ScanConfig scanConfig, ReaderSettings algoSettings) {
        super(scanConfig, algoSettings);
    }

    ///	 Constructor with object copy parameter

    ///	<param name="copy"> Copied object
    public PatchCodeDetector(PatchCodeDetector copy) {
        super(copy);
    }

    /*
        Keeps the single result whose top edge forms the smallest angle
        with the direction chosen by pickDirection.
    */
    protected static class OffsetSelector implements SymbolListUtil.Transformer {

        protected ByteBitmap imageSize;

        public OffsetSelector(ByteBitmap input) {
            super();
            this.imageSize = input;
        }

        @Override
        public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> sorted) {
            List<DatabarExpandedResult> unique = new ArrayList<DatabarExpandedResult>();
            if (sorted.size() <= 0) {
                return unique;
            }
            if (sorted.size() == 1) {
                unique.addAll(sorted);
                return unique;
            }
            int dir = pickDirection(sorted, imageSize);
            DatabarExpandedResult best = sorted.get(0);
            double minDistance = 6746518849.119416;
            for (int i = 0; i < sorted.size(); ++i) {
                DatabarExpandedResult bc = sorted.get(i);
                Point2 q1 = bc.quad.topLeft;
                Point2 q2 = bc.quad.topRight;
                Point2 q3 = Point2.ORIGIN;
                switch(dir) {
                    case 1:
                        q3 = new Point2(q1.x() + 100, q1.y());
                        break;
                    case 2:
                        q3 = new Point2(q1.x() - 100, q1.y());
                        break;
                    case 0:
                        q3 = new Point2(q1.x(), q1.y() + 100);
                        break;
                    case 3:
                        q3 = new Point2(q1.x(), q1.y() - 100);
                        break;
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
}
