/*
 * An ObjectList of CodewordBuffer with only a no-argument constructor added.
 */
package com.aspose.omr.codewords;

import com.aspose.omr.collections5.ObjectList;

/**
 * Growable list of codeword buffers.
 */
public class CodewordList extends ObjectList<CodewordBuffer> {
    public CodewordList() {
    }
}
