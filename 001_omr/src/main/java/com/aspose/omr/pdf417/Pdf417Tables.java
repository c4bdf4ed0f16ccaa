/*
 * Serves shared, read-only lookups for row address patterns and CC-A layouts. Two pattern tables
 * are built once when the class loads, from the secondary and tertiary lists of SymbolTable. The
 * getters hand those same objects to every caller, and getLayouts passes on whatever
 * CompositeTables.getRowSets returns.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.composite.CompositeTables;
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
     * PatternTable keeps the list it is given rather than filling its own, so every read goes
     * straight to the SymbolTable list.
     */
    private static final PatternTable cluster0 = new PatternTable(SymbolTable.getSecondaryTable());
    private static final PatternTable cluster3 = new PatternTable(SymbolTable.getTertiaryTable());

    private Pdf417Tables()
    {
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
        // No list is built here, so callers receive the very object CompositeTables returns.
        return CompositeTables.getRowSets();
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
            // No range check is made here; the 0-based position goes straight to the list.
            return patterns.get(position);
        }
    }
}
