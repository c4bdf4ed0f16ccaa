package com.aspose.omr.schema2;

/**
 * base of the model groups, which hold a list of particles.
 */


public abstract class ConstraintHolder extends Particle {


    /**
     * the particles of the group.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public abstract ComponentList getItems();

    /**
     * Subclasses decide how the list is stored.
     */
    public abstract void setItems(ComponentList value);
}
