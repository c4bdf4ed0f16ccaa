/*
 * Ordered list of CmsRecipient objects backed by PageLayoutList, which
 * encrypt(RecipientCollection) walks through iterator. The constructors build it empty, from one
 * recipient, or from certificates with a shared version; size, indexOf, copyTo and getSyncRoot
 * pass straight to the list.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.TypedIterable;

/**
 *  Represents a collection that contains a list of recipients of an evenlopedCms message.
 */
public final class RecipientCollection implements TypedIterable, ICollection
{
	private PageLayoutList recipients = new PageLayoutList();

	/**
	 *  Initializes a new instance of the RecipientCollection class.
	 */
	public RecipientCollection()
	{
	}
	public RecipientCollection(CmsRecipient recipient)
	{
		this();

		// Neither this path nor add checks for null or duplicates, so the same recipient can
		// appear twice.
		recipients.add(recipient);
	}
	public RecipientCollection(int version, com.aspose.omr.x509.CertificateCollection certificates)
	{
		this();

		for (com.aspose.omr.x509.X509Certificate2 cert : (Iterable<com.aspose.omr.x509.X509Certificate2>) certificates)
		{
			 // Each certificate gets a new CmsRecipient, so a null certificate throws
			 // ArgumentNullException and version 0 becomes 1.
			 CmsRecipient recipient = new CmsRecipient(version, cert);
			 recipients.add(recipient);
		}
	}

	//  ICollection Members
	/**
	 *   {@inheritDoc}
	 */
	@Override
	public int size()
	{
		return recipients.size();
	}
	/**
	 *   {@inheritDoc}
	 */
	@Override
	public boolean isEmpty()
	{
		return recipients.isEmpty();
	}

	//  IList Members
	public CmsRecipient getRecipient(int index)
	{
		// The cast relies on only CmsRecipient objects having been added, which the typed add
		// paths ensure.
		return (CmsRecipient) recipients.get(index);
	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public Object getSyncRoot()
	{
		return recipients.getSyncRoot();
	}

	public int indexOf(CmsRecipient recipient)
	{
		return recipients.indexOf(recipient);
	}

	/**
	 *   {@inheritDoc}
	 */
	@Override
	public void copyTo(ArrayBase array, int index)
	{
		recipients.copyTo(array, index);
		return;
	}
	public void copyTo(CmsRecipient[] array, int index)
	{
		// Unwraps the Java array through ArrayBase and reuses the ArrayBase overload.
		copyTo(ArrayBase.getUnderlyingValue((Object) array), index);
		return;
	}
	/**
	 *   returns an iterator over this collection
	 */
	@Override
	public RecipientIterator iterator()
	{
		// Each call returns a new iterator that starts at the first recipient.
		return new RecipientIterator(recipients);
	}

	public void add(CmsRecipient recipient)
	{
		recipients.add(recipient);
	}
}
