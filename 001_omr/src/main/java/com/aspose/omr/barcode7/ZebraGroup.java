package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap.Point2;

import java.util.ArrayList;
import java.util.List;

/**
 * Members that share one type and one index, plus geometry and summary values derived from them.
 */
class ZebraGroup
{
	public BarcodeType3 symbolType = BarcodeType2.NONE;

	public Integer index = 0;

	public float width = 0;

	public List<GroupSummary> stats = new ArrayList<>();

	public List<Candidate> members = new ArrayList<>();

	public ExtremePoints path = null;

	public Point2 center = new Point2();

	public float minX = 0;

	public float minY = 0;

	public double area = 0;

	public LineSegment hullBox = null;

	public LineSegment ringBox = null;

	/**
	 * Initializes a new instance of the {@link ZebraGroup} class.
	 */
	public ZebraGroup()
	{
	}

	/**
	 * Initializes a new instance of the {@link ZebraGroup} class as a copy.
	 *
	 * @param zebra the group to copy
	 */
	public ZebraGroup(ZebraGroup zebra)
	{
		// Members and stats are rebuilt with new Candidate and GroupSummary objects, so the copy's
		// lists share no element objects with the source.
		this.symbolType = zebra.symbolType;
		this.index = zebra.index;
		this.width = zebra.width;

		this.stats = new ArrayList<>();

		for (int i = 0; i < zebra.stats.size(); i++)
		{
			GroupSummary summary = zebra.stats.get(i);

			stats.add(new GroupSummary(summary));
		}

		this.members = new ArrayList<>(zebra.members.size());

		for (int i = 0; i < zebra.members.size(); i++)
		{
			Candidate candidate = zebra.members.get(i);

			members.add(new Candidate(candidate));
		}

		this.path = new ExtremePoints(zebra.path);

		// Writes into this instance's own Point2, so the two groups never share a center object.
		zebra.center.copyTo(center);

		minX = zebra.minX;

		minY = zebra.minY;

		area = zebra.area;

		this.hullBox = new LineSegment(zebra.hullBox);

		this.ringBox = new LineSegment(zebra.ringBox);
	}

	/**
	 * Initializes a new instance of the {@link ZebraGroup} class.
	 *
	 * @param symbolType the symbol type
	 * @param index the number
	 */
	public ZebraGroup(BarcodeType3 symbolType, int index)
	{
		this.symbolType = symbolType;
		// All other fields keep their defaults; path, hullBox and ringBox stay null.
		this.index = index;
	}

	/**
	 * Make a duplicate copy of the list.
	 *
	 * @param zebras the items to copy
	 * @return the new list
	 */
	public static List<ZebraGroup> copyAll(List<ZebraGroup> zebras)
	{
		// Each group is copied with the copy constructor, so the source list and its groups are
		// left untouched.
		List<ZebraGroup> result = new ArrayList<>();

		for (int i = 0; i < zebras.size(); i++)
		{
			ZebraGroup zebra = zebras.get(i);

			result.add(new ZebraGroup(zebra));
		}

		return result;
	}

	static class GroupSummary
	{
		public int index = 0;

		public float x = 0;

		public float y = 0;

		public int size = 0;

		public float ratio = 0;

		/**
		 * Initializes a new instance of the {@link ZebraGroup.GroupSummary} class.
		 *
		 * @param index the group number
		 * @param x     the x value
		 * @param y     the y value
		 * @param size  the count of segments
		 * @param ratio the ratio value
		 */
		public GroupSummary(int index, float x, float y, int size, float ratio)
		{
			this.index = index;
			this.x = x;
			this.y = y;
			this.size = size;
			this.ratio = ratio;
		}

		/**
		 * Initializes a new instance of the {@link ZebraGroup.GroupSummary} class.
		 *
		 * @param group the group to summarize
		 */
		public GroupSummary(ZebraGroup group)
		{
			// x takes width, y takes minX and ratio takes minY. size is the member count at the
			// time of the call, and later additions are not reflected.
			this.index = group.index;
			this.x = group.width;
			this.y = group.minX;
			this.size = group.members.size();
			this.ratio = group.minY;
		}

		/**
		 * Initializes a new instance of the {@link ZebraGroup.GroupSummary} class.
		 *
		 * @param summary the stats to copy
		 */
		public GroupSummary(GroupSummary summary)
		{
			this.index = summary.index;
			this.x = summary.x;
			this.y = summary.y;
			this.size = summary.size;
			this.ratio = summary.ratio;
		}
	}
}
