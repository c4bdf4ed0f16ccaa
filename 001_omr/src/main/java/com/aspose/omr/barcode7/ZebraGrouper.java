package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.core.SpatialIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for grouping segments into adjacent zebra patterns.
 */
class ZebraGrouper extends StrokeFitter
{
	/**
	 * Selects the candidates of the given symbol type.
	 *
	 * @param labels the candidates
	 * @param symbolType the symbol type to keep
	 * @return the matching candidates
	 */
	public static List<Candidate> filterBySymbolType(List<Candidate> labels, BarcodeType3 symbolType)
	{
		List<Candidate> result = new ArrayList<>();

		for (int i = 0; i < labels.size(); i++)
		{
			Candidate label = labels.get(i);

			if (label.symbolType == symbolType)
			{
				result.add(label);
			}
		}

		return result;
	}

	/**
	 * Selects the candidates of the given symbol type and width.
	 *
	 * @param labels the candidates
	 * @param symbolType the symbol type to keep
	 * @param width  the width to keep
	 * @return the matching candidates
	 */
	public static List<Candidate> filterBySymbolTypeAndWidth(List<Candidate> labels, BarcodeType3 symbolType, int width)
	{
		List<Candidate> result = new ArrayList<>();

		for (int i = 0; i < labels.size(); i++)
		{
			Candidate label = labels.get(i);

			if (label.number == width && label.symbolType == symbolType)
			{
				result.add(label);
			}
		}

		return result;
	}

	/**
	 * Builds zebra groups from candidates.
	 *
	 * @param labels  the candidates
	 * @param param   the grouping parameters
	 * @param checker to allow aborting
	 * @return the groups of zebras
	 */
	public static List<ZebraGroup> buildZebras(List<Candidate> labels, GroupingParams param, CancelCheck checker)
	{
		List<ZebraGroup> zebras = new ArrayList<>();

		checker.checkCancelled(true);

		List<List<Candidate>> groups = splitBySymbolTypeAndWidth(labels);

		checker.checkCancelled(true);

		for (int i = 0; i < groups.size(); i++)
		{
			checker.checkCancelled(true);

			List<Candidate> group = groups.get(i);

			zebras.addAll(buildGroupZebras(group, param, checker));
		}

		return zebras;
	}

	/**
	 * Flood-fills one same-symbol-type, same-width list into groups. Every node ends up in exactly one
	 * group, and a node with no matching neighbour forms a single-member group.
	 */
	public static List<ZebraGroup> buildGroupZebras(List<Candidate> labels, GroupingParams param, CancelCheck checker)
	{
		List<ZebraGroup> zebras = new ArrayList<>();

		// convert to wrapper so we can set visited
		List<ZebraNode> nodes = ZebraNode.wrap(labels);

		checker.checkCancelled(true);
		// well then, now that we are set up, let's start grouping
		SpatialIndex pool = new QuadTree(nodes);

		for (int i = 0; i < nodes.size(); i++)
		{
			nodes.get(i).visited = false;
		}

		for (int i = 0; i < nodes.size(); i++)
		{
			checker.checkCancelled(true);

			ZebraNode wrapped = nodes.get(i);

			// A visited node already belongs to an earlier group.
			if (wrapped.visited) continue;

			// start from the width of this section
			Candidate label = wrapped.item;
			float width = label.span;
			float total = 0;

			// start a new group
			ZebraGroup zebra = new ZebraGroup(label.symbolType, label.number);
			zebras.add(zebra);

			zebra.members.add(label);
			wrapped.visited = true;

			// running sum and average over the group members
			total += label.direction;
			// angle is the running mean of direction over the members. It is recomputed after
			// every addition, while width stays the seed's span.
			float angle = total / zebra.members.size();

			List<ZebraNode> nearby = new ArrayList<>(), next = new ArrayList<>();
			nearby.add(wrapped);

			while (0 < nearby.size())
			{
				for (int j = 0; j < nearby.size(); j++)
				{
					// search radius from the group average, clamped to the parameter range
					Candidate first = nearby.get(j).item;
					// Example with default parameters: angle 10, width 5, minSegment 3 gives 6,
					// which lies inside [maxSegment 5, maxGap 20]. A span of 0 with positive
					// direction gives infinity, which is clamped to maxGap.
					float length = angle / width * param.minSegment;
					if (length < param.maxSegment) length = param.maxSegment;
					if (param.maxGap < length) length = param.maxGap;

					LineFit baseline = null;

					// A negative minRatio, the default, skips the baseline test. The baseline runs
					// through first's center along its start-to-end direction.
					if (0 <= param.minRatio)
					{
						LineFit weakDir = new LineFit(first.startPoint, first.endPoint);

						baseline = GeometryUtils.lineThroughPoint(weakDir.getAngle(), first.center);
					}

					// check nearby segments for a match
					List<ZebraNode> found = pool.query(first.center, length + 1);

					for (int k = 0; k < found.size(); k++)
					{
						ZebraNode ptr = found.get(k);

						Candidate secund = ptr.item;

						if (ptr.visited) continue;   // it's already in

						if (secund.symbolType != zebra.symbolType || secund.number != zebra.index)
							continue;   // not the same symbol type or width

						// The index was queried with one unit of slack; this exact center distance
						// decides.
						float gap = (float) GeometryUtils.distance(first.center, secund.center);

						if (length < gap) continue;   //distance too far

						// Both a relative limit (tolerance) and an absolute limit (maxOffset) must
						// pass. Example: angle 20 and direction 23 give offset 3 and 3/20 = 0.15,
						// which the default tolerance 0.10 rejects.
						float offset = Math.abs(secund.direction - angle);

						if (param.tolerance < offset / angle) continue; // size not similar

						if (param.maxOffset < offset) continue; // size not similar

						// angle has changed too much
						if (param.angleLimit < MathHelper
																		 .angleMagnitude(GeometryUtils.angleAtOffset(first
																										 .startPoint, first
																										 .endPoint, secund
																										 .startPoint, secund
																										 .endPoint)))
						{
							continue;
						}

						if (null != baseline)
						{
							// The allowed distance from the baseline scales with minRatio times
							// the ratio of the two direction-to-span values.
							float quantity = secund.direction / secund.span;
							float storage = first.direction / first.span;
							float ratio = MathHelper.relativeRatio(storage, quantity);

							if (ratio * param.minRatio < GeometryUtils.absoluteDistanceToLine(secund.center, baseline))
							{
								continue; // too far off baseline
							}
						}

						// pull it into group
						zebra.members.add(secund);
						// The node is marked at once so that it cannot join twice when several
						// frontier nodes find it in the same pass.
						ptr.visited = true;

						total += secund.direction;
						angle = total / zebra.members.size();

						next.add(ptr);
					}
				}

				// When the newly added nodes lie almost on one line, only the two outer ones are
				// searched from next round. The loop ends once a round adds nothing.
				nearby = pruneEnds(next, 1.5);
				next = new ArrayList<>();
			}

			StrokeFitter.computeMetrics(zebra);
		}

		return zebras;
	}

