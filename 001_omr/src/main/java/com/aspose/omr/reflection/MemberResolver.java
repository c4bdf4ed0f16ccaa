/*
 * Resolves the members of one Java class into reflection-style wrapper lists, filtered by name and
 * a mode flag. The constructor loads a MemberList once. Each field, constructor or method lookup
 * then filters those arrays through a NameFilter, wraps each match with flags from
 * AttributedElement.computeBindingFlags, and stores the list in a lazily created NameKeyedCache
 * under the requested name. Property pairs are built from the null-name method lookup, reduced to
 * the most derived getters and setters, paired, and then filtered by name. Nested types and
 * interfaces are read straight from the Class instead.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Predicate;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Looks up the fields, constructors, methods, properties, nested types
 * and interfaces of a class by name and caches the results per name.
 */
class MemberResolver
{
	private NameKeyedCache<RuntimeConstructorInfo> constructorCache;
	private NameKeyedCache<MethodWrapper> methodCache;
	private NameKeyedCache<FieldWrapper> fieldCache;
	private NameKeyedCache<PropertyPair> overrideCache;
	private NameKeyedCache<AttributedElement> interfaceCache;
	private NameKeyedCache<AttributedElement> nestedTypeCache;
	/**
	 * The field, constructor and method lookups all scan these arrays in full, and they rely on
	 * the caches to avoid repeating the scan.
	 */
	private MemberList members = new MemberList();
	private Class targetType;

	public MemberResolver(Class targetType)
	{
		super();
		// Must be assigned before members.load() runs below, because load reads targetType through
		// the enclosing instance.
		this.targetType = targetType;
		// Populate members.
		this.members.load();
	}

	/**
	 * Returns the cached list when one exists for this exact name. The key is the name alone, so a
	 * later call with the same name but different flags gets the list built with the first flags.
	 * An empty name and null are cached under different keys, even though both build a filter with
	 * a null name.
	 */
	public ObjectList<FieldWrapper> getFields(int flags, java.lang.String name)
	{
		if (fieldCache == null)
			fieldCache = new NameKeyedCache();

		ObjectList<FieldWrapper> fieldInfos = fieldCache.get(name);
		if (fieldInfos == null)
		{
			// Get the fields.
			{
				boolean isEmptyName = StringHelper.isNullOrEmpty(name);
				fieldInfos = getFieldEntries(new NameFilter((isEmptyName) ? null : name, flags));
			}

			// Associate with member name.
			fieldCache.put(name, fieldInfos);
		}

		return fieldInfos;
	}

	public ObjectList<RuntimeConstructorInfo> getConstructors(int flags, java.lang.String name)
	{
		if (constructorCache == null)
			constructorCache = new NameKeyedCache();

		ObjectList<RuntimeConstructorInfo> constructorInfos = constructorCache.get(name);
		if (constructorInfos == null)
		{
			// Get the constructors.
			{
				boolean isEmptyName = StringHelper.isNullOrEmpty(name);
				constructorInfos = getConstructorEntries(new NameFilter((isEmptyName) ? null : name, flags));
			}

			// Associate with member name.
			constructorCache.put(name, constructorInfos);
		}

		return constructorInfos;
	}

	/**
	 * Uses the same caching as getFields; its null-name entry also feeds buildOverrides.
	 */
	public ObjectList<MethodWrapper> getMethods(int flags, java.lang.String name)
	{
		if (methodCache == null)
			methodCache = new NameKeyedCache();

		ObjectList<MethodWrapper> methodInfos = methodCache.get(name);
		if (methodInfos == null)
		{
			// Get the methods.
			{
				boolean isEmptyName = StringHelper.isNullOrEmpty(name);
				methodInfos = getMethodEntries(new NameFilter((isEmptyName) ? null : name, flags));
			}

			// Associate with member name.
			methodCache.put(name, methodInfos);
		}

		return methodInfos;
	}

