/*
 * Presents its start node as already current. getPosition always reports 1, advance always fails,
 * and getCurrent returns the navigator without SimpleIterator's position check.
 */
package com.aspose.omr.internal;

class SingleElementIterator extends SimpleIterator
{
  public SingleElementIterator(NodeIterator source)
  {
    super(source);
  }


  public SingleElementIterator(NodeNavigator start, NamespaceContext node)
  {
    super(start, node);
  }


  private SingleElementIterator(com.aspose.omr.internal.SingleElementIterator other)
  {
    super(other, true);
  }


  public NodeIteratorBase copy()
  {
    return new com.aspose.omr.internal.SingleElementIterator(this);
  }


  public boolean advance()
  {
    return false;
  }


  public int getPosition()
  {
    return 1;
  }


  public NodeNavigator getCurrent()
  {
    return this.current;
  }

  public Object duplicate()
  {
    return this.copy();
  }
}
