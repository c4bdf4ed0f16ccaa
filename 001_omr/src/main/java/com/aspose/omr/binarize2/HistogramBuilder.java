package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

//! @cond


/**
 * Class containing methods to calculate image histogram using line samples in a rectangular area.
 */
public class HistogramBuilder {

    /**
     * Accumulate image pixel grayscales along provided line segments.
     * @param lines line segments, contain at least 2 points.
     * @param image source image.
     * @param histogram histogram array, on return it will be filled with counted pixel intensities,
     *        must not be empty.
     * The resulting array is filled as an histogram, i.e. histogram[g] is incremented every time a pixel
     * has a grayscale value equal to g.
     */
    public static void accumulateHistogram(ObjectList<LineSegment> lines, ByteBitmap image, int[] histogram) {
        for (int l = 0; l < lines.size(); ++l) {
            // Segments are clipped to the image first, and a segment lying wholly outside is
            // skipped. This lets quad corners fall off the image.
            LineSegment clip = Clipper.clipSegment(lines.get(l), 0, 0, image.width, image.height);
            if (null == clip) continue;

            ByteBitmap bresL = LineRasterizer.extractLine(image, clip.start, clip.end, (byte) 0xff);
            // The histogram needs at least 256 entries, since the index is the unsigned grey level
            // 0..255.
            for (int p = 0; p < bresL.data.length; ++p) ++histogram[bresL.data[p] & 0xff];
        }
    }

    /**
     * Get the pairing of the pixels with corresponding coordinates on two lines, and return the fixed number of them.
     * Used to generate a list of pixels to sample the quad interior - for histogram calculation.
     * @param ep0 left or top line of the quad.
     * @param ep1 right or bottom line of the quad.
     * @param linesToScan number of pixel pairs in the list.
     * @return array with pairs of coordinates of corresponding pixels located on the two provided lines.
     * @remarks When a line has fewer pixels than requested samples, both sampling steps are scaled so that
     * the shorter line is stepped by at least one pixel.
     */
    public static ObjectList<LineSegment> pairSamples(final LineSegment ep0, final LineSegment ep1, int linesToScan) {
        ObjectList<LineSegment> lines = new ObjectList<LineSegment>();
        ObjectList<Point2> h0 = LineRasterizer.bresenhamLine(ep0.start, ep0.end);
        ObjectList<Point2> h1 = LineRasterizer.bresenhamLine(ep1.start, ep1.end);

        // Each edge is stepped through its own pixel list, so both edges are sampled at the same
        // fractions of their length.
        double s0 = (double) h0.size() / linesToScan;
        double s1 = (double) h1.size() / linesToScan;
        double d = MathHelper.min(s0, s1);
        // If the shorter edge has fewer pixels than linesToScan, both steps are divided by d so
        // that edge advances one pixel per segment. Example: edges of 10 and 40 pixels with 20
        // lines give steps 0.5 and 2, scaled to 1 and 4.
        if (d < 1) {
            s0 /= d;
            s1 /= d;
        }
        for (int i = 0; i <= linesToScan; ++i) {
            int j0 = (int) MathHelper.floor(s0 * i);
            int j1 = (int) MathHelper.floor(s1 * i);
            // Stops as soon as either index runs off its edge; in the example above that happens
            // at i = 10.
            if (h0.size() <= j0 || h1.size() <= j1) break;

            LineSegment line = new LineSegment(h0.get(j0), h1.get(j1));
            lines.add(line);
        }
        if (0 < lines.size()) {
            LineSegment last = lines.get(lines.size() - 1);
            // Adds a closing segment between the two last pixels so the far end is always sampled.
            // In the example, (h0[9], h1[36]) is followed by (h0[9], h1[39]).
            if (!last.start.equals(h0.get(h0.size() - 1)) || !last.end.equals(h1.get(h1.size() - 1))) {
                lines.add(new LineSegment(h0.get(h0.size() - 1), h1.get(h1.size() - 1)));
            }
        }
        return lines;
    }
}


//! @endcond
