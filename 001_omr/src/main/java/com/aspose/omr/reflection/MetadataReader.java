/*
 * Declares the member lookups of one type. Members are found by name and binding flags, found by
 * name plus a binder and parameter types when overloads must be told apart, or listed by kind.
 * invokeMember takes a target, arguments and named arguments in one call. Binding flags travel as
 * ints and modifiers as BoolArray arrays.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Looks the members of a type up by name, binding flags and signature, and invokes them.
 */
public interface MetadataReader {

    /** The type that stands for this one in the runtime. */
    NetType getObjectType();

    MethodInfo findMethodByName(String name, int bindingFlags);

    MethodInfo findMethodBySignature(String name, int bindingFlags, MemberBinder binder, NetType[] types, BoolArray[] modifiers);

    MethodInfo[] listMethods(int bindingFlags);

    FieldInfo findField(String name, int bindingFlags);

    FieldInfo[] listFields(int bindingFlags);

    MethodBase2 findConstructor(String name, int bindingFlags);

    MethodBase2 findConstructorBySignature(String name, int bindingFlags, MemberBinder binder, NetType returnType, NetType[] types, BoolArray[] modifiers);

    MethodBase2[] listConstructors(int bindingFlags);

    MemberBase[] findMembers(String name, int bindingFlags);

    MemberBase[] listMembers(int bindingFlags);

    Object invokeMember(String name, int bindingFlags, MemberBinder binder, Object target, Object[] args,
            BoolArray[] modifiers, CallingConventionFlags culture, String[] namedArgs);
}
