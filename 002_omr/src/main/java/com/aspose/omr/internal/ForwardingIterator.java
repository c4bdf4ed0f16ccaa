/*
 * Wraps another node iterator: advance steps it, and getCurrent and size read from it. Copying
 * deep-copies the wrapped iterator, so the original and the copy move independently.
 */
package com.aspose.omr.internal;

// Passes every call on to the wrapped iterator.
class ForwardingIterator extends NodeIterator
{
  private NodeIterator source;

  public ForwardingIterator(NodeIterator source)
  {
    super(source.getNamespaceContext());
    this.source = source;
  }


  private ForwardingIterator(com.aspose.omr.internal.ForwardingIterator other)
  {
    super(other);
    this.source = (NodeIterator) other.source.copy();
  }


  public NodeIteratorBase copy()
  {
    return new com.aspose.omr.internal.ForwardingIterator(this);
  }


  public boolean advance()
  {
    return source.moveNext();
  }


  public NodeNavigator getCurrent()
  {
    return source.getCurrent();
  }


  public int size()
  {
    return source.size();
  }

  public Object duplicate()
  {
    return this.copy();
  }
}
