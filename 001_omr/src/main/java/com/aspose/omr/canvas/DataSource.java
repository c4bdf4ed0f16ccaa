/*
 * Measures instead of painting: each drawing call turns its primitive into a user-space shape. add
 * maps that shape to device space with the current transform, clips it and unions its bounding box
 * into the root's bounds. Every state call (transform, clip, stroke, font, hints, paint, colour)
 * goes to a real Graphics2D, so measured geometry follows normal Graphics2D state rules. create
 * makes a child with its own copied state that reports to the same root, so all nested graphics
 * add to one total, which is read with getBounds on the root.
 */
package com.aspose.omr.canvas;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A drawing surface that paints nothing and measures: it keeps the union of the device-space
 * bounds of everything drawn on it, clipped to its clip. Playing a metafile on it gives the
 * metafile's drawn extent. Transform, clip, stroke, font and the other state are kept by a
 * Graphics2D of a 1x1 image.
 */
public class DataSource extends Graphics2D
{
    /**
     * Shared by a root and all its children; it only supplies a Graphics2D, and no pixel is ever
     * written into it.
     */
    private final BufferedImage image;
    /**
     * Each child holds its own copy from create, so a transform or clip changed in a child leaves
     * the parent's state alone.
     */
    private final Graphics2D state;
    /**
     * Written only on the root, by add; a child's field stays null, so getBounds on a child
     * returns null.
     */
    private Rectangle2D bounds;
    /**
     * Null only on the root; add follows this chain to find where bounds are stored.
     */
    private DataSource parent;

    public DataSource()
    {
        // The 1x1 size does not limit what is measured, because shapes are only measured and never
        // rasterised.
        image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        state = image.createGraphics();
    }

    /**
     * Used only by create; the child shares the parent's image and links back to it.
     */
    private DataSource(DataSource parent, Graphics2D state)
    {
        this.image = parent.image;
        this.state = state;
        this.parent = parent;
    }

    /**
     * The device-space bounds of what was drawn, or null when nothing was.
     */
    public Rectangle2D getBounds()
    {
        // The stored rectangle itself is returned, so changing it also changes what later unions
        // start from.
        return bounds;
    }

    private void add(Shape userShape)
    {
        // The box surrounds the transformed outline; for example, a 10 by 10 square under a 45
        // degree rotation gives a box about 14.14 wide.
        Rectangle2D box = state.getTransform().createTransformedShape(userShape).getBounds2D();
        // getClip is in user space, so it is mapped with the same transform as the shape before
        // the two are intersected.
        Shape clip = state.getClip();
        if (clip != null)
        {
            box = box.createIntersection(state.getTransform().createTransformedShape(clip).getBounds2D());
            // A shape lying wholly outside the clip is dropped; without a clip the box is merged
            // as it is.
            if (box.isEmpty())
                return;
        }
        // Climbing to the root makes drawing on any child land in the one total.
        DataSource root = this;
        while (root.parent != null)
            root = root.parent;
        if (root.bounds == null)
            root.bounds = box;
        else
            root.bounds = root.bounds.createUnion(box);
    }

    private void addStroked(Shape shape)
    {
        // The stroked outline makes pen width and caps count; for example, a line from (0,0) to
        // (10,0) under new BasicStroke(2) gives (-1,-1) to (11,1), because the square cap reaches
        // half the width past each end.
        add(state.getStroke().createStrokedShape(shape));
    }

    private boolean addImage(Image img, AffineTransform xform)
    {
        // Image.getWidth and getHeight return -1 while the size is not yet known; then nothing is
        // added, but true is still returned.
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        if (w > 0 && h > 0)
            add(xform.createTransformedShape(new Rectangle(0, 0, w, h)));
        return true;
    }

