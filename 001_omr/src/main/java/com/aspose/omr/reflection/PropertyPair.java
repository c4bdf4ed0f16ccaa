/*
 * Presents a getter MethodWrapper and a setter MethodWrapper as a single property; either may be
 * null, but the constructor needs at least one. Name, flags, parameters, declaring type and
 * annotations come from the getter when it is present, otherwise from the setter. Reads call the
 * getter with any index arguments. Writes append the value after the index arguments and call the
 * setter, either through the binder path or through a MethodInvoker.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.annotation.Annotation;

/**
 * Wrapper around a getter and setter method pair.
 */
class PropertyPair extends MethodBase2 {
    private MethodWrapper getter;
    private MethodWrapper setter;
    private String name;
    private final int position;

    /**
     * Creates wrapper using two method infos - getter and setter
     */
    public PropertyPair(MethodWrapper getterMethod, MethodWrapper setterMethod, int position) {
        this.getter = getterMethod;
        this.setter = setterMethod;
        this.position = position;
        // Drops the first three characters of the accessor's resolved name. "getFoo" gives "Foo",
        // while "get_Foo" gives "_Foo".
        name = StringHelper.substringFrom(getterMethod != null ? getterMethod.getName() : setterMethod.getName(), 3);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getFlags() {
        // Flags, and therefore isStatic, follow the getter whenever one exists; the setter's flags
        // are used only when there is no getter.
        return getter != null ? getter.getModifiers() : setter.getModifiers();
    }

    @Override
    public boolean isStatic() {
        return (getFlags() & MethodAttributes2.STATIC) != 0;
    }

    @Override
    public boolean isVirtual() {
        // Reports true exactly when a setter is present.
        return setter != null;
    }

    /**
     * Without a getter, the type is the setter's last parameter, the value. For example,
     * setFoo(int) gives int, and a setter with no parameters falls back to its return type.
     */
    @Override
    public NetType getReturnType() {
        if (getter != null)
            return getter.getReturnType2();
        else {
            ParameterInfo[] p = setter.getParameters();
            if (p.length > 0) {
                // if we have value as last parameter
                return p[p.length - 1].getParameterType();
            } else {
                // setter return type
                return setter.getReturnType2();
            }
        }
    }

    @Override
    public MethodInfo[] getMethods(boolean nonPublic) {
        // Yields zero, one or two entries, getter first. nonPublic has no effect because both
        // lookups return the stored wrappers as they are.
        ObjectList list = new ObjectList<>();
        if (getter != null) {
            list.addItem(getMethodInfo(nonPublic));
        }
        if (setter != null) {
            list.addItem(getInvoker(nonPublic));
        }

        return (MethodInfo[]) list.toArray(new MethodInfo[0]);
    }

    @Override
    public MethodInfo getMethodInfo(boolean nonPublic) {
        return getter;
    }

    @Override
    public ParameterInfo[] getParameters() {
        // For an indexed getter these are the index parameters. The setter's list also includes
        // the trailing value parameter.
        if (getter != null) {
            return getter.getParameters();
        }
        return setter.getParameters();
    }

    @Override
    public MethodInfo getInvoker(boolean nonPublic) {
        return setter;
    }

    @Override
    public TypeMember getTypeMember() {
        return null;
    }

    @Override
    public NetType getDeclaringType() {
        if (getter != null) {
            return getter.getDeclaringType();
        }
        return setter.getDeclaringType();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public NetType getMemberType() {
        return null;
    }

    @Override
    public boolean isDefined(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        AttributedElement reflectionType = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);
        if (reflectionType == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");

        return CustomAttributes.hasPropertyAttributes(this, reflectionType);
    }

    @Override
    public Object[] getAttributes(boolean inherit) {
        return CustomAttributes.getPropertyAttributes(this, TypeUtil.fromClass(Object.class));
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
        return CustomAttributes.getPropertyAttributes(this, reflectionType);
    }

    @Override
    public Object invoke(Object target, Object[] arguments) {
        // Forwards with invokeAttr 60 and with no binder or culture.
        return invoke(target, 60, null, arguments, null);
    }

    @Override
    public Object invoke(Object target, int invokeAttr, MemberBinder binder, Object[] arguments, CallingConventionFlags culture) {
        MethodInfo get = this.getMethodInfo(true);
        if (get != null) {
            // arguments are the index values and must match the getter's parameter count exactly,
            // otherwise ParameterCountException is raised; null means no index.
            return get.invokeWithBinder(target, invokeAttr, binder, arguments, null);
        } else {
            throw new ArgumentException("Property Get method was not found.");
        }
    }

    /**
     * Forwards with invokeAttr 60 and with no binder or culture.
     */
    @Override
    public void set(Object target, Object value, Object[] arguments) {
        set(target, value, 60, null, arguments, null);
    }

    @Override
    public void set(Object target, Object value, int invokeAttr, MemberBinder binder, Object[] arguments, CallingConventionFlags culture) {
        MethodInfo set = getInvoker(true);
        if (set != null) {
            Object[] values = null;
            if (arguments != null) {
                // The value always goes last, after the index arguments. For example, arguments
                // [i] with value v become [i, v], and null arguments become [v].
                values = new Object[arguments.length + 1];
                for (int index = 0; index < arguments.length; index++) {
                    values[index] = arguments[index];
                }
                values[arguments.length] = value;
            } else {
                values = new Object[]{value};
            }
            set.invokeWithBinder(target, invokeAttr, binder, values, culture);
        } else {
            throw new ArgumentException("Property set method not found.");
        }
    }

    @Override
    public void set(MethodInvoker invoker, Object target, Object value, int invokeAttr, MemberBinder binder, Object[] arguments, CallingConventionFlags culture) {
        MethodInfo set = getInvoker(true);
        if (set != null) {
            Object[] values = null;
            if (arguments != null) {
                values = new Object[arguments.length + 1];
                for (int index = 0; index < arguments.length; index++) {
                    values[index] = arguments[index];
                }
                values[arguments.length] = value;
            } else {
                values = new Object[]{value};
            }
            set.invokeWithInvoker(invoker, target, invokeAttr, binder, values, culture);
        } else {
            throw new ArgumentException("Property set method not found.");
        }
    }

    @Override
    public Annotation[] getAnnotations() {
        // Only the getter's annotations are returned when it exists; the setter's annotations are
        // not merged in.
        if (getter != null) {
            return getter.getAnnotations();
        }
        return setter.getAnnotations();
    }

}
