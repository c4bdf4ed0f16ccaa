package com.aspose.omr.segmentation;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

/**
 * Splits candidates into smaller ones along the gaps in their points
 */
class RegionSplitter {
	
	/**
	 * Area a split region must exceed to be kept
	 */
	private final int maxArea;
	
	/**
	 * Threshold to consider a row or column to have a gap
	 */
	private final float tolerance;

	/**
	 * Creates a new region splitter
	 * @param maxArea area a split region must exceed to be kept
	 * @param tolerance ratio of the peak count below which a row or column is a gap
	 */
	public RegionSplitter(int maxArea, float tolerance){
		this.maxArea = maxArea;
		this.tolerance = tolerance;
	}

	/**
	 * Splits a candidate along the gaps that match its direction
	 * @param candidate to be split
	 * @return collection of split regions
	 */
	public ObjectList<TileCandidate> split(TileCandidate candidate){
		
		ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
		
		// Directions 0 and 1 split on row and column gaps, and 2 and 3 split on diagonal gaps. Any
		// other direction returns an empty list, which drops the candidate.
		switch(candidate.getDirection()){
		case 0:
			result.addRange((Iterable)splitByRows(candidate));
			break;
		case 1:
			result.addRange((Iterable)splitByColumns(candidate));
			break;
		case 3:
			result.addRange((Iterable)splitByEndGaps(candidate));
			break;
		case 2:
			result.addRange((Iterable)splitByStartGaps(candidate));
			break;
		}
		
		return (result);
	}
	
	/**
	 * Splits a candidate at rows with few or no points
	 * @param candidate the candidate
	 * @return collection of split candidates
	 */
	private ObjectList<TileCandidate> splitByRows(TileCandidate candidate){

		ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
		ObjectList<ScoredPoint> points = candidate.getPoints();
		IntRectangle rect = candidate.getRegion().getBounds();
		
		// This is a one-element array so the histogram method can also hand back the peak count.
		int[] max = new int[]{0};
		// Rows run from top to bottom - 1 inclusive, so bounds with top 4 and bottom 8 give rows 4
		// to 7.
		ByteKeyedMap<Integer,Integer> hist = histogramByExtent(points, rect.getTop(), rect.getBottom() - 1, max);
		ObjectList<Integer> split = new ObjectList<Integer>();

		Iterator keys = hist.keys().enumerate();
		while (keys.hasNext()){
			int key = (Integer)keys.next();
			// The cast truncates. With a peak of 10 and tolerance 0.25 the limit is 2, so rows
			// holding 0 or 1 points are gaps. The zero test still catches empty rows when the
			// limit truncates to 0.
			if (hist.get(key) == 0 || hist.get(key) < (int)(max[0]*tolerance))
				split.add(key);
		}

		// When there are no gaps, the same candidate object is returned without any size check.
		if(split.size() == 0){
			result.add(candidate);
		}
		else{
			
			// The tile search below needs the gap rows in ascending order.
			split.sort();
			
			ObjectList<ObjectList<ScoredPoint>> splitPoints = new ObjectList<ObjectList<ScoredPoint>>();
			// n gap rows give n + 1 tiles, and adjacent gap rows leave tiles that may stay empty.
			for(int index = 0;index < split.size() + 1;index++)
				splitPoints.add(new ObjectList<ScoredPoint>());
			
			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();

				// Points past the last gap row fall into the final tile.
				int tile = split.size();
				
				for(int index = 0;index<split.size();index++)
					if(p.getY() <= split.getItem(index)){
						tile = index;
						break;
					}
				
				splitPoints.get(tile).append(p);
			}
			
			Iterator regions = splitPoints.iterate();
			while(regions.hasNext()){
				ObjectList<ScoredPoint> region = (ObjectList<ScoredPoint>)regions.next();
				// Tiles that are too small are dropped. Kept tiles are copies of the candidate
				// with only the points replaced.
				if(exceedsLimit(region.size(),candidate.getScale())){
					TileCandidate cand = new TileCandidate(candidate);
					cand.setPoints(region);
					result.append(cand);
				}
			}
		}
		
