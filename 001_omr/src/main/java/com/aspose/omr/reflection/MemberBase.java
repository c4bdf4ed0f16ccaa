package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.SerializableAnnotation;

import java.lang.annotation.Annotation;

/**
 * Defines the base functionality for all members of a type such as a 
 * constructor, method, field or event.
 */
@SerializableAnnotation
public abstract class MemberBase implements CustomAttributeProvider
{
	/**
	 * The type associated with this member.
	 */
	protected NetType declaringType;

	/**
	 * Initializes a new instance of the MemberBase class.
	 */
	protected MemberBase()
	{
	}

	/**
	 * Gets the TypeMember for this member.
	 */
	public abstract TypeMember getTypeMember();

	/**
	* Gets the type in which the member is declared.
	*/
	public abstract NetType getDeclaringType();

	/**
	* Gets a value identifying the kind of this member.
	*/
	public abstract int getModifiers();

	/**
	* Returns the name of the member.
	*/
	public abstract String getName();

	/**
	* Gets a type describing this member.
	*/
	public abstract NetType getMemberType();

	/**
	* Gets a value indicating whether custom attributes of the specified type are
	* applied to this member.
	*/
	@Override
	public abstract boolean isDefined(NetType attributeType, boolean inherit);

	/**
	 * Returns an array of all of the custom attributes applied to this member.
	 */
	@Override
	public abstract Object[] getAttributes(boolean inherit);

	/**
	 * Returns an array of the custom attributes of the specified type applied to this member.
	 */
	@Override
	public abstract Object[] getAttributesByType(NetType attributeType, boolean inherit);

	/**
	 * Gets the annotations of this member.
	 */
	public abstract Annotation[] getAnnotations();
}
