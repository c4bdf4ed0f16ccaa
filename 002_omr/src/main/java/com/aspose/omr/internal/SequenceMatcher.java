/*
 * Matches two content matchers in order: first is replaced by whatever matcher its match returns,
 * and once that is an EmptyMatcher the sequence hands over to second.
 */
package com.aspose.omr.internal;

class SequenceMatcher extends ContentMatcher {
	private ContentMatcher first;

	
	private ContentMatcher second;

	public SequenceMatcher(MatcherPool pool, ContentMatcher first, ContentMatcher second) {
		super(pool);
		this.first = first;
		this.second = second;
	}

	@Override
    public ContentMatcher match(String localName, String ns) {
		ContentMatcher next = first.match(localName, ns);
		if(next != ContentMatcher.getInvalid()) {
			first = next;
			return next instanceof EmptyMatcher ? this.second : this;
		}
		if(!first.canBeEmpty()) {
			return ContentMatcher.getInvalid();
		}
		else {
			// An emptiable first part is skipped, and second's result is returned, so the sequence
			// itself is dropped.
			return second.match(localName, ns);
		}
	}

	@Override
    public boolean isComplete() {
		if(first.isComplete()) {
			return second.canBeEmpty();
		}
		if(!first.canBeEmpty()) {
			return false;
		}
		return second.isComplete();
	}

	@Override
    boolean canBeEmpty() {
		if(first.canBeEmpty()) {
			return second.canBeEmpty();
		}
		return false;
	}

}
