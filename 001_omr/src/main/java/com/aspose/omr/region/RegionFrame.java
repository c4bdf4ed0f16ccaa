/*
 * Draws a frame of a given width and height around a region by turning the region's outline into a
 * band and filling that band with a selected object. The record holds two object indices and a
 * size. remap rewrites both indices, while write and serialize use an 8-byte layout of height,
 * width, stroke index and region index. play resolves the region index through the renderer and
 * selects the stroke index only while the fill runs.
 */
package com.aspose.omr.region;

import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.header.Region;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class RegionFrame extends MetaRecord {
    /**
     * Region to draw frame on
     */
    short regionIndex;

    /**
     * Pen to draw frame with
     */
    short strokeIndex;

    /**
     * Width&height of frame
     */
    Dimension size;

    @Override
    public void remap(int[] handleMap) {
        // Both stored indices are replaced by mapIndex's result for the given map; size is not
        // touched.
        regionIndex = mapIndex(handleMap, regionIndex);
        strokeIndex = mapIndex(handleMap, strokeIndex);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException {
        short height = ByteUtils.readShort(buffer, offset);
        offset += 2;
        short width = ByteUtils.readShort(buffer, offset);
        offset += 2;
        // Height is stored first, so the second short becomes the Dimension's width.
        size = new Dimension(width, height);
        strokeIndex = ByteUtils.readShort(buffer, offset);
        offset += 2;
        regionIndex = ByteUtils.readShort(buffer, offset);
        offset += 2;
    }

    @Override
    public int getType() {
        return 1065;
    }

    @Override
    public int getFlags() {
        return 8;
    }

    @Override
    public int serialize(byte[] buffer, int offset) {
        ByteUtils.writeShort(buffer, offset, (short) size.height);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, (short) size.width);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, strokeIndex);
        offset += 2;
        ByteUtils.writeShort(buffer, offset, regionIndex);
        offset += 2;
        return offset;
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile, int recordIndex) throws WmfException {
        Region region = renderer.getRegion(regionIndex);
        double sx = 1.0d;
        double sy = 1.0d;
        float w = 0.0f;
        // The ratio is always at least 1 and the stroke width is the longer side. Example: width
        // 6, height 2 gives sx 1, sy 3, w 6.
        if (size.width > size.height) {
            sy = (float) size.width / size.height;
            w = size.width;
        } else {
            sx = (float) size.height / size.width;
            w = size.height;
        }
        // Stroke in a scaled space so one square stroke gives the frame its separate width and height
        Area area = new Area(region);
        // The outline is stretched by (sx, sy) so that one stroke of width w, scaled back by
        // (1/sx, 1/sy), ends up w/sx thick across vertical edges and w/sy across horizontal ones.
        // With width 6 and height 2 this gives 6 across vertical edges and 6 / 3 = 2 across
        // horizontal ones.
        PathIterator pathIterator = area.getPathIterator(AffineTransform.getScaleInstance(sx, sy));
        // BasicStroke centres the band on the outline, so half of each thickness lies outside the
        // region; butt caps and miter joins keep the corners square.
        Stroke stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        GeneralPath shape = new GeneralPath(pathIterator.getWindingRule());
        shape.append(pathIterator, false);
        pathIterator = stroke.createStrokedShape(shape).getPathIterator(AffineTransform.getScaleInstance(1 / sx, 1 / sy));
        shape = new GeneralPath(pathIterator.getWindingRule());
        shape.append(pathIterator, false);
        // The selection happens between saveState and restoreState(-1), so whatever those calls
        // preserve is put back once the band is filled.
        renderer.saveState();
        renderer.selectObject(strokeIndex);
        renderer.fillShape(shape);
        renderer.restoreState(-1);
        super.play(renderer, metafile, recordIndex);
    }
}
