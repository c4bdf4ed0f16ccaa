package com.aspose.omr.region;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Arc built by buildArc and only stroked.
 */
public final class PieRecord extends ArcBaseRecord {

    /**
     * Constructor
     *
     * @param bounds     Bounds for the object
     * @param startPoint Start point of the object
     * @param endPoint   End point of the object
     */
    public PieRecord(final Rectangle bounds, final Point startPoint, final Point endPoint) {
        // Takes bounds and points as given; nothing is checked until play.
        super(bounds, startPoint, endPoint);
    }

    /**
     * Empty constructor
     */
    public PieRecord() {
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
        return RECORD_TYPE_2071;
    }

    /**
     * Utility method to render the object
     *
     * @param opRenderer  Renderer
     * @param pDocument   Metafile
     * @param elementItem Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer opRenderer, final Metafile2 pDocument, final int elementItem) throws WmfException {
        // Closure 0 is Arc2D.OPEN. The shape is stroked only, never filled, whatever
        // isTextClipping returns.
        final java.awt.geom.Arc2D.Float arc = this.buildArc(opRenderer.getState().getArcDirection(), 0);
        opRenderer.strokeShape(arc);
        super.play(opRenderer, pDocument, elementItem);
    }
}
