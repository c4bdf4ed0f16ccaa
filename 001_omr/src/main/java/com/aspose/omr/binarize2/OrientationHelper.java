package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.List;

public class OrientationHelper
{
	
	/**
	 * Returns principal angle of the gradient direction distribution specified
	 * in <code>gradientOrientation</code> array. 
	 * @param gradientOrientation gradient orientation distribution, array size must be 4
	 * @return angle in radians
	 */
	public static float dominantOrientation(float[] gradientOrientation)
	{
		// Works on a copy so the caller's accumulator is left unchanged. An array shorter than 4
		// throws.
		float[] orientation = gradientOrientation.clone();
		// shift orientations to base axes (increasing differences between gradient strengths)
		float offs = MathHelper.min(orientation[0], orientation[2]);
		// Opposite bins 0/2 and 1/3 lose their common part, leaving at most one nonzero bin per
		// pair. accumulateCodes applies the same step per point.
		orientation[0] -= offs;
		orientation[2] -= offs;
		offs = MathHelper.min(orientation[1], orientation[3]);
		orientation[1] -= offs;
		orientation[3] -= offs;
		
		int b1 = 0;
		float max = orientation[0];
		for (int i = 1; i < orientation.length; ++i) {
			if (max < orientation[i]) {
				max = orientation[i];
				b1 = i;
			}
		}
		
		// No bin is above zero after the shift, for example when opposite strengths are equal, so
		// no orientation stands out.
		if (orientation[b1] == 0) {
			return 0;
		}
		// get orthogonal axis by flipping the second bit
		int b2 = (0x2 & (~b1)) | (0x1 & b1);
			
		// b2 is b1's partner in its opposite pair (0 and 2, 1 and 3) and is already zero. side is
		// the larger of the two remaining bins. If both are zero, side stays 0 with max 0, so no
		// correction is added.
		int side = 0;
		max = 0;
		for (int i = 0; i < orientation.length; ++i) {
			if (i != b1 && i != b2 && max < orientation[i]) {
				max = orientation[i];
				side = i;
			}
		}
	
		float sign = 1.0f;
		float angle = 0.0f;
		// Base angles are 0, pi/4, pi/2 and -pi/4 for bins 0 to 3.
		switch (b1)
		{
			case 0:
				if (3 == side) sign = -1.0f;
				angle = (float) (0 * Math.PI / 2);
				break;
			case 1:
				if (0 == side) sign = -1.0f;
				angle = (float) (1 * Math.PI / 4); // b1 / 4 * pi 
				break;
			case 2:
				if (1 == side) sign = -1.0f;
				angle = (float) (2 * Math.PI / 4);
				break;
			case 3:
				if (2 == side) sign = -1.0f;
				angle = (float) (-1 * Math.PI / 4); // (b1 + 4) / 4 * pi 
				break;
		}
		
		// The side bin's share tilts the base angle by up to pi/8 toward it. Example: {4, 2, 0, 0}
		// gives b1 = 0, side = 1, angle = 2/4 * pi/8 = pi/16.
		angle += sign * (max / orientation[b1] * (float) Math.PI / 8);
		
		return angle;
	}
	

	
	/**
	 * Accumulates gradient strengths in four orientations over the 3x3
	 * neighbourhoods of the given points; points on the image border are skipped.
	 * @param points points whose neighbourhoods are examined
	 * @param image source image
	 * @param gradientOrientationAccum accumulator of size 4 the strengths are added to
	 */
    public static void accumulateCodes(List<Point2> points, ByteBitmap image, float[] gradientOrientationAccum)
    {
    	byte[] dataByte = image.data;
        
        int dataLineStep = image.width;
        
        int width = image.width;
        int height = image.height;
        
        int x1, y1;
        int i;
        
        int[] gl = new int[4];

        for (i = 0; i < points.size(); ++i)
        {
            x1 = points.get(i).getX();
            y1 = points.get(i).getY();
            
            // Border points are skipped so the 3x3 reads stay inside the buffer, which is indexed
            // with a row step equal to width.
            if (x1 <= 0 || y1 <= 0 || width - 1 <= x1 || height - 1 <= y1) continue;

            byte[] ptr = dataByte;
            int offset;
            
            int center;
            
            // top-left pixel of the 3x3 neighbourhood
            offset = (y1 - 1) * dataLineStep + x1 - 1;
            
            // Bin 0 gets top and bottom, 2 gets left and right, 1 gets top-left and bottom-right,
            // and 3 gets top-right and bottom-left. Each term is the absolute difference from the
            // center, with pixels read unsigned.
            gl[1] = ptr[offset + 0] & 0xff;
            gl[0] = ptr[offset + 1] & 0xff;
            gl[3] = ptr[offset + 2] & 0xff;
            gl[2] = ptr[offset + 2 + (dataLineStep - 2)] & 0xff;
            
            // center
            offset = offset + dataLineStep;
            center = ptr[offset + 1] & 0xff;
            
            gl[0] = MathHelper.abs(gl[0] - center);
            gl[3] = MathHelper.abs(gl[3] - center);
            gl[2] = MathHelper.abs(gl[2] - center);
            gl[1] = MathHelper.abs(gl[1] - center);
            
            gl[2] += MathHelper.abs((ptr[offset + 2] & 0xff) - center);
            offset = offset + dataLineStep;
            gl[3] += MathHelper.abs((ptr[offset + 0] & 0xff) - center);
            gl[0] += MathHelper.abs((ptr[offset + 1] & 0xff) - center);
            gl[1] += MathHelper.abs((ptr[offset + 2] & 0xff) - center);

            // Same pair reduction as dominantOrientation. Results are added to what the
            // accumulator already holds; it is never reset here.
            int base = MathHelper.min(gl[0], gl[2]);
            gl[0] -= base;
            gl[2] -= base;
            

            base = MathHelper.min(gl[1], gl[3]);
            gl[1] -= base;
            gl[3] -= base;
            

            
            for (int l = 0; l < gl.length; ++l)
            {
                gradientOrientationAccum[l] += (float) gl[l];
            }
        }
    }
    
    
    
    /**
     * Folds by pi into [0, pi). atan(tan) gives (-pi/2, pi/2), and negatives get pi added, so
     * -pi/4 becomes 3pi/4.
     */
    public static float normalizeAngle(float angle)
    {
    	double a = Math.atan(Math.tan(angle));
    	if (a < 0)
    	{
    		a = Math.PI / 2 + (Math.PI / 2 - MathHelper.abs(a));
    	}
    	return (float) a;
    }
    
    /**
     * Folds by pi into (-pi/2, pi/2), so 3pi/4 becomes -pi/4.
     */
    public static float principalAngle(float angle)
    {
    	return (float) Math.atan(Math.tan(angle));
    }

    
    public static double normalizeAngle(double angle)
    {
    	double a = Math.atan(Math.tan(angle));
    	if (a < 0)
    	{
    		a = Math.PI / 2 + (Math.PI / 2 - MathHelper.abs(a));
    	}
    	return a;
    }
    
    public static double principalAngle(double angle)
    {
    	return Math.atan(Math.tan(angle));
    }
	
	/**
	 * True when the largest element equals 0, which for non-negative input means every element is
	 * 0. An empty array throws.
	 */
	public static boolean isAllZero(float[] a)
	{
		float max = a[0];
		for (int i = 0; i < a.length; ++i) {
			if (max < a[i]) {
				max = a[i];
			}
		}
		return (0 == max);
	}
}
