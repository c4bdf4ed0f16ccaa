/*
 * Wraps the list of matches that Regex.matches builds and exposes it read-only. size and getCount
 * give the same count, get reads by position, and iterator walks the matches in the order they
 * were found.
 */
package com.aspose.omr.System.Text.RegularExpressions;

import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections5.ObjectList;

/**
 * The successive, non-overlapping matches of a regular expression in a text.
 */
public class MatchCollection {
    private final ObjectList<Match> matches;

    MatchCollection(ObjectList<Match> matches) {
        this.matches = matches;
    }

    public int size() {
        return matches.size();
    }

    public int getCount() {
        return matches.size();
    }

    public Match get(int index) {
        return matches.get(index);
    }

    public ResettableIterator iterator() {
        return matches.iterator();
    }
}
