/*
 * Decides by reflection whether an argument array could be passed to a constructor. It compares
 * the argument count with the parameter count first, then checks the arguments one at a time.
 */
package com.aspose.omr.validation;

import com.aspose.omr.flags.TypeUtil;

import java.lang.reflect.Constructor;

/**
 * Checks arguments against the parameters of a constructor.
 */
public final class ArgumentChecker
{
    private ArgumentChecker()
    {
    }

    /**
     * Whether the arguments fit the constructor: as many as it has parameters (none for a null
     * array), each null for a reference parameter or an instance of the parameter's type or wrapper.
     */
    public static boolean matches(Constructor<?> constructor, Object[] arguments)
    {
        Class<?>[] types = constructor.getParameterTypes();
        int count = arguments == null ? 0 : arguments.length;
        if (count != types.length)
        {
            return false;
        }
        for (int i = 0; i < count; i++)
        {
            Object argument = arguments[i];
            // Example: null passed for a String parameter fits, while null passed for an int
            // parameter fails. A non-null value is left to TypeUtil.isInstance to decide.
            if (argument == null ? types[i].isPrimitive() : !TypeUtil.isInstance(argument, types[i]))
            {
                return false;
            }
        }
        return true;
    }
}
