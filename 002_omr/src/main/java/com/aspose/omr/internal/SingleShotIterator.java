/*
 * The constructor moves the copied start navigator to its parent and stores whether that worked,
 * so advance succeeds at most once, and only when a parent exists. The source must yield a node,
 * since current is dereferenced.
 */
package com.aspose.omr.internal;

// Yields the parent of the start node once, if there is one.
class SingleShotIterator extends BaseIterator {
  private boolean pending;
  
  public SingleShotIterator(NodeIterator source) {
    super(source);
    this.pending = this.current.moveToParent();
  }
  
  private SingleShotIterator(SingleShotIterator other, boolean m) {
    super(other, true);
    this.pending = other.pending;
  }
  
  public NodeIteratorBase copy() {
    return new SingleShotIterator(this, true);
  }
  
  public boolean advance() {
    if (!this.pending) {
      return false;
    }
    this.pending = false;
    return true;
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
