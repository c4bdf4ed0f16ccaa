/*
 * Describes a method for the reflection layer. Subclasses supply the generic form, the underlying
 * Java method and the return info. The base reports no generic state and throws FixedSizeException
 * for non-virtual lookup, generic construction, vararg types and body lookup. The static factory
 * turns a Java Method into a MethodWrapper.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class MethodInfo extends MethodBase
{
	protected MethodInfo()
	{

	}

    public abstract MethodInfo getGenericMethod();

	public abstract Method getJavaMethod();
	
	@Override
	public int getModifiers()
	{
		return 8;
	}

	public NetType getReturnType2()
	{
		return null;
	}

	public abstract CustomAttributeProvider getReturnInfo();

	public MethodInfo getNonVirtual()
	{
		throw new FixedSizeException();
	}

	public MethodInfo makeGeneric(NetType... genericArguments)
	{
		throw new FixedSizeException(ObjectHelper.describe(this).toString());
	}

	@Override
	public NetType[] getVarArgTypes()
	{
		throw new FixedSizeException();
	}

	@Override
	public boolean isConstructedGenericMethod()
	{
		return false;
	}


	@Override
	public boolean isGenericMethodDefinition()
	{
		return false;
	}


	@Override
	public boolean isGenericMethod()
	{
		return false;
	}


    public ParameterInfo getBody()
	{
		throw new FixedSizeException();
	}


	/**
	* Creates a MethodInfo object based on a java.lang.reflect Method.
	* 
	* @param method The method to create the instance from.
	* @return The instance of this method.
	*/
	public static MethodInfo of(Method method)
	{
		int modifiers = method.getModifiers();
		// Only the public and static modifiers feed the binding flags; the middle argument is
		// always false here, and modifiers such as protected or final are not consulted.
		int attributes = AttributedElement.computeBindingFlags(
				Modifier.isPublic(modifiers),
				false,
				Modifier.isStatic(modifiers));
		return new MethodWrapper(method, attributes);
	}
}
