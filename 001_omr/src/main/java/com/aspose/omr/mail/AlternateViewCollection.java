/*
 * Keeps a list of alternate views that rejects null items and, once disposed, rejects inserts,
 * removals and replacements with ObjectDisposedException. The public insert and set overrides cast
 * to AlternateView and funnel into the checked insertItem and replaceItem. dispose disposes each
 * view, then empties the list.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.GC;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections4.DelegatingList;

import java.util.Iterator;

/**
 * Contains a collection of AlternateView objects.
 * @implements IDisposable
 */
public final class AlternateViewCollection extends DelegatingList implements IDisposable
{
	/**
	 * Releases all the resources used by this object.
	 */
	public void dispose()
	{
		// Later calls skip the item loop, but suppressFinalize still runs each time.
		if (!disposed)
		{
	        Iterator iterator = iterator();
	        while (iterator.hasNext())
	        {
	            ((AlternateView)iterator.next()).dispose();
	        }

	        this.clear();

	        disposed = true;
		}

		GC.suppressFinalize(this);
	}

    /**
     * Throws once disposed; otherwise empties the list.
     */
    protected void lazySyncRoot()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
		}

		super.clear();
	}

    public void insertItem(int index, AlternateView item)
    {
        if (disposed)
        {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
        }

        if (item == null)
        {
            throw new ArgumentNullException("item");
        }

        super.insert(index, item);
    }

    protected void removeItem(int index)
    {
        if (disposed)
        {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
        }

        super.removeAt(index);
    }

    protected void replaceItem(int index, AlternateView item)
    {
        if (disposed)
        {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
        }

        if (item == null)
        {
            throw new ArgumentNullException("item");
        }

        super.set(index, item);
    }
    
    /**
     * Package-private, so only code in this package can create the collection.
     */
    AlternateViewCollection()
    {
    }

    /**
     * A bool that indicates the collection has been disposed.
     */
    private boolean disposed;

    @Override
	public Object set(int index, Object o)
    {
		// The old element is read before replaceItem checks anything, and it is what set returns
		// after a successful replacement.
		Object old = get(index);
		replaceItem(index, (AlternateView)o);
		return old;
	}

	@Override
	public void insert(int index, Object o)
	{
		// A non-AlternateView argument fails with ClassCastException before the disposal or null
		// checks.
		insertItem(index, (AlternateView)o);
	}
}
