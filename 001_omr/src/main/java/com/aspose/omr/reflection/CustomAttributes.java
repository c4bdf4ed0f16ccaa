/*
 * Reads the Java annotations of reflected classes, methods, parameters and members, and filters
 * them by an attribute type into an array whose component type is that type's Java class. Every
 * getter ends in select. Class lookups choose between getAnnotations and getDeclaredAnnotations,
 * while method lookups walk the superclass chain themselves. The has and isDefined forms only test
 * whether the selected array is empty, and the getters that pass null to select always return an
 * empty typed array.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;

import java.lang.annotation.Annotation;
import java.lang.annotation.Inherited;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reads the custom attributes of the reflected members. The attributes are the Java annotations
 * of the member, and an attribute type selects the annotations that are instances of its class,
 * so the Object type selects them all. The result is an array of the attribute type.
 */
final class CustomAttributes
{
	private CustomAttributes()
	{
	}

	/**
	 * The annotations that are instances of the attribute type, in an array of that type.
	 */
	static Object[] select(Annotation[] annotations, NetType attributeType)
	{
		// A primitive class cannot be the component type of an Object array, so it falls back to
		// Object, which then selects every annotation.
		Class<?> type = attributeType.getNativeClass();
		if (type.isPrimitive())
			type = Object.class;

		ArrayList<Annotation> found = new ArrayList<Annotation>();
		// A null array, as the assembly and module getters pass, gives an empty result instead of
		// an exception.
		if (annotations != null)
		{
			for (Annotation annotation : annotations)
			{
				if (type.isInstance(annotation))
					found.add(annotation);
			}
		}
		// Array.newInstance gives the result the attribute class as its component type, so callers
		// can cast it to that array type; three annotations of which one matches give a
		// one-element array of that class.
		return found.toArray((Object[]) Array.newInstance(type, found.size()));
	}

	/**
	 * The annotations of a class; with inherit also the inherited ones of its superclasses.
	 */
	static Object[] getClassAttributes(AttributedElement type, NetType attributeType, boolean inherit)
	{
		Class<?> c = type.getNativeClass();
		// getAnnotations adds superclass annotations only when their type is marked Inherited;
		// getDeclaredAnnotations keeps to this class alone.
		return select(inherit ? c.getAnnotations() : c.getDeclaredAnnotations(), attributeType);
	}

	/** The assembly carries no annotations at run time. */
	static Object[] getEmptyAttributes(RuntimeTypeProvider assembly, NetType attributeType)
	{
		return select(null, attributeType);
	}

	/** A module carries no annotations at run time. */
	static Object[] getAssemblyAttributes(TypeMember module, NetType attributeType)
	{
		return select(null, attributeType);
	}

	static Object[] getParameterAttributes(ParameterInfo parameter, NetType attributeType)
	{
		return select(parameter.getParameterAnnotations2(), attributeType);
	}

	static boolean hasParameterAttributes(ParameterInfo parameter, NetType attributeType)
	{
		return getParameterAttributes(parameter, attributeType).length != 0;
	}

	static Object[] getCustomAttributes(MemberBase member, NetType attributeType)
	{
		return select(member.getAnnotations(), attributeType);
	}

	static boolean isDefined(MemberBase member, NetType attributeType)
	{
		return getCustomAttributes(member, attributeType).length != 0;
	}

	static Object[] getTypeAttributes(FieldWrapper field, NetType attributeType)
	{
		return getCustomAttributes(field, attributeType);
	}

	static boolean hasTypeAttributes(FieldWrapper field, NetType attributeType)
	{
		return isDefined(field, attributeType);
	}

	static Object[] getEventAttributes(RuntimeConstructorInfo constructor, NetType attributeType)
	{
		return getCustomAttributes(constructor, attributeType);
	}

	static boolean hasEventAttributes(RuntimeConstructorInfo constructor, NetType attributeType)
	{
		return isDefined(constructor, attributeType);
	}

	static Object[] getPropertyAttributes(PropertyPair property, NetType attributeType)
	{
		return getCustomAttributes(property, attributeType);
	}

	static boolean hasPropertyAttributes(PropertyPair property, NetType attributeType)
	{
		return isDefined(property, attributeType);
	}

	/**
	 * The annotations of the method; with inherit also those of the methods it overrides in the
	 * superclasses whose annotation type is marked Inherited and not already found.
	 */
	static Object[] getMethodAttributes(MethodWrapper method, NetType attributeType, boolean inherit)
	{
		Method m = method.getJavaMethod();
		// The method's own annotations come first, so a superclass annotation of the same type is
		// never added over one already found.
		ArrayList<Annotation> annotations = new ArrayList<Annotation>(java.util.Arrays.asList(m.getAnnotations()));
		// The inherit test sits in the loop condition, so without it no superclass is visited; the
		// walk ends where getSuperclass returns null.
		for (Class<?> c = m.getDeclaringClass().getSuperclass(); inherit && c != null; c = c.getSuperclass())
		{
			try
			{
				// getDeclaredMethod finds only a method declared in that exact class with the same
				// name and parameter types, so interfaces are not searched.
				for (Annotation annotation : c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotations())
				{
					// When several superclasses declare the same Inherited type, the check against
					// the collected list keeps the nearest one.
					if (annotation.annotationType().isAnnotationPresent(Inherited.class) && !hasType(annotations, annotation.annotationType()))
						annotations.add(annotation);
				}
			}
			catch (NoSuchMethodException e)
			{
				// Not declared in this superclass; look further up.
			}
		}
		return select(annotations.toArray(new Annotation[0]), attributeType);
	}

	static boolean hasMethodAttributes(MethodWrapper method, NetType attributeType, boolean inherit)
	{
		return getMethodAttributes(method, attributeType, inherit).length != 0;
	}

	private static boolean hasType(ArrayList<Annotation> annotations, Class<?> type)
	{
		for (Annotation annotation : annotations)
		{
			// Types are compared by identity, so only the exact annotation type counts.
			if (annotation.annotationType() == type)
				return true;
		}
		return false;
	}
}
