/*
 * Holds the group's item particles in a collection that callers fill through getItems.
 */
package com.aspose.omr.internal;

/**
 * An xs:all group: each item element at most once, in any order.
 */
class AllGroup extends Particle {
    private final ParticleCollection items = new ParticleCollection();

    public ParticleCollection getItems() {
        return items;
    }

    /**
     * Empty when the group is optional or every item is.
     */
    @Override
    public boolean isEmptiable() {
        // An optional group can always match nothing. Otherwise a single required item makes the
        // group non-emptiable, and a group with no items counts as emptiable.
        if (super.isEmptiable()) {
            return true;
        }
        for (Particle item : items) {
            if (!item.isEmptiable()) {
                return false;
            }
        }
        return true;
    }
}
