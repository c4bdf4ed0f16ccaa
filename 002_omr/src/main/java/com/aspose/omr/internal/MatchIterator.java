/*
 * On the first advance the copied start navigator jumps to its first sibling; later steps move to
 * the next sibling. Node types 2 and 3 yield nothing at all. Later siblings, and a first sibling
 * that is the start node itself, are yielded only while comparePosition against the saved start
 * returns 0. Any other result, or running out of siblings, sets done for good.
 */
package com.aspose.omr.internal;

// Walks the siblings of the start node from the first one up to the start node.
class MatchIterator extends BaseIterator {
  private boolean done;
  private boolean started;
  private NodeNavigator limit;
  
  public MatchIterator(NodeIterator source) {
    super(source);
    this.limit = source.getCurrent().copy();
  }
  
  private MatchIterator(MatchIterator other) {
    super(other, true);
    // The limit navigator is shared by reference; only current is deep-copied.
    this.limit = other.limit;
    this.started = other.started;
    this.done = other.done;
  }
  
  public NodeIteratorBase copy() {
    return new MatchIterator(this);
  }
  
  public boolean advance() {
    if (this.done) {
      return false;
    }
    if (!this.started) {
      this.started = true;
      switch (this.current.getNodeType()) {
      case 2:
      case 3:
        this.done = true;
        return false;
      default:
        this.current.moveToFirst();
        if (this.current.isSamePosition(this.limit)) {
          break;
        }
        return true;
      }
    }
    else if (!this.current.moveToNext()) {
      this.done = true;
      return false;
    }
    if (this.current.comparePosition(this.limit) != 0) {
      this.done = true;
      return false;
    }
    return true;
  }
  
  public boolean isReverse() {
    return true;
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
