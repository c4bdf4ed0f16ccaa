/*
 * Answers type queries for one wrapped Java class: names and attributes come straight from
 * java.lang.Class, while member queries go through a MemberResolver created on first use. Each
 * member query lists the resolver's members and keeps those that pass isBound and nameMatches. A
 * single lookup either returns the only candidate or hands several to a MemberBinder, the default
 * one when none is given. Related classes become NetType through TypeCache, so each class maps to
 * one object, and invokeMember builds on these lookups to construct, read, write or call.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The runtime type of a Java class: its names, attributes, base type, and the fields, methods,
 * constructors, properties, interfaces and nested types found through a MemberResolver.
 * <p>
 * Each member carries the binding flags that find it (see computeBindingFlags). A member is bound
 * when the requested flags hold all of its bits, with DeclaredOnly turned over, so an inherited
 * member is found only when DeclaredOnly is not asked for.
 */
public class AttributedElement extends NetType
{
	/**
	 * The wrapped class; it alone decides the type's identity, including hashCode.
	 */
	private final Class nativeClass;
	/**
	 * Created on the first member query and reused by every later one.
	 */
	private MemberResolver resolver;

	public AttributedElement(Class nativeClass)
	{
		this.nativeClass = nativeClass;
	}

	/**
	 * The binding flags that find a member: Public or NonPublic, Static or Instance, and for an
	 * inherited member DeclaredOnly, with FlattenHierarchy when it is also static.
	 */
	static int computeBindingFlags(boolean isPublic, boolean isInherited, boolean isStatic)
	{
		// A public static member inherited from a base class gets Public | Static | DeclaredOnly |
		// FlattenHierarchy, while a private instance member declared here gets only NonPublic |
		// Instance.
		int flags = (isPublic ? BindingFlags.Public : BindingFlags.NonPublic) | (isStatic ? BindingFlags.Static : BindingFlags.Instance);
		if (isInherited)
		{
			flags |= BindingFlags.DeclaredOnly;
			if (isStatic)
				flags |= BindingFlags.FlattenHierarchy;
		}
		return flags;
	}

	private static boolean isBound(int memberFlags, int bindingFlags)
	{
		// The request, with DeclaredOnly flipped, must contain every bit of the member. Public |
		// Instance binds a declared public instance member and, since the flip adds DeclaredOnly,
		// an inherited one too. Adding DeclaredOnly to the request flips it away and excludes
		// inherited members, and an inherited static member also needs FlattenHierarchy in the
		// request.
		int flags = bindingFlags ^ BindingFlags.DeclaredOnly;
		return (flags & memberFlags) == memberFlags;
	}

	/** A null name matches every member. */
	private static boolean nameMatches(String name, String memberName, int bindingFlags)
	{
		if (name == null)
			return true;
		// IgnoreCase in the flags selects the case-insensitive comparison; a null member name
		// never equals a non-null name.
		return (bindingFlags & BindingFlags.IgnoreCase) != 0 ? name.equalsIgnoreCase(memberName) : name.equals(memberName);
	}

	private MemberResolver getResolver()
	{
		if (resolver == null)
			resolver = new MemberResolver(nativeClass);
		return resolver;
	}

	/** The one runtime type object of the class, so that types compare by reference too. */
	private static NetType typeOf(Class c)
	{
		// Null passes through, which is what getBaseType, getDeclaringType and getElementType
		// return when the class has no such relative.
		return c == null ? null : TypeCache.getRuntimeType(c);
	}

	private static MethodBase select(List<? extends MethodBase> candidates, MemberBinder binder, int bindingFlags, NetType[] types, BoolArray[] modifiers)
	{
		// No candidates gives null. With no argument types a single candidate is returned
		// directly; several with null types are ambiguous, while several with an empty types array
		// go to the binder, which then sees only parameterless candidates because the callers
		// filter by parameter count.
		if (candidates.isEmpty())
			return null;
		if (types == null || types.length == 0)
		{
			if (candidates.size() == 1)
				return candidates.get(0);
			if (types == null)
				throw new AmbiguousMatchException();
		}
		// The binder's bindConstructor is used for methods as well, since both arrive as
		// MethodBase.
		return (binder == null ? getDefaultBinder() : binder).bindConstructor(bindingFlags, candidates.toArray(new MethodBase[0]), types, modifiers);
	}

	@Override
	public Class getNativeClass()
	{
		return nativeClass;
	}

