/*
 * Holds the result of converting a path: the Path itself, optional start, end, mid and auxiliary
 * points, and a cap for each end. Fields start null. Setters store the given reference as is, and
 * nothing checks that the points agree with the path.
 */
package com.aspose.omr.path2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.CustomLineCap;

public class PathInfo
{
    /**
     * The Path is stored by reference, so later edits made to it by the caller also change what
     * getPath returns.
     */
    private Path path;
    private PointF startPoint;
    private PointF endPoint;
    private PointF midPoint;
    private PointF auxPoint;
    private CustomLineCap startSide;
    private CustomLineCap endSide;


    public Path getPath()
    {
        return this.path;
    }

    public void setPath(Path path)
    {
        this.path = path;
    }

    public PointF getStartPoint()
    {
        return startPoint;
    }

    public void setStartPoint(PointF startPoint)
    {
        this.startPoint = startPoint;
    }

    public PointF getEndPoint()
    {
        return endPoint;
    }

    public void setEndPoint(PointF endPoint)
    {
        this.endPoint = endPoint;
    }



    public PointF getMidPoint() {
		return midPoint;
	}

	public void setMidPoint(PointF midPoint) {
		this.midPoint = midPoint;
	}

	public PointF getAuxPoint() {
		return auxPoint;
	}

	public void setAuxPoint(PointF auxPoint) {
		this.auxPoint = auxPoint;
	}



	public CustomLineCap getStartSide()
    {
        return startSide;
    }

    public void setStartSide(CustomLineCap startSide)
    {
        this.startSide = startSide;
    }

    public CustomLineCap getEndSide()
    {
        return endSide;
    }

    public void setEndSide(CustomLineCap endSide)
    {
        this.endSide = endSide;
    }
}
