package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.BoundsRecord;

/**
 * Plays by selecting a palette from the inherited bounds. It adds no fields of its own.
 */
public final class CreatePaletteRecord extends BoundsRecord
{
	/**
	 * Gets type of current record
	 *
	 * @return the type
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_1045;
	}

	/**
	 * Draws the element
	 *
	 * @param renderer the renderer
	 * @param datas   the metafile
	 * @param length the length
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 datas, int length) throws WmfException
	{
		// PaletteIndexRecord makes the same call with 1 instead of 4.
		renderer.combineClip(bounds, 4);
		super.play(renderer, datas,length);
	}
}