	@Override
	public RuntimeTypeProvider getAssembly()
	{
		return RuntimeTypeProvider.getInstance();
	}

	@Override
	public String getName()
	{
		return nativeClass.getSimpleName();
	}

	@Override
	public String getFullName()
	{
		return nativeClass.getTypeName();
	}

	@Override
	public String getNamespace()
	{
		return nativeClass.getPackageName();
	}

	/** The TypeAttributes of the class: visibility, interface, abstract and sealed. */
	@Override
	protected int computeAttributes()
	{
		int mods = nativeClass.getModifiers();
		int flags;
		// A top-level class can only be Public or NotPublic, while a nested class maps public,
		// private, protected and package access to the four nested kinds. Java reports interfaces
		// as abstract, so an interface also gets Abstract; a public final nested class yields
		// NestedPublic | Sealed.
		if (nativeClass.getDeclaringClass() == null)
			flags = Modifier.isPublic(mods) ? TypeAttributes.Public : TypeAttributes.NotPublic;
		else if (Modifier.isPublic(mods))
			flags = TypeAttributes.NestedPublic;
		else if (Modifier.isPrivate(mods))
			flags = TypeAttributes.NestedPrivate;
		else if (Modifier.isProtected(mods))
			flags = TypeAttributes.NestedFamily;
		else
			flags = TypeAttributes.NestedAssembly;
		if (nativeClass.isInterface())
			flags |= TypeAttributes.Interface;
		if (Modifier.isAbstract(mods))
			flags |= TypeAttributes.Abstract;
		if (Modifier.isFinal(mods))
			flags |= TypeAttributes.Sealed;
		return flags;
	}

	@Override
	public NetType getBaseType()
	{
		return typeOf(nativeClass.getSuperclass());
	}

	/** The enclosing class, or null for a top-level class. */
	@Override
	public NetType getDeclaringType()
	{
		return typeOf(nativeClass.getDeclaringClass());
	}

	/** Whether the type is an array. */
	@Override
	protected boolean computeIsPrimitive()
	{
		return nativeClass.isArray();
	}

	/** The rank of an array type: a Java array has one dimension. */
	@Override
	public int getMetadataToken()
	{
		// Non-array types use the inherited value.
		if (nativeClass.isArray())
			return 1;
		return super.getMetadataToken();
	}

	/** Whether the type is a Java primitive other than void. */
	@Override
	protected boolean computeGenericInstance()
	{
		// void is excluded even though Class.isPrimitive reports true for it.
		return nativeClass.isPrimitive() && nativeClass != void.class;
	}

	/** Whether the type has an element type, which only arrays have. */
	@Override
	protected boolean computeNested()
	{
		return nativeClass.isArray();
	}

	@Override
	public NetType getElementType()
	{
		// Null for every class that is not an array, since getComponentType returns null for
		// those.
		return typeOf(nativeClass.getComponentType());
	}

	@Override
	public NetType getObjectType()
	{
		return this;
	}

	@Override
	public TypeMember getTypeMember()
	{
		return null;
	}

	@Override
	public int hashCode()
	{
		return nativeClass.hashCode();
	}

	// ---- constructors

	@Override
	protected ConstructorBase bindConstructor(int bindingFlags, MemberBinder binder, int callingConvention, NetType[] types, BoolArray[] modifiers)
	{
		ArrayList<ConstructorBase> candidates = new ArrayList<ConstructorBase>();
		for (ConstructorBase constructor : listConstructors2(bindingFlags))
		{
			// With null types every constructor is a candidate, so more than one makes select
			// throw AmbiguousMatchException; otherwise only constructors with the same parameter
			// count compete.
			if (types == null || constructor.getParameters().length == types.length)
				candidates.add(constructor);
		}
		return (ConstructorBase) select(candidates, binder, bindingFlags, types, modifiers);
	}

	@Override
	public ConstructorBase[] listConstructors2(int bindingFlags)
	{
		ArrayList<ConstructorBase> found = new ArrayList<ConstructorBase>();
		// The resolver is always called with the same fixed arguments and all filtering happens
		// here; each member's getIndex value is tested as its binding flags.
		for (RuntimeConstructorInfo constructor : getResolver().getConstructors(0, null))
		{
			if (isBound(constructor.getIndex(), bindingFlags))
				found.add(constructor);
		}
		return found.toArray(new ConstructorBase[0]);
	}

	// ---- methods

