/*
 * Orders PageLayouts from smallest to largest by half the sum of their X and Y extents, as
 * computeBounds fills them.
 */
package com.aspose.omr.blob;

import com.aspose.omr.geometry3.PageLayout;

import java.util.Comparator;

public class BlobSizeComparator implements Comparator
{
	public int compareBlobs(PageLayout blob1, PageLayout blob2)
	{
		// bounds/size hold the max-X/min-X points and padding/margin the max-Y/min-Y points, so
		// spans of 10 and 6 give 8.
		int blob1Margin = (blob1.bounds.getX() - blob1.size.getX() + (blob1.padding.getY() - blob1.margin.getY())) / 2;
		int blob2Margin = (blob2.bounds.getX() - blob2.size.getX() + (blob2.padding.getY() - blob2.margin.getY())) / 2;
		return blob1Margin - blob2Margin;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return this.compareBlobs((PageLayout)o1, (PageLayout)o2);
	}
}
