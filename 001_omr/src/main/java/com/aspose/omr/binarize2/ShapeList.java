package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.BoundsProvider;
import com.aspose.omr.core.NeighborIndex;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is a collection of shapes on layer in the scene. It provides an ability to look-up shapes (aka blobs)
 * on layer by geometrical location. The whole collection can be replaced.
 *
 * @param <T> type of the stored shapes.
 */
public class ShapeList<T extends com.aspose.omr.binarize2.BoundsProvider> {

    /**
     * Local class-adapter to simplify implementation of [[com.aspose.omr.core.BoundsProvider]]
     */
    protected class Item implements BoundsProvider {
        public final T item;
        public final IntRectangle path = new IntRectangle();

        /**
         * Bounds are captured when the shape is wrapped, and getBounds refreshes that rectangle
         * from the shape's current bounds.
         */
        public Item(T v) {
            item = v;
            item.getBounds().toPath().copyTo(path);
        }

        @Override
        public IntRectangle getBounds() {
            item.getBounds().toPath().copyTo(path);
            return path;
        }
    }

    ;

    /**
     * Placement cache to speed-up NN search
     */
    protected NeighborIndex<Item> items = null;

    /**
     * Converts provided GeometricalShape's to format needed for cache
     */
    protected List<Item> wrapItems(T[] src) {
        List<Item> adapted = new ArrayList<Item>();
        for (T i : src) {
            Item x = new Item(i);
            adapted.add(x);
        }
        return adapted;
    }

    protected List<Item> wrapItems(Object[] obj) {
        List<Item> adapted = new ArrayList<Item>();
        for (Object o : obj) {
            // The unchecked cast erases to GeometricalShape, so an element of another type fails
            // here with ClassCastException.
            T i = (T) o;
            Item x = new Item(i);
            adapted.add(x);
        }
        return adapted;
    }

    /**
     * Fetch geometrical shapes from the cache intersecting given quad
     *
     * @param q supplied
     * @return geometrical shapes intersecting the quad
     */
    public List<T> itemsInQuad(QuadPoints q) {
        // Before any setItems call there is no index, so the result is always empty.
        if (null == items) return new ArrayList<T>();

        IntRectangle nQuad = q.toPath().copy();
        // The index returns a coarse candidate set from the bounding rectangle. The overlap test
        // below keeps only candidates that overlap the quad itself.
        List<Item> nn = items.query(nQuad.copy(), 1);
        List<T> hit = new ArrayList<T>();
        for (Item x : nn) {
            if (GeometryUtils.quadsWithinDistance(q, x.item.getBounds(), 0.5)) hit.add(x.item);
        }
        return hit;
    }

    /**
     * Fetch geometrical shapes from the cache adjacent to the given point
     *
     * @param p supplied.
     * @return geometrical shapes that contain the point.
     */
    public List<T> itemsAtPoint(Point2 p) {
        // A one-pixel probe quad at p narrows the candidates before the exact containment test.
        QuadPoints guard = new QuadPoints(p,
                new Point2(p.getX() + 1, p.getY()),
                new Point2(p.getX() + 1, p.getY() + 1),
                new Point2(p.getX(), p.getY())
        );

        List<T> nn = itemsInQuad(guard);
        List<T> hit = new ArrayList<T>();
        for (T x : nn) {
            if (GeometryUtils.pointInQuad(x.getBounds(), p)) hit.add(x);
        }
        return hit;
    }

    /**
     * Fetch geometrical shapes adjacent to the given ones from the cache
     *
     * @param item supplied.
     * @return geometrical shapes overlapping the bounds of the given one.
     */
    public List<T> itemsNear(T item) {
        return itemsInQuad(item.getBounds());
    }

    /**
     * Invalidate cache. Rebuilds it. Must be called after bulk move of all GeometricalShapes.
     */
    public void refresh() {
        // Does nothing before the first setItems call.
        if (null != items) items.rebuild();
    }

    /**
     * Replace collection of geometrical shapes.
     *
     * @param v new collection. Must not be null.
     */
    public void setItems(List<T> v) {
        // A null list throws NullPointerException here.
        setItems(v.toArray());
    }

    /**
     * Replace collection of geometrical shapes.
     *
     * @param arr object array to pack up.
     */
    public void setItems(Object[] arr) {
        List<Item> adapted = wrapItems(arr);
        // The first call builds the index; later calls pass the new items to the existing index.
        if (null == items) items = new NeighborIndex<Item>(adapted);
        else items.update(adapted);
    }

    /**
     * Replace collection of geometrical shapes.
     *
     * @param arr array to pack up.
     */
    public void setItems(T[] arr) {
        List<Item> adapted = wrapItems(arr);
        if (null == items) items = new NeighborIndex<Item>(adapted);
        else items.update(adapted);
    }

    /**
     * Default constructor from the collection.
     *
     * @param arr array to pack up.
     */
    public ShapeList(List<T> arr) {
        setItems(arr);
    }

    /**
     * Default constructor from the collection.
     *
     * @param arr array to pack up.
     */
    public ShapeList(T[] arr) {
        setItems(arr);
    }

    /**
     * Default constructor.
     */
    public ShapeList() {
    }
}