	/**
	 * Builds the full set of property pairs once, under the null key, and narrows it by name for
	 * each new name; the flags of that first build decide which methods enter the set.
	 */
	public ObjectList<PropertyPair> getOverrides(int flags, java.lang.String name)
	{
		if (overrideCache == null)
			overrideCache = new NameKeyedCache();

		ObjectList<PropertyPair> overrides = overrideCache.get(name);
		if (overrides == null)
		{
			ObjectList<PropertyPair> allOverrides = overrideCache.get(null);
			if (allOverrides == null)
			{
				allOverrides = buildOverrides(flags);
				overrideCache.put(null, allOverrides);
			}

			// Associate with member name.
			{
				boolean isEmptyName = StringHelper.isNullOrEmpty(name);
				overrides = filterByName(new NameFilter((isEmptyName) ? null : name, flags), allOverrides);
			}
			overrideCache.put(name, overrides);
		}


		return overrides;
	}

	public ObjectList<AttributeSource> getAttributes(int flags, java.lang.String name)
	{
		ObjectList<AttributeSource> attributes = new ObjectList();

		return attributes;
	}

	/**
	 * Getters and setters are chosen by each public wrapper's isGetter and isSetter flags, reduced
	 * to the most derived declaration per signature, and then paired.
	 */
	private ObjectList<PropertyPair> buildOverrides(int flags)
	{
		ObjectList<PropertyPair> propertyWrappers = null;
		ObjectList<MethodWrapper> methods = getMethods(flags, null);

		// Find all possible getter methods.
		ObjectList<MethodWrapper> getters = filterMethods(methods, new Predicate<MethodWrapper>()
		{
			@Override
			public boolean test(MethodWrapper m)
			{
				return (m.isPublic() && m.isGetter);
			}
		});

		// Find all possible setter methods.
		ObjectList<MethodWrapper> setters = filterMethods(methods, new Predicate<MethodWrapper>()
		{
			@Override
			public boolean test(MethodWrapper m)
			{
				return (m.isPublic() && m.isSetter);
			}
		});

		// Pair getters with setters (only most specific overrides).
		getters = mostSpecific(getters);
		setters = mostSpecific(setters);

		// Return paired properties.
		propertyWrappers = matchOverrides(getters, setters);

		return propertyWrappers;
	}

	/**
	 * Compares every method with every other, so the cost grows with the square of the list size.
	 * For two methods with the same name and parameter types, the one whose declaring type is a
	 * subclass of the other's is offered; otherwise the inner method is offered. Example:
	 * Base.getX against Derived.getX yields Derived.getX, and a later offer of Base.getX is
	 * rejected because Base is not a subclass of Derived.
	 */
	private ObjectList<MethodWrapper> mostSpecific(ObjectList<MethodWrapper> methods)
	{
		ObjectList<MethodWrapper> hiddenMethods = new ObjectList();
		for (Iterator<MethodWrapper> outer = methods.getEnumerator(); outer.hasNext();)
		{
			MethodWrapper methodA = outer.next();
			for (Iterator<MethodWrapper> inner = methods.getEnumerator(); inner.hasNext();)
			{
				MethodWrapper methodB = inner.next();
				if (isSameMethod(methodA, methodB))
				{
					addIfMostSpecific(hiddenMethods, (methodA.getDeclaringType().isSubclassOf(methodB.getDeclaringType())) ? methodA : methodB);
				}
				else
				{
					addIfMostSpecific(hiddenMethods, methodB);
				}
			}
		}

		return hiddenMethods;
	}

	/**
	 * An offered method that is already listed is ignored. One that shares a signature with a
	 * listed method replaces it only when its declaring type is a subclass, and is dropped
	 * otherwise. Any other method is appended.
	 */
	private void addIfMostSpecific(ObjectList<MethodWrapper> list, MethodWrapper method)
	{
		if (!list.containsItem(method))
		{
			MethodWrapper overrden = null;

			// Look for a method with the same signature declared in another type.
			for (Iterator<MethodWrapper> iterator = list.getEnumerator(); iterator.hasNext();)
			{
				MethodWrapper m = iterator.next();
				if (isSameMethod(m, method))
				{
					overrden = m;
					break;
				}
			}

			if (overrden != null)
			{
				// Get most specific version.
				if (method.getDeclaringType().isSubclassOf(overrden.getDeclaringType()))
				{
					list.removeItem(overrden);
					list.addItem(method);
				}
			}
			else
			{
				list.addItem(method);
			}
		}
	}

