package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ByteKeyedMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a pattern of links between consecutive widths in a barcode.
 */
class ZebraPattern extends ByteRangeAccumulator
{
	public ByteKeyedMap<Integer, List<Integer>> groups = new ByteKeyedMap<>();

	protected int count = 0;

	protected int limit = Integer.MAX_VALUE;

	/**
	 * Initializes a new instance of the {@link ZebraPattern} class.
	 *
	 * @param labels the patterns, must have at least four segments
	 * @param model the color model
	 * @param count the initial group counter
	 * @param limit the maximum width of a segment to merge
	 */
	public ZebraPattern(List<BinaryPattern> labels, BarcodeType3 model, int count, int limit)
	{
		// size is the segment count minus two, the length left after one merge. An empty list
		// already fails in get(0) here, before the length check below.
		super(labels.get(0).data.length - 2, labels.get(0).checksum, model);

		if (labels.get(0).data.length < 4) throw new ArgumentException("Must be at least four segments in zebra.");

		this.count = count;
		this.limit = limit;

		for (int i = 0; i < labels.size(); i++)
		{
			BinaryPattern label = labels.get(i);

			addSegments(label);
		}
	}

	/**
	 * Checks whether a group with the given code exists.
	 *
	 * @param code the group code
	 * @return true if the group exists, false otherwise
	 */
	public boolean containsCode(int code)
	{
		return groups.containsKey(code);
	}

	/**
	 * Adds the given segments as members of their group, adding a
	 * new group if one doesn't exist yet.
	 *
	 * @param label the segments to add
	 */
	public void addSegments(BinaryPattern label)
	{
		// Every added pattern must share the seed checksum and the segment count.
		if (seed != label.checksum) throw new ArgumentException("Zebra width must be the same.");

		if (size != label.data.length - 2) throw new ArgumentException("Zebra count must be the same.");

		// Each interior segment is merged in turn, so index + 1 stays in range. Example: six
		// segments give merges at 1 to 4, each four segments long, which equals size.
		for (int i = 1; i < label.data.length - 1; i++)
		{
			byte[] merge = mergeSegment(label.data, i, limit);

			if (null != merge)
			{
				int hash = computeHash(merge);

				int value;

				Integer[] existing = new Integer[] { -1 };
				// A merged shape seen for the first time gets the next counter value, so the first
				// new group is the constructor's count plus one.
				boolean fresh = !counts.tryGet(hash, existing);
				value = existing[0];
				if (fresh)
				{
					count++;
					value = count;
					counts.put(hash, value);

					accumulate(merge);
				}

				// Runs for known shapes as well; addGroupMember keeps each label once per group.
				addGroupMember(value, label.label);
			}
		}
	}

	/**
	 * Adds the given label as a member of the group.
	 *
	 * @param group the group
	 * @param label the label identifier
	 */
	protected void addGroupMember(int group, int label)
	{
		List<Integer> labels;

		List<Integer>[] existing = new List[] { null };
		boolean fresh = !groups.tryGet(group, existing);
		labels = existing[0];
		if (fresh)
		{
			labels = new ArrayList<>();
			groups.put(group, labels);

			labels.add(label);
		}
		else
		{
			if (labels.indexOf(label) < 0)
			{
				labels.add(label);
			}
		}
	}

	/**
	 * Merges the segment with its two neighbours into one.
	 *
	 * @param segments the segment widths
	 * @param segment the index of the segment to merge
	 * @param max the maximum width of the segment to merge
	 * @return the merged widths, or null if the index is out of range or the segment is wider than {@code max}
	 */
	protected static byte[] mergeSegment(byte[] segments, int segment, int max)
	{
		byte[] output = null;

		if (segment >= 1 && segments.length > segment)
		{
			// Widths are read unsigned. A segment wider than max yields no merge.
			if (max < (segments[segment] & 0xFF)) return null;

			byte[] temp = new byte[segments.length - 2];

			for (int i = 0; i < segment - 1; i++)
			{
				temp[i] = segments[i];
			}

			// Example: [2,3,1,2,4] merged at 2 gives [2,6,4]. The sum is stored as a byte, so a
			// total above 255 wraps, for example 200+50+10 becomes 4.
			temp[segment - 1] = (byte)((segments[segment - 1] & 0xFF) + (segments[segment] & 0xFF) + (segments[segment
																																								+ 1] & 0xFF));

			for (int i = segment + 2; i < segments.length; i++)
			{
				temp[i - 2] = segments[i];
			}

			output = temp;
		}

		return output;
	}

}
