package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ImageSource;

import java.awt.Color;

/// Raster image base abstract implementation.
public abstract class RasterImage extends StreamImage implements ImageSource, ImageComponent {
	/**
	 * Set only by setParent or setContainer and cleared in disposeManaged; this class never disposes the parent.
	 */
	private RasterImage parent;

	/**
	 The <c>true</c> value indicating that image can grow on pixel insertions outside it's bounds.
	 */
	private boolean enabled = true;

	/**
	 * Image associated color table or null.
	 */
	private ColorTable source;

	/**
	 * Initializes a new instance of the <see cref="RasterImage"></see> class for custom
	 * implementations.
	 */
	protected RasterImage() {
	}

	protected RasterImage(ColorTable source) {
		this.source = source;
	}

	/**
	 * Gets the bit depth of the image.
	 */
	public abstract int getBitDepth();

	/**
	 The image area.
	 */
	@Override
	public Rectangle2 getImage()
			{
		ensureNotDisposed();
		// The area always starts at the origin and spans the current width and height.
		return new Rectangle2(Point2.getEmpty().copy(), getClip().copy());
	}

	/**
	 Gets the parent instance.
	 */
	public RasterImage getParent() {
		return parent;
	}

	/**
	 The image containing this one: the parent.
	 */
	@Override
	public ImageComponent getContainer() {
		return parent;
	}

	@Override
	public void setContainer(ImageComponent container) {
		parent = (RasterImage) container;
	}

	/**
	 Gets the height of the image.
	 */
	@Override
	public abstract int getHeight();

	/**
	 Gets the image associated color table if present.
	 */
	public ColorTable getSource() {
		return source;
	}

	public void setSource(ColorTable value) {
		// Assigning the same reference does nothing, so the hooks do not fire.
		if (this.source != value) {
			ColorTable oldSource = this.source;
			// onSourceChanged runs before the field changes and onSourceChanging after it; both
			// receive the old and the new table.
			onSourceChanged(oldSource, value);
			this.source = value;
			onSourceChanging(oldSource, value);
		}
	}

	/**
	 The size of the image.
	 */
	@Override
	public Size getClip()
			{
		ensureNotDisposed();
		return new Size(getWidth(), getHeight());
	}

	/**
	 Gets the width of the image.
	 */
	@Override
	public abstract int getWidth();

	/**
	 The <c>true</c> value indicating that image can grow on pixel insertions outside it's bounds.
	 */
	boolean isEnabled() {
		return enabled;
	}

	/**
	 * Writes the flag read by isEnabled, which starts as true.
	 */
	void setGrowable(boolean value) {
		this.enabled = value;
	}

	/**
	 Indicates whether current image has a background color.
	 */
	public boolean hasBackgroundColor() {
		// Returns false by default; subclasses that keep a background color override it.
		return false;
	}

	/**
	 Sets the flag indicating that image has a background color.
	 */
	public void setHasBackgroundColor(boolean value) {
	}

	/**
	 Gets or sets the background color.
	 @remarks The color in ARGB format. The default value is white.
	 */
	public int getBackgroundColor() {
		// Always opaque white, because setBackgroundColor here ignores its value.
		return Color.WHITE.getRGB();
	}

	public void setBackgroundColor(int value) {
		// Do nothing.
	}

	/**
	 Clips the rectangle to the area defined by the specified width and height. Throws an exception if
	 the image has no common processing area with a rectangle passed.
	 <param name="rectangle">The rectangle to be clipped to image's bounds.</param>
	 <param name="width">The image's clip width.</param>
	 <param name="height">The image's clip height.</param>
	 Thrown if no common interesection exists.
	 <returns>The common intersection of those two rectangles.</returns>
	 */
	public static Rectangle2 clipToArea(Rectangle2 rectangle,
			int width, int height) {
		// A negative width or height is used by its magnitude. For example, a 30 by 30 rectangle
		// at (-10, -10) against width 20 and height 15 clips to a 20 by 15 rectangle at (0, 0).
		rectangle = Rectangle2.intersect(
				rectangle.getBounds(),
				new Rectangle2(new Point2(), new Size(MathHelper.abs(width), MathHelper.abs(height))))
				.getBounds();

		// An empty or disjoint overlap throws ArgumentException instead of returning an empty
		// rectangle.
		if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0) {
			throw new ArgumentException(
					"The rectangle has no common processing area. Cannot proceed.");
		}

