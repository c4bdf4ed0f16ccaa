/*
 * Buffers stroke outline commands in StrokeSection objects and replays them into a PathSink. Calls
 * ending in Start fill the first section, while the others fill the current one, which
 * currentSubPath creates on demand. flushSubPaths writes each section's start items forward and
 * then its end items backward, closes the section if it held anything, and empties the list.
 */
package com.aspose.omr.strokes;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.render.PathSink;
import com.aspose.omr.outline.Drawable;
import com.aspose.omr.outline.StrokeSideFactory;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPathWriter implements PathWriter
{

    private final float strokeWidth;
    protected final PathSink output;
    protected final int startStyle;
    protected final int endStyle;
    protected final int joinStyle;

    protected final List<StrokeSection> subPaths; // Set of sections with current last


    protected AbstractPathWriter(float a, PathSink b, int c, int d, int e)
    {
        this.subPaths = new ArrayList<StrokeSection>();
        this.strokeWidth = a;
        this.output = b;
        this.startStyle = c;
        this.endStyle = d;
        this.joinStyle = e;
    }


    public void moveToStart(float a, float b)
    {
        // firstSubPath does not create a section, so the list must be non-empty or get(0) throws
        // IndexOutOfBoundsException.
        firstSubPath().prependStart(StrokeItem.move(a, b));
    }


    public void lineToStart(float a, float b)
    {
        // This item goes to the front of the first section's end items. Because end items replay
        // backwards, it is written after every other end item of that section.
        firstSubPath().prependEnd(StrokeItem.line(a, b));
    }


    public void moveToEnd(float a, float b)
    {
        currentSubPath().appendStart(StrokeItem.move(a, b));
    }


    public void lineToEnd(float a, float b)
    {
        currentSubPath().appendStart(StrokeItem.line(a, b));
    }


    public void quadToEnd(float a, float b, float c, float d,
                                         float e, float f)
    {
        // The first pair is the current point and is not stored; the item keeps only the control
        // point (c, d) and the end point (e, f).
        currentSubPath().appendStart(StrokeItem.quad(c, d, e, f));
    }


    public void cubicToEnd(float a, float b, float c, float d,
            float e, float f, float g, float h)
    {
        currentSubPath().appendStart(StrokeItem.cubic(c, d, e, f, g, h));
    }


    public void appendEndPoint(float a, float b)
    {
        currentSubPath().appendEnd(StrokeItem.line(a, b));
    }


    public void appendQuad(float a, float b, float c, float d,
            float e, float f)
    {
        // End items are replayed backwards, so each segment is stored reversed and ends at the
        // segment's own start (a, b). For a cubic running a, (c, d), (e, f), (g, h), the controls
        // are swapped to (e, f), (c, d).
        currentSubPath().appendEnd(StrokeItem.quad(c, d, a, b));
    }


    public void appendCubic(float a, float b, float c, float d,
            float e, float f, float g, float h)
    {
        currentSubPath().appendEnd(StrokeItem.cubic(e, f, c, d, a, b));
    }


    public void nextSubPath()
    {
        addSubPath();
    }


    public void addCubicSegment(PointF a, PointF b, PointF c, PointF d, PointF e, PointF f)
    {

        if (subPaths.isEmpty())
            return;

        Drawable startPlacer
        = StrokeSideFactory.create(strokeWidth, true, startStyle, joinStyle, this, a, b, c, d, e, f);

        Drawable endPlacer
        = StrokeSideFactory.create(strokeWidth, false, endStyle, joinStyle, this, a, b, c, d, e, f);
        // Both sides are prepared and finished before either one draws. Each flush writes and
        // clears everything buffered so far, so earlier sections come before each draw's output.
        startPlacer.prepare();
        endPlacer.prepare();

        startPlacer.finish();
        endPlacer.finish();

        flushSubPaths();
        startPlacer.draw();
        flushSubPaths();

        endPlacer.draw();
        flushSubPaths();
    }


    public StrokeSection firstSubPath()
    {
        return subPaths.get(0);
    }


    public StrokeSection lastSubPath()
    {
        return subPaths.get(subPaths.size() - 1);
    }


    protected StrokeSection currentSubPath()
    {
        if (subPaths.isEmpty())
            addSubPath();
        return subPaths.get(subPaths.size() - 1);

    }


    protected void addSubPath()
    {
        subPaths.add(new StrokeSection());
    }


    protected void flushSubPaths()
    {
        for (StrokeSection ss : subPaths) {
            // Measured before emitting, because emitStart and emitEnd remove items as they write
            // them and would leave both sizes at zero.
            boolean doClose = ss.getStartItems().size() > 0 || ss.getEndItems().size() > 0;
            emitStart(ss);
            emitEnd(ss);
            if (doClose)
                output.closePath();
        }
        subPaths.clear();
    }


    protected void emitStart(StrokeSection a)
    {
        for (Iterator<StrokeItem> i = a.getStartItems().forwardIterator(); i.hasNext();) {
            StrokeItem item = i.next();
            item.applyTo(output);
            i.remove();
        }
    }


    protected void emitEnd(StrokeSection a)
    {
        for (Iterator<StrokeItem> i = a.getEndItems().reverseIterator(); i.hasNext();) {
            StrokeItem item = i.next();
            try {
                item.applyTo(output);
            } catch (IllegalPathStateException e) {
                int saveType = item.getType();
                item.setType(StrokeItem.MOVE_TYPE);
                item.applyTo(output);
                item.setType(saveType);
                item.applyTo(output);
            }
            i.remove();
        }
    }

}
