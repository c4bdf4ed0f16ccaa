/*
 * Tracks one attempt to match an identity constraint path against a stream of element start and
 * end events. The counter moves forward through the ParticleChain one step for each matching
 * element, raising the expected depth by one each time, and moves back on the matching end event.
 * The path counts as matched when the last step is reached, or when the step after the one just
 * matched is an attribute. Events must arrive in document order, with the same chain the start
 * step belongs to.
 */
package com.aspose.omr.schema2;

/**
 * Where one attempt to match a path stands: the step reached, the depth of the element matched
 * by the current step, and whether the whole path has just matched.
 */
public class OccurrenceCounter {
    private ParticleChain.Step currentNode;
    private int currentDepth;
    /** True while the element just entered completed the path. */
    public boolean matched;

    /**
     * Starts at the given step; depth -1 lets the first step match at any depth.
     */
    public OccurrenceCounter(ParticleChain.Step node, int depth) {
        this.currentNode = node;
        this.currentDepth = depth;
        this.matched = false;
    }

    public final ParticleChain.Step getCurrentNode() {
        return currentNode;
    }

    /**
     * An element at depth was entered. Returns true when it completes an element path; for a path
     * ending in an attribute, matched is set instead and false returned.
     */
    public final boolean onStartElement(String name, String uri, int depth, ParticleChain chain) {
        // Element events never move a counter whose current step is an attribute.
        if (currentNode.isAttribute()) {
            return false;
        }
        // matched is cleared on every element start, so it only ever describes the element just
        // entered.
        matched = false;
        if (!ParticleCounter.matchesName(currentNode.getName(), currentNode.getNamespace(), name, uri)) {
            return false;
        }
        // -1 means the depth is still open, and the first matching element fixes it. After that,
        // an element deeper than expected is ignored, while one at or above the expected depth may
        // still match.
        if (currentDepth == -1) {
            currentDepth = depth;
        } else if (depth > currentDepth) {
            return false;
        }
        // Reaching the last step completes a path that ends in an element.
        if (currentNode == chain.getStart()) {
            matched = true;
            return true;
        }
        ParticleChain.Step following = currentNode.getForward();
        // For a path such as a/@b, matching a ends the element part: matched is set and the
        // counter stays on the step for a.
        if (following.isAttribute()) {
            matched = true;
            return false;
        }
        // The counter moves on to the next step and expects its element one level deeper; for a/b
        // with a matched at depth 2, it now waits for b at depth 3.
        currentNode = following;
        currentDepth++;
        return false;
    }

    /**
     * The element at depth ended: steps back when it was the one the current step matched.
     */
    public final void onEndElement(int depth, ParticleChain chain) {
        // Only the end of the element that the previous step matched, one level up, takes a step
        // back; ends of other elements leave the position as it is.
        if (depth == currentDepth - 1) {
            // For a .// path, falling back to the first step also resets the depth to -1, so
            // matching can begin again at any depth. Otherwise the counter moves back one step and
            // one level: for a/b waiting at depth 3, the end of a at depth 2 returns it to a at
            // depth 2. On the first step, next is null and nothing moves.
            if (currentNode.getNext() == chain.getRoot() && chain.isOrdered()) {
                currentNode = chain.getRoot();
                currentDepth = -1;
            } else if (currentNode.getNext() != null) {
                currentNode = currentNode.getNext();
                currentDepth--;
            }
        } else if (depth == currentDepth) {
            // The end of the element that set matched clears it again.
            matched = false;
        }
    }
}
