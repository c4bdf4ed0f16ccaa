/*
 * Implements the abstract Graphics drawing surface on top of a Java2D Graphics2D, which normally
 * comes from a Bitmap's backing BufferedImage. Shape calls build a GraphicsPath and pass it to a
 * stroke or fill renderer, raster images go to an ImageRenderer, and vector images are replayed
 * record by record through a caller-supplied callback. Text goes through font translation,
 * substitution and a TextLayout before each line is drawn. The world transform lives in
 * baseMatrix, and its inverse is cached in transform; every transform change must refresh that
 * inverse, because clip queries use it to map the device-space Graphics2D clip back into world
 * coordinates. Clips are combined in world space and then pushed through the current matrix and a
 * page/device transform built from resolution, page unit and page scale. Saved states form a
 * linked stack of ClipScope objects that is released in LIFO order.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.UnsupportedFormatException;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.CharRange;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.Icon;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.GraphicsContainer;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.metafile2.Metafile;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.Metafile3;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.shaperender.PathStrokeRenderer;
import com.aspose.omr.shaperender.ShapeClipRenderer;
import com.aspose.omr.text.TextLayout;
import com.aspose.omr.text.TextLine;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.graphicsstate.AntialiasState;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Defines a drawing surface.
 */
public class ImageGraphics extends Graphics {
    private static final int MAX_SIZE = Integer.MAX_VALUE;
    private static final int DEFAULT_MODE = 4;

    /**
     * Receives every drawing, clip and hint call. It is package-visible and is replaced after
     * construction by fromGraphics2D and fromGraphics2DNoImage, so it is not always the Graphics2D
     * of image.
     */
    Graphics2D graphics2D;
    /**
     * Bitmap whose frame supplies the default Graphics2D. It is also the target of setPixel and
     * flush.
     */
    Bitmap image;

    /**
     * DPI copied from the bitmap at construction. playRecords swaps in a metafile's DPI for the
     * duration of playback and restores it in finally, so record callbacks that call
     * getResolutionX or getResolutionY see the metafile value.
     */
    private float resolutionX;
    private float resolutionY;
    /**
     * Full image rectangle, anchored at the origin, in device pixels. getClipShape returns it,
     * getClipRegionBounds intersects the clip with it, and equality compares it.
     */
    private Rectangle clipBounds;
    /**
     * Holds the text antialiasing value and the value stored by setAlphaInterpolation.
     * getAntialiasing reads it, and graphicsEquals compares it.
     */
    private AntialiasState antialiasState;

    /**
     * Boxed so that graphicsEquals can compare it with null-aware equals. The constructor sets it
     * to 3, which setInterpolationMode maps to bilinear interpolation.
     */
    private java.lang.Integer interpolationMode = 3;

    /**
     * Page scale factor. setPageScale keeps it above zero, and getPageTransformOf and
     * getDeviceTransformOf apply it as a uniform scale.
     */
    private float pageScale = 1.0F;
    /**
     * Page unit code, 1 by default. setPageUnit rejects 0. Units 1 and 2 skip the resolution
     * rescale of text origins in drawText, and unit 1 also skips the page scale in
     * getDeviceTransformOf.
     */
    private int pageUnit = 1;

    /**
     * Stored composite mode. It is only read back by getCompositeMode, isSmoothingAllowed and
     * graphicsEquals. No Graphics2D composite is changed from it.
     */
    private int compositeMode = 0;

    /**
     * Point value that is stored and returned as given. setWorldMatrix refuses null, so it never
     * becomes null after construction.
     */
    private Point2 worldMatrix = new Point2(0, 0);

    /**
     * Last value passed to setRenderingMode. isRenderingSpeed reads this field, not the Graphics2D
     * hints.
     */
    private int renderingMode = 0;
    /**
     * Stored smoothing value, in the range 0 to 12. getSmoothingMode does not read it; it derives
     * its answer from the Graphics2D hints instead.
     */
    private int smoothingMode = 4;
    private int textRenderingMode = 0;

    /**
     * Variable will accumulate scaling value.
     */
    private ImageTransform baseMatrix;

    /**
     * Inverse of the current transform matrix
     */
    private AffineTransform transform = new AffineTransform();

    /**
     * Internal field for saving / restoring GraphicState
     */
    private ClipScope stateHead = null;
    /**
     * The three renderers receive this instance and do the actual stroking, filling and raster
     * drawing. The stroke renderer also gets the clip renderer.
     */
    private final ShapeClipRenderer clipRenderer;
    private final PathStrokeRenderer strokeRenderer;
    private final ImageRenderer imageRenderer;

