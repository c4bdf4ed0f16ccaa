package com.aspose.omr.region;

import com.aspose.omr.records7.BoundsRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Ellipse inscribed in the 8-byte bounds from BoundsRecord.
 */
public final class EllipseRecord extends BoundsRecord {

    /**
     * Constructor
     */
    public EllipseRecord(final java.awt.Rectangle visRect) {
        super(visRect);
    }

    /**
     * Empty constructor
     */
    public EllipseRecord() {
        super();
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Used as the record code for this ellipse type.
        return RECORD_TYPE_1048;
    }

    /**
     * Utility method to render the object
     *
     * @param conRen     renderer
     * @param conMet metafile
     * @param varCt      index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer conRen, final Metafile2 conMet, final int varCt) throws WmfException {
        // A negative bounds width, which BoundsRecord.write can produce, makes Ellipse2D report
        // itself empty.
        final java.awt.geom.Ellipse2D.Float fillVal = new java.awt.geom.Ellipse2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        // Always filled. It is stroked only when isTextClipping returns true.
        conRen.fillShape(fillVal);
        if (conRen.isTextClipping()) {
            conRen.strokeShape(fillVal);
        }
        super.play(conRen, conMet, varCt);
    }
}
