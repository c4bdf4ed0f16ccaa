/*
 * Turns a table of layouts into three lists of RnaGroup patterns: left, central and right. The
 * constructor runs populate at once. Every layout is split into a left and a right group, plus a
 * central group when its third range is non-empty, and each group is merged into its list. When a
 * list already holds a group of the same shape, that group absorbs the new one by uniting sorted
 * ids and keeping the higher score. Grouper passes a finished builder to
 * GridHelper.selectCandidate.
 */
package com.aspose.omr.grid;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.composite.CompositeTables;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.patterns.Grid;
import com.aspose.omr.patterns.Layout;
import com.aspose.omr.patterns.SymbolTable;

import java.util.Iterator;

class TableBuilder {

    //Fields
    private IsoStandard standard;
    /**
     * Keeps the layout table given to the constructor; populate reads it once.
     */
    public ObjectList<Layout> sourceTable = null;
    /**
     * Each list holds at most one group per shape, as judged by sameShape.
     */
    public ObjectList<RnaGroup> leftList;
    public ObjectList<RnaGroup> centralList;
    public ObjectList<RnaGroup> rightList;

    //Cnst.
    public TableBuilder(IsoStandard standard, ObjectList<Layout> lTable) {
        this.leftList = new ObjectList<RnaGroup>();
        this.centralList = new ObjectList<RnaGroup>();
        this.rightList = new ObjectList<RnaGroup>();

        this.standard = standard;
        this.sourceTable = lTable;
        populate(this.standard, this.sourceTable);
    }

    //Methods
    protected void populate(IsoStandard standard, ObjectList<Layout> lTable) {
        // Layouts are processed in table order, so the first group of a shape remains the list
        // entry and later matches merge into it. A layout that fails split aborts construction
        // with its ArgumentException.
        for (int i = 0; i < lTable.size(); i++) {
            Triple<RnaGroup, RnaGroup, RnaGroup> lGroups = split(standard, lTable.getItem(i));
            if (null != lGroups.first) mergeInto(this.leftList, lGroups.first);
            if (null != lGroups.second) mergeInto(this.centralList, lGroups.second);
            if (null != lGroups.third) mergeInto(this.rightList, lGroups.third);
        }
    }

    /**
     * Throws ArgumentException unless the left and right counts match each other and n.rows,
     * and any central count matches too.
     */
    protected static Triple<RnaGroup, RnaGroup, RnaGroup> split(IsoStandard standard, Layout n) {

        int[] lReadingA = n.getRangeA();
        int[] lReadingB = new int[lReadingA.length];
        // Each value becomes (value % 3) * 3, so 7 gives 3 and 5 gives 6. This single array is
        // shared by all three groups.
        for (int t = 0; t < lReadingA.length; t++) lReadingB[t] = lReadingA[t] % 3 * 3;

        // The ratio falls back to 0 when no table entry matches the layout's rows and columns.
        double lRatio = lookupRatio(standard, n.rows, n.columns, 0);

        // Ranges are shifted up by one before use. The second argument is 3 for left, 4 for right
        // and 2 for central.
        RnaGroup lLeft = new RnaGroup(standard, 3, lReadingB, addOffset(lReadingA, 1), n.columns, lRatio);
        RnaGroup lRight = new RnaGroup(standard, 4, lReadingB, addOffset(n.getRangeB(), 1), n.columns, lRatio);
        RnaGroup lCentral = null;

        int[] lOut = n.getRangeC();
        // A central group exists only when the third range is non-empty.
        if (0 < lOut.length) lCentral = new RnaGroup(standard, 2, lReadingB, addOffset(lOut, 1), n.columns, lRatio);

        if (lLeft.count != lRight.count || lLeft.count != n.rows) throw new ArgumentException("lLeft.Rows != lRight.Rows");
        if (null != lCentral && lLeft.count != lCentral.count) throw new ArgumentException("lLeft.Rows != lCentral.Rows");

        return new Triple<RnaGroup, RnaGroup, RnaGroup>(lLeft, lCentral, lRight);
    }

