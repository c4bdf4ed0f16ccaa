/*
 * Describes an event through stored add, remove and raise method wrappers plus a name, flags and
 * index, and answers EventInfo queries from those fields. Attribute lookups first check that the
 * given NetType's object type is an AttributedElement and then ask CustomAttributes, while type
 * member, member type and annotations have no data behind them.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.flags.TypeUtil;

import java.lang.annotation.Annotation;

public class AttributeSource extends EventInfo
{
	private MethodWrapper addMethod;
	private MethodWrapper removeMethod;
	private MethodWrapper raiseMethod;
	private int index;
	private String name;
	private int eventFlags;

	@Override
	public int getEventFlags()
	{
		return eventFlags;
	}

	@Override
	public MethodInfo findAddMethod(boolean nonPublic)
	{
		// The nonPublic argument is not consulted here or in the remove and raise lookups; the
		// stored wrapper is returned as it is.
		return addMethod;
	}

	@Override
	public MethodInfo findRemoveMethod(boolean nonPublic)
	{
		return removeMethod;
	}

	@Override
	public MethodInfo findRaiseMethod(boolean nonPublic)
	{
		return raiseMethod;
	}

	@Override
	public TypeMember getTypeMember()
	{
		// No event metadata is available.
		return null;
	}

	/**
	 * Taken from the add method, so addMethod must be set.
	 */
	@Override
	public NetType getDeclaringType()
	{
		return addMethod.getDeclaringType();
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public NetType getMemberType()
	{
		// No member type is available.
		return null;
	}

	// Wrappers for the custom attributes.
	@Override
	public boolean isDefined(NetType attributeType, boolean inherit)
	{
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");

		// castAs yields null when the object type is not an AttributedElement, and that case is
		// reported as an invalid argument below.
		AttributedElement type = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);

		if (type == null)
			throw new ArgumentException("Argument must be a Type", "attributeType");

		// The inherit flag is not passed on to CustomAttributes.
		return CustomAttributes.isDefined(this, type);
	}

    @Override
    public Object[] getAttributes(boolean inherit)
    {
        // Uses the NetType of Object as the filter type; inherit is ignored here as in the other
        // attribute queries.
        return CustomAttributes.getCustomAttributes(this, TypeUtil.getType(Object.class));
    }

	@Override
	public Object[] getAttributesByType(NetType attributeType, boolean inherit)
	{
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");

		AttributedElement type = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);

		if (type == null)
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");

		return CustomAttributes.getCustomAttributes(this, type);
	}

	// Annotations are not available; always returns an empty array.
	@Override
	public Annotation[] getAnnotations()
	{
		return new Annotation[0];
	}

	public int getIndex()
	{
		return index;
	}
}
