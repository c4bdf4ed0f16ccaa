package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

import java.awt.Color;

/**
 * <p>
 * The SetBkColor record defines the background color to use when fonts are realized in opaque or transparent mode
 * </p>
 */
public final class SetBkColorRecord extends ColorRecord
{
	/**
	 * Initializes a new instance of the {@link SetBkColorRecord} class.
	 */
	public SetBkColorRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetBkColorRecord} class.
	 *
	 * @param color the color.
	 */
	public SetBkColorRecord(Color color)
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
		return RECORD_TYPE_513;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// color is null if neither this constructor nor write has set it.
		renderer.setStrokeColor(color);
		super.play(renderer, metafile,length);
	}
}
