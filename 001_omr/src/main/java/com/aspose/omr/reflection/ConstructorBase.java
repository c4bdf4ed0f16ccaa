/*
 * Abstract base for constructor reflection objects that wrap a java.lang.reflect.Constructor.
 * invoke forwards to the subclass's invokeBound with zero flags, no binder and no culture.
 * forConstructor builds a RuntimeConstructorInfo whose binding flags are computed from the Java
 * modifiers.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public abstract class ConstructorBase extends MethodBase {
    public static String constructorName = ".ctor";
    public static String staticConstructorName = ".cctor";

    protected ConstructorBase() {
    }

	public abstract Constructor getConstructor();

	@Override
	public int getModifiers() {
        // Returns a fixed value of 1 regardless of the wrapped constructor's own modifiers.
        return 1;
	}

	public NetType getReturnType2() {
        throw new NotSupportedException();
	}

    public Object invoke(Object[] parameters) {
		return invokeBound(0, null, parameters, null);
	}

    public abstract Object invokeBound(
        int invokeAttr,
        MemberBinder binder,
        Object[] parameters,
        CallingConventionFlags culture
    );
    
	public static ConstructorBase forConstructor(Constructor constructor) {
		int modifiers = constructor.getModifiers();
        // Public and static come from the Java modifiers, and the middle argument is always false
        // here.
        int attr = AttributedElement.computeBindingFlags(
            Modifier.isPublic(modifiers),
            false,
            Modifier.isStatic(modifiers)
        );
        return new RuntimeConstructorInfo(constructor, attr);
	}
}
