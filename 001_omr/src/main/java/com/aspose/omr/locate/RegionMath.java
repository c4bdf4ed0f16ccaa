package com.aspose.omr.locate;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;

//
// This routine implements functions used for cropped region
// manipulations. Also, it implements some routines needed
// for verification of candidate boundaries.
//

public class RegionMath {
    // Largest distance between the quad corners and the matching rectangle corners.
    public static double cornerDistanceSum(QuadPoints points, IntRectangle bbox) {
        double result = 0.0;

        result = MathHelper.max(result, GeometryUtils.distance(points.topLeft, new Point2(bbox.getX(), bbox.getY())));
        result = MathHelper.max(result, GeometryUtils.distance(points.bottomLeft, new Point2(bbox.getX(), bbox.getY() + bbox.getHeight() - 1)));
        result = MathHelper.max(result, GeometryUtils.distance(points.topRight, new Point2(bbox.getX() + bbox.getWidth() - 1, bbox.getY())));
        result = MathHelper.max(result, GeometryUtils.distance(points.bottomRight, new Point2(bbox.getX() + bbox.getWidth() - 1, bbox.getY() + bbox.getHeight() - 1)));

        return result;
    }

    public static boolean fitsWithin(QuadPoints points, double threshold) {
        IntRectangle bbox = points.toPath();
        // True when each quad corner lies within threshold of its own bounding box corner, meaning
        // the quad is nearly an axis-aligned rectangle.
        return cornerDistanceSum(points, bbox) <= threshold;
    }

    // Crop the bitmap to the bounding box of the quad.
    public static ByteBitmap cropToQuad(ByteBitmap src, QuadPoints points) {
        // The box is clipped to the image before cropping.
        IntRectangle bbox = BitmapUtils.clipRectangleToImage(src, points.toPath());
        return BitmapUtils.cropBytes(src, bbox);
    }

    // Resample a given candidate; 'supersampling' selects the resampling method.
    public static Candidate resample(Candidate src, boolean supersampling) {
        return resample(src, supersampling, 2);
    }

    public static Candidate resample(Candidate src, boolean supersampling, double targetSize) {
        // This method only upscales. For size 17 the current size is 1 and target 2 gives factor
        // 2. For size 51 the current size is 3, so a plain copy is returned.
        double currentSize = src.size / 17.0;

        if (targetSize <= currentSize)
            return new Candidate(src);

        int factor = (int)MathHelper.ceiling(targetSize / currentSize);

        return resample(src, supersampling, factor, factor);
    }

    // Resample by separate X/Y ratios.
    public static Candidate resample(Candidate src, boolean supersampling, double xRatio, double yRatio) {
        Candidate result = new Candidate();

        result.corners = new QuadPoints(src.corners);
        result.outline = new QuadPoints(src.outline);
        // Size follows xRatio only, whatever yRatio is.
        result.size = (float)(src.size * xRatio);

        // Dimensions are rounded to the nearest pixel.
        Size newSize = new Size((int)(src.bitmap.width * xRatio + 0.5), (int)(src.bitmap.height * yRatio + 0.5));

        if (supersampling)
        {
            result.bitmap = ImageResampler.resizeBilinear(src.bitmap, newSize);
        }
        else
        {
            result.bitmap = ImageResampler.resizeNearest(src.bitmap, newSize);
        }

        return result;
    }

    // Trims blank border rows using the default limits.
    public static ByteBitmap binarize(ByteBitmap src, float moduleSize) {
        return trimBlankBorders(src, moduleSize, 4, 0.1f);
    }

    // Removes leading and trailing rows whose thresholded content is too sparse.
    public static ByteBitmap trimBlankBorders(ByteBitmap src, float moduleSize,
            int requiredWhiteRows, float requiredFillRate) {
        // The window is max(moduleSize / 4, 3), truncated. Module size 20 gives 5.
        ByteBitmap source = Thresholder.sauvolaThreshold(src, 0.05f, MathHelper.max((int)(moduleSize / 2.0f * 0.5f), 3));

        int width = source.width;

        // Trim based on the row stats.
        int[] rowStats = HistogramUtils.rowSums(source);
        // A row of all 255 sums to width * 255.
        float maxStat = width * 255;

        // Mark rows whose sum differs enough from an all-white row.
        int[] rowWhites = new int[rowStats.length];
        for (int j = 0; j < rowStats.length; j++)
        {
            float remainder = MathHelper.abs(maxStat - (float)rowStats[j]);
            // whiteRows counts how many pixels are short of 255, rounded. A row counts as content
            // only if both this count and the hole rate reach their limits. For width 100 with 8
            // zero pixels: 8 holes and a rate of 0.08, so the row is blank at the default 0.1.
            int whiteRows = (int)(remainder / 255.0f + 0.5f);
            float holesRate = remainder / maxStat;

            rowWhites[j] = 1;

            if (whiteRows < requiredWhiteRows || holesRate < requiredFillRate)
                rowWhites[j] = 0;
        }

        int startRow = -1;
        // startRow ends on the last leading blank row, so the increment gives the first content
        // row.
        for (int j = 0; j < rowWhites.length && rowWhites[j] == 0; j++)
        {
            startRow = j;
        }

        startRow++; // Beginning of the bitmap.

        int finishRow = rowWhites.length; // Out of bitmap too.
        // finishRow ends as one past the last content row.
        for (int j = rowWhites.length - 1; 0 <= j && rowWhites[j] == 0; j--)
        {
            finishRow = j;
        }

        int trg_H = MathHelper.max(finishRow - startRow, 0);

        // With nothing trimmed, a copy of the unthresholded source is returned.
        if (trg_H == src.height)
            return new ByteBitmap(src);

        ByteBitmap result = new ByteBitmap(src.width, trg_H);

        // Final copies.
        byte[] srcRaw = src.data;
        byte[] trgRaw = result.data;

        width = result.width;

        // Copy to the target value of pixels.
        for (int y = 0; y < trg_H; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // Pixels come from the original src, not the thresholded bitmap. Rows are shifted
                // up by startRow.
                trgRaw[y * width + x] = srcRaw[(y + startRow) * width + x];
            }
        }

        return result;
    }
}
