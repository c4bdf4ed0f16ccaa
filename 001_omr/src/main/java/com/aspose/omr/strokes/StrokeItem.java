/*
 * Represents one path command as a type code plus its coordinates, and replays it into either of
 * two PathSink types. Factory methods fix the coordinate layout, the private constructor rejects
 * unknown codes, and getPoint returns the end point. The path writers buffer these items and may
 * change an item's type for a moment through setType before replaying it.
 */
package com.aspose.omr.strokes;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.render.PathSink;

import java.util.Arrays;

public class StrokeItem
{

    /**
     * Codes are the even numbers 2 to 10; any other value fails in the constructor and in
     * getPoint.
     */
    public static final int MOVE_TYPE = 2;
    public static final int LINE_TYPE = 4;
    public static final int QUAD_TYPE = 6;
    public static final int CUBIC_TYPE = 8;
    public static final int CLOSE_TYPE = 10;

    private int type; // Type code
    private float coords[]; // Zero to three points as coordinate pairs; the end point comes last.


    public static StrokeItem move(float a, float b)
    {
        return new StrokeItem(MOVE_TYPE,
                new float[] { a, b });
    }


    public static StrokeItem line(float a, float b)
    {

        return new StrokeItem(LINE_TYPE,
                new float[] { a, b });
    }


    /**
     * The layout is control point then end point, which matches the order applyTo passes to
     * quadTo.
     */
    public static StrokeItem quad(float a, float b, float c, float d)
    {

        return new StrokeItem(QUAD_TYPE,
                new float[] { a, b, c, d });
    }


    public static StrokeItem cubic(float a, float b, float c, float d, float e, float f)
    {

        return new StrokeItem(CUBIC_TYPE,
                new float[] { a, b, c, d, e, f });
    }


    public static StrokeItem close()
    {

        return new StrokeItem(CLOSE_TYPE,
                new float[] {});
    }


    /**
     * The coordinate array is copied with Arrays.copyOf, so the copy and the original never share
     * coordinates.
     */
    public StrokeItem(StrokeItem a)
    {
        this(a.getType(), Arrays.copyOf(a.coords, a.coords.length));
    }


    private StrokeItem(int a, float b[])
    {
        switch (a) {

        case MOVE_TYPE:
        case LINE_TYPE:
        case QUAD_TYPE:
        case CUBIC_TYPE:
        case CLOSE_TYPE:
            type = a;
            coords = b;
            break;

        default:
            throw new IllegalArgumentException("Illegal type " + a + " for StrokeItem");
        }

    }


    public int getType()
    {
        return type;
    }


    /**
     * No check is made here, so an unknown code set later makes getPoint throw and applyTo write
     * nothing.
     */
    public void setType(int a)
    {
        type = a;
    }


    /**
     * Returns the stored array itself, so writes to it change this item.
     */
    public float[] getCoords()
    {
        return coords;
    }


    /**
     * Each call builds a new PointF from the last coordinate pair; a close item has no pair and
     * yields null.
     */
    public PointF getPoint()
    {
        switch (type) {

        case MOVE_TYPE:
            return new PointF(coords[0], coords[1]);

        case LINE_TYPE:
            return new PointF(coords[0], coords[1]);

        case QUAD_TYPE:
            return new PointF(coords[2], coords[3]);

        case CUBIC_TYPE:
            return new PointF(coords[4], coords[5]);

        case CLOSE_TYPE:
            return null;

        default:
            throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
        }

    }


    public void applyTo(PathSink a)
    {
        // Coordinates are read by position, so a move or line needs two values, a quad four and a
        // cubic six.
        switch (type) {

        case MOVE_TYPE:
            a.moveTo(coords[0], coords[1]);
            break;

        case LINE_TYPE:
            a.lineTo(coords[0], coords[1]);
            break;

        case QUAD_TYPE:
            a.quadTo(coords[0], coords[1], coords[2], coords[3]);
            break;

        case CUBIC_TYPE:
            a.curveTo(coords[0], coords[1], coords[2], coords[3],
                    coords[4], coords[5]);
            break;

        case CLOSE_TYPE:
            a.closePath();
            break;


        }
    }


    /**
     * Same replay for the other PathSink type, whose segment methods carry a 2 suffix while moveTo
     * keeps its name.
     */
    public void applyTo(com.aspose.omr.path.PathSink a)
    {
        switch (type) {

        case MOVE_TYPE:
            a.moveTo(coords[0], coords[1]);
            break;

        case LINE_TYPE:
            a.lineTo2(coords[0], coords[1]);
            break;

        case QUAD_TYPE:
            a.quadTo2(coords[0], coords[1], coords[2], coords[3]);
            break;

        case CUBIC_TYPE:
            a.curveTo2(coords[0], coords[1], coords[2], coords[3],
                    coords[4], coords[5]);
            break;

        case CLOSE_TYPE:
            a.closePath2();
            break;
        }
    }

}
