package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

import java.awt.Point;

/**
 * <p>
 * The SetWindowOrg record specifies the window origin in logical units for the playback device context.
 * </p>
 */
public final class SetWindowOrgRecord extends PointRecord
{
	/**
	 * Initializes a new instance of the {@link SetWindowOrgRecord} class.
	 */
	public SetWindowOrgRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetWindowOrgRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public SetWindowOrgRecord(int x, int y)
	{
		// Sets point directly instead of going through the PointRecord constructor that the offset
		// records use.
		this.point = new Point(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_523;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// The point is passed on unchanged. It is null-free only after a value constructor or a
		// read.
		renderer.setPosition(point);
		super.play(renderer, metafile,length);

	}
}
