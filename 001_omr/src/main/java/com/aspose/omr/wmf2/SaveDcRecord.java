/*
 * Payload-free record whose playback asks the renderer to save its state.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.EmptyRecord;

/**
 * <p>
 * This record saves the playback device context.
 * </p>
 */
public final class SaveDcRecord extends EmptyRecord
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_30;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// State is saved before the inherited play step; ShortParamRecord later calls restoreState
		// with its stored value.
		renderer.saveState();
		super.play(renderer, metafile,length);
	}
}
