package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;

public class LineRasterizer
{
		
    /**
     * Bresenham Line Algorithm
     * @param start
     *            the line start point
     * @param end
     *            the line end point
     * @return <code>ObjectList<Point2></code> of the points
     */
	public static ObjectList<Point2> bresenhamLine(Point2 start, Point2 end)
	{
		// The capacity equals the number of points produced: one per step along the longer axis,
		// counting both ends.
		ObjectList<Point2> lineRaster = new ObjectList<Point2>(lineLength(start, end));
		
	    int x = start.getX();
	    int y = start.getY();
	    
	    int x_end = end.getX();
	    int y_end = end.getY();
	    
	    int dx = MathHelper.abs(x_end - x);
	    int dy = MathHelper.abs(y_end - y); 
		   
	    int sx = (x < x_end) ? 1 : -1;
	    int sy = (y < y_end) ? 1 : -1; 
	 
	    // err tracks the combined x and y error. Both branches may fire in one pass, which gives a
	    // diagonal step. Example: (0,0) to (3,1) yields (0,0), (1,0), (2,1), (3,1).
	    int err = dx - dy; 

	    int e2; /* error value e_xy */ 
	   
	    while (x != x_end || y != y_end) {
	    	
	        lineRaster.add(new Point2(x, y));
	      
	        e2 = 2*err;
	        if (e2 > -dy) { err -= dy; x += sx; } /* e_xy+e_x > 0 */ 
	        if (e2 < dx)  { err += dx; y += sy; } /* e_xy+e_y < 0 */ 
	     }
	    
	    // The loop stops before the end point, so it is appended here. When start equals end, the
	    // result is a single point.
	    lineRaster.add(new Point2(x_end, y_end));
	    
	    return lineRaster;
	}
	
	
	/**
	 * Extract line <code>startPoint</code> to <code>endPoint</code> from the image <code>src</code>
	 * @param src input image 
	 * @param startPoint start line point 
	 * @param endPoint end line point 
	 * @param outsidePixel pixel value that will be written to the destination line raster if pixel out of image bounds occurs 
	 * @return the line raster
	 */
	public static ByteBitmap extractLine(ByteBitmap src, Point2 startPoint, Point2 endPoint, byte outsidePixel)
	{
		ByteBitmap dest = new ByteBitmap(LineRasterizer.lineLength(startPoint, endPoint), 1);
		byte[] destBuf = dest.data;
		int destOffset = 0;

		int srcWidth = src.width;
		byte[] srcBuf = src.data;
		
	    int x = startPoint.getX();
	    int y = startPoint.getY();
	    
	    int x_end = endPoint.getX();
	    int y_end = endPoint.getY();
	    
	    boolean bStartInsideImage = (0 <= x && 0 <= y &&
	    		x < src.width && y < src.height);
	    boolean bEndInsideImage = (0 <= x_end && 0 <= y_end &&
	    		x_end < src.width && y_end < src.height);
	    
	    // When both ends are inside, every pixel between them lies in their bounding box and so
	    // inside the image. This lets the first loop skip per-pixel checks. Indexing assumes a row
	    // step equal to width.
	    boolean bInsideImage = bStartInsideImage && bEndInsideImage;  
	   
		int dx = MathHelper.abs(x_end - x);
		int dy = MathHelper.abs(y_end - y); 
		   
		int sx = (x < x_end) ? 1 : -1;
		int sy = (y < y_end) ? 1 : -1; 
		 
		int err = dx - dy; 

		int e2; /* error value e_xy */
		
	    if (bInsideImage)
	    {
	    	while (x != x_end || y != y_end)
	    	{
	    		destBuf[destOffset++] = srcBuf[y * srcWidth + x];
				 
				e2 = 2 * err;
				if (e2 > -dy) { err -= dy; x += sx; } /* e_xy+e_x > 0 */ 
				if (e2 < dx)  { err += dx; y += sy; } /* e_xy+e_y < 0 */ 
	    	}
	    }
	    else
	    {
	    	while (x != x_end || y != y_end)
	    	{
	    		// insert pixel value if it located inside source image,
	    		// or outsidePixel if outside
	    		
	    		if (0 <= x && 0 <= y && x < src.width && y < src.height)
	    		{
	    			destBuf[destOffset++] = srcBuf[y * srcWidth + x];
	    		}
	    		else
	    		{
	    			destBuf[destOffset++] = outsidePixel;
	    		}
				 
				e2 = 2 * err;
				if (e2 > -dy) { err -= dy; x += sx; } /* e_xy+e_x > 0 */ 
				if (e2 < dx)  { err += dx; y += sy; } /* e_xy+e_y < 0 */ 
	    	}
	    }
	    
	    // set end point pixel value
	    // insert pixel value if it located inside source image,
	    // or outsidePixel if outside
	    if (0 <= x && 0 <= y && x < src.width && y < src.height){
    		destBuf[destOffset++] = srcBuf[y * srcWidth + x];
    	}
    	else{
    		destBuf[destOffset++] = outsidePixel;
    	}
	    
	    return dest;
	}
	
	
    /**
     * Inclusive length along the longer axis, so (0,0) to (3,1) gives 4. This is the pixel count
     * the two methods above produce.
     */
    public static int lineLength(Point2 start, Point2 end)
    {
        return MathHelper.max(MathHelper.abs(end.getX() - start.getX()) + 1, 
                MathHelper.abs(end.getY() - start.getY()) + 1);
    }
    
	
	/**
	 * Returns the point on line with index <code>pointIndex</code>.
	 * @param startPoint
	 * @param endPoint
	 * @param pointIndex
	 * @return the point on line with index <code>pointIndex</code>
	 */
    public static Point2 pointAlongLine(Point2 startPoint, Point2 endPoint, int pointIndex)
    {
        // Index i maps to start + i * (signed span + 1) / maxLen on each axis, truncated toward
        // zero. Index 0 gives start and index maxLen - 1 gives end; indices are not clamped.
        // Example: (0,0) to (3,1) at index 2 gives (2,1).
        int loX = MathHelper.abs(endPoint.getX() - startPoint.getX()) + 1;
        int loY = MathHelper.abs(endPoint.getY() - startPoint.getY()) + 1;
        
        int maxLen = MathHelper.max(loX, loY);
        
        // A zero span makes signum 0, so that coordinate stays at the start value.
        loX *= MathHelper.signum(endPoint.getX() - startPoint.getX());
        loY *= MathHelper.signum(endPoint.getY() - startPoint.getY());
                
        return new Point2(startPoint.getX() + (pointIndex * loX / maxLen),
                startPoint.getY() + (pointIndex * loY / maxLen));
    }
	

