/*
 * Gives binary syntax-tree nodes two child slots and a default expansion pass that visits the left
 * child and then the optional right child, merging each below this node; the target argument is
 * not used. mergeFrom does the same left-then-right walk in a loop for left-leaning chains of
 * SchemaWalker nodes: it pushes each node while going down and expands right children while coming
 * back up, which gives the same order as the recursive walk.
 */
package com.aspose.omr.schema2;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A syntax tree node with a left and an optional right child.
 */
public abstract class ParticleBase extends ParticleParent {
    private ParticleParent parent;
    private ParticleParent particle;

    /** The left child. */
    public final ParticleParent getParent() {
        return parent;
    }

    public final void setParent(ParticleParent value) {
        parent = value;
    }

    /** The right child; null for a node with one child. */
    public final ParticleParent getParticle() {
        return particle;
    }

    public final void setParticle(ParticleParent value) {
        particle = value;
    }

    @Override
    public void mergeInto(ParticleBase target, ContentContext symbols, ValidationContext positions) {
        // The left child is merged before the right, and the right one is skipped when it is null.
        parent.mergeInto(this, symbols, positions);
        if (particle != null) {
            particle.mergeInto(this, symbols, positions);
        }
    }

    /**
     * Same as mergeInto, but walks down chains of sequences on the left without recursion, so
     * long sequences do not exhaust the stack.
     */
    public final void mergeFrom(ParticleBase target, ContentContext symbols, ValidationContext positions) {
        Deque<ParticleBase> stack = new ArrayDeque<ParticleBase>();
        ParticleBase node = this;
        // Each SchemaWalker met on the left is cast to ParticleBase, so every SchemaWalker must be
        // one.
        while (node.parent instanceof SchemaWalker) {
            stack.push(node);
            node = (ParticleBase) node.parent;
        }
        // The deepest left child that is not a SchemaWalker is merged first, with its own node as
        // the target.
        node.parent.mergeInto(node, symbols, positions);
        // For a chain n1 -> n2 -> n3 on the left, the order is n3's left child, n3's right, n2's
        // right, n1's right, exactly as recursion would give.
        while (true) {
            if (node.particle != null) {
                node.particle.mergeInto(node, symbols, positions);
            }
            if (stack.isEmpty()) {
                break;
            }
            node = stack.pop();
        }
    }
}
