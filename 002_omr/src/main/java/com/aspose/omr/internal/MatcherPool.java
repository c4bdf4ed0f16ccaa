/*
 * Acts as factory and shared state for the matchers of one content model. createMatcher picks a
 * matcher class by particle type, and every matcher gets this pool. ElementMatcher writes
 * currentElement on each accepted element, so after a match the pool tells which particle took it.
 */
package com.aspose.omr.internal;

/**
 * Makes the matchers of one content model and keeps what the last match found: the element
 * particle it matched and the content mode of a wildcard.
 */
class MatcherPool {
    ElementParticle currentElement;
    private int contentMode;

    int getContentMode() {
        return contentMode;
    }

    void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    /**
     * A fresh matcher of particle; a particle without content gets an EmptyMatcher.
     */
    ContentMatcher createMatcher(Particle particle) {
        // The types are checked in order; any other particle type falls through to EmptyMatcher.
        if (particle instanceof ElementParticle) {
            return new ElementMatcher((ElementParticle) particle, this);
        }
        if (particle instanceof WildcardParticle) {
            return new OccurrenceMatcher((WildcardParticle) particle, this);
        }
        if (particle instanceof ChoiceGroup) {
            return new ChoiceMatcher((ChoiceGroup) particle, this);
        }
        if (particle instanceof AllGroup) {
            return new AllGroupMatcher((AllGroup) particle, this);
        }
        return new EmptyMatcher(this);
    }

    ContentMatcher createSequence(ContentMatcher first, ContentMatcher second) {
        return new SequenceMatcher(this, first, second);
    }

    /**
     * Matches one element particle repeatedly, counting occurrences against minOccurs and
     * maxOccurs.
     */
    private static final class ElementMatcher extends ContentMatcher {
        private final ElementParticle particle;

        ElementMatcher(ElementParticle particle, MatcherPool pool) {
            super(pool);
            this.particle = particle;
        }

        @Override
        public ContentMatcher match(String localName, String ns) {
            QualifiedName name = particle.getQualifiedName();
            // A wrong name is rejected before counting, so it never changes the count.
            if (!StringUtils.areEqual(name.getName(), localName) || !StringUtils.areEqual(name.getNamespace(), ns)) {
                return ContentMatcher.getInvalid();
            }
            // The count is raised before the maxOccurs check, and a rejected element leaves
            // currentElement as it was.
            setCount(getCount() + 1);
            if (Decimal.greaterThan(Decimal.fromInt32(getOccurrence()), particle.getMaxOccurs())) {
                return ContentMatcher.getInvalid();
            }
            getPool().currentElement = particle;
            // Example: with maxOccurs 2, the first occurrence returns this and the second returns
            // an empty-particle matcher, so a third name is not matched by this particle.
            if (Decimal.valueEquals(Decimal.fromInt32(getOccurrence()), particle.getMaxOccurs())) {
                return getPool().createMatcher(Particle.getEmpty());
            }
            return this;
        }

        @Override
        public boolean isComplete() {
            return canBeEmpty();
        }

        @Override
        boolean canBeEmpty() {
            // Example: with minOccurs 1 and no occurrence yet, the matcher is neither able to be
            // empty nor complete.
            return Decimal.lessThanOrEqual(particle.getMinOccurs(), Decimal.fromInt32(getOccurrence()));
        }
    }
}
