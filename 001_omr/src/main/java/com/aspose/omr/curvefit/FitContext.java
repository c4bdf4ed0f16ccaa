/*
 * Per-call state for stroke fitters: the flattened cap outline, per-subpath segments and closed
 * flags, the offset scale and a computed foot point.
 */
package com.aspose.omr.curvefit;

import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;

import java.util.List;

class FitContext extends OffsetState {

	public GraphicsPath path2;
	public List<GraphicsPath> flattenedPaths;
	public List<List<Geometry>> segmentsPerPath;
	public List<Boolean> closedFlags;
	public boolean nearestClosed = false;
	public float offsetScale;
	public PointF foot = null;
}
