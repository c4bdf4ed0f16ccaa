/*
 * Keeps the pen's custom start and end caps so that ShapeOutliner can overwrite them for one
 * subpath and then put them back with restore.
 */
package com.aspose.omr.path;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.geometry2.CustomLineCap;

class PaintState
{
	CustomLineCap customStartCap = null;
	CustomLineCap customEndCap = null;

	public PaintState(Pen pen)
	{
		// The cap is read only when the cap code is 255. An ArgumentException from the getter
		// leaves the field null, so restore skips that end.
		if (pen.getStartCap() == 255)
		{
			try
			{
				customStartCap = pen.getCustomStartCap();
			}
			catch (ArgumentException ignored)
			{
			}
		}
		if (pen.getEndCap() == 255)
		{
			try
			{
				customEndCap = pen.getCustomEndCap();
			}
			catch (ArgumentException ignored)
			{
			}
		}
	}

	public void restore(Pen pen)
	{
		// Writes a cap back only when one was captured and the pen still has cap code 255.
		if (customStartCap != null && pen.getStartCap() == 255)
		{
			pen.setCustomStartCap(customStartCap);
		}

		if (customEndCap != null && pen.getEndCap() == 255)
		{
			pen.setCustomEndCap(customEndCap);
		}
	}
}
