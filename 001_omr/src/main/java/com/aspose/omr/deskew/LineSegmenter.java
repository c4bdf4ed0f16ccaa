/*
 * Cuts each segment image of a SkewResult into horizontal strips, one per barcode row, storing
 * them in segment.parts and the row count in rowCount. detectLines joins the segments side by side
 * and estimates the row height from peaks in a vertical-gradient profile. It then upsamples and
 * thresholds the joined image, locates row boundaries, checks that each boundary peak stands clear
 * of its neighbours, and cuts every segment at those boundaries. rebuildSegments instead resizes
 * each segment and splits it into config.rows equal strips. refresh falls back to that uniform
 * split when detection fails or disagrees with config.rows, while syncLineCount copies the
 * detected count into config. CancelCheck is polled between the costly steps.
 */
package com.aspose.omr.deskew;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode2.MatrixConfig;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.geometry.IntPair;

import java.util.ArrayList;
import java.util.List;

public class LineSegmenter
{
	public static void refresh(SkewResult skewResult, MatrixConfig config, CancelCheck cancel)
	{
		// detectLines always runs first. When it fails, or its count differs from config.rows,
		// rebuildSegments overwrites parts and rowCount with the uniform split.
		if ((!detectLines(skewResult, cancel)) ||
		    config.rows != skewResult.rowCount)
		{
			rebuildSegments(skewResult, config, cancel);
		}
	}
	
	public static void syncLineCount(SkewResult skewResult, MatrixConfig config, CancelCheck cancel)
	{
		// On successful detection, config.rows adopts the detected count, and the detected parts
		// are kept.
		if (detectLines(skewResult, cancel) && config.rows != skewResult.rowCount)
		{
			config.rows = skewResult.rowCount;
		}
	}
	
	public static void rebuildSegments(SkewResult skewResult, MatrixConfig config, CancelCheck cancel)
	{
		// A row count outside 1..90 leaves skewResult unchanged.
		if (1 > config.rows || 90 < config.rows)
			return;
		
		cancel.checkCancelled(true);
		
		final int targetCharWidth = 6;
		final int targetCharHeight = 12;
		skewResult.rowCount = config.rows;
		
		// iterate barcode segments
		for (int segmentIdx = 0; segmentIdx < skewResult.segments.size(); ++segmentIdx)
		{
			cancel.checkCancelled(true);
			
			SkewSegment segment = skewResult.segments.get(segmentIdx);
			
			// scale the segment bitmap
			double readCharWidth = segment.image.width / 17.0;
			// height and rows are both ints, so this truncates: height 50 with 4 rows gives 12,
			// which does not exceed 12, so the height is kept.
			double readCharHeight = segment.image.height / config.rows;
			int dstWidth = (int)(17.0 * targetCharWidth);
			int dstHeight = segment.image.height;
			if (readCharWidth < targetCharWidth)
				dstWidth = segment.image.width * (int)MathHelper.ceil(targetCharWidth / readCharWidth);
			if (targetCharHeight < readCharHeight)
				dstHeight = config.rows * targetCharHeight;
				
			Size seglen = new Size(dstWidth, dstHeight);
			ByteBitmap filtered = null;
			// Nearest-neighbour resizing is used below 10 per unit, and averaging above that.
			if (readCharWidth < (targetCharWidth + 4))
				filtered = ImageResampler.resizeNearest(segment.image, seglen);
			else
				filtered = ImageResampler.resizeAveraged(segment.image, seglen);
			// compute line sizes
			List< IntPair > lines = uniformEntries(filtered.height, config.rows);
			
			// pin the first and last line to the image bounds
			lines.get(lines.size() - 1).first = filtered.height;
			lines.get(0).first = 0;
			
			// split bitmaps to individual lines
			List< ByteBitmap > seglines = new ArrayList< ByteBitmap >();
			
			byte[] data = filtered.data;
			for (int i = 0; i < lines.size() - 1; ++i)
			{
				cancel.checkCancelled(true);
				// cut out the bitmaps
				int y0 = lines.get(i).first;
				// Strips are clipped to the image, and zero-height strips are skipped, so parts
				// can hold fewer than rows entries.
				int height = gapAt(lines, i);
				int y2 = y0 + height;
				if (filtered.height < y2)
					height -= MathHelper.abs(filtered.height - y2);
				if (0 < height)
				{
					ByteBitmap scaled = new ByteBitmap(filtered.width, height);
					byte[] sdata = scaled.data;
					for (int y = 0 ; y < scaled.height; ++y)
						for (int x = 0; x < scaled.width; ++x)
							sdata[y * scaled.width + x] = data[(y + y0) * filtered.width + x];
					seglines.add(scaled);
				}
			}
			
			// copy data for the output
			segment.parts = seglines;
		}
	}
	
