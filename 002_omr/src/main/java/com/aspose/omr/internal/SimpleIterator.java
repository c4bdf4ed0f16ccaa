/*
 * Yields its start node once: advance succeeds only at position 0, and getCurrent returns null
 * until then and the start navigator afterwards. The protected copy constructor ignores its flag
 * and always deep-copies the navigator.
 */
package com.aspose.omr.internal;

class SimpleIterator extends BaseIterator {
  public SimpleIterator(NodeIterator source) {
    super(source);
  }
  
  public SimpleIterator(NodeNavigator start, NamespaceContext mode) {
    super(start, mode);
  }
  
  protected SimpleIterator(SimpleIterator other, boolean m) {
    super(other, true);
  }
  
  public NodeIteratorBase copy() {
    return new SimpleIterator(this, true);
  }
  
  public boolean advance() {
    if (getPosition() == 0) {
      return true;
    }
    return false;
  }
  
  public NodeNavigator getCurrent() {
    return (getPosition() == 0) ? null : this.current;
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