		return rectangle;
	}

	/**
	 Clips the rectangle to the area defined by the specified width and height. Throws an exception if
	 the image has no common processing area with a rectangle passed.
	 <param name="rectangle">The rectangle to be clipped to image's bounds.</param>
	 <param name="pixels">The pixels array.</param>
	 <param name="width">The image's clip width.</param>
	 <param name="height">The image's clip height.</param>
	 Thrown if no common intersection exists.
	 <returns>The common intersection of those two rectangles.</returns>
	 */
	public static Rectangle2 clipToArea(Rectangle2 rectangle,
			int[] pixels, int width, int height) {
		// Checked before clipping, so a null array fails with ArgumentNullException even when the
		// rectangle is also out of range.
		if (pixels == null) {
			throw new ArgumentNullException("pixels");
		}

		Rectangle2 fixedRect = clipToArea(rectangle.getBounds(), width, height)
				.getBounds();

		// The array must hold at least width * height of the clipped area: 300 for 20 by 15.
		// Longer arrays are accepted.
		if (pixels.length < fixedRect.getWidth()
				* fixedRect.getHeight()) {
			throw new ArgumentException(StringHelper.format(
					"The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
					fixedRect.getWidth() * fixedRect.getHeight(),
					pixels.length));
		}

		return fixedRect;
	}

	/**
	 Does required processing of passed <paramref name="source"></paramref> color table.
	 <param name="source">The <see cref="ColorTable"></see> instance.</param>
	 <param name="disposeSource">if set to <c>true</c> - then the source should be disposed at the end of
	 loading the image.</param>
	 */
	public abstract void load(ColorTable source, boolean disposeSource);

	/**
	 Initializes the image as inner part of another image. The base image should also be used as surface
	 on every call to insertion method.
	 <param name="baseImage">The base using image.</param>
	 */
	public void setParent(RasterImage baseImage) {
		// No validation is done; passing null detaches the image.
		this.parent = baseImage;
	}

	/**
	 Prepares the rectangle for processing.
	 <param name="rectangle">The rectangle to process.</param>
	 <returns>The processing area represented by the rectangle.</returns>
	 */
	protected Rectangle2 processRegion(Rectangle2 rectangle)
			{
		return clipToArea(rectangle.getBounds(), this.getWidth(), this.getHeight());
	}

	/**
	 Prepares the rectangle for processing.
	 <param name="rectangle">The rectangle to process.</param>
	 <param name="pixels">The pixels array.</param>
	 <returns>The processing area represented by the rectangle.</returns>
	 */
	protected Rectangle2 processRegion(Rectangle2 rectangle,
			int[] pixels) {
		return clipToArea(rectangle.getBounds(), pixels, this.getWidth(),
				this.getHeight());
	}

	/**
	 Processes the pixel insertion in the image.
	 <param name="x">The x-coordinate of the point to process.</param>
	 <param name="y">The y-coordinate of the point to process.</param>
	 */
	public void processPoint(int x, int y) {
		// Writes the fixed value 1 at the given point.
		this.setPixel(x, y, 1);
	}

	/**
	 Sets the pixel using the provided color.
	 */
	public abstract void setPixel(int x, int y, int color);
	
	public abstract void setBitDepthValue(int offset);
	
	/**
	 Called after the source of the current instance has been replaced.
	 <param name="oldValue">The old value of source.</param>
	 <param name="newValue">The new value of source.</param>
	 */
	protected void onSourceChanging(ColorTable oldValue,
			ColorTable newValue) {
	}

	/**
	 Called before the source of the current instance is replaced.
	 <param name="oldValue">The old value of source.</param>
	 <param name="newValue">The new value of source.</param>
	 */
	protected void onSourceChanged(ColorTable oldValue,
			ColorTable newValue) {
	}

	@Override
	protected void disposeManaged() {
		// The references are dropped before the base class disposes the stream; the parent and
		// source themselves are not disposed.
		parent = null;
		source = null;
		super.disposeManaged();
	}
}
