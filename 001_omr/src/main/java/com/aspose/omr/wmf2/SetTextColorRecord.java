package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

import java.awt.Color;

/**
 * <p>
 * The SetTextColor record defines the text color in the playback device context.
 * </p>
 */
public final class SetTextColorRecord extends ColorRecord
{
	/**
	 * Initializes a new instance of the {@link SetTextColorRecord} class.
	 */
	public SetTextColorRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetTextColorRecord} class.
	 *
	 * @param color the color.
	 */
	public SetTextColorRecord(Color color)
	{
		// ColorRecord stores the given reference as is.
		super(color);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_521;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// color is null if neither this constructor nor write has set it.
		renderer.setFillColor(this.color);
		super.play(renderer, metafile,length);
	}
}
