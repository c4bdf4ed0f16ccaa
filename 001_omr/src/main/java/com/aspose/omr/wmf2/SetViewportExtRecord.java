package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

import java.awt.Dimension;

/**
 * SetViewportExt
 */
public final class SetViewportExtRecord extends DimensionRecord
{
	/**
	 * Initializes a new instance of the {@link SetViewportExtRecord} class.
	 */
	public SetViewportExtRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetViewportExtRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public SetViewportExtRecord(int x, int y)
	{
		// Width is x and height is y. DimensionRecord stores y first in the record bytes.
		size = new Dimension(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_526;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// size is null unless this constructor or write has set it.
		renderer.setSize(size);
		super.play(renderer, metafile,length);
	}
}