	/**
	 * For each i-th value in <code>pointIndeces</code> array, returns the point on 
	 * line with index <code>pointIndeces[i]</code>.
	 *  
	 * @param startPoint
	 * @param endPoint
	 * @param pointIndeces an array of points indeces
	 * @return points on line corresponding to points indeces in <code>pointIndeces</code>
	 */
	public static Point2[] pointsAlongLine(Point2 startPoint, Point2 endPoint, int[] pointIndeces)
	{
        // Same mapping as pointAlongLine, with the spans computed once for all indices.
        int loX = MathHelper.abs(endPoint.getX() - startPoint.getX()) + 1;
        int loY = MathHelper.abs(endPoint.getY() - startPoint.getY()) + 1;
        
        int maxLen = MathHelper.max(loX, loY);
        
        loX *= MathHelper.signum(endPoint.getX() - startPoint.getX());
        loY *= MathHelper.signum(endPoint.getY() - startPoint.getY());
        
        Point2[] ptArray = new Point2[pointIndeces.length];
        
        for (int i = 0; i < ptArray.length; ++i)
        {
            ptArray[i] = new Point2(startPoint.getX() + (pointIndeces[i] * loX / maxLen),
                    startPoint.getY() + (pointIndeces[i] * loY / maxLen));
        }
        
        return ptArray;
	}
}
