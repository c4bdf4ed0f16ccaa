/*
 * Extends a copied candidate with the two end points of a transition, the distance between them
 * plus one, and a weight equal to that distance over 17.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap.Point2;

class TransitionCandidate extends Candidate
{
	public Point2 from;
	public Point2 to;
	public float	  distance;
	public float	  weight;

	public TransitionCandidate(Candidate source, Point2 from, Point2 to)
	{
		super(source);
		this.from		  = Point2.ORIGIN.copy();
		this.to			  = Point2.ORIGIN.copy();
		this.distance	  = 0.0f;
		this.weight		  = 0.0f;
		from.copyTo(this.from);
		to.copyTo(this.to);
		// Points at distance 16 give a distance of 17 and a weight of 1.0; equal points give a
		// distance of 1.
		this.distance = (float)GeometryUtils.distance(this.from, this.to) + 1.0f;
		this.weight	  = this.distance / 17.0f;
	}

	public static TransitionCandidate better(TransitionCandidate a, TransitionCandidate b)
	{
		if (null == a && null == b)
		{
			return null;
		}

		if (null == a || null == b)
		{
			if (null != a)
			{
				return a;
			}

			if (null != b)
			{
				return b;
			}
		}

		// Same rule as Candidate.better: a null loses, and ties keep a.
		return (b.score <= a.score) ? a : b;
	}
}
