package com.aspose.omr.xmp2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/** 
 Define a simple list for XmpSchema
*/
public final class XmpPropertyList implements CodewordSequence<XmpSchema>
{
	/** 
	 Generic list repository.
	*/
	private final ObjectList<XmpSchema> items = new ObjectList<XmpSchema>();

	/** 
	 Gets the count.

	*/
	public final int size()
	{
		// Counts duplicates too, since add does not check for them.
		return items.size();
	}

	/** 
	 Add a value to XMP Schema List.

	 @param value The value.
	*/
	public final void add(XmpSchema value)
	{
		// No duplicate or null check. A second schema with the same namespace is still added.
		items.addItem(value);
	}

	/** 
	 Remove an value from Schema List.

	 @param value The value.
	*/
	public final void remove(XmpSchema value)
	{
		// removeItem decides which match goes.
		items.removeItem(value);
	}

	public final XmpSchema[] toArray()
	{
		return items.toArray(new XmpSchema[0]);
	}

	/** 
	 Find a specific XMPSchema by namespace.

	 @param namespaceUri The namespace to be searched.
	 @return Matching XMPSchema; else "Null".
	*/
	public final XmpSchema findByName(String namespaceUri)
	{
		// Returns the first schema in insertion order whose namespace URI matches, or null if none
		// does.
		Iterator iterator = this.items.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				XmpSchema item = (XmpSchema) iterator.next();
				// Uses the same comparison mode as the other XMP string comparisons.
				if (StringHelper.equals(item.getNamespaceUri(), namespaceUri, (short)5))
				{
					return item;
				}
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return null;
	}

	/** 
	 Clears all XMPSchema's from the list.
	*/
	public final void clear()
	{
		this.items.clear();
	}

	/** 
	 Gets the item iterator.

	 @return Property list iterator.
	*/
	@Override
	public final CollectionIterator<XmpSchema> iterator()
	{
		// Typed view over the same list.
		return this.items.getEnumerator();
	}

	public final ResettableIterator rawIterator()
	{
		// Same enumerator as iterator(), returned untyped.
		return this.items.getEnumerator();
	}
}
