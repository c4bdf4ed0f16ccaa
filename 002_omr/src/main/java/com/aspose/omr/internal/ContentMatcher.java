/*
 * Tracks progress through a content model one child element at a time. Each call to match returns
 * the matcher for the next step, and a single shared invalid matcher absorbs everything once
 * content goes wrong. Each matcher carries the pool it came from and a count of occurrences
 * matched so far.
 */
package com.aspose.omr.internal;

/**
 * The state of matching child elements against a content model. match returns the matcher for
 * the next sibling, or getInvalid() when the element is not allowed.
 */
abstract class ContentMatcher {
    /**
     * Has no pool. match returns itself, so once content is invalid, every later element stays
     * invalid.
     */
    private static final ContentMatcher INVALID = new ContentMatcher(null) {
        @Override
        public ContentMatcher match(String localName, String ns) {
            return this;
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        boolean canBeEmpty() {
            return false;
        }
    };

    private final MatcherPool pool;
    /**
     * Set through setCount; getCount and getOccurrence both read it.
     */
    private int count;

    protected ContentMatcher(MatcherPool pool) {
        this.pool = pool;
    }

    /**
     * The matcher of content that is no longer valid.
     */
    public static ContentMatcher getInvalid() {
        return INVALID;
    }

    public abstract ContentMatcher match(String localName, String ns);

    /**
     * True when the content may end here.
     */
    public abstract boolean isComplete();

    /**
     * True when the rest of the model may match no element.
     */
    abstract boolean canBeEmpty();

    MatcherPool getPool() {
        return pool;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    /**
     * The number of occurrences matched so far.
     */
    int getOccurrence() {
        // Returns the same field as getCount.
        return count;
    }
}
