/*
 * Static helpers for placing text regions. computeSpacing packs a gap or width for each region;
 * computeOrigin picks an anchor from region rectangles and a packed alignment. decodeAlignment and
 * encodeAlignment convert TextAlignment2 to and from that packed form: mask 6 holds horizontal (6
 * center, 2 right, else left) and mask 24 vertical (24 middle, 8 bottom, else top). layoutLine
 * measures a line and passes it on to SvgTextLayout.groupGlyphs.
 */
package com.aspose.omr.geometry4;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.graphics2.TextAlignment;
import com.aspose.omr.graphics2.TextAlignment2;
import com.aspose.omr.graphics2.VerticalAlign;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.textcodec.LayoutEngine;

public class LayoutUtils
{
	// Packs, per region, the distance to the next distinct left edge (9 bits) or else the rounded width (14 bits)
	public static long[] computeSpacing(RectangleF[] regions)
	{
		long[] widthPacked = new long[regions.length];
		ObjectList<Integer> bases = new ObjectList<Integer>();
		
		for (int i = 0; i < regions.length; i++)
		{
			bases.add((int)com.aspose.omr.System.MathHelper.round(regions[i].getLeft()));
		}
		// Sorting a copy keeps bases aligned with regions by index while the sorted list yields
		// the distinct left edges in ascending order.
		ObjectList<Integer> baseOrder = new ObjectList<Integer>(bases);
		baseOrder.sort();
		ObjectList<Integer> baselines = new ObjectList<Integer>();

		for (int i = 0; i < baseOrder.size() - 1; i++)
		{
			if (!baseOrder.get(i).equals(baseOrder.get(i + 1)))
			{
				baselines.add(baseOrder.get(i));
			}
		}
		// regions must not be empty, since this reads index size() - 1.
		baselines.add(baseOrder.get(baseOrder.size() - 1));
		
		ByteKeyedMap<Integer, Integer> indices = new ByteKeyedMap<Integer, Integer>();
		
		for (int i = 0; i < baselines.size(); i++)
		{
			if (!indices.containsKey(baselines.get(i)))
			{
				indices.put(baselines.get(i), i);
			}
		}
		
		// Example: rounded lefts 10, 30, 10, 55 give baselines [10, 30, 55]; regions 0 and 2 get a
		// gap of 20, region 1 gets 25, and region 3, with no next edge, gets its rounded width.
		for (int i = 0; i < widthPacked.length; i++)
		{
			int b = bases.get(i);
			Integer[] index = {0};
			boolean indexResult = indices.tryGetValue(b, index);
			int indx = index[0];
			if (!indexResult)
			{
				indx = -1;
			}
			if (0 <= indx && indx < baselines.size() - 1)
			{
				widthPacked[i] = com.aspose.omr.flags.TypeUtil.toBits(baselines.get(indx + 1) - b, 9);
			} else
			{
				widthPacked[i] = com.aspose.omr.flags.TypeUtil.toBits(com.aspose.omr.System.MathHelper.round(regions[i].getWidth()), 14);
			}
		}
		
		return widthPacked;
	}
	
