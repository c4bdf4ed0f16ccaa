package com.aspose.omr.region;

import com.aspose.omr.records7.BoundsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Plain rectangle with only the 8-byte bounds as its data.
 */
public final class RectangleRecord extends BoundsRecord {

    /**
     * Constructor
     */
    public RectangleRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempRect Bounds for the object
     */
    public RectangleRecord(final java.awt.Rectangle tempRect) {
        super(tempRect);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Used as the record code for this rectangle type.
        return RECORD_TYPE_1051;
    }

    /**
     * Utility method to render the object
     *
     * @param objRenderer Renderer
     * @param metaFile    Metafile
     * @param indxAt      Index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 metaFile, final int indxAt) throws WmfException {
        // Always filled. It is stroked only when isTextClipping returns true; the bounds object
        // itself is the shape.
        objRenderer.fillShape(this.bounds);
        if (objRenderer.isTextClipping()) {
            objRenderer.strokeShape(this.bounds);
        }
        // super.play is the empty default in MetaRecord.
        super.play(objRenderer, metaFile, indxAt);
    }
}
