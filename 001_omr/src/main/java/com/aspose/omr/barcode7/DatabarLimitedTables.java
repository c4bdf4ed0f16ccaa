/*
 * Holds the fixed tables that the databar limited processor decodes with. These are 89 labelled
 * 14-element width patterns that runs are matched against, a two-row weight table for the mod-89
 * check, and seven finder entries, each covering a range of half values. One shared instance is
 * built once, and its constructor fills the tables in a set order. FinderPattern turns a pair of
 * weighted-pattern counts into a codeword within its entry.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap4.IntBitmap;

class DatabarLimitedTables extends Pdf417TableBase {
    /**
     * Finder entry whose codeword is a linear combination of the two pattern counts.
     */
    static class FinderPattern extends Pdf417Entry {
        @Override
        public int computeCodeword(int left, int right) {
            return left * ecCount + right + offset;
        }

        /**
         * Forwards all eleven values unchanged to the base entry.
         */
        public FinderPattern(int totalPadding, int ecCount, int groupLow, int groupHigh, int groupStartValue, int leftPadding, int rightPadding, int startPadding, int endPadding, int leftEntry, int rightEntry) {
            super(totalPadding, ecCount, groupLow, groupHigh, groupStartValue, leftPadding, rightPadding, startPadding, endPadding, leftEntry, rightEntry);
        }
    }

    /**
     * Minimum match ratio that the processor's scanLinear uses when matching runs against the
     * width patterns.
     */
    public float getMinRatio() {
        return (float) 0.8;
    }

    /**
     * Length limit that the processor's findCandidates passes to processSegment when searching for
     * each half.
     */
    public float getMaxLength() {
        return 30F;
    }

    /**
     * The seven value ranges run back to back from 0 to 2013570, which gives 2013571 possible half
     * values, the same figure as the multiplier in the processor's buildResult. In each entry,
     * groupStartValue equals groupLow, ecCount counts up from 1 to 7, leftPadding plus
     * rightPadding equals the totalPadding of 26, and startPadding plus endPadding is 9.
     */
    protected Pdf417EntryList createFinderPatterns() {
        Pdf417EntryList list = new Pdf417EntryList();
        list.addEntry(new FinderPattern(26, 1, 0, 183063, 0, 17, 9, 6, 3, 6538, 28));
        list.addEntry(new FinderPattern(26, 2, 183064, 820063, 183064, 13, 13, 5, 4, 875, 728));
        list.addEntry(new FinderPattern(26, 3, 820064, 1000775, 820064, 9, 17, 3, 6, 28, 6454));
        list.addEntry(new FinderPattern(26, 4, 1000776, 1491020, 1000776, 15, 11, 5, 4, 2415, 203));
        list.addEntry(new FinderPattern(26, 5, 1491021, 1979844, 1491021, 11, 15, 4, 5, 203, 2408));
        list.addEntry(new FinderPattern(26, 6, 1979845, 1996938, 1979845, 19, 7, 8, 1, 17094, 1));
        list.addEntry(new FinderPattern(26, 7, 1996939, 2013570, 1996939, 7, 19, 1, 8, 1, 16632));
        return list;
    }

    /**
     * Builds a 14-by-2 weight table filled at indices 1 and 2, the same rows that checkChecksum
     * passes for the left and right half.
     */
    protected IntBitmap createSymbolTable() {
        IntBitmap bitmap = new IntBitmap(14, 2);
        int col = 1;
        // Each weight is three times the one before it modulo 89 (81 * 3 = 243, 243 - 178 = 65).
        // The second row continues from the end of the first (66 * 3 = 198, 198 - 178 = 20), so
        // every weight is already below 89.
        addDataRow(col++, bitmap, new int[]{1, 3, 9, 27, 81, 65, 17, 51, 64, 14, 42, 37, 22, 66});
        addDataRow(col++, bitmap, new int[]{20, 60, 2, 6, 18, 54, 73, 41, 34, 13, 39, 28, 84, 74});
        return bitmap;
    }

    /**
     * Registers 89 width patterns of 14 elements, labelled 0 to 88, which is the same range as the
     * mod-89 remainder that checkChecksum compares. It then builds label groups for this format.
     * All listed patterns end with two unit widths.
     */
    protected void initWidthTables() {
        PatternGroups groups = model = new PatternGroups();
        // Each label equals the pattern's position in this list, so inserting or reordering a row
        // shifts every later label.
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1}, 0);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1}, 1);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1}, 2);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1}, 3);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1, 1}, 4);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1, 1}, 5);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1}, 6);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1, 1}, 7);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 3, 1, 1, 1}, 8);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 3, 1, 1, 1}, 9);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1}, 10);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1}, 11);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1}, 12);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1}, 13);
        groups.addInts(new int[]{1, 1, 1, 3, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 14);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1}, 15);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1}, 16);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1}, 17);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1}, 18);
        groups.addInts(new int[]{1, 2, 1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 19);
        groups.addInts(new int[]{1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 20);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1}, 21);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1}, 22);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1, 1}, 23);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 2, 1, 1}, 24);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1}, 25);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1, 1}, 26);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1}, 27);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1, 1}, 28);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 1}, 29);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 2, 1, 1, 1}, 30);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1}, 31);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1}, 32);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1}, 33);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1}, 34);
        groups.addInts(new int[]{1, 1, 1, 3, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 35);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1}, 36);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1}, 37);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1}, 38);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1}, 39);
        groups.addInts(new int[]{1, 2, 1, 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 40);
        groups.addInts(new int[]{1, 3, 1, 1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1}, 41);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1}, 42);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1}, 43);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 2, 1, 1}, 44);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1}, 45);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1}, 46);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1}, 47);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1}, 48);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1, 1}, 49);
        groups.addInts(new int[]{1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 2, 2, 1, 1}, 50);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1}, 51);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1}, 52);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 1, 1, 1}, 53);
        groups.addInts(new int[]{1, 1, 1, 2, 1, 2, 2, 1, 1, 1, 2, 1, 1, 1}, 54);
        groups.addInts(new int[]{1, 1, 1, 3, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1}, 55);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1}, 56);
        groups.addInts(new int[]{1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1}, 57);
        groups.addInts(new int[]{1, 2, 1, 2, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1}, 58);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1}, 59);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 60);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 61);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 62);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 63);
        groups.addInts(new int[]{1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1}, 64);
        groups.addInts(new int[]{1, 2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1}, 65);
        groups.addInts(new int[]{1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1}, 66);
        groups.addInts(new int[]{1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 1}, 67);
        groups.addInts(new int[]{1, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1, 1}, 68);
        groups.addInts(new int[]{1, 2, 1, 2, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1}, 69);
        groups.addInts(new int[]{1, 3, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1}, 70);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1}, 71);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 72);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 73);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 74);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 75);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1}, 76);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1}, 77);
        groups.addInts(new int[]{1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1}, 78);
        groups.addInts(new int[]{1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1}, 79);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1}, 80);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1}, 81);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1}, 82);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1}, 83);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1}, 84);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1}, 85);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 1}, 86);
        groups.addInts(new int[]{2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1}, 87);
        groups.addInts(new int[]{2, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1}, 88);
        groups.buildLabelGroups(format);
    }

    /**
     * Shared instance, built once when the class is initialized; the processor reads every table
     * through getTables, which returns it.
     */
    public static final DatabarLimitedTables INSTANCE = new DatabarLimitedTables();

    /**
     * format must be set first because initWidthTables passes it to buildLabelGroups. The symbol
     * table and finder entries are built after that.
     */
    protected DatabarLimitedTables() {
        format = com.aspose.omr.barcode6.BarcodeType2.DATABAR_LIMITED;
        initWidthTables();
        bitmap = createSymbolTable();
        entries = createFinderPatterns();
    }
}