	private boolean isSameMethod(MethodWrapper methodA, MethodWrapper methodB)
	{
		return (StringHelper.areEqual(methodA.getName(), methodB.getName()) && com.aspose.omr.binding.SignatureMatcher.hasParameterTypes(methodA.method, methodB.method.getParameterTypes()) && (methodA != methodB));
	}

	/**
	 * Only classes declared directly by the target are examined, and they are matched on their
	 * simple names.
	 */
	public ObjectList<AttributedElement> getNestedTypes(int flags, java.lang.String name)
	{
		// Initialize cache (as needed).
		if (nestedTypeCache == null)
			nestedTypeCache = new NameKeyedCache();

		ObjectList<AttributedElement> nestedTypes = nestedTypeCache.get(name);
		if (nestedTypes == null)
		{
			// Create a new name handler.
			NameFilter nameHandler = (StringHelper.isNullOrEmpty(name)) ? new NameFilter(null, flags) : new NameFilter(name, flags);
			nestedTypes = new ObjectList();

			// Collect the matching nested classes declared by the type.
			collectDeclaredTypes(nameHandler, this.targetType, nestedTypes);
			// Add type to the cache.
			nestedTypeCache.put(name, nestedTypes);
		}

		return nestedTypes;
	}

	/**
	 * Interfaces are gathered from the whole superclass chain and from interfaces extended by
	 * other interfaces.
	 */
	public ObjectList<AttributedElement> getInterfaces(int flags, java.lang.String name)
	{
		// Initialize cache (as needed).
		if (interfaceCache == null)
			interfaceCache = new NameKeyedCache();

		ObjectList<AttributedElement> interfaceTypes = interfaceCache.get(name);
		if (interfaceTypes == null)
		{
			// Create a new name handler.
			NameFilter nameHandler = (StringHelper.isNullOrEmpty(name)) ? new NameFilter(null, flags) : new NameFilter(name, flags);

			// Create a new list to hold the interfaces.
			interfaceTypes = new ObjectList();

			// Collect the matching interfaces of the whole type hierarchy.
			collectInterfaceTypes(nameHandler, this.targetType, interfaceTypes);

			// Add type to the cache.
			interfaceCache.put(name, interfaceTypes);
		}

		return interfaceTypes;
	}



	private ObjectList<FieldWrapper> getFieldEntries(NameFilter nameHandler)
	{
		ObjectList<FieldWrapper> matches = new ObjectList<FieldWrapper>();

		for (Field field : this.members.getFields())
		{
			if (nameHandler.matches(field.getName()))
			{
				// Extract field modifiers.
				int modifiers = field.getModifiers();
				// Only the public modifier counts toward scope; protected and package-private
				// members are treated like private ones.
				boolean isOfScope = Modifier.isPublic(modifiers);
				// True for fields declared by a superclass, whereas the constructor and method
				// lookups always pass false.
				boolean isInherited = !field.getDeclaringClass().equals(this.targetType);
				boolean isStatic = Modifier.isStatic(modifiers);
				int handle = AttributedElement.computeBindingFlags(isOfScope, isInherited, isStatic);

				// Create a field handle.
				matches.addItem(new FieldWrapper(field, handle));
			}
		}

		return matches;
	}

