package com.aspose.omr.clustering;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitmap.IntRectangle;

/**
 * Clustered connected component, that can be used in recognition
 */
public class Zone
{
    /**
     * Constructor: creates empty zone
     */
    public Zone()
    {
    }

    /**
     * Constructor: creates zone from bounds, direction and thickness
     */
    public Zone(IntRectangle bounds, int direction, int thickness)
    {
        // The field initializer already created this zone's own rectangle; copyTo fills it rather
        // than replacing the field.
        bounds.copyTo(this.bounds);
        this.direction = direction;
        this.thickness = thickness;
    }

    /**
     * Copy constructor
     */
    public Zone(Zone other)
    {
        // Fills this zone's own rectangle from the other zone's bounds instead of sharing the
        // other's field.
        other.bounds.copyTo(bounds);
        direction = other.direction;
        thickness = other.thickness;
    }

    /**
     * Zone bounding box
     */
    public IntRectangle bounds = IntRectangle.EMPTY.copy();

    /**
     * Zone stroke direction index
     */
    public int direction = 0;

    /**
     * Zone stroke thickness
     */
    public int thickness = 1;

    /**
     * Direction indices of the zone strokes
     */
    public static final class StrokeDirection extends EnumBase
    {
        /**
         * Constructor: forbids instance creation
         */
        private StrokeDirection()
        {
        }

        /**
         * Horizontal
         */
        public static final int HORIZONTAL = 0;

        /**
         * Vertical
         */
        public static final int VERTICAL = HORIZONTAL + 1;

        /**
         * Diagonal: angle Pi*0.25
         */
        public static final int DIAGONAL_PI4 = HORIZONTAL + 2;

        /**
         * Diagonal: angle Pi*0.75
         */
        public static final int DIAGONAL_3PI4 = HORIZONTAL + 3;
        /**
         * Registers the four indices under names with EnumBase. DirectionalGrouper also uses the
         * values 0 to 3 as array indices, so they must stay contiguous from zero.
         */
        static
        {
            register(new EnumBuilder(StrokeDirection.class, Integer.class)
            {
                {
                    add("saHorizontal", (long)StrokeDirection.HORIZONTAL);
                    add("saVertical", (long)StrokeDirection.VERTICAL);
                    add("saDiagonalPi4", (long)StrokeDirection.DIAGONAL_PI4);
                    add("saDiagonal3Pi4", (long)StrokeDirection.DIAGONAL_3PI4);
                }
            });
        }
    }
}
