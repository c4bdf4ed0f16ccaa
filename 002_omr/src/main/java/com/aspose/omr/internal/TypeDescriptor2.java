package com.aspose.omr.internal;

/**
 * Base description of a runtime type.
 */
public abstract class TypeDescriptor2 extends TypeDescriptor {
    /**
     * Descriptors for Producer and BoxedType. isPrimitiveLike and isObjectType compare against
     * them.
     */
    private static final TypeDescriptor2 genericParamType;
    private static final TypeDescriptor2 delegateType;
    private static MemberFactory defaultBinder;
    public static char s_DelimiterPlus;
    /**
     * An empty array of types.
     */

    public static TypeDescriptor2[] EMPTY_TYPES;
    /**
     * The descriptor for <b>Object</b>.
     */

    public static final Object objectType;
    /**
     * The descriptor for <b>Class</b>.
     */

    public static final Object classType;

    static {
        // All four descriptors are resolved once, when the class loads. The final fields cannot be
        // reassigned afterwards.
        Class producerClass1 = Producer.class;
        genericParamType = TypeWrappers.getTypeInfo(producerClass1);

        Class boxedTypeClass1 = BoxedType.class;
        delegateType = TypeWrappers.getTypeInfo(boxedTypeClass1);

        s_DelimiterPlus = '.';
        TypeDescriptor2.EMPTY_TYPES = new TypeDescriptor2[0];

        Class objectClass1 = Object.class;
        objectType = TypeWrappers.getTypeInfo(objectClass1);

        Class classClass1 = Class.class;
        classType = TypeWrappers.getTypeInfo(classClass1);
    }

    protected TypeDescriptor2() {
    }

    /**
     * Returns the class type wrapped by this object.
     * 
     * @return The wrapped class type.
     */

    public abstract Class getClassType();

    /**
     * Returns the <b>Binding</b> wrapper.
     * 
     * @return The <b>Binding</b> wrapper.
     */

    public abstract SingletonHolder getBinding();

    /**
     * Returns the fully qualified name of this type.
     * 
     * @return A string that represents this type.
     */

    public abstract String getFullName();

    /**
     * Gets the namespace of this <b>TypeDescriptor</b>.
     * 
     * @return The namespace of this <b>TypeDescriptor</b>. 
     */

    public abstract String getNamespace();

    /**
     * Retrieves the attribute bitmask of this type.
     * 
     * @return The attribute bitmask of this type.
     */

    public int getFlags() {
        // The flag tests below read bits of this value, which the subclass supplies through
        // getAttributeFlags.
        return this.getAttributeFlags();
    }

    protected abstract int getAttributeFlags();

    public int getRank() {
        // Every descriptor reports 32 unless a subclass overrides this.
        return 32;
    }

    public TypeDescriptor2 getType() {
        return this;
    }

    public TypeDescriptor2 getElementType() {
        return this;
    }

    public abstract TypeDescriptor2 getBaseType();

    public boolean hasElementType() {
        // getType returns this unless overridden, so in the base class this is always true.
        return this.getType() != null;
    }

    public boolean isPrimitiveTypeCode() {
        // The low three bits of the flags hold a code, and 1, 2 and 5 are tested here and below.
        // For example, flags 0x25 has low bits 5, so isStringTypeCode is true, and the 0x20 bit is
        // set, so isSealedOrEnum is true.
        return (this.getFlags() & 7) == 1;
    }

    public boolean isIntegerTypeCode() {
        return (this.getFlags() & 7) == 2;
    }

    public boolean isStringTypeCode() {
        return (this.getFlags() & 7) == 5;
    }

    public boolean isSealedOrEnum() {
        // 0x20 is 32, so this tests that single bit.
        return (this.getFlags() & 0x20) == 32;
    }

    public boolean isComplexType() {
        if (!isPrimitiveLike()) {
            return false;
        }
        return true;
    }

