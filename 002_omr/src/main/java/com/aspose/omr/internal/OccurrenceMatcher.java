/*
 * Matches a wildcard particle: any child whose namespace the wildcard accepts is counted. The
 * matcher stays active until maxOccurs is reached, and then it is replaced by the empty particle's
 * matcher.
 */
package com.aspose.omr.internal;

class OccurrenceMatcher extends ContentMatcher {
	WildcardParticle particle;

	public OccurrenceMatcher(WildcardParticle particle, MatcherPool pool) {
		super(pool);
		this.particle = particle;
	}

	@Override
    public ContentMatcher match(String localName, String ns) {
		if(!matchesName(ns)) {
			return ContentMatcher.getInvalid();
		}
		setCount(getCount() + 1);
		// The wildcard's content mode reaches the pool before the maxOccurs check, so it is set
		// even for a rejected extra occurrence.
		getPool().setContentMode(particle.getContentMode());
		if(Decimal.greaterThan(Decimal.fromInt32(getOccurrence()), particle.getMaxOccurs())) {
			return ContentMatcher.getInvalid();
		}

		if(Decimal.valueEquals(Decimal.fromInt32(getOccurrence()), particle.getMaxOccurs())) {
			return getPool().createMatcher(Particle.getEmpty());
		}

		return this;
	}

	private boolean matchesName(String ns) {
		if(particle.isAny()) {
			return true;
		}
		if(particle.allowsLocal() && StringUtils.areEqual(ns, StringUtils.EMPTY)) {
			return true;
		}
		// An empty target namespace makes this rule accept every namespace, the empty one
		// included.
		if(particle.allowsOther() && ("".equals(particle.getTargetNamespace()) || !StringUtils.areEqual(particle.getTargetNamespace(), ns))) {
			return true;
		}
		if(particle.allowsTargetNamespace() && StringUtils.areEqual(particle.getTargetNamespace(), ns)) {
			return true;
		}
		for(int i = 0; i < particle.getNamespaces().size(); i++) {
			if(StringUtils.areEqual(particle.getNamespaces().stringAt(i), ns)) {
				return true;
			}
		}
		return false;
	}

	@Override
    public boolean isComplete() {
		return canBeEmpty();
	}

	@Override
    boolean canBeEmpty() {
		// Example: minOccurs 1 and maxOccurs 3 give true for occurrences 1 to 3 and false for 0.
		return (Decimal.lessThanOrEqual(particle.getMinOccurs(), Decimal.fromInt32(getOccurrence())) && Decimal.greaterThanOrEqual(particle.getMaxOccurs(), Decimal.fromInt32(getOccurrence())));
	}
}
