package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;

/**
 * Resamples a bitmap through a mapping that holds, for every output pixel, the source point to
 * read. Points whose neighbourhood leaves the source take the fill value.
 */
public class Interpolator
{
    /** Bilinear interpolation of the four source pixels around each mapped point. */
    public static ByteBitmap forward(ByteBitmap source, ObjectBitmap mapping, byte fill)
    {
        return sample(source, mapping, fill, false);
    }

    /** Inverse-distance weighting of the four source pixels around each mapped point. */
    public static ByteBitmap inverse(ByteBitmap source, ObjectBitmap mapping, byte fill)
    {
        return sample(source, mapping, fill, true);
    }

    private static ByteBitmap sample(ByteBitmap source, ObjectBitmap mapping, byte fill, boolean inverseDistance)
    {
        ByteBitmap result = new ByteBitmap(mapping.width, mapping.height);
        for (int y = 0; y < mapping.height; y++)
        {
            for (int x = 0; x < mapping.width; x++)
            {
                PointF p = mapping.getCell(x, y);
                int x0 = (int)Math.floor(p.getX());
                int y0 = (int)Math.floor(p.getY());
                if (x0 < 0 || y0 < 0 || x0 >= source.width || y0 >= source.height)
                {
                    result.setValue(x, y, fill);
                    continue;
                }
                int x1 = Math.min(x0 + 1, source.width - 1);
                int y1 = Math.min(y0 + 1, source.height - 1);
                double fx = p.getX() - x0;
                double fy = p.getY() - y0;
                double[] w = inverseDistance
                        ? inverseWeights(fx, fy)
                        : new double[] {(1 - fx) * (1 - fy), fx * (1 - fy), (1 - fx) * fy, fx * fy};
                double v = w[0] * (source.getValue(x0, y0) & 0xFF) + w[1] * (source.getValue(x1, y0) & 0xFF)
                        + w[2] * (source.getValue(x0, y1) & 0xFF) + w[3] * (source.getValue(x1, y1) & 0xFF);
                result.setValue(x, y, (byte)Math.min(255, (int)Math.round(v)));
            }
        }
        return result;
    }

    /** Weights 1/d normalised to sum 1; a point on a pixel takes that pixel alone. */
    private static double[] inverseWeights(double fx, double fy)
    {
        double[] d = {Math.hypot(fx, fy), Math.hypot(1 - fx, fy), Math.hypot(fx, 1 - fy), Math.hypot(1 - fx, 1 - fy)};
        double[] w = new double[4];
        double sum = 0;
        for (int i = 0; i < 4; i++)
        {
            if (d[i] < 1e-9)
            {
                w = new double[4];
                w[i] = 1;
                return w;
            }
            w[i] = 1 / d[i];
            sum += w[i];
        }
        for (int i = 0; i < 4; i++)
            w[i] /= sum;
        return w;
    }
}
