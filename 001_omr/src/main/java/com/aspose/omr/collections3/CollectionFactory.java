/*
 * Static builders for string-keyed dictionaries: the three HashedDictionary variants all compare
 * keys with the current culture's case-insensitive StringComparer, and createDictionary wraps the
 * shared CultureComparer instance in a ComparerDictionary.
 */
package com.aspose.omr.collections3;

import com.aspose.omr.System.StringComparer;
import com.aspose.omr.collections2.ComparerDictionary;
import com.aspose.omr.collections2.CultureComparer;
import com.aspose.omr.collections2.HashedDictionary;

public class CollectionFactory {
/// <returns>HashedDictionary object.</returns>
public static  HashedDictionary createList() {
    return new HashedDictionary(StringComparer.getCurrentCultureIgnoreCase());
}

public static  HashedDictionary createListFrom(final HashedDictionary fromCollection) {
    // Takes the contents of the given dictionary but still applies the case-insensitive culture
    // comparer to the new one.
    return new HashedDictionary(fromCollection, StringComparer.getCurrentCultureIgnoreCase());
}

public static  HashedDictionary createListWithCapacity(int initialCapacity) {
    return new HashedDictionary(initialCapacity, StringComparer.getCurrentCultureIgnoreCase());
}

public static  ComparerDictionary createDictionary() {

    return new ComparerDictionary(CultureComparer.getInstance());
}
}
