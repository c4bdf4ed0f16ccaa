/*
 * An ArrayList of particles with an index accessor.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;

/**
 * The items of a model group, in schema order.
 */
class ParticleCollection extends ArrayList<Particle> {
    private static final long serialVersionUID = 1L;

    /**
     * Works like get, so an index outside the list throws IndexOutOfBoundsException.
     */
    public Particle itemAt(int index) {
        return get(index);
    }
}
