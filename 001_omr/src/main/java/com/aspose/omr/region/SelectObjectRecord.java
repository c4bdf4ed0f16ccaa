package com.aspose.omr.region;

import com.aspose.omr.header.Region;
import com.aspose.omr.records7.ShortRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Record whose short value is a region handle to apply.
 */
public final class SelectObjectRecord extends ShortRecord {

    /**
     * Constructor
     */
    public SelectObjectRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempVal Value to be set for the object
     */
    public SelectObjectRecord(final int tempVal) {
        super(tempVal);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Returns 299, the same as RECORD_TYPE_299.
        return 299;
    }

    /**
     * Utility method to render the object
     *
     * @param render     renderer
     * @param metaFil    metafile
     * @param objDetails index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer render, final Metafile2 metaFil, final int objDetails) throws WmfException {
        // The value may already have been rewritten by ShortRecord.remap before playback.
        final Region rgn = render.getRegion(this.value);
        if (rgn == null) {
            // An unknown handle aborts playback with the same message MetafileImageRecord uses.
            throw new WmfException("MetafileImage broken.");
        }
        render.setRegion(rgn);
        super.play(render, metaFil, objDetails);
    }
}
