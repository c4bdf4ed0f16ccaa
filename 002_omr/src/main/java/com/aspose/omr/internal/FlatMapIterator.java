/*
 * For each source node, evaluates a node-set expression against the source and yields every node
 * of that set before moving to the next source node. Source nodes whose set is empty are skipped
 * by the loop in advance. Nodes come out in the order the inner sets give them, with no merging or
 * removal of repeats.
 */
package com.aspose.omr.internal;

class FlatMapIterator extends NodeIterator {
  private NodeIterator source;
  private NodeIterator inner;
  private NodeSetExpression mapper;
  private NodeNavigator current;
  
  public FlatMapIterator(NodeIterator source, NodeSetExpression mapper) {
    super(source.getNamespaceContext());
    this.source = source;
    this.mapper = mapper;
  }
  
  private FlatMapIterator(FlatMapIterator other) {
    super(other);
    this.mapper = other.mapper;
    this.source = (NodeIterator) other.source.copy();
    if (other.inner != null) {
      this.inner = (NodeIterator) other.inner.copy();
    }
    if (other.current != null) {
      this.current = other.current.copy();
    }
  }
  
  public NodeIteratorBase copy() {
    return new FlatMapIterator(this);
  }
  
  public boolean advance() {
    while (this.inner == null || !this.inner.moveNext()) {
      if (!this.source.moveNext()) {
        return false;
      }
      this.inner = this.mapper.evaluateNodeSet(this.source);
    }
    // Reuses one navigator by moving it onto the inner node, and takes a fresh copy only when
    // there is none yet or moveTo fails.
    if (this.current == null) {
      this.current = this.inner.getCurrent().copy();
    }
    else if (!this.current.moveTo(this.inner.getCurrent())) {
      this.current = this.inner.getCurrent().copy();
    }
    return true;
  }
  
  public NodeNavigator getCurrent() {
    return this.current;
  }
  
  public Object duplicate() {
    return this.copy();
  }
}