	/**
	 * Splits candidates into groups of the same symbol type and width.
	 *
	 * @param labels the candidates
	 * @return the groups
	 */
	public static List<List<Candidate>> splitBySymbolTypeAndWidth(List<Candidate> labels)
	{
		// Splits by symbol type first and then by number, so each returned list shares one symbol
		// type and one number.
		List<List<Candidate>> result = new ArrayList<>(), bySymbolType = groupBySymbolType(labels);

		for (int i = 0; i < bySymbolType.size(); i++)
		{
			List<Candidate> group = bySymbolType.get(i);

			result.addAll(groupByWidth(group));
		}

		return result;
	}

	/**
	 * Groups candidates by symbol type.
	 *
	 * @param labels the candidates
	 * @return the groups
	 */
	public static List<List<Candidate>> groupBySymbolType(List<Candidate> labels)
	{
		ByteKeyedMap<BarcodeType3, List<Candidate>> groups = new ByteKeyedMap<>();

		for (int i = 0; i < labels.size(); i++)
		{
			Candidate label = labels.get(i);

			List<Candidate> unranked;

			// The one-element array serves as the out parameter of tryGet.
			List<Candidate>[] found = new List[] { null };
			if (groups.tryGet(label.symbolType, found))
			{
				unranked = found[0];
				unranked.add(label);
			}
			else
			{
				unranked = new ArrayList<>();
				unranked.add(label);
				groups.put(label.symbolType, unranked);
			}
		}

		List<List<Candidate>> result = new ArrayList<>();

		Iterator<List<Candidate>> iterator = groups.values().iterator();

		while (iterator.hasNext())
		{
			result.add(iterator.next());
		}

		return result;
	}

	/**
	 * Groups candidates by width.
	 *
	 * @param labels the candidates
	 * @return the groups
	 */
	public static List<List<Candidate>> groupByWidth(List<Candidate> labels)
	{
		ByteKeyedMap<Integer, List<Candidate>> groups = new ByteKeyedMap<>();

		for (int i = 0; i < labels.size(); i++)
		{
			Candidate label = labels.get(i);

			List<Candidate> unranked;

			List<Candidate>[] found = new List[] { null };
			if (groups.tryGet(label.number, found))
			{
				unranked = found[0];
				unranked.add(label);
			}
			else
			{
				unranked = new ArrayList<>();
				unranked.add(label);
				groups.put(label.number, unranked);
			}
		}

		List<List<Candidate>> result = new ArrayList<>();

		Iterator<List<Candidate>> iterator = groups.values().iterator();

		while (iterator.hasNext())
		{
			result.add(iterator.next());
		}

		return result;
	}

