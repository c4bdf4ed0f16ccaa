/*
 * Adapts a java.lang.reflect.Constructor to the ConstructorBase model. Access flags are computed
 * once from Java modifiers, and parameter descriptions are built lazily and cached. Invocation
 * checks the argument count, validates the arguments against the constructor, creates the instance
 * reflectively and copies the processed arguments back into the caller's array. Attribute queries
 * go to the event-attribute helpers of CustomAttributes.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.validation.ArgumentChecker;

import java.lang.reflect.Modifier;

final class RuntimeConstructorInfo extends ConstructorBase
{

	private final java.lang.reflect.Constructor constructor;
	private final int index;
	private ParameterInfo[] parameterCache;
	private int accessFlags;

	RuntimeConstructorInfo(java.lang.reflect.Constructor constructor, int index)
	{
		super();
		this.constructor = constructor;
		this.index = index;
		// Cached once here, since a constructor's Java modifiers never change; getAttributes
		// returns this value.
		this.accessFlags = computeModifiers();
	}
	
	private int computeModifiers()
	{
		int result = 0;

		int mod = constructor.getModifiers();
		if (Modifier.isPublic(mod))
			result |= MethodAttributes2.PUBLIC;
		if (Modifier.isPrivate(mod))
			result |= MethodAttributes2.PRIVATE;
		if (Modifier.isProtected(mod))
			result |= MethodAttributes2.FAMILY;
		// Every constructor gets RT_SPECIAL_NAME, so a public one yields 0x0006 | 0x1000 = 0x1006,
		// and a package-private one yields only 0x1000.
		result |= MethodAttributes2.RT_SPECIAL_NAME;

		return result;
	}

	public int getIndex()
	{
		return index;
	}


	@Override
	public String getName()
	{
		return isStatic() ? staticConstructorName : constructorName;
	}


	@Override
	public java.lang.reflect.Constructor getConstructor()
	{
		return this.constructor;
	}

	@Override
	public NetType getDeclaringType()
	{
		return TypeUtil.toNetType(constructor.getDeclaringClass());
	}

	@Override
	public Object invokeWithBinder(Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture)
	{
		// Constructors have no target object, so any non-null obj raises InvalidTargetException
		// before the arguments are examined.
		if (obj != null)
			throw new InvalidTargetException();

		Class<?>[] parameterTypes = constructor.getParameterTypes();

		int paramCount = parameterTypes.length;
		// A null argument array counts as zero, so it matches only a parameterless constructor;
		// any other count mismatch raises ParameterCountException.
		int argCount = parameters != null ? parameters.length : 0;
		if (paramCount != argCount)
			throw new ParameterCountException("parameters do not match signature");

		if (argCount > 0)
		{
			// validateArguments raises ArgumentException when ArgumentChecker reports that the
			// values do not fit the constructor, so no instance is created.
			Object[] processedArgs = validateArguments(parameters, binder, invokeAttr, culture, this.constructor);					
			Object result = this.createInstance(processedArgs);

			// modify the original arguments in order to reflect any modification
			// made during the processing
			System.arraycopy(processedArgs, 0, parameters, 0, argCount);

			return result;
		}
		else
		{
			// Reflection accepts a null argument array for a constructor with no parameters.
			return this.createInstance(null);
		}
	}


	@Override
	public Object invokeWithInvoker(MethodInvoker invoker, Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture)
	{
		throw new NotSupportedException();
	}


	
	@Override
	public Object invokeBound(int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture)
	{
		// This path uses the same count check and validation as invokeWithBinder, but it has no
		// target argument to reject.
		Class<?>[] parameterTypes = constructor.getParameterTypes();

		int paramCount = parameterTypes.length;
		int argCount = parameters != null ? parameters.length : 0;
		if (paramCount != argCount)
			throw new ParameterCountException("parameters do not match signature");

		if (argCount > 0)
		{
			Object[] processedArgs = validateArguments(parameters, binder, invokeAttr, culture, this.constructor);
			Object result = this.createInstance(processedArgs);

			// modify the original arguments in order to reflect any modification
			// made during the processing
			System.arraycopy(processedArgs, 0, parameters, 0, argCount);

			return result;
		}
		else
		{
			return this.createInstance(parameters);
		}
	}

	private Object[] validateArguments(Object[] parameters, MemberBinder binder, int invokeAttr, CallingConventionFlags culture,
			java.lang.reflect.Constructor constructor)
	{
		if (!ArgumentChecker.matches(constructor, parameters))
			throw new ArgumentException();
		return parameters;
	}

	private Object createInstance(Object[] parameters)
	{
		try
		{
			// setAccessible allows non-public constructors to run; any exception here, including
			// one thrown by the constructor body, is wrapped in TargetInvocationException.
			this.constructor.setAccessible(true);
			return this.constructor.newInstance(parameters);
		}
		catch (Exception ex)
		{
			throw new TargetInvocationException(ex);
		}
	}

	@Override
	public TypeMember getTypeMember()
	{
		return null;
	}

	@Override
	public NetType getMemberType()
	{
		return getDeclaringType();
	}

	@Override
	public int getAttributes()
	{
		return accessFlags;
	}

	@Override
	java.lang.reflect.Type[] getParameterTypes()
	{
		// Generic types are returned so that ParameterInfo.fromType can map type variables to
		// Object, generic arrays to Object[] and parameterized types to their raw class.
		return this.constructor.getGenericParameterTypes();
	}

	@Override
	java.lang.reflect.Type getReturnType()
	{
		return null;
	}

	@Override
	public Object[] getAttributes(boolean inherit)
	{
		return CustomAttributes.getEventAttributes(this, TypeUtil.toNetType(Object.class));
	}


	@Override
	public Object[] getAttributesByType(NetType attributeType, boolean inherit)
	{
		if (attributeType == null) throw new ArgumentNullException("attributeType");
		AttributedElement attribute = TypeUtil.findType(attributeType.getObjectType(), AttributedElement.class);
		if (attribute == null)
		{
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
		}
		else
		{
			return CustomAttributes.getEventAttributes(this, attribute);
		}
	}

	@Override
	public boolean isDefined(NetType attributeType, boolean inherit)
	{
		return CustomAttributes.hasEventAttributes(this, attributeType);
	}


	@Override
	ParameterInfo[] getParameterArray()
	{
		// When buildParameters treats the declaring class as non-static with a base type, it drops
		// the first Java parameter: the types (Outer, int) give one ParameterInfo for int at
		// position 0.
		if (this.parameterCache == null)
		{
			// Created on first use and cached
			this.parameterCache = ParameterInfo.parametersOf(this, this);
		}
		return this.parameterCache;
	}


	@Override
	public ParameterInfo[] getParameters()
	{
		ParameterInfo[] a = getParameterArray();
		// The cache is copied before it is returned so callers cannot replace its entries; an
		// empty array has nothing to replace and is returned directly.
		if (a.length == 0)
		{
			return a;
		}
		ParameterInfo[] b = new ParameterInfo[a.length];
		ArrayBase.copyRange(a, 0, b, 0, a.length);
		return b;
	}


    @Override
    public java.lang.annotation.Annotation[] getAnnotations()
    {
        return this.constructor.getAnnotations();
    }

}
