/*
 * Builds fixed lookup data from literal lists: two pattern-group tables, a weight table and a list
 * of finder entries. DatabarTableEntry supplies the codeword formula those entries use.
 */
package com.aspose.omr.barcode7;

/**
 * Tables for decoding. The constructor fills model, secondaryTable, bitmap and entries,
 * with format set to DATABAR_OMNI_DIRECTIONAL.
 */
class DatabarExpandedTables extends Pdf417TableBase {

    /**
     * Created once when the class initializes.
     */
    public static final DatabarExpandedTables instance = new DatabarExpandedTables();
    public PatternGroups secondaryTable = null;

    protected DatabarExpandedTables() {
        format = com.aspose.omr.barcode6.BarcodeType2.DATABAR_OMNI_DIRECTIONAL;
        com.aspose.omr.collections5.ObjectList<BinaryPattern> template = new com.aspose.omr.collections5.ObjectList<>();
        // Nine templates labelled 0 to 8. Each has five widths that sum to 15 and end in 1, 1.
        template.add(new BinaryPattern(new int[]{3, 8, 2, 1, 1}, 0));
        template.add(new BinaryPattern(new int[]{3, 5, 5, 1, 1}, 1));
        template.add(new BinaryPattern(new int[]{3, 3, 7, 1, 1}, 2));
        template.add(new BinaryPattern(new int[]{3, 1, 9, 1, 1}, 3));
        template.add(new BinaryPattern(new int[]{2, 7, 4, 1, 1}, 4));
        template.add(new BinaryPattern(new int[]{2, 5, 6, 1, 1}, 5));
        template.add(new BinaryPattern(new int[]{2, 3, 8, 1, 1}, 6));
        template.add(new BinaryPattern(new int[]{1, 5, 7, 1, 1}, 7));
        template.add(new BinaryPattern(new int[]{1, 3, 9, 1, 1}, 8));

        // secondaryTable is built from reversePatterns(template), while model uses the
        // templates as listed.
        com.aspose.omr.collections5.ObjectList<BinaryPattern> mirror = reversePatterns(template, 0);

        model = new PatternGroups();
        model.addAll(template);
        // format is set at the top of the constructor so that both buildLabelGroups calls receive
        // it.
        model.buildLabelGroups(format);
        secondaryTable = new PatternGroups();
        secondaryTable.addAll(mirror);
        secondaryTable.buildLabelGroups(format);

        bitmap = createEncodingTable();
        entries = createFinderTable();
    }

    /**
     * Fixed limits: an aspect between 0.7 and 0.8 and a distance of 20.
     */
    public float getMinAspect() {
        return 0.7f;
    }

    public float getMaxAspect() {
        return 0.8f;
    }

    public float getMaxDistance() {
        return 20.0f;
    }

    protected Pdf417EntryList createFinderTable() {
        Pdf417EntryList table = new Pdf417EntryList();
        // Five entries for cluster 16 and four for cluster 15. Within each cluster the from-to
        // ranges are contiguous (0-160, 161-960, … up to 2840 for cluster 16; 0-335, … up to 1596
        // for cluster 15), and each offset equals its from value.
        table.addEntry(new DatabarTableEntry(16, 1, 0, 160, 0, 12, 4, 8, 1, 161, 1));
        table.addEntry(new DatabarTableEntry(16, 2, 161, 960, 161, 10, 6, 6, 3, 80, 10));
        table.addEntry(new DatabarTableEntry(16, 3, 961, 2014, 961, 8, 8, 4, 5, 31, 34));
        table.addEntry(new DatabarTableEntry(16, 4, 2015, 2714, 2015, 6, 10, 3, 6, 10, 70));
        table.addEntry(new DatabarTableEntry(16, 5, 2715, 2840, 2715, 4, 12, 1, 8, 1, 126));

        table.addEntry(new DatabarTableEntry(15, 1, 0, 335, 0, 5, 10, 2, 7, 4, 84));
        table.addEntry(new DatabarTableEntry(15, 2, 336, 1035, 336, 7, 8, 4, 5, 20, 35));
        table.addEntry(new DatabarTableEntry(15, 3, 1036, 1515, 1036, 9, 6, 6, 3, 48, 10));
        table.addEntry(new DatabarTableEntry(15, 4, 1516, 1596, 1516, 11, 4, 8, 1, 81, 1));
        return table;
    }

    protected com.aspose.omr.bitmap4.IntBitmap createEncodingTable() {
        // An 8 by 4 IntBitmap filled by four addDataRow calls, numbered 1 to 4, with eight values
        // each.
        com.aspose.omr.bitmap4.IntBitmap table = new com.aspose.omr.bitmap4.IntBitmap(8, 4);
        addDataRow(1, table, new int[]{1, 3, 9, 27, 2, 6, 18, 54});
        addDataRow(2, table, new int[]{4, 12, 36, 29, 8, 24, 72, 58});
        addDataRow(3, table, new int[]{16, 48, 65, 37, 32, 17, 51, 74});
        addDataRow(4, table, new int[]{64, 34, 23, 69, 49, 68, 46, 59});
        return table;
    }

    static class DatabarTableEntry extends Pdf417Entry {

        /**
         * Passes every argument to Pdf417Entry unchanged; only computeCodeword differs.
         */
        public DatabarTableEntry(int cluster, int index, int from, int to, int offset, int data, int ecc, int columns, int rows, int endPad, int startPad) {
            super(cluster, index, from, to, offset, data, ecc, columns, rows, endPad, startPad);
        }

        @Override
        public int computeCodeword(int keyWeight, int colWeight) {
            if (16 == cluster) {
                return (keyWeight * this.ecCount + colWeight + this.offset);
            }
            return (colWeight * this.span + keyWeight + this.offset);
        }
    }
}
