/*
 * Adapts the list's resettable iterator so that it returns CmsRecipient. next delegates to
 * nextRecipient, whose cast fails with ClassCastException for any other element. The iterator is
 * read-only: remove always throws UnsupportedOperationException, and reset rewinds the wrapped
 * iterator.
 */
package com.aspose.omr.cms;

import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

/**
 * An implementation of the basic iterator interface
 */
public final class RecipientIterator implements ResettableIterator
{
	// fields
	private ResettableIterator iterator;

	/**
	 * @param collection underlying collection
	 */
	public RecipientIterator(TypedIterable collection)
	{
		// The iterator is taken once here, so hasNext, next and reset all act on that one
		// underlying position.
		iterator = collection.iterator();
	}

	/**
	 * Moves the iterator to the next element and returns it
	 * @return next element
	 */
	public CmsRecipient nextRecipient()
	{
		return (CmsRecipient) iterator.next();
	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public void reset()
	{
		iterator.reset();

	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public Object next()
	{
		return nextRecipient();
	}
}