	public static Point2 computeOrigin(RectangleF[] regions_, long align)
	{
		RectangleF[] regions = regions_;
		ObjectList<RectangleF> defined = new ObjectList<RectangleF>();
		for (int i = 0; i < regions.length; i++)
		{
			if (1.5 < regions[i].getHeight())
			{
				defined.add(regions[i].duplicate());
			}
		}
		// Regions 1.5 high or less are ignored; if every region is that flat, regions[0] below has
		// no element to read.
		if (defined.size() != regions.length)
		{
			regions = defined.toArray(new RectangleF[0]);
		}
		// bounds ends as the region with the smallest left edge and bottom as the one with the
		// largest; strict comparisons keep the first region on ties.
		RectangleF bounds = regions[0].duplicate();
		RectangleF bottom = regions[0].duplicate();

		for (int i = 0; i < regions.length; i++)
		{
			RectangleF r1 = regions[i].duplicate();
			if (r1.getLeft() < bounds.getLeft())
			{
				r1.copyTo(bounds);
			}
			if (bottom.getLeft() < r1.getLeft())
			{
				r1.copyTo(bottom);
			}
		}
		TextAlignment2 textAlignment = decodeAlignment(align);
		int anchorX = 0;
		int anchorY = 0;

		// For regions at left 10 width 40 and left 60 width 30, RIGHT gives 90, CENTER (10 + 90) /
		// 2 = 50, and any other value 10.
		switch (textAlignment.getHorizontal())
		{
			case RIGHT:
				anchorX = (int)com.aspose.omr.System.MathHelper.round(bottom.getLeft() + bottom.getWidth());
				break;
			case CENTER:
				anchorX = (int)com.aspose.omr.System.MathHelper.round((bounds.getLeft() + bottom.getLeft() + bottom.getWidth()) / 2.0f);
				break;
			default:
				anchorX = (int)com.aspose.omr.System.MathHelper.round(bounds.getLeft());
				break;
		}

		// MIDDLE averages vertical centers, BOTTOM takes the largest bottom edge, and any other
		// value the smallest top.
		switch (textAlignment.getVertical())
		{
			case MIDDLE:
				double sum = 0.0;
				for (int i = 0; i < regions.length; i++)
				{
					sum += regions[i].getTop() + regions[i].getHeight() / 2.0;
				}
				anchorY = (int)com.aspose.omr.System.MathHelper.round(sum / regions.length);
				break;
			case BOTTOM:
				anchorY = (int)com.aspose.omr.System.MathHelper.round(regions[0].getTop() + regions[0].getHeight());
				for (int i = 0; i < regions.length; i++)
					anchorY = com.aspose.omr.System.MathHelper.max(anchorY, (int)com.aspose.omr.System.MathHelper.round(regions[i].getTop() + regions[i].getHeight()));
				break;
			default:
				anchorY = (int)com.aspose.omr.System.MathHelper.round(regions[0].getTop());
				for (int i = 0; i < regions.length; i++)
					anchorY = com.aspose.omr.System.MathHelper.min(anchorY, (int)com.aspose.omr.System.MathHelper.round(regions[i].getTop()));
				break;
		}

		return new Point2(anchorX, anchorY);
	}

	public static TextAlignment2 decodeAlignment(long encodedAlignment)
	{
		// For example, 14 decodes as CENTER (14 & 6 = 6) and BOTTOM (14 & 24 = 8); a horizontal
		// value of 4 falls to LEFT.
		return new TextAlignment2(
			(int)(encodedAlignment & 6) == 6 ? TextAlignment.CENTER : ((int)(encodedAlignment & 6) == 2 ? TextAlignment.RIGHT : TextAlignment.LEFT),
			(int)(encodedAlignment & 24) == 24 ? VerticalAlign.MIDDLE : ((int)(encodedAlignment & 24) == 8 ? VerticalAlign.BOTTOM : VerticalAlign.TOP)
			);
	}

	public static long encodeAlignment(TextAlignment2 textAlignment)
	{
		long packedAlignment = 0;	
		packedAlignment |= (textAlignment.getHorizontal() == TextAlignment.CENTER ? 6 : (
			textAlignment.getHorizontal() == TextAlignment.RIGHT ? 2 : 0));					
		packedAlignment |= (textAlignment.getVertical() == VerticalAlign.MIDDLE ? 24 : (
			textAlignment.getVertical() == VerticalAlign.BOTTOM ? 8 : 0));
		return packedAlignment;
	}	
	
	
	public static ObjectList<Pair<String, RectangleF> > layoutLine(String line_, FontSource font, RectangleF bounds, TextAlignment2 textAlignment, LayoutEngine measurer)
	{
		String line = line_;
		// Returns an empty list unless the unwrapped width exceeds the bounds by at least half the
		// text height: width 100, height 20 and bounds 95 give 5 < 10, so nothing is laid out.
		SizeF full = measurer.measure(line, 2.1474836E09F, font).copy();
		
		if (full.getWidth() - bounds.getWidth() < full.getHeight() / 2.0f)
		{
			return new ObjectList<Pair<String, RectangleF> >();
		}
		return com.aspose.omr.graphics2.SvgTextLayout.groupGlyphs(line, font, bounds.duplicate(), textAlignment, measurer);
	}
}
