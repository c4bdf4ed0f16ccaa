/*
 * Abstract type descriptor that wraps a Java Class, returned by getNativeClass, and answers
 * questions about visibility, layout, kind and ancestry from an attribute bit set that subclasses
 * supply through computeAttributes. The lookup methods for constructors, methods, fields,
 * properties, nested types and members check their arguments and fill in default binding flags,
 * mostly 0x1C and 0x14 for constructors. They then pass the call to abstract bind and list hooks
 * that subclasses implement. Type identity rests on the native class: equals, areEqual and the
 * ancestry walks in isSubclassOf, isInstanceOf and isAssignableFrom all compare native classes
 * along getBaseType chains. Static helpers turn type-name strings into types through Class.forName
 * after remapping names that start with System., compute numeric type codes, and lazily create one
 * shared default binder. Many members only throw NotSupportedException, FixedSizeException or
 * InvalidOperationException in this base.
 */
package com.aspose.omr.System;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.Holder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.reflection.AsyncBooleanCall;
import com.aspose.omr.reflection.AsyncInvoker;
import com.aspose.omr.reflection.BoolArray;
import com.aspose.omr.reflection.ConstructorBase;
import com.aspose.omr.reflection.DefaultBinder;
import com.aspose.omr.reflection.EventInfo;
import com.aspose.omr.reflection.FieldInfo;
import com.aspose.omr.reflection.MemberBase;
import com.aspose.omr.reflection.MemberBinder;
import com.aspose.omr.reflection.MetadataReader;
import com.aspose.omr.reflection.MethodBase;
import com.aspose.omr.reflection.MethodBase2;
import com.aspose.omr.reflection.MethodInfo;
import com.aspose.omr.reflection.RuntimeTypeProvider;
import com.aspose.omr.reflection.TypeAttributes;

@SerializableAnnotation
@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal", "RedundantCast", "UnnecessaryThis", "RedundantSuperGetterCall"})
public abstract class NetType extends MemberBase implements MetadataReader {

    public static Object cachedValue;
    public static char nameSeparator = '.';
    // Shared zero-length array. getDefaultConstructor passes it as the parameter-type list, so the
    // lookup asks for a constructor with no parameters and still passes the non-null checks in
    // findConstructorBy.
    public static NetType[] emptyTypes = new NetType[0];
    // Declared as Object but filled with the NetType that TypeUtil.fromClass builds.
    // hasCustomAttribute compares against it through equals, which accepts it because it is a
    // NetType with a native class.
    public static final Object objectType;
    public static final Object classType;

    static {
        // These two fields are set in the static block. The private fields below are initialized
        // afterwards, in textual order, during the same class initialization.
        objectType = TypeUtil.fromClass(Object.class);
        classType = TypeUtil.fromClass(Class.class);
    }


    // Used as reference points by computeIsValueType and isEnumType. Each is built once when the
    // class is initialized and compared by reference in computeIsValueType.
    private static final NetType valueTypeBase = TypeUtil.fromClass(ValueType.class);
    private static final NetType enumBase = TypeUtil.fromClass(EnumBase.class);
    // Stays null until the first call to getDefaultBinder creates it.
    private static MemberBinder defaultBinder;

    @SuppressWarnings("split-public-protected")
    protected NetType() {
    }
	

    public abstract Class getNativeClass();

    public abstract RuntimeTypeProvider getAssembly();

    public abstract String getFullName();

    public abstract String getNamespace();

    // Nothing is cached here. Every visibility, layout, semantics and flag test below calls
    // computeAttributes again through this method.
    public int getAttributes() {

        return computeAttributes();
    }

    @SuppressWarnings({"split-public-protected", "WeakerAccess", "SameReturnValue"})
    protected abstract int computeAttributes();

    @Override
    public int getModifiers() {
        // Returns the same fixed value for every type and does not read the attribute bits.
        return 0x20;
    }

    @Override
    public NetType getDeclaringType() {
        // The base class reports no enclosing type. As a result, the loop in isVisible ends at
        // once and hasBaseType is false unless a subclass overrides this.
        return null;
    }

    public MethodBase getDeclaringType2() {
        return null;
    }

    @Override
    public NetType getMemberType() {
        return this;
    }

    // Joins the full name and the assembly provider's name with a comma and a space. For example,
    // full name A.B and provider P give "A.B, P". It fails if getAssembly returns null.
    public String toFormattedString() {
        return StringHelper.format("{0}, {1}",
            new Object[]{
                getFullName(),
                getAssembly().getProviderName(),
            });
    }

    public abstract NetType getBaseType();

    public ConstructorBase getDefaultConstructor() {
        // Asks for a constructor that takes no arguments, using binding flags 56 and calling
        // convention 3, with no binder and no modifiers.
        return findConstructorBy(56, null, 3, emptyTypes, null);
    }

