/*
 * One segment of a path: a type code plus a flat coordinate array whose length depends on the
 * type, with the end point in the last pair. Static factories build each kind. getPoint and
 * getEndPoint read the first and last pairs, the setters overwrite them in place, and emitTo
 * replays the item as the matching PathSink call.
 */
package com.aspose.omr.path2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.path.PathSink;

import java.util.Arrays;

public class PathItem
{
    public static final int MOVE_TYPE =  2;
    public static final int LINE_TYPE =  4;
    public static final int QUAD_TYPE = 6;
    public static final int CURVE_TYPE = 8;
    public static final int CLOSE_TYPE = 10;

    private int type;
    /**
     * Holds 2 values for move and line, 4 for quad (control, end), 6 for curve (two controls,
     * end), and none for close.
     */
    private float[] coords;

    public static PathItem move(float x, float y)
    {
        return new PathItem(MOVE_TYPE, new float[] {x, y});
    }

    public static PathItem line(float x, float y)
    {
        return new PathItem(LINE_TYPE, new float[] {x, y});
    }

    public static PathItem quad(float cx, float cy, float x, float y)
    {
        return new PathItem(QUAD_TYPE, new float[] {cx, cy, x, y});
    }

    public static PathItem curve(float cx1, float cy1, float cx2, float cy2, float x, float y)
    {
        return new PathItem(CURVE_TYPE, new float[] {cx1, cy1, cx2, cy2, x, y});
    }

    public static PathItem close()
    {
        return new PathItem(CLOSE_TYPE, new float[0]);
    }

    public PathItem(PathItem other)
    {
        // The array is copied, so the new item can be edited without touching other.
        this(other.getType(), Arrays.copyOf(other.coords, other.coords.length));
    }

    /**
     * Only the type code is checked; coords is stored as given, so its length must match the type.
     */
    private PathItem(int type, float[] coords)
    {
        if (!(type == MOVE_TYPE
                || type == LINE_TYPE
                || type == QUAD_TYPE
                || type == CURVE_TYPE
                || type == CLOSE_TYPE))
        {
            throw new java.lang.IllegalArgumentException("Illegal type " + type + " for PathItem");
        }
        this.type = type;
        this.coords = coords;
    }


    public int getType()
    {
        return type;
    }

    /**
     * Unlike the constructor, this accepts any int and leaves coords unchanged, so the new type
     * must fit the array length. For a code outside the five, getPoint, getEndPoint and
     * setEndPoint throw IllegalArgumentException, and emitTo emits nothing.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Returns the item's own array, so writes to it change the item.
     */
    public float[] getCoords()
    {
        return coords;
    }

    /**
     * Writes the first pair, which is the end point for move and line but the first control point
     * for quad and curve. A close item has an empty array, so this throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setPoint(PointF pt)
    {
        coords[0] = pt.getX();
        coords[1] = pt.getY();
    }

    public void setEndPoint(PointF pt)
    {
        switch (type)
        {
            case MOVE_TYPE:
                coords[0] = pt.getX();
                coords[1] = pt.getY();
                break;
            case LINE_TYPE:
                coords[0] = pt.getX();
                coords[1] = pt.getY();
                break;
            case QUAD_TYPE:
                coords[2] = pt.getX();
                coords[3] = pt.getY();
                break;
            case CURVE_TYPE:
                coords[4] = pt.getX();
                coords[5] = pt.getY();
                break;
            case CLOSE_TYPE:

                break;
            default:
                throw new java.lang.IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * For quad and curve the first pair is a control point, not the end; close gives null. Each
     * call builds a new PointF.
     */
    public PointF getPoint()
    {
        switch (type)
        {
            case MOVE_TYPE:
            case LINE_TYPE:
            case QUAD_TYPE:
            case CURVE_TYPE:
                return new PointF(coords[0], coords[1]);
            case CLOSE_TYPE:
                return null;
            default:
                throw new java.lang.IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    /**
     * Example: curve(1,2, 3,4, 5,6) gives (5,6), read from coords[4] and coords[5].
     */
    public PointF getEndPoint()
    {
        switch (type)
        {
            case MOVE_TYPE:
                return new PointF(coords[0], coords[1]);
            case LINE_TYPE:
                return new PointF(coords[0], coords[1]);
            case QUAD_TYPE:
                return new PointF(coords[2], coords[3]);
            case CURVE_TYPE:
                return new PointF(coords[4], coords[5]);
            case CLOSE_TYPE:
                return null;
            default:
                throw new java.lang.IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    public void emitTo(PathSink sink)
    {
        switch (type)
        {
            case MOVE_TYPE:
                sink.moveTo(coords[0], coords[1]);
                break;
            case LINE_TYPE:
                sink.lineTo2(coords[0], coords[1]);
                break;
            case QUAD_TYPE:
                sink.quadTo2(coords[0], coords[1], coords[2], coords[3]);
                break;
            case CURVE_TYPE:
                sink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            case CLOSE_TYPE:
                sink.closePath2();
                break;
        }
    }

   
}
