package com.aspose.omr.xmp2;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Defines the header of the metadata blocks that appear within files
*/
public final class XmpPacket implements IEquatable<XmpPacket>, XmlSerializable
{
	/** 
	 Initializes a new instance of the XmpPacket class
	*/
	public XmpPacket()
	{
	}

	/** 
	 Initializes a new instance of the XmpPacket class with the defined id

	 @param id The unique id of the packet.
	*/
	public XmpPacket(String id)
	{
		setId(id);
	}

	private String id;

	/** 
	 Gets the Unique Id of the packet

	 @return The id.
	*/
	public final String getId()
	{
		return id;
	}

	/** 
	 Sets the Unique Id of the packet

	 @param value The id.
	*/
	public final void setId(String value)
	{
		id = value;
	}

	/** 
	 Returns the XmlString header Xml representation

	 @return Xml packet result String.
	*/
	@Override
	public final String toXmlString()
	{
		return StringHelper.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>", new Object[]{"xpacket", "\ufeff", getId()});
	}

	/** 
	 Compares two objects given the fields equality guide.

	 @param obj2 The other {@link XmpPacket} to compare to.
	 @return Returns "True" if both objects are identical otherwise "False".
	*/
	public final boolean isEqualTo(XmpPacket obj2)
	{
		if (obj2 == null)
		{
			return false;
		}

		// Also covers both ids being null.
		if (ObjectHelper.referenceEquals(getId(), obj2.getId()))
		{
			return true;
		}
		// Null and empty ids count as the same.
		if (StringHelper.isNullOrEmpty(getId()) && StringHelper.isNullOrEmpty(obj2.getId()))
		{
			return true;
		}
		// Exactly one id is null or empty.
		if (StringHelper.isNullOrEmpty(getId()) || StringHelper.isNullOrEmpty(obj2.getId()))
		{
			return false;
		}
		return StringHelper.equals(getId(), obj2.getId(), (short)5);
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
		return isEqualTo(TypeUtil.as(obj, XmpPacket.class));
	}

	/** 
	 Gets the Hash code for this object

	*/
	@Override
	public int hashCode()
	{
		int hashCode = 13;
		hashCode += "XmpHeader".hashCode();
		// A null id adds nothing. Any other id is case-normalized first.
		if (getId() != null)
		{
			hashCode += StringHelper.normalizeCase(getId()).hashCode();
		}
		return hashCode;
	}
}
