/*
 * Turns a list of zones into line candidates in two parallel passes. GroupCollector splits the
 * zones with ZoneSplitter.splitZones and then regroups each split with groupZones. LineCollector
 * then builds at most one Candidate per resulting group. In both passes each slot works on its own
 * ZoneSplitter copy, visits every count-th group starting at its index, and merges a local batch
 * into the shared result list under the slot lock.
 */
package com.aspose.omr.curve;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

public class ZebraLineBuilder
{
	protected static class LineCollector implements SlotAction
	{

		@Override
		public void run(Slot source)
		{
			ZoneSplitter chakla = null;

			synchronized (source.lock)
			{
				// Copying per slot means workers never call into the same ZoneSplitter instance.
				chakla = this.context.copy();
			}
			List<Candidate> localLines = new ArrayList<>();
			// Each slot handles every count-th group starting at its own index
			for (
				int index=source.index ;
				index < this.groups.size() ;
				index += source.count
			)
			{
				if (chakla.getToken().checkCancelled(false))
				{
					// A cancelled token makes this slot return without merging its batch, so the
					// groups it already processed are dropped.
					return;
				}
				Candidate c = chakla.buildCandidate(this.groups.get(index), this.image);
				// A group that yields null adds nothing, so lines can end up shorter than groups.
				if (null != c)
				{
					localLines.add(c);
				}
			}
			synchronized (source.lock)
			{
				this.lines.addAll(localLines);
			}
		}

		protected ZoneSplitter context;
		protected List<List<Zone>> groups;
		protected ByteBitmap image;
		protected List<Candidate> lines = new ArrayList<>();

		public LineCollector(List<List<Zone>> src, ZoneSplitter context
		, ByteBitmap image
		)
		{
			this.context = context.copy();
			this.groups = src;
			this.image = image;
		}

		public List<Candidate> collect()
		{
			// With no groups the runner is never started, and the empty list is returned.
			if (this.groups.size() <= 0)
			{
				return this.lines;
			}
			this.context.getToken().checkCancelled(true);
			ParallelRunner.DEFAULT.runWithLimit(this.groups.size(), (SlotAction)this);
			this.context.getToken().checkCancelled(true);
			return this.lines;
		}
	}

	protected static class GroupCollector implements SlotAction
	{

		@Override
		public void run(Slot source)
		{
			ZoneSplitter chakla = null;

			synchronized (source.lock)
			{
				chakla = this.context.copy();
			}
			List<List<Zone>> localResult = new ArrayList<>();
			for (
				int index=source.index ;
				index < this.groups.size() ;
				index += source.count
			)
			{
				if (chakla.getToken().checkCancelled(false))
				{
					return;
				}
				List<List<Zone>> subgroups = chakla.groupZones(this.groups.get(index));
				localResult.addAll(subgroups);
			}
			synchronized (source.lock)
			{
				this.results.addAll(localResult);
			}
		}

		protected ZoneSplitter context;
		protected List<List<Zone>> groups = new ArrayList<>();
		protected List<List<Zone>> results = new ArrayList<>();

		public GroupCollector(List<Zone> src, ZoneSplitter context)
		{
			this.context = context.copy();
			// Splitting happens here in the constructor, so collect only runs the per-split
			// regrouping.
			this.groups = this.context.splitZones(src);
		}

		public List<List<Zone>> collect()
		{
			if (this.groups.size() <= 0)
			{
				return this.results;
			}
			this.context.getToken().checkCancelled(true);
			ParallelRunner.DEFAULT.runWithLimit(this.groups.size(), (SlotAction)this);
			this.context.getToken().checkCancelled(true);
			return this.results;
		}
	}

	/**
	 * Copies src so the optional reorder never changes the caller's list. The reordered flag
	 * applies CandidateSorter.partitionAndSort before grouping, and the positioned flag applies
	 * QuadUtils.sortByPosition to the finished candidates.
	 */
	public static List<Candidate> buildLines(List<Zone> src, ZoneSplitter context, ByteBitmap image, boolean reordered, boolean positioned)
	{
		List<Zone> zones = new ArrayList<>();
		zones.addAll(src);
		if (reordered)
		{
			zones = CandidateSorter.partitionAndSort(zones);
		}
		List<List<Zone>> groups = new ZebraLineBuilder.GroupCollector(zones, context).collect();
		List<Candidate> r = new ZebraLineBuilder.LineCollector(groups, context, image).collect();
		if (positioned)
		{
			r = QuadUtils.sortByPosition(r);
		}
		return r;
	}
}
