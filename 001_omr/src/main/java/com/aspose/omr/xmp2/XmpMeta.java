package com.aspose.omr.xmp2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/** 
 Describes the XmpMeta Header Xml representation
*/
public final class XmpMeta extends XmpElementBase implements XmlSerializable
{
	/** 
	 Initializes a new instance of the XmpMeta class

	 @param toolkit The toolkit.
	*/
	public XmpMeta(String toolkit)
	{
		// The toolkit may be null. toXmlString still writes the x:xmptk attribute.
		setToolkit(toolkit);
	}

	/** 
	 Initializes a new instance of the XmpMeta class

	*/
	public XmpMeta()
	{
		this(null);
	}

	private String toolkit;

	/** 
	 The Toolkit name

	*/
	public final String getToolkit()
	{
		return toolkit;
	}

	/** 
	 The Toolkit name

	*/
	public final void setToolkit(String value)
	{
		toolkit = value;
	}

	/** 
	 Sets the entry with the given key

	 @param key The key.
	 @param value The value.
	*/
	@Override
	public void setEntry(String key, String value)
	{
		// toXmlString always writes the x namespace declaration itself. So this key is dropped, as
		// is any key whose value is that namespace. These two checks are case-sensitive, unlike
		// the map lookup.
		if ("xmlns:x".equals(key) || "adobe:ns:meta/".equals(value))
		{
			// do nothing
			return;
		}

		// setToolkit is the only way to set xmptk. An entry with this key would repeat the
		// attribute.
		if ("x:xmptk".equals(key))
		{
			// xmptk is held in the toolkit field
			return;
		}

		super.setEntry(key, value);
	}

	/** 
	 Gets the description of the XmpHeader As XmlString

	 @return Xml meta object as string.
	*/
	@Override
	public final String toXmlString()
	{
		// Building the header
		msStringBuilder sb = new msStringBuilder();

		sb.appendFormat("<{0} ", new Object[]{"x:xmpmeta"});
		sb.appendFormat("xmlns:x=\"{0}\" ", new Object[]{"adobe:ns:meta/"});
		// For toolkit "T" and entry a="b", the opening tag is <x:xmpmeta xmlns:x="adobe:ns:meta/"
		// x:xmptk="T" a="b" >. Each entry carries a space on both sides.
		sb.appendFormat("{0}=\"{1}\"", new Object[]{"x:xmptk", getToolkit()});
		// Writing all active entries
		Iterator iterator = this.entries.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, String> entry = (KeyValuePair<String, String>) iterator.next();
				sb.appendFormat(" {0}=\"{1}\" ", new Object[]{entry.getKey(), entry.getValue()});
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		// The result keeps a literal {0} line. It is a template for the RDF body, not finished
		// XML.
		sb.append(">");
		// Output RDF content
		sb.appendLine("{0}");
		sb.appendFormat("</{0}>", new Object[]{"x:xmpmeta"});

		return sb.toString();
	}

	/** 
	 Compares two objects given the fields equality guide.

	 @param obj2 The other {@link XmpMeta} to compare to.
	 @return Returns "True" if both objects are identical otherwise "False".
	*/
	public final boolean isSameMeta(XmpMeta obj2)
	{
		if (obj2 == null)
		{
			return false;
		}

		boolean toolkitEquals = false;
		// Null and empty toolkits count as the same.
		if (StringHelper.isNullOrEmpty(getToolkit()) && StringHelper.isNullOrEmpty(obj2.getToolkit()))
		{
			toolkitEquals = true;
		}
		else if (StringHelper.isNullOrEmpty(getToolkit()) || StringHelper.isNullOrEmpty(obj2.getToolkit()))
		{
			toolkitEquals = false;
		}
		else
		{
			toolkitEquals = StringHelper.equals(getToolkit(), obj2.getToolkit(), (short)5);
		}

		if (!toolkitEquals)
		{
			return false;
		}

		// Entries are then compared through the base class.
		return isEqualTo(obj2);
	}

	/** 
	 Determines whether the specified Object is equal to the current Object.

	 @param obj The Object to compare with the current Object
	 @return Returns "True" if both objects are identical otherwise "False".
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		// Only an exact XmpMeta matches. The base equals would ignore the toolkit.
		if (ObjectHelper.getType(this) != ObjectHelper.getType(obj))
		{
			return false;
		}

		return isSameMeta(TypeUtil.as(obj, XmpMeta.class));
	}

	/** 
	 Gets the Hash code for the XmpHeader object

	*/
	@Override
	public int hashCode()
	{
		// calculate initial hash code from Base class
		int hashCode = 5 * super.hashCode();
		// A null toolkit adds 0. The base hash is multiplied by 5 first.
		hashCode += this.getToolkit() != null ? StringHelper.normalizeCase(this.getToolkit()).hashCode() : 0;
		return hashCode;
	}
}
