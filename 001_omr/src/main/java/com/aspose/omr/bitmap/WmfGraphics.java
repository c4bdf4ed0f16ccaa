/*
 * Turns drawing calls into metafile records appended to a VectorImage through target.addRecord,
 * rather than painting into a raster. Most shape calls pass through a few private helpers that
 * write a pen or outline record, open a numbered level with pushDcState, write the shape and close
 * it with restoreState; the saveDepth counter numbers those levels and must stay in step across
 * them. Clipping is kept locally as a list of rectangles in clipRegions, which combineClip edits
 * by splitting rectangles before writing a region record and a select record. An AffineTransform
 * follows the translate and scale records so getImageTransform and resetTransform can read them
 * back. Calls with no record mapping throw FixedSizeException or NotSupportedException, or return
 * without writing anything.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.header.Region;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.bitmap2.BitmapData;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.conversion.UnitConverter;
import com.aspose.omr.drawing3.ColorRecord;
import com.aspose.omr.drawing3.Outline;
import com.aspose.omr.drawing3.ImageRecord;
import com.aspose.omr.drawing3.ClipRecord;
import com.aspose.omr.drawing3.FontRecord;
import com.aspose.omr.drawing3.LayerRecord;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.region.PieRecord;
import com.aspose.omr.region.EllipseRecord;
import com.aspose.omr.region.ChordRecord;
import com.aspose.omr.region.PolygonRecord;
import com.aspose.omr.region.PolylineRecord;
import com.aspose.omr.region.RectangleRecord;
import com.aspose.omr.region.SetPointRecord;
import com.aspose.omr.region.SelectObjectRecord;
import com.aspose.omr.region.TextOutRecord;
import com.aspose.omr.placement.ExtendedPlacement;
import com.aspose.omr.wmf2.SetTextAlignRecord;
import com.aspose.omr.wmf2.SetBkModeRecord;
import com.aspose.omr.wmf2.SetTextColorRecord;
import com.aspose.omr.wmf2.SetPolyFillModeRecord;
import com.aspose.omr.wmf2.SetRop2Record;
import com.aspose.omr.wmf2.OffsetViewportOrgRecord;
import com.aspose.omr.wmf2.OffsetWindowExtRecord;
import com.aspose.omr.wmf2.ScaledRectRecord;
import com.aspose.omr.wmf2.SetBkColorRecord;
import com.aspose.omr.collections5.ObjectList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Iterator;

/// <Summary>
/// WMF based graphics with partial implementation in relation to the Graphics class.
/// </Summary>
class WmfGraphics extends Graphics {
    /**
     * Receives every record this class writes. Its width and height set the starting and reset
     * clip, and getDpiX and getDpiY read its resolution.
     */
    private VectorImage target;
    /**
     * Holds 0 or 1 only, because setCompositeMode rejects any other value before storing it.
     */
    private int compositeMode;
    /**
     * Accumulates the same integer-truncated offsets and the scale factors that translate and
     * scale write as records, so getImageTransform and resetTransform see what was recorded.
     */
    private AffineTransform transform;
    /**
     * Starts at 2 and can be set to any value but 0. The image overloads also read it, through
     * getPolyFillMode, as the unit to convert source rectangles into, so a change here changes
     * image source conversion too.
     */
    private int m_polyfill;
    /**
     * The current clip as a list of rectangles that may overlap after a union. isVisible,
     * getClipRegion and the bounds getters all read this list rather than any recorded region.
     */
    private ObjectList<IntRectangle> clipRegions;
    /**
     * Counts levels opened by pushDcState minus those closed by restoreState. The next LayerRecord
     * is numbered with this value.
     */
    private int saveDepth;
    private FontSource font;
    private Brush pen;
    private Pen brush;
    /**
     * Stays -1 until the first clip change, then holds the saveDepth value captured just before
     * that change's pushDcState.
     */
    private int clipHandle;
    /**
     * Last non-null colour passed to setColor; resetColor puts white back, and pushBrush writes
     * this value into its outline record.
     */
    private Color color;

    /**
     * Starts with no records written, depth 0, and a clip equal to the full image, so isVisible is
     * true for any point inside the image bounds.
     */
    public WmfGraphics(VectorImage wmf) {
        this.compositeMode = 0;
        this.transform = new AffineTransform();
        this.m_polyfill = 2;
        this.clipRegions = new ObjectList<IntRectangle>();
        this.saveDepth = 0;
        this.clipHandle = -1;
        this.color = Color.WHITE;
        this.target = wmf;
        clipRegions.add(new IntRectangle(0, 0, wmf.getWidth(), wmf.getHeight()));
    }

    @Override
    public void dispose() {
    }

    @Override
    public void clear(BrushColor c) {
        Brush brush = new SolidBrush(c);
        // The filled rectangle starts one unit above and left of the origin and is one unit
        // larger, e.g. a 100x50 image gives (-1, -1, 101, 51). It goes through fillRectangles, so
        // it gets the outline and background-colour records of drawRectanglesWithBrush.
        fillRectangles(brush, -1, -1, target.getWidth() + 1, target.getHeight() + 1);
    }

    @Override
    public void drawArc(Pen pen, IntRectangle rect, float startAngle, float sweepAngle) {
        // Goes through drawArcF, whose int casts are where fractional positions and angles are cut
        // off.
        drawArcF(pen, rect.getX(), rect.getY(), rect.getWidth(),
                rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
        drawArcF(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        // A new ColorRecord is built from the pen on every call, so each arc writes its own pen
        // record before its save level.
        drawArc(new ColorRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawArcF(Pen pen, float x, float y, float width, float height,
                         float startAngle, float sweepAngle) {
        // Casts truncate toward zero: x 2.9 becomes 2, a sweep of 45.7 becomes 45 and -0.5 becomes
        // 0, before the private int helper computes the arc end points.
        drawArc(new ColorRecord(pen), (int) x, (int) y, (int) width, (int) height,
                (int) startAngle, (int) sweepAngle);
    }

    @Override
    public void drawBezier(Pen pen, PointF pt1, PointF pt2, PointF pt3, PointF pt4) {
        // Bezier calls build a GraphicsPath and pass it to drawPath, which flattens it into
        // straight segments, so the metafile gets a polygon of points, not a curve record.
        final GraphicsPath path = new GraphicsPath();
        path.addCubic(pt1, pt2, pt3, pt4);
        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen pen, Point2 pt1, Point2 pt2, Point2 pt3, Point2 pt4) {
        final GraphicsPath path = new GraphicsPath();
        path.addCubic(pt1, pt2, pt3, pt4);
        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen pen, float x1, float y1, float x2, float y2, float x3, float y3,
                           float x4, float y4) {
        final GraphicsPath path = new GraphicsPath();
        path.addCubic(x1, y1, x2, y2, x3, y3, x4, y4);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen pen, Point2[] points) {
        final GraphicsPath path = new GraphicsPath();
        // The point array is handed to GraphicsPath unchanged, so any rule on how many points make
        // up a run of cubic segments is enforced there, not here.
        path.addCubicSegments(points);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen pen, PointF[] points) {
        final GraphicsPath path = new GraphicsPath();
        path.addCubicSegments(points);
        drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen pen, PointF[] points) {
        // Both closed-curve shortcuts use tension 0.5 and fill mode 0, matching the defaults of
        // the open-curve shortcuts below.
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen pen, Point2[] points) {
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen pen, Point2[] points, float tension, int fillMode) {
        // The fill mode only reaches the GraphicsPath constructor. drawPath writes no fill-mode
        // record, so it does not reach the metafile here.
        final GraphicsPath path = new GraphicsPath(fillMode);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen pen, PointF[] points, float tension, int fillMode) {
        final GraphicsPath path = new GraphicsPath(fillMode);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen pen, Point2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, float tension) {
        // Checked before points.length is read, so a null array fails with ArgumentNullException
        // instead of a NullPointerException.
        if (points == null)
            throw new ArgumentNullException("Value 'points' cannot be null");
        // Uses the whole array: five points give offset 0 and four segments.
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen pen, Point2[] points, float tension) {
        if (points == null)
            throw new ArgumentNullException("Value 'points' cannot be null");
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, int offset, int
            numberOfSegments) {
        // Delegates with tension 0.5, the same default as the shorter overloads.
        drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    @Override
    public void drawCurve(Pen pen, Point2[] points, int offset, int
            numberOfSegments, float tension) {
        final GraphicsPath path = new GraphicsPath();
        path.addCurveRange(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, int offset, int
            numberOfSegments, float tension) {
        final GraphicsPath path = new GraphicsPath();
        path.addCurveRange(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawRect(Pen pen, IntRectangle rect) {
        drawRect(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRect(Pen pen, RectangleF rect) {
        drawRect(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRect(Pen pen, int x, int y, int width, int height) {
        drawRect(new ColorRecord(pen), x, y, width, height);
    }

    @Override
    public void drawRect(Pen pen, float x, float y, float width, float height) {
        // Truncates each value with an int cast before wrapping the pen in a ColorRecord, e.g. a
        // width of 10.8 becomes 10.
        drawRect(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawIcon(Icon icon, IntRectangle targetRect) {
        // Checked before icon.toImage is called, so a null icon fails with ArgumentNullException
        // rather than a NullPointerException.
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // A copy of the caller's rectangle is passed on, so the caller's object is not the one
        // handed down the image chain.
        drawImage(icon.toImage(), targetRect.copy());
    }

    @Override
    public void drawIcon(Icon icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.toImage(), x, y);
    }

    @Override
    public void drawIconInRect(Icon icon, IntRectangle targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // Unlike drawIcon, this goes through drawImageScaled, which places the whole icon image
        // into the target rectangle.
        drawImageScaled(icon.toImage(), targetRect.copy());
    }

    @Override
    public void drawImage(BaseImage image, Point2 destPoint) {
        drawImage(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImage(BaseImage image, PointF destPoint) {
        drawImage(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImage(BaseImage image, Point2[] destPoints) {
        // All overloads that take destination point arrays throw NotSupportedException, because
        // placement is written only as source and destination rectangles.
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF[] destPoints) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(BaseImage image, RectangleF destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(BaseImage image, int x, int y) {
        // Uses the image's own size from getWidth2 and getHeight2, so the image is placed unscaled
        // at (x, y).
        drawImage(image, x, y, image.getWidth2(), image.getHeight2());
    }

    @Override
    public void drawImage(BaseImage image, float x, float y) {
        // Coordinates are truncated, e.g. (3.7, -1.2) becomes (3, -1).
        drawImage(image, (int) x, (int) y);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          IntRectangle srcRect, int srcUnit) {
        // Widens both integer rectangles to RectangleF so one overload holds all the
        // source-rectangle handling.
        drawImage(image, RectangleF.fromRectangle(destRect),
                RectangleF.fromRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, RectangleF destRect,
                          RectangleF srcRect, int srcUnit) {
        RectangleF srcFloat = srcRect;

        // Conversion happens only when the given unit differs from the value of getPolyFillMode;
        // the int drawImage overloads pass that same value, so they skip it.
        if (srcUnit != getPolyFillMode()) {
            srcFloat = UnitConverter.convert(srcUnit, getPolyFillMode(), srcRect);
        }

        // Math.round rounds half up: 2.5 becomes 3, 2.4 becomes 2 and -2.5 becomes -2.
        int sX = Math.round(srcFloat.getX());
        int sY = Math.round(srcFloat.getY());
        int sWidth = Math.round(srcFloat.getWidth());
        int sHeight = Math.round(srcFloat.getHeight());

        // Clamps the source to the image's right edge, e.g. an image 50 wide with sX 20 and width
        // 40 gives a width of 30.
        if (sX + sWidth > image.getWidth2()) {
            sWidth = image.getWidth2() - sX;
        }

        // Clamps the source to the image's bottom edge the same way, using getHeight2.
        if (sY + sHeight > image.getHeight2()) {
            sHeight = image.getHeight2() - sY;
        }

        // source rows are counted from the bottom of the image
        sY = image.getHeight2() - (sY + sHeight);

        // After the flip, an image 100 high with source y 10 and height 30 gives a source y of 100
        // - 40 = 60. The native frame is cast to BufferedImage, so a frame of any other type
        // throws ClassCastException here, and the destination rectangle is truncated with int
        // casts.
        ExtendedPlacement placement = new ExtendedPlacement(
                new BmpImage((BufferedImage) image.getFrame().getNativeImage(), true, null),
                new Rectangle(sX, sY, sWidth, sHeight),
                new Rectangle((int) destRect.getX(),
                        (int) destRect.getY(),
                        (int) destRect.getWidth(),
                        (int) destRect.getHeight()));

        // Each call writes exactly one placement record and no save level, so saveDepth is
        // unchanged.
        target.addRecord(placement);
    }

    @Override
    public void drawImage(BaseImage image, Point2[] destPoints,
                          IntRectangle srcRect, int srcUnit) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF[] destPoints, RectangleF
            srcRect,
                          int srcUnit) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, Point2[] destPoints,
                          IntRectangle srcRect, int srcUnit, ImageAttributes imageAttributes) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF[] destPoints, RectangleF
            srcRect,
                          int srcUnit, ImageAttributes imageAttributes) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, int x, int y, int width, int height) {
        // Passes getPolyFillMode as the source unit, so the RectangleF overload finds the units
        // equal and skips conversion, copying the whole image into the given rectangle.
        drawImage(image, new IntRectangle(x, y, width, height), new IntRectangle(0, 0,
                image.getWidth2(), image.getHeight2()), getPolyFillMode());
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, float width, float height) {
        drawImage(image, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawImage(BaseImage image, int x, int y, IntRectangle srcRect, int srcUnit) {
        drawImage(image, x, y, RectangleF.fromRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, RectangleF
            srcRect,
                          int srcUnit) {
        // The converted size sets only the destination width and height. The original srcRect and
        // unit go on, so the next overload converts the source again when the units differ.
        RectangleF converted = UnitConverter.convert(srcUnit, m_polyfill, srcRect);
        RectangleF destRect = new RectangleF(x, y, converted.getWidth(), converted.getHeight());
        drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        // The ints widen to float here, and the RectangleF overload rounds them back with
        // Math.round, which leaves whole values unchanged.
        drawImage(image, destRect, (float) srcX, (float) srcY, (float) srcWidth, (float) srcHeight, srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          float srcX, float srcY,
                          float srcWidth, float srcHeight, int srcUnit) {
        drawImage(image, RectangleF.fromRectangle(destRect), new RectangleF(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit,
                          ImageAttributes imageAttrs) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          float srcX, float srcY, float srcWidth,
                          float srcHeight, int srcUnit, ImageAttributes imageAttrs) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, Point2[] destPoints,
                          IntRectangle srcRect, int srcUnit, ImageAttributes imageAttrs,
                          EffectSettings effectSetings) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF[] destPoints, RectangleF
            srcRect,
                          int srcUnit, ImageAttributes imageAttrs,
                          EffectSettings effectSetings) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, Point2[] destPoints,
                          IntRectangle srcRect, int srcUnit, ImageAttributes imageAttrs,
                          EffectSettings effectSetings, int frameNumber) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF[] destPoints, RectangleF
            srcRect,
                          int srcUnit, ImageAttributes imageAttrs,
                          EffectSettings effectSetings, int frameNumber) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit,
                          ImageAttributes imageAttrs, EffectSettings effectSetings) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          float srcX, float srcY,
                          float srcWidth, float srcHeight, int srcUnit,
                          ImageAttributes imageAttrs, EffectSettings effectSetings) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit,
                          ImageAttributes imageAttrs, EffectSettings effectSetings,
                          NativePointer imgAbort) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle destRect,
                          float srcX, float srcY,
                          float srcWidth, float srcHeight, int srcUnit,
                          ImageAttributes imageAttrs, EffectSettings effectSetings,
                          NativePointer imgAbort) {
        throw new NotSupportedException();
    }

    @Override
    public void drawImageScaled(BaseImage image, Point2 destPoint) {
        drawImageScaled(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImageScaled(BaseImage image, IntRectangle destRect) {
        drawImageScaled(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImageScaled(BaseImage image, int x, int y) {
        // Uses the image's own width and height, so this overload places the image at its natural
        // size.
        drawImageScaled(image, x, y, image.getWidth2(), image.getHeight2());
    }

    @Override
    public void drawImageScaled(BaseImage image, int x, int y,
                                int width, int height) {
        // The source is always the whole image from (0, 0). No row flip is done because flipping a
        // full-height source gives height - (0 + height) = 0.
        ExtendedPlacement placement = new ExtendedPlacement(
                new BmpImage((BufferedImage) image.getFrame().getNativeImage(), true, null),
                new Rectangle(0, 0, image.getWidth2(), image.getHeight2()),
                new Rectangle(x, y, width, height));
        target.addRecord(placement);
    }

    @Override
    public void drawImageCropped(BaseImage image,
                                 IntRectangle destRect) {
        // The source starts at the image's top-left corner and takes the destination's size, so
        // the image is cut, not scaled, where it fits.
        int srcX = 0;
        int srcY = 0;

        int srcWidth = destRect.getWidth();
        int srcHeight = destRect.getHeight();

        // When the image is smaller than the destination, the source shrinks to fit: a destination
        // 40 wide over an image 25 wide gives a source width of 25, which the placement then maps
        // onto the 40-wide destination.
        if (srcX + srcWidth > image.getWidth2()) {
            srcWidth = image.getWidth2() - srcX;
        }

        if (srcY + srcHeight > image.getHeight2()) {
            srcHeight = image.getHeight2() - srcY;
        }

        // Flips to bottom-counted rows: for an image 100 high and a source height of 30, srcY
        // becomes 70, which selects the top 30 rows.
        srcY = image.getHeight2() - (srcY + srcHeight);

        ExtendedPlacement placement = new ExtendedPlacement(
                new BmpImage((BufferedImage) image.getFrame().getNativeImage(), true, null),
                new Rectangle(srcX, srcY, srcWidth, srcHeight),
                new Rectangle(destRect.getX(),
                        destRect.getY(),
                        destRect.getWidth(),
                        destRect.getHeight()));

        target.addRecord(placement);
    }

    @Override
    public void drawLine(Pen pen, PointF pt1, PointF pt2) {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(Pen pen, Point2 pt1, Point2 pt2) {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
        // Building exactly two points meets drawPolyline's two-point minimum, so a line call never
        // triggers its ArgumentException.
        java.awt.Point[] arrPoint = new java.awt.Point[2];
        arrPoint[0] = new java.awt.Point(x1, y1);
        arrPoint[1] = new java.awt.Point(x2, y2);
        drawPolyline(new ColorRecord(pen), arrPoint);
    }

    @Override
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        // Truncates all four coordinates before building the two points, e.g. (0.9, 1.5) becomes
        // (0, 1).
        drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    @Override
    public void drawPolyline(Pen pen, PointF[] points) {
        // Points are truncated by toPointsF, and drawPolyline throws ArgumentException when fewer
        // than two remain.
        drawPolyline(new ColorRecord(pen), toPointsF(points));
    }

    @Override
    public void drawPolyline(Pen pen, Point2[] points) {
        drawPolyline(new ColorRecord(pen), toPoints(points));
    }

    @Override
    public void drawPath(Pen pen, GraphicsPath path) {
        // The path becomes one PolygonRecord of flattened points; drawPolygonPath writes nothing
        // for an empty path.
        drawPolygonPath(new ColorRecord(pen), path);
    }

    @Override
    public void drawPie(Pen pen, IntRectangle rect, float startAngle, float sweepAngle) {
        drawPieF(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
        drawPieF(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void drawPieF(Pen pen, float x, float y, float width, float height,
                         float startAngle, float sweepAngle) {
        // Keeps the float values, and the private float helper truncates only the bounding
        // rectangle while computeArcPoints still receives the fractional angles.
        drawArcF(new ColorRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen pen, int x, int y, int width, int height, int
            startAngle,
                        int sweepAngle) {
        // The ints widen exactly to float, so this overload gives the same result as drawPieF with
        // whole values.
        drawPieF(pen, x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawPoints(Pen pen, Point2[] points) {
        // Unlike the polyline calls, drawPoints has no length check, so one point or none is still
        // written as a PolylineRecord.
        drawPoints(new ColorRecord(pen), toPoints(points));
    }

    @Override
    public void drawPoints(Pen pen, PointF[] points) {
        drawPoints(new ColorRecord(pen), toPointsF(points));
    }

    @Override
    public void drawRectangles(Pen pen, RectangleF rect) {
        drawRectangles(pen, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangles(Pen pen, IntRectangle rect) {
        drawRectangles(pen, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangles(Pen pen, float x, float y,
                               float width, float height) {
        drawRectangles(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawRectangles(Pen pen, int x, int y, int width, int height) {
        // Wraps the single rectangle in a one-element array so the single-rectangle and array
        // calls share one helper.
        drawRectangles(new ColorRecord(pen), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void drawRectangles(Pen pen, RectangleF[] rects) {
        // Each RectangleF is truncated field by field by toRectanglesFromF before the rectangle
        // records are written.
        drawRectangles(new ColorRecord(pen),
                toRectanglesFromF(rects));
    }

    @Override
    public void drawRectangles(Pen pen, IntRectangle[] rects) {
        drawRectangles(new ColorRecord(pen),
                toRectangles(rects));
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush,
                           RectangleF layoutRectangle) {
        // A null format means no SetTextAlignRecord is written for this call.
        drawString(s, font, brush, layoutRectangle, null);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush,
                           PointF point) {
        drawString(s, font, brush, point, null);
    }

    @Override
    public void drawString(String s, FontSource fnt, Brush brush,
                           PointF origin,
                           TextDrawingContext format) {
        // font record
        FontInfo fontHeader =
                new FontInfo(fnt.getFont());
        // The font record is written before pushDcState, so it sits outside the save level that
        // this call opens and closes.
        ImageRecord fontRecord = new ImageRecord(fontHeader);
        target.addRecord(fontRecord);

        pushDcState();
        // Brushes other than SolidBrush and SymbolPaint give BrushColor.empty() from
        // resolveMetafile, and that value is converted for the text colour record.
        target.addRecord(new SetTextColorRecord(BrushColor.toAwtColor(resolveMetafile(brush))));

        // The alignment record is written only when a format is given.
        if (format != null) {
            target.addRecord(new SetTextAlignRecord(format));
        }

        // UTF-16LE is a charset every Java platform must provide, so Charset.forName does not fail
        // here. The origin is truncated, e.g. (10.9, 4.2) becomes (10, 4).
        target.addRecord(new TextOutRecord(new BitmapData(s,
                Charset.forName("UTF-16LE"), new Point((int) origin.getX(),
                (int) origin.getY()))));

        // Closes the level opened above with the same number, so a drawString call leaves
        // saveDepth unchanged.
        restoreState();
    }

    @Override
    public void drawString(String s, FontSource fnt, Brush brush,
                           RectangleF layoutRectangle, TextDrawingContext format) {
        // font record
        FontInfo fontHeader =
                new FontInfo(fnt.getFont());
        ImageRecord fontRecord = new ImageRecord(fontHeader);
        target.addRecord(fontRecord);

        pushDcState();
        // Same order as the point overload: font record first, then a save level holding the
        // colour, the optional alignment and the text.
        target.addRecord(new SetTextColorRecord(BrushColor.toAwtColor(resolveMetafile(brush))));

        if (format != null) {
            target.addRecord(new SetTextAlignRecord(format));
        }

        // The layout rectangle is truncated field by field, e.g. a width of 99.9 becomes 99.
        target.addRecord(new TextOutRecord(new BitmapData(s,
                Charset.forName("UTF-16LE"), new Rectangle((int) layoutRectangle.getX(),
                (int) layoutRectangle.getY(),
                (int) layoutRectangle.getWidth(),
                (int) layoutRectangle.getHeight()))));

        restoreState();
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush,
                           float x, float y) {
        drawString(s, font, brush, x, y, null);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush,
                           float x, float y, TextDrawingContext format) {
        // Wraps the coordinates in a PointF so both the plain and the formatted x/y calls use the
        // point overload.
        drawString(s, font, brush, new PointF(x, y), format);
    }

    @Override
    public void setClip(Region value) {
    }

    @Override
    public Region getClip() {
        return null;
    }

    @Override
    public Region createRegion(IntRectangle rect1, IntRectangle rect2, int merge) {
        return null;
    }

    @Override
    public Region createRegion(RectangleF rect1, RectangleF rect2, int merge) {
        return null;
    }

    @Override
    public ClipScope beginClip() {
        return null;
    }

    @Override
    public void endClip(ClipScope scope) {

    }

    @Override
    public void writeRaw(byte[] data) {

    }

    @Override
    public void excludeClip(IntRectangle rect) {
        // Mode 4 removes the rectangle from each clip rectangle through excludeRect.
        combineClip(rect, 4);
    }

    @Override
    public void setClip(ClipRegion clip) {
        // ClipRegion-based clipping throws FixedSizeException; only rectangle clips can be
        // recorded.
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void fillPolygon(Brush brush, PointF[] points) {
        // Uses tension 0 and fill mode 0, while the fillClosedCurve shortcuts use tension 0.5, so
        // polygons and closed curves build different paths from the same points.
        fillClosedCurve(brush, points, 0, 0.0f);
    }

    @Override
    public void fillPolygon(Brush brush, Point2[] points) {
        fillClosedCurve(brush, points, 0, 0.0f);
    }

    @Override
    public void fillClosedCurve(Brush brush, PointF[] points, int filmode) {
        fillClosedCurve(brush, points, filmode, 0.5f);
    }

    @Override
    public void fillClosedCurve(Brush brush, Point2[] points, int filmode) {
        fillClosedCurve(brush, points, filmode, 0.5f);
    }

    // fills the closed curve as a path
    @Override
    public void fillClosedCurve(Brush brush, PointF[] points, int filmode, float tension) {
        // Builds the path with the given fill mode and hands it to fillPath, which writes it
        // through the outline-and-colour sequence of drawPolygonPathWithBrush.
        final GraphicsPath path = new GraphicsPath(filmode);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    @Override
    public void fillClosedCurve(Brush brush, Point2[] points,
                                int filmode, float tension) {
        final GraphicsPath path = new GraphicsPath(filmode);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    @Override
    public void fillRect(Brush brush, IntRectangle rect) {
        fillRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRect(Brush brush, RectangleF rect) {
        fillRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRect(Brush brush, float x, float y, float width, float height) {
        // Coordinates are truncated before drawRectWithBrush builds its outline from the brush.
        fillRect(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillRect(Brush brush, int x, int y, int width, int height) {
        // Outline.fromSource turns the brush into the outline record that opens the
        // drawRectWithBrush sequence.
        drawRectWithBrush(Outline.fromSource(brush), x, y, width, height);
    }

    @Override
    public void fillPath(Brush brush, GraphicsPath path) {
        drawPolygonPathWithBrush(Outline.fromSource(brush), path);
    }

    @Override
    public void fillArc(Brush brush, IntRectangle rect, float startAngle, float sweepAngle) {
        fillArc(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void fillArc(Brush brush, int x, int y, int width, int height, int
            startAngle,
                        int sweepAngle) {
        // Ints widen exactly to float, so the float overload is the only place that handles fill
        // arcs.
        fillArc(brush, (float) x, (float) y, (float) width, (float) height,
                (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void fillArc(Brush brush, float x, float y, float width, float height,
                        float startAngle, float sweepAngle) {
        // The brush becomes an outline record, and drawArcFWithBrush wraps the shape in
        // background-colour records.
        drawArcFWithBrush(Outline.fromSource(brush), x, y, width, height, startAngle,
                sweepAngle);
    }

    @Override
    public void fillPoints(Brush b, PointF[] points) {
        // Points are truncated by toPointsF and written as a polyline inside the brush sequence.
        drawPointsWithBrush(Outline.fromSource(b), toPointsF(points));
    }

    @Override
    public void fillPoints(Brush b, Point2[] points) {
        drawPointsWithBrush(Outline.fromSource(b), toPoints(points));
    }

    @Override
    public void fillPolygon(Brush brush, Point2[] points, int filmode) {
        // Goes to drawPointsWithMode, which writes a fill-mode record only for modes 0 and 1.
        drawPointsWithMode(Outline.fromSource(brush), toPoints(points), filmode);
    }

    @Override
    public void fillPolygon(Brush brush, PointF[] points, int filmode) {
        drawPointsWithMode(Outline.fromSource(brush), toPointsF(points), filmode);
    }

    @Override
    public void fillRectangles(Brush brush, RectangleF rect) {
        fillRectangles(brush, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangles(Brush brush, IntRectangle rect) {
        fillRectangles(brush, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangles(Brush brush, int x, int y, int width, int height) {
        // A one-element array lets single-rectangle fills share drawRectanglesWithBrush with the
        // array overloads.
        drawRectanglesWithBrush(Outline.fromSource(brush), new
                Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void fillRectangles(Brush brush, float x, float y, float width, float height) {
        fillRectangles(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillRectangles(Brush brush, IntRectangle[] rects) {
        drawRectanglesWithBrush(Outline.fromSource(brush),
                toRectangles(rects));
    }

    @Override
    public void fillRectangles(Brush b, RectangleF[] rect) {
        drawRectanglesWithBrush(Outline.fromSource(b),
                toRectanglesFromF(rect));
    }

    @Override
    public void fillRegion(Brush brush, ClipRegion region) {

    }

    @Override
    public void flush() {
    }

    @Override
    public void setTextMode(int _value) {
    }

    @Override
    public BrushColor convertColor(BrushColor value) {
        throw new NotSupportedException();
    }

    @Override
    public void intersectClipRegion(ClipRegion region) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void intersectClip(RectangleF rect) {
        // Mode 1 intersects each stored clip rectangle with the given rectangle.
        combineClip(rect, 1);
    }

    @Override
    public void intersectClip(IntRectangle rect) {
        combineClip(rect, 1);
    }

    @Override
    public boolean isVisible(Point2 point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(RectangleF rect) {
        return isVisible(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public boolean isVisible(PointF point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(IntRectangle rect) {
        // Reaches the four-float overload, which throws NotSupportedException; the four-int
        // overload below ends in the same place.
        return isVisible(RectangleF.fromRectangle(rect));
    }

    @Override
    public boolean isVisible(float x, float y) {
        return isVisible((int) x, (int) y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        // Scans the clip rectangles in list order and returns true at the first one that contains
        // the point. An empty list gives false.
        Iterator iterator = clipRegions.getIterator();
        while (iterator.hasNext()) {
            if (((IntRectangle) iterator.next()).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        // Rectangle visibility is not computed; only single points are tested against the clip
        // list.
        throw new NotSupportedException();
    }

    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        // Delegates to the float overload, so it throws NotSupportedException too.
        return isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public ClipRegion[] measureCharacterRanges(String text, FontSource font, RectangleF layoutRect,
                                               TextDrawingContext format) {
        // No text metrics are available here, so character-range and measureString calls all throw
        // FixedSizeException.
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, SizeF layoutArea) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, int width) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, SizeF layoutArea, TextDrawingContext format) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, int width, TextDrawingContext format) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, PointF origin, TextDrawingContext format) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public SizeF measureString(String text, FontSource font, SizeF layoutArea, TextDrawingContext format,
                               int[] charactersFitted, int[] linesFilled) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(ImageTransform matrix) {
        // Only translation and scaling can be written as records; matrix products and rotation
        // throw instead.
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(ImageTransform matrix, int order) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void resetClip() {
        // Drops the old list and starts again with one rectangle the size of the target, as the
        // constructor does.
        clipRegions = new ObjectList<IntRectangle>();
        clipRegions.add(new IntRectangle(0, 0, target.getWidth(), target.getHeight()));

        // Create a region from the clipping bounds and save the handle
        Region r = new Region(toRectangles(clipRegions.toArray(new IntRectangle[0])));
        // Writes the region from the new list, then captures saveDepth before pushDcState bumps
        // it: at depth 3 the handle is 3, LayerRecord(3) is written, depth becomes 4 and
        // SelectObjectRecord(3) follows.
        target.addRecord(new FontRecord(r));
        clipHandle = saveDepth;

        // Save state, and make the clipping selected
        pushDcState();
        target.addRecord(new SelectObjectRecord(clipHandle));
    }

    @Override
    public void resetTransform() {
        // Undoes translation with a record and on the transform: after translate(10, 20) at scale
        // 1 it writes an offset of (-10, -20) and the transform's translation returns to 0. The
        // int casts truncate, so a translation of 10.6 is undone as -10.
        target.addRecord(new OffsetViewportOrgRecord((int) -transform.getTranslateX(),
                (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());
        // Scaling by the reciprocal brings the transform's scale to 1: a scale of 2 and 4 writes
        // 0.5 and 0.25 and multiplies the transform by the same.
        target.addRecord(new ScaledRectRecord(1.0F / (float) transform.getScaleX(),
                1.0F / (float) transform.getScaleY()));
        transform.scale(1.0F / (float) transform.getScaleX(), 1.0F / (float) transform.getScaleY());
    }

    @Override
    public void rotate(float angle) {
        // Rotation has no record mapping here, so both rotate overloads throw FixedSizeException.
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void rotate(float angle, int order) {
        throw new FixedSizeException("Operation is not supported by WMF");
    }

    @Override
    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    @Override
    public void scale(float sx, float sy, int order) {
        // Order 1 throws NotSupportedException; order 0 and any other value are handled the same
        // way.
        if (order == 1) {
            throw new NotSupportedException();
        }

        // The scale record is written before the transform is updated, and both get the same
        // unrounded factors.
        ScaledRectRecord scalingR = new ScaledRectRecord(sx, sy);
        target.addRecord(scalingR);

        transform.scale(sx, sy);
    }

    @Override
    public void setClipRegion(RectangleF rect) {
        // The float rectangle is truncated field by field, e.g. (0.5, 0.5, 10.9, 10.9) becomes (0,
        // 0, 10, 10), before replacing the clip.
        setClip(new IntRectangle((int) rect.getX(), (int) rect.getY(),
                (int) rect.getWidth(), (int) rect.getHeight()));
    }

    @Override
    public void setClip(GraphicsPath path) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    /// <Summary>
    /// Sets the value of clipping to the rectangle specified
    /// </Summary>
    /// <param name="rect"></param>
    @Override
    public void setClip(IntRectangle rect) {
        // The given rectangle becomes the only clip rectangle; the previous list is discarded
        // rather than combined.
        clipRegions = new ObjectList<IntRectangle>();
        clipRegions.add(rect);

        // Create a region from the clipping bounds and save the handle
        Region r = new Region(toRectangles(clipRegions.toArray(new IntRectangle[0])));
        target.addRecord(new FontRecord(r));
        // Same handle capture as resetClip: the handle equals the number that the following
        // LayerRecord carries.
        clipHandle = saveDepth;

        // Save state, and make the clipping selected
        pushDcState();
        target.addRecord(new SelectObjectRecord(clipHandle));
    }

    @Override
    public void setClip(Graphics g) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClipRegion(ClipRegion region) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void combineClip(Graphics g, int combineMode) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    /// <Summary>
    /// Combines the clip with the rectangle. Modes 0 to 5 are replace, intersect,
    /// union, xor, exclude and complement.
    /// </Summary>
    /// <param name="rect"></param>
    @Override
    public void combineClip(IntRectangle rect, int mode) {
        // The clip list is updated first; records are written only after the switch, so an unknown
        // mode throws before anything is written.
        switch (mode) {
            // New clipping
            case 0:
                // Mode 0 empties the list and keeps only the given rectangle, the same list result
                // as setClip.
                clipRegions.clear();
                clipRegions.addItem(rect);
                break;
            // Intersection
            case 1: {
                // The intersection is applied in place with intersectWith, and every rectangle is
                // carried over with no emptiness check, unlike excludeRect, which drops zero-area
                // pieces.
                ObjectList<IntRectangle> intersectedRegions = new ObjectList<IntRectangle>();
                // Intersect every region with the rectangle
                Iterator iterator = clipRegions.getIterator();
                while (iterator.hasNext()) {
                    IntRectangle r = (IntRectangle) iterator.next();
                    r.intersectWith(rect);
                    intersectedRegions.addItem(r);
                }
                clipRegions = intersectedRegions;
                break;
            }
            // Add to the region
            case 2:
                // Mode 2 appends without merging or removing duplicates, so the list can hold
                // overlapping rectangles; isVisible and the bounds getters still work with that.
                clipRegions.addItem(rect);
                break;
            // Parts of either that are not in the other
            case 3: {
                // Exclude from this
                ObjectList<IntRectangle> excludedFromThis = excludeRect(rect, this.clipRegions);
                // Exclude from rect
                ObjectList<IntRectangle> excludedFromRect = new ObjectList<IntRectangle>();
                // With clip [(0,0,10,10)] and rect (5,0,10,10), the clip minus rect is
                // [(0,0,5,10)] and rect minus the clip is [(10,0,5,10)], so the xor result holds
                // both strips.
                excludedFromRect.addItem(rect);
                Iterator iterator = this.clipRegions.getIterator();
                while (iterator.hasNext()) {
                    excludedFromRect = excludeRect((IntRectangle) iterator.next(), excludedFromRect);
                }
                // Unite
                clipRegions = excludedFromThis;
                // The two lists are joined with addAll, so this step does not skip rectangles the
                // way addRegionIfNew does.
                clipRegions.addAll(excludedFromRect);
                break;
            }
            // Exclude from the current region
            case 4:
                // Mode 4 keeps the parts of the clip outside the rectangle; the argument order of
                // excludeRect is the rectangle to remove, then the list to remove it from.
                clipRegions = excludeRect(rect, clipRegions);
                break;
            // Clip region is replaced with this rectangle minus the clip
            case 5: {
                // With clip [(0,0,10,10)] and rect (5,0,10,10), removing each clip rectangle from
                // the rect leaves [(10,0,5,10)], which becomes the new clip.
                ObjectList<IntRectangle> substracted = new ObjectList<IntRectangle>();
                substracted.addItem(rect);
                Iterator iterator = this.clipRegions.getIterator();
                while (iterator.hasNext()) {
                    substracted = excludeRect((IntRectangle) iterator.next(), substracted);
                }
                clipRegions = substracted;
                break;
            }
            default:
                // Modes outside 0 to 5 fail here, leaving the clip list and the records unchanged.
                throw new ArgumentOutOfRangeException("combineMode");
        }

        // The whole resulting list is written as one region, even when it holds several
        // rectangles.
        Region r = new Region(toRectangles(clipRegions.toArray(new IntRectangle[0])));
        target.addRecord(new FontRecord(r));
        // The handle is the depth that the next pushDcState writes, so SelectObjectRecord refers to
        // the level opened just before it. No restore follows, so every clip change leaves one
        // more save level open.
        clipHandle = saveDepth;

        // Save state, and make the clipping selected
        pushDcState();
        // Selects the region by the handle captured just before pushDcState raised saveDepth.
        target.addRecord(new SelectObjectRecord(clipHandle));
    }

    @Override
    public void combineClip(RectangleF rect, int mode) {
        // The float rectangle is truncated field by field before the integer combine runs.
        IntRectangle r = new IntRectangle((int) rect.getX(), (int) rect.getY(),
                (int) rect.getWidth(), (int) rect.getHeight());
        combineClip(r, mode);
    }

    @Override
    public void combineClip(ClipRegion region, int combineMode) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void combineClip(GraphicsPath path, int combineMode) {
        throw new FixedSizeException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void drawPolyBezier(int x, int y, PointF[] a) {
        // Poly-Bezier calls throw FixedSizeException; single Beziers go through drawPath instead.
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    @Override
    public void drawPolyBezier(int x, int y, Point2[] a) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    @Override
    public void setOrigin(int x, int y) {
        throw new NotSupportedException();
    }

    @Override
    public void setScaleOrigin(float x, float y) {
        throw new NotSupportedException();
    }

    /*
     * Change location of canvas
     */
    @Override
    public void translate(float dx, float dy) {
        // Order 0 takes the supported branch of the full overload.
        translate(dx, dy, 0);
    }

    @Override
    public void translate(float dx, float dy, int order) {

        // Order 1 throws NotSupportedException before any record is written or the transform is
        // changed.
        if (order == 1) {
            throw new NotSupportedException();
        }

        // The offsets are truncated toward zero, e.g. 2.7 becomes 2 and -2.7 becomes -2.
        OffsetViewportOrgRecord translateR = new OffsetViewportOrgRecord((int) dx, (int) dy);
        target.addRecord(translateR);

        // The same truncated values go to the transform, so getImageTransform matches what the
        // metafile records say.
        transform.translate((int) dx, (int) dy);
    }

    @Override
    public ClipRegion getClipRegion() {
        // Copies the list into a new ClipRegion one rectangle at a time, in list order, including
        // any overlaps.
        ClipRegion region = new ClipRegion();
        Iterator iterator = clipRegions.getIterator();
        while (iterator.hasNext()) {
            region.addRectangle((IntRectangle) iterator.next());
        }
        return region;
    }

    @Override
    public RectangleF getClipBounds() {
        // Folds RectangleF.union over the clip list, starting with the first rectangle; the
        // transform is not applied to the result.
        RectangleF rect = RectangleF.fromRectangle(clipRegions.get(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            rect = RectangleF.union(rect, RectangleF.fromRectangle(clipRegions.get(i)));
        }
        return rect;
    }

    @Override
    public int getCompositeMode() {
        return compositeMode;
    }

    @Override
    public void setCompositeMode(int value) {
        // Values other than 0 and 1 throw ArgumentException before compositeMode is changed or any
        // record is written.
        if (value < 0 || value > 1) {
            throw new ArgumentException("invalid compositing mode");
        }
        compositeMode = value;

        // Raster operation for the selected mode
        int rop = 0x00;
        // Mode 1 maps to 0x0D and mode 0 to 0x0F.
        if (compositeMode == 1) {
            rop = 0x0D;
        } else {
            rop = 0x0F;
        }

        // A raster-operation record is written on every call, even when the mode does not change.
        SetRop2Record binary = new SetRop2Record((short) rop);
        target.addRecord(binary);
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public int getTextMode() {
        // Always 0, since no text rendering mode is kept here.
        return 0;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setPixelOffsetMode(int _value) {
    }

    @Override
    public float getDpiX() {
        // Both DPI values come from the target image, not from this object.
        return target.getDpiX();
    }

    @Override
    public float getDpiY() {
        return target.getDpiY();
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public int getTextContrast() {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setTextContrast(int value) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// not used in WMF
    /// </Summary>
    @Override
    public boolean isAntiAlias() {
        return false;
    }

    /// <Summary>
    /// not used in WMF
    /// </Summary>
    @Override
    public boolean isHighQuality() {
        return false;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public float getGamma() {
        return 0.0f;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setGamma(float value) {
    }

    @Override
    public int getPolyFillMode() {
        // This same value is also read as the unit for image source conversion in drawImage.
        return m_polyfill;
    }

    @Override
    public void setPolyFillMode(int value) {
        // Only 0 is rejected; negative values and values above 2 are stored as given.
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        m_polyfill = value;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public int getSmoothingLevel() {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setSmoothingLevel(int value) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public Point2 getOrigin() {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setOrigin(Point2 d) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public int getBlendMode() {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setBlendMode(int value) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public float getPageScale() {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setPageScale(int value) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public int getTextQuality() {
        return 0;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setInterpolationMode(int _value) {
    }

    @Override
    public ImageTransform getImageTransform() {
        // Built from the transform that translate, scale and resetTransform keep in step with the
        // records.
        return ImageTransform.fromAffine(transform);
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void setImageTransform(ImageTransform newT) {
        throw new FixedSizeException("Operation is not supported by WMF.");
    }

    @Override
    public RectangleF getVisibleClipBounds() {
        // Uses the same computation as getClipBounds, so both getters always return the same
        // rectangle.
        RectangleF rect = RectangleF.fromRectangle(clipRegions.get(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            rect = RectangleF.union(rect, RectangleF.fromRectangle(clipRegions.get(i)));
        }
        return rect;
    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage, PointF[] destPoint,
                            EffectCallback effect) {

    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage,
                            Point2[] destPoint, EffectCallback effect) {

    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage,
                            Point2 destPoint, EffectCallback effect) {

    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage,
                            PointF destPoint, EffectCallback effect) {

    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage,
                            IntRectangle destRect, EffectCallback effect) {

    }

    /// <Summary>
    /// Not used in WMF
    /// </Summary>
    @Override
    public void applyEffect(VectorImage vectorImage,
                            RectangleF destRect, EffectCallback effect) {

    }

    @Override
    public void applyEffect(VectorImage vectorImage,
                            Point2 destPoint, IntRectangle srcRect, int srcUnit, EffectCallback
                                    effect) {

    }

    @Override
    public void applyEffect(VectorImage vectorImage,
                            PointF destPoint,
                            RectangleF srcRect,
                            int srcUnit,
                            EffectCallback effect) {

    }

    @Override
    public void applyEffect(VectorImage vectorImage,
                            Point2[] destPoints,
                            IntRectangle srcRect,
                            int srcUnit,
                            EffectCallback effect) {

    }

    @Override
    public void applyEffect(VectorImage image,
                            PointF[] destPoints,
                            RectangleF srcRect,
                            int srcUnit,
                            EffectCallback effect) {

    }

    @Override
    public void applyEffect(VectorImage image,
                            IntRectangle destRect,
                            IntRectangle srcRect,
                            int srcUnit,
                            EffectCallback effect) {

    }

    @Override
    public void applyEffect(VectorImage image,
                            RectangleF destRect,
                            RectangleF srcRect,
                            int srcUnit,
                            EffectCallback effect) {

    }

    @Override
    public Graphics2D getGraphics2D() {
        return null;
    }

    public void drawImage(BaseImage image, ImageTransform transform) {
        // Throws FixedSizeException with no message for any image and transform.
        throw new FixedSizeException();
    }

    @Override
    public Shape getClipShape(){
        // No Shape form of the clip is built; getClipRegion and the bounds getters are the ways to
        // read it.
        throw new NotSupportedException();
    }

    public SizeF getTextPath(String text, FontSource format, int textPathQuality,
                             TextDrawingContext textStyle) {
        return null;
    }

    public void drawPathData(Pen pen, GraphicsPath path) {

    }

    /**
     * The pen record goes before pushDcState, so it stays outside the save level while the shape
     * record sits inside it; the level is closed before returning.
     */
    private void drawArc(ColorRecord colorR, int x, int y,
                         int width,
                         int height,
                         int startAngle,
                         int sweepAngle) {
        target.addRecord(colorR);
        pushDcState();
        Rectangle rect = new Rectangle(x, y, width, height);
        // The int arguments widen to float for computeArcPoints, which returns the two end points
        // in larger-angle-first order.
        Point[] pt = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        PieRecord pie = new PieRecord(rect, pt[0], pt[1]);
        target.addRecord(pie);

        restoreState();
    }

    /**
     * Same pattern as drawArc: pen record outside, one shape record inside a save level, and depth
     * back to its start value.
     */
    private void drawRect(ColorRecord colorR, int x, int y, int width, int height) {
        target.addRecord(colorR);
        pushDcState();
        EllipseRecord ellipse = new EllipseRecord(new Rectangle(x, y, width, height));
        target.addRecord(ellipse);
        restoreState();
    }

    /**
     * Starting at depth 0, the records are: outline, Layer 0, background records, pen, Layer 1,
     * shape, Clip 1, background-mode record, Clip 0, white outline and Layer 0 again, so depth
     * ends at 1.
     */
    private void drawRectWithBrush(Outline pen, int x, int y, int width, int height) {

        target.addRecord(pen);
        pushDcState();
        setColor(pen.getColor());

        // pen.toRecord supplies the ColorRecord that the plain drawRect writes inside the outer
        // level.
        ColorRecord colorR = pen.toRecord();

        drawRect(colorR, x, y, width, height);
        // Written before restoreState so the background-mode reset stays inside the outer level.
        resetColor();
        restoreState();

        pushBrush();
    }

    private void drawPolygonPath(ColorRecord colorR, GraphicsPath path) {
        // Works on a deep clone so flattening does not change the caller's path.
        final GraphicsPath polygon = (GraphicsPath) path.deepClone();

        // An empty path writes nothing, not even the pen record.
        if (!polygon.getPath().hasContent()) {
            return;
        }
        // Flattens with no transform and a flatness of 25, turning curves into straight segments
        // before the points are read.
        polygon.flatten((ImageTransform) null, 25.0F);

        target.addRecord(colorR);
        pushDcState();

        PointF[] arr = polygon.getPoints();
        java.awt.Point[] points = new Point[arr.length];

        for (int i = 0; i < arr.length; i++) {
            // Each point is truncated toward zero, e.g. (3.9, -0.4) becomes (3, 0).
            points[i] = new Point((int) arr[i].getX(), (int) arr[i].getY());
        }
        // All points of the flattened path go into one PolygonRecord, even if the path holds
        // several figures.
        PolygonRecord polygonR = new PolygonRecord(points);
        target.addRecord(polygonR);

        restoreState();
    }

    private void drawPolygonPathWithBrush(Outline pen, GraphicsPath path) {
        // The figure is closed on the clone, while the next call passes the caller's path to
        // drawPolygonPath, which clones it again.
        GraphicsPath polygon = (GraphicsPath) path.deepClone();
        polygon.closeFigure();
        target.addRecord(pen);
        pushDcState();

        setColor(pen.getColor());

        ColorRecord colorR = pen.toRecord();
        // drawPolygonPath may return early for an empty path, but the outline, colour and save
        // records around this call are written anyway.
        drawPolygonPath(colorR, path);

        resetColor();

        restoreState();
        pushBrush();
    }

    private void drawArcF(ColorRecord colorRecord, float x,
                          float y,
                          float width,
                          float height,
                          float startAngle,
                          float sweepAngle) {

        target.addRecord(colorRecord);
        pushDcState();
        // Only the bounding rectangle is truncated; the angles stay float for the end-point
        // calculation.
        Rectangle rect = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] pt = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        ChordRecord chordR = new ChordRecord(rect, pt[0], pt[1]);
        target.addRecord(chordR);
        restoreState();
    }

    private void drawArcFWithBrush(Outline pen, float x, float y,
                                   float width,
                                   float height,
                                   float startAngle,
                                   float sweepAngle) {

        // Same record order as drawRectWithBrush, with the arc helper writing the inner level.
        target.addRecord(pen);
        pushDcState();

        setColor(pen.getColor());
        ColorRecord colorR = pen.toRecord();

        drawArcF(colorR, x, y, width,
                height,
                startAngle,
                sweepAngle);

        resetColor();
        restoreState();

        pushBrush();
    }

    /*
     * Draws the points as a polyline
     */
    private void drawPoints(ColorRecord colorR, java.awt.Point[] points) {
        // All points go into one PolylineRecord inside a save level, with no check on how many
        // there are.
        target.addRecord(colorR);
        pushDcState();
        PolylineRecord polyline = new PolylineRecord(points);
        target.addRecord(polyline);
        restoreState();
    }

    private void drawPointsWithBrush(Outline pen, java.awt.Point[] points) {
        target.addRecord(pen);
        pushDcState();
        setColor(pen.getColor());

        ColorRecord colorR = pen.toRecord();
        drawPoints(colorR, points);

        resetColor();
        restoreState();
        pushBrush();
    }

    private void drawPointsWithMode(Outline pen, Point[] pts, int fillmode) {

        // Mode 0 writes 0x0001 and mode 1 writes 0x0002; any other value writes no fill-mode
        // record, so the previously recorded mode stays in force.
        if (fillmode == 0) {
            target.addRecord(new SetPolyFillModeRecord((short) 0x0001));
        } else if (fillmode == 1) {
            target.addRecord(new SetPolyFillModeRecord((short) 0x0002));
        }

        drawPointsWithBrush(pen, pts);
        // drawPointsWithBrush already ends with pushBrush, so a call here writes two white
        // outlines and raises saveDepth by two.
        pushBrush();
    }

    /*
     * Draws sequentially connected lines
     */
    private void drawPolyline(ColorRecord colorR,
                              Point[] points) {
        // The check runs before any record is written, so a rejected call leaves the metafile and
        // saveDepth unchanged.
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }

        target.addRecord(colorR);
        pushDcState();
        // The first point goes in an OffsetWindowExtRecord, and every later point gets its own
        // SetPointRecord; a line from (0,0) to (5,5) gives one of each.
        target.addRecord(new OffsetWindowExtRecord(points[0].x,
                points[0].y));

        for (int i = 1; i < points.length; i++) {
            target.addRecord(new SetPointRecord(points[i].x,
                    points[i].y));
        }

        restoreState();
    }

    private void drawRectangles(ColorRecord colorR, Rectangle[] rects) {
        target.addRecord(colorR);
        pushDcState();
        // One RectangleRecord per rectangle, all inside one save level; an empty array still
        // writes the pen record and an empty level.
        for (int i = 0; i < rects.length; i++) {
            target.addRecord(new RectangleRecord(rects[i]));
        }
        restoreState();
    }

    private void drawRectanglesWithBrush(Outline pen,
                                         Rectangle[] rects) {

        target.addRecord(pen);
        pushDcState();

        setColor(pen.getColor());
        ColorRecord colorR = pen.toRecord();
        drawRectangles(colorR, rects);

        resetColor();
        restoreState();

        pushBrush();
    }

    private Rectangle[] toRectangles(IntRectangle[] rects) {
        Rectangle[] arrRect = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Converts each IntRectangle with IntRectangle.toRectangle, keeping the array order.
            arrRect[i] = IntRectangle.toRectangle(rects[i]);
        }
        return arrRect;
    }

    private Rectangle[] toRectanglesFromF(RectangleF[] rects) {
        Rectangle[] arrRect = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Each field is truncated toward zero: (1.9, -0.5, 3.2, 4.99) becomes (1, 0, 3, 4).
            arrRect[i] = new Rectangle((int) rects[i].getX(), (int) rects[i].getY(),
                    (int) rects[i].getWidth(), (int) rects[i].getHeight());
        }
        return arrRect;
    }

    /// <Summary>
    /// Creates the opening and closing points of an (arc/chord/pie) that is bounded by
    /// the specified (x,y) coordinates and has the height and width specified.
    /// Angles in degrees, lengths in pixels.
    /// </Summary>
    private Point[] computeArcPoints(float x, float y,
                                     float width,
                                     float height,
                                     float startAngle,
                                     float sweepAngle) {
        // Center of the ellipse
        float centerX = x + width / 2;
        // The centre of the bounds, e.g. x 0, y 0, width 100 and height 60 give (50, 30).
        double centerY = y + height / 2;
        // Radius of the inscribed circle
        double a = Math.min(width / 2, height / 2);
        // The point at the larger angle comes first
        float firstAngle;
        float secondAngle;
        // A negative sweep keeps startAngle as the first angle: start 0 with sweep -90 gives
        // angles 0 and -90.
        if (sweepAngle < 0) {
            firstAngle = startAngle;
            secondAngle = startAngle + sweepAngle;
        } else {
            firstAngle = startAngle + sweepAngle;
            secondAngle = startAngle;
        }
        // For the 100x60 bounds with start 0 and sweep 90, the first angle is 90 and gives (50,
        // 60), since the tiny cosine of 90 degrees truncates away, and the second angle is 0 and
        // gives (80, 30).
        Point startPoint = new Point((int) (centerX + a * Math.cos(firstAngle * Math.PI / 180)), (int)
                (centerY +
                        a * Math.sin(firstAngle * Math.PI / 180)));
        Point endPoint = new Point((int) (centerX + a * Math.cos(secondAngle *
                Math.PI / 180)), (int) (centerY + a * Math.sin(secondAngle * Math.PI / 180)));
        return new Point[]{startPoint, endPoint};
    }

    private Point[] toPoints(Point2[] points) {
        java.awt.Point[] arrPoint = new java.awt.Point[points.length];
        for (int i = 0; i < points.length; i++) {
            // Converts each point with Point2.toAwtPoint, keeping the array order.
            arrPoint[i] = Point2.toAwtPoint(points[i]);
        }
        return arrPoint;
    }

    private Point[] toPointsF(PointF[] points) {
        java.awt.Point[] arrPoint = new java.awt.Point[points.length];
        for (int i = 0; i < points.length; i++) {
            // Each coordinate is truncated toward zero, e.g. (2.8, -1.6) becomes (2, -1).
            arrPoint[i] = new java.awt.Point((int) points[i].getX(), (int) points[i].getY());
        }
        return arrPoint;
    }

    private void pushDcState() {
        // Postfix increment: at depth 2 this writes LayerRecord(2) and leaves depth at 3.
        LayerRecord layerRecord = new LayerRecord(saveDepth++);
        target.addRecord(layerRecord);
    }

    private void restoreState() {
        // Prefix decrement: at depth 3 this writes ClipRecord(2) and leaves depth at 2, so a
        // restore carries the same number as the push it matches.
        ClipRecord clipRecord = new ClipRecord(--saveDepth);
        target.addRecord(clipRecord);
    }

    /*
     * Sets the background drawing mode and color
     */
    private void setColor(Color c) {
        // A null colour writes no background records and leaves the stored colour unchanged.
        if (c != null) {
            // The background mode is set before the colour, and resetColor later writes mode
            // 0x0001 to reverse this.
            SetBkModeRecord setBkModeRecord = new SetBkModeRecord((short) 0x0002);
            target.addRecord(setBkModeRecord);

            SetBkColorRecord setBkColorRecord = new SetBkColorRecord(c);
            target.addRecord(setBkColorRecord);

            // Remembered so that pushBrush can write the current colour into its outline.
            color = c;
        }
    }

    /*
     * Resets the background mode to transparent
     */
    private void resetColor() {
        SetBkModeRecord setBkModeRecord = new SetBkModeRecord((short) 0x0001);
        target.addRecord(setBkModeRecord);
        // Setting white here is why the outline pushed afterwards by pushBrush carries white.
        this.color = Color.WHITE;
    }

    /*
     * Adds an outline with the current color to the record list
     */
    private void pushBrush() {
        // After resetColor this.color is always white, so in the *WithBrush helpers this outline
        // is always white. The pushDcState here has no matching restoreState. Each call leaves
        // saveDepth one higher than before.
        target.addRecord(new Outline(com.aspose.omr.header.Pen.STYLE_NONE, this.color, 0));
        pushDcState();
    }

    private BrushColor resolveMetafile(Brush brush) {
        // Starts at BrushColor.empty(), so any brush other than SolidBrush or SymbolPaint yields
        // that value.
        BrushColor c = BrushColor.empty();
        if (brush instanceof SolidBrush) {
            c = ((SolidBrush) brush).getBrushColor();
        } else if (brush instanceof SymbolPaint) {
            // For a SymbolPaint the foreground colour is used and its other colours are ignored.
            c = ((SymbolPaint) brush).getForeground();
        }
        return c;
    }

    private ObjectList<IntRectangle> excludeRect(IntRectangle rect, ObjectList<IntRectangle> regions) {
        // Builds a new list and never changes the input list or its rectangles.
        ObjectList<IntRectangle> excRegions = new ObjectList<IntRectangle>();
        Iterator iterator = regions.getIterator();
        while (iterator.hasNext()) {
            IntRectangle area = (IntRectangle) iterator.next();
            // Intersects a copy so area stays intact, both for keeping it whole and for measuring
            // the surrounding pieces.
            IntRectangle copy = area.copy();
            copy.intersectWith(rect);
            // A rectangle that does not touch rect is kept whole, subject to the containment check
            // in addRegionIfNew.
            if (copy.isEmpty()) {
                addRegionIfNew(excRegions, area);
                continue;
            }

            // Taking right and bottom as left plus width and top plus height, area (0,0,10,10)
            // minus rect (3,3,4,4) gives eight pieces around the hole (3,3,4,4): (0,0,3,3),
            // (3,0,4,3), (7,0,3,3), (0,3,3,4), (7,3,3,4), (0,7,3,3), (3,7,4,3) and (7,7,3,3).
            IntRectangle[] nonIntersectPieces = new IntRectangle[8];

            // Top left rectangle
            nonIntersectPieces[0] = new IntRectangle(area.getLeft(),
                    area.getTop(),
                    copy.getLeft() - area.getLeft(),
                    copy.getTop() - area.getTop());

            // Top mid rectangle
            nonIntersectPieces[1] = new IntRectangle(copy.getLeft(),
                    area.getTop(),
                    copy.getWidth(),
                    copy.getTop() - area.getTop());

            // Top right rectangle
            nonIntersectPieces[2] = new IntRectangle(copy.getRight(),
                    area.getTop(),
                    area.getRight() - copy.getRight(),
                    copy.getTop() - area.getTop());

            // Mid left rectangle
            nonIntersectPieces[3] = new IntRectangle(area.getLeft(),
                    copy.getTop(),
                    copy.getLeft() - area.getLeft(),
                    copy.getHeight());

            // Mid right rectangle
            nonIntersectPieces[4] = new IntRectangle(copy.getRight(),
                    copy.getTop(),
                    area.getRight() - copy.getRight(),
                    copy.getHeight());

            // Bottom left rectangle
            nonIntersectPieces[5] = new IntRectangle(area.getLeft(),
                    copy.getBottom(),
                    copy.getLeft() - area.getLeft(),
                    area.getBottom() - copy.getBottom());

            // Bottom mid rectangle
            nonIntersectPieces[6] = new IntRectangle(copy.getLeft(),
                    copy.getBottom(),
                    copy.getWidth(),
                    area.getBottom() - copy.getBottom());

            // Bottom right rectangle
            nonIntersectPieces[7] = new IntRectangle(copy.getRight(),
                    copy.getBottom(),
                    area.getRight() - copy.getRight(),
                    area.getBottom() - copy.getBottom());

            // Keep only sections with a positive area
            for (int i = 0; i < nonIntersectPieces.length; i++) {
                // Pieces with no width or height are dropped; e.g. when rect covers the area's
                // left edge, every left piece has zero width and is skipped.
                if (nonIntersectPieces[i].getWidth() > 0 && nonIntersectPieces[i].getHeight() > 0) {
                    addRegionIfNew(excRegions, nonIntersectPieces[i]);
                }
            }
        }

        // Can be empty when rect covers every rectangle, leaving a clip list with nothing in it.
        return excRegions;
    }

    private static void addRegionIfNew(ObjectList<IntRectangle> list, IntRectangle rect) {
        // Check if already contains the rect
        boolean contains = false;
        Iterator iterator = list.getIterator();
        while (iterator.hasNext()) {
            // A rectangle is skipped when containsRect is true for any listed one, but listed
            // rectangles are never removed, so the result depends on insertion order.
            if (((IntRectangle) iterator.next()).containsRect(rect)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            list.addItem(rect);
        }
    }
}
