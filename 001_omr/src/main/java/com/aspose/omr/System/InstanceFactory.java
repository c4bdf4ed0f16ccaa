/*
 * Creates an object of a runtime type through its declared no-argument constructor, by reflection.
 * The caller can allow a constructor that is not public.
 */
package com.aspose.omr.System;

import java.lang.reflect.Constructor;

/**
 * Activator.CreateInstance: a new instance of a type through its no-argument constructor.
 */
public final class InstanceFactory
{
    private InstanceFactory()
    {
    }

    /** A new instance of the type; nonPublic allows a constructor that is not public. */
    public static Object createInstance(NetType type, boolean nonPublic)
    {
        try
        {
            Constructor<?> constructor = type.getNativeClass().getDeclaredConstructor();
            // Without nonPublic, a constructor that is not public is refused even though
            // getDeclaredConstructor found it. The exception thrown here is not reflective, so it
            // leaves without a cause.
            if (!nonPublic && !java.lang.reflect.Modifier.isPublic(constructor.getModifiers()))
            {
                throw new InvalidOperationException("No parameterless constructor defined for this object.");
            }
            // Still needed for a public constructor when the class itself is not accessible.
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            // A missing constructor and a constructor that throws while running both end here as
            // the same exception, with the reflective cause kept.
            throw new InvalidOperationException("No parameterless constructor defined for this object.", e);
        }
    }
}
