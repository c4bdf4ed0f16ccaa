/*
 * Base of the recorders: keeps the current point, the table of graphics objects registered during
 * recording, and the logic that, at flush, gives each object a slot for its open lifetime. indexOf
 * registers an object once, stamping its open position with commandCount and letting the subclass
 * emit its creation record through recordObject; closeAt or markClosed stamps the close position.
 * flush calls buildOrder, which walks opens and closes in command order, hands each opening object
 * a free slot, inserts a record at each close through insertStateAt, then passes the index-to-slot
 * table to writeTo. Subclasses supply the drawing calls and the command list those positions refer
 * to.
 */
package com.aspose.omr.graphics;

import com.aspose.omr.bitmap2.Bitmap;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.LookupKey;
import com.aspose.omr.header.Pen;
import com.aspose.omr.header.Region;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

public abstract class RecorderBase {

    /**
     * Fill-rule codes accepted by setFillRule.
     */
    public static final int FILL_NONZERO = 0;
    public static final int FILL_EVENODD = 1;

    /**
     * Registered objects in registration order; the object with index i sits at position i - 1 and
     * is read through entryAt.
     */
    ArrayList entries = new ArrayList();
    /**
     * Maps each registered object to its Integer index by equals and hashCode, so an equal object
     * reuses the first one's index; Hashtable rejects null keys.
     */
    private Hashtable indexes = new Hashtable();

    /**
     * Last selected Pen or Bitmap, path key and FontInfo indexes; -1 until a subclass's
     * recordIndex sets them.
     */
    int imageIndex = -1;
    int regionIndex = -1;
    int patternIndex = -1;

    /**
     * Current point read by currentX and currentY; only setCurrent and moveCurrent change it.
     */
    private int curX = 0;
    private int curY = 0;

    protected RecorderBase() {
    }

    public boolean isSupported(int feature) {
        // No feature code is reported as supported.
        return false;
    }

    public abstract void setClip(Shape clip);

    void setBounds(Rectangle r) {
        // Sends the origin through cubicTo and the size through quadTo; CommandRecorder.transform
        // uses this pair for the new bounds.
        cubicTo(r.x, r.y);
        quadTo(r.width, r.height);
    }

    void setRectanglePath(Rectangle r) {
        // Sends the origin through lineTo and the size through moveTo.
        lineTo(r.x, r.y);
        moveTo(r.width, r.height);
    }

    public abstract void cubicTo(int x, int y);

    public abstract void quadTo(int x, int y);

    public abstract void lineTo(int x, int y);

    public abstract void moveTo(int x, int y);

    public abstract void arcTo(int x, int y);

    public abstract void conicTo(int x, int y);

    public abstract void polylineFromCurrent(Point[] points);

    public abstract void polyline(Point[] points);

    public abstract void polylines(Point[][] points);

    public abstract void polygon(Point[] points);

    public abstract void polygons(Point[][] points);

    public abstract void curveFromCurrent(Point[] points);

    public abstract void fillPath();

    public abstract void fillRegion(Region source, int destIndex);

    public abstract void strokeCurrentShape();

    // Converts quadratic segments (control, end) into cubic segments starting at the current point.
    void toCubic(Point[] points) {
        // Each quadratic (control, end) pair becomes a cubic triple, so the output holds
        // length/2*3 points; the input length must be even, or the end read runs past the array.
        Point[] full = new Point[points.length / 2 * 3];
        // These locals shadow the stored current point, which toCubic reads but does not move.
        int curX = currentX();
        int curY = currentY();
        int idx = 0;
        int total = 0;

        while (idx < points.length) {
            Point ctrl = points[idx++];
            // The controls sit two thirds of the way from each end toward the quadratic control,
            // truncated toward zero. Example: start (0,0), control (3,6), end (6,0) give (2,4),
            // then (6 + (-3)*2/3, 0 + 6*2/3) = (4,4), then (6,0).
            full[total++] = new Point(curX + (ctrl.x - curX) * 2 / 3, curY + (ctrl.y - curY) * 2 / 3);
            curX = points[idx].x;
            curY = points[idx].y;
            full[total++] = new Point(curX + (ctrl.x - curX) * 2 / 3, curY + (ctrl.y - curY) * 2 / 3);
            full[total++] = points[idx++];
        }

        curveFromCurrent(full);
    }

    public abstract void fillRectangleTagged(Rectangle rect, int index);

    public abstract void fillRegionRect(Rectangle rect);

    public abstract void rectangle(Rectangle rect);

    public abstract void drawStrings(String[] values, Point[] positions, FontRenderContext frc);

    public abstract void drawString(String value, Point position, FontRenderContext frc);

    public abstract void drawImage(BufferedImage img, Rectangle dest, Rectangle src);

    public abstract void fillGradient(Point[] corners, Color[] colors, int[] stops);

    public abstract void fillRegionSimple(Region region);

    public abstract void beginClip();

    public abstract void clipToRegion();

    int currentX() {
        return curX;
    }

    int currentY() {
        return curY;
    }

    void setCurrent(int x, int y) {
        curX = x;
        curY = y;
    }

    void moveCurrent(Point p) {
        curX = p.x;
        curY = p.y;
    }

    public abstract void recordIndex(int index);

    public abstract void setFillRule(int fillRule);

    public abstract void setAlpha(int alpha);

    public abstract void setColor(Color color);

    public abstract void transform(AffineTransform tr);

    public void flush() {
        // The slot table is computed, and the close records inserted, before writeTo applies it.
        int[] map = buildOrder();
        writeTo(map);
    }

    public abstract void drawGlyph(Pen pen, int index);

    public abstract void drawBitmap(Bitmap bitmap, int index);

