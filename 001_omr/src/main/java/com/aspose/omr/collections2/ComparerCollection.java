/*
 * Keys are hashed by the comparer's objectHash and matched by its objectsEqual, through
 * Hashtable's key wrapper.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.collections5.EqualityComparer2;

/**
 * Untyped hash table whose keys are matched by a comparer; see {@link Hashtable}.
 */
public class ComparerCollection extends Hashtable {
    public ComparerCollection(EqualityComparer2 comparer) {
        super(comparer);
    }
}
