package com.aspose.omr.curve;

import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

/** 
 Samples zones along line segments of an image.
*/
class RegionSampling extends ZoneLayout
{
	public static java.util.List<Zone> sampleRegion(ByteBitmap bmp, LineSegment fromTo, Ranker eval, int maxIterations, int[] colWeight)
	{
		// Builds zones from the pixels under one segment, with the sampling settings passed
		// explicitly.
		return buildZones(null, fromTo, toBytes(LineRasterizer.extractLine(bmp, fromTo.start, fromTo.end, (byte)0xFF)), eval, maxIterations, colWeight);
	}

	public static java.util.List<Zone> sampleRegions(ByteBitmap bmp, java.util.List<LineSegment> state, Ranker eval, int maxIterations, int[] colWeight, CancelCheck cancel)
	{
		// Each segment is handled by the Task's detectZonesIn, and the cancel check is handed to
		// the worker.
		RegionSampling.Task t = new RegionSampling.Task(bmp, state, eval, maxIterations, colWeight, cancel);
		return t.detectZones();
	}

	/** 
	 Worker that samples zones along each segment.
	*/
	static class Task extends ZoneWorker
	{
		public Task(ByteBitmap masterImage, java.util.List<LineSegment> dataSet, Ranker ranker, int maxIterations, int[] weights, CancelCheck callback)
		{
			super(masterImage, dataSet, ranker, maxIterations, weights, callback);
		}

		/** 
		 Sample zones along a segment.
		 
		 @param feed Current ranker
		 @param sample Segment to sample
		 @return Detecting results.
		*/
		@Override
		protected java.util.List<Zone> detectZonesIn(Ranker feed, LineSegment sample)
		{
			// Same call as sampleRegion, but using the worker's image, mode and scales fields in
			// place of the bitmap, maxIterations and colWeight arguments.
			return ZoneLayout.buildZones(null, sample, ZoneLayout.toBytes(LineRasterizer.extractLine(image, sample.start, sample.end, (byte)0xFF)), feed, mode, scales);
		}
	}

}
