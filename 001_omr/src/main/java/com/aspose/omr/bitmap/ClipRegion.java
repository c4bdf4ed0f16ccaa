/*
 * Wraps one mutable Area that the intersect, union, xor, exclude and complement calls all change,
 * and reads it back through bounds, containment and shape queries. Infinite is just the fixed
 * square, and the infinite test compares the rectangular bounds to that square. So a region that
 * has been transformed or cut down from it no longer counts as infinite. Of the methods that take
 * a Graphics argument, only coversGraphics uses it, and only for its clip bounds.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * An area of the drawing surface, kept as a java.awt.geom.Area. A new region is infinite: it
 * covers the square from -4194304 to 4194304 on both axes.
 */
public class ClipRegion implements IDisposable, Cloneable {
    private static final Rectangle INFINITE = new Rectangle(-4194304, -4194304, 8388608, 8388608);

    /**
     * Replaced by a new Area in setBounds, setEmpty, setInfinite and complementWith; edited in
     * place by the set operations and transforms.
     */
    private Area area;

    public ClipRegion() {
        area = new Area(INFINITE);
    }

    public ClipRegion(GraphicsPath path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        area = new Area(path.getPath());
    }

    public ClipRegion(RectangleF rect) {
        area = new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public ClipRegion(IntRectangle rect) {
        area = new Area(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public ClipRegion(Shape shape) {
        area = new Area(shape);
    }

    /**
     * The region's own area; changes to it change the region.
     */
    public Area getArea() {
        return area;
    }

    public Rectangle getBounds() {
        return area.getBounds();
    }

    public RectangleF getBounds(Graphics g) {
        Rectangle2D r = area.getBounds2D();
        return new RectangleF((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
    }

    public void setBounds(Rectangle rect) {
        area = new Area(rect);
    }

    public void setBounds(IntRectangle rect) {
        setBounds(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public boolean isEmptyFor(Graphics g) {
        return area.isEmpty();
    }

    public boolean isInfiniteFor(Graphics g) {
        // Both checks are needed: an area with the same bounds but a non-rectangular outline is
        // not treated as infinite.
        return area.isRectangular() && area.getBounds().equals(INFINITE);
    }

    /**
     * True when the region contains the whole visible area of g.
     */
    public boolean coversGraphics(Graphics g) {
        // The infinite case returns true without asking g for its clip bounds; otherwise the clip
        // rectangle must lie wholly inside the area.
        return isInfiniteFor(g) || area.contains(RectangleF.toRectangle2D(g.getClipBounds()));
    }

    public void setEmpty() {
        area = new Area();
    }

    public void setInfinite() {
        area = new Area(INFINITE);
    }

    public void intersectWith(ClipRegion region) {
        // Edits this region's area in place; the argument's area is only read.
        area.intersect(region.area);
    }

    public void unionWith(ClipRegion region) {
        area.add(region.area);
    }

    public void xorWith(ClipRegion region) {
        area.exclusiveOr(region.area);
    }

    public void excludeWith(ClipRegion region) {
        area.subtract(region.area);
    }

    /**
     * Becomes the part of region outside this one.
     */
    public void complementWith(ClipRegion region) {
        // Starts from a copy of the argument so that region is left unchanged; e.g. this = 0..10
        // and region = 0..20 along one axis gives 10..20.
        Area result = new Area(region.area);
        result.subtract(area);
        area = result;
    }

    public void translate(float dx, float dy) {
        // Moves the area itself, so the region is shifted rather than copied.
        area.transform(AffineTransform.getTranslateInstance(dx, dy));
    }

    public void applyTransform(ImageTransform matrix) {
        area.transform(matrix.toAffine());
    }

    public Area createTransformedArea(AffineTransform transform) {
        // Returns a new Area and leaves this region as it is.
        return area.createTransformedArea(transform);
    }

    public ClipRegion cloneRegion() {
        return deepClone();
    }

    public Rectangle2D getBounds2D() {
        return area.getBounds2D();
    }

    /**
     * The outline of the region; changes to it change the region.
     */
    public Shape getPath() {
        return area;
    }

    public boolean containsPoint(float x, float y) {
        return area.contains(x, y);
    }

    public boolean contains(Rectangle2D rect) {
        return area.contains(rect);
    }

    /**
     * Adds the rectangle to the region (union).
     */
    public void addRectangle(IntRectangle rect) {
        area.add(new Area(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
    }

    public static boolean areEqual(ClipRegion a, ClipRegion b) {
        // Compares outlines by geometry through Area.equals; a null argument throws when its area
        // is read.
        return a.area.equals(b.area);
    }

    public ClipRegion deepClone() {
        // Clones the Area so the copy and this region can be changed independently.
        return new ClipRegion((Shape) area.clone());
    }

    public Object clone() {
        return deepClone();
    }

    /**
     * There are no resources held to release.
     */
    public void dispose() {
    }
}