		return(result);
	}

	/**
	 * Splits a candidate at columns with few or no points
	 * @param candidate the candidate
	 * @return collection of split candidates
	 */
	private ObjectList<TileCandidate> splitByColumns(TileCandidate candidate){

		ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
		ObjectList<ScoredPoint> points = candidate.getPoints();
		IntRectangle rect = candidate.getRegion().getBounds();
		
		int[] max = new int[]{0};
		// Columns run from left to right - 1 inclusive, and the gap rule is the same as for rows.
		ByteKeyedMap<Integer,Integer> hist = histogramByOffset(points, rect.getLeft(), rect.getRight() - 1, max);
		ObjectList<Integer> split = new ObjectList<Integer>();

		Iterator keys = hist.keys().enumerate();
		while (keys.hasNext()){
			int key = (Integer)keys.next();
			if (hist.get(key) == 0 || hist.get(key) < (int)(max[0]*tolerance))
				split.add(key);
		}

		if(split.size() == 0){
			result.add(candidate);
		}
		else{
			
			split.sort();
			
			ObjectList<ObjectList<ScoredPoint>> splitPoints = new ObjectList<ObjectList<ScoredPoint>>();
			for(int index = 0;index < split.size() + 1;index++)
				splitPoints.add(new ObjectList<ScoredPoint>());
			
			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();

				int tile = split.size();
				
				for(int index = 0;index<split.size();index++)
					if(p.getX() <= split.get(index)){
						tile = index;
						break;
					}
				
				splitPoints.get(tile).add(p);
			}
			
			Iterator regions = splitPoints.iterate();
			while(regions.hasNext()){
				ObjectList<ScoredPoint> region = (ObjectList<ScoredPoint>)regions.next();
				if(exceedsLimit(region.size(),candidate.getScale())){
					TileCandidate cand = new TileCandidate(candidate);
					cand.setPoints(region);
					result.add(cand);
				}
			}
		}
		
		return(result);
	}
	
	/**
	 * Finds the diagonals of constant x + y that hold no points
	 * @param points the points of the region
	 * @param rect the bounds of the region
	 * @return the first value of each run of empty diagonals
	 */
	private ObjectList<Integer> findSplitPoints(ObjectList<ScoredPoint> points, IntRectangle rect){
		
		ObjectList<Integer> result = new ObjectList<Integer>();
		
		// Values are offset by top, and value + top is the diagonal sum tested below. With left
		// 10, top 20, height 5 and right 30, values 5 to 29 test sums 25 to 49. Every value scans
		// all points.
		for (int value = rect.getLeft() - rect.getHeight(); value < rect.getRight(); value++){

			// hasPoint stays true only when no point lies on the diagonal, and then the value is a
			// gap.
			boolean hasPoint = true;

			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();
				if (p.getX() + p.getY() == value + rect.getTop())
					{ hasPoint = false; break; }
			}
			
			// Values are added in ascending order. A value directly after the last recorded one is
			// skipped, so empty values 5, 6, 7 record 5 and 7.
			if (hasPoint && 
				(result.size() == 0 ||
				 result.get(result.size() - 1) != value - 1))
					result.add(value);
		}

		return (result);
	}

	/**
	 * Breaks a region along empty diagonals of constant x + y
	 * @param candidate the candidate
	 * @return a collection of candidates
	 */
	private ObjectList<TileCandidate> splitByEndGaps(TileCandidate candidate){
		
		ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
		ObjectList<ScoredPoint> points = candidate.getPoints();
		IntRectangle rect = candidate.getRegion().getBounds();
		
		// No sort is needed because findSplitPoints returns its values in ascending order.
		ObjectList<Integer> split = findSplitPoints(points, rect);

		if(split.size() == 0){
			result.add(candidate);
		}
		else {
			ObjectList<ObjectList<ScoredPoint>> splitPoints = new ObjectList<ObjectList<ScoredPoint>>();
			for(int index = 0;index < split.size() + 1;index++)
				splitPoints.add(new ObjectList<ScoredPoint>());
			
			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();
				
				// Points past the last split diagonal fall into the final tile.
				int tile = split.size();
				
				for(int index = 0; index < split.size();index++)
					if(p.getX() + p.getY() <= split.get(index) + rect.getTop()){
						tile = index;
						break;
					}
				
				splitPoints.get(tile).add(p);
			}
			
			Iterator regions = splitPoints.iterate();
			while(regions.hasNext()){
				ObjectList<ScoredPoint> region = (ObjectList<ScoredPoint>)regions.next();
				if(exceedsLimit(region.size(),candidate.getScale())){
					TileCandidate cand = new TileCandidate(candidate);
					cand.setPoints(region);
					result.add(cand);
				}
			}
		}
		
		return(result);
	}

	/**
	 * Finds the diagonals of constant x - y that hold no points
	 * @param points the points of the region
	 * @param rect the bounds of the region
	 * @return the first value of each run of empty diagonals
	 */
	private ObjectList<Integer> findSplitPointsBefore(ObjectList<ScoredPoint> points, IntRectangle rect){
		
		ObjectList<Integer> result = new ObjectList<Integer>();
		
		// This is the same scan range as findSplitPoints, but value - top is compared with x - y.
		// With top 20, value 5 matches x - y = -15.
		for (int value = rect.getLeft() - rect.getHeight(); value < rect.getRight(); value++){

			boolean hasPoint = true;

			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();
				if (p.getX() - p.getY() == value - rect.getTop())
					{ hasPoint = false; break; }
			}
			
			if (hasPoint && 
				(result.size() == 0 ||
				 result.get(result.size() - 1) != value - 1))
					result.add(value);
		}

		return (result);
	}

	/**
	 * Breaks a region along empty diagonals of constant x - y
	 * @param candidate the candidate
	 * @return a collection of candidates
	 */
	private ObjectList<TileCandidate> splitByStartGaps(TileCandidate candidate){
		
		ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
		ObjectList<ScoredPoint> points = candidate.getPoints();
		IntRectangle rect = candidate.getRegion().getBounds();
		
		ObjectList<Integer> split = findSplitPointsBefore(points, rect);

		if(split.size() == 0){
			result.add(candidate);
		}
		else {
			ObjectList<ObjectList<ScoredPoint>> splitPoints = new ObjectList<ObjectList<ScoredPoint>>();
			for(int index = 0; index < split.size() + 1; index++)
				splitPoints.add(new ObjectList<ScoredPoint>());
			
			Iterator iterator = points.iterate();
			while(iterator.hasNext()){
				ScoredPoint p = (ScoredPoint)iterator.next();

				int tile = split.size();
				for(int index = 0; index < split.size(); index++)
					if(p.getX() - p.getY() <= split.getItem(index) - rect.getTop()){
						tile = index;
						break;
					}
				
				splitPoints.get(tile).add(p);
			}
			Iterator regions = splitPoints.iterate();
			while(regions.hasNext()){
				ObjectList<ScoredPoint> region = (ObjectList<ScoredPoint>)regions.next();
				if(exceedsLimit(region.size(), candidate.getScale())){
					TileCandidate cand = new TileCandidate(candidate);
					cand.setPoints(region);
					result.add(cand);
				}
			}
		}
		
		return(result);
	}
	
	/**
	 * Finds if the area of a split region exceeds the limit
	 * @param points in the region
	 * @param scale of the region
	 * @return true if the split region is large enough to keep
	 */
	private boolean exceedsLimit(int points, int scale){
		// Each point stands for a scale by scale block. 12 points at scale 3 give 108, which is
		// kept only if maxArea is below 108. An empty tile is kept only if maxArea is negative.
		return(points * scale * scale > maxArea);
	}

	/**
	 * Build the histogram of values per row
	 * @param points to generate the histogram
	 * @param top first row of the histogram
	 * @param bottom last row of the histogram
	 * @param max receives the peak count, at least 1
	 * @return a histogram with the distribution of points
	 */
	private ByteKeyedMap<Integer,Integer> histogramByExtent(ObjectList<ScoredPoint> points, int top, int bottom, int[] max){

		// Starting at 1 keeps the peak at 1 or more even when there are no points.
		max[0] = 1;
		ByteKeyedMap<Integer,Integer> hist = new ByteKeyedMap<Integer,Integer>();

		// Every row is seeded with 0 so rows without points still appear as keys and can become
		// gaps.
		for(int index = top; index <= bottom; index++)
			hist.put(index, 0);
		
		Iterator iterator = points.iterate();
		while(iterator.hasNext()){
			ScoredPoint pt = (ScoredPoint)iterator.next();
			hist.put(pt.getY(), hist.get(pt.getY()) + 1);
			if (max[0] < hist.get(pt.getY()))
				max[0] = hist.get(pt.getY());
		}
		
		return(hist);
	}
	
	/**
	 * Build the histogram of values per column
	 * @param points to generate the histogram
	 * @param top first column of the histogram
	 * @param bottom last column of the histogram
	 * @param max receives the peak count, at least 1
	 * @return a histogram with the distribution of points
	 */
	private ByteKeyedMap<Integer,Integer> histogramByOffset(ObjectList<ScoredPoint> points, int top, int bottom, int[] max){

		max[0] = 1;
		ByteKeyedMap<Integer,Integer> hist = new ByteKeyedMap<Integer,Integer>();

		for(int index = top; index <= bottom; index++)
			hist.put(index, 0);
		
		Iterator iterator = points.iterate();
		while(iterator.hasNext()){
			ScoredPoint pt = (ScoredPoint)iterator.next();
			hist.put(pt.getX(), hist.get(pt.getX()) + 1);
			if (max[0] < hist.get(pt.getX()))
				max[0] = hist.get(pt.getX());
		}
		
		return(hist);
	}
}
