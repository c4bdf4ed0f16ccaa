package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

import java.awt.Dimension;

/**
 * <p>
 * The SetWindowExt record defines the x-extent and y-extent of the window in logical units for the playback device context.
 * </p>
 */
public final class SetWindowExtRecord extends DimensionRecord
{
	/**
	 * Initializes a new instance of the {@link SetWindowExtRecord} class.
	 */
	public SetWindowExtRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetWindowExtRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public SetWindowExtRecord(int x, int y)
	{
		// Width is x and height is y. DimensionRecord stores y first in the record bytes.
		this.size = new Dimension(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_524;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setSize(size);
		super.play(renderer, metafile,length);
	}

	/**
	 * Gets the size.
	 *
	 * @return the dimensions.
	 */
	public Dimension getSize4()
	{
		// Returns the stored Dimension itself, not a copy. Changing it changes what play and
		// serialize use.
		return size;
	}
}
