/*
 * A union-find node: each node points to a parent, a root points to itself, and rank bounds tree
 * height when two trees are joined. Equality and hashing use only the id.
 */
package com.aspose.omr;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.flags.TypeUtil;

class DisjointSetNode {

    private int id;
    private DisjointSetNode parent;
    private int rank;
    private int size;

    final int getId() {
        return id;
    }

    final void setId(int value) {
        id = value;
    }

    final DisjointSetNode getParent() {
        return parent;
    }

    final void setParent(DisjointSetNode value) {
        parent = value;
    }

    final int getRank() {
        return rank;
    }

    final void setRank(int value) {
        rank = value;
    }

    final int getSize() {
        return size;
    }

    final void setSize(int value) {
        size = value;
    }

    /**
     * Starts as a singleton root with rank 0.
     */
    DisjointSetNode(int id) {
        setId(id);
        setParent(this);
        setRank(0);
        setSize(0);
    }

    /**
     * Walks parents until it reaches a node that is its own parent, then points this node straight
     * at that root; the nodes in between keep their links. For a -> b -> c, with c its own parent,
     * the loop ends with parent c and a now links to c.
     */
    final DisjointSetNode find() {
        DisjointSetNode parent = getParent();
        DisjointSetNode current = this;
        while (current != parent) {
            current = parent;
            parent = parent.getParent();
        }
        setParent(parent);
        return getParent();
    }

    /**
     * Links the two nodes as given without calling find, so callers pass roots for rank to mean
     * tree height. The lower-rank node goes under the other. On equal ranks this node goes under
     * other and other's rank grows by one, so two rank-0 roots leave other at rank 1.
     */
    final void union(DisjointSetNode other) {
        DisjointSetNode target = other;
        if (target.getRank() < getRank()) {
            target.setParent(this);
        } else {
            setParent(target);
            if (getRank() == target.getRank()) {
                target.setRank(target.getRank() + 1);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        Object val = obj;
        DisjointSetNode entry = TypeUtil.asType(val, DisjointSetNode.class);
        // Objects that are not nodes compare unequal, and any node with the same id matches, which
        // agrees with hashCode.
        return entry != null ? entry.getId() == getId() : false;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public String toString() {
        return IntHelper.toString(getId());
    }
}
