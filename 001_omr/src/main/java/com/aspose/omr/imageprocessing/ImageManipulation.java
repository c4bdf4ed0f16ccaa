/*
 * Geometry helpers that split a bu area into sub-areas along one axis, convert a bu area to a
 * pixel bt rectangle through resolution / 25.4 (millimetres per inch), limit a bt to the image,
 * and measure the share of pixels whose first byte is 0. cropAndFindBlackPercentage ties these
 * together. It converts the area to pixels, optionally narrows it to the bounds of its zero-valued
 * pixels, then counts those pixels and divides by the grid's size.
 */
package com.aspose.omr.imageprocessing;

import com.aspose.omr.OmrImage;
import com.aspose.omr.elements.ISpacedArea;
import com.aspose.omr.internal.azk;
import com.aspose.omr.internal.bt;
import com.aspose.omr.internal.bu;
import com.aspose.omr.internal.h;
import com.aspose.omr.internal.ww;

public class ImageManipulation {
	/**
	 * Slices the span along one axis into count pieces with spacing between neighbours, copying
	 * the other axis from area. The gaps are subtracted first: a span of 100, spacing 5 and count
	 * 3 leaves 90, and if ww.a keeps 90 the pieces are 30 wide at offsets 0, 35 and 70.
	 */
	public static bu[] breakDownArea(bu area, double spacing, int count, boolean horizontally) {
		bu[] subAreas = (bu[]) h.a(h.a(azk.a(bu.class), count));

		double total = horizontally ? area.g() : area.c();
		total -= spacing * (count - 1);
		double piece = ww.a(total, 0.0) / count;

		double currentPosition = 0;
		for (int i = 0; i < subAreas.length; i++) {
			subAreas[i] = new bu();

			if (horizontally) {
				subAreas[i].c(azk.h(area.h() + currentPosition, 14));
				subAreas[i].d(area.i());
				subAreas[i].b(azk.h(piece, 14));
				subAreas[i].a(area.c());
			}
			else {
				subAreas[i].c(area.h());
				subAreas[i].d(azk.h(area.i() + currentPosition, 14));
				subAreas[i].b(area.g());
				subAreas[i].a(azk.h(piece, 14));
			}

			currentPosition += piece + spacing;
		}

		return subAreas;
	}

	/**
	 * Gives each cell an equal slot of parentSpan / cells.length, then insets it by the cell's
	 * getSpaceBefore and getSpaceAfter. Slots advance by the full default span, so one cell's
	 * insets never shift the cells after it.
	 */
	public static bu[] breakDownSpacedArea(bu area, final ISpacedArea[] cells, boolean horizontally) {
		bu[] subAreas = (bu[]) h.a(h.a(azk.a(bu.class), cells.length));

		double parentSpan = horizontally ? area.g() : area.c();

		double defaultSpan = parentSpan / cells.length;

		double currentOrigin = 0;
		for (int i = 0; i < subAreas.length; i++) {
			ISpacedArea spacedArea = cells[i];

			bu subArea = new bu();

			double spaceBefore = ww.a(0.0F, spacedArea.getSpaceBefore());
			double span = ww.a(0.0, defaultSpan - (ww.a(0.0F, spacedArea.getSpaceAfter()) + spaceBefore));

			if (horizontally) {
				subArea.c(azk.h(area.h() + currentOrigin + spaceBefore, 14));
				subArea.d(area.i());
				subArea.b(azk.h(span, 14));
				subArea.a(area.c());
			}
			else {
				subArea.c(area.h());
				subArea.d(azk.h(area.i() + currentOrigin + spaceBefore, 14));
				subArea.b(area.g());
				subArea.a(azk.h(span, 14));
			}

			subArea.a(subAreas[i]);

			currentOrigin += defaultSpan;
		}

		return subAreas;
	}

	/**
	 * Returns a ratio of zero-valued pixels to the grid's pixel count, not a value scaled by 100.
	 * With skipCrop false the grid is first narrowed to the bounds of those pixels, which can
	 * raise the ratio for small marks.
	 */
	public static double cropAndFindBlackPercentage(OmrImage image, bu area, boolean skipCrop) {
		bt pixelArea = getPixelArea(area.j(), image.getResolution()).k();

		bt grid = skipCrop ? pixelArea : cropToBlackBounds(pixelArea.k(), image).k();

		int blackCount = 0;

		for (int y = grid.g(); y < grid.c(); y++) {
			for (int x = grid.e(); x < grid.f(); x++) {
				int position = 3 * (x + image.getWidth() * y);

				if (azk.e(image.getBuffer()[position], 6) == 0) {
					blackCount++;
				}
			}
		}

		return blackCount / azk.i(grid.h() * grid.d(), 9);
	}

	/**
	 * Multiplies each of the four values by resolution / 25.4. With resolution 254 a value of 3
	 * becomes 30 before ww.d and azk.e are applied.
	 */
	public static bt getPixelArea(bu area, double resolution) {
		bt clamped = new bt();
		double ratio = resolution / 25.4;

		clamped.c(azk.e(ww.d(area.h() * ratio), 14));
		clamped.d(azk.e(ww.d(area.i() * ratio), 14));
		clamped.b(azk.e(ww.d(area.g() * ratio), 14));
		clamped.a(azk.e(ww.d(area.c() * ratio), 14));

		return clamped;
	}

	/**
	 * Mutates and returns the same rectangle. The origin values are limited against the image size
	 * first, then the size is cut so the far edge stays within the image width and height.
	 */
	public static bt restrictToImage(bt rectangle, OmrImage image) {
		rectangle.c(ww.a(0, ww.b(rectangle.i(), image.getWidth())));
		rectangle.d(ww.a(0, ww.b(rectangle.j(), image.getHeight())));

		if (rectangle.f() > image.getWidth()) {
			rectangle.b(image.getWidth() - rectangle.i());
		}

		if (rectangle.c() > image.getHeight()) {
			rectangle.a(image.getHeight() - rectangle.j());
		}

		return rectangle;
	}

	/**
	 * Scans the area for pixels whose first byte is 0 and keeps the extreme x and y values seen.
	 * right and top are used as the start corner of the result, and left and bottom as its end.
	 */
	private static bt cropToBlackBounds(bt area, OmrImage image) {
		int right = area.f();
		int left = area.e();
		int top = area.c();
		int bottom = area.g();

		for (int y = area.g(); y < area.c(); y++) {
			for (int x = area.e(); x < area.f(); x++) {
				int position = 3 * (x + image.getWidth() * y);

				if (azk.e(image.getBuffer()[position], 6) == 0) {
					right = ww.b(right, x);
					top = ww.b(top, y);
					left = ww.a(left, x);
					bottom = ww.a(bottom, y);
				}
			}
		}

		int cropedWidth = left - right + 1;
		int cropedHeight = bottom - top + 1;

		// set minimum size for cropped region
		int min = minimumSize(image);

		// A crop smaller than the minimum size in either direction falls back to the whole area.
		if (cropedWidth < min || cropedHeight < min) {
			return area;
		}

		return new bt(right, top, cropedWidth, cropedHeight);
	}

	private static int minimumSize(OmrImage image) {
		// Two millimetres in pixels: at resolution 300 this is 2 * 300 / 25.4, about 23.6, before
		// azk.e converts it to int.
		return azk.e(2.0 * (image.getResolution() / 25.4), 14);
	}
}
