/*
 * Snapshots the drawing state of a Graphics, optionally applies a container transform afterwards,
 * and later writes the snapshot back. Scopes link through next into a chain kept by the caller.
 * apply, reset and restore all do the same write-back.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.Graphics;

/**
 * A saved state of a Graphics: its clip, transform, compositing, page scale, smoothing and text
 * rendering modes. Saved states are chained through next. A scope that opens a container also
 * applies its own transform before the current one.
 */
public class ClipScope
{
	private final ClipRegion clip;
	private final ImageTransform transform;
	private final int compositeMode;
	private final float pageScale;
	private final int smoothingMode;
	private final int textRenderingMode;
	private ClipScope next;

	public ClipScope(Graphics g, ImageTransform m, boolean isNew)
	{
		// Clip and matrix are copied, so later changes on g cannot alter the snapshot.
		clip = g.getClipRegion().deepClone();
		transform = g.getCurrentMatrix().copy();
		compositeMode = g.getCompositeMode();
		pageScale = g.getPageScale();
		smoothingMode = g.getSmoothingMode();
		textRenderingMode = g.getTextRenderingMode();
		// The container transform is applied after the snapshot is taken, so restoring removes it;
		// an identity matrix is skipped.
		if (isNew && m != null && !m.isIdentity())
		{
			g.multiplyTransform(m, 0);
		}
	}

	public ClipScope getNext()
	{
		return next;
	}

	public void setNext(ClipScope value)
	{
		next = value;
	}

	/**
	 * Puts the saved state back on g.
	 */
	public void restore(Graphics g)
	{
		// Fresh copies are handed to g each time, so one scope can be restored many times.
		g.setCurrentMatrix(transform.copy());
		g.restoreClipRegion(clip.deepClone());
		g.setCompositeMode(compositeMode);
		g.setPageScale(pageScale);
		g.setSmoothingMode(smoothingMode);
		g.setTextRenderingMode(textRenderingMode);
	}

	public void apply(Graphics g)
	{
		restore(g);
	}

	public void reset(Graphics g)
	{
		restore(g);
	}
}
