/*
 * Holds a list of attachments that refuses null items. After dispose it throws
 * ObjectDisposedException on insert, remove or replace. The Object-typed insert and set overrides
 * cast to Attachment and go through the checked insertItem and replaceItem. Disposing disposes
 * every attachment before clearing the list.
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
 * Contains a collection of Attachment objects.
 * @implements IDisposable
 */
public final class AttachmentCollection extends DelegatingList implements IDisposable
{
	/**
	 * Releases all the resources used by this object.
	 */
	public void dispose()
	{
		// Only the first call disposes items and sets the flag; suppressFinalize runs on every
		// call.
		if (!disposed)
		{
	        Iterator iterator = iterator();
	        while (iterator.hasNext())
	        {
	        	((Attachment)iterator.next()).dispose();
	        }

	        this.clear();

	        disposed = true;
		}

		GC.suppressFinalize(this);
	}

    /**
     * After disposal this throws; before it, the list is cleared.
     */
    protected void lazySyncRoot()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
		}

		super.clear();
	}

    public void insertItem(int index, Attachment item)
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

    protected void replaceItem(int index, Attachment item)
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
     * Package-private constructor: instances come only from this package.
     */
    AttachmentCollection()
    {
    }

    /**
     * A bool that indicates the collection has been disposed.
     */
    private boolean disposed;

    @Override
	public Object set(int index, Object o)
    {
		// Fetches the current element first, so the return value is the one that was replaced.
		Object old = get(index);
		replaceItem(index, (Attachment)o);
		return old;
	}

	@Override
	public void insert(int index, Object o)
	{
		// Passing something other than an Attachment throws ClassCastException before any check
		// runs.
		insertItem(index, (Attachment)o);
	}
}
