/*
 * Draws raster and vector images onto the ImageGraphics context it holds. Most drawImage overloads
 * reduce their arguments to three destination points (where the source's top-left, top-right and
 * bottom-left corners go) plus a source rectangle and unit. They then pass through
 * drawTransformedImage or drawImageWithEffects, which nudge corners onto whole device units
 * through transformPointCeil, and reach drawImagePlain. drawImagePlain hands VectorImage instances
 * to the context's record player; for other images it builds a clip parallelogram and an
 * ImageTransform, and drawImageClipped composes these with the context's current and base
 * transforms, may resample the bitmap, and paints through the context's Graphics2D. Optional
 * ImageAttributes can first tile or crop the bitmap and rewrite its pixels. The Graphics2D
 * transform and clip are shared state that helpers change for a draw and then restore.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.blur.ImageScaler;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.paths.PathShape;
import com.aspose.omr.geometry.PointMath;
import com.aspose.omr.graphics.ImageFactory;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.imaging.ColorConverter;
import com.aspose.omr.imaging.CmykColor;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.cache3.CacheKey;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.metafile.MetafilePlayer;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.metafile2.MetafileRecord;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;

public class ImageRenderer
{
	/**
	 * Drawing target whose Graphics2D, current matrix, page unit, page scale, resolution,
	 * interpolation mode and smoothing flag feed every draw; the renderer changes the Graphics2D
	 * transform and clip only for the length of a draw.
	 */
	private final ImageGraphics context;

	public ImageRenderer(ImageGraphics context)
	{
		// Kept exactly as passed and read on every draw call.
		this.context = context;
	}

	// ----- drawImage overloads (public API) -----

	public void drawImage(BaseImage image, Point2 destPoint)
	{
		// Integer coordinates are forwarded as floats to the x,y overload, which draws the image
		// at its own bounds measured in unit 2.
		drawImage(image, destPoint.getX(), destPoint.getY());
	}

	public void drawImage(BaseImage image, PointF destPoint)
	{
		drawImage(image, destPoint.getX(), destPoint.getY());
	}

	public void drawImage(BaseImage image, Point2[] destPoints)
	{
		// Each integer point becomes a PointF; the array must still hold exactly three points,
		// because four are rejected further down with NotSupportedException.
		drawImage(image, PointF.fromIntPoints(destPoints));
	}

	public void drawImage(BaseImage image, PointF[] destPoints)
	{
		drawTransformedImage(image, destPoints);
	}

	/**
	 * Maps the image's whole bounds onto the parallelogram given by destPoints. Before drawing,
	 * the destination corners and the source edges are each shifted so that their device-space
	 * positions land on whole units, and the shifted values are passed to drawImagePlain with
	 * smoothing on.
	 */
	public void drawTransformedImage(BaseImage image, PointF[] destPoints)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		if (destPoints == null)
			throw new ArgumentNullException("Value of 'destPoints' cannot be null");
		int pointCount = destPoints.length;
		// Only length 3 gets past both checks: length 4 passes this test but throws
		// NotSupportedException on the next, and any other length throws ArgumentException here.
		if (pointCount != 3 && pointCount != 4)
			throw new ArgumentException("Value of 'destPoints' is invalid");
		if (pointCount > 3)
			throw new NotSupportedException();

		// Bounds are asked for in unit 2, the same unit passed to drawImagePlain at the end, so
		// srcRect and srcUnit agree.
		RectangleF imageRect = image.getBounds(new int[]{2});
		float srcX = imageRect.getX();
		float srcY = imageRect.getY();
		float srcWidth = imageRect.getWidth();
		float srcHeight = imageRect.getHeight();

		// The transform built with false starts from identity, so it maps destination points
		// through only the context's current and base transforms; the one built with true first
		// maps the image rectangle onto destPoints, so source corners land in device space too.
		ImageTransform floorTransform = computeTransform(destPoints, imageRect, false);
		ImageTransform ceilTransform = computeTransform(destPoints, imageRect, true);

		// Each transformPointCeil result is the offset that moves a point so its device-space
		// image sits on the next whole unit. With a transform that only translates by 0.3, point
		// 10 maps to 10.3, ceils to 11, maps back to 10.7, and the offset is 0.7.
		float[] floorResult = transformPointCeil(destPoints[0].getX(), destPoints[0].getY(), floorTransform.copy());
		float floorPt0X = floorResult[0];
		float floorPt0Y = floorResult[1];
		float[] ceilResult = transformPointCeil(srcX, srcY, ceilTransform.copy());
		float ceilSrcX = ceilResult[0];
		float ceilSrcY = ceilResult[1];
		float[] floorResult2 = transformPointCeil(destPoints[1].getX(), destPoints[1].getY(), floorTransform.copy());
		float floorPt1X = floorResult2[0];
		float floorPt1Y = floorResult2[1];
		float[] floorResult3 = transformPointCeil(destPoints[2].getX(), destPoints[2].getY(), floorTransform.copy());
		float floorPt2X = floorResult3[0];
		float floorPt2Y = floorResult3[1];
		float[] ceilResult2 = transformPointCeil(srcX + srcWidth, srcY, ceilTransform.copy());
		float ceilEndX = ceilResult2[0];
		float ceilEndY = ceilResult2[1];
		float[] ceilResult3 = transformPointCeil(srcX, srcY + srcHeight, ceilTransform.copy());
		float ceilBottomX = ceilResult3[0];
		float ceilBottomY = ceilResult3[1];

		// Left and top edges move by the origin's offset, and the right and bottom edges by the
		// offsets of the top-right and bottom-left corners. For width 100, a left offset of 0.2
		// and a right offset of 0.5 give width 100.3, so the right edge ends 0.5 further out.
		RectangleF srcRect = new RectangleF(
				srcX + ceilSrcX,
				srcY + ceilSrcY,
				srcWidth - ceilSrcX + ceilEndX,
				srcHeight - ceilSrcY + ceilBottomY);

		// Each destination corner moves by its own offset, so the three corners may shift by
		// different amounts.
		PointF[] offsetPoints = new PointF[]{
				new PointF(destPoints[0].getX() + floorPt0X, destPoints[0].getY() + floorPt0Y),
				new PointF(destPoints[1].getX() + floorPt1X, destPoints[1].getY() + floorPt1Y),
				new PointF(destPoints[2].getX() + floorPt2X, destPoints[2].getY() + floorPt2Y),
		};
		drawImagePlain(image, offsetPoints, srcRect, 2, true);
	}

	/**
	 * The rectangle becomes its top-left, top-right and bottom-left corners; a negative width or
	 * height puts those corners on the opposite side and so mirrors the image.
	 */
	public void drawImage(BaseImage image, IntRectangle destRect)
	{
		drawImage(image, new Point2[]{
				new Point2(destRect.getX(), destRect.getY()),
				new Point2(destRect.getX() + destRect.getWidth(), destRect.getY()),
				new Point2(destRect.getX(), destRect.getY() + destRect.getHeight()),
		});
	}

	/**
	 * Same corner order as the integer overload, then through drawTransformedImage, so the image's
	 * full bounds are stretched into the rectangle.
	 */
	public void drawImage(BaseImage image, RectangleF destRect)
	{
		drawImage(image, new PointF[]{
				new PointF(destRect.getX(), destRect.getY()),
				new PointF(destRect.getX() + destRect.getWidth(), destRect.getY()),
				new PointF(destRect.getX(), destRect.getY() + destRect.getHeight()),
		});
	}

	public void drawImage(BaseImage image, float x, float y)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		// Passing the image's own bounds in unit 2 draws it whole at its natural size.
		drawImage(image, x, y, image.getBounds(new int[]{2}).duplicate(), 2);
	}

	public void drawImage(BaseImage image, IntRectangle destRect, IntRectangle srcRect, int srcUnit)
	{
		// Both rectangles are converted to float form; srcUnit still decides how srcRect is read.
		drawImage(image, RectangleF.fromRectangle(destRect), RectangleF.fromRectangle(srcRect), srcUnit);
	}

	/**
	 * Goes through drawImageWithEffects with no effects, so the source rectangle is still
	 * converted from srcUnit to unit 2 and the corners are snapped, but no pixels are rewritten.
	 */
	public void drawImage(BaseImage image, RectangleF destRect, RectangleF srcRect, int srcUnit)
	{
		PointF[] destPoints = new PointF[]{
				new PointF(destRect.getX(), destRect.getY()),
				new PointF(destRect.getX() + destRect.getWidth(), destRect.getY()),
				new PointF(destRect.getX(), destRect.getY() + destRect.getHeight()),
		};
		drawImageWithEffects(image, destPoints, srcRect, srcUnit, null, true);
	}

	public void drawImage(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit)
	{
		drawImage(image, PointF.fromIntPoints(destPoints), RectangleF.fromRectangle(srcRect), srcUnit);
	}

	public void drawImage(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit)
	{
		drawImage(image, destPoints, srcRect, srcUnit, null);
	}

	/**
	 * Validates its input and draws without any corner snapping of its own; srcUnit 1 is rejected.
	 * Vector images are replayed by the context, and other images are clipped to the destination
	 * parallelogram and drawn with a transform from srcRect to destPoints.
	 */
	void drawImagePlain(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, boolean smoothingMode)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		if (destPoints == null)
			throw new ArgumentNullException("Value of 'destPoints' cannot be null");
		int pointCount = destPoints.length;
		if (pointCount != 3 && pointCount != 4)
			throw new ArgumentException("Value of 'destPoints' is invalid");
		if (pointCount > 3)
			throw new NotSupportedException();
		if (srcUnit == 1)
			throw new ArgumentException("Invalid parameter", "srcUnit");

		// The callback replays every metafile record unchanged and returns true for each one.
		if (image instanceof VectorImage)
		{
			context.drawImage(
					(VectorImage) image, destPoints, srcRect, srcUnit,
					new Graphics.EffectCallback()
					{
						@Override
						public boolean apply(VectorImage image, MetafileRecord record, Graphics context, MetafilePlayer player)
						{
							image.playRecord(record.getType(), record, context);
							return true;
						}
					});
			return;
		}

		// May return the same image or a bitmap copy one pixel wider and taller, depending on the
		// smoothing flag and interpolation mode.
		BaseImage compatibleImage = toCompatibleImage(image);
		// Built before drawing so the clip reflects the Graphics2D clip in place at the moment of
		// this call.
		Area clipArea = buildClipArea(destPoints);
		// Maps srcRect onto destPoints in coordinates before the current matrix; drawImageClipped
		// then composes it with the current and base transforms.
		ImageTransform transform = new ImageTransform(srcRect, destPoints);
		drawImageClipped(compatibleImage, clipArea, transform, smoothingMode);
	}

	/**
	 * Routes to the effects path with smoothing on; a null effects value just skips the pixel
	 * stage.
	 */
	public void drawImage(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes effects)
	{
		drawWithEffects(image, destPoints, srcRect, srcUnit, effects, true);
	}

	public void drawImage(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit, ImageAttributes effects)
	{
		drawImage(image, PointF.fromIntPoints(destPoints), RectangleF.fromRectangle(srcRect), srcUnit, effects);
	}

	/**
	 * Skips point validation and the clip parallelogram: the given transform goes straight to
	 * drawImageClipped, and interpolation asks for the half-pixel adjustment, which is applied
	 * only if the context also allows smoothing.
	 */
	public void drawImage(BaseImage image, ImageTransform transform, boolean interpolation)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		drawImageClipped(image, null, transform, interpolation);
	}

	public void drawImage(BaseImage image, int x, int y, int width, int height)
	{
		drawImage(image, (float) x, (float) y, (float) width, (float) height);
	}

	public void drawImage(BaseImage image, float x, float y, float width, float height)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		// The three corners stretch the image's full bounds to width by height and go through
		// drawTransformedImage, so corner snapping applies.
		drawTransformedImage(image, new PointF[]{
				new PointF(x, y),
				new PointF(x + width, y),
				new PointF(x, y + height),
		});
	}

	public void drawImage(BaseImage image, int x, int y)
	{
		// The int coordinates are widened to float, so this draws the image at its natural size.
		drawImage(image, (float) x, (float) y);
	}

	public void drawImage(BaseImage image, int x, int y, IntRectangle srcRect, int srcUnit)
	{
		// srcRect is converted to float and drawn at its natural size for srcUnit.
		drawImage(image, (float) x, (float) y, RectangleF.fromRectangle(srcRect), srcUnit);
	}

	public void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY,
	                        int srcWidth, int srcHeight, int srcUnit)
	{
		// The four source values form an integer rectangle that is then drawn into destRect.
		drawImage(image, destRect.copy(),
				new IntRectangle(srcX, srcY, srcWidth, srcHeight), srcUnit);
	}

	public void drawImage(BaseImage image, IntRectangle destRect, float x, float y,
	                        float width, float height, int srcUnit)
	{
		// Floats build the source rectangle directly, keeping fractional source edges.
		drawImage(image, RectangleF.fromRectangle(destRect),
				new RectangleF(x, y, width, height), srcUnit);
	}

	public void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY,
	                        int srcWidth, int srcHeight, int srcUnit,
	                        ImageAttributes effects)
	{
		// Integer corners and source values are turned into float form before drawing with effects
		// and smoothing on.
		drawWithEffects(image,
				PointF.fromIntPoints(new Point2[]{
						new Point2(destRect.getX(), destRect.getY()),
						new Point2(destRect.getX() + destRect.getWidth(), destRect.getY()),
						new Point2(destRect.getX(), destRect.getY() + destRect.getHeight()),
				}),
				new RectangleF(srcX, srcY, srcWidth, srcHeight), srcUnit,
				effects, true);
	}

	public void drawImage(BaseImage image, IntRectangle destRect, float x, float y,
	                        float width, float height, int srcUnit,
	                        ImageAttributes effects)
	{
		// Same corner order as the other rectangle overloads; effects are passed through
		// unchanged.
		drawImage(image, new PointF[]{
				new PointF(destRect.getX(), destRect.getY()),
				new PointF(destRect.getX() + destRect.getWidth(), destRect.getY()),
				new PointF(destRect.getX(), destRect.getY() + destRect.getHeight()),
		}, new RectangleF(x, y, width, height), srcUnit, effects);
	}

	// Overloads taking EffectSettings are not supported
	public void drawImageNotSupported(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings, int srcFlags)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings, int srcFlags)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, IntRectangle destRect, int srcX, int srcY,
	                                  int srcWidth, int srcHeight, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, IntRectangle destRect, float x, float y,
	                                  float width, float height, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, IntRectangle destRect, int srcX, int srcY,
	                                  int srcWidth, int srcHeight, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings,
	                                  NativePointer srcFlags)
	{
		throw new NotSupportedException();
	}

	public void drawImageNotSupported(BaseImage image, IntRectangle destRect, float x, float y,
	                                  float width, float height, int srcUnit,
	                                  ImageAttributes effects, Graphics.EffectSettings settings,
	                                  NativePointer srcFlags)
	{
		throw new NotSupportedException();
	}

	/**
	 * Draws the srcRect part of the image with its top-left at (x, y), sized from the source
	 * extent converted into page units rather than from a given destination size. The computed
	 * corners and source edges are then nudged to whole device units unless the transform rotates.
	 */
	public void drawImage(BaseImage image, float x, float y, RectangleF srcRect, int srcUnit)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		if (srcUnit == 1)
			throw new ArgumentException("Invalid parameter", "srcUnit");

		// The source rectangle is first expressed in unit 2 whatever srcUnit was.
		RectangleF destRect = ImageUnits.convertRectangle(srcUnit, 2, srcRect);

		float resultX = x;
		float resultY = y;
		// The size is captured before the DPI scaling below, so the page-unit size that follows
		// uses the unscaled extent.
		float currentWidth = destRect.getWidth();
		float currentHeight = destRect.getHeight();

		// For a srcUnit that is not a pixel unit, the rectangle is scaled by image DPI over source
		// DPI; if the image DPI is twice the source DPI, a 50-wide rectangle becomes 100 wide.
		if (!ImageUnits.isPixelUnit(srcUnit))
		{
			Rectangle2D destRectD = RectangleF.toRectangle2D(destRect);
			AffineTransform scale = AffineTransform.getScaleInstance(
					image.getDpiX() / ImageUnits.getSourceDpiX(),
					image.getDpiY() / ImageUnits.getSourceDpiY());
			Shape transformed = scale.createTransformedShape(destRectD);
			Rectangle2D bounds = transformed.getBounds2D();
			destRect = new RectangleF(bounds);
		}

		float destX = destRect.getX();
		float destY = destRect.getY();
		float destWidth = destRect.getWidth();
		float destHeight = destRect.getHeight();

		// Destination width and height in page units
		float[] scaleFactors;
		// Three cases convert the size into page units. When both units are pixels, a 100-pixel
		// width from a 300 DPI image on a 150 DPI context gives 100 × 150 / 300 = 50. A pixel
		// source alone converts through the image DPI, and any other source through the source
		// DPI.
		if (ImageUnits.isPixelUnit(context.getPageUnit()) && ImageUnits.isPixelUnit(srcUnit))
		{
			scaleFactors = new float[]{
					(currentWidth * (context.getResolutionX() / image.getDpiX())),
					(currentHeight * (context.getResolutionY() / image.getDpiY())),
			};
		}
		else if (ImageUnits.isPixelUnit(srcUnit))
		{
			scaleFactors = new float[]{
					(float) ImageUnits.convertLength(2, context.getPageUnit(),
							currentWidth, image.getDpiX(), context.getResolutionX()),
					(float) ImageUnits.convertLength(2, context.getPageUnit(),
							currentHeight, image.getDpiY(), context.getResolutionY()),
			};
		}
		else
		{
			scaleFactors = new float[]{
					(float) ImageUnits.convertLength(2, context.getPageUnit(),
							currentWidth, ImageUnits.getSourceDpiX(), context.getResolutionX()),
					(float) ImageUnits.convertLength(2, context.getPageUnit(),
							currentHeight, ImageUnits.getSourceDpiY(), context.getResolutionY()),
			};
		}

		// Page unit 1 ignores the page scale; any other unit divides by it, so a page scale of 2
		// halves the drawn size.
		if (context.getPageUnit() != 1)
		{
			scaleFactors[0] /= context.getPageScale();
			scaleFactors[1] /= context.getPageScale();
		}

		// Top-left, top-right and bottom-left corners of the destination, from the computed
		// page-unit size.
		PointF[] destPoints = new PointF[]{
				new PointF(resultX, resultY),
				new PointF(resultX + scaleFactors[0], resultY),
				new PointF(resultX, resultY + scaleFactors[1]),
		};

		// Starts from identity, so this maps destination points only through the context's current
		// and base transforms.
		ImageTransform floorTransform = computeTransform(destPoints, destRect, false);
		computeTransform(destPoints, destRect, true);

		// Check rotation
		boolean isRotated = (floorTransform.getMatrix().getType() & AffineTransform.TYPE_MASK_ROTATION) != 0;

		// The origin's snapping offset is in page units; computeDestSize turns it into unit 2,
		// scaled for low-DPI images, so the source rectangle can shift by the matching amount.
		float[] floorPt0 = transformPointCeil(destPoints[0].getX(), destPoints[0].getY(), floorTransform.copy());
		float floorOffX = floorPt0[0];
		float floorOffY = floorPt0[1];
		float[] ceilSize = computeDestSize(floorOffX, floorOffY, image);
		float ceilW = ceilSize[0];
		float ceilH = ceilSize[1];

		float[] floorPt1raw = transformPointCeil(destPoints[1].getX(), destPoints[1].getY(), floorTransform.copy());
		// Offsets of the other two corners are taken relative to the origin's offset, so they
		// measure only the change in width and height.
		float floorSize1X = floorPt1raw[0] - floorOffX;
		float floorSize1Y = floorPt1raw[1] - floorOffY;
		float[] floorPt2raw = transformPointCeil(destPoints[2].getX(), destPoints[2].getY(), floorTransform.copy());
		float floorSize2X = floorPt2raw[0] - floorOffX;
		float floorSize2Y = floorPt2raw[1] - floorOffY;

		float[] floorSize = computeDestSize(floorSize1X, floorSize1Y, image);
		float floorW = floorSize[0];
		float floorH = floorSize[1];

		float[] floorSize2 = computeDestSize(floorSize2X, floorSize2Y, image);
		float floorSize2W = floorSize2[0];
		float floorSize2H = floorSize2[1];

		if (!isRotated)
		{
			// Only the non-rotated case snaps. The source origin moves by the converted origin
			// offset and the source size grows by the converted width and height changes. The
			// corners move by the origin offset, the far ones by their extra offsets too: an
			// origin offset of 0.4 with an extra 0.3 on the right puts the right corner 0.7
			// further right.
			destRect = new RectangleF(destX + ceilW, destY + ceilH, destWidth + floorW, destHeight + floorSize2H);
			destPoints = new PointF[]{
					new PointF(resultX + floorOffX, resultY + floorOffY),
					new PointF(resultX + floorOffX + scaleFactors[0] + floorSize1X,
							resultY + floorOffY),
					new PointF(resultX + floorOffX,
							resultY + floorOffY + scaleFactors[1] + floorSize2Y),
			};
		}

		// Both branches draw the converted rectangle in unit 2 with smoothing on.
		drawImagePlain(image, destPoints, destRect, 2, true);
	}

	// ----- Helpers -----

	private void drawWithEffects(BaseImage image, PointF[] destPoints, RectangleF srcRect,
	                             int srcUnit, ImageAttributes effects, boolean smoothing)
	{
		drawImageWithEffects(image, destPoints, srcRect, srcUnit, effects, smoothing);
	}

	/**
	 * Validates input, hands vector images to the context, converts the source rectangle to unit
	 * 2, optionally tiles or crops the bitmap and rewrites its pixels, snaps corners and edges to
	 * whole device units, and draws through drawImagePlain. On the vector path effects are not
	 * applied.
	 */
	private void drawImageWithEffects(BaseImage image, PointF[] destPoints, RectangleF srcRect,
	                                  int srcUnit, ImageAttributes effects, boolean smoothingMode)
	{
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		if (destPoints == null)
			throw new ArgumentNullException("Value of 'destPoints' cannot be null");

		int pointCount = destPoints.length;
		if (pointCount != 3 && pointCount != 4)
			throw new ArgumentException("Value of 'destPoints' is invalid");
		if (pointCount > 3)
			throw new NotSupportedException();
		if (srcUnit == 1)
			throw new ArgumentException("Invalid parameter", "srcUnit");

		if (image instanceof VectorImage)
		{
			context.drawImage(
					(VectorImage) image, destPoints, srcRect, srcUnit,
					new Graphics.EffectCallback()
					{
						@Override
						public boolean apply(VectorImage image, MetafileRecord record, Graphics context, MetafilePlayer player)
						{
							image.playRecord(record.getType(), record, context);
							return true;
						}
					});
			return;
		}

		// Same conversion and DPI scaling as the x,y overload: the result is the source rectangle
		// in unit 2, even though the variable is called destRect.
		RectangleF destRect = ImageUnits.convertRectangle(srcUnit, 2, srcRect);
		if (!ImageUnits.isPixelUnit(srcUnit))
		{
			Rectangle2D destRectD = RectangleF.toRectangle2D(destRect);
			AffineTransform scale = AffineTransform.getScaleInstance(
					image.getDpiX() / ImageUnits.getSourceDpiX(),
					image.getDpiY() / ImageUnits.getSourceDpiY());
			Shape transformed = scale.createTransformedShape(destRectD);
			Rectangle2D bounds = transformed.getBounds2D();
			destRect = new RectangleF(bounds);
		}

		if (effects != null)
		{
			BaseImage effectImage = image;
			// Cropping and pixel effects below cast to Bitmap, so any other raster image is
			// converted first.
			if (!(effectImage instanceof Bitmap))
				effectImage = new Bitmap(effectImage);

			if (effects.needsCrop())
			{
				// The one-element array carries the rectangle in and a possibly replaced rectangle
				// back out of fitToBounds.
				RectangleF[] fitRect = new RectangleF[]{destRect};
				effectImage = fitToBounds((Bitmap) effectImage, destPoints, fitRect, effects);
				destRect = fitRect[0];
			}

			if (hasPixelEffects(effects))
			{
				// The holder starts as a null native pointer. applyPixelEffects sets it to the
				// source pixels when processing is needed and to the rewritten bytes when a stage
				// changed something, so a non-null pointer means a new bitmap is built.
				Holder<NativePointer> pixelData = new Holder<NativePointer>(new NativePointer(0L));
				applyPixelEffects((Bitmap) effectImage, pixelData, effects);
				if (pixelData.value != null && !pixelData.value.isNull())
				{
					// The new bitmap keeps the size and resolution of the effect image and is
					// locked with the same mode and format codes used in applyPixelEffects, so the
					// byte layout matches. Unlocking writes the data back into the bitmap.
					Bitmap bitmap = new Bitmap(effectImage.getWidth2(), effectImage.getHeight2());
					bitmap.setResolution(effectImage.getDpiX(), effectImage.getDpiY());
					LockedBitmap lockedBitmap = bitmap.lockRegion(
							new IntRectangle(0, 0, bitmap.getWidth2(), bitmap.getHeight2()),
							3, 2498570, true);
					lockedBitmap.setData(pixelData.value);
					bitmap.unlockRegion(lockedBitmap);
					effectImage = bitmap;
				}
			}
			// From here on the effect bitmap, not the caller's image, is what gets drawn.
			image = effectImage;
		}

		float destX = destRect.getX();
		float destY = destRect.getY();
		float destWidth = destRect.getWidth();
		float destHeight = destRect.getHeight();

		// Same snapping scheme as drawTransformedImage, applied to the converted source rectangle
		// and the given corners.
		ImageTransform floorTransform = computeTransform(destPoints, destRect, false);
		ImageTransform ceilTransform = computeTransform(destPoints, destRect, true);

		float[] floorPt0 = transformPointCeil(destPoints[0].getX(), destPoints[0].getY(), floorTransform.copy());
		float floorOffX = floorPt0[0];
		float floorOffY = floorPt0[1];
		float[] ceilSize = transformPointCeil(destX, destY, ceilTransform.copy());
		float ceilW = ceilSize[0];
		float ceilH = ceilSize[1];

		float[] floorPt1raw = transformPointCeil(destPoints[1].getX(), destPoints[1].getY(), floorTransform.copy());
		// Unlike the x,y overload, the offsets of corners 1 and 2 are used as they are, not
		// relative to the origin's offset.
		float floorSize1X = floorPt1raw[0];
		float floorSize1Y = floorPt1raw[1];

		float[] ceilSize2 = transformPointCeil(destX + destWidth, destY, ceilTransform.copy());
		float ceilW2 = ceilSize2[0];
		float ceilH2 = ceilSize2[1];

		float[] floorPt2raw = transformPointCeil(destPoints[2].getX(), destPoints[2].getY(), floorTransform.copy());
		float floorSize2X = floorPt2raw[0];
		float floorSize2Y = floorPt2raw[1];

		float[] ceilSize3 = transformPointCeil(destX, destY + destHeight, ceilTransform.copy());
		float ceilW3 = ceilSize3[0];
		float ceilH3 = ceilSize3[1];

		// Edges move by their own corner offsets: a height of 40 with a top offset of 0.25 and a
		// bottom-left offset of 0.75 becomes 40.5.
		destRect = new RectangleF(
				destX + ceilW,
				destY + ceilH,
				destWidth - ceilW + ceilW2,
				destHeight - ceilH + ceilH3);

		PointF[] drawPoints = new PointF[]{
				new PointF(destPoints[0].getX() + floorOffX, destPoints[0].getY() + floorOffY),
				new PointF(destPoints[1].getX() + floorSize1X, destPoints[1].getY() + floorSize1Y),
				new PointF(destPoints[2].getX() + floorSize2X, destPoints[2].getY() + floorSize2Y),
		};
		drawImagePlain(image, drawPoints, destRect, 2, smoothingMode);
	}

	/**
	 * Returns a copy of the area whose path points are rounded to three decimals and then raised
	 * to the next whole unit. 10.0004 rounds to 10.0 and stays 10, while 10.0006 rounds to 10.001
	 * and becomes 11, so float noise just above a whole value does not push an edge out a unit. An
	 * empty area is returned as it is.
	 */
	public Area roundArea(Area area)
	{
		GraphicsPath path = GraphicsPath.fromShape((Object) area);
		if (area.isEmpty())
			return area;

		PointF[] points = path.getPoints();
		byte[] types = path.getPointTypes();
		PointF[] rounded = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			float px = points[i].getX();
			float py = points[i].getY();
			px = (float) Math.round(px * 1000.0f) / 1000.0f;
			py = (float) Math.round(py * 1000.0f) / 1000.0f;
			px = (float) Math.ceil(px);
			py = (float) Math.ceil(py);
			rounded[i] = new PointF(px, py);
		}
		// The original point types are kept, so line and curve segments keep their kind with moved
		// endpoints.
		PathShape pathShape = new GraphicsPath(rounded, types).getPath();
		return new Area(pathShape);
	}

	/**
	 * Defaults to mapping srcRect onto destPoints.
	 */
	private ImageTransform computeTransform(PointF[] destPoints, RectangleF srcRect)
	{
		return computeTransform(destPoints, srcRect, true);
	}

	/**
	 * With fromRect the transform maps srcRect onto destPoints, otherwise it starts as identity,
	 * and an invalid result falls back to identity. The context's current matrix is applied with
	 * mode 1, and the base transform is put in front. Because concatenate makes base × transform,
	 * points pass through the transform first and the base transform last.
	 */
	private ImageTransform computeTransform(PointF[] destPoints, RectangleF srcRect, boolean fromRect)
	{
		ImageTransform transform = fromRect
				? new ImageTransform(srcRect, destPoints)
				: ImageTransform.IDENTITY.copy();

		if (!transform.isValid())
			transform = ImageTransform.IDENTITY.copy();

		transform.applyTo(context.getCurrentMatrix(), 1);

		AffineTransform baseTransform = ImageUnits.baseTransform(context);
		baseTransform.concatenate(transform.getMatrix());

		return ImageTransform.fromAffine(baseTransform);
	}

	/**
	 * Origin at point 0, width as the distance from point 0 to point 1 and height as the distance
	 * from point 0 to point 2, so a rotated parallelogram gives its edge lengths: (0,0), (3,4),
	 * (0,10) give width 5 and height 10.
	 */
	private RectangleF rectFromPoints(PointF[] destPoints)
	{
		RectangleF rect = new RectangleF();
		rect.setX(destPoints[0].getX());
		rect.setY(destPoints[0].getY());
		rect.setWidth(PointMath.distance(destPoints[1], destPoints[0]));
		rect.setHeight(PointMath.distance(destPoints[2], destPoints[0]));
		return rect;
	}

	/**
	 * Uses Heron's formula on the triangle with sides dest1, dest2 and the distance from point 1
	 * to point 2; twice the area over dest1 is the height over that side. Sides 3, 4 and 5 give s
	 * 6, area 6 and height 4. Both lengths are then divided by the current bounds' width and
	 * height.
	 */
	private float[] computeScaleFactors(PointF[] pointsArray, float dest1, float dest2, RectangleF curBounds)
	{
		float[] factors = new float[]{1.0f, 1.0f};
		float param3 = PointMath.distance(pointsArray[1], pointsArray[2]);

		float s = (dest1 + dest2 + param3) / 2.0f;
		float width = (float) Math.pow(s * (s - dest1) * (s - dest2) * (s - param3), 0.5) * 2.0f / dest1;

		factors[0] = dest1 / curBounds.getWidth();
		factors[1] = width / curBounds.getHeight();

		return factors;
	}

	/**
	 * Paints one image with an already composed transform. The clip is first snapped outward
	 * through roundArea and left set on Graphics2D for the caller to restore.
	 */
	private void drawImageDirect(BaseImage image, ImageTransform transform)
	{
		Shape clip = context.getGraphics2D().getClip();
		if (clip != null)
			clip = roundArea(new Area(clip));
		context.getGraphics2D().setClip(clip);

		// A NaN determinant means the matrix cannot place the image, so a default-constructed
		// transform is used instead.
		if (Double.isNaN(transform.getMatrix().getDeterminant()))
			transform = new ImageTransform();

		if (image instanceof VectorImage)
		{
			((VectorImage) image).renderTo(context, transform.getMatrix());
		}
		else
		{
			// Graphics2D combines this matrix with its own current transform, which
			// drawImageClipped has restored just before the call.
			context.getGraphics2D().drawImage(image.getFrame().toAwtImage(), transform.getMatrix(), null);
			// Runs on the context's own image after each raster draw, not on the image just drawn.
			makeOpaque(context.image);
		}
	}

	/**
	 * Saves the Graphics2D transform and clip, composes the image transform with the context's
	 * current and base transforms, optionally shifts it by half a pixel and resamples the bitmap,
	 * sets the clip, restores the saved transform and draws. The finally block puts the saved
	 * transform and clip back even if drawing throws.
	 */
	private void drawImageClipped(BaseImage image, Area clipArea, ImageTransform transform, boolean interpolation)
	{
		AffineTransform currentTransform = context.getGraphics2D().getTransform();
		AffineTransform baseTransform = ImageUnits.baseTransform(context);
		Shape clip = context.getGraphics2D().getClip();

		// The base transform is set while the image transform is composed, and restored before
		// drawing.
		context.getGraphics2D().setTransform(baseTransform);
		if (!transform.isValid())
			transform = ImageTransform.IDENTITY.copy();

		try
		{
			transform.applyTo(context.getCurrentMatrix(), 1);

			AffineTransform concatTransform = ImageUnits.baseTransform(context);
			concatTransform.concatenate(transform.getMatrix());
			transform = ImageTransform.fromAffine(concatTransform);

			// The half-pixel adjustment happens only when the caller asks for interpolation and
			// the context allows smoothing.
			if (interpolation && context.isSmoothingAllowed())
				transform = adjustTransform(image, transform, true, true);

			// Done after composing so the scale ratio is measured against the final device-space
			// transform.
			image = smoothIfNeeded(image, transform);

			// A null clip area keeps whatever clip Graphics2D already has.
			if (clipArea != null)
				context.getGraphics2D().setClip(clipArea);

			context.getGraphics2D().setTransform(currentTransform);
			drawImageDirect(image, transform);
		}
		finally
		{
			context.getGraphics2D().setTransform(currentTransform);
			context.getGraphics2D().setClip(clip);
		}
	}

	/**
	 * Acts only on one pixel format code. When the backing BufferedImage stores pixels as
	 * TYPE_INT_RGB or TYPE_INT_BGR ints, the top byte of every int is set to 255 straight in the
	 * raster array.
	 */
	private void makeOpaque(Bitmap bitmap)
	{
		if (bitmap.getPixelFormat() == 139273)
		{
			BufferedImage nativeImage = Bitmap.toBufferedImage(bitmap);
			int bufferedImageType = nativeImage.getType();
			if (bufferedImageType == BufferedImage.TYPE_INT_RGB || bufferedImageType == BufferedImage.TYPE_INT_BGR)
			{
				int[] pixels = ((DataBufferInt) nativeImage.getRaster().getDataBuffer()).getData();
				for (int i = 0; i < pixels.length; i++)
				{
					pixels[i] |= (255 << 24);
				}
			}
		}
	}

	/**
	 * Same corner order as the drawImage overloads: top-left, top-right, bottom-left.
	 */
	private static PointF[] rectToPoints(RectangleF rect)
	{
		PointF[] pts = new PointF[3];
		pts[0] = new PointF(rect.getX(), rect.getY());
		pts[1] = new PointF(rect.getX() + rect.getWidth(), rect.getY());
		pts[2] = new PointF(rect.getX(), rect.getY() + rect.getHeight());
		return pts;
	}

	/**
	 * Reports true when adjustment 0 holds any of: a non-empty color map, a nonzero gamma,
	 * threshold, channel extraction, both range colors, or a color matrix. Null effects or a
	 * missing adjustment report false. A gamma of 1 or below 0 counts here, although
	 * applyPixelEffects leaves the bytes as they are for those values.
	 */
	private boolean hasPixelEffects(ImageAttributes effects)
	{
		if (effects == null)
			return false;

		ImageAttributes.ColorAdjustment primary = effects.getAdjustment(0);
		if (primary == null)
			return false;

		ImageAttributes.ColorAdjustment fallback = effects.getAdjustment(0);

		ImageAttributes.ColorAdjustment colorMapSettings = primary.colorMap != null && primary.colorMap.length > 0 ? primary : fallback;
		ImageAttributes.ColorAdjustment gammaSettings = primary.gamma != 0 ? primary : fallback;
		ImageAttributes.ColorAdjustment rangeLimitSettings = (!primary.highColor.isEmpty() && !primary.lowColor.isEmpty()) ? primary : fallback;
		ImageAttributes.ColorAdjustment effectiveMatrix = primary.matrix != null ? primary : fallback;

		if ((colorMapSettings.colorMap != null && colorMapSettings.colorMap.length > 0)
			|| gammaSettings.gamma != 0
			|| primary.thresholdEnabled
			|| primary.extractChannel
			|| (!primary.highColor.isEmpty() && !primary.lowColor.isEmpty())
			|| effectiveMatrix.matrix != null)
			return true;

		if (!rangeLimitSettings.lowColor.isEmpty() && !rangeLimitSettings.highColor.isEmpty())
			return true;

		if (effectiveMatrix.matrix != null)
			return true;

		return false;
	}

	/**
	 * Rewrites pixels in a locked copy of the bitmap, four bytes per pixel in B, G, R, A order
	 * with rows a stride apart. The stages run in a fixed order (color map, gamma, threshold,
	 * channel extraction, range limit, color matrix), and each one reads the bytes left by the
	 * stages before it. The result goes back through the holder.
	 */
	private void applyPixelEffects(Bitmap image, Holder<NativePointer> oldPixels, ImageAttributes effects)
	{
		if (image == null || oldPixels == null || effects == null)
			return;

		ImageAttributes.ColorAdjustment primary = effects.getAdjustment(0);
		if (primary == null)
			return;

		ImageAttributes.ColorAdjustment fallback = effects.getAdjustment(0);

		ImageAttributes.ColorAdjustment colorMapSettings = primary.colorMap != null && primary.colorMap.length > 0 ? primary : fallback;
		ImageAttributes.ColorAdjustment gammaSettings = primary.gamma != 0 ? primary : fallback;
		ImageAttributes.ColorAdjustment rangeLimitSettings = (!primary.highColor.isEmpty() && !primary.lowColor.isEmpty()) ? primary : fallback;
		ImageAttributes.ColorAdjustment effectiveMatrix = primary.matrix != null ? primary : fallback;

		boolean needsProcessing = (colorMapSettings.colorMap != null && colorMapSettings.colorMap.length > 0)
			|| gammaSettings.gamma != 0
			|| primary.thresholdEnabled
			|| primary.extractChannel
			|| (!primary.highColor.isEmpty() && !primary.lowColor.isEmpty())
			|| effectiveMatrix.matrix != null;

		LockedBitmap lockedData = null;
		if (needsProcessing)
		{
			// Lock the source and copy its pixels into a separate bitmap to work on
			IntRectangle lockRect = new IntRectangle(0, 0, image.getWidth2(), image.getHeight2());
			// The source is locked and its data pointer stored in the holder, so the caller still
			// gets the original pixels if no stage changes anything.
			LockedBitmap sourceData = image.lockRegion(lockRect, 3, 2498570);
			oldPixels.value = sourceData.getData();
			Bitmap copy = new Bitmap(ImageFactory.create(image.getFrame().getImage(), image.getImageType(), image.getPixelFormat()));
			lockedData = copy.lockRegion(lockRect, 3, 2498570);
			sourceData.copyTo(lockedData);
			copy.unlockRegion(lockedData);
			image.unlockRegion(sourceData);
		}

		boolean changed = false;
		int xRect;
		int yRect;
		int dblX;
		int dblY;

		byte[] lockedBytes = null;
		if (lockedData != null)
			lockedBytes = (byte[]) lockedData.getData().getBuffer().toArray();

		// ColorMap
		if (colorMapSettings.colorMap != null)
		{
			int pixel = 0;
			int[] work = new int[4];

			// Rows start a stride apart rather than width × 4 bytes, so any padding at the end of
			// a row is skipped.
			for (xRect = 0; xRect < lockedData.getHeight(); xRect++)
			{
				int destIndex = pixel;
				for (dblX = 0; dblX < lockedData.getWidth(); dblX++)
				{
					work[0] = lockedBytes[destIndex];
					work[1] = lockedBytes[destIndex + 1];
					work[2] = lockedBytes[destIndex + 2];
					work[3] = lockedBytes[destIndex + 3];

					// Map entries are applied one after another to the same pixel, so a later
					// entry can match a color produced by an earlier one: red→green followed by
					// green→blue turns red into blue.
					for (int i = 0; i < colorMapSettings.colorMap.length; i++)
					{
						BrushColor srcColor = colorMapSettings.colorMap[i].getSource();
						BrushColor dstColor = colorMapSettings.colorMap[i].getTarget();
						if ((work[0] & 255) == (srcColor.getBlue() & 255)
							&& (work[1] & 255) == (srcColor.getGreen() & 255)
							&& (work[2] & 255) == (srcColor.getRed() & 255)
							&& (work[3] & 255) == (srcColor.getAlpha() & 255))
						{
							lockedBytes[destIndex] = dstColor.getBlue();
							lockedBytes[destIndex + 1] = dstColor.getGreen();
							lockedBytes[destIndex + 2] = dstColor.getRed();
							lockedBytes[destIndex + 3] = dstColor.getAlpha();
							changed = true;
						}
					}

					destIndex += 4;
				}
				pixel += lockedData.getStride();
			}
		}

		// Gamma
		if (gammaSettings != null && gammaSettings.gamma > 0 && gammaSettings.gamma != 1.0f)
		{
			double gammaVal = gammaSettings.gamma;
			changed = true;
			int pixel = 0;

			for (xRect = 0; xRect < lockedData.getHeight(); xRect++)
			{
				int destIndex = pixel;
				for (dblX = 0; dblX < lockedData.getWidth(); dblX++)
				{
					lockedBytes[destIndex + 0] = (byte) ImageUnits.applyGamma(lockedBytes[destIndex + 0], gammaVal);
					lockedBytes[destIndex + 1] = (byte) ImageUnits.applyGamma(lockedBytes[destIndex + 1], gammaVal);
					lockedBytes[destIndex + 2] = (byte) ImageUnits.applyGamma(lockedBytes[destIndex + 2], gammaVal);
					lockedBytes[destIndex + 3] = (byte) ImageUnits.applyGamma(lockedBytes[destIndex + 3], gammaVal);
					destIndex += 4;
				}
				pixel += lockedData.getStride();
			}
		}

		// Threshold
		if (primary.thresholdEnabled)
		{
			// The threshold is the fractional part of the setting times 255, wrapping negative
			// fractions. 0.5 gives 127.5, so a channel of 128 becomes 255 and 127 becomes 0. -0.25
			// and -1.25 both give 0.75, which is 191.25. A positive whole number gives 255, so
			// every channel becomes 0, and 0 gives 0, so any nonzero channel becomes 255.
			int integerPart = (int) primary.threshold;
			float fraction = primary.threshold - integerPart;
			float threshold = (fraction < 0 ? 1.0f + fraction : fraction) * 255.0f;
			if (fraction == 0 && primary.threshold > 0)
				threshold = 255.0f;

			changed = true;
			int pixel = 0;
			for (xRect = 0; xRect < lockedData.getHeight(); xRect++)
			{
				int destIndex = pixel;
				for (dblX = 0; dblX < lockedData.getWidth(); dblX++)
				{
					// Blue, green and red are thresholded independently; the alpha byte is left as
					// it is.
					if ((lockedBytes[destIndex + 0] & 255) > threshold)
						lockedBytes[destIndex + 0] = (byte) 255;
					else
						lockedBytes[destIndex + 0] = (byte) 0;
					if ((lockedBytes[destIndex + 1] & 255) > threshold)
						lockedBytes[destIndex + 1] = (byte) 255;
					else
						lockedBytes[destIndex + 1] = (byte) 0;
					if ((lockedBytes[destIndex + 2] & 255) > threshold)
						lockedBytes[destIndex + 2] = (byte) 255;
					else
						lockedBytes[destIndex + 2] = (byte) 0;
					destIndex += 4;
				}
				pixel += lockedData.getStride();
			}
		}

		// Extract Channel
		if (primary.extractChannel)
		{
			// Converts each pixel to CMYK through an ICC transform from the sRGB profile to either
			// the profile file at profilePath or the built-in SWOP profile, then stores one chosen
			// ink as gray. profilePath must name an existing absolute file, otherwise
			// NotSupportedException is thrown before any pixel is touched.
			changed = true;
			ByteStream profileStream1 = IccProfiles.getSrgbProfile().getSourceStream();
			ByteStream profileStream2 = null;
			FileStream profileFile = null;

			if (primary.profilePath != null)
			{
				File file = new File(primary.profilePath);
				if (!file.isFile() || !file.isAbsolute() || !file.exists())
				{
					throw new NotSupportedException("File path is not exist or is not absolute. Color-profile's filepath must be absolute.");
				}
				// Only a file opened here is closed in the finally block; the built-in profile
				// streams are not closed by this method.
				profileStream2 = profileFile = new FileStream(primary.profilePath, 3);
			}
			else
				profileStream2 = IccProfiles.getSwopProfile().getSourceStream();

			try
			{
			ColorTransform transform = new ColorTransform(profileStream1, profileStream2);
			int pixel = 0;

			for (xRect = 0; xRect < lockedData.getHeight(); xRect++)
			{
				int destIndex = pixel;
				for (dblX = 0; dblX < lockedData.getWidth(); dblX++)
				{
					// Passes bytes 3, 2, 1 and 0, which in the B, G, R, A layout are alpha, red,
					// green and blue.
					CmykColor cmyk = ColorConverter.convertRgbColor(
						lockedBytes[destIndex + 3] & 255,
						lockedBytes[destIndex + 2] & 255,
						lockedBytes[destIndex + 1] & 255,
						lockedBytes[destIndex + 0] & 255,
						transform);

					// channel 0..3: cyan, magenta, yellow, black
					float value = 0;
					if (primary.channel == 0)
						value = (cmyk.getCyan() & 255) / 255.0f;
					else if (primary.channel == 1)
						value = (cmyk.getMagenta() & 255) / 255.0f;
					else if (primary.channel == 2)
						value = (cmyk.getYellow() & 255) / 255.0f;
					else if (primary.channel == 3)
						value = (cmyk.getBlack() & 255) / 255.0f;

					// Inverted so full ink coverage becomes black and none becomes white: 1.0
					// gives 0, 0.0 gives 255. A channel outside 0 to 3 leaves the value at 0 and
					// turns the pixel white. Alpha is left as it is.
					byte color = (byte) ((1 - value) * 255);
					lockedBytes[destIndex + 0] = color;
					lockedBytes[destIndex + 1] = color;
					lockedBytes[destIndex + 2] = color;
					destIndex += 4;
				}
				pixel += lockedData.getStride();
			}
			}
			finally
			{
				if (profileFile != null)
					profileFile.close();
			}
		}

		// Range Limit
		int[] color = new int[4];

		// Pixels whose blue, green and red each lie inside the inclusive low to high range are
		// cleared to all zeros, fully transparent. With low (10,10,10) and high (20,20,20), a
		// pixel (15,12,20) is cleared and (15,12,21) is kept. The alpha of the range colors is not
		// compared.
		if (!rangeLimitSettings.lowColor.isEmpty() && !rangeLimitSettings.highColor.isEmpty())
		{
			int blueLow = rangeLimitSettings.lowColor.getBlue() & 255;
			int blueHigh = rangeLimitSettings.highColor.getBlue() & 255;
			int greenLow = rangeLimitSettings.lowColor.getGreen() & 255;
			int greenHigh = rangeLimitSettings.highColor.getGreen() & 255;
			int redLow = rangeLimitSettings.lowColor.getRed() & 255;
			int redHigh = rangeLimitSettings.highColor.getRed() & 255;
			int h = lockedData.getHeight();
			int w = lockedData.getWidth();
			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					lockedData.readPixels(x, y, color);
					int blue = color[0] & 255;
					int green = color[1] & 255;
					int red = color[2] & 255;

					if ((blue >= blueLow && blue <= blueHigh)
						&& (green >= greenLow && green <= greenHigh)
						&& (red >= redLow && red <= redHigh))
					{
						int offset = (y * w + x) * 4;
						lockedBytes[offset] = (byte) 0;
						lockedBytes[offset + 1] = (byte) 0;
						lockedBytes[offset + 2] = (byte) 0;
						lockedBytes[offset + 3] = (byte) 0;
					}
				}
			}
			changed = true;
		}

		// Image Processing Matrix (color matrix for image processing)
		if (effectiveMatrix.matrix != null)
		{
			dblY = 0;
			int grayModeInt = effectiveMatrix.grayMode;

			for (xRect = 0; xRect < lockedData.getHeight(); xRect++)
			{
				dblX = dblY;
				for (yRect = 0; yRect < lockedData.getWidth(); yRect++)
				{
					int blue = lockedBytes[dblX + 0] & 255;
					int green = lockedBytes[dblX + 1] & 255;
					int red = lockedBytes[dblX + 2] & 255;
					int alpha = lockedBytes[dblX + 3] & 255;

					if (alpha < 0 || blue < 0 || red < 0 || green < 0)
					{
						throw new ArgumentException("a=" + alpha + ", r=" + red + ", g=" + green + ", b=" + blue);
					}

					ColorMatrix mn;
					// In a nonzero gray mode, gray pixels (blue = green = red) are handled apart:
					// mode 1 leaves them untouched, and any other nonzero mode uses grayMatrix for
					// them.
					if (grayModeInt != 0 && blue == green && blue == red)
					{
						if (grayModeInt == 1)
						{
							dblX += 4;
							continue;
						}
						mn = effectiveMatrix.grayMatrix;
					}
					else
						mn = effectiveMatrix.matrix;

					// Alpha is computed first: a result of 0 clears all four bytes and skips the
					// colour maths.
					int na = (int) (red * mn.getM03() + green * mn.getM13() + blue * mn.getM23() + alpha * mn.getM33() + 255 * mn.getM43());
					if (na == 0)
					{
						lockedBytes[dblX] = (byte) 0;
						lockedBytes[dblX + 1] = (byte) 0;
						lockedBytes[dblX + 2] = (byte) 0;
						lockedBytes[dblX + 3] = (byte) 0;
						dblX += 4;
						continue;
					}

					int nr = (int) (red * mn.getM00() + green * mn.getM10() + blue * mn.getM20() + alpha * mn.getM30() + 255 * mn.getM40());
					int ng = (int) (red * mn.getM01() + green * mn.getM11() + blue * mn.getM21() + alpha * mn.getM31() + 255 * mn.getM41());
					int nb = (int) (red * mn.getM02() + green * mn.getM12() + blue * mn.getM22() + alpha * mn.getM32() + 255 * mn.getM42());

					nr = nr > 255 ? 255 : nr;
					ng = ng > 255 ? 255 : ng;
					nb = nb > 255 ? 255 : nb;
					na = na > 255 ? 255 : na;

					nr = nr < 0 ? 0 : nr;
					ng = ng < 0 ? 0 : ng;
					nb = nb < 0 ? 0 : nb;
					na = na < 0 ? 0 : na;

					lockedBytes[dblX + 0] = (byte) (nb & 255);
					lockedBytes[dblX + 1] = (byte) (ng & 255);
					lockedBytes[dblX + 2] = (byte) (nr & 255);
					lockedBytes[dblX + 3] = (byte) (na & 255);

					dblX += 4;
				}
				dblY += lockedData.getStride();
			}

			changed = true;
		}

		// Only when some stage changed bytes does the holder get a pointer to them; otherwise it
		// keeps the source pixels stored at lock time.
		if (changed)
			oldPixels.value = new NativePointer(CacheKey.of(lockedBytes));
	}

	/**
	 * Acts only when the rectangle reaches past the bitmap's right or bottom edge. Edge modes
	 * other than 4 build a new bitmap filled from a clipped view of the image and crop it to the
	 * rectangle's size, then reset the rectangle to the new bitmap's bounds. Mode 4 fills the
	 * rectangle's area on the context with fillBrush, if one is set, and keeps the bitmap.
	 */
	private Bitmap fitToBounds(Bitmap curImage, PointF[] destPoints, RectangleF[] destRect, ImageAttributes paramEffect)
	{
		if (paramEffect == null)
			return curImage;
		RectangleF dest = destRect[0];
		Rectangle2D bounds2D = RectangleF.toRectangle2D(dest).getBounds2D();

		if (bounds2D.getX() + bounds2D.getWidth() > curImage.getWidth2()
			|| bounds2D.getY() + bounds2D.getHeight() > curImage.getHeight2())
		{
			// Edge mode 4 fills the uncovered part with the fill brush instead of tiling
			if (paramEffect.edgeMode != 4)
			{
				// A rectangle starting past the image's width uses the width modulo x: width 100
				// with x 250 gives 100, while x 30 gives 30. startY follows the same rule with
				// heights.
				float startX = dest.getX() > curImage.getWidth2()
					? curImage.getWidth2() % dest.getX()
					: dest.getX();
				float startY = dest.getY() > curImage.getHeight2()
					? curImage.getHeight2() % dest.getY()
					: dest.getY();

				float addedWidth = curImage.getWidth2() - startX;
				float addedHeight = curImage.getHeight2() - startY;

				// The clipped view covers the full width and runs from startY to the bottom of the
				// image.
				RectangleF bounds = new RectangleF(0.0f, startY, curImage.getWidth2(), addedHeight);

				ClippedImage clipImage = new ClippedImage(curImage, paramEffect.edgeMode, bounds);

				// The buffer is startX wider than the rectangle so that cropping from startX
				// leaves exactly the rectangle's width.
				float suitableWidth = destRect[0].getWidth() + startX;
				float suitableHeight = destRect[0].getHeight();

				Bitmap bufferBitmap = new Bitmap(
					Math.round(suitableWidth),
					Math.round(suitableHeight));

				Graphics.fromBitmap(bufferBitmap).fillRect(clipImage, 0.0f, 0.0f, suitableWidth, suitableHeight);

				Bitmap dstImage = bufferBitmap.cropRegion(new IntRectangle(
					Math.round(startX),
					0,
					Math.round(destRect[0].getWidth()),
					Math.round(destRect[0].getHeight())));

				curImage = dstImage;
				// The rectangle now covers the whole cropped bitmap from 0,0, so the caller draws
				// all of it.
				destRect[0] = new RectangleF(0.0f, 0.0f, curImage.getWidth2(), curImage.getHeight2());
			}
			else
			{
				if (paramEffect.fillBrush != null)
				{
					// The region starts as the rectangle, is bounded to the bitmap's size, and is
					// mapped to device space by the same transform used for drawing before it is
					// filled.
					ImageTransform transform = computeTransform(destPoints, dest);
					ClipRegion region = new ClipRegion(dest.duplicate());
					region.setBounds(new IntRectangle(0, 0, curImage.getWidth2(), curImage.getHeight2()));
					region.applyTransform(transform);
					context.fillRegion(new SolidBrush(paramEffect.fillBrush), region);
				}
			}
		}

		return curImage;
	}

	/**
	 * Returns the destination parallelogram mapped through the context's current matrix. When
	 * Graphics2D has a clip, the area is also mapped through the saved Graphics2D transform and
	 * intersected with that clip; without one it stays in current-matrix coordinates. The base
	 * transform is set only while the clip is read, then the saved transform is put back.
	 */
	private Area buildClipArea(PointF[] destPoints)
	{
		// build clip area (in base internal coordinates, so draw target is pre transformed
		// by current transform)
		AffineTransform oldTransform = context.getGraphics2D().getTransform();
		context.getGraphics2D().setTransform(ImageUnits.baseTransform(context));

		Shape oldClip = context.getGraphics2D().getClip();
		Area clipArea = new Area(buildParallelogramPath(destPoints))
			.createTransformedArea(context.getCurrentMatrix().getMatrix());

		if (oldClip != null)
		{
			clipArea = clipArea.createTransformedArea(oldTransform);
			clipArea.intersect(new Area(oldClip));
		}

		context.getGraphics2D().setTransform(oldTransform);
		return clipArea;
	}

	private GeneralPath buildParallelogramPath(PointF[] destVectors)
	{
		// The fourth corner completes the parallelogram as p1 + p2 − p0: (0,0), (10,0), (0,5) give
		// (10,5).
		PointF pDest4 = new PointF(
			destVectors[1].getX() + destVectors[2].getX() - destVectors[0].getX(),
			destVectors[1].getY() + destVectors[2].getY() - destVectors[0].getY());

		Area retArea = new Area();
		GeneralPath path = new GeneralPath();
		// Corners are visited p0, p1, p4, p2 so the outline goes round the edges without crossing
		// itself.
		path.moveTo(destVectors[0].getX(), destVectors[0].getY());
		path.lineTo(destVectors[1].getX(), destVectors[1].getY());
		path.lineTo(pDest4.getX(), pDest4.getY());
		path.lineTo(destVectors[2].getX(), destVectors[2].getY());
		path.closePath();

		return path;
	}

	/**
	 * Translates by minus half of (scale + shear) per axis, then rebuilds the transform
	 * from the image rectangle to its corners shifted by 0.5. With scaleX 2 and shearX 0 the first
	 * value is -1. imgTransform itself is modified.
	 */
	private static ImageTransform adjustTransform(BaseImage image, ImageTransform imgTransform,
	                                               boolean adjustPoints, boolean b)
	{
		// An identity transform is returned untouched, with no half-pixel shift.
		if (imgTransform.isIdentity())
			return imgTransform;

		if (adjustPoints || b)
		{
			// Each flag enables the shift for its own axis; the only caller sets both. The final
			// argument 1 is passed on to ImageTransform.translate.
			imgTransform.translate(
				adjustPoints ? -(float) (imgTransform.getMatrix().getScaleX()
					+ imgTransform.getMatrix().getShearX()) / 2.0f : 0,
				b ? -(float) (imgTransform.getMatrix().getScaleY()
					+ imgTransform.getMatrix().getShearY()) / 2.0f : 0,
				1);
		}

		PointF[] imgPoints = new PointF[]{
			new PointF(0, 0),
			new PointF(image.getWidth2(), 0),
			new PointF(0, image.getHeight2())
		};

		// The image's own corners go through the shifted transform and are then moved by 0.5 on
		// both axes before the transform is rebuilt from them.
		imgTransform.transformPoints(imgPoints);
		for (int i = 0; i < imgPoints.length; i++)
		{
			imgPoints[i].setX(imgPoints[i].getX() + 0.5f);
			imgPoints[i].setY(imgPoints[i].getY() + 0.5f);
		}

		return new ImageTransform(
			RectangleF.fromRectangle(new IntRectangle(0, 0, image.getWidth2(), image.getHeight2())),
			imgPoints);
	}

	/**
	 * Maps the point through the transform and rounds the result up to whole units. It then maps
	 * that through the normalized copy and returns the difference from the input point. The copy
	 * keeps invert() from altering the caller's transform.
	 */
	private float[] transformPointCeil(float x, float y, ImageTransform imgTransform)
	{
		float[] ret = new float[2];

		ImageTransform tmpImgTransform = imgTransform.copy();
		float baseX = 0;
		float baseY = 0;

		PointF tmpPoint = new PointF(x, y);
		PointF[] tmpArray = new PointF[]{tmpPoint};

		// Forward map into device space, on the private copy only.
		tmpImgTransform.transformPoints(tmpArray);
		tmpPoint = tmpArray[0];

		// Ceil rounds toward positive infinity, so a point already on a whole unit gets offset 0
		// and -0.5 moves to 0, never down.
		tmpPoint.setX((float) Math.ceil(tmpPoint.getX()));
		tmpPoint.setY((float) Math.ceil(tmpPoint.getY()));

		// Inverting the copy maps the snapped device point back into the input coordinates.
		tmpImgTransform.invert();
		tmpArray = new PointF[]{tmpPoint};
		tmpImgTransform.transformPoints(tmpArray);
		tmpPoint = tmpArray[0];

		// The result is a delta in input coordinates, not a position; callers add it to the point
		// they passed.
		ret[0] = tmpPoint.getX() - x;
		ret[1] = tmpPoint.getY() - y;

		return ret;
	}

	/**
	 * Turns a page-unit offset into unit 2 using the context resolution and the source DPI,
	 * multiplies by the page scale unless the page unit is 1, and scales down further when the
	 * image DPI is below the source DPI. With page scale 2, an offset that converts to 0.5 becomes
	 * 1.0.
	 */
	private float[] computeDestSize(float baseX, float baseY, BaseImage image)
	{
		float[] ret = new float[2];
		float srcCharImageWidth = 0;
		float srcCharImageHeight = 0;

		srcCharImageWidth = (float) ImageUnits.convertLength(
			context.getPageUnit(), 2,
			baseX, context.getResolutionX(), ImageUnits.getSourceDpiX());
		srcCharImageHeight = (float) ImageUnits.convertLength(
			context.getPageUnit(), 2,
			baseY, context.getResolutionY(), ImageUnits.getSourceDpiY());

		if (context.getPageUnit() != 1)
		{
			srcCharImageWidth *= context.getPageScale();
			srcCharImageHeight *= context.getPageScale();
		}

		if (image.getDpiX() < ImageUnits.getSourceDpiX())
		{
			srcCharImageWidth *= image.getDpiX() / ImageUnits.getSourceDpiX();
		}

		if (image.getDpiY() < ImageUnits.getSourceDpiX())
		{
			srcCharImageHeight *= image.getDpiY() / ImageUnits.getSourceDpiX();
		}
		ret[0] = srcCharImageWidth;
		ret[1] = srcCharImageHeight;

		return ret;
	}

	/**
	 * Vector images, contexts that forbid smoothing, and interpolation modes 2, 7 and 6 keep the
	 * image as it is. Otherwise the image is drawn at the origin of a new bitmap one pixel wider
	 * and taller, so the last row and column keep the new bitmap's initial content.
	 */
	private BaseImage toCompatibleImage(BaseImage srcImage)
	{
		if (srcImage instanceof VectorImage)
			return srcImage;

		if (!context.isSmoothingAllowed())
			return srcImage;

		// interpolation modes 2, 7 and 6 are smoothed later by smoothIfNeeded
		int interpolationMode = context.getInterpolationMode();
		if (interpolationMode == 2
			|| interpolationMode == 7
			|| interpolationMode == 6)
			return srcImage;

		Bitmap dstImage = new Bitmap(srcImage.getWidth2() + 1, srcImage.getHeight2() + 1);
		Graphics gr = Graphics.fromBitmap(dstImage);
		gr.getGraphics2D().drawImage(srcImage.getFrame().toAwtImage(), new AffineTransform(), null);
		// Disposing releases the temporary Graphics once the copy is drawn.
		gr.dispose();

		return dstImage;
	}

	/**
	 * Only bitmaps drawn with modes 2, 7 or 6 and shrunk on both axes are resampled; enlarging or
	 * shrinking along one axis only keeps the original bitmap.
	 */
	private BaseImage smoothIfNeeded(BaseImage image, ImageTransform transform)
	{
		if (!(image instanceof Bitmap))
			return image;

		int interpolationMode = context.getInterpolationMode();
		if (interpolationMode != 2
			&& interpolationMode != 7
			&& interpolationMode != 6)
			return image;

		float[] scale = computeScaleRatio(image, transform);
		// Both ratios must be below 1: 200 × 100 drawn at 100 × 50 gives 0.5 and 0.5 and is
		// smoothed, while 100 × 100 drawn at 50 × 120 is not.
		if (scale[0] < 1 && scale[1] < 1)
			return smoothScale((Bitmap) image, context.getInterpolationMode(), transform);

		return image;
	}

	/**
	 * Transforms the image's rectangle path and divides the lengths of its first two edges by the
	 * image's width and height, giving the scale along each side even when the transform rotates.
	 */
	private float[] computeScaleRatio(BaseImage image, ImageTransform transform)
	{
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(new IntRectangle(0, 0, image.getWidth2(), image.getHeight2()));
		path.transform(transform);
		PointF[] pts = path.getPoints();
		float width = PointMath.distance(pts[0], pts[1]);
		float height = PointMath.distance(pts[1], pts[2]);
		return new float[]{width / image.getWidth2(), height / image.getHeight2()};
	}

	/**
	 * Modes 2, 7 and 6 select the area-average smoother; any other mode returns the bitmap
	 * unchanged. The scaler receives the full transform and returns the resampled bitmap.
	 */
	private Bitmap smoothScale(Bitmap bitmap, int interpolationMode, ImageTransform transform)
	{
		ImageScaler.SmootherAlgorithm smootherInitMode = null;
		if (interpolationMode == 2 || interpolationMode == 7 || interpolationMode == 6)
		{
			smootherInitMode = ImageScaler.SmootherAlgorithm.ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER;
		}
		if (smootherInitMode == null)
			return bitmap;
		return new ImageScaler().scale(bitmap, transform, smootherInitMode);
	}
}
