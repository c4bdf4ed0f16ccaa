package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetROP2 record defines the binary raster-operation mode in the playback device context.
 * </p>
 */
public final class SetRop2Record extends ShortRecord
{
	/**
	 * Initializes a new instance of the {@link SetRop2Record} class.
	 */
	public SetRop2Record()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetRop2Record} class.
	 *
	 * @param value the value.
	 */
	public SetRop2Record(short value)
	{
		// Sets the 16-bit value directly. The no-argument form keeps 0 until write reads it.
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_260;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setTextMode(value);
		super.play(renderer, metafile,length);
	}
}
