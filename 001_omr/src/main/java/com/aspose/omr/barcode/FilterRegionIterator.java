/*
 * Iterator over filter regions whose next() returns nextFilter().
 */
package com.aspose.omr.barcode;

import com.aspose.omr.collections5.CollectionIterator;

public interface FilterRegionIterator extends CollectionIterator {
    FilterRegion nextFilter();

    @Override
    default Object next() {
        return nextFilter();
    }
}
