/*
 * Moves each consumed region's pixels by minus offsetX and minus offsetY within the same image. It
 * then refills strips along the region's bottom and right edges by passing them to AreaSplitter
 * with a BarcodeCategory built from the image and mode. When both offsets are zero, the region is
 * left untouched.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.RasterImage2;

class RegionShifter implements ImageSink {
	private final RasterImage2 source;
	private final int mode;
	private final int offsetX;
	private final int offsetY;

	RegionShifter(RasterImage2 source, int mode, int offsetX, int offsetY) {
		this.source = source;
		this.mode = mode;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public final void consume(IntRectangle region) {
		if (!(offsetX == 0 && offsetY == 0)) {
			int shiftedX = region.getX() - offsetX;
			int shiftedY = region.getY() - offsetY;

			IntRectangle shifted = new IntRectangle(shiftedX, shiftedY, region.getWidth(), region.getHeight());

			// The whole region is read into an array before the fill starts.
			int[] pixels = source.readPixelArray(region.copy());

			source.fill(shifted.copy(), pixels);

			fillEdges(region.copy());
		}
	}

	private void fillEdges(IntRectangle region) {
		IntRectangle bottomRegion = IntRectangle.EMPTY.copy();

		IntRectangle rightRegion = IntRectangle.EMPTY.copy();

		int regionHeight = region.getHeight();
		int regionWidth = region.getWidth();

		// The bottom strip height comes from offsetX and the right strip width from offsetY. For
		// example, offsetX 3 with top 10 and height 50 gives a 3-row strip; a negative offsetX,
		// top 0, or an offset larger than the height gives the full region height.
		int bottomRegionHeight = offsetX > 0 && region.getTop() > 0 && offsetX <= region.getHeight() ? offsetX : (offsetX == 0 ? 0 : regionHeight);
		int rightRegionWidth = offsetY > 0 && region.getLeft() > 0 && offsetY <= region.getWidth() ? offsetY : (offsetY == 0 ? 0 : regionWidth);

		BarcodeCategory fillEdge = new BarcodeCategory(this.source, this.mode);

		{
			if (bottomRegionHeight > 0) {
				bottomRegion = new IntRectangle(region.getX(),
						region.getBottom() - bottomRegionHeight,
						region.getWidth(),
						bottomRegionHeight);

				// fill bottom part
				AreaSplitter.process(bottomRegion.copy(), fillEdge);
			}

			if (rightRegionWidth > 0) {
				rightRegion = new IntRectangle(region.getRight() - rightRegionWidth,
						region.getY(),
						rightRegionWidth,
						region.getHeight());

				// leave out the part already covered by the bottom region
				if (!bottomRegion.isEmpty() && !rightRegion.equals(bottomRegion.copy())) {
					rightRegion = new IntRectangle(region.getRight() - rightRegionWidth,
							region.getY(),
							rightRegionWidth,
							region.getHeight() - bottomRegionHeight);
				}

				AreaSplitter.process(rightRegion.copy(), fillEdge);
			}
		}
	}

}
