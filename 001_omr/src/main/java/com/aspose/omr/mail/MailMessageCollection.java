/*
 * Stores mail messages in a list that forbids null entries. Once disposed, it answers insert,
 * remove and replace with ObjectDisposedException. The untyped insert and set overrides cast to
 * MailMessage and delegate to insertItem and replaceItem, which hold the checks. dispose disposes
 * each message, then clears the list.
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
 * Contains a collection of MailMessage objects.
 * @implements IDisposable
 */
public final class MailMessageCollection extends DelegatingList implements IDisposable
{
	/**
	 * Releases all the resources used by this object.
	 */
	public void dispose()
	{
		// Guards against disposing messages twice; suppressFinalize is called regardless.
		if (!disposed)
		{
	        Iterator iterator = iterator();
	        while (iterator.hasNext())
	        {
	            ((MailMessage)iterator.next()).dispose();
	        }

	        this.clear();

	        disposed = true;
		}

		GC.suppressFinalize(this);
	}

    /**
     * Throws if disposed, else clears the list.
     */
    protected void lazySyncRoot()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
		}

		super.clear();
	}

    public void insertItem(int index, MailMessage item)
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

    protected void replaceItem(int index, MailMessage item)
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
     * Not public, so messages lists are created only inside this package.
     */
    MailMessageCollection()
    {
    }

    /**
     * A bool that indicates the collection has been disposed.
     */
    private boolean disposed;

    @Override
	public Object set(int index, Object o)
    {
		// The element at index is captured before replacement and returned afterwards.
		Object old = get(index);
		replaceItem(index, (MailMessage)o);
		return old;
	}

	@Override
	public void insert(int index, Object o)
	{
		// A non-MailMessage argument fails its cast with ClassCastException before the disposal or
		// null checks.
		insertItem(index, (MailMessage)o);
	}
}