	private ObjectList<RuntimeConstructorInfo> getConstructorEntries(NameFilter nameHandler)
	{
		ObjectList<RuntimeConstructorInfo> matches = new ObjectList<RuntimeConstructorInfo>();

		for (Constructor constructor : this.members.getConstructors())
		{
			// Constructor.getName returns the declaring class's name, so a mode 1 filter with a
			// name matches only that full class name.
			if (nameHandler.matches(constructor.getName()))
			{
				int modifiers = constructor.getModifiers();

				// Extract constructor modifiers.
				boolean isOfScope = Modifier.isPublic(modifiers);
				boolean isInherited = false;
				boolean isStatic = Modifier.isStatic(modifiers);
				int handle = com.aspose.omr.reflection.AttributedElement.computeBindingFlags(isOfScope, isInherited, isStatic);

				// Create a constructor handle.
				matches.addItem(new RuntimeConstructorInfo(constructor, handle));
			}
		}

		return matches;
	}

	private ObjectList<MethodWrapper> getMethodEntries(NameFilter nameHandler)
	{
		ObjectList<MethodWrapper> matches = new ObjectList<MethodWrapper>();

		for (Method method : this.members.getMethods())
		{
			if (nameHandler.matches(method.getName()))
			{
				// Extract method modifiers.
				int modifiers = method.getModifiers();
				boolean isOfScope = Modifier.isPublic(modifiers);
				boolean isInherited = false;
				boolean isStatic = Modifier.isStatic(modifiers);
				int handle = AttributedElement.computeBindingFlags(isOfScope, isInherited, isStatic);

				// Create a method handle.
				matches.addItem(new MethodWrapper(method, handle));
			}
		}

		return matches;
	}

	/**
	 * Each getter is paired with the single matching setter of the same declaring type. A matched
	 * setter is removed from setters, so whatever remains afterwards becomes a setter-only pair,
	 * and a getter with no setter still yields a pair.
	 */
	private ObjectList<PropertyPair> matchOverrides(ObjectList<MethodWrapper> getters, ObjectList<MethodWrapper> setters)
	{
		ObjectList<PropertyPair> pairs = new ObjectList<PropertyPair>();

		// For every getter, find a matching setter.
		for (Iterator<MethodWrapper> getterIterator = getters.getEnumerator(); getterIterator.hasNext();)
		{
			MethodWrapper getter = getterIterator.next();
			ObjectList<MethodWrapper> matchingSetter = findMatching(getter, setters);

			// Two or more matching setters for one getter cannot be resolved and abort the whole
			// build.
			if (matchingSetter.size() > 1)
				throw new AmbiguousMatchException();

			MethodWrapper setter = ((matchingSetter.size() == 1)) ? (matchingSetter.getItem(0)) : (null);
			if (setter != null)
				setters.removeItem(setter);

			// Get the structural index.
			int index = getter.getIndex();

			// Create a pair and add it.
			pairs.addItem(new PropertyPair(getter, setter, index));
		}

		// Add remaining setters as property overrides.
		for (Iterator<MethodWrapper> setterIterator = setters.getEnumerator(); setterIterator.hasNext();)
		{
			MethodWrapper setter = setterIterator.next();
			// Get the structural index.
			int index = setter.getIndex();

			// Create a pair and add it.
			pairs.addItem(new PropertyPair(null, setter, index));
		}

		// Remove duplicate property overrides.
		return dedupeOverrides(pairs);
	}

	/**
	 * Keeps one pair per property name. A pair whose name is already present replaces the existing
	 * one only when its declaring type is a subclass of the existing pair's type.
	 */
	private void addOverride(ObjectList<PropertyPair> overrides, PropertyPair ovd)
	{
		if (!overrides.containsItem(ovd))
		{
			PropertyPair overridden = null;

			// Look for a property with the same name declared in another type.
			for (Iterator<PropertyPair> iterator = overrides.getEnumerator(); iterator.hasNext();)
			{
				PropertyPair m = iterator.next();
				if (m.getName().equals(ovd.getName()))
				{
					overridden = m;
					break;
				}
			}

			if (overridden != null)
			{
				// Get most specific version.
				NetType overriddenType = (overridden.getMethodInfo() != null) ? overridden.getMethodInfo().getDeclaringType() : overridden.getInvoker().getDeclaringType();
				// A pair's declaring type comes from getMethodInfo when that is non-null, and
				// otherwise from getInvoker.
				NetType overrideOfType = (ovd.getMethodInfo() != null) ? ovd.getMethodInfo().getDeclaringType() : ovd.getInvoker().getDeclaringType();

				if (overrideOfType.isSubclassOf(overriddenType))
				{
					overrides.removeItem(overridden);
					overrides.addItem(ovd);
				}
			}
			else
			{
				overrides.addItem(ovd);
			}
		}
	}

