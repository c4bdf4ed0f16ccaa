/*
 * Reads a pen's custom end cap: a 32-bit size kept in position, followed by a custom line cap
 * parsed by StreamParser.readCap.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Item;

/**
 * Reads the custom end cap of a pen: its size, then the custom line cap.
 */
class SizedObjectParser {
    /**
     * Reads <c>Item</c> instance.
     *
     * @param reader The reader.
     * @return The cap: the size in position, the cap in the binding.
     */
    public static Item read(BinaryReader reader) {
        Item item = new Item();
        item.setPosition(reader.readInt32());
        // readCap starts right after the size word, at the cap's version.
        item.setBinding(StreamParser.readCap(reader));

        return item;
    }
}