    public boolean hasBaseType() {
        // The result is read from getDeclaringType, not getBaseType. With the base
        // getDeclaringType it is therefore always false.
        return getDeclaringType() != null;
    }

    public int getArrayRank()
    {
        throw new NotSupportedException();
    }

    // A nested public type qualifies only when every type reached through getDeclaringType, until
    // null, is public or nested public. Any other type qualifies only if it is public itself.
    public boolean isVisible() {
        if (isNestedPublic()) {
            NetType decl = getDeclaringType();
            while (decl != null) {
                if (!decl.isPublic() && !decl.isNestedPublic()) {
                    return false;
                }
                decl = decl.getDeclaringType();
            }
            return true;
        } else {
            return isPublic();
        }
    }

    // The low three bits of the attributes hold the visibility, from 0 to 7, and exactly one of
    // the eight visibility tests is true for any type. For example, attributes 0x10A give
    // 0x10A & 7 = 2, so isNestedPublic is true and isSealedFlag is also true.
    public boolean isNotPublic() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NotPublic;
    }


    public boolean isPublic() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.Public;
    }


    public boolean isNestedPublic() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedPublic;
    }


    public boolean isNestedPrivate() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedPrivate;
    }


    public boolean isNestedFamily() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedFamily;
    }

    public boolean isNestedAssembly() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedAssembly;
    }


    public boolean isNestedFamANDAssem() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedFamANDAssem;
    }

    public boolean isNestedFamORAssem() {
        return (getAttributes() & TypeAttributes.VisibilityMask) == TypeAttributes.NestedFamORAssem;
    }

    // The three layout tests share one mask, so at most one of them is true for a given attribute
    // value.
    public boolean isLayoutAuto() {
        return (getAttributes() & TypeAttributes.LayoutMask) == TypeAttributes.AutoLayout;
    }

    public boolean isLayoutSequential() {
        return (getAttributes() & TypeAttributes.LayoutMask) == TypeAttributes.SequentialLayout;
    }

    public boolean isLayoutExplicit() {
        return (getAttributes() & TypeAttributes.LayoutMask) == TypeAttributes.ExplicitLayout;
    }


    // Bit 0x20 is the same bit isInterface tests, so isClass and isInterface are
    // never both true.
    public boolean isClass() {

        return
            (getAttributes() & TypeAttributes.ClassSemanticsMask) == TypeAttributes.Class &&
                !isValueType();

    }


    public boolean isInterface() {
        return (getAttributes() & TypeAttributes.ClassSemanticsMask) == TypeAttributes.Interface;
    }

    // Every call recomputes the answer. isReferenceType and isClass both depend on it, so an
    // override of computeIsValueType changes them as well.
    public boolean isValueType() {

        return computeIsValueType();
    }

    @SuppressWarnings("split-public-protected")
    protected boolean computeIsValueType() {
        // Because && binds tighter than ||, a type qualifies either by being a descendant of the
        // value-type or enum base other than the bases themselves, or by being a generic instance.
        // The second case holds even for the two bases.
        NetType type = this;
        Class nativeClass = type.getNativeClass();
        return
            (type != valueTypeBase && type != enumBase) &&
                (isSubclassOf(valueTypeBase) || isSubclassOf(enumBase))
                ||
                isGenericTypeInstance();
    }


    public boolean isAbstractFlag() {
        return (getAttributes() & TypeAttributes.Abstract) != 0;
    }


    public boolean isSealedFlag() {
        return (getAttributes() & TypeAttributes.Sealed) != 0;
    }

    public boolean isEnumType() {
        // isSubclassOf starts its walk at the base type, so the enum base itself is not an enum
        // type here, while anything descending from it is.
        return isSubclassOf(enumBase);
    }

    public boolean isGenericTypeDefinition() {
        throw new NotSupportedException();
    }

    public boolean isSpecialName() {
        return (this.getAttributes() & TypeAttributes.SpecialName) != 0;
    }

    public boolean isImportedFlag() {
        return (this.getAttributes() & TypeAttributes.Import) != 0;
    }

    public boolean hasCustomAttribute() {

        // The Object type is reported as carrying the attribute without any lookup. Every other
        // type counts only when getAttributesByType returns at least one SerializableAnnotation
        // for it, with false as the second argument.
        if (equals(NetType.objectType)) {
            return true;
        }

        Object[] attributes = this.getAttributesByType(TypeUtil.fromClass(SerializableAnnotation.class), false);
        return attributes.length != 0;
    }

    // Bits 16 and 17 (mask 0x30000) hold the string format. A value of 0x30000 matches none of the
    // three string-format checks.
    public boolean isAnsiClass() {
        return (getAttributes() & TypeAttributes.StringFormatMask) == TypeAttributes.AnsiClass;
    }

    public boolean isUnicodeClass() {
        return (getAttributes() & TypeAttributes.StringFormatMask) == TypeAttributes.UnicodeClass;
    }

    public boolean isAutoClass() {
        return (getAttributes() & TypeAttributes.StringFormatMask) == TypeAttributes.AutoClass;
    }


    public boolean isPrimitive() {

        return computeIsPrimitive();
    }

    @SuppressWarnings("split-public-protected")
    protected abstract boolean computeIsPrimitive();

    public boolean isPointerType() {
        return false;
    }

    public boolean isByRef() {
        return false;
    }

    public boolean isGenericParameter() {
        return false;
    }


    public int getGenericParameterPosition() {
        throw new NotSupportedException();
    }

    public boolean isUnmanagedPointer() {
        // Follows isPointerType, so it is false unless a subclass overrides one of the two.
        return isPointerType();
    }


    public boolean isReferenceType() {
        // The plain complement of isValueType. A generic type instance, which computeIsValueType
        // treats as a value type, is therefore never a reference type.
        return !isValueType();
    }

    public boolean isArrayLike() {
        return false;
    }

    public boolean isGenericTypeInstance() {

        return computeGenericInstance();
    }

    @SuppressWarnings("split-public-protected")
    protected abstract boolean computeGenericInstance();

    public boolean isComType() {
        return false;
    }

    public boolean isNestedType() {

        return computeNested();
    }


    @SuppressWarnings("split-public-protected")
    protected abstract boolean computeNested();

    public int getFieldOffset() {
        throw new NotSupportedException();
    }


    public int getStructLayoutSize() {
        throw new NotSupportedException();
    }


    @Override
    @SuppressWarnings("split-public-protected")
    public abstract NetType getObjectType();

    public NetType makeByRefType() {
        // None of the four make*Type factories can build a derived type in this base. Each one
        // throws FixedSizeException.
        throw new FixedSizeException();
    }

    public NetType makePointerType() {
        throw new FixedSizeException();
    }

    public NetType makeSzArrayType() {
        throw new FixedSizeException();
    }

    public NetType makeArrayType(int rank) {
        throw new FixedSizeException();
    }

    @SuppressWarnings("RedundantThrows")
    public int getMetadataToken()
        throws InvalidOperationException {
        // Always throws in the base. isAssignableFrom reaches this only when both types are
        // primitive and their element types match, so that branch throws unless a subclass
        // overrides it.
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }


    public ConstructorBase findConstructor(NetType[] types) {

        // Uses binding flags 0x14 and, through findConstructorWith, calling convention 3.
        return findConstructorWith(0x14, null, types, null);
    }

    public ConstructorBase findConstructorWith(
        int bindingFlags
        , MemberBinder binder
        , NetType[] types
        , BoolArray[] modifiers
    ) {
        // A null array and a null element are both reported with the parameter name types, so the
        // message does not show which element was null.
        if (types == null) {
            throw new ArgumentNullException("types");
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }


        // The calling convention is fixed at 3 here. Use findConstructorBy to pick a different
        // one.
        return bindConstructor(
            bindingFlags
            , binder
            , 3
            , types
            , modifiers
        );
    }

    // Same checks as findConstructorWith, but the caller's calling convention reaches
    // bindConstructor unchanged.
    public ConstructorBase findConstructorBy(
        int bindingFlags
        , MemberBinder binder
        , int callingConvention
        , NetType[] types
        , BoolArray[] modifiers
    ) {
        if (types == null) {
            throw new ArgumentNullException("types");
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }


        return bindConstructor(
            bindingFlags
            , binder
            , callingConvention
            , types
            , modifiers
        );
    }


    // Subclass hook. Callers that come through the two public finders always pass a non-null types
    // array with no null entries. The binder and modifiers may be null.
    protected abstract ConstructorBase bindConstructor(
        int bindingFlags
        , MemberBinder binder
        , int callingConvention
        , NetType[] types
        , BoolArray[] modifiers
    );



    public ConstructorBase[] getConstructors()
    {
        // Constructor enumeration uses 0x14, matching findConstructor, while the method, field,
        // property and member listings use 0x1C.
        return listConstructors2(
        0x14
         );
    }

    public abstract ConstructorBase[] listConstructors2(int bindingFlags);


    public MethodInfo findMethod(String name)
    {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // This and findMethodByName pass null for types and modifiers, so bindMethod must accept a
        // null types array. The finders below reject it instead.
        return bindMethod(
            name,
            0x1C,
            null,
            3,
            null,
            null
        );
    }

    @Override
    public MethodInfo findMethodByName(String name, int bindingFlags) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        return bindMethod(
            name,
            bindingFlags,
            null,
            3,
            null,
            null
        );
    }


    // Finder with default flags 0x1C, convention 3 and no binder. The name, the array and each
    // element are checked before binding.
    public MethodInfo findMethodWithTypes(String name, NetType[] types) {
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


        return bindMethod(
            name,
            0x1C,
            null,
            3,
            types,
            null
        );
    }


    // Like findMethodWithTypes, except the modifiers array is forwarded without being checked.
    public MethodInfo findMethodWithTypesAndModifiers(String name, NetType[] types, BoolArray[] modifiers) {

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


        return bindMethod(
            name,
            0x1C,
            null,
            3,
            types,
            modifiers
        );
    }

    // Takes the caller's flags and binder, while the calling convention stays at 3.
    @Override
    public MethodInfo findMethodBySignature(
        String name
        , int bindingFlags
        , MemberBinder binder
        , NetType[] types
        , BoolArray[] modifiers
    ) {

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


        return bindMethod(
            name,
            bindingFlags,
            binder,
            3,
            types,
            modifiers);
    }

    // The most general method finder. Every argument except name and types may be null and is
    // passed through unchanged.
    public MethodInfo findMethodBinding(
        String name
        , int bindingFlags
        , MemberBinder binder
        , int callingConvention
        , NetType[] types
        , BoolArray[] modifiers
    ) {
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

        return bindMethod(name, bindingFlags, binder, callingConvention, types, modifiers);

    }

    // Subclass hook shared by every method finder. types is either null, from findMethod and
    // findMethodByName, or a checked array with no null entries.
    protected abstract MethodInfo bindMethod(
        String name
        , int bindingFlags
        , MemberBinder binder
        , int callingConvention
        , NetType[] types
        , BoolArray[] modifiers);

    public MethodInfo[] getMethods()
    {
        return listMethods(
            0x1C
        );
    }

    @Override
    public abstract MethodInfo[] listMethods(int bindingFlags);


    @Override
    public abstract FieldInfo findField(String name, int bindingFlags);

    // Convenience overload with flags 0x1C. Unlike the method finders, it does no null check on
    // name before delegating.
    public FieldInfo findField(String name) {
        return findField(name, 0x1C);
    }


    public FieldInfo[] getFields() {
        return listFields(
            0x1C
        );
    }

    @Override
    public abstract FieldInfo[] listFields(int bindingFlags);

    public NetType findNestedType(String name)
    {
        // The nested-type lookup is case-sensitive because ignoreCase is false.
        return resolveNestedType(name, false);
    }

    public abstract NetType resolveNestedType(String name, boolean ignoreCase);


    public abstract NetType[] getNestedTypes();

    public EventInfo findProperty(String name)
    {
        // Calls bindProperty with flags 0x1C and no null check on name. The result type is
        // EventInfo, the same type listProperties returns.
        return bindProperty(
            name,
            0x1C
        );
    }

    public abstract EventInfo bindProperty(
        String name,
        int bindingFlags
    );

    public EventInfo[] getProperties() {
        return listProperties(
            0x1C
        );
    }

    public abstract EventInfo[] listProperties(int bindingFlags);


    public MethodBase2 findEvent(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Goes through bindMethodFull rather than bindMethod, with null return type, null types
        // and null modifiers. A subclass must therefore handle null for all three.
        return bindMethodFull(name, 0x1C, null, null, null, null);
    }

    @Override
    public MethodBase2 findConstructor(String name, int bindingFlags) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return bindMethodFull(name, bindingFlags, null, null, null, null);
    }


    // Only this overload rejects a null returnType. findMethodReturningTaking, findMethodFull and
    // findConstructorBySignature pass a null return type through unchanged.
    public MethodBase2 findMethodReturning(String name, NetType returnType) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (returnType == null) {
            throw new ArgumentNullException("returnType");
        }
        return bindMethodFull(name, 0x1C, null, returnType, null, null);
    }

    public MethodBase2 findMethodTaking(String name, NetType[] types) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        // Unlike the bindMethod finders, the bindMethodFull finders check only that the types
        // array is non-null. Null elements reach bindMethodFull.
        return bindMethodFull(name, 0x1C, null, null, types, null);

    }

    public MethodBase2 findMethodReturningTaking(String name, NetType returnType, NetType[] types) {

        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        return bindMethodFull(name, 0x1C, null, returnType, types, null);
    }

    public MethodBase2 findMethodFull(String name, NetType returnType, NetType[] types, BoolArray[] modifiers) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        if (types == null) {
            throw new ArgumentNullException("types");
        }

        return bindMethodFull(
            name,
            0x1C,
            null,
            returnType,
            types,
            modifiers
        );
    }

    @Override
    public MethodBase2 findConstructorBySignature(String name, int bindingFlags, MemberBinder binder, NetType returnType, NetType[] types, BoolArray[] modifiers) {

        if (name == null) {
            throw new ArgumentNullException("name");
        }

        if (types == null) {
            throw new ArgumentNullException("types");
        }

        return bindMethodFull(name, bindingFlags, binder, returnType, types, modifiers);
    }

    // Subclass hook for all the MethodBase2 finders. Only name is always non-null. returnType,
    // types and modifiers may each be null, depending on which finder made the call.
    protected abstract MethodBase2 bindMethodFull(
        String name
        , int bindingFlags
        , MemberBinder binder
        , NetType returnType
        , NetType[] types
        , BoolArray[] modifiers
    );



    @Override
    public abstract MethodBase2[] listConstructors(int bindingFlags);


    public MethodBase2[] getEvents() {
        // Returns the MethodBase2 list from listConstructors with flags 0x1C, the same list that
        // findMembersFiltered gathers for member-type bit 16.
        return listConstructors(
            0x1C
        );
    }
    public NetType[] getDeclaredNestedTypes() {

        return listNestedTypes(0x1C);
    }

    public abstract NetType[] listNestedTypes(int bindingFlags);

    public NetType findInterface(String name)
    {
        // Looks up an interface by name with flags 0x1C. The name is passed to resolveInterface
        // without any check.
        return resolveInterface(name, 0x1C);
    }

    public abstract NetType resolveInterface(String name, int bindingFlags);

    public MemberBase[] findMembers(String name)
    {
        return findMembers(name, 0x1C);
    }

    @Override
    public MemberBase[] findMembers(String name, int bindingFlags)
    {
        // The mask 0xbf has bits 1, 2, 4, 8, 16, 32 and 128 set. In this base, filterMembers
        // throws, so both findMembers overloads throw unless a subclass overrides filterMembers.
        return filterMembers(name, 0xbf, bindingFlags);
    }

    public MemberBase[] filterMembers(
        String name,
        int memberTypes,
        int bindingFlags
    ) {
        throw new FixedSizeException("Derived classes must provide an implementation.");
    }

    public MemberBase[] getMembers()
    {

        return listMembers(0x1C);
    }

    @Override
    public abstract MemberBase[] listMembers(int bindingFlags);

    public Object invokeMember(String name, int bindingFlags, MemberBinder binder, Object target, Object[] args) {
        // The short overloads fill the missing modifiers, convention flags and named arguments
        // with null before calling the abstract invokeMember.
        return invokeMember(name, bindingFlags, binder, target, args, null, null, null);
    }

    public Object invokeMemberWithBinder(
        String name,
        int bindingFlags,
        MemberBinder binder,
        Object target,
        Object[] args,
        CallingConventionFlags conventionFlags)
    {
        // Same as the five-argument overload, except the caller's calling-convention flags are
        // forwarded. Modifiers and named arguments are still null.
        return invokeMember(name, bindingFlags, binder, target, args, null, conventionFlags, null);
    }


    @Override
    public abstract Object invokeMember(
        String name,
        int bindingFlags,
        MemberBinder binder,
        Object target,
        Object[] args,
        BoolArray[] modifiers,
        CallingConventionFlags conventionFlags,
        String[] namedArgs
    );

    public MemberBase[] getDeclaringMembers() {
        throw new NotSupportedException();
    }

    public NetType[] getGenericConstraints() {
        // Both paths throw. Only the message changes, depending on whether isGenericParameter is
        // true.
        if (!isGenericParameter()) {
            throw new InvalidOperationException(
                "Method may only be called on a Type for which Type.IsGenericParameter is true.");
        }
        throw new InvalidOperationException();
    }

    public NetType makeGenericType(NetType[] types) {
        throw new FixedSizeException("Derived classes must provide an implementation.");
    }

    @SuppressWarnings("split-public-protected")
    public abstract NetType getElementType();

    public NetType[] getGenericArguments() {
        throw new FixedSizeException("Derived classes must provide an implementation.");
    }

    public NetType getGenericTypeDefinition() {
        throw new FixedSizeException("Derived classes must provide an implementation.");
    }


    // The walk starts at getBaseType, so a type is never its own subclass. Object is a special
    // case: any type other than Object counts as its subclass even when the base chain ends
    // without reaching it, for example when getBaseType returns null at once.
    public boolean isSubclassOf(NetType type)
    {
        if (type == null) {
            throw new ArgumentNullException("type");
        }

        NetType cur = getBaseType();
        while (cur != null) {
            if (cur.isSameClass(type)) {
                return true;
            }
            cur = cur.getBaseType();
        }


        if (type.isSameClass(TypeUtil.fromClass(Object.class))
            && !type.isSameClass(this)) {
            return true;
        }

        return false;
    }

    // A null object throws from getClass. For class types the walk starts at the object's
    // own runtime class, so an exact class match counts. For types with bit 0x20 set, the test is
    // whether the object's type has a nested type with this type's simple name. All other types
    // return false.
    public boolean isInstanceOf(Object object) {
        Class cls = object.getClass();
        NetType type = TypeUtil.fromClass(cls);

        if (isClass()) {

            while (type != null) {
                if (type.isSameClass(this)) {
                    return true;
                }
                type = type.getBaseType();
            }

        } else {
            if (isInterface()) {
                return type.findNestedType(getName()) != null;
            }

        }
        return false;
    }

    // The checks run in order: identical native class, strict subclass, interface matched by a
    // nested type with this type's simple name, then primitive pairs. A null other is never
    // assignable.
    public boolean isAssignableFrom(NetType other) {
        if (other == null)
            return false;

        if (other.isSameClass(this))
            return true;

        if (other.isSubclassOf(this))
            return true;

        if (
            isInterface() &&
                other.findNestedType(getName()) != null
            )
            return true;

        // Evaluation stops at the first false term. For example, two primitives whose element
        // types differ return false without calling getMetadataToken.
        if (
            other.isPrimitive() &&
                isPrimitive() &&
                other.getElementType().isSameClass(getElementType()) &&
                other.getMetadataToken() == getMetadataToken()
            )
            return true;


        return false;
    }

    @Override
    public String toString() {
        return getFullName();
    }

    @Override
    public boolean equals(Object obj) {
        // Two descriptors are equal when they wrap equal native classes, even if they are
        // different NetType instances.
        return obj instanceof NetType && isSameClass((NetType) obj);
    }

    public boolean isSameClass(NetType obj) {
        // A null argument throws here when obj.getNativeClass is called. Use areEqual when either
        // side may be null.
        return getNativeClass().equals(obj.getNativeClass());
    }

    public static boolean isNotSame(NetType left, NetType right) {
        return !areEqual(left, right);
    }

    // Two nulls are equal, a single null is not, and otherwise native classes are compared.
    public static boolean areEqual(NetType left, NetType right) {
        if (left == right)
            return true;
        if (left == null || right == null)
            return false;
        if (left.isSameClass(right))
            return true;
        return false;
    }

    @Override
    public int hashCode() {

        // When getObjectType returns another object, the hash comes from that object. Otherwise
        // the MemberBase hash is used.
        NetType realType = getObjectType();
        if (realType != this) {
            return realType.hashCode();
        } else {
            return super.hashCode();
        }
    }


    public static NetType getTypeOrThrow(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotSupportedException();
    }


    // First tries the whole string as a Java class name. If that fails, it keeps the part before
    // the first comma, remaps System. names and retries. For example, "System.Int32, Lib" becomes
    // "System.Int32" and then java.lang.Integer.
    public static NetType resolveType(String typeName, boolean throwOnError) {

        try {
            return TypeUtil.fromClass(Class.forName(typeName));
        } catch (ClassNotFoundException e) {

            try {
                String javaName = toJavaTypeName(StringHelper.split(typeName, ',')[0]);
                Holder<Class> refHolder = new Holder<Class>(null);
                Class arrayType;

                // Class.forName does not accept source-style names such as int[], so the names in
                // the table are resolved directly. Other names ending in [] still go to
                // Class.forName.
                if (StringHelper.endsWith(javaName, "[]")) {
                    if (!tryAssignPrimitiveArray(javaName, refHolder)) {
                        arrayType = Class.forName(javaName);
                    } else
                        arrayType = refHolder.value;
                } else
                    arrayType = Class.forName(javaName);

                return TypeUtil.fromClass(arrayType);
            } catch (ClassNotFoundException e1) {
            }
        }


        if (throwOnError) {
            throw new TypeLoadException(StringHelper.format("Type '{0}' is not found", new Object[]{typeName}));
        }

        return null;
    }

    @SuppressWarnings("split-public-protected")
    private static boolean tryAssignPrimitiveArray(String arrayClassName, Holder<Class> result) {
        // Only exact, case-sensitive matches of these seventeen spellings succeed. When nothing
        // matches, the method returns false and leaves the holder's value as it was.
        if (StringHelper.areEqual(arrayClassName, "byte[]"))
            (result).value = byte[].class;
        else if (StringHelper.areEqual(arrayClassName, "Byte[]"))
            (result).value = Byte[].class;
        else if (StringHelper.areEqual(arrayClassName, "boolean[]"))
            (result).value = boolean[].class;
        else if (StringHelper.areEqual(arrayClassName, "Boolean[]"))
            (result).value = Boolean[].class;
        else if (StringHelper.areEqual(arrayClassName, "char[]"))
            (result).value = char[].class;
        else if (StringHelper.areEqual(arrayClassName, "Character[]"))
            (result).value = Character[].class;
        else if (StringHelper.areEqual(arrayClassName, "short[]"))
            (result).value = short[].class;
        else if (StringHelper.areEqual(arrayClassName, "Short[]"))
            (result).value = Short[].class;
        else if (StringHelper.areEqual(arrayClassName, "int[]"))
            (result).value = int[].class;
        else if (StringHelper.areEqual(arrayClassName, "Integer[]"))
            (result).value = Integer[].class;
        else if (StringHelper.areEqual(arrayClassName, "long[]"))
            (result).value = long[].class;
        else if (StringHelper.areEqual(arrayClassName, "Long[]"))
            (result).value = Long[].class;
        else if (StringHelper.areEqual(arrayClassName, "float[]"))
            (result).value = float[].class;
        else if (StringHelper.areEqual(arrayClassName, "Float[]"))
            (result).value = Float[].class;
        else if (StringHelper.areEqual(arrayClassName, "double[]"))
            (result).value = double[].class;
        else if (StringHelper.areEqual(arrayClassName, "Double[]"))
            (result).value = Double[].class;
        else if (StringHelper.areEqual(arrayClassName, "Object[]"))
            (result).value = Object[].class;
        else
            return false;

        return true;
    }




    // System.Byte and System.SByte both map to java.lang.Byte. Other System. names keep their text
    // behind this library's package prefix, so System.Foo names class Foo in this class's own
    // package. Any other name is returned unchanged.
    private static String toJavaTypeName(String typeName) {

        if (typeName.equals("System.String")) {
            return "java.lang.String";
        }

        if (typeName.equals("System.Boolean")) {
            return "java.lang.Boolean";
        }

        if (typeName.equals("System.Byte")) {
            return "java.lang.Byte";
        }
        if (typeName.equals("System.SByte")) {
            return "java.lang.Byte";
        }

        if (typeName.equals("System.Char")) {
            return "java.lang.Character";
        }

        if (typeName.equals("System.Double")) {
            return "java.lang.Double";
        }

        if (typeName.equals("System.Single")) {
            return "java.lang.Float";
        }

        if (typeName.equals("System.Int32")) {
            return "java.lang.Integer";
        }

        if (typeName.equals("System.Int64")) {
            return "java.lang.Long";
        }

        if (typeName.equals("System.Int16")) {
            return "java.lang.Short";
        }

        if (typeName.equals("System.Object")) {
            return "java.lang.Object";
        }

        if (typeName.startsWith("System."))
            return "com.aspose.omr." + typeName;

        return typeName;
    }

    public static NetType getType(String typeName) {
        // Never throws TypeLoadException, because throwOnError is false. It returns null when the
        // name cannot be resolved.
        return NetType.resolveType(typeName, false);
    }


    public static NetType resolveTypeStrict(String typeName, boolean throwOnError, boolean ignoreCase) {

        throw new NotSupportedException();
    }


    public static NetType fromTypeName(String type) {

        throw new NotSupportedException();
    }


    public static NetType fromNameWithFlag(String type, boolean throwOnError) {

        throw new NotSupportedException();
    }

    public static NetType fromAssemblyQualified(String typeName, String assemblyName) {

        throw new NotSupportedException();
    }

    public static NetType fromAssemblyQualifiedFlag(String typeName, String assemblyName, boolean throwOnError) {

        throw new NotSupportedException();
    }

    public static NetType fromTypeHandle(TypeHandle typeHandle) {

        throw new NotSupportedException();
    }

    public static NetType fromTypeHandleFlag(TypeHandle typeHandle, boolean resolveAssembly) {

        throw new NotSupportedException();
    }

    public static NetType fromTypeHandleNamed(TypeHandle typeHandle, String typeName) {

        throw new NotSupportedException();
    }

    public static NetType fromTypeHandleNamedFlag(TypeHandle typeHandle, String typeName, boolean resolveAssembly) {

        throw new NotSupportedException();
    }

    public static int getTypeCode(NetType type) {
        // A null type gets code 0, which computeTypeCode itself never returns.
        if (type == null) {
            return 0;
        }

        return type.computeTypeCode();
    }

    int computeTypeCode() {
        Class nativeClass = getNativeClass();

        // Boxed and primitive Java classes map to the same code, so int.class and Integer.class
        // both give 9. A class not listed, such as Object, gives 1. The only results are 1, 3, 4,
        // 6, 7, 9, 11, 12, 13, 14, 15, 16 and 18.
        if (nativeClass.equals(Boolean.class) || nativeClass.equals(boolean.class))
            return 3;
        else if (nativeClass.equals(Character.class) || nativeClass.equals(char.class))
            return 4;


        else if (nativeClass.equals(Byte.class) || nativeClass.equals(byte.class))
            return 6;
        else if (nativeClass.equals(Short.class) || nativeClass.equals(short.class))
            return 7;
        else if (nativeClass.equals(Integer.class) || nativeClass.equals(int.class))
            return 9;
        else if (nativeClass.equals(UInt64.class))
            return 12;
        else if (nativeClass.equals(Long.class) || nativeClass.equals(long.class))
            return 11;
        else if (nativeClass.equals(Decimal.class))
            return 15;

        else if (nativeClass.equals(Double.class) || nativeClass.equals(double.class))
            return 14;
        else if (nativeClass.equals(Float.class) || nativeClass.equals(float.class))
            return 13;
        else if (nativeClass.equals(DateTimeTicks.class))
            return 16;

        else if (nativeClass.equals(String.class))
            return 18;

        return 1;
    }


    public static NetType[] typesOf(Object[] args) {
        // A null array throws with the parameter name args. A null element throws without a name,
        // because its type cannot be taken from the object.
        if (args == null) {
            throw new ArgumentNullException("args");
        }

        NetType[] result = new NetType[args.length];

        for (int i = 0; i < result.length; i++) {
            if (args[i] == null) {
                throw new ArgumentNullException();
            }

            result[i] = ObjectHelper.getType(args[i]);
        }
        return result;
    }


    public void setElementType(NetType value)
    {
        throw new FixedSizeException("Derived classes must provide an implementation.");

    }

    /**
     * Returns default binder.
     */
    public static MemberBinder getDefaultBinder() {
        // Created on first use and then reused by every caller.
        if (defaultBinder == null)
            defaultBinder = new DefaultBinder();
        return defaultBinder;
    }

    /**
     * Returns types from this type which are match to specified filter.
     * @param filter Filter instance
     * @param filterCriteria custom criteria
     * @return Types which are match to specified filter.
     */
    public NetType[] filterTypes(AsyncInvoker filter, Object filterCriteria) {
        if (filter == null) {
            throw new ArgumentNullException("filter");
        }
        NetType[] types = getNestedTypes();
        int count = 0;
        // The buffer has the full length, so it can hold every match without resizing. For
        // example, 5 nested types with 3 matches leave 3 filled slots, which are copied into a new
        // array of length 3.
        NetType[] result = new NetType[types.length];

        for (int i = 0; i < types.length; i++) {
            if (filter.matches(types[i], filterCriteria)) {
                result[count++] = types[i];
            }
        }
        if (count == types.length) {
            // When every nested type matches, the same array that getNestedTypes returned is given
            // back with no copy.
            return types;
        } else {
            NetType[] result2 = new NetType[count];
            System.arraycopy(result, 0, result2, 0, count);
            return result2;
        }
    }
    /**
     * Returns members from this type which are match to specified filter.
     * @param memberTypes Specifies the types of members to search for.
     * @param bindingAttr A bitmask that affects the search.
     * @param filter behavior delegate test the members.
     * @param filterCriteria custom criteria used by predicate
     * @return Members list
     */
    public MemberBase[] findMembersFiltered(int memberTypes, int bindingAttr, AsyncBooleanCall filter, Object filterCriteria) {
        // Members are gathered in a fixed order: methods for bit 8, constructors for bit 1, fields
        // for bit 4, the listConstructors results for bit 16, properties for bit 2, and nested
        // types for bit 128. A null filter accepts everything.
        int i = 0;
        ObjectList list = new ObjectList();
        // For example, memberTypes 9 combines bits 8 and 1, so methods come first and constructors
        // follow.
        if ((memberTypes & 8) != 0) {
            MethodInfo[] methods = listMethods(bindingAttr);
            for (i = 0; i < methods.length; i++) {
                if (filter == null || filter.evaluate(methods[i], filterCriteria))
                    list.addItem(methods[i]);
            }
        }
        if ((memberTypes & 1) != 0) {
            ConstructorBase[] constructors = listConstructors2(bindingAttr);
            for (i = 0; i < constructors.length; i++) {
                if (filter == null|| filter.evaluate(constructors[i], filterCriteria))
                    list.addItem(constructors[i]);
            }
        }
        if ((memberTypes & 4) != 0) {
            FieldInfo[] fields = listFields(bindingAttr);
            for (i = 0; i < fields.length; i++) {
                if (filter == null || filter.evaluate(fields[i], filterCriteria))
                    list.addItem(fields[i]);
            }
        }
        if ((memberTypes & 16) != 0) {
            MethodBase2[] methodsExt = listConstructors(bindingAttr);
            for (i = 0; i < methodsExt.length; i++) {
                if (filter == null || filter.evaluate(methodsExt[i], filterCriteria))
                    list.addItem(methodsExt[i]);
            }
        }
        if ((memberTypes & 2) != 0) {
            // Properties come from getProperties, which always uses flags 0x1C, so bindingAttr has
            // no effect on this group.
            EventInfo[] props = getProperties();
            for (i = 0; i < props.length; i++) {
                if (filter == null || filter.evaluate(props[i], filterCriteria))
                    list.addItem(props[i]);
            }
        }
        if ((memberTypes & 128) != 0) {
            NetType[] nestedTypes = listNestedTypes(bindingAttr);
            for (i = 0; i < nestedTypes.length; i++) {
                if (filter == null || filter.evaluate(nestedTypes[i], filterCriteria))
                    list.addItem(nestedTypes[i]);
            }
        }
        // The result is a new array whose length is the number of accepted members. It is empty
        // when no bit matches or nothing passes the filter.
        return (MemberBase[])list.toArray(new MemberBase[0]);
    }
}
