package com.aspose.omr.region;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Arc closed by the renderer through buildArc, filled, and stroked on condition.
 */
public final class ChordRecord extends ArcBaseRecord {

    /**
     * Constructor
     *
     * @param bounds     Bounds for the object
     * @param startPoint Start point of the object
     * @param endPoint   End point of the object
     */
    public ChordRecord(final Rectangle bounds, final Point startPoint, final Point endPoint) {
        // Takes bounds and points as given; nothing is checked until play.
        super(bounds, startPoint, endPoint);
    }

    /**
     * Empty constructor
     */
    public ChordRecord() {
        super();
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return RECORD_TYPE_2074;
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
        // Closure 2 is Arc2D.PIE, so both ends join the centre.
        final java.awt.geom.Arc2D.Float arc = this.buildArc(renderer.getState().getArcDirection(), 2);
        // Always filled. It is stroked only when isTextClipping returns true.
        renderer.fillShape(arc);
        if (renderer.isTextClipping()) {
            renderer.strokeShape(arc);
        }
        super.play(renderer, metafile, index);
    }
}
