/*
 * Builds a Hashtable with capacity 0, raised to 1 there, pairing the case-folding hash below with
 * the given comparer.
 */
package com.aspose.omr.collections2;

import java.util.Comparator;
import java.util.Locale;

/**
 * Untyped hash table whose keys are equal when a comparer finds them equal. String keys hash
 * without regard to case, so a case-insensitive comparer finds every match.
 */
public class ComparerDictionary extends Hashtable {
    public ComparerDictionary(Comparator comparer) {
        super(0, new IHashProvider() {
            @Override
            public int getHashCode(Object obj) {
                // Folding under Locale.ROOT gives "Key" and "KEY" the hash of "key", whatever the
                // default locale is.
                return obj instanceof String ? ((String) obj).toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode() : obj.hashCode();
            }
        }, comparer);
    }
}
