package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

/**
 * <p>
 * This record modifies the window origin for the playback device context using the specified horizontal and vertical offsets.
 * </p>
 */
public final class OffsetWindowOrgRecord extends PointRecord
{
	/**
	 * Initializes a new instance of the {@link OffsetWindowOrgRecord} class.
	 */
	public OffsetWindowOrgRecord()
	{
		super();
	}

	/**
	 * Initializes a new instance of the {@link OffsetWindowOrgRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public OffsetWindowOrgRecord(int x, int y)
	{
		// Stores the offsets through the PointRecord constructor.
		super(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_527;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// point must be set by a constructor or by reading the record before play, or the
		// dereference throws. Both offsets are passed unchanged.
		renderer.moveRelative(point.x, point.y);
		super.play(renderer, metafile,length);
	}
}
