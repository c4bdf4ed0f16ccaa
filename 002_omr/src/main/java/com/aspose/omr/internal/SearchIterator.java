/*
 * Walks nodes in document order from the root: first child, else next sibling, else up to a parent
 * and on to its next sibling. Failing to climb past the root ends the walk. Each step repeats
 * while isDescendantOf(limit) holds for the node reached, and the root itself is never yielded. A
 * node is yielded only when comparePosition against the saved start returns 0; any other result
 * sets done for good.
 */
package com.aspose.omr.internal;

// Walks the document from the root and yields the nodes before the start node,
// skipping the nodes that contain it.
class SearchIterator extends BaseIterator {
  private boolean done;
  private boolean started;
  private NodeNavigator limit;
  
  public SearchIterator(NodeIterator source) {
    super(source);
    this.limit = source.getCurrent().copy();
  }
  
  private SearchIterator(SearchIterator other) {
    super(other, true);
    this.limit = other.limit;
    this.started = other.started;
    this.done = other.done;
  }
  
  public NodeIteratorBase copy() {
    return new SearchIterator(this);
  }
  
  public boolean advance() {
    if (this.done) {
      return false;
    }
    if (!this.started) {
      this.started = true;
      this.current.moveToRoot();
    }
    boolean hasNext = true;
    while (hasNext) {
      if (!this.current.moveToFirstChild()) {
        while (!this.current.moveToNext()) {
          if (!this.current.moveToParent()) {
            this.done = true;
            return false;
          }
        }
      }
      hasNext = this.current.isDescendantOf(this.limit);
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
