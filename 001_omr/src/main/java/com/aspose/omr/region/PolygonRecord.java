package com.aspose.omr.region;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;

/**
 * Closed point sequence; the points and their layout come from PointArrayRecord.
 */
public final class PolygonRecord extends PointArrayRecord {

    /**
     * Constructor
     */
    public PolygonRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param pointArray Array of points to be set for the polygon object
     */
    public PolygonRecord(final Point[] pointArray) {
        super(pointArray);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Code for the closed form. PolylineRecord uses 804 for the open one.
        return RECORD_TYPE_805;
    }

    /**
     * Utility method to render the object
     *
     * @param renderer     Renderer
     * @param metafile Metafile
     * @param index        Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer renderer, final Metafile2 metafile, final int index) throws WmfException {
        // Passes the shared point array straight to the renderer without copying it.
        renderer.fillPolygon(this.points);
        super.play(renderer, metafile, index);
    }
}
