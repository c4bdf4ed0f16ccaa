/*
 * Wraps the iterator of a TypedIterable and hands out its elements cast to SignerInfo. next
 * delegates to nextRecipientInfo, reset rewinds the inner iterator, and remove always throws
 * UnsupportedOperationException.
 */
package com.aspose.omr.cms;

import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

public final class RecipientInfoIterator implements ResettableIterator
{
	private ResettableIterator inner;

	public RecipientInfoIterator(TypedIterable source)
	{
		inner = source.iterator();
	}

	public final SignerInfo nextRecipientInfo()
	{
		// An element that is not a SignerInfo throws ClassCastException here.
		return (SignerInfo)inner.next();
	}

	@Override
	public final boolean hasNext()
	{
		return inner.hasNext();
	}

	@Override
	public final void reset()
	{
		inner.reset();
	}

	@Override
	public final void remove()
	{
		throw new UnsupportedOperationException();
	}

	// <see cref="IEnumerator.Current"/>
	@Override
	public final Object next()
	{
		return nextRecipientInfo();
	}
}
