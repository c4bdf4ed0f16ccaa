package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

/**
 * <p>
 * Record with a point that is passed to the renderer's lineTo.
 * </p>
 */
public final class OffsetWindowExtRecord extends PointRecord
{
	/**
	 * Initializes a new instance of the {@link OffsetWindowExtRecord} class.
	 */
	public OffsetWindowExtRecord()
	{
		super();
	}

	/**
	 * Initializes a new instance of the {@link OffsetWindowExtRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public OffsetWindowExtRecord(int x, int y)
	{
		// Stores the point through the PointRecord constructor.
		super(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_532;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// point must be set by a constructor or by reading the record before play. Its coordinates
		// are passed unchanged.
		renderer.lineTo(point.x, point.y);
		super.play(renderer, metafile,length);
	}
}
