/*
 * Finds edges in a grayscale ByteBitmap. EdgeDetector.computeGradientMap supplies a direction map
 * and a float magnitude map, and the directions are then quantized in place to four bins.
 * Non-maximum suppression keeps a pixel only if neither neighbour along its bin is stronger, and
 * scales each survivor to 0..255 against the global maximum magnitude. A single in-place
 * hysteresis pass then drops weak pixels. Neither pass writes the outermost rows and columns of
 * the result.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.EdgeDetector;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.isbn.Pair;

/**
 * <b>Canny Edge Detector.</b>
 */
public class CannyEdgeDetector
{
  
  /**
   * Applies the <b>Canny Edge Detector</b>.
   * @param src input image
   * @param hysteresisLowThreshold pixels below this value are suppressed
   * @param hysteresisHighThreshold pixels below this value are kept only next to a stronger neighbour
   * @return edge map
   */
	public static ByteBitmap detectEdges(ByteBitmap src, byte hysteresisLowThreshold, byte hysteresisHighThreshold)
	{
	  ByteBitmap res = new ByteBitmap(src.width, src.height);
	  
	  Pair result = EdgeDetector.computeGradientMap(src);
	  ByteBitmap directMap = (ByteBitmap)result.first;
	  
	  new Bitmap(directMap.width, directMap.height);
	  FloatBitmap gradBmp = (FloatBitmap)result.second;
	  
	  // This call must come before the suppression loop, because the switch there matches only the
	  // four bin values it leaves in the map.
	  quantizeGradientDirections(directMap);

	  float[] H = gradBmp.data;
	  // If every magnitude is 0, max stays 0 and the scaling below divides 0 by 0; the resulting
	  // NaN casts to byte 0.
	  float max = 0;
	  
	  for(int i = 0; i < H.length; i++)
	  {
	    max = MathHelper.max(H[i], max);
	  }
	  
	  // suppress non maxima
	  for(int y = 1; y < src.height - 1; y++)
	  {
	    for(int x = 1; x < src.width - 1; x++)
	    {
	      float n1 = 1;
	      float n2 = 1;
	      switch (directMap.getValue(x, y) & 0xFF)
	      {
	        case 0:      // 0 degrees
	          n1 = gradBmp.getValue(x - 1, y);
	          n2 = gradBmp.getValue(x + 1, y);
	          break;

	        case 45:     // 45 degrees
	          n1 = gradBmp.getValue(x + 1, y + 1);
	          n2 = gradBmp.getValue(x - 1, y - 1);
	          break;

	        case 90:     // 90 degrees
	          n1 = gradBmp.getValue(x, y + 1);
	          n2 = gradBmp.getValue(x, y - 1);
	          break;

	        case 135:    // 135 degrees
	          n1 = gradBmp.getValue(x - 1, y + 1);
	          n2 = gradBmp.getValue(x + 1, y - 1);
	          break;
	      }
	      
	      // Ties survive: a pixel equal to both neighbours is kept. Example: magnitude 50 with max
	      // 200 stores (byte)63.75 = 63, while a magnitude equal to max stores 255, held as byte
	      // -1 and read back through & 0xFF.
	      if (!(gradBmp.getValue(x, y) < n1) && !(gradBmp.getValue(x, y) < n2))
	      {
	        res.setValue(x, y, (byte)((gradBmp.getValue(x, y) / max) * 255));
	      }
	      else
	      {
	        res.setValue(x, y, (byte)0);
	      }
	    }
	  }
	  
	  // hysteresis threshold
	  for(int y = 1; y < src.height - 1; y++)
	  {
	    // Pixels at or above the high threshold are never changed, so checking neighbours in place
	    // gives the same answer in any scan order. A weak pixel survives only when a strong pixel
	    // is among its eight direct neighbours, not through a chain of weak ones.
	    for(int x = 1; x < src.width - 1; x++)
	    {
	      // below high threshold
	      if ((res.getValue(x, y) & 0xFF) < (hysteresisHighThreshold & 0xFF))
	      {
	        // below low threshold, set 0
	        if ((res.getValue(x, y) & 0xFF) < (hysteresisLowThreshold & 0xFF))
	        {
	          res.setValue(x, y, (byte)0);
	        }
	        else
	        {
	          // neighbor check: suppress if no neighbour reaches the high threshold
	          if ((((res.getValue(x - 1, y) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x + 1, y) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x - 1, y - 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x, y - 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x + 1, y - 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x - 1, y + 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x, y + 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))) &&
	              (((res.getValue(x + 1, y + 1) & 0xFF) < (hysteresisHighThreshold & 0xFF))))
	          {
	            res.setValue(x, y, (byte)0);
	          }
	        }
	      }
	    }     
	  }
	  
	  return res;
	}
	
	/**
	 * Quantize all gradient angles at a given image.
	 * @param directAngle
	 */
	public static void quantizeGradientDirections(ByteBitmap directAngle)
	{
	  for (int i = 0; i < directAngle.data.length; i++)
	  {
	    byte angle = directAngle.data[i];
	    int quantAngle;
	    // Bytes are read as unsigned 0..255. Example: 100 falls in [67.5, 112.5) and becomes 90,
	    // while 170 and every value from 158 up fold back to 0, the same bin as 0..22.
	    if((angle & 0xFF) < 22.5)
	    {
	      quantAngle = 0;
	    }
	    else if((angle & 0xFF) < 67.5)
	    {
	      quantAngle = 45;
	    }
	    else if((angle & 0xFF) <  112.5)
	    {
	      quantAngle = 90;
	    }
	    else if((angle & 0xFF) < 157.5)
	    {
	      quantAngle = (byte)135;
	    }
	    else
	    {
	      quantAngle = 0;
	    }
	    directAngle.data[i] = (byte)quantAngle;
	  }
	}
}
