/*
 * Adapts a java.lang.reflect.Method to the MethodInfo model. At construction, the name is first
 * rewritten from the ClassMarker and MethodLabel annotations. The Java modifiers are then mapped
 * to flags, and accessor detection during that step sets isGetter, isSetter, isAdder and
 * isRemover. Parameter and return ParameterInfo objects are built lazily and cached. Both invoke
 * paths check the argument count, replace null value-type arguments with defaults in the caller's
 * array, call the method either directly or through a MethodInvoker, and wrap any failure in
 * TargetInvocationException.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Wrapper class around Java Method.
 */
final class MethodWrapper extends MethodInfo {
    final Method method;
    private String name;
    final int index;
    final int modifiers;

    /**
     * Caches the result of getGenericMethod; null means it has not been computed yet.
     */
    MethodInfo resolved = null;

    /**
     * Built lazily by ensureParameters; it is first filled during construction when accessor
     * detection asks for the parameter count.
     */
    ParameterInfo[] parameters;
    ParameterInfo returnParameter;
    /**
     * Set only by isPropertyAccessor, which runs once from computeModifiers in the constructor.
     */
    boolean isGetter;
    boolean isSetter;
    /**
     * The "= false" initializer applies only to isRemover. Both flags stay false when the resolved
     * name is shorter than four characters.
     */
    boolean isAdder, isRemover = false;

    MethodWrapper(Method method, int index) {
        this.method = method;
        this.name = resolveName();
        this.index = index;
        // Must come after name is resolved, because isPropertyAccessor reads getName(). It may
        // also fill the parameters and returnParameter caches.
        this.modifiers = computeModifiers();
    }

