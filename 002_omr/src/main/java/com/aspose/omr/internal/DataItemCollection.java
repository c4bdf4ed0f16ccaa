/*
 * Exposes the values of a list of string-keyed DataItem entries as a lazily walked sequence.
 * enumerate returns an iterator in state -2. The first begin call claims that object by moving it
 * to state 0, and later calls return fresh iterators. hasNext does the stepping: in state 0 it
 * copies a new enumerator of the owner into source, then pulls the next entry and caches its
 * value.
 */
package com.aspose.omr.internal;

import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicInteger;

import java.util.Iterator;

class DataItemCollection extends ObjectList<com.aspose.omr.internal.KeyValuePair<String, DataItem>> {
  public BaseCollection<DataItem> enumerate()
  {
    final com.aspose.omr.internal.DataItemCollection.DataItemIterator copy = new com.aspose.omr.internal.DataItemCollection.DataItemIterator();
    copy.owner = this;
    copy.state = -2;
    return copy;
  }

  // Lazily walks the values of the owner's entries.
  // State -2: not started yet, 0: started, 1: positioned on an item, -1: finished.
  private static final class DataItemIterator implements BaseCollection<DataItem>, ResettableIterator {
    int state;
    com.aspose.omr.internal.ObjectList.ListEnumerator<com.aspose.omr.internal.KeyValuePair<String, DataItem>> source = new com.aspose.omr.internal.ObjectList.ListEnumerator<com.aspose.omr.internal.KeyValuePair<String, DataItem>>(); 
    DataItem current;
    com.aspose.omr.internal.DataItemCollection owner;
    com.aspose.omr.internal.KeyValuePair<String, DataItem> entry = new com.aspose.omr.internal.KeyValuePair<String, DataItem>();
    
    public void dispose()
    {
      // Reads the old state before marking the iterator finished, so only an iterator positioned
      // on an item releases its enumerator.
      long state = this.state;
      this.state = -1;
      switch ((int)state)
      {
        case 1:
          this.source.dispose();
          break;
      }
    }

    public boolean hasNext()
    {
      long state = this.state;
      // Marks the iterator finished first; only a successful step below restores state 1, so an
      // exception from the enumerator also leaves it finished.
      this.state = -1;
      switch ((int)state)
      {
        case 0:
          this.owner.newEnumerator().copyTo(this.source);
          break;
        case 1:
          break;
        default:
          return false;
      }
      try
      {
        if (this.source.hasNext())
        {
          this.entry = this.source.next();
          this.current = this.entry.getValue();
          this.state = 1;
          return true;
        }
      }
      finally
      {
        // Releases the enumerator when it is exhausted or when its next call threw.
        if (this.state != 1)
        {
          this.source.dispose();
        }
      }
      this.state = -1;
      return false;
    }

    public ResettableIterator<DataItem> begin()
    {
      AtomicInteger integer = new AtomicInteger(state);
      if (integer.compareAndSet(-2, 0))
      {
        state = integer.intValue();
        return this;
      }
      // A fresh iterator starts in state 0 through the int default, so its first hasNext opens a
      // new enumerator.
      final com.aspose.omr.internal.DataItemCollection.DataItemIterator copy = new com.aspose.omr.internal.DataItemCollection.DataItemIterator();
      copy.owner = owner;
      return copy;
    }

    public DataItem getCurrent()
    {
      return this.current;
    }

    public int size()
    {
      return this.owner.size();
    }

    public void remove()
    {
      throw new NotSupportedException();
    }

    public Enumerable asEnumerable()
    {
      return this.begin();
    }

    public Iterator iterator()
    {
      return this.begin();
    }

    /**
     * Returns the item found by the last hasNext without stepping further.
     */
    public Object next()
    {
      return this.getCurrent();
    }
  }
}
