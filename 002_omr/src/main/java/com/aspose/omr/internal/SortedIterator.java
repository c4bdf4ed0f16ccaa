/*
 * Reads the whole source in the constructor and keeps copies of its navigators. It sorts them with
 * NavigatorComparer and removes repeats of the same position, which sit next to each other after
 * sorting. Position p then maps to element p - 1, and advance succeeds while the position is below
 * the count. Copies share the element list and start at the same position.
 */
package com.aspose.omr.internal;

// Collects the source's nodes, sorts them and drops duplicates.
class SortedIterator extends NodeIterator {
  private NamespaceSet elements;
  
  public SortedIterator(NodeIterator source) {
    super(source.getNamespaceContext());
    this.elements = new NamespaceSet();
    while (source.moveNext()) {
      this.elements.add(source.getCurrent().copy());
    }
    if (this.elements.size() == 0) {
      return;
    }
    this.elements.sort(NavigatorComparer.INSTANCE);
    NodeNavigator previous = (NodeNavigator) this.elements.get(0);
    for (int index = 1; index < this.elements.size(); ++index) {
      final NodeNavigator current = (NodeNavigator) this.elements.get(index);
      if (previous.isSamePosition(current)) {
        // Steps the index back so the element that moved into this slot is checked against the
        // same previous; for example A, A, A shrinks to A.
        this.elements.removeAt(index);
        --index;
      }
      else {
        previous = current;
      }
    }
  }
  
  public SortedIterator(SortedIterator other) {
    super(other);
    this.elements = other.elements;
    this.setPosition(other.getPosition());
  }
  
  public NodeIteratorBase copy() {
    return new SortedIterator(this);
  }
  
  public boolean advance() {
    return getPosition() < this.elements.size();
  }
  
  public NodeNavigator getCurrent() {
    return (getPosition() == 0) ? null : ((NodeNavigator) this.elements.get(getPosition() - 1));
  }
  
  public int size() {
    return this.elements.size();
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
