package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.BoundsRecord;

/**
 * Same shape as CreatePaletteRecord. Only the type code and the second selectPalette argument
 * differ.
 */
public final class PaletteIndexRecord extends BoundsRecord
{

    /**
     * Gets type of current record
     *
     * @return the type
     */
    @Override
    public int getType()
    {
        return RECORD_TYPE_1046;
    }

    /**
     * Renderer the element
     *
     * @param renderer the renderer
     * @param datas   the metafile
     * @param length the length
     */
    @Override
    public void play(BaseRenderer renderer, Metafile2 datas, int length) throws WmfException
    {
        renderer.combineClip(this.bounds, 1);
        super.play(renderer, datas,length);
    }
}
