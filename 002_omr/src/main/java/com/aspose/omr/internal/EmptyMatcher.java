/*
 * Stands for content that allows no child element: any element moves to the invalid matcher, while
 * the content counts as complete and empty from the start.
 */
package com.aspose.omr.internal;

/**
 * Matches no element; the content may end here.
 */
class EmptyMatcher extends ContentMatcher {
    public EmptyMatcher(MatcherPool pool) {
        super(pool);
    }

    @Override
    public ContentMatcher match(String localName, String ns) {
        return ContentMatcher.getInvalid();
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    boolean canBeEmpty() {
        return true;
    }
}
