/*
 * Builds direction maps for one window size and turns every map cell into a feature vector. Each
 * vector holds the cell's four direction values followed by those of up to sixteen neighbours. The
 * constructor computes the maps, builds the vectors and records their largest value, which
 * scaleProfiles uses to normalise copies.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.lines2.DirectionMaps;
import com.aspose.omr.lines2.LineFilters;

class TileFeatureExtractor
{
    private DirectionMaps image;

    private int width;

    private ObjectList<double[]> profiles;

    /**
     * Starts at negative infinity so any real value replaces it; it stays there if no profiles
     * exist.
     */
    private double maxValue = Double.NEGATIVE_INFINITY;

    /**
     * radius is the window size for buildDirectionalMaps, and regionCount sets the number of
     * four-value slots per profile.
     */
    public TileFeatureExtractor(ByteBitmap bitmap, int radius, int regionCount, CancelCheck cancel)
    {
        final int scaleFactor = 10;

        DirectionMaps dirMaps = LineFilters.buildDirectionalMaps(bitmap, radius, scaleFactor, cancel);
        cancel.checkCancelled(true);
        image = dirMaps;
        width = dirMaps.getWidth();

        profiles = this.buildProfiles(dirMaps, regionCount);

        maxValue = Double.NEGATIVE_INFINITY;
        for (double[] points : this.profiles)
        {
            for (double profile : points)
            {
                if (maxValue < profile)
                {
                    maxValue = profile;
                }
            }
        }
    }

    /**
     * Returns new arrays with each value multiplied by scale and divided by maxValue, leaving
     * profiles unchanged. For example, with maxValue 8 and scale 100, a value of 2 becomes 25.
     */
    public ObjectList<double[]> scaleProfiles(int scale)
    {
        ObjectList<double[]> scaled = new ObjectList<double[]>();
        for (final double[] srcPoints : profiles)
        {
            double[] points = new double[srcPoints.length];
            for (int i = 0;
                 i < srcPoints.length; i++)
            {
                points[i] = srcPoints[i] * scale / maxValue;
            }
            scaled.add(points);
        }
        return scaled;
    }

    public ObjectList<double[]> getProfiles()
    {
        return profiles;
    }

    public DirectionMaps getImage()
    {
        return image;
    }

    public int getWidth()
    {
        return width;
    }

    /**
     * Builds one vector per cell in row-major order, so vector k belongs to x = k % width and y =
     * k / width. regionCount is clamped to 1 to 17: one slot for the cell itself plus up to
     * sixteen neighbour slots.
     */
    private ObjectList<double[]> buildProfiles(DirectionMaps dirMaps, int regionCount)
    {
        if (regionCount > 17)
        {
            regionCount = 17;
        }
        if (regionCount < 1)
        {
            regionCount = 1;
        }

        final int size = dirMaps.getWidth() * dirMaps.getHeight();
        ObjectList<double[]> dest = new ObjectList<double[]>();
        for (int index = 0; index < size; index++)
        {
            final int x = index % dirMaps.getWidth();
            final int y = index / dirMaps.getWidth();

            // four direction values per sampled point
            double[] profile = new double[regionCount * 4];

            // Slot 0 is the cell itself, in the order horizontal, vertical, 45, 135; every
            // neighbour slot uses the same order.
            profile[0] = dirMaps.getHorizontalMap().data[index];
            profile[1] = dirMaps.getVerticalMap().data[index];
            profile[2] = dirMaps.getAngle45Map().data[index];
            profile[3] = dirMaps.getAngle135Map().data[index];

            // The offsets run in this order: the four direct neighbours (up, right, down, left),
            // then the four diagonals, then the cells two steps left, right, up and down, and
            // finally the four cells two steps away diagonally.
            final int[] positions = new int[]{
                    index - dirMaps.getWidth(),
                    index + 1, //direct right
                    index + dirMaps.getWidth(),
                    index - 1, //opposite left
                    index - 1 - dirMaps.getWidth(),
                    index + 1 - dirMaps.getWidth(),
                    index + dirMaps.getWidth() - 1,
                    index + 1 + dirMaps.getWidth(),
                    index - 2, //opposite left
                    index + 2,//direct right
                    index - 2 * dirMaps.getWidth(),
                    index + 2 * dirMaps.getWidth(),
                    index - 2 * dirMaps.getWidth() + 2,
                    index + 2 * dirMaps.getWidth() - 2,
                    index - 2 * dirMaps.getWidth() - 2,
                    index + 2 * dirMaps.getWidth() + 2};

            // Slot i holds the neighbour at positions[i - 1], and the loop stops once i reaches
            // regionCount. With regionCount 5, only the four direct neighbours are stored, in
            // values 4 to 19.
            for (int i = 1; i <= positions.length; i++)
            {
                final int position = positions[i - 1];
                if (i >= regionCount)
                {
                    break;
                }

                // A neighbour outside the map gets zeros. The range tests on position catch rows
                // above or below the map. The x tests stop wrap-around: at x = 0, the left offset
                // would otherwise land on the previous row's last cell.
                if (i == 2 && x == dirMaps.getWidth() - 1 || i == 4 && x == 0
                        || position < 0 || position >= size || i == 5 && x < 1
                        || i == 6 && x >= dirMaps.getWidth() - 1 || i == 7 && x < 1
                        || i == 8 && x >= dirMaps.getWidth() - 1 || (i == 9 && x < 2)
                        || (i == 10 && x >= dirMaps.getWidth() - 2) || (i == 13 && x >= dirMaps.getWidth() - 2)
                        || (i == 14 && x < 2) || (i == 15 && x < 2) || (i == 16 && x >= dirMaps.getWidth() - 2))
                {
                    profile[0 + i * 4] = 0;
                    profile[1 + i * 4] = 0;
                    profile[2 + i * 4] = 0;
                    profile[3 + i * 4] = 0;
                }
                else
                {
                    profile[0 + i * 4] = dirMaps.getHorizontalMap().data[position];
                    profile[1 + i * 4] = dirMaps.getVerticalMap().data[position];
                    profile[2 + i * 4] = dirMaps.getAngle45Map().data[position];
                    profile[3 + i * 4] = dirMaps.getAngle135Map().data[position];
                }
            }
            dest.add(profile);
        }
        return dest;
    }
}
