/*
 * Wraps the per-page dictionaries. The constructor keeps the given array and getPageData returns
 * that same array, so changes made to it show in the result.
 */
package com.aspose.omr;

/**
 * Result of {@link OmrEngine#extractData}: one dictionary of element names and values per page,
 * null for a page that had no image.
 */
public class OmrProcessingResult {
    private final StringDictionary[] pageData;

    public OmrProcessingResult(StringDictionary[] pageData) {
        this.pageData = pageData;
    }

    public StringDictionary[] getPageData() {
        return this.pageData;
    }
}
