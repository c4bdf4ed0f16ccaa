/*
 * Extracts ordered border chains from a byte bitmap whose pixels are EXTERNAL, EMPTY, FILLED or
 * TRACED. traceImage thresholds or copies the input, and traceContours hands a copy to
 * BoundaryCollector, which marks EMPTY pixels next to EXTERNAL as FILLED seeds in row-major order.
 * traceStarts walks those seeds, and each seed still FILLED starts a chain in traceBorderFrom.
 * That chain repeatedly asks findNextStep for a FILLED neighbour that also touches the same
 * EXTERNAL area (hasTracedNeighbor), marking each accepted pixel TRACED. Because traced pixels are
 * no longer FILLED, a pixel joins at most one contour, and later seeds on an existing chain are
 * skipped.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.geometry3.ShortPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Traces the borders of contours in a binary image.
public class ContourTracer
{
    /**
     * EXTERNAL is the outside region and the value assumed for positions beyond the image. EMPTY
     * pixels beside it become FILLED seeds and candidates, and TRACED pixels already belong to a
     * contour.
     */
    static protected final byte EXTERNAL=-1;
    static protected final byte EMPTY=0;
    static protected final byte FILLED=1;
    static protected final byte TRACED=2;
    
    static protected Step[] startSteps;
    static protected Step[] upSteps;
    static protected Step[] rightSteps;
    static protected Step[] leftSteps;
    static
    {
        // Each table lists the eight neighbour offsets clockwise on screen (y grows downward),
        // starting at lower-left. upSteps, rightSteps and leftSteps are the same cycle rotated by
        // 2, 4 and 6 entries, so the search begins at upper-left, upper-right and lower-right
        // respectively.
        startSteps=new Step[] 
            {
                new Step(Direction.LEFT,   (short)-1, (short) 1),
                new Step(Direction.LEFT,   (short)-1, (short) 0),
                new Step(Direction.UP,     (short)-1, (short)-1),
                new Step(Direction.UP,     (short)0,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)0),
                new Step(Direction.DOWN,   (short)1,  (short)1),
                new Step(Direction.DOWN,   (short)0,  (short)1)
            };
            
        upSteps=new Step[] 
            {
                new Step(Direction.UP,     (short)-1, (short)-1),
                new Step(Direction.UP,     (short)0,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)0),
                new Step(Direction.DOWN,   (short)1,  (short)1),
                new Step(Direction.DOWN,   (short)0,  (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)0),
            };
            
        rightSteps=new Step[]
            {
                new Step(Direction.RIGHT,  (short)1,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)0),
                new Step(Direction.DOWN,   (short)1,  (short)1),
                new Step(Direction.DOWN,   (short)0,  (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)0),
                new Step(Direction.UP,     (short)-1, (short)-1),
                new Step(Direction.UP,     (short)0,  (short)-1)
            };
            
        leftSteps=new Step[]
            {
                new Step(Direction.DOWN,   (short)1,  (short)1),
                new Step(Direction.DOWN,   (short)0,  (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)1),
                new Step(Direction.LEFT,   (short)-1, (short)0),
                new Step(Direction.UP,     (short)-1, (short)-1),
                new Step(Direction.UP,     (short)0,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)-1),
                new Step(Direction.RIGHT,  (short)1,  (short)0),
            };
    }

    /**
     * With inverse false the input goes through the Sauvola thresholder; otherwise it is copied
     * as-is. traceContours then copies the result again, so the caller's image is never marked.
     */
    public static List<List<ShortPoint>> traceImage(ByteBitmap image, CancelCheck progress, boolean inverse, boolean includeBorder) 
    {
        progress.checkCancelled(true);
        ByteBitmap srcImage;
        if( inverse == false ) {
            srcImage=Thresholder.sauvolaThreshold(image, progress);
        } else {
            srcImage=new ByteBitmap(image);
        }
        progress.checkCancelled(true);
        return traceContours(srcImage, true, includeBorder, progress);
    }

    /**
     * Keeps contours with at least minLength points, in their original order; the kept lists are
     * the same objects, not new ones.
     */
    public static List<List<ShortPoint>> filterByMinLength(List<List<ShortPoint>> contours, int minLength) {
        List<List<ShortPoint>> filteredContours = new ArrayList<>();
        for( int i = 0; i < contours.size(); ++ i ) {
            if( contours.get(i).size() >= minLength ) {
                filteredContours.add(contours.get(i));
            }
        }
        return filteredContours;
    }

    public static List<List<ShortPoint>> traceContours(ByteBitmap image, boolean cloneImage, boolean includeBorder, CancelCheck progress)
    {
        ByteBitmap bitmap=image;
        // With cloneImage false the caller's bitmap receives the FILLED and TRACED marks.
        if(cloneImage)
        {
            bitmap=new ByteBitmap(image);
        }
        
        progress.checkCancelled(true);
        BoundaryCollector tc=new BoundaryCollector(bitmap, includeBorder, progress);
        List<ShortPoint> segments=tc.collectContours();
        progress.checkCancelled(true);
        return traceStarts(bitmap, segments, progress);
    }

    @SuppressWarnings("unchecked")
    protected static List<List<ShortPoint>> traceStarts(ByteBitmap image, List<ShortPoint> segments, CancelCheck progress)
    {
        List<List<ShortPoint>> contours=new ArrayList<List<ShortPoint>>();
        byte[] data=image.data;
        for(int i=0; i<segments.size(); i++)
        {
            progress.checkCancelled(true);
            ShortPoint pt=segments.get(i);
            byte cv=data[pt.yCoord*image.width+pt.xCoord];
            // A seed already consumed by an earlier contour is TRACED, not FILLED, and is skipped.
            if(FILLED==cv)
            {
                List<ShortPoint> points=traceBorderFrom(image, pt.xCoord, pt.yCoord);
                if(points.size()>0)
                {
                    contours.add(points);
                }
            }
        }
        return contours;
    }
    
    protected static List<ShortPoint> traceBorderFrom(ByteBitmap image, short x, short y)
    {
        List<ShortPoint> points=new ArrayList<ShortPoint>();
        if(FILLED!=image.getValue(x,y))
        {
            return points;
        }
        // Marking the start TRACED before extending keeps the walk from stepping back onto it.
        image.setValue(x, y, TRACED);
        points.add(new ShortPoint(x, y));
        
        // First pass: extendBorder starts with direction RIGHT, so findNextStep uses upSteps and
        // tries the upper-left neighbour first.
        extendBorder(points, Direction.RIGHT, image);
        
        //Start point still has untraced neighbours: trace the other way as well
        if( touchesForeground(points.get(0), image) ) {
            // Reversing puts the start at the end of the list, so the second pass grows the chain
            // from the start point in the other direction and the result stays one ordered
            // sequence.
            Collections.reverse(points);
            extendBorder(points, Direction.LEFT, image);
        }
        
        return points;
    }
    
    protected static void extendBorder(List<ShortPoint> points, byte initDirection, ByteBitmap image)
    {        
        byte currentDir=initDirection;
        // The loop ends because every accepted step turns a FILLED pixel into TRACED, and only
        // FILLED pixels are accepted, so there are finitely many steps.
        while(true)
        {
            ShortPoint lastPt = points.get(points.size()-1);
            Step next=findNextStep(lastPt, currentDir, image);
            if(null==next)
            {
                break;
            }
            currentDir=next.direction;
            // The returned step carries absolute coordinates in dx and dy, not offsets.
            points.add(new ShortPoint(next.dx, next.dy));
            image.setValue(next.dx, next.dy, TRACED);
        }
    }
    
    protected static boolean touchesForeground(ShortPoint pt, ByteBitmap image)
    {
        short x=pt.xCoord;
        short y=pt.yCoord;
        
        // Border points use getValueOrDefault so out-of-image positions read as EXTERNAL; interior
        // points have all eight neighbours inside and index the array directly. The centre pixel
        // is TRACED, so only neighbours can match.
        if(x==0||x==image.width-1||y==0||y==image.height-1)
        {
            for(int j=y-1; j<=y+1; j++)
            {
                for(int i=x-1; i<=x+1; i++)
                {
                    byte cv=image.getValueOrDefault(i, j, EXTERNAL);
                    if(cv==FILLED)
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            byte[] data=image.data;
            for(int j=y-1; j<=y+1; j++)
            {
                for(int i=x-1; i<=x+1; i++)
                {
                    byte cv=data[j*image.width+i];
                    if(cv==FILLED)
                    {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    protected static Step findNextStep(ShortPoint pt, byte direction, ByteBitmap image)
    {
        Step[] deltas=null;
        // The current direction picks where the clockwise scan starts: UP uses startSteps, RIGHT
        // upSteps, DOWN rightSteps, LEFT leftSteps, and any other value startSteps.
        switch(direction)
        {
        case Direction.UP:
            deltas=startSteps;
            break;
        case Direction.RIGHT:
            deltas=upSteps;
            break;
        case Direction.DOWN:
            deltas=rightSteps;
            break;
        case Direction.LEFT:
            deltas=leftSteps;
            break;
        default:
            deltas=startSteps;
            break;
        }
        short x=pt.xCoord;
        short y=pt.yCoord;
        
        if(x==0||x==image.width-1||y==0||y==image.height-1)
        {
            for(int i=0; i<deltas.length; i++)
            {
                Step delta=deltas[i];
                int dx=x+delta.dx;
                int dy=y+delta.dy;
                byte dv=image.getValueOrDefault(dx, dy, EXTERNAL);
                if(FILLED==dv&&hasTracedNeighbor(image, x, y, dx, dy))
                {
                    // The first FILLED neighbour in table order that passes hasTracedNeighbor
                    // wins; its table direction becomes the next current direction.
                    return new Step(delta.direction, (short)dx, (short)dy);
                }
            }
        }
        else
        {
            byte[] data=image.data;
            for(int i=0; i<deltas.length; i++)
            {
                Step delta=deltas[i];
                int dx=x+delta.dx;
                int dy=y+delta.dy;
                byte dv=data[dy*image.width+dx];
                if(FILLED==dv&&hasTracedNeighbor(image, x, y, dx, dy))
                {
                    return new Step(delta.direction, (short)dx, (short)dy);
                }
            }
        }
        return null;
    }
    
    // True if an external pixel next to (dx, dy) also lies next to (x, y)
    protected static boolean hasTracedNeighbor(ByteBitmap image, int x, int y, int dx, int dy)
    {
        if(dx==0||dx==image.width-1||dy==0||dy==image.height-1) // check border
        {
            // Out-of-image positions count as EXTERNAL here, so a candidate on the image edge
            // always has outside neighbours to test.
            for(int j=dy-1; j<=dy+1; j++)
            {
                for(int i=dx-1; i<=dx+1; i++)
                {
                    byte cv=image.getValueOrDefault(i, j, EXTERNAL);
                    if(cv==EXTERNAL)
                    {
                        int diffX=x-i;
                        int diffY=y-j;
                        // Accepts an EXTERNAL pixel within one step of (x, y) in both axes. From
                        // (5,5) to candidate (6,5), EXTERNAL at (6,4) gives diffs -1 and 1 and is
                        // accepted; EXTERNAL at (7,4) gives diffX -2 and is rejected.
                        if(diffX<2&&-2<diffX&&diffY<2&&-2<diffY)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        else
        {
            byte[] data=image.data;
            for(int j=dy-1; j<=dy+1; j++)
            {
                for(int i=dx-1; i<=dx+1; i++)
                {
                    byte cv=data[j*image.width+i];
                    if(cv==EXTERNAL)
                    {
                        int diffX=x-i;
                        int diffY=y-j;
                        if(diffX<2&&-2<diffX&&diffY<2&&-2<diffY)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    protected static boolean isEdgePixel(ByteBitmap image, int x, int y, boolean includeBorderEdges)
    {
        if(x==0||x==image.width-1||y==0||y==image.height-1) // check border
        {
            // Border pixels are decided by the flag alone; the caller already requires them to be
            // EMPTY.
            if(includeBorderEdges) {
                return true;
            } else {
                return false;
            }
        }

        byte[] data=image.data;
        // Only the four side neighbours count; a pixel touching EXTERNAL just diagonally is not a
        // start point. Index arithmetic is in range because border pixels returned above.
        if(data[y*image.width+x-1]==EXTERNAL)
        {
            return true;
        }
        if(data[y*image.width+x+1]==EXTERNAL)
        {
            return true;
        }
        if(data[(y-1)*image.width+x]==EXTERNAL)
        {
            return true;
        }
        if(data[(y+1)*image.width+x]==EXTERNAL)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Byte direction codes 0 to 3, registered with EnumBase under matching names.
     */
    protected final static class Direction extends EnumBase 
    {
        public static final byte UP=0;
        public static final byte RIGHT=1;
        public static final byte DOWN=2;
        public static final byte LEFT=3;

        static
        {
            register(new EnumBuilder(Direction.class, Byte.class){ {
                addValue("Up", 0L); addValue("Right", 1L); addValue("Down", 2L); addValue("Left", 3L);
            } });
        }

        private Direction()
        {
        }
    };

    /**
     * In the step tables dx and dy are neighbour offsets; findNextStep returns a Step whose dx and
     * dy are the absolute neighbour coordinates.
     */
    protected static class Step
    {
        public byte direction;
        public short dx;
        public short dy;
        
        public Step(byte directionArg, short dxArg, short dyArg)
        {
            direction=directionArg;
            dx=dxArg;
            dy=dyArg;
        }
    }

};
