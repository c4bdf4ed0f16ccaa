package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

/**
 * Keeps its offset in the inherited point. Unlike SetViewportOrgRecord, its constructor sets the
 * point through PointRecord.
 */
public final class OffsetViewportOrgRecord extends PointRecord
{
	/**
	 * Initializes a new instance of the {@link OffsetViewportOrgRecord} class.
	 */
	public OffsetViewportOrgRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link OffsetViewportOrgRecord} class.
	 *
	 * @param x the x.
	 * @param y the y.
	 */
	public OffsetViewportOrgRecord(int x, int y)
	{
		super(x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_529;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// point is dereferenced, so it must be set by a constructor or by reading the record
		// before play.
		renderer.moveRelativeText(point.x, point.y);
		super.play(renderer, metafile,length);
	}
}
