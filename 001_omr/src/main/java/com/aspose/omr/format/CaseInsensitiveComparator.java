/*
 * Singleton comparator that orders strings character by character, ignoring case. Null sorts
 * before any string, and when one string is a prefix of the other, the shorter one comes first.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.CharHelper;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {
    private CaseInsensitiveComparator() {
    }

    public static final Comparator INSTANCE = new CaseInsensitiveComparator();

    @Override
    public final int compare(Object objectA, Object objectB) {
        if (objectA == objectB) return 0;
        if (objectA == null) return -1;
        if (objectB == null) return 1;

        String a = (String) objectA;
        String b = (String) objectB;

        int la = a.length();
        int lb = b.length();

        for (int i = 0, j = 0; i < la && j < lb; i++, j++) {
            int ia = a.charAt(i);
            int ib = b.charAt(j);
            // Both characters are below 128 here, so a-z is folded to upper case by flipping bit
            // 0x20; 'b' (98) becomes 66 and matches 'B'. Other characters are compared as upper
            // case first, then as lower case.
            if (0 == ((ia | ib) & 0xFF80)) {
                if (ia >= 'a' && ia <= 'z') ia ^= ('a' ^ 'A');
                if (ib >= 'a' && ib <= 'z') ib ^= ('a' ^ 'A');
                if (ia != ib) return ia - ib;
            } else if (ia != ib) {
                ia = CharHelper.toUpper((char) ia);
                ib = CharHelper.toUpper((char) ib);
                if (ia != ib) {
                    ia = CharHelper.toLower((char) ia);
                    ib = CharHelper.toLower((char) ib);
                    if (ia != ib) return ia - ib;
                }
            }
        }

        return la - lb;
    }
}
