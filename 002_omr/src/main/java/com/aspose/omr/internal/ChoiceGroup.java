/*
 * Models a schema choice as a list of alternative particles. It can match nothing if the group's
 * own occurrence allows it or if any one alternative can.
 */
package com.aspose.omr.internal;

/**
 * An xs:choice group: one of its items per occurrence.
 */
class ChoiceGroup extends Particle {
    private final ParticleCollection items = new ParticleCollection();

    public ParticleCollection getItems() {
        return items;
    }

    /**
     * Empty when the group is optional or one of its items is.
     */
    @Override
    public boolean isEmptiable() {
        // The group's own emptiability from Particle is checked first.
        if (super.isEmptiable()) {
            return true;
        }
        // The choice may pick an emptiable item, so one such item is enough. With no items, the
        // loop falls through to false.
        for (Particle item : items) {
            if (item.isEmptiable()) {
                return true;
            }
        }
        return false;
    }
}
