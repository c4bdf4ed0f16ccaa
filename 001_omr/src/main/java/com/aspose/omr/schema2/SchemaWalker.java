/*
 * Represents a particle linked to a parent in a chain where parents may themselves be SchemaWalker
 * nodes, and computes constraint bit sets and emptiability across that chain without recursion.
 * mergeConstraints first climbs the chain, saving a WalkState per level on a stack. The first
 * non-walker parent then fills the outermost level's left set, and the stack unwinds from the
 * outermost level inward, so each level's target set is filled before the level that reads it.
 * isEmptiable walks the same chain upward, and mergeInto hands off to mergeFrom.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

public final class SchemaWalker extends ParticleBase {

    @Override
    public void mergeConstraints(IndexBitSet fromSet, IndexBitSet toSet, IndexBitSet[] sets) {
        PointStack<WalkState> states = new PointStack<WalkState>();
        WalkState state = new WalkState(this, fromSet, toSet);
        SchemaWalker node;
        // Descend through nested walkers iteratively, saving each state on the stack
        while (true) {
            node = state.node;
            // leftValue is sized by toSet and becomes the target set of the parent level, so the
            // parent writes into it before this level is unwound.
            state.leftValue = new IndexBitSet(toSet.getSize());
            if (TypeUtil.isInstanceOf(node.getParent(), SchemaWalker.class)) {
                states.push(state.copy());
                // The parent level keeps the same source set but targets this level's leftValue.
                state = new WalkState(((SchemaWalker) node.getParent()), state.fromCursor, state.leftValue);
            } else {
                break;
            }
        }
        // Only the topmost, non-walker parent runs its own mergeConstraints here; at this point
        // state is the outermost walker level.
        node.getParent().mergeConstraints(state.fromCursor, state.leftValue, sets);
        // Unwind the saved states, combining the sets at each level
        while (true) {
            state.rightValue = new IndexBitSet(fromSet.getSize());
            node.getParticle().mergeConstraints(state.rightValue, state.toCursor, sets);
            // When the parent can be empty, what the particle produces also becomes reachable from
            // the source set; simple particles are excluded.
            if (node.getParent().isEmptiable() && !node.getParticle().isSimple()) {
                state.fromCursor.orWith(state.rightValue);
            }
            if (node.getParticle().isEmptiable()) {
                // An emptiable particle lets the parent's result pass straight through to this
                // level's target.
                state.toCursor.orWith(state.leftValue);
            }
            // Each index set in leftValue gets rightValue merged into its entry in sets, so sets
            // must hold an entry for every such index.
            for (int i = state.leftValue.nextSetBit(-1); i != -1;
                 i = state.leftValue.nextSetBit(i)) {
                sets[i].orWith(state.rightValue);
            }
            // Runs after the orWith steps above, so the bits handed to a simple particle include
            // any rightValue already merged into fromCursor.
            if (node.getParticle().isSimple()) {
                ((ValueParticle) node.getParticle()).setBits(state.fromCursor.copy());
            }
            if (states.size() == 0) {
                break;
            }
            // copyFrom writes the popped state's fields into state, which restores the next inner
            // level before the loop repeats.
            states.pop().copyFrom(state);
            node = state.node;
        }
    }

    @Override
    public boolean isEmptiable() {
        SchemaWalker node = this;
        ParticleParent parent;
        do {
            // A simple particle with zero minimum occurrences makes the whole chain emptiable at
            // once.
            if (node.getParticle().isSimple() && NumberHelper.isEqual(((ValueParticle) node.getParticle()).getMinOccurrences(), TypeUtil.convert(Integer.valueOf(0), 9))) {
                return true;
            }
            // A non-simple particle that cannot be empty ends the walk with false, while a simple
            // particle with a non-zero minimum moves the walk to its parent. For walker to walker
            // to group with both particles emptiable, the result is the group's isEmptiable().
            if (node.getParticle().isEmptiable() || node.getParticle().isSimple()) {
                parent = node.getParent();
            } else {
                return false;
            }
        } while ((node = TypeUtil.asType(parent, SchemaWalker.class)) != null);
        // Reached only when the chain ends at a parent that is not a SchemaWalker.
        return parent.isEmptiable();
    }


    @Override
    public void mergeInto(ParticleBase target, ContentContext context, ValidationContext ctx) {
        this.mergeFrom(target, context, ctx);
    }

    /**
     * Snapshot of one level of mergeConstraints: the walker, its source and target sets, and the
     * left and right sets computed for it.
     */
    private static class WalkState extends AbstractWrapper {
        public SchemaWalker node;
        public IndexBitSet fromCursor;
        public IndexBitSet toCursor;
        public IndexBitSet leftValue;
        public IndexBitSet rightValue;

        public WalkState() {
        }

        public WalkState(SchemaWalker node, IndexBitSet fromCursor, IndexBitSet toCursor) {
            this.node = node;
            this.fromCursor = fromCursor;
            this.toCursor = toCursor;
            this.leftValue = null;
            this.rightValue = null;
        }

        /**
         * Copies this state's fields into value, not the other way round, so copy() and CloneTo
         * fill their target from this instance.
         */
        public void copyFrom(WalkState value) {
            WalkState obj = value == null ? new WalkState() : value;
            obj.node = this.node;
            obj.fromCursor = this.fromCursor;
            obj.toCursor = this.toCursor;
            obj.leftValue = this.leftValue;
            obj.rightValue = this.rightValue;
        }


        public WalkState copy() {
            WalkState val = new WalkState();
            this.copyFrom(val);
            return val;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Fields are compared with ObjectHelper.areEqual, so equality of the bit sets follows that
         * helper's rules.
         */
        private boolean sameAs(WalkState obj) {
            return
                    (ObjectHelper.areEqual(obj.node, this.node) &&
                            ObjectHelper.areEqual(obj.fromCursor, this.fromCursor) &&
                            ObjectHelper.areEqual(obj.toCursor, this.toCursor) &&
                            ObjectHelper.areEqual(obj.leftValue, this.leftValue) &&
                            ObjectHelper.areEqual(obj.rightValue, this.rightValue));
        }


        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (obj instanceof WalkState == false) {
                return false;
            }
            return sameAs((WalkState) obj);
        }

        public static boolean equalStates(WalkState lhs, WalkState rhs) {
            return lhs.equals(rhs);
        }


        @Override
        public Object Clone() {
            return this.copy();
        }


        @Override
        public void CloneTo(Object value) {
            this.copyFrom((WalkState) value);
        }

    }

}
