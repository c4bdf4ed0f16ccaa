package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetBkMode record defines the background mix mode in the playback device context.
 * </p>
 */
public final class SetBkModeRecord extends ShortRecord
{
	/**
	 * Initializes a new instance of the {@link SetBkModeRecord} class.
	 */
	public SetBkModeRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetBkModeRecord} class.
	 *
	 * @param value the value.
	 */
	public SetBkModeRecord(short value)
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
		return RECORD_TYPE_258;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setPathMode(value);
		super.play(renderer, metafile,length);
	}
}