	/**
	 * Reduces nodes lying close to one line to the two end nodes; otherwise
	 * returns the nodes unchanged.
	 *
	 * @param zebras the nodes
	 * @param degree the allowed distance from the line
	 * @return the end nodes, or the given nodes
	 */
	protected static List<ZebraNode> pruneEnds(List<ZebraNode> zebras, double degree)
	{
		List<ZebraNode> result = new ArrayList<>();

		// Two or fewer nodes are returned as the same list instance; otherwise the result is a new
		// list.
		if (zebras.size() <= 2) return zebras;

		List<Point2> points = new ArrayList<>(zebras.size());

		for (int i = 0; i < zebras.size(); i++)
		{
			points.add(zebras.get(i).item.center.copy());
		}

		// The farthest pair of centers defines the line. If any center lies farther than degree
		// from it, the input is returned unchanged.
		LineSegment sweep = ShapeMath.farthestPair(points);

		LineFit line = new LineFit(sweep.start, sweep.end);

		List<Double> skews = GeometryUtils.absoluteDistancesToLine2(points, line);

		for (int i = 0; i < skews.size(); i++)
		{
			if (degree < skews.get(i))
				return zebras;
		}

		for (int i = 0; i < zebras.size(); i++)
		{
			if (Point2.isCloseTo(zebras.get(i).item.center, sweep.start))
			{
				result.add(zebras.get(i));

				break;
			}
		}

		for (int i = 0; i < zebras.size(); i++)
		{
			// The indexOf check keeps one node from being taken for both ends, so the result holds
			// at most two nodes.
			if (Point2.isCloseTo(zebras.get(i).item.center, sweep.end) && result.indexOf(zebras.get(i)) < 0)
			{
				result.add(zebras.get(i));

				break;
			}
		}

		return result;
	}

	/**
	 * Exposes the candidate's center to the spatial index, together with a flag used while
	 * grouping.
	 */
	protected static class ZebraNode implements PointProvider
	{
		public Candidate item;

		public boolean visited = false;

		/**
		 * Initializes a new instance of the {@link ZebraGrouper.ZebraNode} class.
		 *
		 * @param item the wrapped candidate
		 */
		public ZebraNode(Candidate item)
		{
			this.item = item;
		}

		/**
		 * Wrap the given items to be suitable for {@link SpatialIndex}.
		 *
		 * @param items the items
		 * @return the indexed wrapper
		 */
		public static List<ZebraNode> wrap(List<Candidate> items)
		{
			List<ZebraNode> result = new ArrayList<>(items.size());

			for (int i = 0; i < items.size(); i++)
			{
				Candidate item = items.get(i);

				result.add(new ZebraNode(item));
			}

			return result;
		}

		/**
		 * Unwrap the given items to restore the original item type.
		 *
		 * @param indexs the indexed wrapper
		 * @return the items
		 */
		public static List<Candidate> unwrap(List<ZebraNode> indexs)
		{
			List<Candidate> result = new ArrayList<>(indexs.size());

			for (int i = 0; i < indexs.size(); i++)
			{
				result.add(indexs.get(i).item);
			}

			return result;
		}

		/**
		 * Get the point.
		 *
		 * @return the two-dimensional point
		 */
		@Override
		public Point2 getPoint()
		{
			return item.center;
		}

	}

	static class SmallParams extends GroupingParams
	{
		/**
		 * Initializes a new instance of the {@link ZebraGrouper.SmallParams} class.
		 */
		public SmallParams()
		{
			// Only these four fields change, so tolerance, maxOffset and angleLimit keep the
			// GroupingParams defaults, and the baseline test is enabled.
			minSegment = 1.5F;
			maxSegment = 2F;
			maxGap = 8F;
			minRatio = 1.5F;
		}
	}

	static class LargeParams extends GroupingParams
	{
		/**
		 * Initializes a new instance of the {@link ZebraGrouper.LargeParams} class.
		 */
		public LargeParams()
		{
			this.minSegment = 11F;
			this.maxSegment = 15F;
			this.maxGap = 40F;
			this.tolerance = 0.15F;
			this.maxOffset = 10F;
			this.angleLimit = (float)(Math.PI / 6D); // 30 degrees
			this.minRatio = 1.5F;
		}
	}

	/**
	 * Default parameters with the baseline check enabled.
	 */
	static class RelaxedParams extends GroupingParams
	{
		/**
		 * Initializes a new instance of the {@link ZebraGrouper.RelaxedParams} class.
		 */
		public RelaxedParams()
		{
			// Differs from the defaults only by enabling the baseline test.
			minRatio = 1.5F;
		}
	}

	/**
	 * Grouping search parameter object.
	 */
	static class GroupingParams
	{
		/**
		 * Grouping search parameter.
		 */
		public float minSegment = 3F;

		/**
		 * Grouping search parameter.
		 */
		public float maxSegment = 5F;

		/**
		 * Grouping search parameter.
		 */
		public float maxGap = 20F;

		/**
		 * Grouping search parameter.
		 */
		public float tolerance = 0.10F;

		/**
		 * Grouping search parameter.
		 */
		public float maxOffset = 5F;

		/**
		 * Grouping search parameter.
		 */
		public float angleLimit = (float)(Math.PI / 2D);

		/**
		 * Grouping search parameter; a negative value disables the baseline check.
		 */
		public float minRatio = -1F;
	}

}
