/*
 * Records PathSink calls as PathItems appended to one Path, and keeps the end of the last move or
 * drawn segment in lastPoint. build feeds a GraphicsPath through PathTraverser.emitShape into a
 * fresh builder and returns that builder's own Path.
 */
package com.aspose.omr.path2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;

public class PathBuilder implements PathSink
{
    private final Path path;
    /**
     * The field is public, but its reference never changes; moveTo, lineTo2, quadTo2 and curveTo2 update its
     * coordinates in place.
     */
    public final PointF lastPoint;

    public PathBuilder()
    {
        path = new Path();
        lastPoint = new PointF();
    }

    public Path getPath()
    {
        return path;
    }

    @Override
	public void moveTo(float x, float y)
    {
        path.addLast(PathItem.move(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * The tolerance is 1e-6: a line ending that close to lastPoint is dropped, and lastPoint is
     * left as it was.
     */
    @Override
	public void lineTo2(float x, float y)
    {
        // skip lines that do not move away from the last point
        if (LineUtil.pointsWithin(lastPoint,  new PointF(x, y), 1e-6f))
            return;
        path.addLast(PathItem.line(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * Quads and curves are added even when they start and end at the same point; only lines are
     * filtered.
     */
    @Override
	public void quadTo2(float cx, float cy, float x, float y)
    {
        path.addLast(PathItem.quad(cx, cy, x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    @Override
	public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y)
    {
        path.addLast(PathItem.curve(cx1, cy1, cx2, cy2, x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * A close does not update lastPoint, so a following lineTo2 is still compared with the last
     * explicit end point, not with the start of the figure.
     */
    @Override
	public void closePath2()
    {
        path.addLast(PathItem.close());
    }

    @Override
	public void finish()
    {
    }

    public static Path build(GraphicsPath srcPath)
    {
        PathBuilder bldr = new PathBuilder();
        PathTraverser.emitShape(srcPath.getPath(), bldr);
        return bldr.getPath();
    }
}