	@Override
	protected MethodInfo bindMethod(String name, int bindingFlags, MemberBinder binder, int callingConvention, NetType[] types, BoolArray[] modifiers)
	{
		ArrayList<MethodInfo> candidates = new ArrayList<MethodInfo>();
		for (MethodWrapper method : getResolver().getMethods(0, null))
		{
			// A null name keeps every bound method, and the parameter-count test is the same one
			// bindConstructor applies.
			if (isBound(method.getIndex(), bindingFlags) && nameMatches(name, method.getName(), bindingFlags)
					&& (types == null || method.getParameters().length == types.length))
				candidates.add(method);
		}
		return (MethodInfo) select(candidates, binder, bindingFlags, types, modifiers);
	}

	@Override
	public MethodInfo[] listMethods(int bindingFlags)
	{
		ArrayList<MethodInfo> found = new ArrayList<MethodInfo>();
		for (MethodWrapper method : getResolver().getMethods(0, null))
		{
			if (isBound(method.getIndex(), bindingFlags))
				found.add(method);
		}
		return found.toArray(new MethodInfo[0]);
	}

	// ---- fields

	/** The fields are listed from the base class down, so the most derived match wins. */
	@Override
	public FieldInfo findField(String name, int bindingFlags)
	{
		if (name == null)
			throw new ArgumentNullException("name");
		FieldInfo found = null;
		// Each match overwrites the previous one, so the last bound match in the resolver's order
		// is returned; with IgnoreCase, fields that differ only in case resolve to the later one.
		for (FieldWrapper field : getResolver().getFields(0, null))
		{
			if (isBound(field.getIndex(), bindingFlags) && nameMatches(name, field.getName(), bindingFlags))
				found = field;
		}
		return found;
	}

	@Override
	public FieldInfo[] listFields(int bindingFlags)
	{
		ArrayList<FieldInfo> found = new ArrayList<FieldInfo>();
		for (FieldWrapper field : getResolver().getFields(0, null))
		{
			if (isBound(field.getIndex(), bindingFlags))
				found.add(field);
		}
		return found.toArray(new FieldInfo[0]);
	}

	// ---- interfaces

	/**
	 * The interface of the given name that the type implements; a name with dots also matches the
	 * namespace. Two different matches are ambiguous.
	 */
	@Override
	public NetType resolveNestedType(String name, boolean ignoreCase)
	{
		if (name == null)
			throw new ArgumentNullException("name");
		// Splits at the last dot: "java.lang.Runnable" gives namespace "java.lang" and simple name
		// "Runnable"; with no dot, dot is -1, so the whole name is the simple name and any
		// namespace matches.
		int dot = name.lastIndexOf('.');
		String namespace = dot < 0 ? null : name.substring(0, dot);
		String simpleName = name.substring(dot + 1);
		NetType found = null;
		for (NetType type : getNestedTypes())
		{
			if (nameMatches(simpleName, type.getName(), ignoreCase ? BindingFlags.IgnoreCase : 0)
					&& (namespace == null || nameMatches(namespace, type.getNamespace(), ignoreCase ? BindingFlags.IgnoreCase : 0)))
			{
				// An interface reached twice is the same cached object and does not count as
				// ambiguous; only a second, distinct match throws.
				if (found != null && found != type)
					throw new AmbiguousMatchException();
				found = type;
			}
		}
		return found;
	}

	/** The interfaces of the type and of its base types. */
	@Override
	public NetType[] getNestedTypes()
	{
		ArrayList<NetType> found = new ArrayList<NetType>();
		// Mapping through typeOf yields the cached object rather than the resolver's wrapper,
		// which the reference comparison in resolveNestedType depends on.
		for (AttributedElement type : getResolver().getInterfaces(0, null))
			found.add(typeOf(type.getNativeClass()));
		return found.toArray(new NetType[0]);
	}

	// ---- nested types

	@Override
	public NetType[] listNestedTypes(int bindingFlags)
	{
		ArrayList<NetType> found = new ArrayList<NetType>();
		for (AttributedElement type : getResolver().getNestedTypes(0, null))
		{
			// Only the Public or NonPublic bit is tested; Static, Instance and DeclaredOnly in the
			// request have no effect on nested types.
			if ((bindingFlags & (Modifier.isPublic(type.getNativeClass().getModifiers()) ? BindingFlags.Public : BindingFlags.NonPublic)) != 0)
				found.add(typeOf(type.getNativeClass()));
		}
		return found.toArray(new NetType[0]);
	}

