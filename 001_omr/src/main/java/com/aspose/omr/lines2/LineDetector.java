/*
 * Turns validated line candidates into merged rectangular regions. detectLines scales each
 * candidate's hull bounds by its line width into image pixels and pads them by direction and
 * shape. It then links candidates that share a groupId, point in nearly the same direction and
 * merge compactly, and collects each connected set into one Component holding the union of their
 * bounds. Grouping sets the merged flag on every candidate it consumes, so each candidate lands in
 * exactly one group and a list should not be grouped twice.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberComparer;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;

import java.util.Comparator;
import java.util.List;

class LineDetector
{
	
	/**
	 * Spans the smaller top and left and the larger right and bottom of the two; width and height
	 * are right minus left and bottom minus top.
	 */
	public static IntRectangle mergeRects(IntRectangle a, IntRectangle b)
	{
		int ra = MathHelper.min(a.getTop(), b.getTop());
		int ca = MathHelper.min(a.getLeft(), b.getLeft());
		int rb = MathHelper.max(a.getRight(), b.getRight());
		int cb = MathHelper.max(a.getBottom(), b.getBottom());
		return new IntRectangle(ca, ra, rb - ca, cb - ra);
	}
	
	/**
	 * Works in two passes: a symmetric connection matrix built pairwise, then a breadth-first walk
	 * from each unmerged candidate. Links compare each candidate's own bounds and angle, not the
	 * growing group's. The group keeps the seed's angle and the highest density seen.
	 */
	public static ObjectList<Component> groupLines(java.util.List<LineCandidate> lines)
	{
		ObjectList<LineCandidate> sortedLines = new ObjectList<LineCandidate>();
		sortedLines.addAll(lines);
		//order candidates by the area of their bounds
		sortedLines.sort(new AreaComparator());
		sortedLines.compact();
		
		boolean[][] connections = new boolean[sortedLines.size()][sortedLines.size()];
		for (int i = 0; i < sortedLines.size(); i++)
		{
			LineCandidate cand = sortedLines.getItem(i);
			Component group = new Component();
			group.angle = cand.stats.direction;
			group.groupId = cand.groupId;
			cand.bounds.copyTo(group.bounds);
			group.fixed = cand.fixed;
			group.density = cand.stats.density;
			
			for (int j = i + 1; j < sortedLines.size(); j++)
			{
				
				LineCandidate cand2 = sortedLines.getItem(j);
				// Only candidates with the same groupId may connect.
				if (group.groupId != cand2.groupId)
					continue;
					
				//connect only candidates whose directions differ by less than pi/8
				double diff = (float)GeometryUtils.angularDifference(
					(float)group.angle, cand2.stats.direction);
				if (0.39269908169872414 <= diff)
					continue;
				
				//and whose merged bounds are not much larger than both bounds together
				IntRectangle res = mergeRects(group.bounds, cand2.bounds);
				// Example: two 10 by 10 boxes sum to 200, allowing a merged area up to 240. Side
				// by side as 10 by 22 (220) they connect, but as 10 by 30 (300) they do not.
				if (((float)(group.bounds.getWidth() * group.bounds.getHeight() +
					cand2.bounds.getWidth() * cand2.bounds.getHeight()) * 1.2) <
					(float)(res.getWidth() * res.getHeight()))
					continue;
					
				connections[i][j] = true;
				connections[j][i] = true;
			}
		}
		
		ObjectList<Component> lineGroups = new ObjectList<Component>();
		for (int i = 0; i < sortedLines.size(); i++)
		{
			LineCandidate cand = sortedLines.getItem(i);
			
			if (cand.merged)
				continue;
				
			Component group = new Component();
			group.angle = cand.stats.direction;
			group.groupId = cand.groupId;
			cand.bounds.copyTo(group.bounds);
			group.fixed = cand.fixed;
			group.density = cand.stats.density;
			cand.merged = true;
				
			// A fixed seed forms a group of its own and is not expanded. A fixed candidate still
			// unmerged can be absorbed when another seed reaches it.
			if (group.fixed)
			{
				lineGroups.add(group);
				continue;
			}
			
			ObjectList<Integer> queue = new ObjectList<Integer>();
			queue.addItem(i);
			// The queue grows while it is read; marking each candidate merged as soon as it is
			// queued keeps it from being queued twice.
			for (int qi = 0; qi < queue.size(); qi++)
			{
				int idx = queue.getItem(qi);
				for (int j = 0; j < sortedLines.size(); j++)
				{
					LineCandidate cand2 = sortedLines.getItem(j);
					if (cand2.merged || !connections[idx][j])
						continue;
						
					queue.addItem(j);
					group.bounds = mergeRects(group.bounds, cand2.bounds);
					if (cand2.stats.density > group.density)
						group.density = cand2.stats.density;
					cand2.merged = true;
				}
			}
			lineGroups.add(group);
		}
		return lineGroups;
	}
	
	/**
	 * Treats stats.bounds as counted in cells of lineWidth pixels. Each edge is multiplied by
	 * lineWidth and clamped into the image, so top 10 at lineWidth 4 becomes 40.
	 */
	public static void setBounds(LineCandidate candidate, int width, int height)
	{
		int width2 = candidate.lineWidth;
		IntRectangle euc = candidate.stats.bounds;
		int t = MathHelper.max(euc.getTop() * width2, 0);
		int l = MathHelper.max(euc.getLeft() * width2, 0);
		int r = MathHelper.min(euc.getRight() * width2, width - 1);
		int b = MathHelper.min(euc.getBottom() * width2, height - 1);
		candidate.bounds = new IntRectangle(l, t, r - l, b - t);
	}
	
	public static void setAllBounds(java.util.List<LineCandidate> candidates, int width, int height)
	{
		for (int i = 0; i < candidates.size(); i++)
		{
			LineCandidate y = candidates.get(i);
			setBounds(y, width, height);
		}
	}
	
	/**
	 * Fixed candidates keep their bounds. Candidates within pi/8 of either diagonal grow by 2 *
	 * lineWidth on every side. The rest are skipped when the secondary extent is under half the
	 * primary. Otherwise they grow only across their nearer axis: top and bottom for
	 * near-horizontal, left and right for near-vertical.
	 */
	public static void padBounds(java.util.List<LineCandidate> candidates, int width, int height)
	{
		for (int i = 0; i < candidates.size(); i++)
		{
			LineCandidate candidate = candidates.get(i);
			if (candidate.fixed)
				continue;
			
			double diff1 = GeometryUtils.angularDifference(
				candidate.stats.direction, 0.7853981633974483);
			double diff2 = GeometryUtils.angularDifference(
				candidate.stats.direction, -0.7853981633974483);
			if (MathHelper.min((float)diff1,(float)diff2) < 0.39269908169872414)
			{
				int offset = candidate.lineWidth * 2;
				IntRectangle euc = candidate.bounds;
				int t = MathHelper.max(euc.getTop() - offset, 0);
				int l = MathHelper.max(euc.getLeft() - offset, 0);
				int r = MathHelper.min(euc.getRight() + offset, width - 1);
				int b = MathHelper.min(euc.getBottom() + offset, height - 1);
				candidate.bounds = new IntRectangle(l, t, r - l, b - t);
			}
			else
			{
				if (candidate.stats.secondaryExtent / candidate.stats.primaryExtent < 0.50)
					continue;
				if ((float)GeometryUtils.angularDifference(candidate.stats.direction, 0.0) <
					(float)GeometryUtils.angularDifference(candidate.stats.direction, 1.5707963267948966))
				{
					int offset = candidate.lineWidth * 2;
					IntRectangle euc = candidate.bounds;
					int t = MathHelper.max(euc.getTop() - offset, 0);
					int b = MathHelper.min(euc.getBottom() + offset, height);
					int l = euc.getLeft();
					int r = euc.getRight();
					candidate.bounds = new IntRectangle(l, t, r - l, b - t);
				}
				else
				{
					int offset = candidate.lineWidth * 2;
					IntRectangle euc = candidate.bounds;
					int l = MathHelper.max(euc.getLeft() - offset, 0);
					int r = MathHelper.min(euc.getRight() + offset, width);
					int b = euc.getBottom();
					int t = euc.getTop();
					candidate.bounds = new IntRectangle(l, t, r - l, b - t);
				}
			}
		}
	}
	
	/**
	 * Applies only to pages of at most 1.5 million pixels, where any group covering at least 65
	 * percent of the page is widened to the whole page. Example: on a 1000 by 1000 page a 900 by
	 * 800 group (720000 ≥ 650000) becomes the full page.
	 */
	public static ObjectList<Component> fullPageIfLarge(
		ObjectList<Component> groups, int width, int height)
	{
		float pagearea = width * height;
		if (pagearea > 1.5e6f)
			return groups;
		for (int i = 0; i < groups.size(); i++)
		{
			Component g = groups.get(i);
			if (pagearea * 0.65f <= g.bounds.getWidth() * g.bounds.getHeight())
				g.bounds = new IntRectangle(0, 0, width, height);
		}
		return groups;
	}
	
	/**
	 * Order matters: padding works on the pixel bounds set by setAllBounds, and grouping compares
	 * those padded bounds.
	 */
	public static ObjectList<Component> detectLines(
		java.util.List<LineCandidate> candidates, int width, int height)
	{
		setAllBounds(candidates, width, height);
		padBounds(candidates, width, height);
		ObjectList<Component> groups = groupLines(candidates);
		groups = fullPageIfLarge(groups, width, height);
		return groups;
	}


	
	/**
	 * Orders candidates by the area of their pixel bounds, so setBounds must have run first; it
	 * casts its raw arguments to LineCandidate.
	 */
	public static class AreaComparator implements Comparator
	{
    	public int compareArea(LineCandidate lhs, LineCandidate rhs)
    	{
    		return NumberComparer.compare(
    			lhs.bounds.getWidth() * lhs.bounds.getHeight(),
    			rhs.bounds.getWidth() * rhs.bounds.getHeight());
    	}

    	@Override
    	public int compare(Object o, Object o1)
    	{
    		return compareArea((LineCandidate) o, (LineCandidate) o1);
    	}
	}
	
}
