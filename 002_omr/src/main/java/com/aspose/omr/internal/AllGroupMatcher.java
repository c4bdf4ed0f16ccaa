/*
 * Matches the children of an all group, where each listed element may appear at most once and in
 * any order. The matched set grows with every accepted child and is never cleared here, so one
 * instance covers one run of content. isComplete and canBeEmpty both read that set to decide
 * whether every required element has appeared.
 */
package com.aspose.omr.internal;

class AllGroupMatcher extends ContentMatcher {
	AllGroup group;

	
	/**
	 * Elements already accepted; a second child with the same name and namespace is rejected.
	 */
	private NamespaceSet matched;

	
	public AllGroupMatcher(AllGroup group, MatcherPool pool) {
		super(pool);
		this.matched = new NamespaceSet();
		this.group = group;
	}

	
	@Override
    public ContentMatcher match(String localName, String ns) {
		if(this.group.getItems().size() == 0) {
			return ContentMatcher.getInvalid();
		}

		for(int i = 0; i < this.group.getItems().size(); i++) {
			// Every item is cast to ElementParticle, so a group that holds any other particle kind
			// fails with ClassCastException.
			ElementParticle elem = (ElementParticle)this.group.getItems().itemAt(i);
			if((!StringUtils.areEqual(elem.getQualifiedName().getName(), localName))
					|| (!StringUtils.areEqual(elem.getQualifiedName().getNamespace(), ns))) {
				continue;
			}

			if(matched.contains(elem)) {
				return ContentMatcher.getInvalid();
			}
			else {
				matched.add(elem);
				getPool().currentElement = elem;
				setCount(1);
				return this;
			}
		}

		return ContentMatcher.getInvalid();

	}

	
	@Override
    public boolean isComplete() {
		if(this.group.isEmptiable() || Decimal.valueEquals(this.group.getMinOccurs(), Decimal.fromInt32(0))) {
			return true;
		}

		// A required group with nothing matched yet is incomplete, even when all of its elements
		// are optional.
		if(Decimal.greaterThan(this.group.getMinOccurs(), Decimal.fromInt32(0)) && matched.size() == 0) {
			return false;
		}
		if(this.group.getItems().size() == matched.size()) {
			return true;
		}
		for(int i = 0; i < this.group.getItems().size(); i++) {
			ElementParticle elem = (ElementParticle)this.group.getItems().itemAt(i);
			if(Decimal.greaterThan(elem.getMinOccurs(), Decimal.fromInt32(0)) && !matched.contains(elem)) {
				return false;
			}
		}
		return true;
	}

	
	@Override
    boolean canBeEmpty() {
		if(this.group.isEmptiable() || Decimal.valueEquals(this.group.getMinOccurs(), Decimal.fromInt32(0))) {
			return true;
		}
		else {
			for(int i = 0; i < this.group.getItems().size(); i++) {
				ElementParticle elem = (ElementParticle)this.group.getItems().itemAt(i);
				if(Decimal.greaterThan(elem.getMinOccurs(), Decimal.fromInt32(0)) && !matched.contains(elem)) {
					return false;
				}
			}
			return true;
		}
	}

}