	public static boolean detectLines(SkewResult skewResult, CancelCheck cancel)
	{
		cancel.checkCancelled(true);
		
		// join segments together
		ByteBitmap cmbmap = joinSegments(skewResult, cancel);
		
		cancel.checkCancelled(true);
		
		// find average width of the barcode
		float avgwidth = averageWidth(skewResult);
		
		cancel.checkCancelled(true);
		
		// count barcode rows
		float approx_h = 3.0f;
		int peakCount = countPeaks(cmbmap, avgwidth, approx_h, cancel);
		// symreg_h is the estimated row height in pixels. When it is under 5, the image grows by
		// floor(5/symreg_h); for example, a 2 px row gives mult 2.
		float symreg_h = (float)cmbmap.height / peakCount;
		int mult = 1;
		// scale up to optimum image size
		float opt_h = 5.0f;
		if (opt_h > symreg_h)
			mult = (int)MathHelper.floor((double)(opt_h / symreg_h));
		
		cancel.checkCancelled(true);
		
		// scale combined image to 5px symbol row
		ByteBitmap cmbm = cmbmap;
		if (1 < mult)
		{
			Size seglen = new Size(cmbm.width * mult, cmbm.height * mult);
			cmbm = ImageResampler.resizeNearest(cmbm, seglen);
		}
		
		// opt_h now holds the row height after scaling, which sizes the neighbour radius below.
		opt_h = symreg_h * mult;
		
		cancel.checkCancelled(true);
		
		// local thresholding
		float sauvolaK = 0.05f;
		// The Sauvola window is half the mean segment width scaled by mult, at least 3.
		int wrad = MathHelper.max((int)((avgwidth / 2.0f) * mult + 0.5f), 3);
		cmbm = Thresholder.sauvolaThreshold(cmbm, sauvolaK, wrad);
		
		cancel.checkCancelled(true);
		
		// scan for the symbols
		int targetSymCount = 30;
		int[] edges = HistogramUtils.verticalGradient(cmbm);
		
		cancel.checkCancelled(true);
		
		int[] redges = filterRuns(edges, targetSymCount, 1);
		
		for (int i = 0; i < redges.length; ++i)
		{
			// Peaks weaker than 2 are cleared so they do not become boundaries.
			if (2 > redges[i])
				redges[i] = 0;
		}
		
		boolean consistent = true;
		{
			int rad = MathHelper.max(MathHelper.min((int)(opt_h / 2.0f - 1), edges.length), 1);
			float prop = 0.1f;
			consistent = checkNeighbours(edges, redges, rad, prop);
		}
		// On failure, the method returns before rowCount or any parts are changed.
		if (!consistent)
			return false;
		
		cancel.checkCancelled(true);
		
		// split image into symbols
		List< IntPair > entries = runsToEntries(redges, targetSymCount);
		float gapWidth = averageSpacing(entries);
		
		IntPair firstEntry = entries.get(0);
		// A first peak closer to the top than 0.7 of the mean gap is dropped, and a boundary at 0
		// is inserted in its place. Example: a gap of 9 gives a cutoff of 6.3, so a peak at 3 is
		// replaced.
		if (firstEntry.first < (gapWidth * 0.7f))
			entries.remove(0);
			
		entries.add(0, new IntPair(0, targetSymCount));
		
		int lastGapIdx = entries.size() - 2;
		// The last real peak is dropped when it lies too close to the closing sentinel entry.
		if (gapAt(entries, lastGapIdx) < (gapWidth * 0.7f))
			entries.remove(lastGapIdx);
		
		// n+1 boundaries bound n rows.
		skewResult.rowCount = entries.size() - 1;
		
		// split each segment to parts
		for (int i = 0; i < skewResult.segments.size(); ++i)
		{
			cancel.checkCancelled(true);
			
			SkewSegment ws = skewResult.segments.get(i);
			
			// scale the bitmap
			ByteBitmap cm = ws.image;
			if (1 < mult)
			{
				Size size = new Size(cm.width * mult, cm.height * mult);
				// Each segment is scaled by the same mult as the combined image, and the entry
				// positions are used as its pixel rows.
				cm = ImageResampler.resizeNearest(cm, size);
			}
			
			cancel.checkCancelled(true);
			
			// cut the bitmaps
			List< ByteBitmap > bitmaps = cutBitmaps(cm, entries);
			
			ws.parts = new ArrayList< ByteBitmap >();
			ws.parts.addAll(bitmaps);
		}
		
		// Only a consistent result reaches this point, so the method returns true here.
		return consistent;
	}
	