	private ObjectList<MethodWrapper> findMatching(MethodWrapper getter, ObjectList<MethodWrapper> methods)
	{
		ObjectList<MethodWrapper> matches = new ObjectList();
		for (Iterator<MethodWrapper> iterator = methods.getEnumerator(); iterator.hasNext();)
		{
			MethodWrapper method = iterator.next();
			if (hasSameSignature(getter, method))
			{
				matches.addItem(method);
			}
		}

		return matches;
	}

	/**
	 * Names are compared after their first three characters, so getName and setName both reduce to
	 * Name. The setter must then accept the getter's parameters followed by its return type.
	 * Example: getItem(int) returning String expects setItem(int, String), and getName() returning
	 * String expects setName(String).
	 */
	private boolean hasSameSignature(MethodWrapper getter, MethodWrapper setter)
	{
		// Test property name.
		String mname = getter.getName();
		String gname = setter.getName();
		if (!StringHelper.areEqual(StringHelper.substring(mname, 3), StringHelper.substring(gname, 3)))
			return false;

		// Both methods must be declared by the same type.
		if (getter.getDeclaringType() != setter.getDeclaringType())
			return false;

		// Create signature comparable to getter.
		ParameterInfo getterRet = getter.getBody();
		ParameterInfo[] getterArgs = getter.getParameters();

		// The getter's parameters must match this.
		ObjectList<NetType> paramTypes = new ObjectList<NetType>();
		for (ParameterInfo arg : getterArgs)
		{
			paramTypes.addItem(arg.getParameterType());
		}

		// Must match setters return value.
		paramTypes.addItem(getterRet.getParameterType());

		// Try to translate.
		return com.aspose.omr.binding.SignatureMatcher.matchesSignature(setter, paramTypes.toArray(new NetType[0]));
	}

	private ObjectList<PropertyPair> filterByName(NameFilter nameComparer, ObjectList<PropertyPair> pairs)
	{
		ObjectList<PropertyPair> matches = new ObjectList<PropertyPair>();
		for (Iterator<PropertyPair> iterator = pairs.getEnumerator(); iterator.hasNext();)
		{
			PropertyPair pair = iterator.next();
			if (nameComparer.matches(pair.getName()))
			{
				matches.addItem(pair);
			}
		}
		return matches;
	}

	private void collectDeclaredTypes(NameFilter filter, Class type, ObjectList<AttributedElement> results)
	{
		// getDeclaredClasses also lists non-public nested classes, but none inherited from
		// superclasses.
		for (Class nestedClass : type.getDeclaredClasses())
		{

			if (filter.matches(nestedClass.getSimpleName()))
			{
				AttributedElement nestedType = new AttributedElement(nestedClass);

				// Add if not already in collection.
				if (!results.containsItem(nestedType))
				{
					// Add the type.
					results.addItem(nestedType);
				}
			}
		}
	}

	/**
	 * Recurses into the superclass first, then tests the type itself, then recurses into each
	 * interface it implements or extends, so interfaces found higher up come first. Example: for
	 * class C extends B implements I, with B implements J, the result is J then I. A class is
	 * never added itself, and containsItem screens duplicates before adding.
	 */
	private void collectInterfaceTypes(NameFilter filter, Class type, ObjectList<AttributedElement> results)
	{
		if (type.getSuperclass() != null)
			collectInterfaceTypes(filter, type.getSuperclass(), results);

		// Only interfaces with a matching name are collected.
		if (type.isInterface() && filter.matches(type.getSimpleName()))
		{
			AttributedElement interfaceType = new AttributedElement(type);

			// Add if not already in collection.
			if (!results.containsItem(interfaceType))
			{
				// Add the type.
				results.addItem(interfaceType);
			}
		}

		for (Class superInterface : type.getInterfaces())
		{
			collectInterfaceTypes(filter, superInterface, results);
		}
	}

