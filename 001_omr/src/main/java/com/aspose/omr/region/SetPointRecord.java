package com.aspose.omr.region;

import com.aspose.omr.records7.PointRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Point record that draws a stroke ending at its point.
 */
public final class SetPointRecord extends PointRecord {

    /**
     * Empty constructor
     */
    public SetPointRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param xAxis x-coordinate of the point
     * @param yAxis y-coordinate of the point
     */
    public SetPointRecord(final int xAxis, final int yAxis) {
        super(xAxis, yAxis);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Used as the record code for this point type.
        return RECORD_TYPE_531;
    }

    /**
     * Utility method to render the object
     *
     * @param objRenderer renderer
     * @param doFile      metafile
     * @param i           index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 doFile, final int i) throws WmfException {
        // Coordinates come from PointRecord, which stores y before x in the data.
        objRenderer.strokeLine(this.point.x, this.point.y);
        super.play(objRenderer, doFile, i);
    }
}