	/**
	 * Fails when any peak has a neighbour within rad whose profile value exceeds limitProportion
	 * times its own. Example: a peak of 100 with a neighbour of 12 gives 0.12 > 0.1, so the check
	 * fails.
	 */
	protected static boolean checkNeighbours(int[] edges, int[] redges, int rad, final float limitProportion)
	{
		for (int i = 0; i < redges.length; ++i)
		{
			if (0 < redges[i])
			{
				float maxN = 0;
				for (int ni = -rad; ni <= rad; ++ni)
				{
					if (0 != ni)
					{
						int nidx = i + ni;
						if (nidx >= 0 && redges.length > nidx)
							maxN = MathHelper.max(maxN, edges[nidx]);
					}
				}
				
				float propN = maxN / edges[i];
				if (limitProportion < propN)
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The gap sum telescopes to last.first minus first.first and is divided by the entry count,
	 * not the gap count. Example: entries at 3, 10 and 30 give 27/3 = 9.
	 */
	protected static float averageSpacing(List< IntPair > entries)
	{
		if (0 >= entries.size())
			return 0.0f;
		
		float res = 0.0f;
		
		for (int i = 0; i < entries.size() - 1; ++i)
			res += gapAt(entries, i);
			
		return res / entries.size();
	}
	
	/**
	 * Copies full-width horizontal strips between consecutive entries, clipping at the bitmap
	 * bottom and skipping empty strips.
	 */
	protected static List< ByteBitmap > cutBitmaps(ByteBitmap cm, List< IntPair > entries)
	{
		List< ByteBitmap > res = new ArrayList< ByteBitmap >();
		
		byte[] data = cm.data;
		for (int i = 0; i < entries.size() - 1; ++i)
		{
			// cut out the bitmaps
			int y0 = entries.get(i).first;
			int height = gapAt(entries, i);
			
			int y2 = y0 + height;
			if (cm.height < y2)
				height -= MathHelper.abs(cm.height - y2);
			if (0 < height)
			{
				ByteBitmap scaled = new ByteBitmap(cm.width, height);
				byte[] res_data = scaled.data;
				for (int y = 0 ; y < scaled.height; ++y)
					for (int x = 0; x < scaled.width; ++x)
						res_data[y * scaled.width + x] = data[(y + y0) * cm.width + x];
				res.add(scaled);
			}
		}
		
		return res;
	}
	
	protected static int gapAt(List<IntPair> lines, int idx)
	{
		return lines.get(idx + 1).first - lines.get(idx).first;
	}
	
	/**
	 * Each nonzero run becomes an entry (position, strength), followed by a closing entry at
	 * runs.length.
	 */
	protected static List< IntPair > runsToEntries(int[] runs, final int rawSymCount)
	{
		List< IntPair > entries = new ArrayList< IntPair >();
		// extract symbol list from runs
		for (int i = 0; i < runs.length; ++i)
			if (0 != runs[i])
				entries.add(new IntPair(i, runs[i]));
				
		entries.add(new IntPair(runs.length, rawSymCount));
		
		return entries;
	}
	
	/**
	 * Returns rows+1 rounded boundaries. Height 50 with 4 rows gives 0, 13, 25, 38, 50; callers
	 * here read only first.
	 */
	protected static List< IntPair > uniformEntries(int height, int rows)
	{
		List< IntPair > lines = new ArrayList< IntPair >();
		
		float eheight = (float)height / rows;
		
		for (int i = 0; i < rows; ++i)
			lines.add(new IntPair( (int)(i * eheight + 0.5f), 30));
		// add last line
		lines.add(new IntPair(height, 30));
		
		return lines;
	}
	
	protected static int countPeaks(ByteBitmap src, float avgwidth, final float desired_h, CancelCheck cancel)
	{
		// Scales so that avgwidth/17 becomes desired_h pixels; for example, avgwidth 170 gives
		// scale 0.3.
		float scale = desired_h / (avgwidth / 17.0f);
		int sauvolaW = MathHelper.max((int) ((avgwidth / 2.0f) * scale + 0.5f), 3);
		
		cancel.checkCancelled(true);
		
		Size size = new Size((int)(src.width * scale),
		                     (int)(src.height * scale));
		ByteBitmap copy = ImageResampler.resizeBilinear(src, size);
		
		cancel.checkCancelled(true);
		
		// local thresholding
		float sauvolaK = 0.05f;
		copy = Thresholder.sauvolaThreshold(copy, sauvolaK, sauvolaW);

		cancel.checkCancelled(true);
		
		// scan for the symbols
		final int targetSymCount = 30;
		int[] edges = HistogramUtils.verticalGradient(copy);
		int[] redges = filterRuns(edges, targetSymCount, 1);
		
		// detect maximums
		int maxcnt = 0;
		// Only interior peaks above 2 count, and one is added when any is found, so n peaks give
		// n+1.
		for (int rI = 1; rI < redges.length - 1; ++rI)
		{
			if (2 < redges[rI])
				++maxcnt;
		}
		if (0 < maxcnt)
			++maxcnt;
		
		return maxcnt;
	}
	
	/**
	 * Records each run's peak value at its peak index. A run starts where the first value, or a
	 * rise, is at least matchStrength, and it ends at the first drop. Example: {0,3,5,2} gives
	 * {0,0,5,0}.
	 */
	protected static int[] filterRuns(int[] edges, final int targetSymCount, final int matchStrength)
	{
		// scan for the symbols
		int[] scaled = HistogramUtils.scale(edges, targetSymCount);
		
		int[] redges = new int[scaled.length];
		
		// detect maximums
		int runStart = -1;
		
		if (matchStrength <= scaled[0])
		{
			runStart = 0;
		}
		
		for (int rI = 1; rI < scaled.length; ++rI)
		{
			int diff = scaled[rI] - scaled[rI - 1];
			
			if (0 > runStart && matchStrength <= diff)
			{
				runStart = rI;
			}
			else if (scaled[rI] < scaled[rI - 1])
			{
				if (0 <= runStart)
				{
					// finish this run at its peak
					redges[rI - 1] = scaled[rI - 1];
					runStart = -1;
				}
			}
		}
		
		// maximum at right boundary
		if (0 < runStart)
			redges[redges.length - 1] = scaled[scaled.length - 1];
			
		return redges;
	}
	
	/**
	 * Returns the mean width of the segment images.
	 */
	protected static float averageWidth(SkewResult skewResult)
	{
		float w = 0.0f;
		
		for (int i = 0; i < skewResult.segments.size(); ++i)
			w += skewResult.segments.get(i).image.width;
			
		return w / skewResult.segments.size();
	}
	
	/**
	 * Places the segments left to right, top-aligned, on a canvas filled with 255, so shorter
	 * segments leave that fill below them.
	 */
	protected static ByteBitmap joinSegments(SkewResult skewResult, CancelCheck cancel)
	{
		final byte paper = (byte) 255;
		
		// find total width and maximum height
		int totalWidth = 0;
		int maxHeight = 0;
		
		for (int i = 0; i < skewResult.segments.size(); ++i)
		{
			ByteBitmap seg = skewResult.segments.get(i).image;
			
			totalWidth += seg.width;
			maxHeight = MathHelper.max(maxHeight, seg.height);
		}
		
		ByteBitmap cmbmap = new ByteBitmap(totalWidth, maxHeight, paper);
		byte[] cmap = cmbmap.data;
		int xoffset = 0;
		for (int i = 0; i < skewResult.segments.size(); ++i)
		{
			cancel.checkCancelled(true);
			
			ByteBitmap seg = skewResult.segments.get(i).image;
			
			byte[] data = seg.data;
			// copy the segment pixels at the current x-offset
			for (int y = 0; y < seg.height; ++y)
				for (int x = 0; x < seg.width; ++x)
					cmap[y * cmbmap.width + x + xoffset] = data[y * seg.width + x];
				
			// update x-offset
			xoffset += seg.width;
		}
		
		return cmbmap;
	}
}
