/*
 * Defines the drawing API shared by a raster surface and a vector recording surface, and fromImage
 * picks one of them from the image type. Every other member is abstract, a one-line alias, a pair
 * of names that call each other, or a default that throws NotSupportedException. The aliases let
 * callers, including the metafile record handlers, reach one implementation under several names.
 * The class keeps only the two colors, the pixel offset mode, the text contrast, the page
 * transform and a LIFO stack of saved states, so save and restore must be paired in reverse order.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.GraphicsContainer;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.header.Region;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.metafile.MetafilePlayer;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.metafile2.MetafileRecord;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Drawing surface over a raster image (ImageGraphics) or a vector image (WmfGraphics).
 * The surface keeps a background and a foreground color, and a stack of saved states.
 */
public abstract class Graphics implements IDisposable {
    /**
     * Called for each record while a vector image is played onto a surface; returning false stops
     * the playback.
     */
    public interface EffectCallback {
        /**
         * The callback receives the image, the current record, the target surface and the player,
         * so its decision to go on or stop can depend on any of them.
         */
        boolean apply(VectorImage image, MetafileRecord record, Graphics context, MetafilePlayer player);
    }

    /**
     * Marks the abort hook passed to the image drawing calls.
     */
    public interface EffectSettings {
    }

    /**
     * These colors are only stored here; no method in this class draws with them, so each surface
     * decides what they mean.
     */
    private BrushColor background = BrushColor.white();
    private BrushColor foreground = BrushColor.black();
    /**
     * Starts at 0, and this class only stores and returns it.
     */
    private int pixelOffsetMode;
    /**
     * Defaults to 4; setTextContrast and setTextLeading store any value without a range check.
     */
    private int textContrast = 4;
    /**
     * Starts as the identity; only getPageTransform and setPageTransform touch it in this class.
     */
    private ImageTransform pageTransform = ImageTransform.IDENTITY;
    /**
     * Used as a stack: push and pop work at the head, so the most recent save() is the first one
     * restore() undoes.
     */
    private final java.util.LinkedList<ClipScope> savedStates = new java.util.LinkedList<ClipScope>();

    /**
     * A vector image gets a recording surface; any other image must be a Bitmap.
     */
    public static Graphics fromImage(BaseImage image) {
        // Without this check, a null would fail the instanceof test, survive the cast as null and
        // reach ImageGraphics.create.
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (image instanceof VectorImage) {
            return new WmfGraphics((VectorImage) image);
        }
        // A BaseImage that is neither a VectorImage nor a Bitmap fails this cast with
        // ClassCastException.
        return ImageGraphics.create((Bitmap) image);
    }

    public static Graphics fromBitmap(Bitmap image) {
        // fromBitmap, create, forBitmap and getGraphics all route through fromImage, so they share
        // its null check and its choice of surface.
        return fromImage(image);
    }

    public static Graphics create(Bitmap image) {
        return fromImage(image);
    }

    public static Graphics forBitmap(Bitmap image) {
        return fromImage(image);
    }

    public static Graphics getGraphics(BaseImage image) {
        return fromImage(image);
    }

    /**
     * A surface that draws into the given Java2D target, such as a DataSource that measures the
     * drawn bounds.
     */
    public static Graphics fromDataSource(com.aspose.omr.canvas.DataSource target) {
        // Unlike fromImage, there is no null check here; the target goes straight to
        // ImageGraphics.
        return ImageGraphics.fromGraphics2DNoImage(target);
    }

    /**
     * The Java2D target whose transform maps page space to the device, or null for a surface
     * without one.
     */
    public Graphics2D getPageSetup() {
        // Returns the same object as getGraphics2D and getNativeGraphics; the alias only names the
        // use.
        return getGraphics2D();
    }

    /**
     * The page transform that a record saves and sets around its own drawing; the surfaces draw
     * with the current transform.
     */
    public ImageTransform getPageTransform() {
        return pageTransform;
    }

    public void setPageTransform(ImageTransform value) {
        // The value is stored as given, null included, and this class applies it to nothing.
        pageTransform = value;
    }

    public BrushColor getBackground() {
        return background;
    }

    public void setBackground(BrushColor value) {
        // No null check; getBackground returns whatever was stored last.
        background = value;
    }

    public BrushColor getForeground() {
        return foreground;
    }

    public void setForeground(BrushColor value) {
        foreground = value;
    }

    /**
     * Saves the clip, transform and modes; restore() brings back the last saved state.
     */
    public ClipScope save() {
        // The state is taken through the saveState/beginClip pair before it is pushed, and the
        // returned handle may later go to restore(ClipScope).
        ClipScope state = saveState();
        savedStates.push(state);
        return state;
    }

    /**
     * Does nothing when no state was saved.
     */
    public void restore() {
        // An unbalanced restore() is ignored rather than throwing, so an extra call does nothing.
        if (!savedStates.isEmpty()) {
            releaseState(savedStates.pop());
        }
    }

    public void restore(ClipScope state) {
        // LinkedList.remove drops only the first matching entry and leaves states saved after it
        // on the stack. The state is released even if it was never pushed, as with a handle from
        // saveClip or getState.
        savedStates.remove(state);
        releaseState(state);
    }

    /**
     * Pushes out pending drawing, waiting until it is done.
     */
    public void finish() {
        // The base flush(int) throws NotSupportedException, so finish works only on a surface that
        // overrides flush(int).
        flush(1);
    }

    public void setTextRenderingHint(int mode) {
        // Routes through the setTextRenderingMode/setTextMode pair, which a surface implements
        // under one of its two names.
        setTextRenderingMode(mode);
    }

    public int getTextRenderingHint() {
        return getTextRenderingMode();
    }

    public ImageTransform getTransform() {
        // Reads through the getCurrentMatrix/getImageTransform pair, so the value comes from the
        // surface, not from the stored page transform.
        return getCurrentMatrix();
    }

    public void setTransform(ImageTransform matrix) {
        setCurrentMatrix(matrix);
    }

    public void translateTransform(float dx, float dy) {
        // Calls the abstract two-argument translate, not the three-argument pair that takes an
        // order.
        translate(dx, dy);
    }

    public void rotateTransform(float angle) {
        // Calls the abstract rotate(float); rotateTransform(float, int) further down passes an
        // order as well.
        rotate(angle);
    }

