/*
 * Wraps one qualified element name so a content model can refer to it like any other particle.
 */
package com.aspose.omr.internal;

/**
 * An element declaration used as a particle.
 */
class ElementParticle extends Particle {
    private final QualifiedName qualifiedName;

    public ElementParticle(QualifiedName qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public QualifiedName getQualifiedName() {
        return qualifiedName;
    }
}