    protected static double lookupRatio(IsoStandard standard, int rows, int columns, double tempVar) {
        if (IsoStandard.ISO_24728_Main == standard) {
            Iterator iterator = SymbolTable.getBlocks().getEnumerator();
            while (iterator.hasNext()) {
                Grid grid = (Grid) iterator.next();
                if (columns == grid.getColumns() && rows == grid.getRows()) {
                    // The cast keeps the division in floating point, so padding 2 over 10 rows
                    // gives 0.2. The first matching grid wins.
                    return grid.getPadding() / (double) grid.getRows();
                }
            }
        }

        if (IsoStandard.ISO_24723_Composite == standard) {
            Iterator iterator = CompositeTables.getBlocks().getEnumerator();
            while (iterator.hasNext()) {
                CompositeTables.CompositeBlock lBlock = (CompositeTables.CompositeBlock) iterator.next();
                if (columns == lBlock.getColumns() && rows == lBlock.getRows()) {
                    return lBlock.getPadding() / (double) lBlock.getRows();
                }
            }
        }

        // Reached when no entry in the chosen table matches, or when the standard has neither
        // table.
        return tempVar;
    }

    protected static void mergeInto(ObjectList<RnaGroup> lRnaList, RnaGroup rnaGroup) {

        // Merges into the first entry of the same shape, changing that entry in place and
        // discarding the passed group.
        for (int i = 0; i < lRnaList.size(); i++) {
            if (sameShape(lRnaList.getItem(i), rnaGroup)) {
                lRnaList.getItem(i).ids = unionSorted(lRnaList.getItem(i).ids, rnaGroup.ids);
                lRnaList.getItem(i).score = MathHelper.max(lRnaList.getItem(i).score, rnaGroup.score);
                return;
            }
        }

        lRnaList.addItem(rnaGroup);
    }

    /**
     * Removes duplicates both across and within the inputs, then sorts. For example, [3, 1, 3] and
     * [2, 1] give [1, 2, 3]. Each membership test is a linear scan.
     */
    protected static int[] unionSorted(int[] tempA, int[] tempB) {
        ObjectList<Integer> result = new ObjectList<Integer>();

        for (int i = 0; i < tempA.length; i++) {
            if (result.indexOf(tempA[i]) < 0) result.addItem(tempA[i]);
        }

        for (int i = 0; i < tempB.length; i++) {
            if (result.indexOf(tempB[i]) < 0) result.addItem(tempB[i]);
        }

        result.sortAscending();

        return toIntArray(result);
    }

    public static int[] toIntArray(ObjectList<Integer> result) {
        int[] intArray = new int[result.size()];
        for (int i = 0; i < result.size(); i++) intArray[i] = result.get(i).intValue();

        return intArray;
    }

    /**
     * Compares every structural field except ids and score, which are the parts mergeInto
     * combines.
     */
    protected static boolean sameShape(RnaGroup left, RnaGroup right) {
        if (left.standard != right.standard) return false;
        if (left.length != right.length) return false;
        if (left.count != right.count) return false;
        if (left.rnaIndexes.length != right.rnaIndexes.length) return false;
        if (left.clusters.length != right.clusters.length) return false;

        for (int i = 0; i < left.rnaIndexes.length; i++) if (left.rnaIndexes[i] != right.rnaIndexes[i]) return false;
        for (int i = 0; i < left.clusters.length; i++) if (left.clusters[i] != right.clusters[i]) return false;

        return true;
    }

    /**
     * Returns a new array and leaves tempA unchanged. For example, [0, 4] with offset 1 gives [1,
     * 5].
     */
    protected static int[] addOffset(int[] tempA, int offset) {
        int[] result = new int[tempA.length];
        for (int i = 0; i < tempA.length; i++) result[i] = tempA[i] + offset;

        return result;
    }
}
