/*
 * A CodewordList of CodewordBuffer items; toIterable just returns the inherited iterator.
 */
package com.aspose.omr.buffers;

import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.codewords.CodewordList;
import com.aspose.omr.collections5.CollectionIterator;

/**
 * Growable list of codeword buffers.
 */
public class BufferList extends CodewordList {
    public BufferList() {
    }

    public CollectionIterator<CodewordBuffer> toIterable() {
        return iterator();
    }
}
