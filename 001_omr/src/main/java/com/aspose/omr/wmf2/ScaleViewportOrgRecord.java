/*
 * Point record whose playback shifts the renderer's region by the stored point.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.records7.PointRecord;

public final class ScaleViewportOrgRecord extends PointRecord
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return RECORD_TYPE_544;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void play(BaseRenderer renderer, Metafile2 metafile, int length) throws WmfException
	{
		// The point's x and y go to translateRegion as horizontal and vertical offsets before the
		// inherited play step.
		renderer.translateRegion(point.x, point.y);
		super.play(renderer, metafile,length);
	}
}
