package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Byte;
import net.sf.retrotranslator.runtime.java.lang._Character;
import net.sf.retrotranslator.runtime.java.lang._Double;
import net.sf.retrotranslator.runtime.java.lang._Float;
import net.sf.retrotranslator.runtime.java.lang._Integer;
import net.sf.retrotranslator.runtime.java.lang._Long;
import net.sf.retrotranslator.runtime.java.lang._Short;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Type wrapper for public &amp; internal use.
 * 
 */
public
final class TypeWrappers {
	/**
	 * Lookup of loaded types.
	 */
	private final static HashSet<Class<?>>	loadedTypes		= new HashSet<Class<?>>();
	/**
	 * Registered factories.
	 */
	private final static HashMap<Class, Factory>	factories		= new HashMap<Class, Factory>();

	/**
	 * Casts specified value to a type that represented by type parameter.
	 *
	 * @param <T> The type of result value.
	 * @param value The value to cast.
	 * @param type The result type class.
	 * @return The converted value or {@code null}.
	 * @throws IllegalStateException if the type is {@code null}, a value type or primitive
	 */

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object value, Class<T> type) {
		// A null value yields null before the type is checked, so cast(null, null) returns null
		// instead of throwing.
		if(value == null)
			return null;
		if(type == null)
			throw new IllegalStateException("type can't be null");

		// The component type of a ManagedArray[] is ManagedArray.class; it is cached in a static
		// field after the first call.
		Class arrayEventArgsType = TypeWrappers.managedArrayClass;

			if(arrayEventArgsType == null) {
				arrayEventArgsType = new ManagedArray[0].getClass().getComponentType();

				TypeWrappers.managedArrayClass = arrayEventArgsType;
			}

		// This is tested before isArray so that a ManagedArray target wraps raw arrays instead of
		// going through the array path.
		if(type == arrayEventArgsType)
			return (T)asWrapper(value);

		if(type.isArray())
			return (T)castArray(value, type);

		// Primitive types and types that TypeUtil.toPrimitive maps to a primitive are rejected. A
		// null result could not be told apart from a real value of those types.
		if(type.isPrimitive()
				|| TypeUtil.toPrimitive(type) != null)
			throw new IllegalStateException("reference type or nullable type required");

		if(type.isInstance(value))
			return (T)value;

		// A type mismatch yields null, never a ClassCastException.
		return null;
	}

	/**
	 * Returns a ManagedArray as it is, wraps a raw Java array, and returns null for anything else.
	 */
	private static ManagedArray asWrapper(Object value) {
		Class managedArrayTypeInfo2 = TypeWrappers.managedArrayClass;

			if(managedArrayTypeInfo2 == null) {
				managedArrayTypeInfo2 = new ManagedArray[0].getClass().getComponentType();

				TypeWrappers.managedArrayClass = managedArrayTypeInfo2;
			}

		if(managedArrayTypeInfo2.isInstance(value))
			return (ManagedArray)value;

		if(value.getClass().isArray()) {
			return ManagedArray.wrap(value);
		}

		return null;
	}

	@SuppressWarnings("rawtypes")
	private static Object castArray(Object value, Class type) {
		Class managedArrayTypeInfo3 = TypeWrappers.managedArrayClass;

			if(managedArrayTypeInfo3 == null) {
				managedArrayTypeInfo3 = new ManagedArray[0].getClass().getComponentType();

				TypeWrappers.managedArrayClass = managedArrayTypeInfo3;
			}

		// The ManagedArray is unwrapped first so a wrapped array can be cast to its raw array
		// type.
		if(managedArrayTypeInfo3.isInstance(value))
			value = ManagedArray.unwrap(((ManagedArray)value));

		if(value.getClass().isArray()) {
			if(type.isInstance(value))
				return value;
		}

		// A non-array value, or an array of another type, yields null.
		return null;
	}

	/**
	 * Gets an type information for the specified type.
	 *
	 * @param type The type to query.
	 * @return The type information.
	 */
	public static TypeDescriptor2 getTypeInfo(Class<?> type) {
			
			return TypeWrapperCache.wrap(type);
	}
	/**
	 * Gets default value for the specified type. If the value cannot be provided, the {@code null} is retured.
	 *
	 * @param type The type to query default value.
	 * @return The type default value instance or {@code null}.
	 */

	public static Object defaultValue(Class<?> type) {
		// A null type fails with NullPointerException at the first equals call. Each primitive
		// type and its boxed class give the same zero value.
		Class byteTypeTypeInfo = TypeWrappers.byteClass;

			if(byteTypeTypeInfo == null) {
				byteTypeTypeInfo = new Byte[0].getClass().getComponentType();

				TypeWrappers.byteClass = byteTypeTypeInfo;
			}

		if(type.equals(byte.class) || type.equals(byteTypeTypeInfo))
			return (Object)(_Byte.valueOf(((byte)0)));

		Class shortTypeTypeInfo = TypeWrappers.shortClass;

			if(shortTypeTypeInfo == null) {
				shortTypeTypeInfo = new Short[0].getClass().getComponentType();

				TypeWrappers.shortClass = shortTypeTypeInfo;
			}

		if(type.equals(short.class) || type.equals(shortTypeTypeInfo))
			return (Object)(_Short.valueOf(((short)0)));

		Class integerTypeTypeInfo = TypeWrappers.integerClass;

			if(integerTypeTypeInfo == null) {
				integerTypeTypeInfo = new Integer[0].getClass().getComponentType();

				TypeWrappers.integerClass = integerTypeTypeInfo;
			}

		if(type.equals(int.class) || type.equals(integerTypeTypeInfo))
			return (Object)(_Integer.valueOf(0));

		Class longTypeTypeInfo = TypeWrappers.longClass;

			if(longTypeTypeInfo == null) {
				longTypeTypeInfo = new Long[0].getClass().getComponentType();

				TypeWrappers.longClass = longTypeTypeInfo;
			}

		if(type.equals(long.class) || type.equals(longTypeTypeInfo))
			return (Object)(_Long.valueOf(((long)0)));

		Class characterTypeTypeInfo = TypeWrappers.characterClass;

			if(characterTypeTypeInfo == null) {
				characterTypeTypeInfo = new Character[0].getClass().getComponentType();

				TypeWrappers.characterClass = characterTypeTypeInfo;
			}

		if(type.equals(char.class) || type.equals(characterTypeTypeInfo))
			return (Object)(_Character.valueOf((char)0));

		Class booleanTypeTypeInfo = TypeWrappers.booleanClass;

			if(booleanTypeTypeInfo == null) {
				booleanTypeTypeInfo = new Boolean[0].getClass().getComponentType();

				TypeWrappers.booleanClass = booleanTypeTypeInfo;
			}

		if(type.equals(boolean.class) || type.equals(booleanTypeTypeInfo))
			return (Object)(false);

		Class floatTypeTypeInfo = TypeWrappers.floatClass;

			if(floatTypeTypeInfo == null) {
				floatTypeTypeInfo = new Float[0].getClass().getComponentType();

				TypeWrappers.floatClass = floatTypeTypeInfo;
			}

		if(type.equals(float.class) || type.equals(floatTypeTypeInfo))
			return (Object)(_Float.valueOf(0.0f));

		Class doubleTypeTypeInfo = TypeWrappers.doubleClass;

			if(doubleTypeTypeInfo == null) {
				doubleTypeTypeInfo = new Double[0].getClass().getComponentType();

				TypeWrappers.doubleClass = doubleTypeTypeInfo;
			}

		if(type.equals(double.class) || type.equals(doubleTypeTypeInfo))
			return (Object)(_Double.valueOf(0.0d));

		Class decimalTypeTypeInfo = TypeWrappers.decimalClass;

			if(decimalTypeTypeInfo == null) {
				decimalTypeTypeInfo = new Decimal[0].getClass().getComponentType();

				TypeWrappers.decimalClass = decimalTypeTypeInfo;
			}

		// Decimal has no primitive counterpart, so only its own class matches here.
		if(type.equals(decimalTypeTypeInfo))
			return (Object)(Decimal.ZERO.copy());

		Class producerTypeInfo = TypeWrappers.producerClass;

			if(producerTypeInfo == null) {
				producerTypeInfo = new Producer[0].getClass().getComponentType();

				TypeWrappers.producerClass = producerTypeInfo;
			}

		// Producer subtypes are created through a registered Factory. Other types not matched
		// above give null.
		if(producerTypeInfo.isAssignableFrom(type)) {
			/* make sure the class is initialized once, so it can register its factory */
			boolean loaded;
			synchronized(loadedTypes) {
				loaded = loadedTypes.contains(type);
			}
			// The check and the add use separate locks, so two threads may both call forName.
			// Initialization still happens once.
			if(!loaded) {
				try {
					// Class initialization runs the static initializer, which may call
					// registerFactory. Lookup failures are ignored, and creation falls back to
					// newInstance.
					Class.forName(type.getName());
				}
				catch(Exception e) {
				}
				synchronized(loadedTypes) {
					loadedTypes.add(type);
				}
			}
			try {
				Factory factory = lookupFactory(type);
				// Without a factory the type needs an accessible no-argument constructor. Failures
				// from either path are wrapped in RuntimeException.
				return factory != null ? factory.create() : type.newInstance();
			}
			catch(Exception e) { 
				throw new RuntimeException(e);
			}
		}

		return null;
	}

	private static Factory lookupFactory(Class<?> type) {
		synchronized(factories) {
			return factories.get(type);
		}
	}

	/**
	 * Registers the factory for type.
	 *
	 * @param type The type to register factory.
	 * @param factory The factory to register.
	 */
	public static <T> void registerFactory(Class type, Factory<T> factory) {
		// A later registration for the same type replaces the earlier one.
		synchronized(factories) {
			factories.put(type, factory);
		}
	}

	static Class producerClass = null;
	static Class characterClass = null;
	static Class booleanClass = null;
	static Class byteClass = null;
	static Class decimalClass = null;
	static Class floatClass = null;
	static Class shortClass = null;
	static Class longClass = null;
	static Class doubleClass = null;
	static Class integerClass = null;
	static Class managedArrayClass = null;
}
