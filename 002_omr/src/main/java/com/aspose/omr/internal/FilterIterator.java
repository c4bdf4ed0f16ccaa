/*
 * Yields the source's nodes that pass a predicate, in source order. The predicate's result type is
 * read once in the constructor, and advance picks a test by that code. With 0, a node passes when
 * the predicate's number equals the source's current position. With 5, the kind is decided per
 * node from the evaluated value, and any other code uses the boolean result. The finished flag
 * keeps an exhausted source from being stepped again.
 */
package com.aspose.omr.internal;

class FilterIterator extends NodeIterator {
  private NodeIterator source;
  private Expression predicate;
  private int mode;
  private boolean finished;
  
  public FilterIterator(NodeIterator source, Expression predicate) {
    super(source.getNamespaceContext());
    this.source = source;
    this.predicate = predicate;
    this.mode = predicate.getResultType(source);
  }
  
  private FilterIterator(FilterIterator other) {
    super(other);
    // The source is deep-copied so the copy filters independently; the predicate is shared.
    this.source = (NodeIterator) other.source.copy();
    this.predicate = other.predicate;
    this.mode = other.mode;
    this.finished = other.finished;
  }
  
  public NodeIteratorBase copy() {
    return new FilterIterator(this);
  }
  
  public boolean advance() {
    if (this.finished) {
      return false;
    }
    while (this.source.moveNext()) {
      switch (this.mode) {
      case 0:
        // a numeric predicate selects by position
        if (this.predicate.evaluateNumber(this.source) != this.source.getCurrentPosition()) {
          continue;
        }
        break;
      case 5: {
        final Object vo = this.predicate.evaluate(this.source);
        // A Double result is compared with the position, so 2.0 keeps only the node at position 2;
        // any other value is converted to a boolean.
        if ((vo instanceof Double) 
          ? (((Double) vo).doubleValue() != this.source.getCurrentPosition()) 
          : (!ValueConverter.toBoolean(vo))) {
          continue;
        }
        break;
      }
      default:
        if (!this.predicate.evaluateBoolean(this.source)) {
          continue;
        }
        break;
      }
      return true;
    }
    this.finished = true;
    return false;
  }
  
  public NodeNavigator getCurrent() {
    return (getPosition() == 0) ? null : this.source.getCurrent();
  }
  
  public boolean isReverse() {
    return this.source.isReverse();
  }
  
  public String toString() {
    return TypeWrappers.getTypeInfo(this.source.getClass()).getName2();
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
