/*
 * Maps an integer container kind to its RDF tag name; XmpArray uses this to choose its element
 * tag.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.xmp.InvalidXmpStructureException;

public class XmpArrayKind {

    // 0: unordered (Bag), 1: ordered (Seq), 2: alternative (Alt)
    public static String toRdfName(int value) {
        switch (value) {
            case 0:
                return XmpConstants.rdfBagTag;
            case 1:
                return XmpConstants.rdfSeqTag;
            case 2:
                return XmpConstants.rdfAltTag;
            // Any value outside 0 to 2, such as -1 or 3, throws instead of falling back to a
            // default tag.
            default:
                throw new InvalidXmpStructureException("Invalid enum argument exception");
        }
    }
}