    protected boolean isPrimitiveLike() {
        TypeDescriptor2 that = this;
        Class t = that.getClassType();
        
        // The two reference descriptors themselves, and types that subclass neither, fall back
        // to isSimpleValue. Every other type counts as primitive-like.
        if ((that == genericParamType) || (that == delegateType)
              || !(this.isSubclassOf(genericParamType) || this.isSubclassOf(delegateType)) ) {
            return this.isSimpleValue();
        }

        return true;
    }

    public boolean isNullable() {
        // Tests only the 0x80 bit.
        return (this.getFlags() & 0x80) != 0;
    }

    public boolean isObjectType() {
        return this.isSubclassOf(delegateType);
    }

    public boolean isArrayLike() {
        return this.isPointerFlag();
    }

    protected abstract boolean isPointerFlag();

    public boolean isRefLike() {
        return false;
    }

    public boolean isGenericDefinition() {
        return false;
    }

    public boolean isGenericInstance() {
        return false;
    }

    public boolean isNotComplex() {
        return !this.isComplexType();
    }

    public boolean isExplicitLayout() {
        return false;
    }

    public boolean isSimpleValue() {
        return this.isValueTypeFlag();
    }

    protected abstract boolean isValueTypeFlag();

    public boolean isCompound() {
        return this.isByRefFlag();
    }

    protected abstract boolean isByRefFlag();

    public abstract TypeDescriptor2 getUnderlyingType();

    /**
     * Must be implemented by derived classes.
     */

    public int getLength() {
        // This throws InvalidStateError, while getInterfaces and getSuperclass throw
        // NotSupportedException. A caller catching one does not catch the other.
        throw new InvalidStateError("Derived classes must provide an implementation.");
    }

    /**
     * Must be implemented by derived classes.
     * 
     * @throws NotSupportedException   Always thrown here.
     */

    public TypeDescriptor2[] getInterfaces() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    /**
     * Must be implemented by derived classes.
     * 
     * @throws NotSupportedException   Always thrown here.
     */