	@Override
	public NetType resolveInterface(String name, int bindingFlags)
	{
		if (name == null)
			throw new ArgumentNullException("name");
		// Returns the first name match in listing order, with no ambiguity check, or null when
		// none matches.
		for (NetType type : listNestedTypes(bindingFlags))
		{
			if (nameMatches(name, type.getName(), bindingFlags))
				return type;
		}
		return null;
	}

	// ---- events

	@Override
	public EventInfo bindProperty(String name, int bindingFlags)
	{
		if (name == null)
			throw new ArgumentNullException("name");
		// Returns the first bound event with the name; a later event of the same name, which
		// IgnoreCase can allow, is never reached.
		for (AttributeSource event : getResolver().getAttributes(0, null))
		{
			if (isBound(event.getIndex(), bindingFlags) && nameMatches(name, event.getName(), bindingFlags))
				return event;
		}
		return null;
	}

	@Override
	public EventInfo[] listProperties(int bindingFlags)
	{
		ArrayList<EventInfo> found = new ArrayList<EventInfo>();
		for (AttributeSource event : getResolver().getAttributes(0, null))
		{
			if (isBound(event.getIndex(), bindingFlags))
				found.add(event);
		}
		return found.toArray(new EventInfo[0]);
	}

	// ---- properties

	@Override
	protected MethodBase2 bindMethodFull(String name, int bindingFlags, MemberBinder binder, NetType returnType, NetType[] types, BoolArray[] modifiers)
	{
		ArrayList<MethodBase2> candidates = new ArrayList<MethodBase2>();
		for (PropertyPair property : getResolver().getOverrides(0, null))
		{
			// The property's getPosition value is tested as its binding flags; a null returnType
			// skips the return-type test, and otherwise equals decides it.
			if (isBound(property.getPosition(), bindingFlags) && nameMatches(name, property.getName(), bindingFlags)
					&& (types == null || property.getParameters().length == types.length)
					&& (returnType == null || returnType.equals(property.getReturnType())))
				candidates.add(property);
		}
		if (candidates.isEmpty())
			return null;
		if (candidates.size() == 1)
			return candidates.get(0);
		// Unlike select, several candidates reach the binder's bindProperty whenever types is
		// non-null, empty arrays included.
		if (types == null)
			throw new AmbiguousMatchException();
		return (binder == null ? getDefaultBinder() : binder).bindProperty(bindingFlags, candidates.toArray(new MethodBase2[0]), returnType, types, modifiers);
	}

	@Override
	public MethodBase2[] listConstructors(int bindingFlags)
	{
		// Lists the bound entries of getOverrides, the same ones bindMethodFull searches, with no
		// name filtering.
		ArrayList<MethodBase2> found = new ArrayList<MethodBase2>();
		for (PropertyPair property : getResolver().getOverrides(0, null))
		{
			if (isBound(property.getPosition(), bindingFlags))
				found.add(property);
		}
		return found.toArray(new MethodBase2[0]);
	}

	// ---- all members

	/** Fields, methods, constructors, properties, events and nested types, in that order. */
	@Override
	public MemberBase[] listMembers(int bindingFlags)
	{
		ArrayList<MemberBase> found = new ArrayList<MemberBase>();
		// Each list applies its own filter, so a member appears once for every list that binds it,
		// and nested types pass on the Public/NonPublic test alone.
		java.util.Collections.addAll(found, listFields(bindingFlags));
		java.util.Collections.addAll(found, listMethods(bindingFlags));
		java.util.Collections.addAll(found, listConstructors2(bindingFlags));
		java.util.Collections.addAll(found, listConstructors(bindingFlags));
		java.util.Collections.addAll(found, listProperties(bindingFlags));
		java.util.Collections.addAll(found, listNestedTypes(bindingFlags));
		return found.toArray(new MemberBase[0]);
	}

