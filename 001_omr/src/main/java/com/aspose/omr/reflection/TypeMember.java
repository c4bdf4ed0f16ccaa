package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;

/**
 * Every identity getter throws NotSupportedException here, so a subclass must override the ones it
 * uses.
 */
public class TypeMember implements CustomAttributeProvider
{
	protected TypeMember()
	{
	}

    public RuntimeTypeProvider getDeclaringInfo()
	{
		throw new NotSupportedException();
	}


    public String getName()
	{
		throw new NotSupportedException();
	}

	public String getFullName()
	{
		throw new NotSupportedException();
	}

    public NetType[] getParameterTypes()
	{
		throw new NotSupportedException();
	}

	/**
	* Returns an array of all of the custom attributes applied to this member
	* by the runtime.
	*/
	@Override
	public Object[] getAttributes(boolean inherit)
	{
		// inherit is ignored; passing Object as the filter selects every attribute.
		return CustomAttributes.getAssemblyAttributes(this, TypeUtil.toNetType(Object.class));
	}


	/**
	 * Returns an array of the custom attributes of the specified type applied to
	 * this member by the runtime.
	 */
	@Override
	public Object[] getAttributesByType(NetType attributeType, boolean inherit)
	{
		// Null is rejected before getObjectType(); a type that is not an AttributedElement raises
		// ArgumentException.
		if (attributeType == null) throw new ArgumentNullException("attributeType");
		
		AttributedElement attribute = TypeUtil.findType(attributeType.getObjectType(), AttributedElement.class);
		
		if (attribute == null)
		{
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
		}
		else
		{
			return CustomAttributes.getAssemblyAttributes(this, attribute);
		}
	}


	/**
	 * Not supported for this member.
	 */
	@Override
	public boolean isDefined(NetType attributeType, boolean inherit)
	{
		// Always throws, and with FixedSizeException rather than the NotSupportedException used by
		// the getters above.
		throw new FixedSizeException();
	}
}
