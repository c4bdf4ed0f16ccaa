/*
 * Defines the two passes a content model tree goes through: mergeInto rewrites parts of the tree,
 * and mergeConstraints then computes first, last and follow position sets from the result.
 * isEmptiable and isSimple let a parent ask about a child without knowing its concrete class.
 */
package com.aspose.omr.schema2;

/**
 * A node of the syntax tree a content model compiles to. From the tree come, for each position
 * (each element or wildcard occurrence), the positions that may start and end the content and
 * those that may follow it.
 */
public abstract class ParticleParent {

    /**
     * Replaces the parts of this node that need expanding (such as wildcards whose namespaces
     * overlap named elements) below parent.
     */
    public abstract void mergeInto(ParticleBase parent, ContentContext symbols, ValidationContext positions);

    /**
     * Sets in firstpos the positions that can start this node's content, in lastpos those that
     * can end it, and adds to followpos[p] the positions that can follow each position p.
     */
    public abstract void mergeConstraints(IndexBitSet firstpos, IndexBitSet lastpos, IndexBitSet[] followpos);

    /**
     * True when the node's content may be empty.
     */
    public abstract boolean isEmptiable();

    /**
     * True for a counted repetition (ValueParticle).
     */
    public boolean isSimple() {
        // Defaults to false, so only subclasses that override it report true.
        return false;
    }
}
