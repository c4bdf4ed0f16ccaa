package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetPolyFillMode record defines the polygon fill mode in the playback device context.
 * </p>
 */
public final class SetPolyFillModeRecord extends ShortRecord
{
	/**
	 * Initializes a new instance of the {@link SetPolyFillModeRecord} class.
	 */
	public SetPolyFillModeRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetPolyFillModeRecord} class.
	 *
	 * @param value the value.
	 */
	public SetPolyFillModeRecord(short value)
	{
		// Sets the 16-bit value directly. The no-argument form keeps 0 until write reads it from
		// the record bytes.
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_262;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// The raw 16-bit value is passed on unchecked, so any short read from the record reaches
		// the renderer.
		renderer.setPolyFillMode(value);
		super.play(renderer, metafile,length);
	}
}
