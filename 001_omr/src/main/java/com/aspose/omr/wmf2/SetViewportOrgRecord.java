package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

import java.awt.Point;

/**
 * <p>
 * The SetViewportOrg record specifies the viewport origin in device units for the playback device context.
 * </p>
 */
public final class SetViewportOrgRecord extends PointRecord
{
	/**
	 * Initializes a new instance of the {@link SetViewportOrgRecord} class.
	 */
	public SetViewportOrgRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link SetViewportOrgRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public SetViewportOrgRecord(int x, int y)
	{
		// Builds the point directly, so the record carries these coordinates without any buffer
		// being read.
		this.point = new Point(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_525;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// Coordinates are device units and are passed to the renderer as they are, with no
		// scaling.
		renderer.setPosition(point);
		super.play(renderer, metafile,length);
	}
}
