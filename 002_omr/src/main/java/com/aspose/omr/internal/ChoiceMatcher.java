/*
 * Matches a choice group: each incoming child is offered to a fresh matcher for every item in
 * turn, and the first item that accepts it wins. Repeats up to maxOccurs are allowed by chaining
 * the item's matcher before this one in a sequence. The done and optional fields cache the outcome
 * of a failed match, so canBeEmpty can answer from it until isComplete clears done.
 */
package com.aspose.omr.internal;

class ChoiceMatcher extends ContentMatcher {
	ChoiceGroup group;

	
	/**
	 * Set after a failed match; once true it is not reset.
	 */
	private boolean optional;

	
	private boolean done;

	
	public ChoiceMatcher(ChoiceGroup group, MatcherPool pool) {
		super(pool);
		this.group = group;
	}

	@Override
    public ContentMatcher match(String localName, String ns) {
		done = false;
		boolean canBeEmpty = true;
		for(int i = 0; i < group.getItems().size(); i++) {
			Particle ap = group.getItems().itemAt(i);

			ContentMatcher m = getPool().createMatcher(ap);
			ContentMatcher m1 = m.match(localName, ns);
			if(m1 != ContentMatcher.getInvalid()) {
				setCount(getCount() + 1);
				if(Decimal.greaterThan(Decimal.fromInt32(getOccurrence()), group.getMaxOccurs())) {
					return ContentMatcher.getInvalid();
				}

				if(Decimal.valueEquals(Decimal.fromInt32(getOccurrence()), group.getMaxOccurs())) {
					return m1;
				}

				// Below maxOccurs, the sequence lets this choice take another round after the
				// chosen item finishes.
				return getPool().createSequence(m1, this);
			}
			if(!done) {
				// The non-short-circuit & asks every non-matching item, and the result stays true
				// only if all of them can be empty.
				canBeEmpty = canBeEmpty & m.canBeEmpty();
			}
		}
		if(!done) {
			if(canBeEmpty) {
				optional = true;
			}
			if(!optional) {
				optional = Decimal.lessThanOrEqual(group.getMinOccurs(), Decimal.fromInt32(getOccurrence()));
			}
			done = true;
		}
		return ContentMatcher.getInvalid();
	}

	@Override
    public boolean isComplete() {
		done = false;
		// Example: minOccurs 3 with occurrence 1 returns false here, while minOccurs 2 falls
		// through to ask whether any item can be empty.
		if(Decimal.greaterThan(group.getMinOccurs(), Decimal.fromInt32(getOccurrence() + 1))) {
			return false;
		}
		if(Decimal.lessThanOrEqual(group.getMinOccurs(), Decimal.fromInt32(getOccurrence()))) {
			return true;
		}
		for(int i = 0; i < group.getItems().size(); i++) {
			Particle ap = group.getItems().itemAt(i);
			ContentMatcher m = getPool().createMatcher(ap);
			if(m.canBeEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
    boolean canBeEmpty() {
		if(done) {
			return optional;
		}
		if(Decimal.lessThan(group.getMaxOccurs(), Decimal.fromInt32(getOccurrence()))) { 
			return false;
		}
		if(Decimal.greaterThan(group.getMinOccurs(), Decimal.fromInt32(getOccurrence() + 1))) {
			return false;
		}
		for(int i = getOccurrence(); Decimal.lessThan(Decimal.fromInt32(i), group.getMinOccurs()); i++) {
			boolean appsEmptiable = false;
			for(int j = 0; j < group.getItems().size(); j++) {
				Particle ap = group.getItems().itemAt(j);
				ContentMatcher m = getPool().createMatcher(ap);
				if(m.canBeEmpty()) {
					appsEmptiable = true;
					break;
				}
			}
			if(!appsEmptiable) {
				return false;
			}
		}
		return true;
	}

}
