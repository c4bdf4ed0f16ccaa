/*
 * Base for node iterators that start from a copy of another iterator's current node and move that
 * navigator in their own advance. A source that was not started yet is stepped once by the
 * constructor. The first moveNext then reports position 1 without going through the inherited
 * moveNext, so the copied start node counts as the first result.
 */
package com.aspose.omr.internal;

abstract class BaseIterator extends NodeIterator {
  private boolean pendingStart;
  protected NodeNavigator current;
  protected NodeNavigator last;
  
  public BaseIterator(NodeIterator source) {
    super(source.getNamespaceContext());
    if (source.getPosition() == 0) {
      this.pendingStart = true;
      source.moveNext();
    }
    if (source.getPosition() > 0) {
      this.current = source.getCurrent().copy();
    }
  }
  
  protected BaseIterator(BaseIterator other, boolean m) {
    super(other);
    if (other.current != null) {
      // m chooses between deep-copying the navigator and sharing it with the other iterator.
      this.current = (m ? other.current.copy() : other.current);
    }
    this.pendingStart = other.pendingStart;
  }
  
  public BaseIterator(NodeNavigator start, NamespaceContext mode) {
    super(mode);
    this.current = start.copy();
  }
  
  public boolean moveNext() {
    boolean hasNext;
    if (this.pendingStart) {
      if (this.current == null) {
        // pendingStart stays set when the source had no node, so every later call also returns
        // false.
        hasNext = false;
      }
      else {
        this.pendingStart = false;
        super.setPosition(1);
        hasNext = true;
      }
    }
    else {
      hasNext = super.moveNext();
    }
    return hasNext;
  }
  
  public NodeNavigator getCurrent() {
    if (getPosition() == 0) {
      return null;
    }
    this.last = this.current;
    return this.last;
  }
}