    public abstract void drawPath(LookupKey path, int index);

    public abstract void drawPattern(FontInfo ctm, int index);

    public abstract int commandCount();

    public abstract void writeTo(int[] order);

    public abstract void insertStateAt(int before, int index);

    public abstract void setWidth(int width);

    public abstract void setOffset(int x, int y);

    // Assigns a slot to every object while it is open and inserts a record at each object's close position.
    private int[] buildOrder() {
        // Indexed by object index; result[0] stays 0 because indexes start at 1.
        int[] result = new int[entries.size() + 1];
        int written = 0;
        // Collections.sort is stable, so objects closing at the same position keep registration
        // order.
        ArrayList closeOrder = new ArrayList(entries);
        Collections.sort(closeOrder, Entry.BY_CLOSE);
        int pos = 0;
        // pendingOpens is the index of the next object to open.
        int pendingOpens = 1;
        int closeIdx = 0;
        Entry[] writeRegisters = new Entry[entries.size() + 1];

        outer:
        while (pendingOpens < entries.size() + 1 && closeIdx < closeOrder.size()) {
            Entry e1 = entryAt(pendingOpens);
            Entry e2 = (Entry) closeOrder.get(closeIdx);

            // On a tie, an object closing at a position is released before one opening there, so
            // the freed slot is reused. Example: A opens at 3 and closes at 5, B opens at 5 and
            // closes at 8; A takes slot 1, A's close record goes in at 5 and frees slot 1, and B
            // then takes slot 1.
            if (e1.openOrder < e2.closeOrder) {
                pendingOpens++;
                int k = 1;

                while (true) {
                    if (writeRegisters[k] == null) {
                        writeRegisters[k] = e1;
                        result[e1.index] = k;
                        continue outer;
                    }

                    k++;
                }
            } else {
                int k = 1;

                while (true) {
                    if (writeRegisters[k] == e2) {
                        // written counts earlier inserts, each of which shifted later commands by
                        // one, so the record lands where the command at closeOrder had moved to;
                        // in the example, B's close goes in at 9.
                        insertStateAt(e2.closeOrder + written++, e2.index);
                        writeRegisters[k] = null;
                        closeIdx++;
                        break;
                    }

                    k++;
                }
            }
        }

        // Objects still unopened take the first free register counting from 0, and their slot is
        // the register plus one.
        while (pendingOpens < entries.size()) {
            Entry e1 = entryAt(pendingOpens);
            int k = 0;

            while (true) {
                if (writeRegisters[k] == null) {
                    writeRegisters[k] = e1;
                    result[e1.index] = k + 1;
                    pendingOpens++;
                    break;
                }

                k++;
            }
        }

        // Remaining closes are inserted in close order, each found by scanning the registers from
        // 0.
        while (closeIdx < closeOrder.size()) {
            Entry e2 = (Entry) closeOrder.get(closeIdx);
            int k = 0;

            while (true) {
                if (writeRegisters[k] == e2) {
                    insertStateAt(e2.closeOrder + written++, e2.index);
                    writeRegisters[k] = null;
                    closeIdx++;
                    break;
                }

                k++;
            }
        }

        return result;
    }

    /**
     * A known object returns its stored index with no new record, even after closeAt. Otherwise
     * the new index is the count plus one, and its open position is the command count just before
     * recordObject adds the creation record.
     */
    public int indexOf(Object source) {
        Object count = indexes.get(source);
        if (count != null)
            return ((Integer) count).intValue();
        int index = entries.size() + 1;
        Entry entry = new Entry(source, index);
        entry.openOrder = commandCount();
        entries.add(entry);
        indexes.put(source, new Integer(index));
        recordObject(source, index);
        return index;
    }

    void recordObject(Object source, int idx) {
        // Types other than these four emit nothing here; CommandRecorder overrides this method to
        // add Region.
        if (source instanceof Pen)
            drawGlyph((Pen) source, idx);
        else if (source instanceof Bitmap)
            drawBitmap((Bitmap) source, idx);
        else if (source instanceof LookupKey)
            drawPath((LookupKey) source, idx);
        else if (source instanceof FontInfo)
            drawPattern((FontInfo) source, idx);
    }

    void markClosed(Object source) {
        // The object must already be registered, or unboxing the null lookup throws
        // NullPointerException.
        int index = ((Integer) indexes.get(source)).intValue();
        entryAt(index).closeOrder = commandCount();
    }

    public void closeAt(int result) {
        // A later call overwrites the earlier close position, so buildOrder sees only the last
        // one.
        entryAt(result).closeOrder = commandCount();
    }

    Entry entryAt(int index) {
        // Indexes are 1-based; 0 or a value above the count throws IndexOutOfBoundsException.
        return (Entry) entries.get(index - 1);
    }

    /**
     * One registered object with its 1-based index and the command positions where it opens and
     * closes.
     */
    static class Entry {

        Object target;
        int index;
        int openOrder;
        int closeOrder;
        boolean visited = false;
        /**
         * BY_OPEN and BY_CLOSE compare without subtracting, so large positions cannot overflow the
         * result.
         */
        public static final Comparator BY_OPEN = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Entry e1 = (Entry) o1;
                Entry e2 = (Entry) o2;
                return e1.openOrder < e2.openOrder ? -1 : (e1.openOrder == e2.openOrder ? 0 : 1);
            }

        };
        public static final Comparator BY_CLOSE = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Entry e1 = (Entry) o1;
                Entry e2 = (Entry) o2;
                return e1.closeOrder < e2.closeOrder ? -1 : (e1.closeOrder == e2.closeOrder ? 0 : 1);
            }

        };

        Entry(Object target, int index) {
            this.target = target;
            this.index = index;
        }
    }
}
