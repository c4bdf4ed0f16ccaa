package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.core.SpatialIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops striped candidates that repeat a nearby reference candidate. A candidate is dropped when a
 * reference with the same number and symbol type has a start point near the candidate's start
 * point and an end point near its end point.
 */
class ColorNeighborFilter
{
	/**
	 * Gathers all candidates from the given list whose start point lies
	 * closer than {@code radius} to the start point of {@code start}.
	 *
	 * @param candidates the candidate list
	 * @param start      the candidate origin
	 * @param radius     the search distance
	 * @return the gathered candidates
	 */
	protected static List<Candidate> findNeighbors(List<Candidate> candidates, Candidate start, float radius)
	{
		List<Candidate> result = new ArrayList<>();

		// Squared distances are compared, so no square root is needed. The test is strict: a
		// candidate exactly at radius is not gathered, and a radius of 0 gathers nothing, not even
		// start itself.
		float squared = radius * radius;

		for (int i = 0; i < candidates.size(); i++)
		{
			Candidate candidate = candidates.get(i);

			float x = candidate.startPoint.x() - start.startPoint.x();
			float y = candidate.startPoint.y() - start.startPoint.y();
			float distance = x * x + y * y;

			if (distance < squared)
			{
				result.add(candidate);
			}
		}

		return result;
	}

	/**
	 * Removes from {@code striped} every candidate for which a reference candidate
	 * of the same number and symbol type has both its start and its end point within
	 * the given radius.
	 *
	 * @param zebraLabels the reference candidates, or null
	 * @param striped     the candidates to filter
	 * @param radius      the filtering distance
	 * @return the remaining candidates
	 */
	public static List<Candidate> filterConflicts(List<Candidate> zebraLabels, List<Candidate> striped, float radius)
	{
		// With no references the input list itself is returned, not a copy. The same holds at the
		// final return when either list is empty.
		if (null == zebraLabels) return striped;

		if (zebraLabels.size() > 0 && striped.size() > 0)
		{
			List<Candidate> result = new ArrayList<>();

			SpatialIndex index = null;

			// only worth building an index for more than a few references
			if (4 < zebraLabels.size())
			{
				List<WrappedPoint> items = new ArrayList<>(zebraLabels.size());

				for (int i = 0; i < zebraLabels.size(); i++)
				{
					Candidate label = zebraLabels.get(i);

					items.add(new WrappedPoint(label));
				}

				// The index is keyed on each reference's start point through WrappedPoint.
				index = new KdIndex(items);
			}

			float squared = radius * radius;

			for (int i = 0; i < striped.size(); i++)
			{
				Candidate candidate = striped.get(i);

				List<Candidate> near;

				if (null != index)
				{
					List<WrappedPoint> query = index.query(candidate.startPoint, radius);
					near = new ArrayList<>(query.size());
					for (int j = 0; j < query.size(); j++)
					{
						Candidate point = query.get(j).point;
						near.add(point);
					}
				}
				else
				{
					// With four or fewer references, a linear scan replaces the index query.
					near = findNeighbors(zebraLabels, candidate, radius);
				}

				boolean include = true;

				if (0 < near.size())
				{
					for (int j = 0; j < near.size(); j++)
					{
						Candidate zebra = near.get(j);

						if (zebra.number == candidate.number && zebra.symbolType == candidate.symbolType)
						{
							float stopY = zebra.endPoint.y() - candidate.endPoint.y();
							float stopX = zebra.endPoint.x() - candidate.endPoint.x();
							float distance = stopX * stopX + stopY * stopY;

							// This is distance <= squared, so unlike the start-point test the
							// end-point test includes the boundary. A NaN distance makes the
							// comparison false, which drops the candidate.
							if (!(squared < distance))
							{
								include = false;

								break;
							}
						}
					}
				}

				if (include) result.add(candidate);
			}

			return result;
		}

		return striped;
	}

	/**
	 * Exposes a candidate's start point, not its center, to the spatial index.
	 */
	protected static class WrappedPoint implements PointProvider
	{
		public Candidate point;

		/**
		 * Initializes a new instance of the {@link ColorNeighborFilter.WrappedPoint} class.
		 *
		 * @param point the wrapped candidate
		 */
		public WrappedPoint(Candidate point)
		{
			this.point = point;
		}

		/**
		 * Get the point.
		 *
		 * @return the two-dimensional point
		 */
		@Override
		public Point2 getPoint()
		{
			return point.startPoint;
		}

	}

	/**
	 * These represent the possible color types for candidate {@link Candidate}
	 */
	static final class ColorType extends EnumBase
	{
		public static final int ANY = 0;

		public static final int BLACK = 1;

		public static final int WHITE = 2;

		static
		{
			register(new EnumBuilder(ColorType.class, Integer.class)
			{
				{
					addConstant("ziAny", (long)(ANY));
					addConstant("ziBlack", (long)(BLACK));
					addConstant("ziWhite", (long)(WHITE));
				}
			});
		}

		private ColorType()
		{
		}
	}
}
