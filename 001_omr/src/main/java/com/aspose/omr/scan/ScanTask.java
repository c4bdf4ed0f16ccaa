/*
 * Confirms each horizontal candidate in parallel by rescanning around it vertically and along both
 * diagonals. execute hands the candidate count to the default ParallelRunner. Each slot handles
 * the candidates at its index plus multiples of the slot count, collecting confirmed candidates
 * locally and appending them to the shared initialCan under the slot lock. The result is the list
 * of merged, refined candidates, which is empty when there is no input.
 */
package com.aspose.omr.scan;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

class ScanTask implements SlotAction
{
	private List<Candidate> lines;
	private ByteBitmap image;
	private CancelCheck progress;
	private boolean extreme;
	/**
	 * The output list is returned by execute and written in run only under slot.lock.
	 */
	List<Candidate> initialCan = new ArrayList<Candidate>();

	public ScanTask(ByteBitmap image, List<Candidate> lines, boolean extreme, CancelCheck cancel)
	{
		this.lines = lines;
		this.image = image;
		this.progress = cancel;
		this.extreme = extreme;
	}

	public List<Candidate> execute()
	{
		// Returns the empty result without starting the runner.
		if (lines.size() <= 0)
			return initialCan;

		progress.checkCancelled(true);
		// Cancellation is checked both before and after the parallel run.
		ParallelRunner.DEFAULT.runWithLimit(lines.size(), this);
		progress.checkCancelled(true);

		return initialCan;
	}

	@Override
	public void run(Slot slot)
	{
		List<Candidate> canditates = new ArrayList<Candidate>();
		// For example, with count 4 and index 1 this slot processes candidates 1, 5, 9 and so on.
		for (int i = slot.index; i < lines.size(); i += slot.count)
		{
			Candidate can = lines.get(i);

			// The vertical scan uses the narrow strip and both diagonal scans use the wider
			// square, each sized from the candidate's score.
			IntRectangle roiSqr = LineScanner.squareRegion(can.center, can.score);
			IntRectangle roiRect = LineScanner.rectRegion(can.center, can.score);

			List<Zone> vertical = new ArrayList<Zone>();
			Candidate finCan = null;
			// The merged zone list starts from the horizontal zones and grows with each confirming
			// direction. Any direction that finds nothing drops the candidate.
			vertical.addAll(can.zones);

			// a candidate is kept only if the vertical and both diagonal scans confirm it
			List<Candidate> verticalLines = LineScanner.scanInDirection(image, roiRect, LineScanner.ScanDirection.Vertical, extreme, progress);
			List<Zone> vertCan = LineScanner.collectCandidates(verticalLines, can.center, can.threshold, can.score);
			if (vertCan.size() == 0)
				continue;
			vertical.addAll(vertCan);

			List<Candidate> lineDp4 = LineScanner.scanInDirection(image, roiSqr, LineScanner.ScanDirection.DiagonalPi4, extreme, progress);
			List<Zone> lineDp4Can = LineScanner.collectCandidates(lineDp4, can.center, can.threshold, can.score);
			if (lineDp4Can.size() == 0)
				continue;
			vertical.addAll(lineDp4Can);

			List<Candidate> line3Dp4 = LineScanner.scanInDirection(image, roiSqr, LineScanner.ScanDirection.Diagonal3Pi4, extreme, progress);
			List<Zone> line3Dp4Can = LineScanner.collectCandidates(line3Dp4, can.center, can.threshold, can.score);
			if (line3Dp4Can.size() == 0)
				continue;
			vertical.addAll(line3Dp4Can);

			// Merges all confirming zones into one candidate, refines its shape, then moves its
			// centre to the dark blob's centroid.
			finCan = PointGroupFitter.mergeCluster(vertical);
			PointGroupFitter.refineShape(finCan, image, 1);

			LineScanner.refineCentroid(finCan, image, progress);
			canditates.add(finCan);
		}

		// Local results are appended in a single addAll while slot.lock is held.
		synchronized (slot.lock)
		{
			initialCan.addAll(canditates);
		}
	}
}
