/*
 * Links path steps into a doubly linked list and exposes its two ends and flags to
 * OccurrenceCounter. The constructor sets each step's neighbours once; after that, every counter
 * walking the chain only reads the steps, so they can be shared. A one-step array makes root and
 * start the same step.
 */
package com.aspose.omr.schema2;

/**
 * One alternative of an identity constraint path, such as ".//a/b/@c": its steps from the first
 * (the root) to the last (the start of matching backwards), whether it may begin at any depth
 * (".//"), whether it ends in an attribute, and whether it is only ".".
 */
public class ParticleChain {

    /**
     * One step of a path: a name test, where an empty name matches any name, an empty namespace
     * any namespace and a null namespace no namespace. next leads back toward the first step,
     * forward on toward the last.
     */
    public static final class Step {
        private final String name;
        private final String namespace;
        private final boolean attribute;
        private final boolean self;
        /**
         * Written only by the ParticleChain constructor, which can reach these private fields
         * because Step is nested.
         */
        private Step next;
        private Step forward;

        public Step(String name, String namespace, boolean attribute, boolean self) {
            this.name = name;
            this.namespace = namespace;
            this.attribute = attribute;
            this.self = self;
        }

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public boolean isAttribute() {
            return attribute;
        }

        public boolean isSelf() {
            return self;
        }

        /** The step before this one, null on the first. */
        public Step getNext() {
            return next;
        }

        /** The step after this one, null on the last. */
        public Step getForward() {
            return forward;
        }
    }

    private final Step root;
    private final Step start;
    private final boolean ordered;

    /**
     * Links the steps in order; steps must not be empty.
     */
    public ParticleChain(Step[] steps, boolean anyDepth) {
        // For steps {a, b, c}: b.next = a, a.forward = b, c.next = b and b.forward = c, while
        // a.next and c.forward stay null.
        for (int i = 1; i < steps.length; i++) {
            steps[i].next = steps[i - 1];
            steps[i - 1].forward = steps[i];
        }
        // With a single step, root and start are the same object, so for the path "a" the first
        // matching element completes the path at once.
        this.root = steps[0];
        this.start = steps[steps.length - 1];
        // isOrdered returns this flag, and OccurrenceCounter.onEndElement checks it to restart at
        // depth -1.
        this.ordered = anyDepth;
    }

    /** The first step. */
    public final Step getRoot() {
        return root;
    }

    /** The last step. */
    public final Step getStart() {
        return start;
    }

    /** True for a path that begins with ".//" and so may match at any depth. */
    public final boolean isOrdered() {
        return ordered;
    }

    /** True for the path "." alone, which selects the context element itself. */
    public final boolean isEmptyable() {
        // Only the last step is consulted.
        return start.isSelf();
    }

    /** True when the path ends in an attribute. */
    public final boolean isNullable() {
        return start.isAttribute();
    }
}
