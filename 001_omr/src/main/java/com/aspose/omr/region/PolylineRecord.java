package com.aspose.omr.region;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;

/**
 * Open point sequence; the points and their layout come from PointArrayRecord.
 */
public final class PolylineRecord extends PointArrayRecord {

    /**
     * Constructor
     */
    public PolylineRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempArr Array of points
     */
    public PolylineRecord(final Point[] tempArr) {
        super(tempArr);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Code for an open polyline. PolygonRecord uses 805 for the closed form.
        return RECORD_TYPE_804;
    }

    /**
     * Utility method to render the object
     *
     * @param renderer Renderer
     * @param metafile Metafile
     * @param index    Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer renderer, final Metafile2 metafile, final int index) throws WmfException {
        // Passes the shared point array straight to the renderer without copying it.
        renderer.polyline(this.points);
        super.play(renderer, metafile, index);
    }
}
