/*
 * Wraps the 32-bit version word at the start of an EMF+ object in a PackedPair through its load
 * method.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.PackedPair;

/**
 * Reads the EMF+ graphics version that starts an object: the signature in the upper 20 bits and
 * the version in the lower 12.
 */
public class TypeTagParser {
    /**
     * Reads <c>PackedPair</c> instance.
     *
     * @param reader The reader.
     * @return The version.
     */
    public static PackedPair read(BinaryReader reader) {
        PackedPair version = new PackedPair();
        // Object readers call this before anything else, and it always consumes exactly 4 bytes.
        version.load(reader.readInt32());

        return version;
    }
}
