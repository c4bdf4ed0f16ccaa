/*
 * LineModel holds the state of a model fitted from a Junction: float corners (origin, endA, endB)
 * plus a derived fourth corner, pivot. It also carries two ColorGroupView measures taken from the
 * junction's strokes, scale factors, and results filled in by the SpanSplitter stages (refinement,
 * cells, labels, convergence flag, final quad). Any code that changes origin, endA or endB must
 * call updateRegions so that pivot stays the completing corner.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.binarize2.ColorGroupView;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.imageops.GridSpec;

public class LineModel
{
	public double scaleX = 1, scaleY = 1;
	public ColorGroupView firstMeasure = null;
	public ColorGroupView secondMeasure = null;
	private Junction source = null;

	public PointF origin = PointF.ZERO.copy();
	public PointF pivot = PointF.ZERO.copy();
	public PointF endA = PointF.ZERO.copy();
	public PointF endB = PointF.ZERO.copy();

	public boolean converged = false;
	public GridSpec refinement;
	public QuadDoubles[][] cells;
	public QuadPoints quad;
	public int[] labels = null;

	/**
	 * Builds a line parallel to origin–endB through endA and a line parallel to origin–endA
	 * through endB; where they cross is the parallelogram's fourth corner. For example, origin
	 * (0,0), endA (10,0) and endB (0,5) give pivot (10,5). When the arms are parallel there is no
	 * intersection, and pivot collapses onto origin.
	 */
	protected final void updateRegions()
	{
		LineFit fit = new LineFit(origin, endA);
		LineFit line = new LineFit(origin, endB);
		LineFit line2 = GeometryUtils.lineThroughPoint2(line.getAngle(), endA);
		LineFit line1 = GeometryUtils.lineThroughPoint2(fit.getAngle(), endB);
		PointPair intersect = GeometryUtils.lineIntersection(line2, line1);
		if (null == intersect)
		{
			origin.copyTo(pivot);
		}
		else
		{
			intersect.getPoint().copyTo(pivot);
		}
	}

	/**
	 * The three corners must be set before updateRegions runs, because pivot is computed from
	 * them.
	 */
	public LineModel(Junction line)
	{
		super();
		this.source = line;
		this.firstMeasure = new ColorGroupView(line.strokeFirst);
		this.secondMeasure = new ColorGroupView(line.strokeSecond);
		this.origin = GeometryUtils.toFloatPoint(line.apex);
		this.endA = GeometryUtils.toFloatPoint(line.endA);
		this.endB = GeometryUtils.toFloatPoint(line.endB);
		this.updateRegions();
	}

	public LineModel()
	{
		super();
	}

	/**
	 * Copies the corners, scales, measures, convergence flag and, when present, the refinement
	 * grid. The cells, quad and labels fields are not carried over, so they stay at their defaults
	 * in the copy.
	 */
	public LineModel(LineModel model)
	{
		super();
		this.source = model.source;
		this.scaleX = model.scaleX;
		this.scaleY = model.scaleY;
		this.firstMeasure = new ColorGroupView(model.firstMeasure);
		this.secondMeasure = new ColorGroupView(model.secondMeasure);
		model.origin.copyTo(this.origin);
		model.pivot.copyTo(this.pivot);
		model.endA.copyTo(this.endA);
		model.endB.copyTo(this.endB);
		if (model.refinement != null)
		{
			this.refinement = new GridSpec(model.refinement);
		}
		this.converged = model.converged;
	}

	/**
	 * The corners are listed in order around the parallelogram: endA, pivot, endB, origin. The
	 * region therefore has no crossing edges.
	 */
	public final QuadDoubles getRegionQuad()
	{
		return new QuadDoubles(endA, pivot, endB, origin);
	}

	/**
	 * Uses the same corner order as getRegionQuad, with each corner converted through
	 * GeometryUtils.toIntPoint.
	 */
	public final QuadPoints getQuad()
	{
		return new QuadPoints(GeometryUtils.toIntPoint(endA), GeometryUtils.toIntPoint(pivot), GeometryUtils.toIntPoint(endB), GeometryUtils.toIntPoint(origin));
	}
}
