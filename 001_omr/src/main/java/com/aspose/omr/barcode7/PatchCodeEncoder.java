package com.aspose.omr.barcode7;

import com.aspose.omr.binarize2.ByteTransforms;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

///	Line pattern generator that samples the image along each segment

class PatchCodeEncoder extends LineGenerator.BasePatternGenerator {
    public PatchCodeEncoder(ByteBitmap img, List<LineSegment> data, List<BaseDecoder> cellGenerator, boolean topCut, boolean bottomCut, boolean frame, boolean borderCut, CancelCheck instrumental) {
        super(img, data, cellGenerator, topCut, bottomCut, frame, borderCut, instrumental);
    }

    ///	 Expected count derived from the cells and the scaling flags

    @Override
    protected int estimateCount() {
        return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2.0F, 2000.0F);
    }

    ///	 Samples the image along the segment and collects candidates from its runs

    @Override
    protected List<Candidate> buildPaths(List<BaseDecoder> params, LineSegment d) {
        double inset = 2;
        ByteBitmap sampled = Sampler.extractLineInterpolated(image, d.start, d.end, inset, (byte) -1);
        byte[] printed = deflateData(sampled);
        List<Candidate> output = new ArrayList<Candidate>();
        int start = 1;
        List<Candidate> added = appendByteRunsScaled(d, printed, params, output, false, useStart, useEnd, useLast, start);
        output.addAll(added);
        return output;
    }

    ///	 Encodes the bitmap data into a byte buffer

    protected static byte[] deflateData(ByteBitmap img) {
        byte[] bits = ByteTransforms.smooth(img.data, ByteTransforms.KERNEL);
        byte[] compressed = ByteTransforms.resample(bits, bits.length * 2);
        return ByteTransforms.apply(compressed, false);
    }
}