    /**
     * Compositing quality: 0 default, 1 high speed, 2 high quality, 3 gamma corrected, 4 assume
     * linear.
     */
    public void setCompositingQuality(int value) {
        // Routes to setRenderingMode, which throws NotSupportedException unless the surface
        // overrides it; getCompositingQuality and setIndex depend on the same override.
        setRenderingMode(value);
    }

    public int getCompositingQuality() {
        return getRenderingMode();
    }

    /**
     * Sets the width of the lines the underlying Graphics2D draws, keeping its caps and joins.
     */
    public void setWidth(float width) {
        // A stroke that is not a BasicStroke is replaced using a default BasicStroke's settings,
        // so it gets square caps, miter joins and no dashes. This method and setEndCap need a
        // surface whose getGraphics2D is not null.
        java.awt.Stroke stroke = getGraphics2D().getStroke();
        BasicStroke basic = stroke instanceof BasicStroke ? (BasicStroke) stroke : new BasicStroke();
        getGraphics2D().setStroke(new BasicStroke(width, basic.getEndCap(), basic.getLineJoin(), basic.getMiterLimit(),
                basic.getDashArray(), basic.getDashPhase()));
    }

    /**
     * Sets the cap of the lines the underlying Graphics2D draws: 0 flat, 1 square, 2 round.
     */
    public void setEndCap(int cap) {
        java.awt.Stroke stroke = getGraphics2D().getStroke();
        BasicStroke basic = stroke instanceof BasicStroke ? (BasicStroke) stroke : new BasicStroke();
        // Any value other than 1 or 2, including 0 or an unknown 5, falls through to CAP_BUTT, the
        // flat cap.
        int awtCap = cap == 1 ? BasicStroke.CAP_SQUARE : cap == 2 ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT;
        // BasicStroke is immutable, so a new one is built that carries over the width, join, miter
        // limit and dash pattern.
        getGraphics2D().setStroke(new BasicStroke(basic.getLineWidth(), awtCap, basic.getLineJoin(), basic.getMiterLimit(),
                basic.getDashArray(), basic.getDashPhase()));
    }

    /**
     * Saves the clip and the other state, as saveState.
     */
    public ClipScope saveClip() {
        // Unlike save(), this does not push the state, so restore() will never find it; it must
        // come back through restoreClip or setState.
        return saveState();
    }

    public void restoreClip(ClipScope state) {
        // Leaves the saved-state stack alone, so a handle that save() pushed stays on the stack
        // after being released here.
        releaseState(state);
    }

    /**
     * The smoothing mode under its raster-mode name.
     */
    public int getMode() {
        // Both smoothing accessors reach the getSmoothingMode/getSmoothingLevel pair.
        return getSmoothingMode();
    }

    public void setMode(int mode) {
        setSmoothingMode(mode);
    }

    /**
     * A drawing surface is a single page.
     */
    public int getPageCount() {
        return 1;
    }

    public Graphics2D getNativeGraphics() {
        return getGraphics2D();
    }

    // The names the metafile record handlers use for the operations above.

    /**
     * Takes a state, as saveState; setState brings it back.
     */
    public ClipScope getState() {
        // Like saveClip, nothing is pushed, so the matching call is setState and not restore().
        return saveState();
    }

    public void setState(ClipScope state) {
        releaseState(state);
    }

    public void reset() {
        // Calls only resetClip; the transform and the modes are not reset here.
        resetClip();
    }

    /**
     * Fills the whole surface with the color.
     */
    public void setColor(BrushColor color) {
        // Goes through the clear/fillPaint pair and leaves the stored background color unchanged.
        clear(color);
    }

    public void setByte(int compositeMode) {
        // setByte, setCode, setHandle, setIndex, setSmallInt, setLineJoin, setTextLeading,
        // setRepeat and setScale only forward their argument to the setter that the parameter name
        // names.
        setCompositeMode(compositeMode);
    }

    public void setCode(int interpolationMode) {
        setInterpolationMode(interpolationMode);
    }

    public void setHandle(int textRenderingHint) {
        setTextRenderingHint(textRenderingHint);
    }

    public void setIndex(int compositingQuality) {
        // Ends in setRenderingMode, which throws NotSupportedException in this class.
        setCompositingQuality(compositingQuality);
    }

    public void setSmallInt(int pixelOffsetMode) {
        // Unlike most of these setters it works on every surface, because the base class stores
        // the mode itself.
        setPixelOffsetMode(pixelOffsetMode);
    }

    public void setLineJoin(int smoothingMode) {
        // Despite its name this sets the smoothing mode; the stroke's line join is not touched.
        setSmoothingMode(smoothingMode);
    }

    public void setTextLeading(short contrast) {
        // The short widens to int and is stored without a range check.
        setTextContrast(contrast);
    }

    public void setRepeat(int pageUnit) {
        // setPageUnit throws NotSupportedException in this class, so this works only where a
        // surface overrides it.
        setPageUnit(pageUnit);
    }

    public void setScale(float pageScale) {
        // The float argument selects setPageScale(float), which routes into the
        // setPageScale/setGamma pair; an int argument would select setPageScale(int), which throws
        // here.
        setPageScale(pageScale);
    }

    /**
     * Moves the rendering origin.
     */
    public void setCurrentPoint(Point2 point) {
        // Goes to the setOrigin/setWorldMatrix pair.
        setOrigin(point);
    }

    /**
     * Translates the world transform; order 0 prepends, 1 appends.
     */
    public void setExtent(float dx, float dy, int order) {
        // Reaches the translate/translateWithMode pair; dx, dy and order pass through unchanged.
        translate(dx, dy, order);
    }

    public void rotateTransform(float angle, int order) {
        // Passes the order straight to the abstract rotate(float, int).
        rotate(angle, order);
    }

    /**
     * Applies the matrix in front of the world transform, as multiplyTransform; the caller
     * restores the transform it saved.
     */
    public void setColorMatrix(ImageTransform matrix) {
        // Calls the one-argument multiplyTransform, so no order is passed and the surface decides
        // how the matrices combine.
        multiplyTransform(matrix);
    }

    public void setClip(ClipRegion region, int mode) {
        // setClip, setClipRectangle and setClipPath with a mode all forward to the combineClip
        // overloads, whose pairs the surface fills in; the mode is passed through untouched.
        combineClip(region, mode);
    }

    public void setClipRectangle(RectangleF rect, int mode) {
        combineClip(rect, mode);
    }

    public void setClipPath(GraphicsPath path, int mode) {
        combineClip(path, mode);
    }

