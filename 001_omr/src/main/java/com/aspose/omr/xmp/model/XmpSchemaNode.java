/*
 * Represents one XMP schema as a node of kind 1, holding a prefix, an integer flags value and a
 * map of properties keyed by name. Properties enter through addProperty, which rejects null,
 * unnamed and duplicate entries, and leave through removeProperty. getProperties and getCount both
 * read that same map.
 */
package com.aspose.omr.xmp.model;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

class XmpSchemaNode extends XmpNode
{
	private final ByteKeyedMap<String, XmpProperty> elements;
	
	public XmpSchemaNode()
	{
		super(1);
		elements = new ByteKeyedMap<String, XmpProperty>(StringComparer.getOrdinal());
	}
	
	private String prefix;
	
	public final String getPrefix()
	{
		return prefix;
	}
	
	public final void setPrefix(String value)
	{
		prefix = value;
	}
	
	private int flags;
	
	public final int getFlags()
	{
		return flags;
	}
	
	public final void setFlags(int value)
	{
		flags = value;
	}
	
	public final XmpProperty[] getProperties()
	{
		ObjectList<XmpProperty> properties = new ObjectList<XmpProperty>(getCount());
		Iterator<XmpProperty> iterator = elements.getValues().getEnumerator();
		try {
			while (iterator.hasNext())
			{
				XmpProperty property = iterator.next();
				properties.addItem(property);
			}
		}
		finally {
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// runs even if copying throws.
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		return properties.toArray(new XmpProperty[0]);
	}
	
	public final int getCount()
	{
		return elements.getKeys().size();
	}

	public final void addProperty(XmpProperty element)
	{
		if (element == null)
			throw new ArgumentNullException("element");
		
		if (StringHelper.isNullOrEmpty(element.getName()))
			throw new ArgumentException("Element name could not be null or empty", "element");
		
		if (elements.hasKey(element.getName()))
			throw new ArgumentException(StringHelper.concat(new String[]{"Element with the same name already exists: ", element.getName()}), "element");
		
		// The key is the name at the moment of adding, so renaming the property later does not
		// move its entry in the map.
		elements.addEntry(element.getName(), element);
	}
	
	public final boolean removeProperty(String name)
	{
		if (StringHelper.isNullOrEmpty(name))
			throw new ArgumentException("Element name could not be null or empty", "elementName");
		
		// A missing name returns false instead of throwing; only a null or empty name throws.
		if (elements.hasKey(name))
			return elements.removeKey(name);
		
		return false;
	}
}