    @Override
    public void draw(Shape s) { addStroked(s); }

    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) { return addImage(img, xform); }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
    {
        // op can change the size, so the size is read from op's compatible destination image,
        // placed at (x,y).
        BufferedImage result = op != null ? op.createCompatibleDestImage(img, null) : img;
        add(new Rectangle(x, y, result.getWidth(), result.getHeight()));
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform)
    {
        // A RenderedImage can have a nonzero origin, so getMinX and getMinY place the rectangle.
        add(xform.createTransformedShape(new Rectangle(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight())));
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform)
    {
        add(xform.createTransformedShape(new Rectangle2D.Float(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight())));
    }

    @Override
    public void drawString(String str, int x, int y) { drawString(str, (float) x, (float) y); }

    @Override
    public void drawString(String str, float x, float y)
    {
        // Empty strings are skipped; otherwise the glyph outline in the current font is measured,
        // so the box covers the ink rather than the advance.
        if (str.length() > 0)
            drawGlyphVector(state.getFont().createGlyphVector(getFontRenderContext(), str), x, y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) { drawString(iterator, (float) x, (float) y); }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y)
    {
        // TextLayout rejects empty text with IllegalArgumentException, so empty ranges are
        // skipped.
        if (iterator.getEndIndex() > iterator.getBeginIndex())
            add(new TextLayout(iterator, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) { add(g.getOutline(x, y)); }

    @Override
    public void fill(Shape s) { add(s); }

    /**
     * Hit testing uses the real state's transform, stroke and clip.
     */
    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return state.hit(rect, s, onStroke); }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() { return state.getDeviceConfiguration(); }

    @Override
    public void setComposite(Composite comp) { state.setComposite(comp); }

    @Override
    public void setPaint(Paint paint) { state.setPaint(paint); }

    @Override
    public void setStroke(Stroke s) { state.setStroke(s); }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { state.setRenderingHint(hintKey, hintValue); }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) { return state.getRenderingHint(hintKey); }

    @Override
    public void setRenderingHints(Map<?, ?> hints) { state.setRenderingHints(hints); }

    @Override
    public void addRenderingHints(Map<?, ?> hints) { state.addRenderingHints(hints); }

    @Override
    public RenderingHints getRenderingHints() { return state.getRenderingHints(); }

    @Override
    public void translate(int x, int y) { state.translate(x, y); }

    @Override
    public void translate(double tx, double ty) { state.translate(tx, ty); }

    @Override
    public void rotate(double theta) { state.rotate(theta); }

    @Override
    public void rotate(double theta, double x, double y) { state.rotate(theta, x, y); }

    @Override
    public void scale(double sx, double sy) { state.scale(sx, sy); }

    @Override
    public void shear(double shx, double shy) { state.shear(shx, shy); }

    @Override
    public void transform(AffineTransform tx) { state.transform(tx); }

    @Override
    public void setTransform(AffineTransform tx) { state.setTransform(tx); }

    @Override
    public AffineTransform getTransform() { return state.getTransform(); }

    @Override
    public Paint getPaint() { return state.getPaint(); }

    @Override
    public Composite getComposite() { return state.getComposite(); }

    @Override
    public void setBackground(Color color) { state.setBackground(color); }

    @Override
    public Color getBackground() { return state.getBackground(); }

    @Override
    public Stroke getStroke() { return state.getStroke(); }

    @Override
    public void clip(Shape s) { state.clip(s); }

    @Override
    public FontRenderContext getFontRenderContext() { return state.getFontRenderContext(); }

    /**
     * The child gets a copy of the current state but adds its shapes to the same root.
     */
    @Override
    public Graphics create() { return new DataSource(this, (Graphics2D) state.create()); }

    @Override
    public Color getColor() { return state.getColor(); }

    @Override
    public void setColor(Color c) { state.setColor(c); }

    @Override
    public void setPaintMode() { state.setPaintMode(); }

    @Override
    public void setXORMode(Color c1) { state.setXORMode(c1); }

    @Override
    public Font getFont() { return state.getFont(); }

    @Override
    public void setFont(Font font) { state.setFont(font); }

    @Override
    public FontMetrics getFontMetrics(Font f) { return state.getFontMetrics(f); }

    @Override
    public Rectangle getClipBounds() { return state.getClipBounds(); }

    @Override
    public void clipRect(int x, int y, int width, int height) { state.clipRect(x, y, width, height); }

    @Override
    public void setClip(int x, int y, int width, int height) { state.setClip(x, y, width, height); }

    @Override
    public Shape getClip() { return state.getClip(); }

    @Override
    public void setClip(Shape clip) { state.setClip(clip); }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy)
    {
        // Only the destination area counts as drawn.
        add(new Rectangle(x + dx, y + dy, width, height));
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) { addStroked(new Line2D.Float(x1, y1, x2, y2)); }

    @Override
    public void fillRect(int x, int y, int width, int height) { add(new Rectangle(x, y, width, height)); }

    /**
     * Clearing counts as drawing here, since it changes the pixels in that area.
     */
    @Override
    public void clearRect(int x, int y, int width, int height) { add(new Rectangle(x, y, width, height)); }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        addStroked(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        add(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) { addStroked(new Ellipse2D.Float(x, y, width, height)); }

    @Override
    public void fillOval(int x, int y, int width, int height) { add(new Ellipse2D.Float(x, y, width, height)); }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        addStroked(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        add(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
    {
        // A path needs a moveTo before its first lineTo; zero points add nothing, and one point
        // gives a path with only a moveTo.
        if (nPoints > 0)
        {
            java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();
            path.moveTo(xPoints[0], yPoints[0]);
            for (int i = 1; i < nPoints; i++)
                path.lineTo(xPoints[i], yPoints[i]);
            addStroked(path);
        }
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        // Polygon closes the outline, so the stroke also covers the edge from the last point back
        // to the first.
        addStroked(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        add(new java.awt.Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
    {
        return addImage(img, AffineTransform.getTranslateInstance(x, y));
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
    {
        // The given width and height are used; the image's own size does not matter here.
        add(new Rectangle(x, y, width, height));
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
    {
        // A background colour changes only painted pixels, so these overloads measure the same
        // area.
        return drawImage(img, x, y, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
    {
        return drawImage(img, x, y, width, height, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
    {
        // The destination corners may come in any order; for example, dx1 = 10 and dx2 = 2 give x
        // = 2 and width 8.
        add(new Rectangle(Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1), Math.abs(dy2 - dy1)));
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer)
    {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    @Override
    public void dispose()
    {
        // Only this object's state is released; the shared image stays with the root and the other
        // children.
        state.dispose();
    }
}
