package com.aspose.omr.path2;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.arrows.UnitNormalAlignment;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.curvefit.PathFitter;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path.StrokeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts a GraphicsPath into a PathInfo
 */
public class PathConverter
{
    private StrokeInfo source;
    private boolean closed;

    public PathConverter(StrokeInfo source, boolean closed)
    {
        this.source = source;
        this.closed = closed;
    }

    /**
     * Any closed figure sends the whole path down the normalizing branch, which yields a single
     * closed outline; otherwise the path is fitted as an open stroke.
     */
    public PathInfo convert(GraphicsPath path)
    {
        // Is top level path closed?
        if (path.hasClosedFigure())
        {
            return convertNormalized(path);
        }

        return convertSimple(path);
    }

    /**
     * Converts a non-closed path by fitting it with a PathFitter.
     */
    private PathInfo convertSimple(GraphicsPath path)
    {
        PathFitter conv = new PathFitter();
        PathInfo newPath = conv.fitPath(source, toPath(path));
        return newPath;
    }

    private PathInfo convertNormalized(GraphicsPath fullPath)
    {
        PathNormalizer cong = new PathNormalizer();
        Path norm = null;
        // When the pen is solid (dash style 0), the path is kept as built, close items included;
        // otherwise it is rebuilt as one closed figure.
        if(source.getPen().getDashStyle() == 0)
        	norm = toPath(fullPath);
        else
        	norm = cong.normalize(fullPath);

        PathInfo newPath = new PathInfo();
        newPath.setPath(norm);
        // A closed outline has no end point or auxiliary point, so both are null.
        newPath.setEndPoint((PointF)null);
        newPath.setAuxPoint(null);
        return newPath;
    }

    private Path toPath(GraphicsPath path)
    {
        Path p = PathBuilder.build(path);
        return p;
    }


    /**
     * Simplifies a GraphicsPath into a simple Path
     */
    private static class PathNormalizer implements PathSink
    {
        private Path path;
        private PointF startPoint;

        public PathNormalizer()
        {
        }

        /**
         * Rebuilds the traversed figure so it starts at its last distinct vertex and ends with a
         * close item.
         */
        public Path normalize(GraphicsPath outerPath)
        {
            path = new Path();
            startPoint = null;
            // Each moveTo overwrites startPoint, so with several figures only the last figure's
            // start is kept.
            PathTraverser.emitShape(outerPath.getPath(), this);

            // A path with no moveTo is treated as starting at the origin.
            if (startPoint == null)
            {
                startPoint = new PointF(0, 0);
            }

            // have start, now need end
            Iterator<PathItem> iter = path.reverseIterator();
            // Needs at least one drawn segment; on an empty path next() throws
            // NoSuchElementException.
            PointF endPoint = iter.next().getEndPoint();
            int removeCount = 0;

            final float POINT_ERR = 0.0001f;

            // if the last end point coincides with the start point, use the one before it
            if (iter.hasNext() && LineUtil.pointsWithin(endPoint, startPoint, POINT_ERR))
            {
                // need another point.
                removeCount = 1;
                endPoint = iter.next().getEndPoint();
            }

            // An end within POINT_ERR of the start is replaced by the exact start point.
            if(LineUtil.pointsWithin(endPoint, startPoint, POINT_ERR))
                endPoint = startPoint;

            // The segment that gets rebuilt at the front: the last one, taken off the end when it
            // returned to the start, else a line to the start.
            PathItem toStart = removeCount == 1 ? path.removeLast() : PathItem.line(startPoint.getX(), startPoint.getY());

            // prepend a move to the end point and the segment to the start point, then close
            path.addFirst(toStart);
            // This is added after the segment so the move ends up first. Example: a move to (0,0),
            // then lines to (10,0), (10,10), (0,10), (0,0). The last end equals the start, so
            // removeCount is 1 and endPoint is (0,10). The result is move(0,10), line(0,0),
            // line(10,0), line(10,10), line(0,10), close.
            path.addFirst(PathItem.move(endPoint.getX(), endPoint.getY()));
            path.addLast(PathItem.close());

            return path;
        }

        @Override
		public void moveTo(float x, float y)
        {
            startPoint = new PointF(x, y);
        }

        @Override
		public void lineTo2(float x, float y)
        {
            path.addLast(PathItem.line(x, y));
        }

        @Override
		public void quadTo2(float controlX, float controlY, float x, float y)
        {
            path.addLast(PathItem.quad(controlX, controlY, x, y));
        }

        @Override
		public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y)
        {
            path.addLast(PathItem.curve(cx1, cy1, cx2, cy2, x, y));
        }

        @Override
		public void closePath2()
        {
        }

        @Override
		public void finish()
        {
        }
    }

    /**
     * Offsets the line segments of a path and joins them at their intersections
     */
    private static class CurveFlattener implements PathSink
    {
        private final PathAlignment offsetter;
        private Path result;
        private List<Geometry> segments;
        
        private float startX = 0F; 
        private float startY = 0F;
        private float currentX= 0F;
        private float currentY = 0F;

        public CurveFlattener(float radius)
        {
            this.offsetter = new UnitNormalAlignment(radius);
        }

        /**
         * Each straight segment is shifted by its offset, then each shifted segment is joined to
         * the next at their intersection. The join of the last segment with the first becomes the
         * leading move. Pairs that do not intersect add nothing, no segments gives an empty path,
         * and the result has no close item.
         */
        public Path flatten(Path source)
        {
           // Do all the lines, then join them back up
            result = new Path();
            // State is reset on every call, so one instance can flatten several paths.
            segments = new ArrayList<>();

            
            PathTraverser.emitFigure(source, this);

            for (int i = 0; i<segments.size(); i++)
            {
                Geometry me = segments.get(i);
                PointF adj = null;
                Geometry adjacent = null;
                if(i == segments.size() - 1)
                {
                    // wrap around.
                    adjacent = segments.get(0);
                }
                else
                {
                    adjacent = segments.get(i + 1);
                }

                // find intersection or clip point 
                PointF pt = me.intersect(adjacent);

                if(pt != null)
                {
                    if(i == segments.size() - 1)
                        result.addFirst(PathItem.move(pt.getX(), pt.getY()));
                    else
                        result.addLast(PathItem.line(pt.getX(), pt.getY()));			
                }
            }
            
            return result;
        }

        @Override
		public void moveTo(float x, float y)
        {
            this.startX = x;
            this.startY = y;
            currentX = x;
            currentY = y;
        }

        @Override
		public void lineTo2(float x, float y)
        {
            float changeX = x - currentX;
            float changeY = y - currentY;
            // The offset depends only on the segment's direction and is added to both ends, so the
            // segment moves parallel to itself.
            MarginBounds offset = offsetter.offsetAtStart(changeX, changeY);
            if (result.size() == 0)
            {
            }

            Geometry geo = new Geometry(currentX + offset.right, currentY + offset.bottom, x + offset.right, y + offset.bottom);
            segments.add(geo);
            currentX =x;
            currentY = y;
        }

        @Override
		public void quadTo2(float controlX, float controlY, float x, float y)
        {
        }

        @Override
		public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y)
        {
        }



        @Override
		public void closePath2()
        {
            // Closing adds the edge back to the figure's start, so the wrap-around join in flatten
            // has a segment to intersect.
            lineTo2(startX, startY);
        }

        @Override
		public void finish()
        {
        }

    }
}
