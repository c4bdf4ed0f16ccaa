/*
 * Makes custom line cap parsing public by forwarding to StreamParser.readCap, so every caller
 * shares one format.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Binding;

/**
 * Reads an EMF+ custom line cap object.
 */
public class ResourceReader {
    /**
     * Reads <c>Binding</c> instance.
     *
     * @param reader The reader.
     * @return The cap: the type in index, the data in the target.
     */
    public static Binding read(BinaryReader reader) {
        return StreamParser.readCap(reader);
    }
}