    public TypeDescriptor2 getSuperclass() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }

    /**
     * Rejects null. The walk starts at the base type, not at this descriptor, and
     * isCastableTo tests identity separately before calling here.
     */
    public boolean isSubclassOf(TypeDescriptor2 type) {
        if (type == null) {
            throw new ArgumentNullException("type");
        }

        TypeDescriptor2 cls = this.getBaseType();
        while (cls != null) {
            if (cls.isSameType(type)) {
                return true;
            }
            cls = cls.getBaseType();
        }

        Class objectClass1 = Object.class;

        // With no match in the chain, only Object counts as a superclass, and only of a
        // descriptor other than Object itself.
        return type.isSameType(TypeWrappers.getTypeInfo(objectClass1))
              && !type.isSameType(this);
    }

    /**
     * Determines whether the current type is castable to another type.
     * 
     * @param toType The target type.
     * @return True if the current type is castable to the target type; otherwise, False.
     */

    public boolean isCastableTo(TypeDescriptor2 toType) {
        // A null target gives false rather than throwing, unlike isSubclassOf.
        if (toType == null) {
            return false;
        }

        if (toType.isSameType(this)) {
            return true;
        }

        if (toType.isSubclassOf(this)) {
            return true;
        }

        // A sealed or enum type casts to any type that has a nested type of the same name, matched
        // case-sensitively.
        if (this.isSealedOrEnum() && (toType.getNestedType(this.getName2()) != null)) {
            return true;
        }

        // Array-like types cast when element types match and lengths are equal. getLength throws
        // in this class, so array-like subclasses must override it.
        if (toType.isArrayLike() && this.isArrayLike() && toType.getArrayElement().isSameType(this.getArrayElement())
              && (toType.getLength() == this.getLength())) {
            return true;
        }

        return false;
    }

    public String toString() {
        return StringUtils.format("Name = {0}, FullName = {1}",
              new Object[]{(Object)this.getName2(), (Object)this.getFullName()});
    }

    /**
     * Determines whether the given object represents the same type.
     * 
     * @param target The object to compare.
     * @return <b>true</b> if the two objects are the same type; otherwise, false.
     */

    public  boolean equals(final Object target) {
        // Equality is defined by the wrapped Class objects, so hashCode must agree for equal
        // descriptors.
        return ( target instanceof TypeDescriptor2 ) && this.isSameType((TypeDescriptor2) target);
    }

    /**
     * Determines whether two descriptors wrap the same class type.
     * 
     * @param target The descriptor to compare.
     * @return <b>true</b> if the two objects are the same; otherwise, false.
     */

    public boolean isSameType(TypeDescriptor2 target) {
        // target must not be null; equals guards against that with its instanceof test.
        return this.getClassType().equals(target.getClassType());
    }

    public int hashCode() {
        // Defers to the underlying type when it differs from this descriptor; otherwise uses
        // TypeDescriptor's hashCode.
        TypeDescriptor2 type = this.getUnderlyingType();
        if (type != this) {
            return type.hashCode();
        }

        return super.hashCode();
    }

    /**
     * Returns the type code of the given type, or 0 if it is null.
     * 
     * @param info The type.
     * @return The type code.
     */

    public static int typeCodeOfOrZero(TypeDescriptor2 info) {
        // Null maps to 0, which sizeInBits never returns because its fallback is 1.
        if (info == null) {
            return 0;
        }

        return info.sizeInBits();
    }

    // Maps the wrapped class to its type code.
    int sizeInBits() {
        // Returns a type code, not a bit count. Boxed and primitive classes map alike, so
        // Integer.class and int.class both give 9. Any unmatched class, including Object, gives 1.
        // UInt64 and Decimal are matched only as their own classes.
        Class code = this.getClassType();
        Class booleanClass = Boolean.class;

        if (code.equals(booleanClass) || code.equals((Class) Boolean.TYPE)) {
            return 3;
        } else {
            Class characterClass = Character.class;

            if (code.equals(characterClass) || code.equals((Class) Character.TYPE)) {
                return 4;
            } else {
                Class byteClass = Byte.class;

                if (code.equals(byteClass) || code.equals((Class) Byte.TYPE)) {
                    return 6;
                } else {
                    Class shortClass = Short.class;

                    if (code.equals(shortClass) || code.equals((Class) Short.TYPE)) {
                        return 7;
                    } else {
                        Class integerClass = Integer.class;

                        if (code.equals(integerClass) || code.equals((Class) Integer.TYPE)) {
                            return 9;
                        } else {
                            Class uInt64Class = UInt64.class;

                            if (code.equals(uInt64Class)) {
                                return 12;
                            } else {
                                Class longClass = Long.class;

                                if (code.equals(longClass) || code.equals((Class) Long.TYPE)) {
                                    return 11;
                                } else {
                                    Class decimalClass = Decimal.class;

                                    if (code.equals(decimalClass)) {
                                        return 15;
                                    } else {
                                        Class doubleClass = Double.class;

                                        if (code.equals(doubleClass) || code.equals((Class) Double.TYPE)) {
                                            return 14;
                                        } else {
                                            Class floatClass = Float.class;

                                            if (code.equals(floatClass) || code.equals((Class) Float.TYPE)) {
                                                return 13;
                                            } else {
                                                Class dateTimeClass = DateTime.class;

                                                if (code.equals(dateTimeClass)) {
                                                    return 16;
                                                } else {
                                                    Class stringClass = String.class;

                                                    return code.equals(stringClass)
                                                          ? 18
                                                          : 1;
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * Gets the default binder instance, creating it on first use.
     * 
     * @return The default binder instance.
     */

    public static MemberFactory defaultBinderInstance() {
        // Created on the first call and reused afterwards.
        if (defaultBinder == null) {
            defaultBinder = new MethodMatcher();
        }

        return defaultBinder;
    }

    /**
     * Searches for a constructor whose parameters match the specified types.
     * 
     * @param types The parameter types of the constructor.
     * @return The matching constructor, as found by {@link #findConstructor}.
     */

    public ConstructorMember getConstructor(TypeDescriptor2[] types) {
        // Binding flags 20 with no binder and no modifiers, then the same null checks as
        // getConstructorInfo.
        return this.getConstructorInfo(20, (MemberFactory) null, types,
              (Modifier2[]) null);
    }

    /**
     * Searches for a constructor whose parameters match the specified argument types and modifiers.
     * 
     * @param bindingAttr The binding flags.
     * @param binder The binder; may be <b>null</b>.
     * @param types The parameter types of the constructor.
     * @param modifiers The parameter modifiers.
     * @return The matching constructor, as found by {@link #findConstructor}.
     * @throws ArgumentNullException {@code types} or any of its elements is <b>null</b>.
     */

    public ConstructorMember getConstructorInfo(int bindingAttr, MemberFactory binder, TypeDescriptor2[] types,
          Modifier2[] modifiers) {
        if (types == null) {
            throw new ArgumentNullException("types");
        }

        // A null element reports the same parameter name, "types", as a null array.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }

        }

        // The call convention is fixed at 3 here and in every findMethod call below.
        return this.findConstructor(bindingAttr, binder, 3, types, modifiers);
    }

    protected abstract ConstructorMember findConstructor(int bindingAttr, MemberFactory binder, int callConvention,
          TypeDescriptor2[] types, Modifier2[] modifiers);

    /**
     * Searches for the specified method.
     * 
     * @param name The name of the method to get.
     * @return The matching method, as found by {@link #findMethod}.
     * @throws ArgumentNullException {@code name} is <b>null</b>.
     */

    public MemberInfoBase getMethod(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        // types is passed as null here, so findMethod must accept a null array, even though the
        // public overloads reject one.
        return this.findMethod(name, 28, (MemberFactory) null, 3,
              (TypeDescriptor2[]) null, (Modifier2[]) null);
    }

    /**
     * Searches for the specified method whose parameters match the specified argument types.
     * 
     * @param name The name of the method to get.
     * @param types The parameter types of the method.
     * @return The matching method, as found by {@link #findMethod}.
     * @throws ArgumentNullException {@code name}, {@code types} or any element of {@code types} is <b>null</b>.
     */

    public MemberInfoBase getMethodWithArgs(String name, TypeDescriptor2[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        if (types == null) {
            throw new ArgumentNullException("types");
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }

        }

        return this.findMethod(name, 28, (MemberFactory) null, 3, types,
              (Modifier2[]) null);
    }

    /**
     * Searches for the specified method whose parameters match the specified argument types and modifiers.
     * 
     * @param name The name of the method to get.
     * @param bindingAttr The binding flags.
     * @param binder The binder; may be <b>null</b>.
     * @param types The parameter types of the method.
     * @param modifiers The parameter modifiers.
     * @return The matching method, as found by {@link #findMethod}.
     * @throws ArgumentNullException {@code name}, {@code types} or any element of {@code types} is <b>null</b>.
     */

    public MemberInfoBase getMethodInfo(String name, int bindingAttr, MemberFactory binder, TypeDescriptor2[] types,
          Modifier2[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        if (types == null) {
            throw new ArgumentNullException("types");
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }

        }

        return this.findMethod(name, bindingAttr, binder, 3, types, modifiers);
    }

    protected abstract MemberInfoBase findMethod(String name, int bindingAttr, MemberFactory binder,
          int callConvention, TypeDescriptor2[] types, Modifier2[] modifiers);

    public MemberInfoBase[] getAllMethods() {
        // Uses the same binding flags, 28, as getMethod and getMethodWithArgs.
        return this.getMethodsByFlags(28);
    }

    public abstract MemberInfoBase[] getMethodsByFlags(int bindingAttr);

    /**
     * Returns the nested type with the given name, matched case-sensitively.
     * 
     * @param name The name of the nested type.
     * @return The nested type.
     */

    public TypeDescriptor2 getNestedType(String name) {
        // Case-sensitive lookup. isCastableTo relies on this for sealed and enum types.
        return this.findNestedType(name, false);
    }

    public abstract TypeDescriptor2 findNestedType(String name, boolean ignoreCase);

    public abstract TypeDescriptor2[] getGenericArguments();

    public abstract PropertyInfoBase[] getEvents(int callAttr);

    public abstract TypeDescriptor2 getArrayElement();

}
