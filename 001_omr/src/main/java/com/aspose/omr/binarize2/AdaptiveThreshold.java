package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;

/**
 * Implements adaptive thresholding for grayscale images.
 * 
 * The approach consists of two main steps:
 * 1. Local contrast map using min-max filtering
 * 2. Thresholding with local statistics taken from the pixels selected by the contrast map
 */
class AdaptiveThreshold {

    /**
     * Creates a binary contrast map by performing local min-max filtering.
     * The process involves:
     * 1. Computing local minima and maxima
     * 2. Calculating local contrast ratios
     * 3. Applying Otsu thresholding to the contrast map
     * 4. Inverting the result
     *
     * @param bitmap
     *     The input grayscale image
     * @param roiSize
     *     Half-size of the local neighborhood (actual size will be 2*roiSize + 1)
     *
     * @return
     *     The inverted binary contrast map
     *
     * @see
     *     Thresholder.otsuBinarize
     */
    public static ByteBitmap contrastMap(ByteBitmap bitmap, int roiSize) {
        int width = bitmap.width;
        int height = bitmap.height;
        ByteBitmap contrastMap = new ByteBitmap(width, height);
        // The window side is 2 * roiSize + 1; roiSize 1 gives 3x3.
        ExtremaGrid extrema = new ExtremaGrid(bitmap, 2 * roiSize + 1);

        byte[] data = contrastMap.data;
        int[] grid = extrema.getData();

        for (int i = 0; i < grid.length; i ++) {
            int sample = grid[i];
        	
            // Calculate contrast ratio:
            // (max - min) / (max + min + 0.001) * 255 + 0.5, at most 255
            float min = sample & (0xFFFF & 0xFF);
            float max = (sample & (0xFFFF & 0xFF00)) >> 8;
            float res = (max - min) / (max + min + 0.001f) * 255 + 0.5f;
            // The clamp matters because values above 255 would wrap in the byte cast; a full-range
            // window reaches about 255.5.
            if (255 < res)
                res = 255;
            data[i] = (byte) res;
        }
        
        // Apply Otsu thresholding to the contrast map
        contrastMap = Thresholder.otsuBinarize(contrastMap);
        
        // Invert the binary image
        data = contrastMap.data;
        // Flips every byte, so pixels Otsu set to 255 become 0. Later steps use only pixels where
        // this map is 0.
        for (int i = 0; i < data.length; i ++) {
            int val = (int) data[i] & 0xFF;
            data[i] = (byte) (255 - val);
        }
        return contrastMap;
    }

	
	/**
	 * Convenience method that calls {@link #threshold(ByteBitmap, int, float, int)} with default threshold and ROI = 30.
	 * @param sobel the input image.
	 * @return the binarized image
	 */
	public static ByteBitmap threshold(ByteBitmap sobel) {
		int defaultROI = 30;
		int defaultThreshold = 1;
		float defaultOffset = 0.1f;
		return threshold(sobel, defaultThreshold, defaultOffset, defaultROI);
	}

	
	/**
	 * <p>Performs adaptive binarization based on the dynamic thresholds computing the mean and standard deviation
	 * from pixel values within a local neighborhood, computes dynamic attenuation thresholds for each pixel.</p>
	 */
	public static ByteBitmap threshold(ByteBitmap sobel, int initialThreshold, float offset, int boxSize) {
		int width = sobel.width;
		int height = sobel.height;
        // initialThreshold is passed as the contrast half-size; the default 1 gives a 3x3
        // neighbourhood.
        ByteBitmap contrast = contrastMap(sobel, initialThreshold);
        byte[] sobelContrastEnhanced = sobel.data;
        byte[] contrastMap = contrast.data;
        
        
        //std: window count minus the scaled window sum of the contrast map, at least 1
        FloatBitmap std = new FloatBitmap(width, height);
        float[] stdRef = std.data;
        IntegralImage imgInt = new IntegralImage(contrast);
        for (int y = 0; y < height; y ++) {
        	for (int x = 0; x < width; x ++) {
        		IntegralImage.RectSum rect = imgInt.windowStats(x, y, boxSize);

        		// For a 0/255 map this is the number of zero pixels in the window. The floor of 1
        		// keeps the division in the mean from dividing by 0.
        		float val = rect.count - rect.value / 255.0f;
        		if (val <= 0) {
        			val = 1;
        		}
        		std.setValue(x, y, val);
        	}
        }

       FloatBitmap contrastEnhanced = new FloatBitmap(width, height);
       float[] sobelContrastEnhancedFloat = contrastEnhanced.data;
        // only pixels where the contrast map is 0 are taken into account
        for (int j = 0; j < sobelContrastEnhancedFloat.length; j ++) {
        	if (0 == contrastMap[j]) {
        		int val = (int) sobelContrastEnhanced[j] & 0xFF;
        		sobelContrastEnhancedFloat[j] = val / 255.0f;
        	}
        }
        imgInt = new IntegralImage(contrastEnhanced);
       
       //mean
       FloatBitmap meanFB = new FloatBitmap(width, height);
       float[] mean = meanFB.data;
        int i = 0;
        for (int y = 0; y < height; y ++) {
        	for (int x = 0; x < width; x ++) {
        		IntegralImage.RectSum sobelRect = imgInt.windowStats(x, y, boxSize);
        		// Pixels not selected were left at 0, so this is the mean over selected pixels
        		// only.
        		mean[i] = sobelRect.value / stdRef[i];
        		i ++;
        	}
        }

        
        // squared deviations from the local mean
        FloatBitmap mean2 = new FloatBitmap(width, height);
        float[] mean2F = mean2.data;
        for (int j = 0; j < mean2F.length; j ++) {
        	if (0 == contrastMap[j]) {
        		// Unselected pixels contribute no deviation.
        		float aux = ((sobelContrastEnhanced[j] & 0xFF)  / 255.0f) - mean[j];
        		mean2F[j] = aux * aux;
        	}
        }
        imgInt = new IntegralImage(mean2);
        // threshold = local mean + half the local deviation
        i = 0;
        for (int y = 0; y < height; y ++) {
        	for (int x = 0; x < width; x ++) {
			
        		float mean2val = imgInt.windowMean(x, y, boxSize);
        		// The threshold is the local mean plus half the square root of the windowed mean
        		// squared deviation.
        		mean[i] = mean[i] + MathHelper.sqrt(mean2val) / 2;
        		i ++;
        	}
        }
        
		float k = offset;
		// The minimum number of selected pixels per window; offset 0.1 with boxSize 30 gives 90,
		// and never less than 3.
		float minStd = k * (boxSize * boxSize);
		minStd = MathHelper.max(minStd, 3);
		
		ByteBitmap output = new ByteBitmap(width, height);
		
		byte[] outputRef = output.data;
		// thresholding
		for (int j = 0; j < outputRef.length; j ++) {
			float dev = stdRef[j];
			float medi = mean[j]; 
			float val = (int) sobelContrastEnhanced[j] & 0xFF;
			val /= 255.0f;
			// Pixels default to white. They turn black only where the window has enough selected
			// pixels and the normalized value is at most the threshold.
			outputRef[j] = (byte) 0xFF;
			if (minStd <= dev && val <= medi) {
				outputRef[j] = 0;
			}
		}
		
		return output;
	}

}