    private String resolveName() {
        String name = method.getName();
        com.aspose.omr.flags.ClassMarker cm = method.getAnnotation(com.aspose.omr.flags.ClassMarker.class);
        if (cm != null) {
            String className = cm.value();
            // Prefixes the class marker value with an underscore. For example, with value "Foo",
            // "getFoo" becomes "get_Foo".
            name = StringHelper.replace(name, className, '_' + className);
        }
        com.aspose.omr.flags.MethodLabel md = method.getAnnotation(com.aspose.omr.flags.MethodLabel.class);
        if (md != null) {
            String methodName = md.label();
            // The accessor prefix ("remove_", else the first four characters) is kept and the label
            // is appended. For example, "get_Foo" with label "Bar" becomes "get_Bar".
            name = StringHelper.substring(name, 0, StringHelper.startsWith(name, "remove_") ? 7 : 4) + methodName;
        }

        return name;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public Method getJavaMethod() {
        return method;
    }

    @Override
    public MethodInfo getGenericMethod() {
        // Walks up base classes until it reaches null or an interface, looking at each level for a
        // method with the same resolved name and Java parameter types. A match at a higher level
        // replaces one found lower down, so for C extends B extends A, where both B and A declare
        // the method, A's method is returned. If nothing matches, this is returned. The result is
        // cached.
        if (resolved == null) {
            NetType baseType = getDeclaringType().getBaseType();
            MethodInfo foundMeth = this;
            while (baseType != null && !baseType.isInterface()) {
                Class<?>[] paramTypes = method.getParameterTypes();
                NetType[] near = new NetType[paramTypes.length];
                for (int i = 0; i < near.length; i++) {
                    near[i] = TypeUtil.fromClass(paramTypes[i]);
                }

                MethodInfo foundItem = baseType.findMethodWithTypes(getName(), near);
                if (foundItem != null) {
                    foundMeth = foundItem;
                }
                baseType = baseType.getBaseType();
            }
            resolved = foundMeth;
        }

        return resolved;
    }

    @Override
    public CustomAttributeProvider getReturnInfo() {
        return null;
    }

    @Override
    Type[] getParameterTypes() {
        return method.getGenericParameterTypes();
    }

    @Override
    Type getReturnType() {
        return method.getGenericReturnType();
    }

    @Override
    ParameterInfo[] getParameterArray() {
        ensureParameters();
        return parameters;
    }

    @Override
    public ParameterInfo[] getParameters() {
        ensureParameters();

        // An empty array is returned as is; any other array is copied, so callers cannot change
        // the cached parameters.
        if (parameters.length == 0) {
            return parameters;
        }

        ParameterInfo[] pps = new ParameterInfo[parameters.length];
        ArrayBase.copyRange(parameters, 0, pps, 0, parameters.length);
        return pps;
    }

    ParameterInfo[] ensureParameters() {
        if (parameters == null) {
            parameters = ParameterInfo.parametersOf(this, this);
        }

        return parameters;
    }

    @Override
    public Object invokeWithBinder(Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture) {
        // A null argument array counts as zero arguments. The count must equal the Java parameter
        // count exactly, otherwise ParameterCountException is thrown.
        int paramCount = method.getParameterTypes().length;
        int argCount = parameters != null ? parameters.length : 0;
        if (paramCount != argCount) {
            throw new ParameterCountException("parameters do not match signature");
        }
        if (argCount <= 0) {
            return invokeDirect(obj, null);
        } else {
            // For example, a null passed for an int parameter is replaced in the caller's array by
            // TypeUtil.defaultValue(int.class) before the call.
            Object[] fillParameters = fillDefaults(parameters, binder, invokeAttr, culture, method);
            Object result = invokeDirect(obj, fillParameters);
            System.arraycopy(fillParameters, 0, parameters, 0, argCount);
            return result;
        }
    }

    @Override
    public Object invokeWithInvoker(MethodInvoker invoker, Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture) {
        int paramCount = method.getParameterTypes().length;
        int argCount = parameters != null ? parameters.length : 0;
        if (paramCount != argCount) {
            throw new ParameterCountException("parameters do not match signature");
        }
        if (argCount <= 0) {
            return invokeWith(invoker, obj, null);
        } else {
            Object[] fillParameters = fillDefaults(parameters, binder, invokeAttr, culture, method);
            Object result = invokeWith(invoker, obj, fillParameters);
            System.arraycopy(fillParameters, 0, parameters, 0, argCount);
            return result;
        }
    }

    private Object[] fillDefaults(Object[] parameters, MemberBinder binder, int invokeAttr, CallingConventionFlags culture, Method method) {
        // Fills the array in place: null entries whose parameter type is a value type are
        // replaced by TypeUtil.defaultValue. binder, invokeAttr and culture are not used.
        for (int i = 0; i < parameters.length; i++) {
            Class<?>[] paramTypes = method.getParameterTypes();

            if (parameters[i] == null && TypeUtil.fromClass(paramTypes[i]).isValueType()) {
                parameters[i] = TypeUtil.defaultValue(paramTypes[i]);
            }
        }
        return parameters;
    }

    private Object invokeDirect(Object obj, Object[] parameters) {
        try {
            // The method is opened only for this call when it is not already accessible, and the
            // finally block resets the flag even if invoke throws.
            if (method.isAccessible()) {
                return method.invoke(obj, parameters);
            }
            method.setAccessible(true);
            try {
                return method.invoke(obj, parameters);
            } finally {
                method.setAccessible(false);
            }
        } catch (Exception e) {
            // Every exception is wrapped, including access errors and exceptions thrown by the
            // target method, and the caught exception is kept as the cause.
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    private Object invokeWith(MethodInvoker app, Object obj, Object[] parameters) {
        try {
            // The raw Method is handed to the invoker, and no accessibility change is made on this
            // path.
            return app.invokeMethod(method, obj, parameters);
        } catch (Exception e) {
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    /**
     * Returns the same mapped flags as getModifiers.
     */
    @Override
    public int getAttributes() {
        return modifiers;
    }

    /**
     * Maps Java modifiers to method attribute flags.
     */
    private int computeModifiers() {
        // Uses the same visibility and static bits as fields, plus 0x800 for accessors, 0x20 for
        // final and 0x400 for abstract. For a public final method getFoo() returning int, the
        // result is 6 | 0x800 | 0x20 = 0x826 (2086).
        int flags = 0;
        int modifiers = method.getModifiers();
        if (Modifier.isPublic(modifiers))
            flags |= 6;
        if (Modifier.isPrivate(modifiers))
            flags |= 1;
        if (Modifier.isProtected(modifiers))
            flags |= 4;
        if (Modifier.isStatic(modifiers))
            flags |= 0x10;
        if (isPropertyAccessor())
            flags |= 0x800;
        if (Modifier.isFinal(modifiers))
            flags |= 0x20;
        if (Modifier.isAbstract(modifiers))
            flags |= 0x400;
        return flags;
    }

    /**
     * Returns flag indicating if this method could be used as a property or event accessor.
     */
    private boolean isPropertyAccessor() {
        // The get/set and add/remove prefixes are tested on the resolved name, while the parameter
        // checks below use the raw Java name.
        String methodName = this.getName();
        if (methodName.length() < 4) {
            return false;
        }

        String prefix = StringHelper.substring(methodName, 0, 3);
        isGetter = prefix.equals("get");
        isSetter = prefix.equals("set");
        if (isGetter || isSetter) {
            String name = method.getName();

            int offset = 0;
            int add = 0;
            if (name.length() > 3) {
                // When the fourth character is '_', offset moves the suffix start past it. '_'
                // counts as upper case here, so "get_Item" yields the suffix "Item".
                char char3 = StringHelper.charAt(name, 3);
                if (char3 == '_' && name.length() > 4) {
                    char3 = StringHelper.charAt(name, 3);
                    offset++;
                }

                // If the fourth character is a lower-case letter, as in "getvalue", this block is
                // skipped. isGetter or isSetter then stays true from the prefix test alone, with
                // no parameter or return checks.
                if (Character.toUpperCase(char3) == char3) {
                    String suffix = StringHelper.substringFrom(name, 3 + offset);
                    // indexed property
                    if (suffix.equals("Item")) {
                        isGetter = isGetter && getParameters().length == 1;
                        isSetter = isSetter && getParameters().length >= 1 && TypeUtil.fromClass(Void.TYPE).isSameClass(getReturnType2());
                    } else {
                        // Plain form: a getter takes no parameters, and a setter takes exactly one
                        // parameter and returns void. The return type lookup builds the return
                        // ParameterInfo during construction.
                        isGetter = isGetter && getParameters().length == 0;
                        isSetter = isSetter && getParameters().length == 1 && TypeUtil.fromClass(Void.TYPE).isSameClass(getReturnType2());
                    }
                }
            }
        }

        // Only the prefix is checked here, so "addItem" and "address" both set isAdder.
        isAdder = StringHelper.startsWith(methodName, "add");
        isRemover = StringHelper.startsWith(methodName, "remove");
        return isGetter || isSetter || isAdder || isRemover;
    }

    @Override
    public TypeMember getTypeMember() {
        return null;
    }

    @Override
    public NetType getDeclaringType() {
        return TypeUtil.fromClass(method.getDeclaringClass());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public NetType getMemberType() {
        return getDeclaringType();
    }

    @Override
    public boolean isDefined(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        AttributedElement reflectionType = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);
        if (reflectionType == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");

        // Unlike FieldWrapper, inherit is passed on to CustomAttributes.
        return CustomAttributes.hasMethodAttributes(this, reflectionType, inherit);
    }

    @Override
    public Object[] getAttributes(boolean inherit) {
        return CustomAttributes.getMethodAttributes(this, TypeUtil.fromClass(Object.class), inherit);
    }

    @Override
    public Object[] getAttributesByType(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        AttributedElement reflectionType = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);
        if (reflectionType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.",
                    "attributeType");
        }
        return CustomAttributes.getMethodAttributes(this, reflectionType, inherit);
    }

    @Override
    public NetType getReturnType2() {
        // Reads the type from the lazily built return ParameterInfo.
        return getBody().getParameterType();
    }

    @Override
    public MethodInfo getNonVirtual() {
        return null;
    }

    @Override
    public NetType[] getVarArgTypes() {
        return null;
    }

    @Override
    public boolean isConstructedGenericMethod() {
        return false;
    }

    @Override
    public boolean isGenericMethodDefinition() {
        return false;
    }

    @Override
    public boolean isGenericMethod() {
        return super.isGenericMethod();
    }

    @Override
    public ParameterInfo getBody() {
        ensureReturnParameter();
        return returnParameter;
    }

    /**
     * Builds the return ParameterInfo on first use and caches it; getBody and getReturnType2 go
     * through here.
     */
    ParameterInfo ensureReturnParameter() {

        if (returnParameter == null) {
            returnParameter = ParameterInfo.returnOf(this, this);
        }

        return returnParameter;
    }

    @Override
    public int getCallingConvention() {
        return super.getCallingConvention();
    }

    @Override
    public Annotation[] getAnnotations() {
        return method.getAnnotations();
    }
}
