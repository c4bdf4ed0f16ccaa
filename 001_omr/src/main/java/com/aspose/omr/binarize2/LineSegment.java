/*
 * Stores a segment as two integer points, reachable as fields or by index 0 and 1, with
 * constructors that copy given points or round float endpoints.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;

public class LineSegment {
  public Point2 start;
  public Point2 end;

  /**
   * Any other index returns a new default point, so writing to it leaves the segment unchanged.
   */
  public Point2 getPoint(int pointIndex){
	  switch(pointIndex){
	  	case 0: return start;
	  	case 1: return end;	  
	  }
	  
	  return new Point2();
  }
  
  /**
   * Keeps the given reference without copying it; indices other than 0 and 1 are ignored.
   */
  public void setPoint(int pointIndex, Point2 pt) {
	  switch(pointIndex){
		case 0: start = pt; break;
		case 1: end = pt; break;	  
	  }
	  
  }
  
  public int pointCount(){
	  return 2;
  }
  
  public LineSegment() {
    start = new Point2();
    end = new Point2();
  }

  public LineSegment(Segment line) {
    // Adds 0.5 and then truncates, so 2.4 gives 2 and 2.6 gives 3; truncation goes toward zero, so
    // -2.6 gives -2.
    start = new Point2((int) (line.start.getX() + 0.5f), (int) (line.start.getY() + 0.5f));
    end = new Point2((int) (line.end.getX() + 0.5f), (int) (line.end.getY() + 0.5f));
  }

  public LineSegment(LineSegment lineSegment) {
    start = lineSegment.start.copy();
    end = lineSegment.end.copy();
  }

  public LineSegment(Point2 start, Point2 end) {
    this.start = start.copy();
    this.end = end.copy();
  }

  public LineSegment(int x0, int y0, int x1, int y1) {
    this.start = new Point2(x0, y0);
    this.end = new Point2(x1, y1);
  }

  @Override
  public boolean equals(Object obj) {
    LineSegment rhs = (LineSegment)obj;
    return
    	(rhs != null) &&
        (start.equals(rhs.start) && end.equals(rhs.end));
  }

  @Override 
  public int hashCode() {
    int hash = 886916459;
    hash = -1521134295 * hash + this.start.hashCode();
    hash = -1521134295 * hash + this.end.hashCode();
    return hash;
  }
}
