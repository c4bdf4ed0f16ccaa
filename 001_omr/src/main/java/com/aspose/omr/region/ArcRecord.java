package com.aspose.omr.region;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Arc built by buildArc, filled, and stroked on condition.
 */
public final class ArcRecord extends ArcBaseRecord {

    /**
     * Constructor
     *
     * @param bounds     Bounds for the object
     * @param startPoint Start point of the object
     * @param endPoint   End point of the object
     */
    protected ArcRecord(final Rectangle bounds, final Point startPoint, final Point endPoint) {
        // Protected, so code outside the package and subclasses uses the empty constructor and
        // write.
        super(bounds, startPoint, endPoint);
    }

    /**
     * Empty constructor
     */
    public ArcRecord() {
        super();
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Used as the record code for this arc type.
        return RECORD_TYPE_2096;
    }

    /**
     * Utility method to render the object
     *
     * @param renderer    Renderer
     * @param metafile    Metafile
     * @param subOperator Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer renderer, final Metafile2 metafile, final int subOperator) throws WmfException {
        // Closure 1 is Arc2D.CHORD, so the ends are joined by a straight line.
        final java.awt.geom.Arc2D.Float nArc = this.buildArc(renderer.getState().getArcDirection(), 1);
        // Always filled. It is stroked only when isTextClipping returns true.
        renderer.fillShape(nArc);
        if (renderer.isTextClipping()) {
            renderer.strokeShape(nArc);
        }
        super.play(renderer, metafile, subOperator);
    }
}
