package com.aspose.omr.schema2;

/**
 * base of particles that hold identity constraints.
 */


public abstract class ConstraintHolder extends Particle {


    /**
     * identity constraints.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public abstract ComponentList getIdentityConstraints();

    /**
     * Subclasses decide how the list is stored.
     */
    public abstract void setIdentityConstraints(ComponentList value);
}
