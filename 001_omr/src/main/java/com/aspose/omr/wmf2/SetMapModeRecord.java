package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;

/**
 * <p>
 * The SetMapMode record defines the mapping mode in the playback device context.
 * The mapping mode defines the unit of measure used to transform page-space units into device-space units,
 * and also defines the orientation of the device's x-axis and y-axis.
 * </p>
 */
public final class SetMapModeRecord extends ShortRecord
{
	/**
	 * Initializes a new instance of the {@link SetMapModeRecord} class.
	 */
	public SetMapModeRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetMapModeRecord} class.
	 *
	 * @param value the map mode.
	 */
	public SetMapModeRecord(short value)
	{
		// Sets the mode directly. The no-argument form keeps 0 until write reads it from the
		// record bytes.
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		// The type code is fixed per class and does not depend on the stored mode.
		return RECORD_TYPE_259;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		renderer.setMappingMode(value);
		super.play(renderer, metafile,length);
	}
}
