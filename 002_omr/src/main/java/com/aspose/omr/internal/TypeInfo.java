/*
 * Describes one Java class for reflection-style lookups: primitive classes are mapped to their
 * wrapper as the raw type, and attribute, base, element and array data are derived from it. Member
 * searches share one pattern: parseName turns an optional name into a lookup mode, a MemberLookup
 * created on first use supplies candidates, and binding-flag subset tests plus matchesCandidate or
 * matchesName filter them. findConstructor and findMethod then return one result, chosen directly,
 * through MethodMatcher or through a binder. The result is cast with class objects that are cached
 * in static fields on first use.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Class;

import java.lang.reflect.Modifier;

class TypeInfo extends TypeDescriptor2
{
    /**
     * The class as given, which may be primitive, unlike rawType.
     */
    private final Class type;
    /**
     * The wrapper class for a primitive (int becomes Integer), otherwise the same class. Most
     * queries read this field.
     */
    private final Class rawType;
    private final TypeDescriptor2 wrapperType;
    private final TypeDescriptor2 declaringType;
    private final int modifiers;
    /**
     * Created on first use by getMemberCache and reused for every later lookup.
     */
    private MemberLookup memberCache;
    /**
     * These class objects are filled on first use and then passed to TypeWrappers.cast.
     */
    private static Class constructorMemberType;
    private static Class memberInfoBaseType;
    private static Class managedArrayType;

    @Override
    public TypeDescriptor2 getBaseType()
    {
        // Uses the raw type, so int reports the superclass of Integer. Object and interfaces have
        // no superclass and give null.
        if (this.rawType.getSuperclass() != null)
        {
            return TypeWrappers.getTypeInfo(this.rawType.getSuperclass());
        }
        return null;
    }

    @Override
    protected boolean isPointerFlag()
    {
        // True for Java arrays and for any class assignable to ManagedArray.
        if (!this.rawType.isArray())
        {
            Class arrayType = TypeInfo.managedArrayType;

			if(arrayType == null)
			{
				TypeInfo.managedArrayType = ManagedArray.class;
				arrayType = TypeInfo.managedArrayType;
			}


            if (!arrayType.isAssignableFrom(this.rawType))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isRefLike()
    {
        // True when the raw class declares type parameters, as a generic class does.
        return _Class.getTypeParameters(this.rawType).length > 0;
    }

    @Override
    public TypeDescriptor2[] getInterfaces()
    {
        return super.getInterfaces();
    }

    public TypeDescriptor2 getArrayElement()
    {
        if (this.rawType.isArray())
        {
            return TypeWrappers.getTypeInfo(this.rawType.getComponentType());
        }
        return null;
    }

    @Override
    public int getRank()
    {
        if (this.rawType.isArray())
        {
            int rank = 0;
            // Counts array dimensions by unwrapping component types, so int[][] gives 2. A
            // non-array type throws ArgumentOutOfRangeException.
            for (Class currentClass = this.rawType; currentClass.isArray(); currentClass = currentClass.getComponentType())
            {
                ++rank;
            }
            return rank;
        }
        throw new ArgumentOutOfRangeException();
    }

    @Override
    protected int getAttributeFlags()
    {
        return this.modifiers;
    }

    @Override
    protected boolean isValueTypeFlag()
    {
        // rawType is a wrapper for primitives, so this holds when TypeUtil.toPrimitive finds a
        // primitive counterpart for it.
        return TypeUtil.toPrimitive(this.rawType) != null;
    }

    @Override
    protected boolean isByRefFlag()
    {
        if (super.isArrayLike() || super.isExplicitLayout())
        {
            return true;
        }
        return super.isNotComplex();
    }

    /**
     * The binding flags that find a member: Public (16) or NonPublic (32), Static (8) or
     * Instance (4), and DeclaredOnly (2) when asked.
     */
    static int toBindingFlags(boolean isPublic, boolean declaredOnly, boolean isStatic)
    {
        return (isPublic ? 16 : 32) | (isStatic ? 8 : 4) | (declaredOnly ? 2 : 0);
    }

    static int combineFlags(boolean isValueType, boolean explicitLayout, boolean isPublic)
    {
        // Value types start at 16 and others at 32. Explicit layout adds 2, then 72 when public or
        // 4 when not; without it, public adds 8 and non-public adds 4. For example, (true, true,
        // true) gives 16 | 2 | 72 = 90 and (false, false, false) gives 36.
        int result = isValueType ? 16 : 32;
        if (explicitLayout)
        {
            result |= 2;
            if (isPublic)
            {
                result |= 72;
            }
            else
            {
                result |= 4;
            }
        }
        else if (isPublic)
        {
            result |= 8;
        }
        else
        {
            result |= 4;
        }
        return result;
    }

    @Override
    protected ConstructorMember findConstructor(int bindingAttr, MemberFactory binder, int callConvention, TypeDescriptor2[] types, Modifier2[] modifiers)
    {
        // Collects every constructor with calling convention 3 and no star stripping, then narrows
        // the result below.
        ConstructorMember[] ctors = this.collectConstructors(null, bindingAttr, 3, types, false);

        if (binder == null)
        {
            binder = TypeDescriptor2.defaultBinderInstance();
        }

		if (ctors.length == 0)
            return null;

        // types is dereferenced here, so it must not be null. With no argument types and a single
        // candidate that takes no parameters, that candidate is returned without consulting a
        // binder.
        if(types.length == 0 && ctors.length == 1)
        {
			ParameterInfo[] params = ctors[0].getParameters();

            if (params == null || params.length == 0)
                return ctors[0];
        }

        // Bit 65536 selects MethodMatcher.selectApplicable; otherwise the given or default binder
        // makes the choice.
        if((bindingAttr & 65536) != 0)
        {
            BindingResult result = MethodMatcher.selectApplicable(ctors, types, modifiers);

            // ConstructorMember[].class.getComponentType() is ConstructorMember.class, which is
            // kept in the static field after the first call.
            Class cast = constructorMemberType;

			if(cast == null)
			{
				constructorMemberType = ConstructorMember[].class.getComponentType();
				cast = constructorMemberType;
			}


			return (ConstructorMember) TypeWrappers.cast(result, cast);
        }
        else
        {
            BindingResult result = binder.createMember(bindingAttr, ctors, types, modifiers);
			Class cast = constructorMemberType;

			if(cast == null)
			{
				constructorMemberType = ConstructorMember[].class.getComponentType();
				cast = constructorMemberType;
			}

			return (ConstructorMember) TypeWrappers.cast(result, cast);
        }
    }

    @Override
    protected MemberInfoBase findMethod(String name, int bindingAttr, MemberFactory binder, int callConvention, TypeDescriptor2[] types, Modifier2[] modifiers)
    {
        MemberInfoBase[] members = this.collectMethods(name, bindingAttr, callConvention, types, false);

        if (members.length == 0)
        {
            return null;
        }

        // Non-empty argument types skip both shortcuts and go to the binder below. With null or
        // empty types, a single candidate is returned directly.
        if (types != null && (types.length != 0))
        {
        }
        else if(members.length == 1)
        {
            return members[0];
        }
        else if (types == null)
        {
            // With null types, several candidates are allowed only when each has the same
            // parameters as the first; otherwise the match is ambiguous.
            for (int i = 1; i < members.length; i++)
            {
                if (!MethodMatcher.hasSameParameters(members[i], members[0]))
                {
                    throw new AmbiguousMatchException("Ambiguous match found.");
                }
            }

            BindingResult result = MethodMatcher.resolveAmbiguity(members, members.length);

			Class cast = memberInfoBaseType;

			if(cast == null)
			{
				memberInfoBaseType = MemberInfoBase[].class.getComponentType();
				cast = memberInfoBaseType;
			}

			return (MemberInfoBase) TypeWrappers.cast(result, cast);
        }

		// Reached with non-empty types, or with empty types and more than one candidate.
		if(binder == null)
		{
			binder = TypeDescriptor2.defaultBinderInstance();
		}

		BindingResult result = binder.createMember(bindingAttr, members, types, modifiers);

		Class cast = memberInfoBaseType;

		if(cast == null)
		{
			memberInfoBaseType = MemberInfoBase[].class.getComponentType();
			cast = memberInfoBaseType;
		}

		return (MemberInfoBase) TypeWrappers.cast(result, cast);
    }

    public MemberInfoBase[] getMethodsByFlags(int bindingAttr)
    {
        // A null name yields lookup mode 0, so all methods are fetched and only the binding flags
        // and calling convention 3 filter them.
        return this.collectMethods(null, bindingAttr, 3, null, false);
    }

    public PropertyInfoBase[] getEvents(int bindingAttr)
    {
        // Returns the property entries from collectProperties, filtered only by binding flags.
        return this.collectProperties(null, bindingAttr, null, false);
    }

    /**
     * Results leave through one-element arrays. A null name gives mode 0. Otherwise bit 1
     * lowercases the name with the current culture, sets ignoreCase and gives mode 2, and without
     * bit 1 the mode is 1. With stripStar, a trailing * is removed, hasStar is set and the mode
     * drops to 0, so "get*" becomes "get"; every call in this class passes false for stripStar.
     */
    private static void parseName(int bindingAttr, String[] inputName, boolean stripStar, boolean[] hasStar, boolean[] ignoreCase, int[] lookupMode)
    {
        hasStar[0] = false;
        ignoreCase[0] = false;
        if (inputName[0] != null)
        {
            if ((bindingAttr & 1) != 0)
            {
                inputName[0] = StringUtils.toLowerCase(inputName[0], CultureInfo.current());
                ignoreCase[0] = true;
                lookupMode[0] = 2;
            }
            else
            {
                lookupMode[0] = 1;
            }
            if ((stripStar) && (StringUtils.endsWith(inputName[0], "*", (short) 4)))
            {
                inputName[0] = StringUtils.substring(inputName[0], 0, inputName[0].length() - 1);
                hasStar[0] = true;
                lookupMode[0] = 0;
            }
        }
        else
        {
            lookupMode[0] = 0;
        }
    }

    private static void parseName(int bindingAttr, String[] inputName, boolean[] ignoreCase, int[] lookupMode)
    {
		boolean[] hasStar = { false };

		// Star stripping is off, and the hasStar result is discarded.
		parseName(bindingAttr, inputName, false, hasStar, ignoreCase, lookupMode);
    }

    private static boolean matchesType(TypeDescriptor2 type, int memberType, String name, boolean stripStar, String nestedType)
    {
        // Integer or primitive type codes count as the byRef case and string type codes as hidden.
        // When nestedType is given, the namespace must also equal it.
        if (!TypeInfo.matchesFlags(type, memberType, (type.isIntegerTypeCode() || type.isPrimitiveTypeCode()), (type.isStringTypeCode()), false, name, stripStar))
        {
            return false;
        }
        return (nestedType == null) || (type.getNamespace().equals(nestedType));
    }

    private static boolean matchesFlags(TypeDescriptor type, int bindingAttr, boolean byRef, boolean hidden, boolean isArray, String name, boolean hasStar)
    {
        // byRef members need bit 16, and all others need bit 32.
        if (byRef)
        {
            if ((bindingAttr & 16) == 0)
            {
                return false;
            }
        }
        else if ((bindingAttr & 32) == 0)
        {
            return false;
        }
        // For a TypeInfo, getElementType returns getType(), so both sides are the same object and
        // this is false.
        boolean isInherited = (type.getType() != type.getElementType());
        if (((bindingAttr & 2) != 0) && (isInherited))
        {
            return false;
        }
        // Member types 32 and 128 skip these checks. Other members need bit 8 (plus 64 when
        // inherited) in the isArray case, and bit 4 otherwise.
        if ((type.getMemberType() != 32) && (type.getMemberType() != 128))
        {
            if (isArray)
            {
                if (((bindingAttr & 64) == 0) && (isInherited))
                {
                    return false;
                }
                if ((bindingAttr & 8) == 0)
                {
                    return false;
                }
            }
            else
            {
                if ((bindingAttr & 4) == 0)
                {
                    return false;
                }
            }
        }
        if ((hasStar) && (!TypeInfo.matchesName(type, name, (bindingAttr & 1) != 0)))
        {
            return false;
        }
        // When inherited members are allowed, a hidden inherited member reached with bits 32 and 4
        // stays only if it casts to MemberInfoBase and is non-final or abstract.
        if (((bindingAttr & 2) == 0) && (isInherited))
        {
            if ((hidden) && ((bindingAttr & 32) != 0))
            {
                if (!isArray)
                {
                    if ((bindingAttr & 4) != 0)
                    {
                        Class cast = memberInfoBaseType;

						if(cast == null)
						{
							memberInfoBaseType = MemberInfoBase[].class.getComponentType();
							cast = memberInfoBaseType;
						}

						MemberInfoBase member = (MemberInfoBase) TypeWrappers.cast(type, cast);

						if (member == null)
						{
							return false;
						}
						if ((!member.isFinal()) || (member.isAbstract()))
						{
						}
						else
						{
							return false;
						}
					}
				}
			}
		}
		return true;
    }

    private static boolean matchesCandidate(BindingResult candidate, int memberType, int bindingAttr, TypeDescriptor2[] types)
    {
        // The collectors pass their binding flags as memberType and the calling convention as
        // bindingAttr, so with convention 3 this block is skipped.
        if ((bindingAttr & 3) == 0)
        {
            if (((bindingAttr & 2) != 0) && ((candidate.getFlags() & 2) == 0))
            {
                return false;
            }
            if (((bindingAttr & 1) != 0) && ((candidate.getFlags() & 1) == 0))
            {
                return false;
            }
        }
        // Null types accept any parameter list.
        if (types == null)
        {
        }
        else
        {
            ParameterInfo[] parameters = candidate.getParameters();
            if (types.length != parameters.length)
            {
                // When the counts differ, memberType must carry a bit of 13056, or the candidate
                // is rejected.
                if ((memberType & 13056) == 0)
                {
                    return false;
                }
				// flag is set in three cases: there are more types than parameters and candidate
				// bit 2 is clear, there are fewer types and memberType lacks 262144, or the first
				// unfilled parameter is not optional. A flagged candidate passes only in
				// trailing-array form: for parameters (int, String[]), one or more types pass when
				// the last parameter type is array-like. Unflagged candidates fall through and
				// match.
				boolean flag = false;

				if(types.length > parameters.length)
				{
					if ((candidate.getFlags() & 2)  == 0)
					{
						flag = true;
					}
				}
				else if((memberType & 262144) == 0)
				{
					flag = true;
				}
				else if (! parameters[types.length].isOptional())
				{
					flag = true;
				}

				if (flag)
				{
					if (parameters.length == 0)
					{
						return false;
					}

					if(types.length < parameters.length - 1)
					{
						return false;
					}

					if (! parameters[parameters.length - 1].getParameterType().isArrayLike())
					{
						return false;
					}
					return true;
				}
			}
			else
			{
				// With equal counts, 65536 set and 256 clear, each non-null type must be the very
				// same descriptor object as the parameter type. Null entries match anything.
				if ((memberType & 65536) != 0)
				{
					if ((memberType & 256) == 0)
					{

						for (int i = 0; i < parameters.length; i++)
						{
							if ((types[i] != null) && (parameters[i].getParameterType() != types[i]))
							{
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * The search name is already lowercased by parseName, so with ignoreCase only the member name
	 * is lowercased here before the comparison.
	 */
	private static boolean matchesName(TypeDescriptor m, String name, boolean hasIgnoreCase)
	{
		boolean lowerCase = hasIgnoreCase;

		if(lowerCase)
		{
			return StringUtils.equalsWith(StringUtils.toLowerCase(m.getName2(), CultureInfo.current()), name, (short) 4);
		}

		return StringUtils.equalsWith(m.getName2(), name, (short) 4);
	}

	private MemberLookup getMemberCache()
	{
		// Built from the raw type on the first lookup.
		if(this.memberCache == null)
		{
			this.memberCache = new MemberLookup(this.rawType);
		}

		return this.memberCache;
	}

	private ConstructorMember[] collectConstructors(String name, int bindingAttr, int callConvention, TypeDescriptor2[] types, boolean readOnlyHint)
	{
		boolean[] hasStar = { false };
		boolean[] ignoreCase = { false };
		String[] inputName = { name };
		int[] lookupMode = { 0 };

		parseName(bindingAttr, inputName, readOnlyHint, hasStar, ignoreCase, lookupMode);

		ObjectList<ConstructorMember> list = new ObjectList<ConstructorMember>();
		ObjectList<MethodCandidate> candidates = this.getMemberCache().findConstructors(lookupMode[0], inputName[0]);

		// Toggles bit 2 of the request before the subset test below, which keeps a candidate only
		// when all of its flag bits are in the request. A request of 20 becomes 22, and a
		// candidate with 20 passes because 22 & 20 == 20. A candidate with 22 passes only when the
		// caller left bit 2 out.
		bindingAttr ^= 2;

		for (int i = 0; i < candidates.size(); i++)
		{
			MethodCandidate candidate = candidates.elementAt(i);

			if ((bindingAttr & candidate.getBindingFlags()) != candidate.getBindingFlags())
			{
				continue;
			}
			if (! matchesCandidate(candidate, bindingAttr, callConvention, types))
			{
				continue;
			}

			if (hasStar[0] && ! matchesName(candidate, inputName[0], ignoreCase[0]))
			{
				continue;
			}
			list.append(candidate);
		}

		return list.toArray(new ConstructorMember[0]);
	}

	private MemberInfoBase[] collectMethods(String name, int bindingAttr, int callConvention, TypeDescriptor2[] types, boolean readOnlyHint)
	{
		boolean[] hasStar = { false };
		boolean[] ignoreCase = { false };
		String[] inputName = { name };
		int[] lookupMode = { 0 };

		parseName(bindingAttr, inputName, readOnlyHint, hasStar, ignoreCase, lookupMode);

		ObjectList<MemberInfoBase> list = new ObjectList<MemberInfoBase>();
		ObjectList<MethodInfo> methods = this.getMemberCache().findMethods(lookupMode[0], inputName[0]);

		// Same toggle and subset test as in collectConstructors.
		bindingAttr ^= 2;

		for (int i = 0; i < methods.size(); i++)
		{
			MethodInfo method = methods.elementAt(i);

			if ((bindingAttr & method.getBindingFlags()) != method.getBindingFlags())
			{
				continue;
			}
			if (! matchesCandidate(method, bindingAttr, callConvention, types))
			{
				continue;
			}

			if (hasStar[0] && ! matchesName(method, inputName[0], ignoreCase[0]))
			{
				continue;
			}
			list.append(method);
		}

		return list.toArray(new MemberInfoBase[0]);
	}

	private PropertyInfoBase[] collectProperties(String name, int bindingAttr, TypeDescriptor2[] types, boolean readOnlyHint)
	{
		boolean[] hasStar = { false };
		boolean[] ignoreCase = { false };
		String[] inputName = { name };
		int[] lookupMode = { 0 };

		parseName(bindingAttr, inputName, readOnlyHint, hasStar, ignoreCase, lookupMode);


		ObjectList<PropertyInfoBase> list = new ObjectList<PropertyInfoBase>();
		ObjectList<PropertyInfo> accessors = this.getMemberCache().findAccessors(lookupMode[0], inputName[0]);

		bindingAttr ^= 2;
		for (int i = 0; i < accessors.size(); i++)
		{
			PropertyInfo accessor = accessors.elementAt(i);

			// getRank holds the property's binding flags here.
			if ((bindingAttr & accessor.getRank()) != accessor.getRank())
			{
				continue;
			}
			if (hasStar[0] && !matchesName(accessor, inputName[0], ignoreCase[0]))
			{
				continue;
			}
			// When types is given, only properties whose index parameter count equals its length
			// remain. For a setter-only property, that count includes the value parameter.
			if (types != null)
			{
				if (accessor.getIndexParameters().length != types.length)
				{
					continue;
				}
			}
			list.append(accessor);
		}

		return list.toArray(new PropertyInfoBase[0]);
	}

	@Override
	public TypeDescriptor2 findNestedType(String name, boolean ignoreCase)
	{
		if (name == null)
		{
			throw new ArgumentNullException();
		}


		String typeName = "";
		String namespace = "";
		int lookupMode = 0;

		// 48 & ~8 is 48 (bits 32 and 16), so both public and non-public nested types qualify;
		// ignoreCase adds bit 1.
		int bindingAttr = 48 & (~ 8);
		if (ignoreCase)
		{
			bindingAttr |= 1;
		}

		String[] nameRef = { typeName };
		String[] namespaceRef = { namespace };

		// splitName fills its second argument with the text before the first dot and its first
		// argument from just after the dot. So nameRef gets the part after the dot and
		// namespaceRef the part before it. A name without a dot goes wholly into nameRef and
		// leaves the namespace null.
		splitName(name, nameRef, namespaceRef);

		namespace = namespaceRef[0];

		boolean[] ignoreCaseRef = { ignoreCase };
		int[] lookupModeRef = { lookupMode };

		parseName(bindingAttr, nameRef, ignoreCaseRef, lookupModeRef);

		typeName = nameRef[0];
		lookupMode = lookupModeRef[0];

		ObjectList<? extends TypeDescriptor2> list = this.getMemberCache().findInterfaces(lookupMode, typeName);
		TypeInfo found = null;


		// Each candidate is cast to TypeInfo. A second match throws AmbiguousMatchException, and
		// no match returns null.
		for (int i = 0; i < list.size(); i++)
		{
			TypeInfo nested = (TypeInfo) list.elementAt(i);
			if (!matchesType(nested, bindingAttr, typeName, false, namespace))
			{
				continue;
			}
			if (found != null)
			{
				throw new AmbiguousMatchException("Ambiguous match found.");
			}
			found = nested;
		}
		return found;
	}

	@Override
	public TypeDescriptor2[] getGenericArguments()
	{
		// Mode 0 with a null name, the pair that parseName gives for a null name, returns every
		// entry.
		ObjectList<? extends TypeDescriptor2> list = this.getMemberCache().findInterfaces(0, null);
		TypeDescriptor2[] result = new TypeDescriptor2[list.size()];

		for (int i = 0; i < list.size(); i++)
		{
			result[i] = (TypeDescriptor2) list.elementAt(i);
		}

		return result;
	}

	public TypeInfo(Class type)
	{
		this.type = type;

		// For a primitive, rawType becomes the wrapper and the wrapper's own descriptor serves as
		// the underlying type. Otherwise both refer to this class and this descriptor.
		boolean refLike = type.isPrimitive();

		this.rawType = refLike ? TypeUtil.toWrapper(type) : type;
		this.wrapperType = refLike ? TypeWrappers.getTypeInfo(this.rawType) : this;
		// computeModifiers reads rawType, so it must follow that assignment.
		this.modifiers = this.computeModifiers();
		this.declaringType = type.getDeclaringClass() != null ? TypeWrappers.getTypeInfo(type.getDeclaringClass()) : null;
	}

	/**
	 * Interface, abstract class and final set 0x20, 0x80 and 0x100. Visibility is a small value in
	 * the low bits rather than a single bit. Nested types use 2 for public, 3 for private, 4 for
	 * protected and 5 for package access; top-level types use 1 when public and 0 otherwise. A
	 * private final nested class gives 0x100 | 3 = 259.
	 */
	private int computeModifiers()
	{
		int flags = 0;
		int mods = this.rawType.getModifiers();

		if (this.rawType.isInterface())
		{
			flags |= 0x20;
		}

		if (Modifier.isAbstract(mods) && !this.rawType.isInterface())
		{
			flags |= 0x80;
		}

		if (Modifier.isFinal(mods))
		{
			flags |= 0x100;
		}

		if (this.rawType.getDeclaringClass() != null)
		{
			if (Modifier.isPublic(mods))
			{
				flags |= 2;
			}
			else
			{
				if (Modifier.isPrivate(mods))
				{
					flags |= 3;
				}
				else
				{
					if (Modifier.isProtected(mods))
					{
						flags |= 4;
					}
					else
					{
						flags |= 5;
					}
				}
			}
		}
		else
		{
			if (Modifier.isPublic(mods))
			{
				flags |= 1;
			}
		}

		return flags;
	}

	public Class getClassType()
	{
		return this.type;
	}

	public SingletonHolder getBinding()
	{
		return SingletonHolder.getInstance();
	}

	@Override
	public String getFullName()
	{
		// Uses the type as given, so int reports its primitive name, not the wrapper's name.
		return this.getClassType().getName();
	}

	@Override
	public String getNamespace()
	{
		return this.getClassType().getPackage().getName();
	}

	public String getName2()
	{
		return _Class.getSimpleName(this.getClassType());
	}

	public TypeDescriptor2 getElementType()
	{
		// This is the same object as getType(), the enclosing type descriptor, which is why
		// matchesFlags treats a TypeInfo as not inherited.
		return this.getType();
	}

	private static void splitName(String name, String[] Namespace, String[] expected)
	{
		// Results go to one-element arrays. For "a." the second array gets "a" and the first gets
		// "", and a null name leaves both null.
		Namespace[0]  = null;
		expected[0] = null;

		if(name != null)
		{
			int index = StringUtils.indexOf(name, ".", (short) 4);

			if (index != -1)
			{
				expected[0] = StringUtils.substring(name, 0, index);
				int len = name.length() - expected[0].length() - 1;

				if (len != 0)
				{
					Namespace[0] = StringUtils.substring(name, index + 1, len);
				}
				else
				{
					Namespace[0] = "";
				}
			}
			else
			{
				Namespace[0] = name;
			}

		}
	}

	@Override
	public TypeDescriptor2 getType()
	{
		// Returns the enclosing class's descriptor, or null for a top-level type. The superclass
		// comes from getBaseType.
		return this.declaringType;
	}

	@Override
	public TypeDescriptor2 getUnderlyingType()
	{
		// this for a non-primitive class, and the wrapper's descriptor for a primitive.
		return this.wrapperType;
	}
}
