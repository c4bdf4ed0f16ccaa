/*
 * Reads a NodeRef from six consecutive single values, which reach the constructor in stream order
 * because Java evaluates arguments left to right; each call consumes 24 bytes.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.imaging.NodeRef;

/**
 * Reads transform matrices made of six single values.
 */
public class TransformMatrixReader {
    /**
     * Reads <c>NodeRef</c> instance.
     *
     * @param reader The reader.
     * @return The matrix.
     */
    public static NodeRef read(BinaryReader reader) {
        return new NodeRef(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle(),
                reader.readSingle(), reader.readSingle());
    }
}