	private ObjectList<MethodWrapper> filterMethods(ObjectList<MethodWrapper> methods, Predicate<MethodWrapper> filter)
	{
		ObjectList<MethodWrapper> matches = new ObjectList<MethodWrapper>();
		for (Iterator<MethodWrapper> iterator = methods.getEnumerator(); iterator.hasNext();)
		{
			MethodWrapper method = iterator.next();
			if (filter.test(method))
			{
				matches.addItem(method);
			}
		}
		return matches;
	}

	/**
	 * Passes each pair to addOverride in order, so for a shared name the first pair is kept unless
	 * a later one comes from a subclass of its declaring type.
	 */
	private ObjectList<PropertyPair> dedupeOverrides(ObjectList<PropertyPair> pairs)
	{
		ObjectList<PropertyPair> overrides = new ObjectList<PropertyPair>();

		// Find first instance of overrides only.
		for (Iterator<PropertyPair> iterator = pairs.getEnumerator(); iterator.hasNext();)
		{
			PropertyPair pair = iterator.next();
			if (!overrides.containsItem(pair))
				addOverride(overrides, pair);
		}

		return overrides;
	}

	/**
	 * Holds the member arrays of targetType. load fills them, and the getters fall back to the
	 * public members reported by the Class only when it has not.
	 */
	private class MemberList
	{
		Field[] fields;
		Constructor[] constructors;
		Method[] methods;

		void load()
		{
			ObjectList<Field> fieldRecords = new ObjectList<Field>();
			ObjectList<Method> methodRecords = new ObjectList<Method>();
			Class target = targetType;

			// The walk starts at the topmost superclass below Object, so overriding methods arrive
			// after the ones they override and replace them.
			collectMembers(target, fieldRecords, methodRecords);
			this.fields = fieldRecords.toArray(new Field[0]);
			this.constructors = targetType.getDeclaredConstructors();
			this.methods = methodRecords.toArray(new Method[0]);
		}

		private void collectMembers(Class type, ObjectList<Field> fields, ObjectList<Method> methods)
		{
			// Object itself is skipped, and interfaces are not walked, so methods declared only
			// there are not collected.
			if (type.getSuperclass() != null && !type.getSuperclass().equals(Object.class))
				collectMembers(type.getSuperclass(), fields, methods);

			// Store all fields from the current type.
			for (Field field : type.getDeclaredFields())
			{
				// The target keeps all its fields, including private ones, while superclasses
				// contribute only non-private fields. Fields are never merged, so a field hidden
				// by a same-named subclass field appears twice.
				if (type.equals(targetType))
				{
					fields.addItem(field);
				}
				else
				{
					if (!Modifier.isPrivate(field.getModifiers()))
						fields.addItem(field);
				}
			}

			for (Method method : type.getDeclaredMethods())
			{
				if (Modifier.isPrivate(method.getModifiers()))
				{
					if (!type.equals(targetType))
						continue;
				}

				// Filter out compiler-generated methods.
				if (method.isBridge())
					continue;

				// Replace an inherited method with the same signature.
				Method[] overridden = { null };
				// The one-element array carries the match out of findOverridden. An earlier method
				// with the same name and parameter types is removed so that only the later
				// declaration remains.
				if (findOverridden(method, methods, overridden))
				{
					// A false result means the list and the match disagree, so loading stops with
					// an exception.
					if (!methods.removeItem(overridden[0]))
						throw new IllegalStateException();
				}

				// Add new method.
				methods.addItem(method);
			}
		}