    /**
     * Construction order matters. The Graphics2D must exist before the setters below run, because
     * each one reads and writes its rendering hints.
     */
    private ImageGraphics(Bitmap image) {
        this.clipRenderer = new ShapeClipRenderer(this);
        this.strokeRenderer = new PathStrokeRenderer(this, clipRenderer);
        this.imageRenderer = new ImageRenderer(this);

        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Pixel formats that BaseImage reports as read-only cannot back a drawing surface, so
        // construction stops with a RuntimeException.
        if (BaseImage.isReadOnly(image.getPixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }
        // These two specific pixel format codes are rejected as unsupported even though they pass
        // the read-only test above.
        if (image.getPixelFormat() == 397319
                || image.getPixelFormat() == 1052676) {
            throw new UnsupportedFormatException("");
        }

        // Drawing goes straight into the frame's BufferedImage. No off-screen copy is kept, so
        // every call changes the bitmap's pixels at once.
        graphics2D = (Graphics2D) image.getFrame().getBufferedImage().getGraphics();

        this.image = image;
        this.resolutionX = this.image.getDpiX();
        this.resolutionY = this.image.getDpiY();
        // The device rectangle starts at (0, 0) and matches the image size. For a 640 by 480 image
        // it is (0, 0, 640, 480).
        this.clipBounds = new Rectangle(this.image.getWidth2(), this.image.getHeight2());

        // Both values start at 0. fillPaint relies on getTextAntialiasing and setTextAntialiasing
        // from this state.
        antialiasState = new AntialiasState(this, 0, 0);
        // The setters are called for their side effects on the hints. Rendering mode 3 selects
        // speed rendering with shape antialiasing off, and text mode 0 selects text antialiasing
        // on with fractional metrics off. setCompositeMode and setSmoothingMode only store values.
        this.setInterpolationMode(3);
        this.setCompositeMode(0);
        this.setRenderingMode(3);
        this.setSmoothingMode(4);
        this.setTextRenderingMode(0);

        // Identity world transform. The cached inverse in transform starts as identity too, so the
        // two agree from the start.
        baseMatrix = new ImageTransform();

        graphics2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        // The owner and resolution hints travel with the Graphics2D. fromGraphics2D reads the
        // resolution keys back, falling back to the default resolution when they are absent.
        graphics2D.setRenderingHint(ImageHints.OWNER_KEY, this);
        graphics2D.setRenderingHint(ImageHints.RESOLUTION_X_KEY, this.resolutionX);
        graphics2D.setRenderingHint(ImageHints.RESOLUTION_Y_KEY, this.resolutionY);
    }

    /**
     * Method to operate with graphic object
     *
     * @return graphic object
     */
    @Override
    public Graphics2D getGraphics2D() {
        return graphics2D;
    }

    /**
     * Dispose graphics associated with image
     */
    @Override
    public void dispose() {
        // Only the Graphics2D is disposed. The bitmap stays usable, but any later drawing through
        // this instance goes to a disposed Graphics2D.
        getGraphics2D().dispose();
    }

    /**
     * Fill the clipped area of this image with the specified color.
     *
     * @param color fill color for brush
     */
    @Override
    public void fillPaint(BrushColor color) {
        // The text antialiasing value is saved here and restored in the outer finally, because the
        // snapping branch below changes it.
        int textAntialiasing = getTextAntialiasing();
        try {
            // For this pixel format a translucent color is snapped to multiples of the alpha step.
            if (BaseImage.isFlagBit18(image.getPixelFormat()) && (color.getAlpha() & 0xFF) < 255) {
                // Worked example: alpha 128 gives a scale of about 1.992. A red of 200 becomes
                // round(200 / 1.992) = 100, times 1.992 = 199.2, truncated to 199. Each channel is
                // snapped to a multiple of the scale for that alpha.
                int alpha = color.getAlpha() & 0xFF;
                double scale = 255.0d / alpha;
                color = BrushColor.fromArgb(alpha,
                        (int) (Math.round((color.getRed() & 0xFF) / scale) * scale),
                        (int) (Math.round((color.getGreen() & 0xFF) / scale) * scale), (int) (Math.round((color.getBlue() & 0xFF) / scale) * scale)
                );
                // Text antialiasing is forced to 1 only while a snapped translucent color is
                // painted. The finally block puts back the earlier value.
                setTextAntialiasing(1);
            }
            // The current clip becomes the fill shape. When there is no clip, the default
            // ClipRegion area is filled instead, so an unclipped surface is painted over the
            // region's full extent.
            final Shape clip = getGraphics2D().getClip();
            getGraphics2D().setClip(null);
            final Area area = new Area(clip != null ? clip : new ClipRegion().getArea());
            final Paint paint = getGraphics2D().getPaint();
            // The paint and clip are restored in finally, so a failure inside fill still leaves
            // the Graphics2D state as it was.
            try {
                getGraphics2D().setPaint(color.toPaint());
                getGraphics2D().fill(area);
            }
            finally {
                getGraphics2D().setPaint(paint);
                getGraphics2D().setClip(clip);
            }
        }
        finally {

            setTextAntialiasing(textAntialiasing);
        }
    }

    /**
     * Draw arc with specified pen and rectangle.
     *
     * @param pen    The pen to set.
     * @param rect   The rectangle to set.
     * @param start  The starting angle to set.
     * @param sweep  The sweeping angle to set.
     */
    @Override
    public void drawArc(com.aspose.omr.bitmap.Pen pen, IntRectangle rect, float start, float sweep) {
        // Rectangle overloads unpack x, y, width and height and converge on the float overload,
        // which builds an arc path.
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * Draw arc with specified pen and rectangle.
     *
     * @param pen    The pen to set.
     * @param rect   The rectangle to set.
     * @param start  The starting angle to set.
     * @param sweep  The sweeping angle to set.
     */
    @Override
    public void drawArc(com.aspose.omr.bitmap.Pen pen, RectangleF rect, float start, float sweep) {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * Draw arc with specified pen and rectangle.
     *
     * @param pen    The pen to set.
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width to set.
     * @param height The height to set.
     * @param start  The starting angle to set.
     * @param sweep  The sweeping angle to set.
     */
    @Override
    public void drawArc(com.aspose.omr.bitmap.Pen pen, int x, int y, int width, int height, int start, int sweep) {
        // Integer coordinates and angles are widened to float, so values above 2^24 may lose
        // precision.
        drawArc(pen, (float)x, (float)y, (float)width, (float)height, (float)start, (float)sweep);
    }

    /**
     * Draw arc with specified pen and rectangle.
     *
     * @param pen    The pen to set.
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width to set.
     * @param height The height to set.
     * @param start  The starting angle to set.
     * @param sweep  The sweeping angle to set.
     */
    @Override
    public void drawArc(com.aspose.omr.bitmap.Pen pen, float x, float y, float width, float height, float start, float sweep) {
        // Each call builds a fresh path, so the stroke renderer sees exactly one arc figure and no
        // state carries over between calls.
        GraphicsPath path = new GraphicsPath();
        path.addArc(x, y, width, height, start, sweep);
        drawPath(pen, path);
    }

    /**
     * Draw bezier with specified pen.
     *
     * @param pen  The pen to set.
     * @param p1   The first point with coordinate x and y.
     * @param p2   The second point with coordinate x and y.
     * @param p3   The third point with coordinate x and y.
     * @param p4   The fourth point with coordinate x and y.
     */
    @Override
    public void drawBezier(com.aspose.omr.bitmap.Pen pen, PointF p1, PointF p2, PointF p3, PointF p4) {
        // Both point overloads unpack the four control points into the coordinate overload, so
        // there is a single path-building place for one cubic segment.
        drawBezier(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(), p4.getX(), p4.getY());

    }

    /**
     * Draw bezier with specified pen.
     *
     * @param pen  The pen to set.
     * @param p1   The first point with coordinate x and y.
     * @param p2   The second point with coordinate x and y.
     * @param p3   The third point with coordinate x and y.
     * @param p4   The fourth point with coordinate x and y.
     */
    @Override
    public void drawBezier(com.aspose.omr.bitmap.Pen pen, Point2 p1, Point2 p2, Point2 p3, Point2 p4) {
        drawBezier(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(), p4.getX(), p4.getY());

    }

    /**
     * Draw bezier with specified pen.
     *
     * @param pen The pen to set.
     * @param x1  The value of X-coordinate from first point.
     * @param y1  The value of Y-coordinate from first point.
     * @param x2  The value of X-coordinate from second point.
     * @param y2  The value of Y-coordinate from second point.
     * @param x3  The value of X-coordinate from third point.
     * @param y3  The value of Y-coordinate from third point.
     * @param x4  The value of X-coordinate from fourth point.
     * @param y4  The value of Y-coordinate from fourth point.
     */
    @Override
    public void drawBezier(com.aspose.omr.bitmap.Pen pen, float x1, float y1, float x2, float y2,
                           float x3, float y3, float x4, float y4) {
        GraphicsPath path = new GraphicsPath();
        path.addCubic(x1, y1, x2, y2, x3, y3, x4, y4);
        drawPath(pen, path);

    }

    /**
     * Builds a path of consecutive cubic segments from the point array. How many points are valid
     * is decided by addCubicSegments.
     */
    @Override
    public void drawBeziers(com.aspose.omr.bitmap.Pen pen, Point2[] points) {
        final GraphicsPath path = new GraphicsPath();
        path.addCubicSegments(points);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(com.aspose.omr.bitmap.Pen pen, PointF[] points) {
        final GraphicsPath path = new GraphicsPath();
        path.addCubicSegments(points);
        drawPath(pen, path);
    }

    /**
     * Convenience overloads use a tension of 0.5, the same default that the curve-range and
     * closed-curve-fill overloads use.
     */
    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, PointF[] points) {
        drawCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, Point2[] points) {
        drawCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, Point2[] points, float tension, int offset) {
        final GraphicsPath path = new GraphicsPath(offset);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, PointF[] points, float tension, int offset) {
        final GraphicsPath path = new GraphicsPath(offset);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    /**
     * Curve defaults for both point types route to the tension overload with 0.5.
     */
    @Override
    public void drawCurveDefault(com.aspose.omr.bitmap.Pen pen, Point2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurveDefault(com.aspose.omr.bitmap.Pen pen, PointF[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, PointF[] points, float tension) {
        // Null points are rejected here, before length is read. For five points the curve range is
        // offset 0 and count 4, which is length minus 1.
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        } else {
            drawCurve(pen, points, 0, points.length - 1, tension);
        }
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, Point2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        } else {
            drawCurve(pen, points, 0, points.length - 1, tension);
        }
    }

    /**
     * Supplies the default tension 0.5 to the five-argument PointF overload.
     */
    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, PointF[] points, int offset, int count) {
        drawCurve(pen, points, offset, count, 0.5f);
    }


    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, Point2[] points, int offset, int count, float tension) {
        final GraphicsPath path = new GraphicsPath();
        // The offset, count and tension are handed unchanged to addCurveRange, which decides which
        // points are used.
        path.addCurveRange(points, offset, count, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(com.aspose.omr.bitmap.Pen pen, PointF[] points, int offset, int count, float tension) {
        final GraphicsPath path = new GraphicsPath();
        path.addCurveRange(points, offset, count, tension);
        drawPath(pen, path);
    }

    /**
     * Polyline overloads add the points as an open figure and stroke it through drawPath.
     */
    @Override
    public void drawPolyline(com.aspose.omr.bitmap.Pen pen, PointF[] points) {
        final GraphicsPath path = new GraphicsPath();
        path.addPolyline(points);
        drawPath(pen, path);
    }

    @Override
    public void drawPolyline(com.aspose.omr.bitmap.Pen pen, Point2[] points) {
        final GraphicsPath path = new GraphicsPath();
        path.addPolyline(points);
        drawPath(pen, path);
    }

    @Override
    public void drawLines(com.aspose.omr.bitmap.Pen pen, Point2[] points) {
        final GraphicsPath path = new GraphicsPath();
        if (points == null) throw new ArgumentNullException("points");
        // At least two points are required. Each adjacent pair becomes one line segment, so three
        // points give two segments, and closeFigure is then applied to the path.
        if (points.length < 2) {
            throw new ArgumentException("Invalid parameter used.");
        } else {
            for (int i = 0; i < points.length - 1; i++) {
                path.addLine(points[i], points[i + 1]);
            }
            path.closeFigure();
        }
        drawPath(pen, path);
    }

    @Override
    public void drawLines(com.aspose.omr.bitmap.Pen pen, PointF[] points) {
        final GraphicsPath path = new GraphicsPath();
        if (points == null) throw new ArgumentNullException("points");
        if (points.length < 2) {
            throw new ArgumentException("Invalid parameter used.");
        } else {
            for (int i = 0; i < points.length - 1; i++) {
                path.addLine(points[i], points[i + 1]);
            }
            path.closeFigure();
        }
        drawPath(pen, path);
    }

    /**
     * drawRect overloads use GraphicsPath.addRect, while drawRectangle overloads use addRectangle.
     * Both stroke through drawPath.
     */
    @Override
    public void drawRect(com.aspose.omr.bitmap.Pen pen, IntRectangle rect) {
        drawRect(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRect(com.aspose.omr.bitmap.Pen pen, RectangleF rect) {
        drawRect(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRect(com.aspose.omr.bitmap.Pen pen, float x, float y, float width, float height) {
        final GraphicsPath path = new GraphicsPath();
        path.addRect(x, y, width, height);
        drawPath(pen, path);
    }

    /**
     * Integer rectangle coordinates are widened to float before the path is built.
     */
    @Override
    public void drawRect(com.aspose.omr.bitmap.Pen pen, int x, int y, int width, int height) {
        drawRect(pen, (float)x, (float)y, (float)width, (float)height);
    }

    /**
     * Uses left and top rather than x and y to position the rectangle.
     */
    @Override
    public void drawRectangle(com.aspose.omr.bitmap.Pen pen, RectangleF rect) {
        drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(com.aspose.omr.bitmap.Pen pen, IntRectangle rect) {
        drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(com.aspose.omr.bitmap.Pen pen, int x, int y, int width, int height) {
        drawRectangle(pen, (float)x, (float)y, (float)width, (float)height);
    }

    @Override
    public void drawRectangle(com.aspose.omr.bitmap.Pen pen, float x, float y, float width, float height) {
        final GraphicsPath path = new GraphicsPath();
        path.addRectangle(x, y, width, height);
        drawPath(pen, path);
    }

    /**
     * Each rectangle is stroked as its own path, one drawPath call per element. A null array fails
     * when the loop starts.
     */
    @Override
    public void drawRectangles(com.aspose.omr.bitmap.Pen pen, IntRectangle[] rects) {
        for (IntRectangle rect : rects) {
            drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawRectangles(com.aspose.omr.bitmap.Pen pen, RectangleF[] rects) {
        for (RectangleF rect : rects) {
            drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawIcon(Icon icon, IntRectangle rect) {
        // The icon is checked for null here. The rectangle is passed as a copy, and the actual
        // drawing happens in the image overloads.
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getImage(), rect.copy());
    }

    @Override
    public void drawIcon(Icon icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getImage(), x, y);
    }

    @Override
    public void drawIconAt(Icon icon, IntRectangle rect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImageAt(icon.getImage(), rect.copy());
    }

    /**
     * The raster drawImage overloads below forward their arguments unchanged to the ImageRenderer,
     * which owns placement, scaling and the unit argument.
     */
    @Override
    public void drawImage(BaseImage image, Point2 point) {
        imageRenderer.drawImage(image, point);
    }

    @Override
    public void drawImage(BaseImage image, PointF point) {
        imageRenderer.drawImage(image, point);
    }

    @Override
    public void drawImage(BaseImage image, Point2[] points) {
        imageRenderer.drawImage(image, points);
    }

    @Override
    public void drawImage(BaseImage image, PointF[] points) {
        imageRenderer.drawImage(image, points);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle rect) {
        imageRenderer.drawImage(image, rect);
    }

    @Override
    public void drawImage(BaseImage image, RectangleF rect) {
        imageRenderer.drawImage(image, rect);
    }

    @Override
    public void drawImage(BaseImage image, int x, int y) {
        imageRenderer.drawImage(image, x, y);
    }

    @Override
    public void drawImageAt(BaseImage image, float x, float y) {
        imageRenderer.drawImage(image, x, y);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle rect1, IntRectangle rect2, int i) {
        imageRenderer.drawImage(image, rect1, rect2, i);
    }

    @Override
    public void drawImage(BaseImage image, RectangleF rect1, RectangleF rect2, int i) {
        imageRenderer.drawImage(image, rect1, rect2, i);
    }

    @Override
    public void drawImage(BaseImage image, Point2[] points, IntRectangle rect, int i) {
        imageRenderer.drawImage(image, points, rect, i);
    }

    @Override
    public void drawImage(BaseImage image, PointF[] points, RectangleF rect, int i) {
        imageRenderer.drawImage(image, points, rect, i);
    }

    @Override
    public void drawImage(BaseImage image, int x, int y, int width, int height) {
        imageRenderer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, float width, float height) {
        imageRenderer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImage(BaseImage image, Point2[] points, IntRectangle rect, int i, ImageAttributes effects) {
        imageRenderer.drawImage(image, points, rect, i, effects);
    }

    @Override
    public void drawImage(
            BaseImage image,
            PointF[] points,
            RectangleF rect,
            int i,
            ImageAttributes effects) {

        imageRenderer.drawImage(image, points, rect, i, effects);
    }


    /**
     * Overloads that take EffectSettings, or EffectSettings with a NativePointer, always throw
     * NotSupportedException and draw nothing.
     */
    @Override
    public void drawImage(
            BaseImage image,
            Point2[] points,
            IntRectangle rect,
            int i,
            ImageAttributes effects,
            EffectSettings settings) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            PointF[] points,
            RectangleF rect,
            int i,
            ImageAttributes effects,
            EffectSettings settings) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            Point2[] points,
            IntRectangle rect,
            int i,
            ImageAttributes effects,
            EffectSettings settings,
            int j
    ) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            PointF[] points,
            RectangleF rect,
            int i,
            ImageAttributes effects,
            EffectSettings settings,
            int j
    ) {

        throw new NotSupportedException();
    }


    @Override
    public void drawImage(BaseImage image, int x, int y, IntRectangle rect, int i) {
        imageRenderer.drawImage(image, x, y, rect, i);
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, RectangleF rect, int i) {
        imageRenderer.drawImage(image, x, y, rect, i);
    }

    @Override
    public void drawImageRegion(BaseImage image, IntRectangle rect, int x, int y, int width, int height, int i) {
        imageRenderer.drawImage(image, rect, x, y, width, height, i);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle rect, float x, float y, float width, float height, int i) {
        imageRenderer.drawImage(image, rect, x, y, width, height, i);
    }

    @Override
    public void drawImage(BaseImage image, IntRectangle rect, int x, int y, int width, int height, int i, ImageAttributes effects) {
        imageRenderer.drawImage(image, rect, x, y, width, height, i, effects);
    }

    @Override
    public void drawImage(BaseImage image,
                          IntRectangle rect,
                          float x,
                          float y,
                          float width,
                          float height,
                          int i,
                          ImageAttributes effects) {

        imageRenderer.drawImage(image, rect, x, y, width, height, i, effects);
    }

    @Override
    public void drawImage(BaseImage image,
                          IntRectangle rect,
                          int x,
                          int y,
                          int width,
                          int height,
                          int i,
                          ImageAttributes effects,
                          EffectSettings settings) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            IntRectangle rect,
            float x,
            float y,
            float width,
            float height,
            int i,
            ImageAttributes effects,
            EffectSettings settings
    ) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            IntRectangle rect,
            int x,
            int y,
            int width,
            int height,
            int i,
            ImageAttributes effects,
            EffectSettings settings,
            NativePointer attributes
    ) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImage(
            BaseImage image,
            IntRectangle rect,
            float x,
            float y,
            float width,
            float height,
            int i,
            ImageAttributes effects,
            EffectSettings settings,
            NativePointer attributes
    ) {

        throw new NotSupportedException();
    }

    @Override
    public void drawImageAt(final BaseImage image, final Point2 point) {
        // Point and rectangle forms reduce to the integer x, y overload, which checks for null and
        // then draws at that position.
        drawImageAt(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageAt(final BaseImage image, final IntRectangle rect) {
        drawImageAt(image, rect.getX(), rect.getY());
    }

    @Override
    public void drawImageAt(final BaseImage image, final int x, final int y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawImage(image, x, y);
    }

    @Override
    public void drawImageAt(final BaseImage image, final int x, final int y, final int width, final int height) {
        drawImageAt(image, x, y);
    }

    @Override
    public void drawImageFitted(final BaseImage image, final IntRectangle rect) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // The drawn region is the smaller of the target rectangle and the image in each dimension.
        // A 200 by 100 image into a 150 by 150 rectangle draws 150 by 100 pixels.
        final int width = Math.min(rect.getWidth(), image.getWidth2());
        final int height = Math.min(rect.getHeight(), image.getHeight2());
        // The Graphics2D clip is saved first, because applyClipRect with mode 1 intersects the
        // target rectangle into it.
        final Shape clip = getGraphics2D().getClip();

        applyClipRect(rect, 1);
        // The image is drawn from source origin (0, 0) with width and height as computed above and
        // unit argument 2. The clip saved earlier is then put back.
        drawImageRegion(image, rect, 0, 0, width, height, 2);
        getGraphics2D().setClip(clip);
    }

    /**
     * Draw line with specified pen.
     *
     * @param pen The pen to set.
     * @param p1  The first point used to draw line with coordinate.
     * @param p2  The second point used to draw line with coordinate.
     */
    @Override
    public void drawLine(com.aspose.omr.bitmap.Pen pen, PointF p1, PointF p2) {
        drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());

    }

    /**
     * Draw line with specified pen.
     *
     * @param pen The pen to set.
     * @param p1  The first point used to draw line with coordinate.
     * @param p2  The second point used to draw line with coordinate.
     */
    @Override
    public void drawLine(com.aspose.omr.bitmap.Pen pen, Point2 p1, Point2 p2) {
        drawLine(pen, (float)p1.getX(), (float)p1.getY(), (float)p2.getX(), (float)p2.getY());

    }

    /**
     * Draw line with specified pen.
     *
     * @param pen The pen to set.
     * @param x1  The value of X-coordinate from first point.
     * @param y1  The value of Y-coordinate from first point.
     * @param x2  The value of X-coordinate from second point.
     * @param y2  The value of Y-coordinate from second point.
     */
    @Override
    public void drawLine(com.aspose.omr.bitmap.Pen pen, float x1, float y1, float x2, float y2) {
        // Zero-length lines are skipped entirely. When both endpoints match, nothing is stroked,
        // including any line caps.
        if (x1 != x2 || y1 != y2) {
            final GraphicsPath path = new GraphicsPath();
            path.addLine(x1, y1, x2, y2);
            drawPath(pen, path);
        }
    }

    /**
     * Draw line with specified pen.
     *
     * @param pen The pen to set.
     * @param x1  The value of X-coordinate from first point.
     * @param y1  The value of Y-coordinate from first point.
     * @param x2  The value of X-coordinate from second point.
     * @param y2  The value of Y-coordinate from second point.
     */
    @Override
    public void drawLine(com.aspose.omr.bitmap.Pen pen, int x1, int y1, int x2, int y2) {
        drawLine(pen, (float)x1, (float)y1, (float)x2, (float)y2);
    }

    /**
     * Draw pie with specified pen and bound rectangle from this pie.
     *
     * @param pen    The pen to set.
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width for ellipse.
     * @param height The height for ellipse.
     * @param start  The start angle in degrees.
     * @param sweep  The sweep angle in degrees.
     */
    @Override
    public void drawPie(com.aspose.omr.bitmap.Pen pen, float x, float y, float width, float height, float start, float sweep) {
        // Pie paths are built by addPie from the bounding ellipse and the start and sweep angles,
        // then stroked like any other path.
        GraphicsPath path = new GraphicsPath();
        path.addPie(x, y, width, height, start, sweep);
        drawPath(pen, path);
    }

    /**
     * Draw pie with specified pen and bound rectangle from this pie.
     *
     * @param pen    The pen to set.
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width to set for ellipse.
     * @param height The height to set for ellipse.
     * @param start  The start angle in degrees.
     * @param sweep  The sweep angle in degrees.
     */
    @Override
    public void drawPie(com.aspose.omr.bitmap.Pen pen, int x, int y, int width, int height, int start, int sweep) {
        drawPie(pen, (float)x, (float)y, (float)width, (float)height, (float)start, (float)sweep);
    }

    /**
     * Draw pie with specified pen and bound rectangle from this pie.
     *
     * @param pen   The pen to set.
     * @param rect  The rectangle to set.
     * @param start The start angle in degrees.
     * @param sweep The sweep angle in degrees.
     */
    @Override
    public void drawPie(com.aspose.omr.bitmap.Pen pen, IntRectangle rect, float start, float sweep) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * Draw pie with specified pen and bound rectangle from this pie.
     *
     * @param pen   The pen to set.
     * @param rect  The rectangle to set.
     * @param start The start angle in degrees.
     * @param sweep The sweep angle in degrees.
     */
    @Override
    public void drawPie(com.aspose.omr.bitmap.Pen pen, RectangleF rect, float start, float sweep) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * Draw path with specified pen.
     *
     * @param pen  The pen to set.
     * @param path The path to set.
     */
    @Override
    public void drawPath(com.aspose.omr.bitmap.Pen pen, GraphicsPath path) {
        // Both the pen and the path are required. Every stroke overload in this class funnels into
        // this check before reaching the stroke renderer.
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        } else if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        strokeRenderer.draw(pen, path);
    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush  The brush to set.
     * @param points Array of point value from the shape.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, PointF[] points) {
        // Closed-curve fills default to fill value 0 and tension 0.5 through this chain of
        // overloads.
        this.fillClosedCurve(brush, points, 0);

    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush  The brush to set.
     * @param points Array of point value from the shape.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, Point2[] points) {
        this.fillClosedCurve(brush, points, 0);

    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush  The brush to set.
     * @param points Array of point value from the shape.
     * @param fill   Specific value for fill mode.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, PointF[] points, int fill) {
        this.fillClosedCurve(brush, points, fill, 0.5f);

    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush  The brush to set.
     * @param points Array of point value from the shape.
     * @param fill   Specific value for fill mode.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, Point2[] points, int fill) {
        this.fillClosedCurve(brush, points, fill, 0.5f);

    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush   The brush to set.
     * @param points  Array of point value from the shape.
     * @param fill    Specific value for fill mode.
     * @param tension The value of the tension.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, PointF[] points, int fill, float tension) {
        // The fill value is passed to the path constructor, so it governs how the closed curve's
        // interior is decided when filled.
        final GraphicsPath path = new GraphicsPath(fill);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    /**
     * Fill area for closed curve with specified points.
     *
     * @param brush   The brush to set.
     * @param points  Array of point value from the shape.
     * @param fill    Specific value for fill mode.
     * @param tension The value of the tension.
     */
    @Override
    public void fillClosedCurve(com.aspose.omr.bitmap.Brush brush, Point2[] points, int fill, float tension) {
        final GraphicsPath path = new GraphicsPath(fill);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    /**
     * Fill rectangular area for the shape.
     *
     * @param brush The brush to set.
     * @param rect  The rectangle to set the value.
     */
    @Override
    public void fillRect(com.aspose.omr.bitmap.Brush brush, IntRectangle rect) {
        // Rectangle fills unpack into the coordinate overloads, which add a single rectangle
        // figure and fill it.
        fillRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fill rectangular area for the shape.
     *
     * @param brush The brush to set.
     * @param rect  The rectangle to set the value.
     */
    @Override
    public void fillRect(com.aspose.omr.bitmap.Brush brush, RectangleF rect) {
        fillRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fill rectangular area for the shape.
     *
     * @param brush  The brush to set.
     * @param x      The x-coordinate for first point.
     * @param y      The y-coordinate for first point.
     * @param width  The width for the rectangle.
     * @param height The height for rectangle.
     */
    @Override
    public void fillRect(com.aspose.omr.bitmap.Brush brush, float x, float y, float width, float height) {
        final GraphicsPath path = new GraphicsPath();
        path.addRect(x, y, width, height);
        fillPath(brush, path);
    }

    /**
     * Fill rectangular area for the shape.
     *
     * @param brush  The brush to set.
     * @param x      The x-coordinate for first point.
     * @param y      The y-coordinate for first point.
     * @param width  The width for the rectangle.
     * @param height The height for rectangle.
     */
    @Override
    public void fillRect(com.aspose.omr.bitmap.Brush brush, int x, int y, int width, int height) {
        // The integer overload adds the rectangle to the path directly, without widening to float
        // first as fillRectangle does.
        final GraphicsPath path = new GraphicsPath();
        path.addRect(x, y, width, height);
        fillPath(brush, path);
    }

    /**
     * Fill pie shape for related control.
     *
     * @param brush The brush to set
     * @param rect  The rectangle to set.
     * @param start The start angle in degrees.
     * @param sweep The sweep angle in degrees.
     */
    @Override
    public void fillPie(com.aspose.omr.bitmap.Brush brush, IntRectangle rect, float start, float sweep) {
        fillPie(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * Fill pie shape for related control.
     *
     * @param brush  The brush to set
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width to set for ellipse.
     * @param height The height to set for ellipse.
     * @param start  The start angle in degrees.
     * @param sweep  The sweep angle in degrees.
     */
    @Override
    public void fillPie(com.aspose.omr.bitmap.Brush brush, float x, float y, float width, float height, float start, float sweep) {
        final GraphicsPath path = new GraphicsPath();
        path.addPie(x, y, width, height, start, sweep);
        fillPath(brush, path);
    }

    /**
     * Fill pie shape for related control.
     *
     * @param brush  The brush to set
     * @param x      The X-coordinate.
     * @param y      The Y-coordinate.
     * @param width  The width to set for ellipse.
     * @param height The height to set for ellipse.
     * @param start  The start angle in degrees.
     * @param sweep  The sweep angle in degrees.
     */
    @Override
    public void fillPie(com.aspose.omr.bitmap.Brush brush, int x, int y, int width, int height, int start, int sweep) {
        fillPie(brush, (float)x, (float)y, (float)width, (float)height, (float)start, (float)sweep);
    }

    /**
     * Fill area with the entered path.
     *
     * @param brush The brush to set.
     * @param path  GraphicsPath with entered points.
     */
    @Override
    public void fillPath(com.aspose.omr.bitmap.Brush brush, GraphicsPath path) {
        // Both arguments are required. Every fill overload in this class funnels into this check
        // before reaching the clip renderer.
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        clipRenderer.draw(brush, path);
    }

    /**
     * Fill area for Polygon with the array of points.
     *
     * @param brush  The brush to set.
     * @param points Array of points
     */
    @Override
    public void fillPolygon(com.aspose.omr.bitmap.Brush brush, PointF[] points) {
        fillPolygon(brush, points, 0);

    }

    /**
     * Fill area for Polygon with the array of points.
     *
     * @param brush  The brush to set.
     * @param points Array of points
     */
    @Override
    public void fillPolygon(com.aspose.omr.bitmap.Brush brush, Point2[] points) {
        fillPolygon(brush, points, 0);
    }

    /**
     * Fill area for Polygon with the array of points.
     *
     * @param brush  The brush to set.
     * @param points Array of points
     * @param fill   Specific value for fill mode.
     */
    @Override
    public void fillPolygon(com.aspose.omr.bitmap.Brush brush, Point2[] points, int fill) {
        // The polyline is closed explicitly before filling. The fill value goes to the path
        // constructor, and the PointF and Point2 forms without it use 0.
        final GraphicsPath path = new GraphicsPath(fill);
        path.addPolyline(points);
        path.closeFigure();
        fillPath(brush, path);

    }

    /**
     * Fill area for Polygon with the array of points.
     *
     * @param brush  The brush to set.
     * @param points Array of points
     * @param fill   Specific value for fill mode.
     */
    @Override
    public void fillPolygon(com.aspose.omr.bitmap.Brush brush, PointF[] points, int fill) {
        final GraphicsPath path = new GraphicsPath(fill);
        path.addPolyline(points);
        path.closeFigure();
        fillPath(brush, path);

    }

    /**
     * Fill rectangular area with specified points and size.
     *
     * @param brush The brush to set.
     * @param rect  The rectangle to set.
     */
    @Override
    public void fillRectangle(com.aspose.omr.bitmap.Brush brush, RectangleF rect) {
        // fillRectangle uses addRectangle, while fillRect uses addRect. Both end in fillPath.
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fill rectangular area with specified points and size.
     *
     * @param brush The brush to set.
     * @param rect  The rectangle to set.
     */
    @Override
    public void fillRectangle(com.aspose.omr.bitmap.Brush brush, IntRectangle rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fill rectangular area with specified points and size.
     *
     * @param brush  The brush to set.
     * @param x      The x-coordinate for first point.
     * @param y      The y-coordinate for the first point.
     * @param width  For set the width of the shape.
     * @param height For set the height of the shape.
     */
    @Override
    public void fillRectangle(com.aspose.omr.bitmap.Brush brush, int x, int y, int width, int height) {
        fillRectangle(brush, (float)x, (float)y, (float)width, (float)height);
    }

    /**
     * Fill rectangular area with specified points and size.
     *
     * @param brush  The brush to set.
     * @param x      The x-coordinate for first point.
     * @param y      The y-coordinate for the first point.
     * @param width  For set the width of the shape.
     * @param height For set the height of the shape.
     */
    @Override
    public void fillRectangle(com.aspose.omr.bitmap.Brush brush, float x, float y, float width, float height) {
        final GraphicsPath path = new GraphicsPath();
        path.addRectangle(x, y, width, height);
        fillPath(brush, path);
    }

    /**
     * Fill rectangular areas with the array of shape.
     *
     * @param brush The brush to set.
     * @param rects Array of Rectangle
     */
    @Override
    public void fillRects(com.aspose.omr.bitmap.Brush brush, IntRectangle[] rects) {
        // Null and empty arrays are both rejected. Each rectangle is filled as a separate path, so
        // overlapping rectangles are painted once per rectangle.
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (final IntRectangle rect : rects) {
            final GraphicsPath path = new GraphicsPath();
            path.addRectangle(rect);
            fillPath(brush, path);
        }
    }

    /**
     * Fill rectangular areas with the array of shape.
     *
     * @param brush The brush to set.
     * @param rects Array of Rectangle
     */
    @Override
    public void fillRects(com.aspose.omr.bitmap.Brush brush, RectangleF[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (final RectangleF rect : rects) {
            final GraphicsPath path = new GraphicsPath();
            path.addRectangle(rect);
            fillPath(brush, path);
        }
    }

    /**
     * Fill area specified by region.
     *
     * @param brush  The brush to set.
     * @param region The region to set.
     */
    @Override
    public void fillRegion(com.aspose.omr.bitmap.Brush brush, ClipRegion region) {
        // The region is converted to a path through GraphicsPath.fromShape and then filled with
        // the brush.
        fillPath(brush, GraphicsPath.fromShape(region));
    }

    /**
     * A layout rectangle gives finite width and height, so drawText may clip to it. The point
     * forms pass positive infinity for both, which turns off clipping and layout limits.
     */
    @Override
    public void drawString(String s, FontSource font, Brush brush, RectangleF rect) {
        drawStringInternal(s, font, brush, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight(), null);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush, PointF point) {
        drawStringInternal(s, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush, PointF point, TextDrawingContext context) {
        drawStringInternal(s, font, brush, point.getX(), point.getY(),
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, context);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush, RectangleF rect, TextDrawingContext context) {
        drawStringInternal(s, font, brush, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight(), context);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush, float x, float y) {
        drawStringInternal(s, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, FontSource font, Brush brush, float x, float y, TextDrawingContext context) {
        drawStringInternal(s, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, context);
    }

    /**
     * Draws the input text.
     * <p>
     * This method performs the following logic:
     * <ol>
     * <li>Try finding font that mostly meets the requirements of input string</li>
     * <li>Preprocessing input string to remove extra symbols before drawing</li>
     * <li>Pick up the correct font depend on the input string</li>
     * <li>Compute the anti-alias hint of the final font</li>
     * <li>Set a tab stop for the final font when the text contains tabs</li>
     * <li>Drawing input string</li>
     * </ol>
     */
    private void drawStringInternal(final String string, final FontSource originalFont, final Brush brush,
                                    final float x, final float y, final float width, final float height, TextDrawingContext context) {
        // The brush and font are required. The string is not checked here and flows straight into
        // translation.
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }

        if (originalFont == null) {
            throw new ArgumentNullException("font");
        }

        // font may be replaced by digit substitution and font fallback, while originalFont is kept
        // and passed separately to drawText and the layout.
        FontSource font = originalFont;
        String textToDraw = string;
        // Digit substitution runs only when a drawing context is given. The holder lets it hand
        // back a different font.
        if (context != null) {
            Holder<FontSource> fontHolder = new Holder<>(font);
            textToDraw = applyDigitSubstitution(textToDraw, context, fontHolder);
            font = fontHolder.value;
        }

        /*
         * Replace the text with the correct text from the translation table in case of symbol encoding
         * and replace missing glyphs.
         */
        textToDraw = FontFactory.translateText(font.getFamily(), textToDraw);
        textToDraw = FontFactory.translateText(font, textToDraw);

        // In case if the chosen source font cannot display the whole text then we search
        // for the best mostly fitting font.
        final FontSource tmpFont = FontFactory.fontForText(font, textToDraw);
        // The name before substitution is kept. Only when substituteFont swapped the family is the
        // font adjusted again for this text.
        final String fontNameWas = tmpFont.getName();
        font = substituteFont(tmpFont);
        if (!fontNameWas.equalsIgnoreCase(font.getName())) {
            font = FontFactory.adjustFont(font, textToDraw, 1);
        }

        // Null characters and repeated combining marks are removed after font selection, so font
        // choice sees the unfiltered text.
        textToDraw = stripNulls(textToDraw);
        textToDraw = removeCombiningMarks(textToDraw);

        // The final font is chosen from the context and text rendering mode. setAntialiasHint may
        // turn text antialiasing off and reports whether it did.
        final FontSource finalFont = FontUtils.resolveFont(font, context, getTextRenderingMode());
        final boolean prevHint = setAntialiasHint(finalFont, context, getTextRenderingMode());

        // Tab expansion needs a tab stop. When no context was given, a deep clone of the default
        // context gets a single stop at offset 0, spaced by the computed tab width for the final
        // font.
        if (textToDraw.contains("\t") && context == null) {
            context = (TextDrawingContext) TextDrawingContext.getDefault().deepClone();
            context.setTabStop(0.0f, FontUtils.computeTabStop(this, finalFont));
        }
        drawText(textToDraw, finalFont, originalFont, brush, x, y, width, height, context);
        // When the hint was changed, setTextRenderingMode is called with the current mode, which
        // writes that mode's text antialiasing hints back into the Graphics2D.
        if (prevHint) {
            setTextRenderingMode(getTextRenderingMode());
        }
    }

    /**
     * Lays out and draws already-prepared text. It adjusts the origin for page unit and alignment,
     * sets a page transform that corrects for unequal X and Y resolution, optionally clips to the
     * layout rectangle, then draws each TextLine. The paint and transform are restored in finally.
     */
    private void drawText(final String string, final FontSource fontAlt, final FontSource fontOrig, final Brush brush,
                          final float x, final float y, final float width, final float height,
                          final TextDrawingContext context) {
        // A width of zero means unlimited line width, so wrapping is disabled.
        final float lineWidth = width == 0.0f ? Float.POSITIVE_INFINITY : width;
        final float layoutHeight = height;

        float newX = x;
        float newY = y;

        float newWidth = lineWidth;
        float newHeight = height;

        // For page units other than 1 and 2, the origin is rescaled by resolution over the default
        // resolution. At 300 DPI against a default of 96, x = 10 becomes 31.25.
        if (getPageUnit() != 1 && getPageUnit() != 2) {
            newX = x * getResolutionX() / ImageUnits.getDefaultResolutionX();
            newY = y * getResolutionY() / ImageUnits.getDefaultResolutionY();
        }

        if (context != null && context.getAlignment() != 0) {
            // The text is measured with a huge limit on the axis that alignment does not
            // constrain, so only the other axis limits the size used for alignment.
            SizeF textSize = measureInternal(
                    string,
                    fontAlt,
                    context,
                    context.isVertical() ? 2147483648.0f : lineWidth,
                    context.isVertical() ? layoutHeight : 2147483648.0f,
                    null
            );

            float layoutWidth = lineWidth;
            float layoutHeight2 = layoutHeight;

            // With unlimited width there is no box to align in, so both layout extents drop to
            // zero and the shift below becomes negative, moving the text back by its own size.
            if (SingleUtils.isPositiveInfinity(lineWidth)) {
                layoutWidth = 0;
                layoutHeight2 = 0;
            }

            // Worked example, horizontal text with alignment 1: a height of 100 and a text height
            // of 20 give deltaX = 80, halved to 40. newY grows by 40 and newHeight shrinks to 60.
            // With unlimited width the shift is -20, halved to -10.
            float deltaX = context.isVertical() ? layoutWidth - textSize.getWidth() : layoutHeight2 - textSize.getHeight();

            if (context.getAlignment() == 1) {
                deltaX /= 2;
            }

            if (context.isVertical()) {

                // For vertical text the shift moves x. It is skipped only when the direction is
                // reversed and the alignment is 2.
                if (!context.isDirectionReversed() || context.getAlignment() != 2) {
                    newX += deltaX;
                }

                if (!SingleUtils.isPositiveInfinity(lineWidth)) {
                    newWidth -= deltaX;
                }
            } else {
                // For horizontal text the shift always moves y. The remaining height shrinks only
                // when a finite height was given.
                newY += deltaX;
                if (!SingleUtils.isPositiveInfinity(layoutHeight)) {
                    newHeight -= deltaX;
                }
            }
        }

        // The paint and transform are captured before any change, so the outer finally can restore
        // them even if layout or drawing fails.
        final Paint oldPaint = getGraphics2D().getPaint();
        final AffineTransform old = getGraphics2D().getTransform();

        try {
            getGraphics2D().setPaint(brush);

            //  apply page transform for text
            AffineTransform adjusted = createPageTransform();
            // Stretches x by resolutionX over resolutionY around the origin newX, so newX stays
            // fixed while glyph widths compensate for non-square pixels. At 300 by 150 DPI, glyphs
            // are drawn twice as wide.
            adjusted.translate(newX, 0);
            adjusted.scale(this.resolutionX / this.resolutionY, 1);
            adjusted.translate(-newX, 0);
            getGraphics2D().setTransform(adjusted);
            // Clipping is skipped for unlimited width, for a no-clip context, or when either
            // extent is zero. Otherwise the layout rectangle is intersected into the clip in the
            // adjusted text space.
            boolean clipDisabled = SingleUtils.isPositiveInfinity(newWidth) || context != null && context.isNoClip();
            Shape oldClip = null;
            if (!clipDisabled && newWidth != 0.0f && newHeight != 0.0f) {
                oldClip = getGraphics2D().getClip();
                getGraphics2D().clip(new Rectangle2D.Float(x, y, lineWidth, layoutHeight));
            }
            try {
                // Fonts are resolved against this surface. The original font is resolved only when
                // present, and null passes through unchanged.
                final FontSource actualFont = FontUtils.resolveSource(this, fontAlt);
                final FontSource actualFontOrig =
                        fontOrig == null ? fontOrig : FontUtils.resolveSource(this, fontOrig);

                TextLayout tl = new TextLayout(this, string, actualFont, actualFontOrig,
                        getGraphics2D().getFontRenderContext(), context, newWidth, newHeight, false);
                // The layout's rotation is applied once, before the lines are drawn. Each line
                // then starts from that rotated transform and is reset to it afterwards.
                getGraphics2D().transform(tl.getRotation());
                for (TextLine line = tl.nextLine(); line != null; line = tl.nextLine()) {
                    // The per-line transform is saved so that the italic shear applied below
                    // affects only this line.
                    final AffineTransform temp = getGraphics2D().getTransform();
                    final ImageTransform temp1 = new ImageTransform();
                    temp1.set(ImageTransform.fromAffine(temp));

                    float italicOffset = 0;
                    // Fonts without a real italic face are sheared to emulate it.
                    if (actualFont.isItalic() && FontSource.toNativeFont(actualFont).getItalicAngle() == 0
                            && !FontFactory.isSymbolFace(actualFont.getFaceName())) {
                        temp1.toAffine().concatenate(AffineTransform.getShearInstance(-0.17, 0.0));
                        getGraphics2D().setTransform(temp1.toAffine());

                        GraphicsPath path = new GraphicsPath();
                        // The full string is measured at the origin and its bounding rectangle is
                        // sheared the same way as the glyphs, so the offset can be derived from
                        // the sheared corners.
                        SizeF layout = measureString(string, actualFont, new PointF(newX, newY), context).copy();
                        path.addRectangle(newX, newY, layout.getWidth(), layout.getHeight());
                        path.transform(ImageTransform.fromAffine(AffineTransform.getShearInstance(-0.17, 0.0)));
                        FontMetrics fm = getGraphics2D().getFontMetrics(FontSource.toNativeFont(actualFont));
                        // The offset moves the line back by the shear at the ascent line: newX
                        // minus the first point's x, plus the path's horizontal span scaled by
                        // ascent over height. Without it the sheared text would drift to the side.
                        if (path.getPointCount() > 0) {
                            italicOffset = newX - (path.getPoints()[0].getX() + (path.getLastPoint().getX() - path
                                    .getPoints()[0].getX()) * fm.getAscent() / fm.getHeight());
                        }
                    }

                    // The line is drawn at the shifted origin, and the per-line transform saved
                    // above is restored right after.
                    line.draw(this, newX + italicOffset, newY);
                    getGraphics2D().setTransform(temp);
                }

            } finally {
                // The clip is restored only when one was added. The page transform is set first so
                // the saved clip is put back in the same space it was read in.
                if (!clipDisabled && newWidth != 0.0f && newHeight != 0.0f) {
                    getGraphics2D().setTransform(createPageTransform());
                    getGraphics2D().setClip(oldClip);
                }
            }
        } finally {
            getGraphics2D().setTransform(old);
            getGraphics2D().setPaint(oldPaint);

        }
    }

    /**
     * Collects, in order, each match of the numeric pattern together with its start index, writing
     * into the two holder lists supplied by the caller. A leading sign and one decimal or group
     * separator can be part of a match.
     */
    private void findNumbers(String s,
                             Holder<List<String>> matches,
                             Holder<List<Integer>> positions) {

        Matcher matcher = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", 235).matcher(s);
        matcher.reset();

        while (matcher.find()) {
            matches.value.add(matcher.group(1));
            positions.value.add(matcher.start(1));
        }
    }

    /**
     * Replaces Western digits with the native digits of the context's language. It runs only when
     * the language id is positive and the substitution value is 2 or 3; otherwise the string comes
     * back unchanged and the font holder is left untouched.
     */
    private String applyDigitSubstitution(final String string, final TextDrawingContext context, Holder<FontSource> outFont) {
        int language = context.getLanguageId();
        if (language <= 0
                || context.getDigitSubstitution() != 3 && context.getDigitSubstitution() != 2) {
            return string;
        }

        CallingConventionFlags culture = new CallingConventionFlags(language);

        String result = string;
        // For cultures whose tag ends in IN, the culture is replaced by one of two fixed tags
        // ending in IN, chosen by the substitution value: 2 selects one, and any other value
        // selects the other.
        if (culture.getLanguageTag().endsWith("IN")) {
            if (context.getDigitSubstitution() == 2)
                culture = new CallingConventionFlags("en-IN");
            else
                culture = new CallingConventionFlags("mr-IN");
        }
        Holder<List<String>> matches = new Holder<>(new ArrayList<>());
        Holder<List<Integer>> positions = new Holder<>(new ArrayList<>());
        findNumbers(result, matches, positions);

        List fragments = new ArrayList();

        if (culture.getLanguageTag().startsWith("ar"))
        {
            // Numbers separated only by whitespace are grouped and written in reverse order.
            int start = 0, end = 0;
            // Adjacent numbers stay in one fragment when the text between them splits into no
            // non-empty token, meaning whitespace only. For "12 34 x 5" the fragments are [0,1]
            // and [2,2].
            for (int i = 0; i < positions.value.size() - 1; ++i) {
                String s = result.substring(positions.value.get(i) + matches.value.get(i).length(), positions.value.get(i + 1));
                String[] toks = s.split("[\\s]+");
                if (toks.length == 1 && toks[0].length() > 0 || toks.length > 1) {
                    fragments.add(new int[]{start, end});
                    start = i + 1;
                }
                end = i + 1;
            }
            // The last open fragment is always closed after the loop, so every number belongs to
            // exactly one fragment.
            fragments.add(new int[]{start, end});

            culture.getNumberFormat().setDigits(language);
            for (int[] frag : (List<int[]>) fragments) {
                String rightAligned = "";
                // Within a fragment the numbers are emitted last to first, with their digits
                // replaced and the original gaps kept. For "12 34" the output is native(34), a
                // space, then native(12).
                for (int i = 0; i <= frag[1] - frag[0]; ++i) {
                    String num = matches.value.get(frag[1] - i);
                    for (int digit = 0; digit < 10; ++digit) {
                        num = num.replaceAll(new Integer(digit).toString(), culture.getNumberFormat().getNativeDigits()[digit]);
                    }

                    // In a fragment of more than one number, a leading plus or minus is moved to
                    // the end of its number, so "-5" becomes "5-".
                    if (frag[1] > frag[0] && (num.startsWith("+") || num.startsWith("-")))
                        num = num.substring(1) + num.charAt(0);

                    rightAligned += num;

                    if (i < frag[1] - frag[0]) {
                        String strBetween = result.substring(positions.value.get(frag[1] - i - 1) +
                                matches.value.get(frag[1] - i - 1).length(), positions.value.get(frag[1] - i));
                        rightAligned += strBetween;
                    }
                }
                // The whole fragment span, from its first number's start to its last number's end,
                // is replaced by the reordered text.
                result = result.substring(0, positions.value.get(frag[0])) + rightAligned +
                        result.substring(positions.value.get(frag[1]) + matches.value.get(frag[1]).length());

            }
        } else {
            // Outside the right-to-left branch each number is rewritten in place, keeping the
            // order of the string.
            for (int i = 0; i < matches.value.size(); ++i) {

                String num = matches.value.get(i);
                for (int digit = 0; digit < 10; ++digit) {
                    num = num.replaceAll(new Integer(digit).toString(), culture.getNumberFormat().getNativeDigits()[digit]);
                }

                result = result.substring(0, positions.value.get(i)) + num +
                        result.substring(positions.value.get(i) + matches.value.get(i).length());
            }
        }
        return result;
    }

    /**
     * Collapses any run of one of four doubled combining marks, code points U+0483 to U+0486, to a
     * single mark. It repeats each replacement until the length stops changing, so three in a row
     * become two and then one.
     */
    private String removeCombiningMarks(final String string) {
        String result = string, prev = null;

        for (final String mark : new String[]{
                "\u0483\u0483",
                "\u0484\u0484",
                "\u0485\u0485",
                "\u0486\u0486"}) {

            do {
                prev = result;
                result = result.replaceAll(mark, mark.substring(1));
            }
            while (result.length() != prev.length());
        }
        return result;
    }

    /**
     * Turns text antialiasing off only when the font name matches a fixed family ignoring case,
     * font fallback is allowed, the mode is 2 and the style is not 0. It returns true so the
     * caller reapplies the mode's hints afterwards.
     */
    private boolean setAntialiasHint(final FontSource font, final TextDrawingContext context, int mode) {
        if (font.getName().equalsIgnoreCase("Arial")
                && (context == null || !context.isNoFontFallback())
                && mode == 2
                && font.getStyle() != 0) {

            // The whole hint set is read, edited and written back, so other hints stay as they
            // are.
            RenderingHints hints = getGraphics2D().getRenderingHints();
            hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            getGraphics2D().setRenderingHints(hints);
            return true;
        }
        return false;
    }

    /**
     * The new scope links to the old head and becomes the head, forming a singly linked LIFO
     * stack.
     */
    private void pushState(ClipScope state) {
        state.setNext(stateHead);
        stateHead = state;
    }

    /**
     * Removes and returns the head. Callers check containsState first, so the stack is not empty
     * when this runs.
     */
    private ClipScope popState() {
        final ClipScope state = stateHead;
        stateHead = stateHead.getNext();
        return state;
    }

    /**
     * Walks from the head through the next links and reports whether the given scope is still on
     * the stack.
     */
    private boolean containsState(ClipScope state) {
        ClipScope test = stateHead;
        do {
            if (test == state) {
                return true;
            }
            test = test.getNext();
        }
        while (test != null);
        return false;
    }

    /**
     * A container is released through the scope it wraps, which unwinds every newer state on the
     * stack as well.
     */
    @Override
    public void restoreContainer(GraphicsContainer container) {
        if (container == null) {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        releaseState(container.getScope());
    }

    @Override
    public GraphicsContainer beginContainer() {
        // A plain container pushes a new scope with the identity transform.
        return new GraphicsContainer(createScope(ImageTransform.IDENTITY, true));
    }

    @Override
    public GraphicsContainer beginContainer(IntRectangle dstRect, IntRectangle srcRect, int i) {
        // The transform maps srcRect onto the parallelogram given by dstRect's top-left, top-right
        // and bottom-left corners.
        ImageTransform m = new ImageTransform(srcRect.copy(), new Point2[]{
                new Point2(dstRect.getX(), dstRect.getY()),
                new Point2(dstRect.getX() + dstRect.getWidth(), dstRect.getY()),
                new Point2(dstRect.getX(), dstRect.getY() + dstRect.getHeight())});

        // The container's scale combines conversion of the given unit to unit 2 with conversion of
        // the current page unit. It is applied uniformly to both axes.
        float scale = (float)ImageUnits.computeScale(
            2,
            i,
            ImageUnits.computeScale(getPageUnit(), 2, 1.0)
        );

        m.scale(scale, scale);
        return new GraphicsContainer(createScope(m, true));
    }

    @Override
    public GraphicsContainer beginContainer(RectangleF dstRect, RectangleF srcRect, int i) {
        ImageTransform m = new ImageTransform(srcRect.copy(), new PointF[]{
                new PointF(dstRect.getX(), dstRect.getY()),
                new PointF(dstRect.getX() + dstRect.getWidth(), dstRect.getY()),
                new PointF(dstRect.getX(), dstRect.getY() + dstRect.getHeight())});

        float scale = (float)ImageUnits.computeScale(
            2,
            i,
            ImageUnits.computeScale(getPageUnit(), 2, 1.0)
        );

        m.scale(scale, scale);
        return new GraphicsContainer(createScope(m, true));
    }

    /**
     * Every saved state and container goes through this method, so all of them share one stack and
     * one release order.
     */
    private ClipScope createScope(ImageTransform m, boolean isNew) {
        final ClipScope state = new ClipScope(this, m, isNew);
        pushState(state);
        return state;
    }

    /**
     * Pushes an identity scope with the new flag false. Pass the returned scope to releaseState to
     * roll back.
     */
    @Override
    public ClipScope saveState() {
        return createScope(ImageTransform.IDENTITY, false);
    }

    @Override
    public void releaseState(ClipScope state) {
        // Releasing a scope that is no longer on the stack, for example one already released, does
        // nothing.
        if (!containsState(state)) {
            return;
        }

        // "unroll" state
        ClipScope sta = popState();
        // Every newer scope above the requested one is popped without being restored. Only the
        // requested scope restores its saved state.
        while (sta != state) {
            sta = popState();
        }
        state.restore(this);
    }

    @Override
    public void restoreFromBytes(byte[] bytes) {
        throw new NotSupportedException();
    }

    @Override
    public void excludeClipRect(IntRectangle rect) {
        // Mode 4 subtracts the rectangle from the current clip, as combineClip shows.
        applyClipRect(rect, 4);
    }

    @Override
    public void excludeClipRegion(ClipRegion region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        // An infinite region goes through combineInfiniteRegion, where mode 4 still combines the
        // region's area; other regions are subtracted directly.
        applyClipRegionMode(region, 4);
    }

    @Override
    public void flush() {
        flush(0);
    }

    /**
     * Flushes the frame's BufferedImage, which lets Java2D release reconstructable cached
     * resources.
     */
    @Override
    public void flush(int intention) {
        if (image != null) {
            image.getFrame().getBufferedImage().flush();
        }
    }

    @Override
    public BrushColor getNearestColor(BrushColor color) {
        throw new NotSupportedException();
    }

    /**
     * Mode 1 means intersect in combineClip. The area is given in world coordinates.
     */
    private void intersectClip(Area area) {
        combineClip(area, 1);
    }

    @Override
    public void intersectClip(ClipRegion region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Intersecting with an infinite region would not change the clip, so it is skipped.
        if (!region.isInfiniteFor(this)) {
            intersectClip(region.getArea());
        }
    }

    @Override
    public void intersectClip(RectangleF rect) {
        intersectClip(new Area(RectangleF.toRectangle2D(rect)));
    }

    @Override
    public void intersectClip(IntRectangle rect) {
        intersectClip(new Area(IntRectangle.toRectangle(rect)));
    }

    @Override
    public boolean isVisible(Point2 point) {
        return isVisible(point.getX(), point.getY());
    }

    /**
     * The rectangle is tested as given against the Graphics2D clip, without the current matrix,
     * and must lie wholly inside it. No clip means everything is visible.
     */
    @Override
    public boolean isVisible(RectangleF rect) {
        final Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(RectangleF.toRectangle2D(rect));
    }

    @Override
    public boolean isVisible(PointF point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(IntRectangle rect) {
        return isVisible(RectangleF.fromRectangle(rect));
    }

    /**
     * The point is tested as given against the Graphics2D clip. A null clip counts as visible.
     */
    @Override
    public boolean isVisible(float x, float y) {
        final Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(x, y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        return isVisible((float) x, (float) y);
    }

    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        return isVisible(new RectangleF(x, y, width, height));
    }

    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        return isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public ClipRegion[] measureCharacterRanges(String s, FontSource font, RectangleF layoutRect, TextDrawingContext context) {
        // Null or empty text returns an empty array. Otherwise both the font and a context are
        // required.
        if (s != null && s.length() != 0) {
            if (font == null) {
                throw new ArgumentNullException("Value of 'font' cannot be null");
            }
            if (context == null) {
                throw new ArgumentException("Value of 'stringFormat' is invalid");
            }
            ClipRegion defaultRegion = new ClipRegion();
            // A width of zero or less with a negative height returns the default region for every
            // range. A non-positive width or height is otherwise replaced by the default region's
            // bounds, changing the caller's rectangle in place.
            if (layoutRect.getWidth() <= 0.0) {
                if (layoutRect.getHeight() < 0.0) {
                    ClipRegion[] regions = new ClipRegion[context.getCharacterRanges().length];
                    for (int i = 0; i < context.getCharacterRanges().length; i++) {
                        regions[i] = defaultRegion;
                    }
                    return regions;
                }
                layoutRect.setWidth(defaultRegion.getBounds().width);
            }
            if (layoutRect.getHeight() <= 0.0) {
                layoutRect.setHeight(defaultRegion.getBounds().height);
            }
            CharRange[] ranges = context.getCharacterRanges();
            if (ranges != null && ranges.length != 0) {
                for (CharRange range : context.getCharacterRanges()) {
                    // Each range must lie inside the string. A range from 3 with length 4 needs at
                    // least 7 characters.
                    if (range.getFirst() + range.getLength() > s.length() || range.getFirst() < 0) {
                        throw new ArgumentException("Value of 'stringFormat' is invalid");
                    }
                }
                GraphicsPath[] paths = new GraphicsPath[ranges.length];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = new GraphicsPath();
                }
                // The text goes through the same translation, fallback, stripping and font
                // resolution as measureInternal, so the regions match what drawing would lay out.
                FontSource originalFont = font;
                String translated = FontFactory.translateText(font, FontFactory.translateText(font.getFamily(), s));
                FontSource textFont = FontFactory.fontForText(font, translated);
                String fontNameWas = textFont.getName();
                FontSource substituted = substituteFont(textFont);
                if (!fontNameWas.equalsIgnoreCase(substituted.getName())) {
                    substituted = FontFactory.adjustFont(substituted, translated, 1);
                }
                String text = removeCombiningMarks(stripNulls(translated));
                FontSource actualFont = FontUtils.resolveSource(this, substituted);
                FontSource actualFontOrig = FontUtils.resolveSource(this, originalFont);
                FontSource finalFont = FontUtils.resolveFont(actualFont, context, getTextRenderingMode());
                // The final flag is true here, as in measureInternal, while drawText passes false.
                TextLayout layout = new TextLayout(this, text, finalFont, actualFontOrig,
                        getGraphics2D().getFontRenderContext(), context, layoutRect.getWidth(), layoutRect.getHeight(), true);
                for (TextLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                    for (int i = 0; i < ranges.length; i++) {
                        int start = ranges[i].getFirst();
                        int length = ranges[i].getLength();
                        // When hotkey prefixes are on and the range contains an ampersand, its
                        // length shrinks by one, as the prefix character takes no room.
                        if (text.substring(start, start + length).contains("&") && context.getHotkeyPrefix() != 0) {
                            length--;
                        }
                        int end = start + length;
                        int lineStart = line.getStart();
                        if (start < line.getEnd() && end > lineStart) {
                            float offset;
                            if (start > lineStart) {
                                offset = line.measureRange(lineStart, start);
                            } else {
                                offset = 0.0F;
                                start = lineStart;
                            }
                            // When the range runs past the line's end, the extent is the rest of
                            // the line, its width minus the offset.
                            float extent = end < line.getEnd() ? line.measureRange(start, end) : line.getWidth() - offset;
                            // The box height is ascent plus descent. Horizontal boxes move up by
                            // the ascent only with alignment 0; vertical ones start at x minus
                            // descent.
                            float lineHeight = line.getAscent() + line.getDescent();
                            float lineX = line.getX();
                            float top = line.getY();
                            float left;
                            if (context.isVertical()) {
                                top += offset;
                                left = lineX - line.getDescent();
                            } else {
                                left = lineX + offset;
                                if (context.getAlignment() == 0) {
                                    top -= line.getAscent();
                                }
                            }
                            // Cut the line to the part that fits in the layout.
                            if (line.getLineOffset() + lineHeight > layout.getMaxExtent()) {
                                float visible = layout.getMaxExtent() - line.getLineOffset();
                                if (context.isVertical() && context.isDirectionReversed()) {
                                    left += visible;
                                    lineHeight -= visible;
                                } else {
                                    lineHeight = visible;
                                }
                            }
                            // Vertical boxes swap extent and height. Origins are truncated to int
                            // and sizes rounded up, so each box covers whole pixels.
                            if (context.isVertical()) {
                                paths[i].addRectangle((int) (left + layoutRect.getX()), (int) (top + layoutRect.getY()),
                                        (float) Math.ceil(lineHeight), (float) Math.ceil(extent));
                            } else {
                                paths[i].addRectangle((int) (left + layoutRect.getX()), (int) (top + layoutRect.getY()),
                                        (float) Math.ceil(extent), (float) Math.ceil(lineHeight));
                            }
                        }
                    }
                }
                // The layout's transform, when present, is applied to every path so the regions
                // follow the rotated text.
                AffineTransform layoutTransform = layout.getTransform();
                if (layoutTransform != null) {
                    for (int i = 0; i < paths.length; i++) {
                        paths[i].getPath().transform(layoutTransform);
                    }
                }
                ClipRegion[] regions = new ClipRegion[ranges.length];
                for (int i = 0; i < regions.length; i++) {
                    // A negative layout size yields the current clip region; otherwise each range
                    // gets the region of its own rectangles.
                    if (!(layoutRect.getWidth() < 0.0F) && !(layoutRect.getHeight() < 0.0F)) {
                        regions[i] = new ClipRegion(paths[i]);
                    } else {
                        regions[i] = getClipRegion();
                    }
                }
                return regions;
            }
            return new ClipRegion[0];
        }
        return new ClipRegion[0];
    }

    /**
     * Measures with no limits and no context. Counts are not collected.
     */
    @Override
    public SizeF measureString(String s, FontSource font) {
        return measureInternal(s, font, (TextDrawingContext) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, (int[]) null);
    }

    @Override
    public SizeF measureString(String s, FontSource font, SizeF layoutArea) {
        return measureString(s, font, layoutArea.copy(), null);
    }

    @Override
    public SizeF measureString(String s, FontSource font, int width) {
        return measureString(s, font, width, null);
    }

    @Override
    public SizeF measureString(String s, FontSource font, SizeF layoutArea, TextDrawingContext context) {
        return measureInternal(s, font, context, layoutArea.getWidth(), layoutArea.getHeight(), null);
    }

    @Override
    public SizeF measureString(String s, FontSource font, int width, TextDrawingContext context) {
        // A fixed width with a height of 2147483648, which is 2 to the power 31, leaves the height
        // effectively unlimited.
        return measureInternal(s, font, context, width, 2147483648.0f, null);
    }

    @Override
    public SizeF measureString(String s, FontSource font, PointF origin, TextDrawingContext context) {
        return measureInternal(s, font, context, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * The output arrays are zeroed first, so empty input leaves both counts at 0.
     */
    @Override
    public SizeF measureString(String s, FontSource font, SizeF layoutArea, TextDrawingContext context,
                               int[] linesFilled, int[] charsFitted) {
        charsFitted[0] = 0;
        linesFilled[0] = 0;
        int[] counts = new int[2];
        SizeF size = measureInternal(s, font, context, layoutArea.getWidth(), layoutArea.getHeight(), counts).copy();
        charsFitted[0] = counts[0];
        linesFilled[0] = counts[1];
        return size;
    }

    /**
     * Measures through a TextLayout after the same font pipeline as drawStringInternal. It returns
     * an empty size for null or empty text.
     */
    private SizeF measureInternal(String s, FontSource font, TextDrawingContext context, float width, float height, int[] counts) {
        if (s != null && !s.isEmpty()) {
            if (font == null) {
                throw new ArgumentNullException("font");
            }
            FontSource originalFont = font;
            // Non-positive limits become 2147483648, so zero means unlimited rather than nothing
            // fits.
            if (width <= 0.0F) {
                width = 2147483648.0f;
            }
            if (height <= 0.0F) {
                height = 2147483648.0f;
            }
            if (counts != null) {
                counts[0] = 0;
                counts[1] = 0;
            }
            // The mode is saved and put back in finally; setTextRenderingMode then rewrites that
            // mode's hints into the Graphics2D.
            int savedTextRenderingMode = getTextRenderingMode();
            try {
                String translated = FontFactory.translateText(font, FontFactory.translateText(font.getFamily(), s));
                FontSource textFont = FontFactory.fontForText(font, translated);
                String fontNameWas = textFont.getName();
                FontSource substituted = substituteFont(textFont);
                if (!fontNameWas.equalsIgnoreCase(substituted.getName())) {
                    substituted = FontFactory.adjustFont(substituted, translated, 1);
                }
                String text = removeCombiningMarks(stripNulls(translated));
                FontSource actualFont = FontUtils.resolveSource(this, substituted);
                FontSource actualFontOrig = FontUtils.resolveSource(this, originalFont);
                FontSource finalFont = FontUtils.resolveFont(actualFont, context, getTextRenderingMode());
                TextLayout layout = new TextLayout(this, text, finalFont, actualFontOrig,
                        getGraphics2D().getFontRenderContext(), context, width, height, true);
                // Width is the widest line and height is the total line advance. For vertical text
                // the two are swapped.
                int charsFitted = layout.getCharsFitted();
                float measuredWidth = layout.getMaxLineWidth();
                float measuredHeight = layout.getLineAdvance();
                if (context != null && context.isVertical()) {
                    float swap = measuredHeight;
                    measuredHeight = measuredWidth;
                    measuredWidth = swap;
                }
                if (counts != null) {
                    counts[0] = charsFitted;
                    counts[1] = layout.getLinesFilled();
                }
                // Unless the context asks for no clipping, the size is clamped to the limits. A
                // 300-wide line measured in 200 reports 200.
                if (context == null || !context.isNoClip()) {
                    if (measuredWidth > width) {
                        measuredWidth = width;
                    }
                    if (measuredHeight > height) {
                        measuredHeight = height;
                    }
                }
                return new SizeF(measuredWidth, measuredHeight);
            } finally {
                setTextRenderingMode(savedTextRenderingMode);
            }
        }
        return SizeF.EMPTY.copy();
    }

    @Override
    public void multiplyTransform(ImageTransform matrix) {
        multiplyTransform(matrix, 0);
    }

    /**
     * The matrix must be non-null and valid. Order 0 is the default used by multiplyTransform
     * without an order.
     */
    @Override
    public void multiplyTransform(ImageTransform matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        if (!matrix.isValid()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        applyTransform(matrix.toAffine(), order);
        // The cached inverse is recomputed from the updated matrix; clip queries depend on it
        // matching.
        transform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Clears the clip and sets the cached inverse to identity, without touching baseMatrix.
     */
    @Override
    public void resetClip() {
        transform = new AffineTransform();
        setClipArea(null);
    }

    /**
     * The matrix and its cached inverse both return to identity, so they stay consistent.
     */
    @Override
    public void resetTransform() {
        getBaseMatrix().reset();
        transform = new AffineTransform();
    }

    @Override
    public void rotate(float angle) {
        rotate(angle, 0);
    }

    /**
     * The angle is in degrees and converted to radians. As with every transform change, the
     * inverse is refreshed afterwards.
     */
    @Override
    public void rotate(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
        transform = invertMatrix(getCurrentMatrix());
    }

    @Override
    public void scaleTransform(float sx, float sy) {
        scaleTransform(sx, sy, 0);
    }

    @Override
    public void scaleTransform(float sx, float sy, int order) {
        // A zero factor would make the matrix singular and break the cached inverse, so it is
        // rejected.
        if (sx != 0.0F && sy != 0.0F) {
            applyTransform(AffineTransform.getScaleInstance(sx, sy), order);
            transform = invertMatrix(getCurrentMatrix());
            return;
        }
        throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
    }

    /**
     * Mode 0 replaces the clip with the rectangle, given in world coordinates.
     */
    @Override
    public void setClip(RectangleF rect) {
        applyClipRect(rect.copy(), 0);
    }

    /**
     * Replaces the clip with the path; the vector drawImage uses this to confine playback.
     */
    @Override
    public void drawPathValue(GraphicsPath path) {
        applyClipPath(path, 0);
    }

    @Override
    public void setClip(IntRectangle rect) {
        applyClipRect(rect.copy(), 0);
    }

    @Override
    public void setClip(Graphics graphics) {
        setClip(graphics, 0);
    }

    /**
     * Replaces the clip with a region, as when restoring one saved by getClipRegion.
     */
    @Override
    public void restoreClipRegion(ClipRegion region) {
        applyClipRegionMode(region, 0);
    }

    /**
     * Copies another Graphics' clip into this one. The other's region is mapped out of its page
     * and world space and then combined in this surface's space.
     */
    @Override
    public void setClip(Graphics graphics, int mode) {
        if (graphics == null) {
            throw new NullPointerException();
        }
        ClipRegion region = graphics.getClipRegion();
        AffineTransform matrixInverse = new AffineTransform();
        AffineTransform pageInverse = new AffineTransform();
        // When either inverse cannot be built, the message is logged and identity is used for the
        // failed transform and any after it.
        try {
            pageInverse = getPageTransformOf(graphics).createInverse();
            matrixInverse = graphics.getCurrentMatrix().toAffine().createInverse();
        } catch (NoninvertibleTransformException e) {
            Debug.writeLine(e.getMessage());
        }
        Area area = region.getArea();
        // The default region is taken as is, since it stands for no clip in any space.
        if (!ClipRegion.areEqual(region, new ClipRegion())) {
            area.transform(pageInverse);
            area.transform(matrixInverse);
        }
        combineClip(area, mode);
    }

    @Override
    public void applyClipRect(IntRectangle rect, int mode) {
        applyClipRect(RectangleF.fromRectangle(rect), mode);
    }

    /**
     * The rectangle becomes an area in world space; combineClip maps it to device space.
     */
    @Override
    public void applyClipRect(RectangleF rect, int mode) {
        combineClip(new Area(RectangleF.toRectangle2D(rect)), mode);
    }

    @Override
    public void applyClipRegionMode(ClipRegion region, int mode) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Infinite regions need per-mode handling; finite ones are cloned so combineClip cannot
        // alter the region's own area.
        if (region.isInfiniteFor(this)) {
            combineInfiniteRegion(region, mode);
        } else {
            combineClip((Area) region.getArea().clone(), mode);
        }
    }

    /**
     * The path's shape becomes an area and is combined with the given mode.
     */
    @Override
    public void applyClipPath(GraphicsPath path, int mode) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        combineClip(new Area(path.getPath()), mode);
    }

    /**
     * Mode 0 (replace) and 2 (union) with an infinite region mean no clip. Mode 1 clears the clip
     * when the current clip is also infinite and intersects otherwise. Modes 3 to 5 combine the
     * area, and other modes throw.
     */
    private void combineInfiniteRegion(ClipRegion region, int mode) {
        Area area = (Area) region.getArea().clone();
        boolean currentInfinite = getClipRegion().isInfiniteFor(this);
        switch (mode) {
            case 0:
                setClipArea(null);
                break;
            case 1:
                if (currentInfinite) {
                    setClipArea(null);
                    break;
                }
                combineClip(area, mode);
                break;
            case 2:
                setClipArea(null);
                break;
            case 3:
            case 4:
            case 5:
                combineClip(area, mode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    /**
     * Combines the given area, in world coordinates, with the current clip.
     */
    private void combineClip(Area area, int mode) {
        // The area goes through the current matrix, then the device transform, then normalization,
        // so the clip is stored in device space.
        Shape shape = ImageUnits.normalizeShape(ImageUnits.transformShape(
                ImageUnits.transformShape(area, getCurrentMatrix().toAffine()), getDeviceTransformOf(this)));
        // Mode 0 replaces the clip and refreshes the cached inverse.
        if (mode == 0) {
            transform = invertMatrix(getCurrentMatrix());
            setClipArea(shape);
        } else {
            Shape clip = getGraphics2D().getClip();
            // A null current clip stands for the default region's area, so exclude or xor against
            // no clip still has a shape to work on.
            Shape current = clip == null ? new ClipRegion().getArea() : clip;
            Area clipArea = new Area(ImageUnits.normalizeShape(current));
            Area newArea = new Area(shape);
            // Modes: 1 intersect, 2 union, 3 exclusive-or, 4 current minus new, 5 new minus
            // current. Any other value throws.
            switch (mode) {
                case 1:
                    clipArea.intersect(newArea);
                    setClipArea(clipArea);
                    break;
                case 2:
                    clipArea.add(newArea);
                    setClipArea(clipArea);
                    break;
                case 3:
                    clipArea.exclusiveOr(newArea);
                    setClipArea(clipArea);
                    break;
                case 4:
                    clipArea.subtract(newArea);
                    setClipArea(clipArea);
                    break;
                case 5:
                    newArea.subtract(clipArea);
                    setClipArea(newArea);
                    transform = invertMatrix(getCurrentMatrix());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    /**
     * Works on a copy, so the caller's matrix is never inverted in place.
     */
    private static AffineTransform invertMatrix(ImageTransform matrix) {
        ImageTransform inverted = matrix.copy();
        inverted.invert();
        return inverted.toAffine();
    }

    /**
     * A null shape removes the clip.
     */
    private void setClipArea(Shape shape) {
        if (shape == null) {
            getGraphics2D().setClip(null);
        } else {
            Shape simplified = ImageUnits.simplifyShape(shape);
            if (simplified instanceof Rectangle2D.Double) {
                // A rectangle reaching the size of the default region means no clip.
                Rectangle bounds = new ClipRegion().getBounds();
                Rectangle2D.Double rect = (Rectangle2D.Double) simplified;
                // A simplified rectangle reaching the default region's width or height clears the
                // clip. For example, a width equal to the region's width sets no clip even with a
                // small height.
                if (!(rect.getWidth() >= bounds.width) && !(rect.getHeight() >= bounds.height)) {
                    getGraphics2D().setClip(rect);
                } else {
                    getGraphics2D().setClip(null);
                }
            } else {
                getGraphics2D().setClip(shape);
            }
        }
    }

    /**
     * Builds, in order, the resolution ratio, the page scale and the unit scale. At 192 DPI
     * against a default of 96 and page scale 2, the first two factors give 4 before the unit
     * scale.
     */
    private static AffineTransform getPageTransformOf(Graphics graphics) {
        AffineTransform result = new AffineTransform();
        AffineTransform resolutionScale = new AffineTransform();
        resolutionScale.scale(graphics.getResolutionX() / ImageUnits.getDefaultResolutionX(),
                graphics.getResolutionY() / ImageUnits.getDefaultResolutionY());
        result.concatenate(resolutionScale);
        AffineTransform pageScale = new AffineTransform();
        pageScale.scale(graphics.getPageScale(), graphics.getPageScale());
        result.concatenate(pageScale);
        AffineTransform unitScale = new AffineTransform();
        double scale = ImageUnits.computeScale(graphics.getPageUnit(), 1, 1.0);
        unitScale.scale(scale, scale);
        result.concatenate(unitScale);
        return result;
    }

    /**
     * Like the page transform, but resolution applies only for non-pixel units and page scale only
     * when the unit is not 1.
     */
    private static AffineTransform getDeviceTransformOf(Graphics graphics) {
        AffineTransform result = new AffineTransform();
        if (!ImageUnits.isPixelUnit(graphics.getPageUnit())) {
            AffineTransform resolutionScale = new AffineTransform();
            resolutionScale.scale(graphics.getResolutionX() / ImageUnits.getDefaultResolutionX(),
                    graphics.getResolutionY() / ImageUnits.getDefaultResolutionY());
            result.concatenate(resolutionScale);
        }
        if (graphics.getPageUnit() != 1) {
            AffineTransform pageScale = new AffineTransform();
            pageScale.scale(graphics.getPageScale(), graphics.getPageScale());
            result.concatenate(pageScale);
        }
        AffineTransform unitScale = new AffineTransform();
        double scale = ImageUnits.computeScale(graphics.getPageUnit(), 1, 1.0);
        unitScale.scale(scale, scale);
        result.concatenate(unitScale);
        return result;
    }

    /**
     * Falls back to identity with a log line when the device transform cannot be inverted.
     */
    private static AffineTransform getInverseTransformOf(Graphics graphics) {
        AffineTransform device = getDeviceTransformOf(graphics);
        try {
            return device.createInverse();
        } catch (NoninvertibleTransformException e) {
            Debug.writeLine(e.getMessage());
            return new AffineTransform();
        }
    }

    /**
     * Applies the current matrix to each point in place.
     */
    @Override
    public void transformPoints(int source, int dest, PointF[] points) {
        final AffineTransform affine = getCurrentMatrix().toAffine();
        final float[] coords = new float[2];
        for (int i = 0; i < points.length; i++) {
            coords[0] = points[i].getX();
            coords[1] = points[i].getY();
            affine.transform(coords, 0, coords, 0, 1);
            points[i].setX(coords[0]);
            points[i].setY(coords[1]);
        }
    }

    @Override
    public void transformPoints(int source, int dest, Point2[] points) {
        final AffineTransform affine = getCurrentMatrix().toAffine();
        final float[] coords = new float[2];
        for (int i = 0; i < points.length; i++) {
            coords[0] = points[i].getX();
            coords[1] = points[i].getY();
            affine.transform(coords, 0, coords, 0, 1);
            // Integer results are truncated toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
            points[i].setX((int)coords[0]);
            points[i].setY((int)coords[1]);
        }
    }

    /**
     * Moves only the clip, not the world transform.
     */
    @Override
    public void translateBy(int toX, int toY) {
        translateClip(toX, toY);
    }

    @Override
    public void translateClip(float x, float y) {
        if (getGraphics2D().getClip() != null) {
            // The device clip is mapped back to world space through the inverse device transform
            // and then the inverse matrix, translated, and mapped forward again.
            Shape worldclip = getGraphics2D().getClip();
            final AffineTransform traslitC1toC2 = getCurrentMatrix().toAffine();
            final AffineTransform traslitC2toC1 = getDeviceTransformOf(this);

            // When inversion fails, the message is logged and the translation is applied to the
            // shape as it stands.
            try {
                final AffineTransform traslitPixeltoC1 = traslitC1toC2.createInverse();
                final AffineTransform traslitC1toPixel = traslitC2toC1.createInverse();
                worldclip = traslitC1toPixel.createTransformedShape(worldclip);
                worldclip = traslitPixeltoC1.createTransformedShape(worldclip);
            } catch (NoninvertibleTransformException e) {
                Debug.writeLine(e.getMessage());
            }

            AffineTransform translate = AffineTransform.getTranslateInstance(x, y);
            worldclip = translate.createTransformedShape(worldclip);
            worldclip = traslitC1toC2.createTransformedShape(worldclip);
            worldclip = traslitC2toC1.createTransformedShape(worldclip);
            setClipArea(new Area(worldclip));
        }
    }

    @Override
    public void translate(float x, float y) {
        translateWithMode(x, y, 0);
    }

    /**
     * Prepends or appends a translation by order, then refreshes the cached inverse.
     */
    @Override
    public void translateWithMode(float x, float y, int order) {
        applyTransform(AffineTransform.getTranslateInstance(x, y), order);
        transform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Returns the clip in world coordinates as a new region.
     */
    @Override
    public ClipRegion getClipRegion() {
        final Shape clip = getGraphics2D().getClip();

        // No clip gives a default, infinite region; an empty clip gives an explicitly empty one.
        if (clip == null) {
            return new ClipRegion();
        }

        final Area output = new Area(clip);
        if (output.isEmpty()) {
            ClipRegion region = new ClipRegion();
            region.setEmpty();
            return region;
        }
        // The inverse device transform and then the cached world inverse map the device clip back
        // to world space.
        output.transform(getInverseTransformOf(this));
        output.transform(transform);
        return toClipRegion(output);
    }

    /**
     * Converts a java.awt.Shape instance to a ClipRegion.
     */
    private ClipRegion toClipRegion(Shape shape) {
        // Null in, null out; otherwise the shape becomes a path-backed region.
        if (shape == null) {
            return null;
        }
        final GraphicsPath path = GraphicsPath.fromShape(shape);
        return new ClipRegion(path);
    }

    /**
     * Only the clip's bounding box is used, mapped to world space. Rotation can therefore give a
     * larger box than the clip itself.
     */
    @Override
    public RectangleF getClipBounds() {
        final Shape clip = getGraphics2D().getClip();

        Area areaClip;
        if (clip == null) {
            areaClip = new ClipRegion().getArea();
        } else {
            areaClip = new Area(clip.getBounds2D());
        }

        // Removes the device transform before the world inverse below.
        Area output = areaClip.createTransformedArea(getInverseTransformOf(this));

        Area temp = new Area(output);
        temp.transform(invertMatrix(getCurrentMatrix()));
        final Rectangle2D transformedBounds = temp.getBounds2D();
        double x0 = transformedBounds.getX();
        double y0 = transformedBounds.getY();
        double width = transformedBounds.getWidth();
        double height = transformedBounds.getHeight();
        return new RectangleF((float)x0, (float)y0, (float)width, (float)height);
    }

    /**
     * Both text antialiasing accessors delegate to the shared state; they do not touch the
     * Graphics2D hints.
     */
    @Override
    public int getTextAntialiasing() {
        return antialiasState.getTextAntialiasing();
    }

    @Override
    public void setTextAntialiasing(final int value) {
        antialiasState.setTextAntialiasing(value);
    }

    @Override
    public int getAntialiasing() {
        return antialiasState.getAntialiasing();
    }

    /**
     * The value is stored through setAntialiasing. Values 0, 1 and 4 select speed alpha
     * interpolation and 2 and 3 select quality; other values leave the hint unchanged.
     */
    @Override
    public void setAlphaInterpolation(final int interpolation) {
        antialiasState.setAntialiasing(interpolation);
        RenderingHints hints = getGraphics2D().getRenderingHints();
        switch (interpolation) {
            case 0:
            case 1:
            case 4:
                hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;

            case 2:
            case 3:
                hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;
            default:
                break;
        }
        getGraphics2D().setRenderingHints(hints);
    }

    @Override
    public float getResolutionX() {
        return resolutionX;
    }

    @Override
    public float getResolutionY() {
        return resolutionY;
    }

    /**
     * Get the interpolation mode.
     *
     * @return result interpolation mode.
     */
    @Override
    public int getInterpolationMode() {
        return interpolationMode;
    }

    /**
     * Set the interpolation mode.
     *
     * @param interpolationMode set to this value.
     */
    @Override
    public void setInterpolationMode(int interpolationMode) {
        // Modes 0, 1, 3 and 6 map to bilinear, 2, 4 and 7 to bicubic, and 5 to nearest neighbour.
        // Any other value throws ArgumentException.
        this.interpolationMode = interpolationMode;

        RenderingHints hints = getGraphics2D().getRenderingHints();
        switch (interpolationMode) {
            case 0:
            case 1:
            case 3:
            case 6:
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException();
        }
        getGraphics2D().setRenderingHints(hints);
    }

    /**
     * Gets a value indicating whether the clipping region of this {@link ImageGraphics} is empty.
     *
     * @return true for empty clipping region
     */
    @Override
    public boolean isClipEmpty() {
        return getClipRegion().isEmptyFor(this);
    }

    @Override
    public boolean isClipEmptyOrNull() {
        // Empty also covers a clip whose world bounds, intersected with the image, have no area.
        if (getClipRegion().isEmptyFor(this)) {
            return true;
        }
        RectangleF clipRegionBounds = getClipRegionBounds();
        return clipRegionBounds.isEmpty();
    }

    /**
     * Gets the scaling between world units and page units for this {@link ImageGraphics}.
     */
    @Override
    public float getPageScale() {
        return pageScale;
    }

    /**
     * Sets the scaling between world units and page units for this {@link ImageGraphics}.
     */
    @Override
    public void setPageScale(float value) {
        // Zero and negative scales are rejected; 0.5 halves the page scale.
        if (value <= 0.0F) {
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        }
        this.pageScale = value;
    }

    /**
     * Gets the unit of measure used for page coordinates in this Graphics.
     */
    @Override
    public int getPageUnit() {
        return pageUnit;
    }

    /**
     * Sets the unit of measure used for page coordinates in this Graphics.
     */
    @Override
    public void setPageUnit(int value) {
        // Only 0 is rejected; any other value is stored.
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        this.pageUnit = value;
    }


    /**
     * Gets a value that specifies how composited images are drawn to this Graphics.
     */
    @Override
    public int getCompositeMode() {
        return compositeMode;
    }

    /**
     * Sets a value that specifies how composited images are drawn to this Graphics.
     */
    @Override
    public void setCompositeMode(int mode) {
        this.compositeMode = mode;
    }

    @Override
    public Point2 getWorldMatrix() {
        return worldMatrix;
    }

    @Override
    public void setWorldMatrix(Point2 worldMatrix) {
        // Null is refused, so getWorldMatrix never returns null.
        if (worldMatrix == null) throw new ArgumentNullException("Argument cannot be null");
        this.worldMatrix = worldMatrix;
    }

    /**
     * Gets a value that specifies whether smoothing (antialiasing) is applied to lines and curves and
     * the edges of filled areas in this Graphics.
     *
     * @return Current mode.
     */
    @Override
    public int getSmoothingMode() {
        // Derived from the hints: antialiasing on gives 4 unless the rendering hint is speed,
        // which gives 3. Everything else gives 3.
        RenderingHints hints = getGraphics2D().getRenderingHints();
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object antiAliasing = hints.get(RenderingHints.KEY_ANTIALIASING);

            if (antiAliasing == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (hints.containsKey(RenderingHints.KEY_RENDERING)) {

                    Object rendering = hints.get(RenderingHints.KEY_RENDERING);
                    if (rendering == RenderingHints.VALUE_RENDER_QUALITY)
                        return 4;

                    if (rendering == RenderingHints.VALUE_RENDER_SPEED)
                        return 3;
                }
                return 4;
            }
            if (antiAliasing == RenderingHints.VALUE_ANTIALIAS_DEFAULT) {
                return 3;
            }
        }
        return 3;
    }

    /**
     * Sets a value that specifies the rendering quality for this Graphics.
     *
     * @param mode The mode to set.
     */
    @Override
    public void setRenderingMode(final int mode) {
        // Modes 0, 1 and 3 select speed rendering with antialiasing off; 2 and 4 select quality
        // with antialiasing on. Any other value throws after the field is stored.
        renderingMode = mode;

        RenderingHints hints = getGraphics2D().getRenderingHints();
        switch (mode) {
            case 0:
            case 1:
            case 3:
                hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        getGraphics2D().setRenderingHints(hints);
    }

    /**
     * Gets a value that specifies the rendering quality for this Graphics.
     *
     * @return Current mode.
     */
    @Override
    public int getRenderingMode() {
        return renderingMode;
    }

    /**
     * Sets a value that specifies how smoothing (antialiasing) is applied to lines and curves and
     * the edges of filled areas in this Graphics.
     *
     * @param mode The SmoothingMode enumeration.
     */
    @Override
    public void setSmoothingMode(final int mode) {
        // Only the range 0 to 12 is checked; the value is stored without changing any hint.
        if (mode < 0 || mode > 12) {
            throw new ArgumentException();
        }

        smoothingMode = mode;
    }

    /**
     * Gets a value that specifies whether text is anti-aliased in this Graphics.
     *
     * @return TextRenderingHint anti-aliased mode
     */
    @Override
    public int getTextRenderingMode() {
        return textRenderingMode;
    }

    /**
     * Sets a value that specifies whether text is anti-aliased in this Graphics.
     *
     * @param mode - TextRenderingHint anti-aliased mode
     */
    @Override
    public void setTextRenderingMode(int mode) {
        // 0: antialias on, fractional off. 1: both off. 2, 4 and 5: both on. 3: GASP antialiasing
        // with fractional off. Other values are stored but leave the hints unchanged.
        textRenderingMode = mode;

        RenderingHints hints = getGraphics2D().getRenderingHints();
        switch (mode) {
            case 0:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 2:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 4:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 5:
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        getGraphics2D().setRenderingHints(hints);
    }

    /**
     * Returns currently assigned transform matrix
     *
     * @return transform matrix
     */
    @Override
    public ImageTransform getCurrentMatrix() {
        // Returns a copy, so callers cannot change the world transform without going through a
        // setter that refreshes the inverse.
        return getBaseMatrix().copy();
    }

    /**
     * Sets specified matrix as current one.
     *
     * @param value transform matrix
     */
    @Override
    public void setCurrentMatrix(ImageTransform value) {
        if (value == null) {
            throw new NullPointerException("Value of 'value' cannot be null");
        }
        if (!value.isValid()) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        // The value is copied into the existing base matrix rather than replacing the reference.
        value.copyTo(getBaseMatrix());
        // if matrix was changed, we need to recalculate invert matrix
        transform = invertMatrix(getCurrentMatrix());
    }

    /**
     * Returns the bounds of the underlying image
     *
     * @return image bounds
     */
    @Override
    public Shape getClipShape() {
        // Returns the image bounds, not the current clip.
        return clipBounds;
    }

    private static String stripNulls(final String str) {
        // Removes every null character, so "a\0b" becomes "ab".
        return str.replaceAll("\0", "");
    }

    /**
     * When fallback is needed, the font is rebuilt with a fixed serif family name, keeping its
     * size, style, unit, character set and flags.
     */
    private static FontSource substituteFont(final FontSource font) {
        if (FontUtils.needsFallback(font)) {
            return new FontSource(
                    "Times New Roman",
                    font.getSize(),
                    font.getStyle(),
                    font.getUnit(),
                    font.getCharSet(),
                    font.getFlagsValue());
        }

        return font;
    }

    @Override
    public RectangleF getClipRegionBounds() {
        // An empty clip gives the empty rectangle.
        if (getClipRegion().isEmptyFor(this)) {
            return RectangleF.EMPTY;
        }

        final Rectangle2D input = RectangleF.toRectangle2D(getClipBounds());
        final Rectangle2D wordClip = (Rectangle2D)this.clipBounds.clone();

        if (!(input.getWidth() <= 0.0) && !(input.getHeight() <= 0.0)) {
            // The world clip bounds are intersected with the image rectangle mapped into world
            // space, so the result never extends past the image.
            Rectangle2D.intersect(input, invertMatrix(getCurrentMatrix()).createTransformedShape(wordClip).getBounds2D(), input);
            return new RectangleF(input);
        }
        return RectangleF.EMPTY;
    }

    @Override
    public void drawImage(final VectorImage vector, PointF[] points, final EffectCallback pictureCallback) {
        // Whole-image overloads use the vector's bounds as the source and select mode 2 for native
        // playback or 3 otherwise, passing it as the unit argument.
        drawImage(vector, points, vector.getBounds(new int[1]), selectPlaybackMode(vector), pictureCallback);
    }

    @Override
    public void drawImage(final VectorImage vector, Point2[] points, final EffectCallback pictureCallback) {
        this.drawImage(vector, PointF.fromPoints(points), pictureCallback);
    }

    @Override
    public void drawImage(final VectorImage vector, final Point2 point, final EffectCallback pictureCallback) {
        this.drawImage(vector, PointF.fromIntPoint(point), pictureCallback);
    }

    @Override
    public void drawImage(final VectorImage vector, final PointF point, final EffectCallback pictureCallback) {
        drawImage(vector, point, vector.getBounds(new int[1]), selectPlaybackMode(vector), pictureCallback);
    }

    @Override
    public void drawImage(final VectorImage vector, final IntRectangle rect, final EffectCallback pictureCallback) {
        drawImage(vector, RectangleF.fromRectangle(rect), pictureCallback);
    }

    @Override
    public void drawImage(final VectorImage vector, final RectangleF rect, final EffectCallback pictureCallback) {
        drawImage(vector, rect, vector.getBounds(new int[1]), selectPlaybackMode(vector), pictureCallback);
    }

    @Override
    public void drawImage(
            final VectorImage vector,
            final Point2 point,
            final IntRectangle srcRect,
            int graphicsUnit,
            final EffectCallback callback) {

        drawImage(vector, PointF.fromIntPoint(point), RectangleF.fromRectangle(srcRect), graphicsUnit, callback);
    }

    @Override
    public void drawImage(
            final VectorImage vec,
            final PointF point,
            final RectangleF srcRect,
            final int graphicsUnit,
            final EffectCallback callback) {

        // The scale relates the source metafile's bounds to the vector's size. Bounds of 200 by
        // 100 with a size of 100 by 50 give 2 on each axis.
        final Rectangle2D.Float r2D = vec.getSource().getBounds2();

        final float scaleX = (float)r2D.getWidth() / vec.getWidth();
        final float scaleY = (float)r2D.getHeight() / vec.getHeight();

        final float dstWidth = (float)ImageUnits.computeScale(graphicsUnit, 2,
                (double)srcRect.getWidth());
        final float dstHeight = (float)ImageUnits.computeScale(graphicsUnit, 2,
                (double)srcRect.getHeight());

        // Builds the origin, top-right and bottom-left corners. With point (10, 20), width 100,
        // height 50 and a scale of 2, they are (10, 20), (210, 20) and (10, 120).
        final PointF[] points2 = new PointF[]{
                point,
                new PointF(point.getX() + dstWidth * scaleX, point.getY()),
                new PointF(point.getX(), point.getY() + dstHeight * scaleY)
        };

        drawImage(vec, points2, srcRect, graphicsUnit, callback);
    }

    @Override
    public void drawImage(
            final VectorImage vector,
            Point2[] points,
            final IntRectangle rect,
            int graphicsUnit,
            final EffectCallback callback) {

        drawImage(vector, PointF.fromPoints(points), RectangleF.fromRectangle(rect), graphicsUnit, callback);
    }

    @Override
    public void drawImage(
            final VectorImage vec,
            PointF[] points,
            final RectangleF srcRect,
            int graphicsUnit,
            final EffectCallback callback
    ) {
        final int pixelUnit = 2;
        // The source rectangle is converted into unit 2, the local pixelUnit, before being mapped.
        RectangleF srcBox = ImageUnits.scaleRectangle(
                graphicsUnit,
                2,
                srcRect
        );

        ImageTransform m = new ImageTransform(srcBox, points);
        // An invalid transform or NaN determinant draws nothing, silently.
        if (m.isValid() && !Double.isNaN(m.toAffine().getDeterminant())) {
            final AffineTransform tform = m.toAffine();
            // The resolution scale applies only when the unit is not 2.
            final AffineTransform scale = vectorScale(vec, graphicsUnit);
            if (scale != null) {
                tform.concatenate(scale);
            }

            // The clip is saved, replaced by the destination parallelogram for playback, then
            // restored, so records cannot paint outside the target.
            final ClipRegion savedClip = getClipRegion();
            drawPathValue(computeCurve(points));
            playRecords(vec, callback, tform);
            restoreClipRegion(savedClip);
            return;
        }
    }

    @Override
    public void drawImage(VectorImage vector, IntRectangle r, IntRectangle srcRect, int graphicsUnit, EffectCallback callback) {
        drawImage(vector, RectangleF.fromRectangle(r), RectangleF.fromRectangle(srcRect), graphicsUnit, callback);
    }

    @Override
    public void drawImage(VectorImage vector, RectangleF r, RectangleF srcRect, int graphicsUnit, EffectCallback callback) {
        drawImage(vector, new PointF[]{
                new PointF(r.getLeft(), r.getTop()),
                new PointF(r.getRight(), r.getTop()),
                new PointF(r.getLeft(), r.getBottom())}, srcRect, graphicsUnit, callback);
    }

    /**
     * The source must be a Metafile3, because it is cast here.
     */
    private boolean canPlayNatively(VectorImage vec) {
        return vec.getMetafile().isPlaybackEnabled() && !((Metafile3)vec.getSource()).usesDelegate();
    }

    private int selectPlaybackMode(VectorImage vec) {
        return canPlayNatively(vec) ? 2 : 3;
    }

    /**
     * Plays each record through the callback under a transform composed of t, the world matrix and
     * the current Graphics2D transform. Resolution and transform are restored in finally.
     */
    private void playRecords(final VectorImage vec, final EffectCallback playCallback, final AffineTransform t) {
        final AffineTransform oldTransform = getGraphics2D().getTransform();
        final float rx = this.resolutionX;
        final float ry = this.resolutionY;
        try {
            // preConcatenate puts t first, then the world matrix, then the existing transform.
            t.preConcatenate(baseMatrix.toAffine());
            if (oldTransform != null) {
                t.preConcatenate(oldTransform);
            }
            getGraphics2D().setTransform(t);

            final Metafile2 mf = vec.getSource();
            final int type = mf.getType();
            // For source types 4 and 5 the metafile's DPI replaces this surface's while records
            // play.
            if (type == 4 || type == 5) {
                final Metafile meta = (Metafile)mf;
                this.resolutionX = meta.getDpiX();
                this.resolutionY = meta.getDpiY();

            }
            try {
                ResettableIterator iterator = vec.beginPlayback(this);
                int count = 0;
                while (iterator.hasNext()) {
                    count++;
                    playCallback.apply(vec, (MetafileRecord)iterator.next(), this, null);
                }
            } finally {
                // endPlayback always runs, even when a callback throws.
                vec.endPlayback(this);
            }
        } finally {
            this.resolutionX = rx;
            this.resolutionY = ry;
            getGraphics2D().setTransform(oldTransform);

        }
    }


    @Override
    public boolean equals(Object obj) {

        return graphicsEquals(this, obj);
    }


    /**
     * Compares the clip, antialiasing, interpolation, the Graphics2D, the state stack, page
     * settings, composite, world point, smoothing, text mode, base matrix and image bounds.
     */
    public static boolean graphicsEquals(final ImageGraphics graphics, Object obj) {
        final ImageGraphics self = graphics;

        if (self == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ImageGraphics)) {
            return false;
        }

        final ImageGraphics other = (ImageGraphics)obj;
        if (self.getGraphics2D().getClip() == null) {
            if (other.getGraphics2D().getClip() != null) {
                return false;
            }
        } else if (!self.getGraphics2D().getClip().equals(other.getGraphics2D().getClip())) {

            // Clips that are unequal as shapes still match when their path points are the same.
            GraphicsPath pathThis = GraphicsPath.fromShape(self.getGraphics2D().getClip());
            GraphicsPath pathOther = GraphicsPath.fromShape(other.getGraphics2D().getClip());

            if (!Arrays.equals(pathThis.getPoints(), pathOther.getPoints())) {
                return false;
            }

        }
        if (self.getAntialiasing() != other.getAntialiasing()) {
            return false;
        }
        if (self.interpolationMode == null) {
            if (other.interpolationMode != null) {
                return false;
            }
        } else if (!self.interpolationMode.equals(other.interpolationMode)) {
            return false;
        }
        if (self.graphics2D == null) {
            if (other.graphics2D != null) {
                return false;
            }
        } else if (!self.graphics2D.equals(other.graphics2D)) {
            return false;
        }
        if (self.stateHead == null) {
            if (other.stateHead != null) {
                return false;
            }
        } else if (!self.stateHead.equals(other.stateHead)) {
            return false;
        }

        // Bit comparison treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.floatToIntBits(self.pageScale) != Float.floatToIntBits((other.pageScale))) {
            return false;
        }
        if (self.pageUnit != other.pageUnit) {
            return false;
        }
        if (self.compositeMode != other.compositeMode) {
            return false;
        }
        if (self.worldMatrix == null) {
            if (other.worldMatrix != null) {
                return false;
            }
        } else if (!self.worldMatrix.equals(other.worldMatrix)) {
            return false;
        }
        if (self.smoothingMode != other.smoothingMode) {
            return false;
        }
        if (self.textRenderingMode != other.textRenderingMode) {
            return false;
        }
        if (self.baseMatrix == null) {
            if (other.baseMatrix != null) {
                return false;
            }
        } else if (!self.baseMatrix.equals(other.baseMatrix)) {
            return false;
        }
        if (self.clipBounds == null) {
            if (other.clipBounds != null) {
                return false;
            }
        } else if (!self.clipBounds.equals(other.clipBounds)) {
            return false;
        }
        return true;
    }


    /**
     * Apply transform to the underlying image
     *
     * @param tform transform
     * @param order transform order
     */
    private void applyTransform(AffineTransform tform, int order) {
        // The order value is passed through to concatenateAffine with the base matrix.
        ImageTransform.concatenateAffine(getBaseMatrix().toAffine(), tform, order);
    }

    /**
     * Returns transform for scaling of vector images
     *
     * @param vec vector images
     * @return scaling transform
     */
    private AffineTransform vectorScale(VectorImage vec, int graphicsUnit) {
        // Other units scale by this surface's DPI over the vector's DPI: 300 over 96 gives 3.125
        // on that axis.
        if (graphicsUnit != 2) {

            final float dstWidth = getResolutionX();
            final float dstHeight = getResolutionY();
            final float srcWidth = vec.getDpiX();
            final float srcHeight = vec.getDpiY();

            final float scaleX = dstWidth / srcWidth;
            final float scaleY = dstHeight / srcHeight;

            return AffineTransform.getScaleInstance(scaleX, scaleY);
        } else {
            return null;
        }
    }

    /**
     * Builds the closed parallelogram spanned by the three destination points.
     */
    private GraphicsPath computeCurve(PointF[] points) {
        // The fourth corner is the reflection of point 0 through the midpoint of points 1 and 2.
        // For (0,0), (10,0) and (0,5) it is (10,5).
        final PointF b1 = new PointF((points[1].getX() + points[2].getX()) / 2.0f,
                (points[1].getY() + points[2].getY()) / 2.0f);
        final PointF b2 = new PointF(2 * b1.getX() - points[0].getX(), 2 * b1.getY() - points[0].getY());
        // Type 0 starts the figure and 1 adds lines, tracing points 0, 1, the new corner, then 2.
        return new GraphicsPath(
                new PointF[]{
                        points[0],
                        points[1],
                        b2,
                        points[2]
                },
                new byte[]{
                        0,
                        1,
                        1,
                        1
                }
        );
    }

    /**
     * Returns baseMatrix
     *
     * @return baseMatrix
     */
    private ImageTransform getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Combines the current matrix with the page unit and scale; drawText uses it for glyphs and
     * clip restoring.
     */
    public AffineTransform createPageTransform() {
        return ImageUnits.computeTransform(
            getCurrentMatrix().toAffine(),
            getPageUnit(),
            getPageScale()
            );
    }

    /**
     * Normalizes transformation to match resolution of the image
     *
     * @return saved transform matrix to restore after rendering
     */
    public ImageTransform normalizeMatrix() {
        // Returns the matrix from before any change; the caller passes it to setCurrentMatrix
        // after rendering.
        ImageTransform saved = getCurrentMatrix();

        final float sx = ImageUnits.computeScale(
            2,
            getPageUnit(),
            getResolutionX()
        );

        final float sy = ImageUnits.computeScale(
            2,
            getPageUnit(),
            getResolutionY()
        );

        // Scales only when either factor differs from 1 by more than 0.001 and the unit is not a
        // pixel unit.
        if ((Math.abs(sx - 1.0f) > 0.001 || Math.abs(sy - 1.0f) > 0.001) &&
            !ImageUnits.isPixelUnit(getPageUnit())) {

            multiplyTransform(new ImageTransform(sx, 0.0f, 0.0f, sy, 0.0f, 0.0f), 1);
        }

        return saved;
    }

    /**
     * Returns true if smoothing is allowed
     *
     * @return true if smoothing is allowed
     */
    public boolean isSmoothingAllowed() {
        // Composite modes 4 and 2 disallow smoothing.
        return getCompositeMode() != 4 && getCompositeMode() != 2;
    }

    /**
     * Returns true when the rendering mode is 4 or 2.
     *
     * @return true when the rendering mode is 4 or 2.
     */
    public boolean isRenderingSpeed() {
        // True for 2 and 4, the modes that setRenderingMode maps to quality with antialiasing on.
        return renderingMode == 4 || renderingMode == 2;
    }

    /**
     * Writes straight to the bitmap, without the current matrix, clip or page settings.
     */
    public void setPixel(final int x, final int y, final BrushColor color) {
        image.setPixel(x, y, color);
    }

    public static ImageGraphics create(final Bitmap image) {
        return new ImageGraphics(image);
    }


    /**
     * Wraps an existing Graphics2D. A compatible bitmap is created and its state copied from the
     * source's clip, transform and hints, then the Graphics2D field is swapped to the source.
     */
    public static ImageGraphics fromGraphics2D(final Graphics2D fromGraphics2D) {

        RenderingHints hints = fromGraphics2D.getRenderingHints();
        Rectangle rectangle = fromGraphics2D.getDeviceConfiguration().getBounds();
        // Unbounded device bounds on the platform Graphics2D are replaced by the surface bounds,
        // read by reflection; on failure a log line is written and the original bounds kept.
        if ((((rectangle.width == Integer.MAX_VALUE) || (rectangle.height == Integer.MAX_VALUE)) && fromGraphics2D
                .getClass().getName().equals("sun.java2d.SunGraphics2D"))) {

            try {
                Object surLocObject = fromGraphics2D.getClass().getField("surfaceData").get(fromGraphics2D);
                rectangle = (Rectangle)surLocObject.getClass().getMethod("getBounds").invoke(surLocObject);
            } catch (final Exception e) {

                Debug.log(e.getMessage());
            }

        }
        final int width = rectangle.width;
        final int height = rectangle.height;
        final Bitmap image = Bitmap.fromBufferedImage(fromGraphics2D.getDeviceConfiguration()
                .createCompatibleImage(width, height));

        // Resolution hints written by the constructor are read back here; missing ones use the
        // default resolution.
        final Number resolutionXvalue = (Number)hints.get(ImageHints.RESOLUTION_X_KEY);
        final float resolutionX = resolutionXvalue != null
                ? resolutionXvalue.floatValue() : ImageUnits.getDefaultResolutionX();

        final Number resolutionYvalue = (Number)hints.get(ImageHints.RESOLUTION_Y_KEY);
        image.setResolution(resolutionX, resolutionYvalue != null
                ? resolutionYvalue.floatValue() : ImageUnits.getDefaultResolutionY());
        // The result is cast to ImageGraphics, since the fields below are set directly.
        final ImageGraphics out = (ImageGraphics)Graphics.fromImage(image);
        final AffineTransform transform = fromGraphics2D.getTransform();
        final Shape clip = fromGraphics2D.getClip();

        if (clip != null) {
            out.restoreClipRegion(new ClipRegion(GraphicsPath.fromShape(clip)));

        }

        if (transform != null) {
            out.setCurrentMatrix(ImageTransform.fromAffine(transform));
        }

        // Only antialiasing on together with fractional metrics on maps to text mode 4.
        if (hints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING)
                && hints.containsKey(RenderingHints.KEY_FRACTIONALMETRICS)) {

            if (hints.get(RenderingHints.KEY_TEXT_ANTIALIASING)
                    .equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                    && hints.get(RenderingHints.KEY_FRACTIONALMETRICS)
                    .equals(RenderingHints.VALUE_FRACTIONALMETRICS_ON)) {

                out.setTextRenderingMode(4);
            }
        }

        if (hints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            Object interpolationMode = hints.get(RenderingHints.KEY_INTERPOLATION);
            if (interpolationMode.equals(RenderingHints.VALUE_INTERPOLATION_BILINEAR)) {
                out.setInterpolationMode(3);
            }
            if (interpolationMode.equals(RenderingHints.VALUE_INTERPOLATION_BICUBIC)) {
                out.setInterpolationMode(7);
            }
            if (interpolationMode.equals(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)) {
                out.setInterpolationMode(5);
            }
        }
        if (hints.containsKey(RenderingHints.KEY_RENDERING)) {
            Object renderMode = hints.get(RenderingHints.KEY_RENDERING);
            if (renderMode.equals(RenderingHints.VALUE_RENDER_QUALITY)) {
                out.setRenderingMode(2);
            }
            if (renderMode.equals(RenderingHints.VALUE_RENDER_SPEED)) {
                out.setRenderingMode(1);
            }
        }
        // Antialiasing on overrides the rendering mode set just above with 4.
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object aliasMode = hints.get(RenderingHints.KEY_ANTIALIASING);
            if (aliasMode.equals(RenderingHints.VALUE_ANTIALIAS_ON)) {
                out.setRenderingMode(4);
            }
        }
        if (hints.containsKey(RenderingHints.KEY_ALPHA_INTERPOLATION)) {
            Object interpolation = hints.get(RenderingHints.KEY_ALPHA_INTERPOLATION);
            if (interpolation.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY)) {
                out.setAlphaInterpolation(2);
            }
            if (interpolation.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED)) {
                out.setAlphaInterpolation(1);
            }
        }
        // The source composite selects the text antialiasing value: 1 for Src, 0 for SrcOver.
        if (fromGraphics2D.getComposite() != null) {
            if (fromGraphics2D.getComposite().equals(AlphaComposite.Src)) {
                out.setTextAntialiasing(1);
            }
            if (fromGraphics2D.getComposite().equals(AlphaComposite.SrcOver)) {
                out.setTextAntialiasing(0);
            }
        }

        // The setters above wrote hints to the bitmap's own Graphics2D; from here on, drawing goes
        // to the source.
        out.graphics2D = fromGraphics2D;
        return out;

    }

    /**
     * Returns a graphic with the given graphics2D and without bitmap
     *
     * @param fromGraphics2D graphics to draw on
     * @return graphic.
     */
    public static ImageGraphics fromGraphics2DNoImage(final Graphics2D fromGraphics2D) {
        // A 1 by 1 bitmap only holds state; every drawing call goes to the given Graphics2D.
        Bitmap b = new Bitmap(1, 1);
        ImageGraphics out = new ImageGraphics(b);
        out.graphics2D = fromGraphics2D;
        return out;
    }
}
