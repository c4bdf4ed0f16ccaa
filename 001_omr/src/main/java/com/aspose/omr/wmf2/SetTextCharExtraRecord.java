package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetTextCharExtra record defines inter-character spacing for text justification in the playback device context.
 * </p>
 */
public final class SetTextCharExtraRecord extends ShortRecord
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_264;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// There is no value constructor, so this passes 0 unless write has read the record.
		renderer.setCharExtra(this.value);
		super.play(renderer, metafile, length);
	}

}