		private boolean findOverridden(Method newMethod, ObjectList<Method> methods, Method[] overridden)
		{
			for (Iterator<Method> iterator = methods.getEnumerator(); iterator.hasNext();)
			{
				Method oldMethod = iterator.next();
				if (sameSignature(oldMethod, newMethod))
				{
					overridden[0] = oldMethod;
					return true;
				}
			}

			return false;
		}

		private boolean sameSignature(Method newMethod, Method oldMethod)
		{
			return (newMethod.getName().equals(oldMethod.getName())) ? com.aspose.omr.binding.SignatureMatcher.hasParameterTypes(newMethod, oldMethod.getParameterTypes()) : false;
		}

		/**
		 * load always assigns this array, so the public-field fallback applies only when load was
		 * not called.
		 */
		Field[] getFields()
		{
			if (this.fields == null)
				this.fields = targetType.getFields();
			return this.fields;
		}

		Constructor[] getConstructors()
		{
			if (this.constructors == null)
				this.constructors = targetType.getConstructors();
			return this.constructors;
		}

		Method[] getMethods()
		{
			if (this.methods == null)
				this.methods = targetType.getMethods();
			return this.methods;
		}
	}

	private static class NameFilter
	{
		private int mode;
		private String name;

		public NameFilter(java.lang.String name, int mode)
		{
			this.mode = mode;

			this.name = name;
		}

		/**
		 * The mode is the flags value passed by the caller. Mode 1 matches an exact name, or any
		 * non-null name when the filter's name is null. Mode 2 delegates to
		 * StringHelper.equalsWithComparison, and any other mode matches every name, even when a
		 * name was given. Example: mode 1 with getX accepts only getX, while flags 0 accepts every
		 * member.
		 */
		public boolean matches(java.lang.String name)
		{
			if (this.mode == 1)
			{
				return (this.name == null && name != null) || StringHelper.areEqual(this.name, name);
			}
			else if (this.mode == 2)
			{
				return StringHelper.equalsWithComparison(this.name, name, (short)3);
			}

			return true;
		}

	}

	// Per-name result cache holding at most ten named entries (oldest
	// evicted first) plus a single entry for the null name.
	private class NameKeyedCache<T>
	{
		/**
		 * Guards map, keys and nullKeyValue together, so the eviction order and the map stay in
		 * step.
		 */
		private final Object lock = new Object();
		private final ByteKeyedMap<java.lang.String, ObjectList<T>> map = new ByteKeyedMap<java.lang.String, ObjectList<T>>();
		private ObjectList<T> nullKeyValue = null;
		/**
		 * Named keys in insertion order; index 0 is evicted next, and reads do not move a key.
		 */
		private final ObjectList<java.lang.String> keys = new ObjectList<java.lang.String>();

		void put(java.lang.String key, ObjectList<T> value)
		{
			if (key == null)
			{
				synchronized (lock)
				{
					nullKeyValue = value;
				}
			}
			else
			{
				synchronized (lock)
				{
					// A named key that is already present is left unchanged, whereas the null slot
					// is overwritten on every put.
					if (!map.hasKey(key))
					{
						map.addEntry(key, value);
						keys.addItem(key);

						// Example: the eleventh distinct name raises the size to 11, so the first
						// name put is dropped from both the map and the order list, leaving ten.
						if (keys.size() > 10)
						{
							java.lang.String lastKey = keys.getItem(0);
							map.removeEntry(lastKey);
							keys.removeAt(0);
						}
					}
				}
			}
		}

		ObjectList<T> get(java.lang.String key)
		{
			if (key == null)
			{
				synchronized (lock)
				{
					return nullKeyValue;
				}
			}
			else
			{
				synchronized (lock)
				{
					final Object[] ref = new Object[] {null};
					// ref starts as null and returns whatever tryGetValue stored; callers treat
					// null as not yet cached.
					map.tryGetValue(key, ref);
					return (ObjectList<T>) ref[0];
				}
			}
		}
	}
}
