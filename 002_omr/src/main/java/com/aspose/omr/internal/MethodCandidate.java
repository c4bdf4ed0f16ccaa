/*
 * Describes one reflected constructor together with the binding flags it was found with. Attribute
 * flags are derived once from the Java modifiers when the object is built, and getModifiers
 * returns them, so the inherited isFinal and isAbstract tests read these mapped bits. Parameters
 * are created lazily through ParameterInfo.createParameters, cached, and handed to callers as
 * fresh copies.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.reflect._Constructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

final class MethodCandidate extends ConstructorMember
{
    private final Constructor constructor;
    private final int bindingFlags;
    private ParameterInfo[] parameters;
    private int flags;

    MethodCandidate(Constructor constructor, int bindingFlags)
    {
        this.constructor = constructor;
        this.bindingFlags = bindingFlags;
        this.flags = computeFlags();
    }

    /**
     * Access modifiers map to bits: public ORs 6, private 1, protected 4, and 0x1000 is always
     * added. A public constructor gives 0x1006, and a package-private one gives just 0x1000.
     */
    private int computeFlags()
    {
        int m = constructor.getModifiers();
        int flg = 0;
        /*
         * Map the Java access modifiers to member attribute flags
         */
        if (Modifier.isPublic(m))
        {
            flg |= 6;
        }
        if (Modifier.isPrivate(m))
        {
            flg |= 1;
        }
        if (Modifier.isProtected(m))
        {
            flg |= 4;
        }

        flg |= 0x1000;
        return flg;
    }

    public int getBindingFlags()
    {
        return bindingFlags;
    }

    public String getName2()
    {
        // The choice rests on isFinal, which tests Modifier.FINAL against the mapped flags rather
        // than the raw Java modifiers.
        return isFinal() ? STATIC_CONSTRUCTOR_NAME : CONSTRUCTOR_NAME;
    }

    public Constructor getConstructor()
    {
        return constructor;
    }

    public TypeDescriptor2 getType()
    {
        return TypeWrappers.getTypeInfo(constructor.getDeclaringClass());
    }

    public int getModifiers()
    {
        return flags;
    }

    Object[] getRawParameterTypes()
    {
        return _Constructor.getGenericParameterTypes(constructor);
    }

    Object getTarget()
    {
        return null;
    }

    ParameterInfo[] getParameters()
    {
        // Built on first use and kept; createParameters receives this object as both member and
        // owner.
        if (parameters == null)
        {
            parameters = ParameterInfo.createParameters(this, this);
        }
        return parameters;
    }

    public ParameterInfo[] getParameterInfos()
    {
        ParameterInfo[] src = getParameters();
        // An empty array is returned as is. Otherwise a copy is returned, so callers cannot
        // replace entries in the cached array.
        if (src.length == 0)
        {
            return src;
        }
        ParameterInfo[] cpy = new ParameterInfo[src.length];
        ManagedArray.copy(ManagedArray.wrap(src), 0, ManagedArray.wrap(cpy), 0,
                          src.length);
        return cpy;
    }
}
