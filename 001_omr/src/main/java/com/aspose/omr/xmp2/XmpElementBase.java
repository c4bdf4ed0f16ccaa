package com.aspose.omr.xmp2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/** 
 Abstract base class for XMP elements holding key/value entries.
*/
public abstract class XmpElementBase implements IEquatable<XmpElementBase>
{
	/** 
	 Creates an xmp element.
	*/
	protected XmpElementBase()
	{
		// Keys compare ordinally ignoring case, so "dc:Title" and "dc:title" name one entry.
		this.entries = new ByteKeyedMap<String, String>(StringComparer.getOrdinalIgnoreCase());
	}

	/** 
	 Dictionary of entries
	*/
	protected final ByteKeyedMap<String, String> entries;

	/** 
	 Sets an entry of the element.

	 @param key The Entry key.
	 @param value The Entry value.
	*/
	public void setEntry(String key, String value)
	{
		// An existing key, matched ignoring case, gets its value replaced instead of being added a
		// second time.
		if (!this.entries.containsKey(key))
			this.entries.add(key, value);
		else
			this.entries.set(key, value);
	}

	/** 
	 Gets an entry of the element.

	 @param key The Entry key.
	 @return Returns the Entry.
	*/
	public String getEntry(String key)
	{
		// A missing key gives null rather than an exception.
		if (!this.entries.containsKey(key))
			return null;
		else
			return this.entries.get(key);
	}

	/** 
	 Clears all entries from the element.
	*/
	public void clear()
	{
		this.entries.clear();
	}

	/** 
	 Compares two objects given the fields equality guide.

	 @param obj2 The other {@link XmpElementBase} to compare to.
	 @return Returns "True" if both objects are identical, otherwise "False".
	*/
	public final boolean isEqualTo(XmpElementBase obj2)
	{
		// A null element is never equal.
		if (obj2 == null)
		{
			return false;
		}

		// check reference equality
		if (ObjectHelper.referenceEquals(this.entries, obj2.entries))
		{
			return true;
		}
		// check for basic properties of the elements
		if (this.entries.size() == obj2.entries.size())
		{
			// Equal sizes of zero are equal without iterating.
			if (this.entries.size() == 0)
			{
				// if entries list is empty - elements definitely are equal
				return true;
			}
		}
		else
		{
			return false;
		}

		// Sizes already match here, so each key of this element needing an equal value in the
		// other is enough.
		Iterator iterator = this.entries.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, String> kv = (KeyValuePair<String, String>) iterator.next();
				// the other element lacks this key
				if (!obj2.entries.containsKey(kv.getKey()))
				{
					return false;
				}

				// check equality of value of entries
				String v2 = obj2.entries.get(kv.getKey());
				// Values use the same comparison mode as XmpPacket ids and XmpMeta toolkits.
				if (!StringHelper.equals(kv.getValue(), v2, (short)5))
				{
					return false;
				}
			}
		}
		finally
		{
			// Runs on the early returns as well.
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return true;
	}

	/** 
	 Determines whether the specified Object is equal to the current Object.

	 @param obj The Object to compare with the current Object
	 @return Returns "True" if both objects are identical, otherwise "False".
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Only entries decide here; runtime type and subclass fields are not compared.
		return isEqualTo(TypeUtil.as(obj, XmpElementBase.class));
	}

	/** 
	 Gets the Hash code for this object.

	*/
	@Override
	public int hashCode()
	{
		int hashCode = 13;

		Iterator iterator = this.entries.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, String> m = (KeyValuePair<String, String>) iterator.next();
				// Summing keeps the hash independent of iteration order. Case is normalized so
				// that keys the map treats as one hash alike.
				hashCode += StringHelper.normalizeCase(m.getKey()).hashCode() + StringHelper.normalizeCase(m.getValue()).hashCode();
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// Mixes in a fixed type string.
		return hashCode + "XmpElementBase".hashCode();
	}
}
