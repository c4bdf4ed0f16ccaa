/*
 * Turns a buffer of data codewords into rows of module text. buildLayout checks the data count,
 * appends error correction slots and runs Reed-Solomon over them. It hands encode a CodewordLayout
 * with the full codeword list and the table entry's rows and columns. encode looks up the matching
 * layout in Pdf417Tables, whose per-row rangeA, rangeB and rangeC values select the edge and
 * centre patterns. It then walks the codewords in order, rendering each through a cluster table
 * picked per row.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.composite.CodewordTable;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.galois.GaloisFields;
import com.aspose.omr.pdf417.Pdf417Tables;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;

import java.util.Iterator;

/**
 * Renders data codewords plus Reed-Solomon error correction as text, one line of '1'/'0' modules
 * per row of the layout.
 */
class FourStateEncoder
{
    /**
     * Each row uses as many codewords as the layout has columns (2, 3 or 4), in order. The buffer
     * from buildLayout must therefore hold at least rows × columns entries.
     */
    public String encode(final CodewordBuffer codewords, final CodewordTable.Entry parameters) {
        // Throws unless the data count matches the table entry exactly; the returned list holds
        // data followed by error correction codewords.
        final CodewordLayout layout = this.buildLayout(codewords, parameters);
        // Throws OmrException when Pdf417Tables has no layout with these dimensions.
        final com.aspose.omr.patterns.Layout matrix = this.findMatrix(layout.getColumns(), layout.getRows());
        final int[] rangeA = matrix.getRangeA();
        final int[] rangeB = matrix.getRangeB();
        final int[] rangeC = matrix.getRangeC();
        // n is a single cursor over all rows and is never reset, so row i uses codewords i ×
        // columns onward; e.g. with 4 columns, row 2 reads indices 8 to 11.
        int n = 0;
        final msStringBuilder msStringBuilder = new msStringBuilder();
        for (int i = 0; i < layout.getRows(); ++i) {
            final int cluster = i % 3;
            int tableIndex;
            // Three-column layouts emit no left pattern, so the cluster table is chosen from the
            // right pattern's index instead.
            if (layout.getColumns() != 3) {
                // % 52 wraps the row's range value before the pattern lookup; e.g. 60 becomes 8.
                final com.aspose.omr.patterns.Pattern2 pattern = Pdf417Tables.getCluster0().getPattern(rangeA[i] % 52);
                msStringBuilder.append(expandRuns(pattern.getValues()));
                // (index − 1) % 3 picks one of the three rows of clusterTables, e.g. index 5 gives
                // row 1.
                tableIndex = (pattern.getIndex() - 1) % 3;
            }
            else {
                tableIndex = (Pdf417Tables.getCluster0().getPattern(rangeB[i] % 52).getIndex() - 1) % 3;
            }
            // The row's codewords index this table, and each looked-up value is rendered by toBits
            // at a width of 17 modules.
            final int[] array = Pdf417Barcode.clusterTables[tableIndex];
            // Two-column rows carry two codewords and no centre pattern, so only left and right
            // patterns surround them.
            if (layout.getColumns() == 2) {
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
            }
            if (layout.getColumns() == 3) {
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                // The centre pattern comes after the first codeword for three columns and after the
                // second for four.
                msStringBuilder.append(expandRuns(Pdf417Tables.getCluster3().getPattern(rangeC[i] % 52).getValues()));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
            }
            if (layout.getColumns() == 4) {
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                msStringBuilder.append(expandRuns(Pdf417Tables.getCluster3().getPattern(rangeC[i] % 52).getValues()));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
                msStringBuilder.append(Pdf417Barcode.toBits(array[layout.getCodewords().getItem(n++).intValue()], 17));
            }
            // The right pattern comes from rangeB, the same value that picks the cluster table in
            // three-column rows.
            msStringBuilder.append(expandRuns(Pdf417Tables.getCluster0().getPattern(rangeB[i] % 52).getValues()));
            // A closing "1" ends each row, and every row, the last included, ends with a newline.
            msStringBuilder.append("1\n");
        }
        return msStringBuilder.toString();
    }
    
    private com.aspose.omr.patterns.Layout findMatrix(final int columns, final int rows) {
        // Linear scan; the first layout with equal columns and rows is returned.
        final Iterator iterator = Pdf417Tables.getLayouts().getIterator();
        while (iterator.hasNext()) {
            final com.aspose.omr.patterns.Layout matrix = (com.aspose.omr.patterns.Layout) iterator.next();
            if (matrix.columns == columns && matrix.rows == rows) {
                return matrix;
            }
        }
        throw new OmrException("Incorrect rows and columns numbers");
    }
    
    // Turns alternating bar/space run widths into a string of '1' (bar) and '0' (space) modules.
    private static String expandRuns(final int[] array) {
        final msStringBuilder msStringBuilder = new msStringBuilder();
        // Even indices are bars and odd indices spaces; e.g. {2, 1, 3} gives "110111".
        for (int i = 0; i < array.length; ++i) {
            if (i % 2 == 0) {
                for (int j = 0; j < array[i]; ++j) {
                    msStringBuilder.append("1");
                }
            }
            else {
                for (int k = 0; k < array[i]; ++k) {
                    msStringBuilder.append("0");
                }
            }
        }
        return msStringBuilder.toString();
    }
    
    CodewordLayout buildLayout(final CodewordBuffer list, final CodewordTable.Entry parameters) {
        // The message reports both the expected and the actual count.
        if (list.size() != parameters.getDataCodewordCount()) {
            throw new OmrException(StringHelper.concat(new String[] { "Data Codewords count must be:", IntHelper.toString(parameters.getDataCodewordCount()), "but:", IntHelper.toString(list.size()) }));
        }
        // Codewords are collected into a new buffer, so slots are added there rather than to the
        // caller's list.
        final CodewordBuffer list2 = new CodewordBuffer();
        list2.addRange((Iterable) list);
        // Reserve slots for the error correction codewords.
        for (int i = 0; i < parameters.getEcCount(); ++i) {
            list2.addItem(Integer.valueOf(0));
        }
        final Integer[] array = list2.toArray(new Integer[0]);
        // The array is read back after this call, so the encoder's error correction output must
        // land in its trailing ecCount slots.
        new ReedSolomonEncoder(GaloisFields.getPdf417Field()).encode(array, parameters.getEcCount());
        final CodewordBuffer list3 = new CodewordBuffer();
        // The result holds data plus error correction codewords; e.g. 10 data and 7 EC give 17
        // entries.
        list3.addRange(ArrayBase.toIterable(ArrayBase.wrap((Object) array)));
        final CodewordLayout layout = new CodewordLayout();
        layout.setCodewords(list3);
        // Rows and columns come from the table entry and must match an entry in
        // Pdf417Tables.getLayouts, or findMatrix throws.
        layout.setColumns(parameters.getColumns());
        layout.setRows(parameters.getRows());
        return layout;
    }
    
    /**
     * Carries the encoded codewords and the grid size from buildLayout to encode; all three fields
     * are set there before encode reads them.
     */
    static class CodewordLayout
    {
        private CodewordBuffer codewords;
        private int rows;
        private int columns;
        
        public CodewordBuffer getCodewords() {
            return this.codewords;
        }
        
        public void setCodewords(final CodewordBuffer codewords) {
            this.codewords = codewords;
        }
        
        public int getRows() {
            return this.rows;
        }
        
        public void setRows(final int rows) {
            this.rows = rows;
        }
        
        public int getColumns() {
            return this.columns;
        }
        
        public void setColumns(final int columns) {
            this.columns = columns;
        }
    }
}
