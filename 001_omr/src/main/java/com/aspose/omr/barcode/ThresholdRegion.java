/*
 * Binarizes the pixels along a line segment of a byte bitmap into run lengths and can choose the
 * threshold with Otsu's method. Pixels come from a PixelSource built on first use. Vertical and
 * horizontal segments get a column or row view; other segments get a copy of the values sampled
 * along the line. Run lengths and the Otsu threshold are both cached.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.collections5.ObjectList;

class ThresholdRegion implements FilterRegion {
	protected CodewordBuffer cachedRunLengths;
	protected PixelSource pixelSource;

	protected ByteBitmap bitmap;
	protected PixelCursor regionIterator;
	protected int left, top, right, bottom;

	public ThresholdRegion(Point2 topLeft, Point2 bottomRight, ByteBitmap bitmap) {
		this(topLeft.getX(), topLeft.getY(), bottomRight.getX(), bottomRight.getY(), bitmap);
	}

	public ThresholdRegion(int left, int top, int right, int bottom, ByteBitmap bitmap) {
		this.bitmap = bitmap;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.regionIterator = new PixelCursor(new LineIterator(left, top, right, bottom), this.bitmap);
	}

	public PixelSource getPixelSource() {
		if (this.pixelSource != null)
			return this.pixelSource;

		if (this.left == this.right)
			this.pixelSource = new BitmapRowView(this.bitmap, this.left, bitmap.height);
		else if (this.top == this.bottom)
			this.pixelSource = new ImageRow(this.bitmap, this.top, bitmap.width);
		else {
			// A diagonal segment is copied point by point through getValueBounded, in the order
			// the cursor visits the points.
			ObjectList<Byte> values = new ObjectList<Byte>();
			regionIterator.reset();

			while (regionIterator.hasNext()) {
				Point2 point = regionIterator.nextPoint();
				values.addItem(bitmap.getValueBounded(point.getX(), point.getY()));
			}

            pixelSource = new ByteArrayView(values.toArray(new Byte[0]));
		}

		return this.pixelSource;
	}

	private int threshold = Integer.MIN_VALUE;

	public final int getThreshold() {
		return threshold;
	}

	public final void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Runs alternate between pixels at or above the threshold and pixels below it, starting with
	 * the first pixel's state. A source with no readable pixel gives [0]. The cache is reused only
	 * while the same threshold is asked for.
	 */
	@Override
	public CodewordBuffer getRunLengths(int threshold) {
		if (this.cachedRunLengths != null && this.threshold == threshold)
			return this.cachedRunLengths;

		this.threshold = threshold;

		CodewordBuffer runLengths = new CodewordBuffer();
		runLengths.addItem(0);

		int runCount = 0;
		boolean current = true;

		PixelSource source = getPixelSource();

		int start = 0;
		int end = source.getLength();
		int limit = end;

		// Vertical and horizontal segments index the bitmap column or row directly.
		if (this.left == this.right) {
			start = this.top;
			end = this.bottom;
			// Step runs from 0 to limit inclusive, so both end points are read; for example, top 5
			// and bottom 2 read rows 5, 4, 3 and 2.
			limit = MathHelper.abs(this.top - this.bottom);
		} else if (this.top == this.bottom) {
			start = this.left;
			end = this.right;
			limit = MathHelper.abs(this.left - this.right);
		}

		if (source.getLength() > start)
			current = (source.getPixel(start) & 255) >= threshold;

		int pos = start;
		for (int step = 0; pos < source.getLength() && step <= limit; step++) {
			pos = (start < end) ? (start + step) : (start - step);

			if (pos >= 0 && pos < source.getLength()) {
				boolean b = (source.getPixel(pos) & 255) >= threshold;

				if (b != current) {
					current = !current;
					runLengths.addItem(0);
					runCount++;
				}

				runLengths.setItem(runCount, runLengths.getItem(runCount) + 1);
			}
		}

		this.cachedRunLengths = runLengths;

		return this.cachedRunLengths;
	}

	protected int cachedOtsu = Integer.MIN_VALUE;

	protected final int getCachedOtsu() {
		if (this.cachedOtsu == Integer.MIN_VALUE)
			this.cachedOtsu = this.computeOtsu(this.getPixelSource());

		return this.cachedOtsu;
	}

	/**
	 * Picks the level with the largest between-class variance, wB·wF·(mB − mF)², keeping the first
	 * level on ties, and returns it plus one to match getRunLengths' ≥ test. For example, equal
	 * counts at 10 and 200 give 11. A uniform or empty source leaves the initial 1 and returns 2.
	 */
	public int computeOtsu(PixelSource source) {
		int threshold = 1;

		int length = source.getLength();
		int levels = 256;

		int[] histogram = new int[levels];

		for (int i = 0; i < length; i++)
			histogram[source.getPixel(i) & 255]++;

		double sum = 0;
		double sumB = 0;
		int total = 0;

		for (int i = 0; i < levels; i++) {
			sum += (double) i * histogram[i];
			total += histogram[i];
		}

		int wB = 0, wF = 0;
		double varMax = -1, mB, mF;

		for (int i = 0; i < 255; i++) {
			wB += histogram[i];
			if (wB == 0)
				continue;

			wF = total - wB;

			// Once every pixel is in the lower class, no higher level can split them.
			if (wF == 0)
				break;

			sumB += ((double) i * histogram[i]);
			mB = sumB / wB;
			mF = (sum - sumB) / wF;

			double varBetween = (double) wB * (double) wF * (mB - mF) * (mB - mF);

			if (varBetween <= varMax)
				continue;

			varMax = varBetween;
			threshold = i;
		}

		return threshold + 1;
	}

	@Override
	public int getOtsuThreshold() {
		return this.getCachedOtsu();
	}

	@Override
	public Point2 getBottomRight() {
		return new Point2(this.right, this.bottom);
	}

	@Override
	public Point2 getTopLeft() {
		return new Point2(this.left, this.top);
	}
}
