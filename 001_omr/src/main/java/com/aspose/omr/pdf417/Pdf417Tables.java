package com.aspose.omr.pdf417;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.patterns.Layout;
import com.aspose.omr.patterns.Pattern2;
import com.aspose.omr.patterns.PatternList;
import com.aspose.omr.patterns.SymbolTable;

/**
 * Row address patterns and the CC-A symbol layouts (ISO/IEC 24723 Tables 9 to 11).
 */
public final class Pdf417Tables
{
    /**
     * CC-A codeword columns, rows, and the 1-based left, centre and right row address pattern of
     * the first row (centre 0: no centre pattern).
     */
    private static final int[][] CC_A_LAYOUTS =
    {
        { 2, 5, 39, 0, 19 }, { 2, 6, 1, 0, 33 }, { 2, 7, 32, 0, 12 }, { 2, 8, 8, 0, 40 },
        { 2, 9, 14, 0, 46 }, { 2, 10, 43, 0, 23 }, { 2, 12, 20, 0, 52 },
        { 3, 4, 11, 43, 23 }, { 3, 5, 1, 33, 13 }, { 3, 6, 5, 37, 17 }, { 3, 7, 15, 47, 27 }, { 3, 8, 21, 1, 33 },
        { 4, 3, 40, 20, 52 }, { 4, 4, 43, 23, 3 }, { 4, 5, 46, 26, 6 }, { 4, 6, 34, 14, 46 }, { 4, 7, 29, 9, 41 }
    };

    private static final PatternTable cluster0 = new PatternTable(SymbolTable.getSecondaryTable());
    private static final PatternTable cluster3 = new PatternTable(SymbolTable.getTertiaryTable());
    private static final ObjectList<Layout> layouts = new ObjectList<Layout>();

    static
    {
        for (int[] size : CC_A_LAYOUTS)
        {
            // Like the MicroPDF417 layouts: codeword columns first, rows second.
            if (size[3] == 0)
            {
                layouts.add(new Layout(size[0], size[1], size[2], lastOf(size[2], size[1]), size[4], lastOf(size[4], size[1])));
            }
            else
            {
                layouts.add(new Layout(size[0], size[1], size[2], lastOf(size[2], size[1]), size[4], lastOf(size[4], size[1]),
                        size[3], lastOf(size[3], size[1])));
            }
        }
    }

    private Pdf417Tables()
    {
    }

    private static int lastOf(int first, int rows)
    {
        return (first - 1 + rows - 1) % 52 + 1;
    }

    /**
     * The 52 left and right row address patterns.
     */
    public static PatternTable getCluster0()
    {
        return cluster0;
    }

    /**
     * The 52 centre row address patterns.
     */
    public static PatternTable getCluster3()
    {
        return cluster3;
    }

    /**
     * The layouts of the CC-A sizes.
     */
    public static ObjectList<Layout> getLayouts()
    {
        return layouts;
    }

    /**
     * Row address patterns by 0-based position; each pattern carries its 1-based number.
     */
    public static final class PatternTable
    {
        private final PatternList patterns;

        private PatternTable(PatternList patterns)
        {
            this.patterns = patterns;
        }

        public Pattern2 getPattern(int position)
        {
            return patterns.get(position);
        }
    }
}