	/**
	 * Creates an instance (CreateInstance), reads or writes a field (GetField, SetField) or a
	 * property (GetProperty, SetProperty, the value last), or else calls the method of the name
	 * that the binder picks for the arguments.
	 */
	@Override
	public Object invokeMember(String name, int bindingFlags, MemberBinder binder, Object target, Object[] args,
			BoolArray[] modifiers, CallingConventionFlags conventionFlags, String[] namedArgs)
	{
		if (name == null)
			throw new ArgumentNullException("name");
		// A null args array counts as no arguments.
		Object[] values = args == null ? new Object[0] : args;
		MemberBinder b = binder == null ? getDefaultBinder() : binder;
		// Only one branch runs, chosen in this order: CreateInstance wins over the field flags,
		// the field flags over the property flags, and a request with none of them is a method
		// call.
		if ((bindingFlags & BindingFlags.CreateInstance) != 0)
		{
			// The arguments travel in a one-slot array so the binder may put a different array in
			// that slot; the constructor is invoked with whatever boundArgs[0] holds afterwards.
			Object[][] boundArgs = new Object[][]{values};
			MethodBase constructor = b.bindConstructorNamed(bindingFlags, listConstructors2(bindingFlags), boundArgs, modifiers, conventionFlags, namedArgs, null);
			if (constructor != null)
				return ((ConstructorBase) constructor).invokeBound(bindingFlags, b, boundArgs[0], conventionFlags);
		}
		else if ((bindingFlags & (BindingFlags.GetField | BindingFlags.SetField)) != 0)
		{
			FieldInfo field = findField(name, bindingFlags);
			if (field != null)
			{
				// GetField wins when both field flags are set; SetField writes the last argument,
				// so it needs at least one, and an empty argument list fails when reading
				// values[-1].
				if ((bindingFlags & BindingFlags.GetField) != 0)
					return field.getValue(target);
				field.setValueWithBinder(target, values[values.length - 1], bindingFlags, b, conventionFlags);
				return null;
			}
		}
		else if ((bindingFlags & (BindingFlags.GetProperty | BindingFlags.SetProperty)) != 0)
		{
			boolean isGet = (bindingFlags & BindingFlags.GetProperty) != 0;
			// For a getter every argument is an index, while for a setter the last argument is the
			// value. SetProperty with {2, "x"} looks for a one-parameter property and passes
			// indexes {2} and value "x"; with no arguments indexCount is -1, nothing matches, and
			// the not-found exception follows.
			int indexCount = isGet ? values.length : values.length - 1;
			for (MethodBase2 property : listConstructors(bindingFlags))
			{
				if (!nameMatches(name, property.getName(), bindingFlags) || property.getParameters().length != indexCount)
					continue;
				// The first property with a matching name and parameter count is used, with no
				// ambiguity check.
				if (isGet)
					return property.invoke(target, bindingFlags, b, values, conventionFlags);
				Object[] indexes = new Object[indexCount];
				System.arraycopy(values, 0, indexes, 0, indexCount);
				property.set(target, values[indexCount], bindingFlags, b, indexes, conventionFlags);
				return null;
			}
		}
		else
		{
			ArrayList<MethodBase> methods = new ArrayList<MethodBase>();
			for (MethodInfo method : listMethods(bindingFlags))
			{
				if (nameMatches(name, method.getName(), bindingFlags))
					methods.add(method);
			}
			Object[][] boundArgs = new Object[][]{values};
			// All methods with the name go to the binder, which picks one for the arguments; a
			// null result falls through to the not-found exception.
			MethodBase method = b.bindConstructorNamed(bindingFlags, methods.toArray(new MethodBase[0]), boundArgs, modifiers, conventionFlags, namedArgs, null);
			if (method != null)
				return method.invokeWithBinder(target, bindingFlags, b, boundArgs[0], conventionFlags);
		}
		// Reached when the chosen branch found nothing, including when the binder returned null.
		throw new ArgumentException("Member '" + name + "' not found.", "name");
	}

	// ---- custom attributes

	@Override
	public boolean isDefined(NetType attributeType, boolean inherit)
	{
		// Defined means at least one attribute of that type is found, with inherit passed through
		// unchanged.
		return getAttributesByType(attributeType, inherit).length != 0;
	}

	@Override
	public Object[] getAttributes(boolean inherit)
	{
		// Passing the runtime type of Object asks for attributes of every type.
		return CustomAttributes.getClassAttributes(this, typeOf(Object.class), inherit);
	}

	@Override
	public Object[] getAttributesByType(NetType attributeType, boolean inherit)
	{
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");
		return CustomAttributes.getClassAttributes(this, attributeType, inherit);
	}

	@Override
	public Annotation[] getAnnotations()
	{
		// Returns the class's Java annotations directly, apart from the custom-attribute lookup
		// above.
		return nativeClass.getAnnotations();
	}
}
