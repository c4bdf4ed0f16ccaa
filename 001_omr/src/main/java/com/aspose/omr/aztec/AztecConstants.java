/*
 * Holds fixed lookup tables that are all filled by the static initializer when the class loads: a
 * private list of (layers, word size, capacity) rows and two public lists of three-byte patterns.
 * getCapacity and nearestLayer only read the row list, so once initialization has finished they
 * always see the full table. Each pattern is a three-entry list whose bytes are either -1 or 0,
 * kept in the order it was added, so index 0 of sidePatterns is the all -1 pattern.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

public class AztecConstants {
    public static final int CODE_BITS_5 = 5;
    public static final int CODE_BITS_7 = 7;
    public static final int CODE_BITS_11 = 11;
    public static final int CODE_BITS_15 = 15;
    public static final int CODE_BITS_16 = 16;
    /**
     * Rows are kept in the order they were added. Word sizes 19, 23 and 27 each appear under two
     * layer counts, so a word size alone does not pick one row.
     */
    private static final ObjectList<LayerCapacity> layerSpecs = new ObjectList<LayerCapacity>();
    /**
     * Created here rather than in the static block so it already exists when the block adds to it,
     * because static initializers run in textual order.
     */
    public static ObjectList<ObjectList<Byte>> sidePatterns = new ObjectList<ObjectList<Byte>>();
    /**
     * Null until the static block assigns it, which happens during class initialization before
     * outside code can read it.
     */
    public static ObjectList<ObjectList<Byte>> anchorPatterns;
    /**
     * Scans the rows in order and returns the capacity of the first row matching both the layer
     * count and the word size, or -1 when none matches. For example, (2, 19) gives 40, while (5,
     * 31) gives -1 because layer 5 is only listed with 37.
     */
    public static int getCapacity(final int layer, final int codeBlocLength) {
        final Iterator iterator = layerSpecs.getEnumerator();
        while (iterator.hasNext()) {
            final LayerCapacity spec = (LayerCapacity) iterator.next();
            if (spec.layers == layer && spec.wordSize == codeBlocLength) {
                return spec.capacity;
            }
        }
        return -1;
    }
    /**
     * Returns a word size from the table, not a layer count: the one closest to clength, starting
     * from 11, which is not itself a row. The strict less-than keeps the earlier value on ties. So
     * clength 13 stays at 11 because 15 is also 2 away, and clength 20 goes 11, then 15, then 19,
     * and stops there because the second 19 and the 23 are not strictly closer.
     */
    public static int nearestLayer(final int clength) {
        int nearest = 11;
        for (int i = 0; i < layerSpecs.size(); ++i) {
            if (MathHelper.abs(layerSpecs.getItem(i).wordSize - clength) < MathHelper.abs(nearest - clength)) {
                nearest = layerSpecs.getItem(i).wordSize;
            }
        }
        return nearest;
    }
    static {
        final ObjectList<Byte> sidePattern1 = new ObjectList<Byte>();
        sidePattern1.addItem((byte)-1);
        sidePattern1.addItem((byte)-1);
        sidePattern1.addItem((byte)-1);
        AztecConstants.sidePatterns.addItem(sidePattern1);
        final ObjectList<Byte> sidePattern2 = new ObjectList<Byte>();
        sidePattern2.addItem((byte)-1);
        sidePattern2.addItem((byte)-1);
        sidePattern2.addItem((byte)0);
        AztecConstants.sidePatterns.addItem(sidePattern2);
        final ObjectList<Byte> sidePattern3 = new ObjectList<Byte>();
        sidePattern3.addItem((byte)0);
        sidePattern3.addItem((byte)0);
        sidePattern3.addItem((byte)-1);
        AztecConstants.sidePatterns.addItem(sidePattern3);
        final ObjectList<Byte> sidePattern4 = new ObjectList<Byte>();
        sidePattern4.addItem((byte)0);
        sidePattern4.addItem((byte)0);
        sidePattern4.addItem((byte)0);
        AztecConstants.sidePatterns.addItem(sidePattern4);
        // Built after the side patterns and has the same shape: four lists of three bytes.
        AztecConstants.anchorPatterns = new ObjectList<ObjectList<Byte>>();
        final ObjectList<Byte> anchorPattern1 = new ObjectList<Byte>();
        anchorPattern1.addItem((byte)-1);
        anchorPattern1.addItem((byte)0);
        anchorPattern1.addItem((byte)0);
        AztecConstants.anchorPatterns.addItem(anchorPattern1);
        final ObjectList<Byte> anchorPattern2 = new ObjectList<Byte>();
        anchorPattern2.addItem((byte)0);
        anchorPattern2.addItem((byte)-1);
        anchorPattern2.addItem((byte)-1);
        AztecConstants.anchorPatterns.addItem(anchorPattern2);
        final ObjectList<Byte> anchorPattern3 = new ObjectList<Byte>();
        anchorPattern3.addItem((byte)-1);
        anchorPattern3.addItem((byte)-1);
        anchorPattern3.addItem((byte)-1);
        AztecConstants.anchorPatterns.addItem(anchorPattern3);
        final ObjectList<Byte> anchorPattern4 = new ObjectList<Byte>();
        anchorPattern4.addItem((byte)0);
        anchorPattern4.addItem((byte)0);
        anchorPattern4.addItem((byte)0);
        AztecConstants.anchorPatterns.addItem(anchorPattern4);
        // Arguments are layers, word size and capacity in that order, matching the LayerCapacity
        // constructor.
        AztecConstants.layerSpecs.addItem(new LayerCapacity(1, 15, 17));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(1, 19, 21));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(2, 19, 40));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(2, 23, 48));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(3, 23, 51));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(3, 27, 60));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(4, 27, 76));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(4, 31, 88));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(5, 37, 120));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(6, 41, 156));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(7, 45, 196));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(8, 49, 240));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(9, 53, 230));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(10, 57, 272));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(11, 61, 316));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(12, 67, 364));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(13, 71, 416));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(14, 75, 470));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(15, 79, 528));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(16, 83, 588));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(17, 87, 652));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(18, 91, 720));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(19, 95, 790));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(20, 101, 864));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(21, 105, 940));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(22, 109, 1020));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(23, 113, 920));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(24, 117, 992));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(25, 121, 1066));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(26, 125, 1144));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(27, 131, 1224));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(28, 135, 1306));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(29, 139, 1392));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(30, 143, 1480));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(31, 147, 1570));
        AztecConstants.layerSpecs.addItem(new LayerCapacity(32, 151, 1664));
    }
    /**
     * Immutable row of the capacity table. The constructor's codeWordLength becomes wordSize and
     * numberOfBits becomes capacity, which are the fields the lookups compare and return.
     */
    private static class LayerCapacity {
        public final int layers;
        public final int wordSize;
        public final int capacity;
        public LayerCapacity(final int layers, final int codeWordLength, final int numberOfBits) {
            this.layers = layers;
            this.wordSize = codeWordLength;
            this.capacity = numberOfBits;
        }
    }
}