    /**
     * Fills the ellipse inscribed in the rectangle, as the SVG canvas does.
     */
    public void fillBounds(Brush brush, RectangleF rect) {
        // The rectangle bounds the ellipse, so a 10 × 20 rectangle at (0, 0) gives radii 5 and 10
        // centered on (5, 10).
        fillPath(brush, ellipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /**
     * Draws the cardinal spline through count segments starting at point offset.
     */
    public void drawGlyphs(Pen pen, PointF[] points, int offset, int count, float tension) {
        // Offset, count and tension reach the abstract PointF drawCurve unchanged.
        drawCurve(pen, points, offset, count, tension);
    }

    /**
     * Draws the closed cardinal spline through the points.
     */
    public void drawSpaced(Pen pen, PointF[] points, float tension, int fillMode) {
        // The fill mode arrives as the last argument of the drawClosedCurve/drawCurve pair and
        // passes through either name unchanged.
        drawClosedCurve(pen, points, tension, fillMode);
    }

    /**
     * Draws the open line through the points.
     */
    public void drawPositions(Pen pen, PointF[] points) {
        // Calls the abstract PointF drawPolyline, which does not close the figure.
        drawPolyline(pen, points);
    }

    /**
     * Draws the arc of the ellipse bounded by rect, from start through sweep degrees.
     */
    public void drawPattern(Pen pen, RectangleF rect, float start, float sweep) {
        // Reaches the abstract RectangleF overload of drawArc, not the float pair further down.
        drawArc(pen, rect, start, sweep);
    }

    /**
     * Draws the source part of the image into the target rectangle.
     */
    public void drawImageMask(BaseImage image, RectangleF targetRect, RectangleF srcRect, int srcUnit) {
        // Forwards to the abstract four-argument RectangleF drawImage; srcUnit passes through
        // unchanged.
        drawImage(image, targetRect, srcRect, srcUnit);
    }

    /**
     * Draws the source part of the image onto the parallelogram of the three points, its colors
     * transformed by the matrix.
     */
    public void drawImageWithAttributes(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit,
            ColorMatrix matrix) {
        // A fresh ImageAttributes is made on every call, so no setting carries over between draws.
        ImageAttributes attributes = new ImageAttributes();
        attributes.setColorMatrix(matrix);
        // A negative wrap mode leaves the attributes' wrap setting untouched; zero or above also
        // passes on the matrix's clamp color.
        if (matrix.getWrapMode() >= 0) {
            attributes.setWrapMode(matrix.getWrapMode(), matrix.getClampColor());
        }
        // The three destination points and the source rectangle reach the abstract five-argument
        // drawImage unchanged.
        drawImage(image, destPoints, srcRect, srcUnit, attributes);
    }

    public void drawStringWithFormat(String s, FontSource font, Brush brush, RectangleF rect, TextDrawingContext context) {
        drawString(s, font, brush, rect, context);
    }

    private static GraphicsPath ellipse(float x, float y, float width, float height) {
        GraphicsPath path = new GraphicsPath();
        // A 0 to 360 degree arc traces the full ellipse, and closeFigure joins its end to its
        // start; a new path is built on every call, so callers never share one.
        path.addArc(x, y, width, height, 0f, 360f);
        path.closeFigure();
        return path;
    }

    public void drawEllipse(Pen pen, float x, float y, float width, float height) {
        // Strokes the path with the pen; the other ellipse overloads all reduce to this float
        // form, the int and IntRectangle ones by widening to float.
        drawPath(pen, ellipse(x, y, width, height));
    }

    public void drawEllipse(Pen pen, RectangleF rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void drawEllipse(Pen pen, IntRectangle rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void drawEllipse(Pen pen, int x, int y, int width, int height) {
        drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Each surface implements these directly, and none of them has a body in this class.
     */
    public abstract void dispose();
    public abstract void drawArc(Pen pen, IntRectangle rect, float start, float sweep);
    public abstract void drawArc(Pen pen, RectangleF rect, float start, float sweep);
    public abstract void drawArc(Pen pen, int x, int y, int width, int height, int start, int sweep);
    public abstract void drawBezier(Pen pen, Point2 p1, Point2 p2, Point2 p3, Point2 p4);
    public abstract void drawBezier(Pen pen, PointF p1, PointF p2, PointF p3, PointF p4);
    public abstract void drawBezier(Pen pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);
    public abstract void drawBeziers(Pen pen, Point2[] points);
    public abstract void drawBeziers(Pen pen, PointF[] points);
    public abstract void drawCurve(Pen pen, Point2[] points);
    public abstract void drawCurve(Pen pen, PointF[] points);
    public abstract void drawCurve(Pen pen, Point2[] points, float tension);
    public abstract void drawCurve(Pen pen, PointF[] points, float tension);
    public abstract void drawCurve(Pen pen, PointF[] points, int offset, int count);
    public abstract void drawCurve(Pen pen, Point2[] points, int offset, int count, float tension);
    public abstract void drawCurve(Pen pen, PointF[] points, int offset, int count, float tension);
    public abstract void drawIcon(Icon icon, IntRectangle targetRect);
    public abstract void drawIcon(Icon icon, int x, int y);
    public abstract void drawImage(BaseImage image, IntRectangle rect);
    public abstract void drawImage(BaseImage image, Point2 point);
    public abstract void drawImage(BaseImage image, Point2[] points);
    public abstract void drawImage(BaseImage image, PointF point);
    public abstract void drawImage(BaseImage image, PointF[] points);
    public abstract void drawImage(BaseImage image, RectangleF rect);
    public abstract void drawImage(BaseImage image, int x, int y);
    public abstract void drawImage(BaseImage image, IntRectangle rect1, IntRectangle rect2, int i);
    public abstract void drawImage(BaseImage image, Point2[] points, IntRectangle rect, int i);
    public abstract void drawImage(BaseImage image, PointF[] points, RectangleF rect, int i);
    public abstract void drawImage(BaseImage image, RectangleF rect1, RectangleF rect2, int i);
    public abstract void drawImage(BaseImage image, float x, float y, RectangleF rect, int i);
    public abstract void drawImage(BaseImage image, float x, float y, float width, float height);
    public abstract void drawImage(BaseImage image, int x, int y, IntRectangle rect, int i);
    public abstract void drawImage(BaseImage image, int x, int y, int width, int height);
    public abstract void drawImage(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes imageAttributes);
    public abstract void drawImage(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit, ImageAttributes imageAttributes);
    public abstract void drawImage(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings);
    public abstract void drawImage(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings);
    public abstract void drawImage(BaseImage image, IntRectangle rect, float x, float y, float width, float height, int i);
    public abstract void drawImage(BaseImage image, Point2[] destPoints, IntRectangle srcRect, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings, int frameNumber);
    public abstract void drawImage(BaseImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings, int frameNumber);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageAttributes imageAttrs);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageAttributes imageAttrs);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings, NativePointer imgAbort);
    public abstract void drawImage(BaseImage image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageAttributes imageAttrs, EffectSettings effectSetings, NativePointer imgAbort);
    public abstract void drawLine(Pen pen, Point2 p1, Point2 p2);
    public abstract void drawLine(Pen pen, PointF p1, PointF p2);
    public abstract void drawLine(Pen pen, float x1, float y1, float x2, float y2);
    public abstract void drawLine(Pen pen, int x1, int y1, int x2, int y2);
    public abstract void drawPath(Pen pen, GraphicsPath path);
    public abstract void drawPie(Pen pen, IntRectangle rect, float start, float sweep);
    public abstract void drawPie(Pen pen, RectangleF rect, float start, float sweep);
    public abstract void drawPie(Pen pen, int x, int y, int width, int height, int start, int sweep);
    public abstract void drawPolyline(Pen pen, Point2[] points);
    public abstract void drawPolyline(Pen pen, PointF[] points);
    public abstract void drawRect(Pen pen, IntRectangle rect);
    public abstract void drawRect(Pen pen, RectangleF rect);
    public abstract void drawRect(Pen pen, float x, float y, float width, float height);
    public abstract void drawRect(Pen pen, int x, int y, int width, int height);
    public abstract void drawRectangles(Pen pen, IntRectangle[] rects);
    public abstract void drawRectangles(Pen pen, RectangleF[] rects);
    public abstract void drawString(String s, FontSource font, Brush brush, PointF point);
    public abstract void drawString(String s, FontSource font, Brush brush, RectangleF rect);
    public abstract void drawString(String s, FontSource font, Brush brush, PointF point, TextDrawingContext context);
    public abstract void drawString(String s, FontSource font, Brush brush, RectangleF rect, TextDrawingContext context);
    public abstract void drawString(String s, FontSource font, Brush brush, float x, float y);
    public abstract void drawString(String s, FontSource font, Brush brush, float x, float y, TextDrawingContext context);
    public abstract void fillClosedCurve(Brush brush, Point2[] points, int fill);
    public abstract void fillClosedCurve(Brush brush, PointF[] points, int fill);
    public abstract void fillClosedCurve(Brush brush, Point2[] points, int fill, float tension);
    public abstract void fillClosedCurve(Brush brush, PointF[] points, int fill, float tension);
    public abstract void fillPath(Brush brush, GraphicsPath path);
    public abstract void fillPolygon(Brush brush, Point2[] points);
    public abstract void fillPolygon(Brush brush, PointF[] points);
    public abstract void fillPolygon(Brush brush, Point2[] points, int fill);
    public abstract void fillPolygon(Brush brush, PointF[] points, int fill);
    public abstract void fillRect(Brush brush, IntRectangle rect);
    public abstract void fillRect(Brush brush, RectangleF rect);
    public abstract void fillRect(Brush brush, float x, float y, float width, float height);
    public abstract void fillRect(Brush brush, int x, int y, int width, int height);
    public abstract void fillRegion(Brush brush, ClipRegion region);
    public abstract void flush();
    public abstract RectangleF getClipBounds();
    public abstract ClipRegion getClipRegion();
    public abstract Shape getClipShape();
    public abstract int getCompositeMode();
    public abstract Graphics2D getGraphics2D();
    public abstract float getPageScale();
    public abstract void intersectClip(IntRectangle rect);
    public abstract void intersectClip(RectangleF rect);
    public abstract boolean isVisible(IntRectangle rect);
    public abstract boolean isVisible(Point2 point);
    public abstract boolean isVisible(PointF point);
    public abstract boolean isVisible(RectangleF rect);
    public abstract boolean isVisible(float x, float y);
    public abstract boolean isVisible(int x, int y);
    public abstract boolean isVisible(float x, float y, float width, float height);
    public abstract boolean isVisible(int x, int y, int width, int height);
    public abstract ClipRegion[] measureCharacterRanges(String s, FontSource font, RectangleF layoutRect, TextDrawingContext context);
    public abstract SizeF measureString(String s, FontSource font);
    public abstract SizeF measureString(String s, FontSource font, SizeF layoutArea);
    public abstract SizeF measureString(String s, FontSource font, int width);
    public abstract SizeF measureString(String s, FontSource font, PointF origin, TextDrawingContext context);
    public abstract SizeF measureString(String s, FontSource font, SizeF layoutArea, TextDrawingContext context);
    public abstract SizeF measureString(String s, FontSource font, int width, TextDrawingContext context);
    public abstract SizeF measureString(String s, FontSource font, SizeF layoutArea, TextDrawingContext context, int[] linesFilled, int[] charsFitted);
    public abstract void multiplyTransform(ImageTransform matrix);
    public abstract void multiplyTransform(ImageTransform matrix, int order);
    public abstract void resetClip();
    public abstract void resetTransform();
    public abstract void rotate(float angle);
    public abstract void rotate(float angle, int order);
    public abstract void setClip(Graphics graphics);
    public abstract void setClip(IntRectangle rect);
    public abstract void setCompositeMode(int mode);
    public abstract void setInterpolationMode(int interpolationMode);
    public abstract void translate(float x, float y);

    // Methods that the two drawing surfaces implement under different names: each one calls
    // the other, and every subclass overrides one of the pair.

    public void applyClipPath(GraphicsPath path, int mode) {
        // Each name in these pairs only calls the other, so a surface must override one name of
        // every pair it uses.
        combineClip(path, mode);
    }
    public void combineClip(GraphicsPath path, int combineMode) {
        // Paths, rectangles and regions each have their own pair, and the mode is handed over
        // untouched; what each mode does is up to the surface.
        applyClipPath(path, combineMode);
    }
    public void applyClipRect(IntRectangle rect, int mode) {
        combineClip(rect, mode);
    }
    public void combineClip(IntRectangle rect, int mode) {
        applyClipRect(rect, mode);
    }
    public void applyClipRect(RectangleF rect, int mode) {
        combineClip(rect, mode);
    }
    public void combineClip(RectangleF rect, int mode) {
        applyClipRect(rect, mode);
    }
    public void applyClipRegionMode(ClipRegion region, int mode) {
        combineClip(region, mode);
    }
    public void combineClip(ClipRegion region, int combineMode) {
        applyClipRegionMode(region, combineMode);
    }
    public void drawArc(Pen pen, float x, float y, float width, float height, float start, float sweep) {
        // The float arc pair passes its angles in the same order under both names; the
        // IntRectangle, RectangleF and int overloads are abstract and separate.
        drawArcF(pen, x, y, width, height, start, sweep);
    }
    public void drawArcF(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawArc(pen, x, y, width, height, startAngle, sweepAngle);
    }
    public void drawCurve(Pen pen, Point2[] points, float tension, int offset) {
        // The int is named offset here and fillMode in drawClosedCurve, but the same value passes
        // through both names unchanged.
        drawClosedCurve(pen, points, tension, offset);
    }
    public void drawClosedCurve(Pen pen, Point2[] points, float tension, int fillMode) {
        drawCurve(pen, points, tension, fillMode);
    }
    public void drawCurve(Pen pen, PointF[] points, float tension, int offset) {
        drawClosedCurve(pen, points, tension, offset);
    }
    public void drawClosedCurve(Pen pen, PointF[] points, float tension, int fillMode) {
        drawCurve(pen, points, tension, fillMode);
    }
    public void drawCurveDefault(Pen pen, Point2[] points) {
        // The two-argument closed-curve pair takes no tension, so the surface decides which
        // tension to use.
        drawClosedCurve(pen, points);
    }
    public void drawClosedCurve(Pen pen, Point2[] points) {
        drawCurveDefault(pen, points);
    }
    public void drawCurveDefault(Pen pen, PointF[] points) {
        drawClosedCurve(pen, points);
    }
    public void drawClosedCurve(Pen pen, PointF[] points) {
        drawCurveDefault(pen, points);
    }
    public void drawIconAt(Icon icon, IntRectangle rect) {
        // drawIconAt and drawIconInRect form their own pair, separate from the abstract drawIcon
        // overloads.
        drawIconInRect(icon, rect);
    }
    public void drawIconInRect(Icon icon, IntRectangle targetRect) {
        drawIconAt(icon, targetRect);
    }
    public void drawImage(VectorImage vector, IntRectangle rect, EffectCallback pictureCallback) {
        // Each vector drawImage that takes an EffectCallback pairs with an applyEffect of the same
        // arguments; the callback is handed over unchanged, so the name the surface overrides does
        // the drawing.
        applyEffect(vector, rect, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, IntRectangle destRect, EffectCallback effect) {
        drawImage(vectorImage, destRect, effect);
    }
    public void drawImage(VectorImage vector, IntRectangle r, IntRectangle srcRect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vector, r, srcRect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage image, IntRectangle destRect, IntRectangle srcRect, int srcUnit, EffectCallback effect) {
        drawImage(image, destRect, srcRect, srcUnit, effect);
    }
    public void drawImage(VectorImage vector, Point2 point, EffectCallback pictureCallback) {
        applyEffect(vector, point, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, Point2 destPoint, EffectCallback effect) {
        drawImage(vectorImage, destPoint, effect);
    }
    public void drawImage(VectorImage vector, Point2 point, IntRectangle srcRect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vector, point, srcRect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage vectorImage, Point2 destPoint, IntRectangle srcRect, int srcUnit, EffectCallback effect) {
        drawImage(vectorImage, destPoint, srcRect, srcUnit, effect);
    }
    public void drawImage(VectorImage vector, Point2[] points, EffectCallback pictureCallback) {
        applyEffect(vector, points, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, Point2[] destPoint, EffectCallback effect) {
        drawImage(vectorImage, destPoint, effect);
    }
    public void drawImage(VectorImage vector, Point2[] points, IntRectangle rect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vector, points, rect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage vectorImage, Point2[] destPoints, IntRectangle srcRect, int srcUnit, EffectCallback effect) {
        drawImage(vectorImage, destPoints, srcRect, srcUnit, effect);
    }
    public void drawImage(VectorImage vector, PointF point, EffectCallback pictureCallback) {
        applyEffect(vector, point, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, PointF destPoint, EffectCallback effect) {
        drawImage(vectorImage, destPoint, effect);
    }
    public void drawImage(VectorImage vec, PointF point, RectangleF srcRect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vec, point, srcRect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage vectorImage, PointF destPoint, RectangleF srcRect, int srcUnit, EffectCallback effect) {
        drawImage(vectorImage, destPoint, srcRect, srcUnit, effect);
    }
    public void drawImage(VectorImage vector, PointF[] points, EffectCallback pictureCallback) {
        applyEffect(vector, points, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, PointF[] destPoint, EffectCallback effect) {
        drawImage(vectorImage, destPoint, effect);
    }
    public void drawImage(VectorImage vec, PointF[] points, RectangleF srcRect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vec, points, srcRect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage image, PointF[] destPoints, RectangleF srcRect, int srcUnit, EffectCallback effect) {
        drawImage(image, destPoints, srcRect, srcUnit, effect);
    }
    public void drawImage(VectorImage vector, RectangleF rect, EffectCallback pictureCallback) {
        applyEffect(vector, rect, pictureCallback);
    }
    public void applyEffect(VectorImage vectorImage, RectangleF destRect, EffectCallback effect) {
        drawImage(vectorImage, destRect, effect);
    }
    public void drawImage(VectorImage vector, RectangleF r, RectangleF srcRect, int graphicsUnit, EffectCallback callback) {
        applyEffect(vector, r, srcRect, graphicsUnit, callback);
    }
    public void applyEffect(VectorImage image, RectangleF destRect, RectangleF srcRect, int srcUnit, EffectCallback effect) {
        drawImage(image, destRect, srcRect, srcUnit, effect);
    }
    public void drawImageAt(BaseImage image, Point2 point) {
        // drawImageAt and drawImageScaled pair for each argument list, while the (float, float)
        // form pairs drawImageAt with drawImage instead.
        drawImageScaled(image, point);
    }
    public void drawImageScaled(BaseImage image, Point2 destPoint) {
        drawImageAt(image, destPoint);
    }
    public void drawImageAt(BaseImage image, float x, float y) {
        // This float pair stays apart from the int pair below, so a call keeps whichever numeric
        // type it started with.
        drawImage(image, x, y);
    }
    public void drawImage(BaseImage image, float x, float y) {
        drawImageAt(image, x, y);
    }
    public void drawImageAt(BaseImage image, int x, int y) {
        drawImageScaled(image, x, y);
    }
    public void drawImageScaled(BaseImage image, int x, int y) {
        drawImageAt(image, x, y);
    }
    public void drawImageAt(BaseImage image, int x, int y, int width, int height) {
        drawImageScaled(image, x, y, width, height);
    }
    public void drawImageScaled(BaseImage image, int x, int y, int width, int height) {
        drawImageAt(image, x, y, width, height);
    }
    public void drawImageAt(BaseImage image, IntRectangle rect) {
        drawImageScaled(image, rect);
    }
    public void drawImageScaled(BaseImage image, IntRectangle destRect) {
        drawImageAt(image, destRect);
    }
    public void drawImageFitted(BaseImage image, IntRectangle rect) {
        // drawImageFitted and drawImageCropped pair on one IntRectangle; despite the different
        // names, both reach the same implementation.
        drawImageCropped(image, rect);
    }
    public void drawImageCropped(BaseImage image, IntRectangle destRect) {
        drawImageFitted(image, destRect);
    }
    public void drawImageRegion(BaseImage image, IntRectangle rect, int x, int y, int width, int height, int i) {
        // Pairs with the seven-argument drawImage that takes int source bounds and no attributes;
        // the last int passes through as the source unit.
        drawImage(image, rect, x, y, width, height, i);
    }
    public void drawImage(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        drawImageRegion(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }
    public void drawLines(Pen pen, Point2[] points) {
        // drawLines and drawPoints are one operation under two names, for Point2 and PointF arrays
        // alike.
        drawPoints(pen, points);
    }
    public void drawPoints(Pen pen, Point2[] points) {
        drawLines(pen, points);
    }
    public void drawLines(Pen pen, PointF[] points) {
        drawPoints(pen, points);
    }
    public void drawPoints(Pen pen, PointF[] points) {
        drawLines(pen, points);
    }
    public void drawPathValue(GraphicsPath path) {
        // drawPathValue sets the clip to the path, exactly as setClip(GraphicsPath) does; nothing
        // is drawn.
        setClip(path);
    }
    public void setClip(GraphicsPath path) {
        drawPathValue(path);
    }
    public void drawPie(Pen pen, float x, float y, float width, float height, float start, float sweep) {
        drawPieF(pen, x, y, width, height, start, sweep);
    }
    public void drawPieF(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        drawPie(pen, x, y, width, height, startAngle, sweepAngle);
    }
    public void drawRectangle(Pen pen, IntRectangle rect) {
        // drawRectangle and drawRectangles with a single rectangle form a pair; the drawRectangles
        // overloads that take arrays are abstract and separate.
        drawRectangles(pen, rect);
    }
    public void drawRectangles(Pen pen, IntRectangle rect) {
        drawRectangle(pen, rect);
    }
    public void drawRectangle(Pen pen, RectangleF rect) {
        drawRectangles(pen, rect);
    }
    public void drawRectangles(Pen pen, RectangleF rect) {
        drawRectangle(pen, rect);
    }
    public void drawRectangle(Pen pen, float x, float y, float width, float height) {
        drawRectangles(pen, x, y, width, height);
    }
    public void drawRectangles(Pen pen, float x, float y, float width, float height) {
        drawRectangle(pen, x, y, width, height);
    }
    public void drawRectangle(Pen pen, int x, int y, int width, int height) {
        drawRectangles(pen, x, y, width, height);
    }
    public void drawRectangles(Pen pen, int x, int y, int width, int height) {
        drawRectangle(pen, x, y, width, height);
    }
    public void excludeClipRect(IntRectangle rect) {
        // Only rectangles can be excluded through this pair; excludeClipRegion throws in this
        // class.
        excludeClip(rect);
    }
    public void excludeClip(IntRectangle rect) {
        excludeClipRect(rect);
    }
    public void fillClosedCurve(Brush brush, Point2[] points) {
        // Closed-curve fills without a fill mode pair with fillPoints; the abstract overloads that
        // take a fill mode stand apart.
        fillPoints(brush, points);
    }
    public void fillPoints(Brush b, Point2[] points) {
        fillClosedCurve(b, points);
    }
    public void fillClosedCurve(Brush brush, PointF[] points) {
        fillPoints(brush, points);
    }
    public void fillPoints(Brush b, PointF[] points) {
        fillClosedCurve(b, points);
    }
    public void fillPaint(BrushColor color) {
        // fillPaint and clear both fill with the given color and never change the stored
        // background.
        clear(color);
    }
    public void clear(BrushColor c) {
        fillPaint(c);
    }
    public void fillPie(Brush brush, IntRectangle rect, float start, float sweep) {
        // fillPie and fillArc pair for each argument list, so an IntRectangle, float or int call
        // stays on its own pair.
        fillArc(brush, rect, start, sweep);
    }
    public void fillArc(Brush brush, IntRectangle rect, float startAngle, float sweepAngle) {
        fillPie(brush, rect, startAngle, sweepAngle);
    }
    public void fillPie(Brush brush, float x, float y, float width, float height, float start, float sweep) {
        fillArc(brush, x, y, width, height, start, sweep);
    }
    public void fillArc(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        fillPie(brush, x, y, width, height, startAngle, sweepAngle);
    }
    public void fillPie(Brush brush, int x, int y, int width, int height, int start, int sweep) {
        fillArc(brush, x, y, width, height, start, sweep);
    }
    public void fillArc(Brush brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillPie(brush, x, y, width, height, startAngle, sweepAngle);
    }
    public void fillRectangle(Brush brush, IntRectangle rect) {
        fillRectangles(brush, rect);
    }
    public void fillRectangles(Brush brush, IntRectangle rect) {
        fillRectangle(brush, rect);
    }
    public void fillRectangle(Brush brush, RectangleF rect) {
        fillRectangles(brush, rect);
    }
    public void fillRectangles(Brush brush, RectangleF rect) {
        fillRectangle(brush, rect);
    }
    public void fillRectangle(Brush brush, float x, float y, float width, float height) {
        fillRectangles(brush, x, y, width, height);
    }
    public void fillRectangles(Brush brush, float x, float y, float width, float height) {
        fillRectangle(brush, x, y, width, height);
    }
    public void fillRectangle(Brush brush, int x, int y, int width, int height) {
        fillRectangles(brush, x, y, width, height);
    }
    public void fillRectangles(Brush brush, int x, int y, int width, int height) {
        fillRectangle(brush, x, y, width, height);
    }
    public void fillRects(Brush brush, IntRectangle[] rects) {
        // The array fills pair fillRects with fillRectangles, while the single-rectangle forms
        // pair fillRectangle with fillRectangles.
        fillRectangles(brush, rects);
    }
    public void fillRectangles(Brush brush, IntRectangle[] rects) {
        fillRects(brush, rects);
    }
    public void fillRects(Brush brush, RectangleF[] rects) {
        fillRectangles(brush, rects);
    }
    public void fillRectangles(Brush b, RectangleF[] rect) {
        fillRects(b, rect);
    }
    public RectangleF getClipRegionBounds() {
        // The visible clip bounds pair with getClipRegionBounds; the abstract getClipBounds is a
        // separate call.
        return getVisibleClipBounds();
    }
    public RectangleF getVisibleClipBounds() {
        return getClipRegionBounds();
    }
    public ImageTransform getCurrentMatrix() {
        return getImageTransform();
    }
    public ImageTransform getImageTransform() {
        return getCurrentMatrix();
    }
    public BrushColor getNearestColor(BrushColor color) {
        // getNearestColor and convertColor pair, so the color that comes back depends entirely on
        // the surface.
        return convertColor(color);
    }
    public BrushColor convertColor(BrushColor value) {
        return getNearestColor(value);
    }
    public float getResolutionX() {
        // Each axis has its own resolution pair, so a surface may report different horizontal and
        // vertical values.
        return getDpiX();
    }
    public float getDpiX() {
        return getResolutionX();
    }
    public float getResolutionY() {
        return getDpiY();
    }
    public float getDpiY() {
        return getResolutionY();
    }
    public int getSmoothingMode() {
        // getMode also reaches this pair.
        return getSmoothingLevel();
    }
    public int getSmoothingLevel() {
        return getSmoothingMode();
    }
    public int getTextRenderingMode() {
        return getTextMode();
    }
    public int getTextMode() {
        return getTextRenderingMode();
    }
    public Point2 getWorldMatrix() {
        // getWorldMatrix returns the origin point, not a matrix, and pairs with getOrigin.
        return getOrigin();
    }
    public Point2 getOrigin() {
        return getWorldMatrix();
    }
    public void intersectClip(ClipRegion region) {
        // The region forms pair with each other; the abstract rectangle forms of intersectClip are
        // separate.
        intersectClipRegion(region);
    }
    public void intersectClipRegion(ClipRegion region) {
        intersectClip(region);
    }
    public void releaseState(ClipScope state) {
        // save, saveClip and getState all take states through saveState/beginClip, and restore,
        // restoreClip and setState all hand them back through releaseState/endClip.
        endClip(state);
    }
    public void endClip(ClipScope scope) {
        releaseState(scope);
    }
    public void restoreClipRegion(ClipRegion region) {
        // This pair sets the clip from a region; setClip(ClipRegion) is a separate method that
        // throws in this class.
        setClipRegion(region);
    }
    public void setClipRegion(ClipRegion region) {
        restoreClipRegion(region);
    }
    public void restoreFromBytes(byte[] bytes) {
        // The byte array passes through unchanged, and its layout is up to the surface.
        writeRaw(bytes);
    }
    public void writeRaw(byte[] data) {
        restoreFromBytes(data);
    }
    public ClipScope saveState() {
        return beginClip();
    }
    public ClipScope beginClip() {
        return saveState();
    }
    public void scaleTransform(float sx, float sy) {
        // Scale pairs exist with and without an order, and the two-argument form never supplies
        // one.
        scale(sx, sy);
    }
    public void scale(float sx, float sy) {
        scaleTransform(sx, sy);
    }
    public void scaleTransform(float sx, float sy, int order) {
        scale(sx, sy, order);
    }
    public void scale(float sx, float sy, int order) {
        scaleTransform(sx, sy, order);
    }
    public void setClip(Graphics graphics, int mode) {
        // The form with a mode pairs with combineClip; the one-argument setClip(Graphics) is
        // abstract.
        combineClip(graphics, mode);
    }
    public void combineClip(Graphics g, int combineMode) {
        setClip(g, combineMode);
    }
    public void setClip(RectangleF rect) {
        // setClip(RectangleF) pairs with setClipRegion(RectangleF), not with the combineClip form
        // that takes a mode.
        setClipRegion(rect);
    }
    public void setClipRegion(RectangleF rect) {
        setClip(rect);
    }
    public void setCurrentMatrix(ImageTransform value) {
        // setTransform reaches this pair.
        setImageTransform(value);
    }
    public void setImageTransform(ImageTransform newT) {
        setCurrentMatrix(newT);
    }
    public void setPageScale(float value) {
        // setScale with a float lands here; the int overload setPageScale(int) is not part of this
        // pair.
        setGamma(value);
    }
    public void setGamma(float value) {
        setPageScale(value);
    }
    public void setSmoothingMode(int mode) {
        setSmoothingLevel(mode);
    }
    public void setSmoothingLevel(int value) {
        setSmoothingMode(value);
    }
    public void setTextRenderingMode(int mode) {
        setTextMode(mode);
    }
    public void setTextMode(int _value) {
        setTextRenderingMode(_value);
    }
    public void setWorldMatrix(Point2 worldMatrix) {
        setOrigin(worldMatrix);
    }
    public void setOrigin(Point2 d) {
        setWorldMatrix(d);
    }
    public void transformPoints(int source, int dest, Point2[] points) {
        // transformPoints and drawPolyBezier pair; the two ints and the point array are handed
        // over unchanged under their different parameter names.
        drawPolyBezier(source, dest, points);
    }
    public void drawPolyBezier(int x, int y, Point2[] a) {
        transformPoints(x, y, a);
    }
    public void transformPoints(int source, int dest, PointF[] points) {
        drawPolyBezier(source, dest, points);
    }
    public void drawPolyBezier(int x, int y, PointF[] a) {
        transformPoints(x, y, a);
    }
    public void translateBy(int toX, int toY) {
        // This int pair for the origin is separate from setOrigin(Point2).
        setOrigin(toX, toY);
    }
    public void setOrigin(int x, int y) {
        translateBy(x, y);
    }
    public void translateWithMode(float x, float y, int order) {
        // translate with an order pairs with translateWithMode, and setExtent enters here.
        translate(x, y, order);
    }
    public void translate(float dx, float dy, int order) {
        translateWithMode(dx, dy, order);
    }

    // Operations that only one kind of drawing surface supports.

    public GraphicsContainer beginContainer() {
        // Each method below throws NotSupportedException naming the runtime subclass, so on a
        // surface that inherits it the message reads "beginContainer is not supported by
        // WmfGraphics". A surface supports an operation only by overriding it.
        throw new NotSupportedException("beginContainer is not supported by " + getClass().getSimpleName());
    }
    public GraphicsContainer beginContainer(IntRectangle dstRect, IntRectangle srcRect, int i) {
        throw new NotSupportedException("beginContainer is not supported by " + getClass().getSimpleName());
    }
    public GraphicsContainer beginContainer(RectangleF dstRect, RectangleF srcRect, int i) {
        throw new NotSupportedException("beginContainer is not supported by " + getClass().getSimpleName());
    }
    public Region createRegion(IntRectangle rect1, IntRectangle rect2, int merge) {
        throw new NotSupportedException("createRegion is not supported by " + getClass().getSimpleName());
    }
    public Region createRegion(RectangleF rect1, RectangleF rect2, int merge) {
        throw new NotSupportedException("createRegion is not supported by " + getClass().getSimpleName());
    }
    public void excludeClipRegion(ClipRegion region) {
        throw new NotSupportedException("excludeClipRegion is not supported by " + getClass().getSimpleName());
    }
    public void flush(int intention) {
        // finish depends on a surface overriding this method.
        throw new NotSupportedException("flush is not supported by " + getClass().getSimpleName());
    }
    public int getAntialiasing() {
        throw new NotSupportedException("getAntialiasing is not supported by " + getClass().getSimpleName());
    }
    public int getBlendMode() {
        throw new NotSupportedException("getBlendMode is not supported by " + getClass().getSimpleName());
    }
    public Region getClip() {
        throw new NotSupportedException("getClip is not supported by " + getClass().getSimpleName());
    }
    public float getGamma() {
        throw new NotSupportedException("getGamma is not supported by " + getClass().getSimpleName());
    }
    public int getInterpolationMode() {
        throw new NotSupportedException("getInterpolationMode is not supported by " + getClass().getSimpleName());
    }
    public int getPageUnit() {
        throw new NotSupportedException("getPageUnit is not supported by " + getClass().getSimpleName());
    }
    public int getPolyFillMode() {
        throw new NotSupportedException("getPolyFillMode is not supported by " + getClass().getSimpleName());
    }
    public int getRenderingMode() {
        // getCompositingQuality reaches this method.
        throw new NotSupportedException("getRenderingMode is not supported by " + getClass().getSimpleName());
    }
    public int getTextAntialiasing() {
        throw new NotSupportedException("getTextAntialiasing is not supported by " + getClass().getSimpleName());
    }
    /**
     * Gamma correction of antialiased text, 0 to 12; 4 by default.
     */
    public int getTextContrast() {
        // One of the few members with state of its own: it returns what setTextContrast or
        // setTextLeading stored last, 4 if neither was called.
        return textContrast;
    }
    public int getTextQuality() {
        throw new NotSupportedException("getTextQuality is not supported by " + getClass().getSimpleName());
    }
    public boolean isAntiAlias() {
        throw new NotSupportedException("isAntiAlias is not supported by " + getClass().getSimpleName());
    }
    public boolean isClipEmpty() {
        throw new NotSupportedException("isClipEmpty is not supported by " + getClass().getSimpleName());
    }
    public boolean isClipEmptyOrNull() {
        throw new NotSupportedException("isClipEmptyOrNull is not supported by " + getClass().getSimpleName());
    }
    public boolean isHighQuality() {
        throw new NotSupportedException("isHighQuality is not supported by " + getClass().getSimpleName());
    }
    public void restoreContainer(GraphicsContainer container) {
        throw new NotSupportedException("restoreContainer is not supported by " + getClass().getSimpleName());
    }
    public void setAlphaInterpolation(int interpolation) {
        throw new NotSupportedException("setAlphaInterpolation is not supported by " + getClass().getSimpleName());
    }
    public void setBlendMode(int value) {
        throw new NotSupportedException("setBlendMode is not supported by " + getClass().getSimpleName());
    }
    public void setClip(ClipRegion clip) {
        // setClip(ClipRegion) throws here, unlike setClipRegion(ClipRegion), which goes through
        // its pair, and setClip(ClipRegion, int), which goes to combineClip.
        throw new NotSupportedException("setClip is not supported by " + getClass().getSimpleName());
    }
    public void setClip(Region value) {
        throw new NotSupportedException("setClip is not supported by " + getClass().getSimpleName());
    }
    public void setPageScale(int value) {
        // Only this int overload throws; setPageScale(float) goes through its pair with setGamma.
        throw new NotSupportedException("setPageScale is not supported by " + getClass().getSimpleName());
    }
    public void setPageUnit(int value) {
        throw new NotSupportedException("setPageUnit is not supported by " + getClass().getSimpleName());
    }
    /**
     * Pixel offset mode: 0 default, 1 high speed, 2 high quality, 3 none, 4 half a pixel.
     */
    public void setPixelOffsetMode(int _value) {
        // Stored without a range check and read back by getPixelOffsetMode, so values outside 0 to
        // 4 are kept as given.
        pixelOffsetMode = _value;
    }

    public int getPixelOffsetMode() {
        return pixelOffsetMode;
    }
    public void setPolyFillMode(int value) {
        throw new NotSupportedException("setPolyFillMode is not supported by " + getClass().getSimpleName());
    }
    public void setRenderingMode(int mode) {
        // setCompositingQuality and setIndex both end here.
        throw new NotSupportedException("setRenderingMode is not supported by " + getClass().getSimpleName());
    }
    public void setScaleOrigin(float x, float y) {
        throw new NotSupportedException("setScaleOrigin is not supported by " + getClass().getSimpleName());
    }
    public void setTextAntialiasing(int value) {
        throw new NotSupportedException("setTextAntialiasing is not supported by " + getClass().getSimpleName());
    }
    public void setTextContrast(int value) {
        // Nothing clamps to the 0 to 12 range that getTextContrast describes, so 20 is stored and
        // returned as 20.
        textContrast = value;
    }
    public void translateClip(float x, float y) {
        // A surface must override this method to move its clip.
        throw new NotSupportedException("translateClip is not supported by " + getClass().getSimpleName());
    }
}
