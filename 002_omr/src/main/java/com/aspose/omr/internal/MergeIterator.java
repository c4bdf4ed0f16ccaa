/*
 * Evaluates a node-set expression for each source node and merges the resulting sets into one
 * stream ordered by comparePosition. left is the iterator whose node is reported, pending holds
 * the set of a later source node, and stack keeps iterators set aside, each already positioned on
 * an unreported node. Each advance steps left, refills it when it runs dry, then compares left
 * with pending until left's node can be reported.
 */
package com.aspose.omr.internal;

class MergeIterator extends NodeIterator {
  private NodeIterator source;
  private NodeSetExpression mapper;
  private NodeIterator pending;
  private NodeIterator left;
  private SortedList stack;
  private boolean finished;
  
  public MergeIterator(NodeIterator source, NodeSetExpression mapper) {
    super(source.getNamespaceContext());
    this.source = source;
    this.mapper = mapper;
  }
  
  private MergeIterator(MergeIterator other) {
    super(other);
    this.source = (NodeIterator) other.source.copy();
    if (other.left != null) {
      this.left = (NodeIterator) other.left.copy();
    }
    this.mapper = other.mapper;
    if (other.stack != null) {
      this.stack = other.stack.copy();
    }
    this.finished = other.finished;
    if (other.pending != null) {
      this.pending = (NodeIterator) other.pending.copy();
    }
  }
  
  public NodeIteratorBase copy() {
    return new MergeIterator(this);
  }
  
  public boolean advance() {
    if (this.finished) {
      return false;
    }
    // On the first call an empty source ends at once, without setting finished.
    if (this.left == null) {
      if (!this.source.moveNext()) {
        return false;
      }
      this.left = this.mapper.evaluateNodeSet(this.source);
      this.stack = new SortedList(IteratorComparer.INSTANCE);
    }
    while (!this.left.moveNext()) {
      // Iterators taken from stack or pending already sit on an unreported node, so the loop
      // breaks without stepping them.
      if (this.stack.size() > 0) {
        int last = this.stack.size() - 1;
        this.left = (NodeIterator) this.stack.getByIndex(last);
        this.stack.removeAt(last);
        break;
      }
      if (this.pending != null) {
        this.left = this.pending;
        this.pending = null;
        break;
      }
      if (!this.source.moveNext()) {
        this.finished = true;
        return false;
      }
      this.left = this.mapper.evaluateNodeSet(this.source);
    }
    boolean hasNew = true;
    while (hasNew) {
      hasNew = false;
      if (this.pending == null) {
        boolean sourcesWasExhausted = false;
        // Pulls sets for later source nodes until one yields a node; empty sets are dropped.
        while (this.pending == null || !this.pending.moveNext()) {
          if (!this.source.moveNext()) {
            sourcesWasExhausted = true;
            break;
          }
          this.pending = this.mapper.evaluateNodeSet(this.source);
        }
        if (sourcesWasExhausted) {
          this.pending = null;
        }
      }
      if (this.pending != null) {
        switch (this.left.getCurrent().comparePosition(this.pending.getCurrent())) {
        // Result 1: left is set aside on the stack, pending becomes left, and the comparison
        // repeats with a new pending.
        case 1: {
          this.stack.add(this.left, this.left);
          this.left = this.pending;
          this.pending = null;
          hasNew = true;
          continue;
        }
        case 2: {
          // Result 2: pending steps past its node. If it still has one it goes onto the stack, and
          // when that grows the stack, the entry at the old size index is taken back as pending.
          if (!this.pending.moveNext()) {
            this.pending = null;
          }
          else {
            final int sizeBefore = this.stack.size();
            this.stack.add(this.pending, this.pending);
            if (sizeBefore != this.stack.size()) {
              this.pending = (NodeIterator) this.stack.getByIndex(sizeBefore);
              this.stack.removeAt(sizeBefore);
            }
          }
          hasNew = true;
          continue;
        }
        }
      }
    }
    // Reached once pending is null or comparePosition returned neither 1 nor 2.
    return true;
  }
  
  public NodeNavigator getCurrent() {
    return (getPosition() == 0) ? null : this.left.getCurrent();
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
