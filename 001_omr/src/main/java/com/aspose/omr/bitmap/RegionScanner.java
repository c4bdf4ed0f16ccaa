/*
 * Splits a clip region into horizontal rectangles by testing, row by row, whether each integer
 * point of the region's rounded bounds lies inside it. getRegionScans drives the work: countScans
 * sizes an array, collectScans fills it, and the result is trimmed to the number actually written.
 * findRun passes the run start and length back through two shared Holder objects, and collectRects
 * steps a row cursor through them. RegionMask pairs a region with its rounded bounds and can also
 * rasterize a path into a one-bit-per-pixel mask whose x and width are aligned to multiples of
 * eight; canConvert applies the same size limits without drawing.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.paths.PathShape;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.runtime.Debug;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

final class RegionScanner {

    /**
     * Starting x and width of the scratch rectangle in collectRects; each of its fields is set
     * again before it is read.
     */
    private static final int MIN_COORD = -4194304;
    private static final int MAX_COORD = 8388608;

    /**
     * Scans row nrange rightward from first.value up to the right edge of the rounded bounds; on
     * success first holds the run start and hlen its length. Example: inside points 3 to 5 with a
     * start of 0 give first 3 and hlen 3, returned when pixel 6 fails.
     */
    private static Boolean findRun(RegionMask packed, int nrange, Holder<Integer> first, Holder<Integer> hlen) {
        int pixel = first.value;

        first.value = -1;
        hlen.value = -1;

        for (; pixel < packed.getX3() + packed.getWidth3(); pixel++) {
            boolean match = packed.region.containsPoint((float) pixel, (float) nrange);

            if (first.value == -1) {
                if (match) {
                    // first.value is -1 here, so adding pixel + 1 stores the pixel itself.
                    first.value += pixel + 1;
                }
            } else {
                if (!match) {
                    hlen.value = pixel - first.value;
                    return true;
                }
            }
        }

        // A run still open at the right edge ends there.
        if (first.value != -1) {
            hlen.value = pixel - first.value;
            return true;
        }

        return false;
    }

    /**
     * Merges runs into rectangles by keying each stored rectangle on "x:width:bottom", so a run
     * with the same x and width on the next row grows it by one row. With rects null, nothing is
     * keyed, so the result is the raw run count, an upper bound on the merged count.
     */
    private static int collectRects(RegionMask packed, RectangleF[] rects, int max) {
        int nCap = 0;

        HashMap<String, Integer> hm = new HashMap<>();
        IntRectangle rect = new IntRectangle(MIN_COORD, 0, MAX_COORD, 0);
        int i, range;
        Holder<Integer> _first = new Holder<>(0);
        Holder<Integer> _hlen = new Holder<>(0);

        for (range = packed.getY3(); range < (packed.getY3() + packed.getHeight3()); range++) {
            _first.value = packed.getX3();
            while (findRun(packed, range, _first, _hlen)) {
                final Holder<Integer> first = _first;
                final Holder<Integer> hlen = _hlen;
                String str = first.value + ":" + hlen.value + ":" + range;
                // In counting mode the map stays empty, so this branch is never taken.
                if (hm.containsKey(str)) {
                    i = hm.get(str);
                    if (rects != null && i >= 0) {
                        rects[i].setHeight(rects[i].getHeight() + 1);
                        hm.remove(str);
                        // The rectangle now ends one row lower, so it is keyed again under its new
                        // bottom.
                        hm.put((int) rects[i].getX() + ":" + (int) rects[i].getWidth() + ":" + (int) (rects[i].getY() + rects[i].getHeight()), i);
                    }
                } else {
                    rect.setX(first.value);
                    rect.setY(range);
                    rect.setWidth(hlen.value);
                    rect.setHeight(1);
                    // New rectangles past max are still counted but not stored.
                    if (rects != null && nCap < max) {
                        rects[nCap].setX(rect.getX());
                        rects[nCap].setY(rect.getY());
                        rects[nCap].setWidth(rect.getWidth());
                        rects[nCap].setHeight(rect.getHeight());
                        hm.put(rect.getX() + ":" + rect.getWidth() + ":" + (rect.getY() + rect.getHeight()), nCap);
                    }
                    nCap++;
                }
                // Skips the run and the pixel that ended it, which is already known to lie
                // outside.
                first.value = first.value + hlen.value + 1;
            }
        }
        return nCap;
    }

    /**
     * Always returns true. A path that canConvert rejects yields a count of 0, which
     * getRegionScans answers with the bounds rectangle.
     */
    private static boolean countScans(ClipRegion region, Holder<Integer> count) {
        if (null == region || null == count.value) {
            throw new ArgumentException("count or region");
        }

        PathShape path = new PathShape();
        path.addPath(region.getPath());


        if (!RegionMask.canConvert(path)) {
            count.value = 0;
        } else {
            RegionScanner.RegionMask packed = new RegionMask(region.cloneRegion());
            count.value = collectRects(packed, null, -1);
        }
        return true;
    }

    /**
     * Fills at most count.value entries of rects and replaces count.value with the number of runs
     * found.
     */
    private static boolean collectScans(ClipRegion region, RectangleF[] rects, Holder<Integer> count) {
        if (null == region || null == rects || null == count) {
            throw new ArgumentException("region or rects or count");
        }

        RegionMask packed = new RegionMask(region.cloneRegion());
        count.value = collectRects(packed, rects, count.value);
        return true;
    }

    /**
     * Returns an empty array for a null region, one bounds rectangle when the region covers its
     * whole bounds, and merged scan rectangles otherwise.
     */
    protected static RectangleF[] getRegionScans(ClipRegion region) {
        Holder<Integer> count = new Holder<>(0);

        if (region == null) {
            return new RectangleF[0];
        }

        Rectangle2D bounds = region.getBounds2D();

        if (region.contains(bounds)) {
            return new RectangleF[]{new RectangleF((float) bounds.getX(), (float) bounds.getY(),
                (float) bounds.getWidth(), (float) bounds.getHeight())};
        }

        if (!countScans(region, count)) {
            throw new RuntimeException("unknown error in gdiGetRegionScansCount");
        }

        // Uses bounds when the path could not be counted, unless the part at non-negative
        // coordinates is under one pixel: x = -5 with width 5.5 leaves 0.5, so the result is
        // empty.
        if (count.value == 0) {
            bounds = region.getBounds2D();
            double w = bounds.getWidth();
            double h = bounds.getHeight();
            if (bounds.getX() < 0) {
                w += bounds.getX();
            }
            if (bounds.getY() < 0) {
                h += bounds.getY();
            }
            if (w < 1 || h < 1) {
                return new RectangleF[0];
            }
            return new RectangleF[]{new RectangleF((float) bounds.getX(), (float) bounds.getY(),
                (float) bounds.getWidth(), (float) bounds.getHeight())};
        }

        RectangleF[] scans = new RectangleF[count.value];
        // collectRects sets fields on existing objects, so each slot needs its own instance.
        for (int i = 0; i < scans.length; i++) {
            scans[i] = RectangleF.EMPTY.duplicate();
        }
        if (count.value > 0 && !collectScans(region, scans, count)) {
            throw new RuntimeException("unknown error in gdiGetRegionScans");
        }
        RectangleF[] res = scans;
        // Merging makes the second count smaller than the first, so the tail of unused slots is
        // dropped.
        if (count.value < scans.length) {
            res = new RectangleF[count.value];
            for (int i = 0; i < count.value; i++) {
                res[i] = scans[i];
            }
        }
        return res;
    }

    static class RegionMask {

        /**
         * Rasterizing allows at most MAX_BITMAP_UNIT << 5 = 8388608 bytes at four bytes per pixel;
         * 2048 x 1024 fits exactly.
         */
        private static int MAX_BITMAP_UNIT = 1024 * 256;
        private final ClipRegion region;
        private byte[] bits;

        public RegionMask(ClipRegion region) {
            this.region = region;
            bits = null;
        }

        public RegionMask(int x, int y, int w, int h, byte[] bits) {
            this(new ClipRegion(new RectangleF(x, y, w, h)));
            setBits(bits);
        }

        public int getX3() {
            return (int) Math.round(region.getBounds().getX());
        }

        public int getY3() {
            return (int) Math.round(region.getBounds().getY());
        }

        public int getWidth3() {
            return (int) Math.round(region.getBounds().getWidth());
        }

        public int getHeight3() {
            return (int) Math.round(region.getBounds().getHeight());
        }

        public byte[] getBits() {
            return bits;
        }

        public void setBits(byte[] bits) {
            this.bits = bits;
        }

        /**
         * Packs four-byte pixels into one bit each, set when any of the four bytes is nonzero.
         * Pixels fill each byte least significant bit first; a last group of fewer than eight
         * pixels is not written, which cannot happen when w is a multiple of eight.
         */
        static void packBits(byte[] src, int w, int h, byte[] tgt) {
            int octet = 0;
            int nmask = 0;

            int pcap = 0;

            for (int v = 0; v < h; v++) {
                for (int u = 0; u < w; u++) {
                    int srcoff = (v * w + u) * 4;
                    byte pooled = (byte) (src[srcoff]
                            | src[srcoff + 1]
                            | src[srcoff + 2]
                            | src[srcoff + 3]);
                    if (pooled != 0) {
                        octet |= 1 << 7;
                    }
                    ++nmask;
                    if (nmask == 8) {
                        tgt[pcap++] = (byte) octet;
                        octet = 0;
                        nmask = 0;
                    } else {
                        // Shifting after each of the first seven pixels moves pixel k of a group
                        // to bit k.
                        octet >>= 1;
                    }
                }
            }
        }

        /**
         * Moves x down to a multiple of eight and widens w to match, then rounds w up to a
         * multiple of eight. Example: x 13, w 10 gives x 8, w 15, then w 16; x -3 gives x -8
         * because -3 & 7 is 5.
         */
        private static void alignBounds(Holder<Integer> x, Holder<Integer> w) {
            int shiftX = x.value & 0x07;
            if (shiftX > 0) {
                x.value -= shiftX;
                w.value += shiftX;
            }
            int shiftW = w.value & 0x07;
            if (shiftW > 0) {
                w.value += 8 - shiftW;
            }
        }

        private static RegionMask create(int x, int y, int w, int h) {
            final Holder<Integer> hx = new Holder<>(x);
            final Holder<Integer> hw = new Holder<>(w);
            alignBounds(hx, hw);
            int x1 = hx.value;
            int w1 = hw.value;

            // One bit per pixel; w1 is a multiple of eight, so each row fills whole bytes.
            byte[] tgt = new byte[(w1 * h) >> 3];
            RegionMask result = new RegionMask(x1, y, w1, h, tgt);
            return result;
        }

        /**
         * Returns null when bounds cannot be found or the bitmap would be too large; an empty path
         * or zero-area bounds give a mask with no bits.
         */
        static RegionMask fromPath(PathShape path) {
            IntRectangle bounds = new IntRectangle();

            int vcount = path.getPointCount();

            if (vcount == 0) {
                return new RegionMask(new ClipRegion(new RectangleF(0.0F, 0.0F, 0.0F, 0.0F)));
            }

            if (!path.getBounds(new Holder<IntRectangle>(bounds), null, null)) {
                return null;
            }

            final Holder<Integer> hx = new Holder<>(bounds.getX());
            final Holder<Integer> hw = new Holder<>(bounds.getWidth());

            alignBounds(hx, hw);

            bounds.setX(hx.value);
            bounds.setWidth(hw.value);

            if ((bounds.getWidth() == 0) || (bounds.getHeight() == 0)) {
                RegionMask rm = new RegionMask(bounds.getX(), bounds.getY(),
                        bounds.getWidth(), bounds.getHeight(), null);
                return rm;
            }

            // Example: aligned bounds of 16 x 10 need 16 * 4 * 10 = 640 bytes.
            long unitSize = bounds.getWidth() * 4 * bounds.getHeight();
            if (unitSize < 1 || unitSize > (MAX_BITMAP_UNIT << 5)) {
                Debug.log("Path conversion requested " + unitSize + " bytes"
                        + " (" + bounds.getWidth() + " x " + bounds.getHeight() + ")"
                        + ". Maximum size is " + (MAX_BITMAP_UNIT << 5) + " bytes.");
                return null;
            }

            GraphicsPath iates = new GraphicsPath();
            byte[] types = path.getTypes();
            float[] coords = path.getCoords();
            int pcap = 0;
            // bezier points arrive one per vertex and are collected in threes
            PointF[] tripplets = new PointF[3];

            for (int cidx = 0; cidx < vcount; cidx++) {
                PointF s = new PointF(coords[cidx * 2], coords[cidx * 2 + 1]);
                byte type = types[cidx];

                // The low three type bits select move (0), line (1) or Bezier (3); other codes add
                // nothing to the path.
                switch (type & 0x07) {
                    case 0: {
                        // Vertices are shifted so the bounds origin maps to bitmap pixel (0, 0).
                        iates.getPath().moveTo(s.getX() - bounds.getX(), s.getY() - bounds.getY());
                        break;
                    }
                    case 1: {
                        iates.getPath().lineTo(s.getX() - bounds.getX(), s.getY() - bounds.getY());
                        break;
                    }
                    case 3: {
                        if (pcap < 3) {
                            tripplets[pcap] = s;
                            ++pcap;
                        }
                        if (pcap == 3) {
                            iates.getPath().curveTo(tripplets[0].getX() - bounds.getX(), tripplets[0].getY() - bounds.getY(),
                                    tripplets[1].getX() - bounds.getX(), tripplets[1].getY() - bounds.getY(),
                                    tripplets[2].getX() - bounds.getX(), tripplets[2].getY() - bounds.getY());
                            pcap = 0;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Bit 0x80 closes the current figure after its vertex has been added.
                if ((type & 0x80) != 0) {
                    iates.getPath().closeFigure();
                }
            }

            Bitmap bm = new Bitmap(bounds.getWidth(), bounds.getHeight(), 2498570);

            Graphics g = Graphics.fromImage(bm);

            g.getNativeGraphics().clip(iates.getPath());

            g.getNativeGraphics().setColor(new java.awt.Color(255, 255, 255, 255));
            g.getNativeGraphics().fill(iates.getPath());

            // The outline is stroked as well as filled, so pixels along the path edge are also
            // painted.
            g.drawPath(new Pen(BrushColor.fromArgb(255, 255, 255, 255)), iates);

            {
                // The bounds are already aligned, so create keeps them as they are and sizes the
                // bits to match the bitmap.
                RegionMask rm = create(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

                packBits((byte[]) bm.lockRegion(new IntRectangle(0, 0, bm.getWidth(), bm.getHeight()), 1, 2498570)
                                .getData().getBuffer().getArray(),
                        bounds.getWidth(), bounds.getHeight(), rm.getBits());

                return rm;
            }
        }

        /**
         * Repeats fromPath's rejection checks on unaligned bounds without drawing.
         */
        private static boolean canConvert(PathShape path) {
            IntRectangle bounds = IntRectangle.EMPTY.copy();

            int vcount = path.getPointCount();

            if (vcount == 0) {
                return false;
            }

            if (!path.getBounds(new Holder<IntRectangle>(bounds), null, null)) {
                return false;
            }

            if ((bounds.getWidth() == 0) || (bounds.getHeight() == 0)) {
                return false;
            }

            long unitSize = bounds.getWidth() * 4 * bounds.getHeight();
            if (unitSize < 1 || unitSize > (MAX_BITMAP_UNIT << 5)) {
                return false;
            }

            byte[] bits = new byte[(int) unitSize];
            if (bits.length == 0) {
                return false;
            }

            return true;
        }
    }
}
