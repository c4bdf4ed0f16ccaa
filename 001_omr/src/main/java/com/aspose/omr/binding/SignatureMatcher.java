/*
 * Tests whether a method's parameter list is exactly a given sequence of types. It works for
 * java.lang.reflect methods and for MethodInfo methods.
 */
package com.aspose.omr.binding;

import com.aspose.omr.System.NetType;
import com.aspose.omr.reflection.MethodInfo;
import com.aspose.omr.reflection.ParameterInfo;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Compares the parameter lists of methods.
 */
public final class SignatureMatcher
{
    private SignatureMatcher()
    {
    }

    /** Whether the method's parameter classes are exactly the given ones, in order. */
    public static boolean hasParameterTypes(Method method, Class<?>[] types)
    {
        // Arrays.equals compares the length and then each Class in order, so a subclass or a boxed
        // type does not match.
        return Arrays.equals(method.getParameterTypes(), types);
    }

    /** Whether the method's parameter types are exactly the given ones, in order. */
    public static boolean matchesSignature(MethodInfo method, NetType[] types)
    {
        ParameterInfo[] parameters = method.getParameters();
        // Lists of different lengths fail at once, before any type is compared.
        if (parameters.length != types.length)
        {
            return false;
        }
        for (int i = 0; i < types.length; i++)
        {
            // Types are compared by reference, so a match needs the same NetType instance, not
            // just an equal one.
            if (parameters[i].getParameterType() != types[i])
            {
                return false;
            }
        }
        return true;
    }
}
