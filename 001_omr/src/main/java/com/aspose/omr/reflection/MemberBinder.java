package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Base for member binders. Every selection step here is abstract, so a subclass must supply all of
 * them.
 */
public abstract class MemberBinder {
    protected MemberBinder()
    {
    }

    /// <summary>
    /// When overridden in a derived class, selects the field from candidates.
    /// </summary>
    /// <param name="bindingAttr">An integer bitmask.</param>
    /// <param name="match">An array of FieldInfo objects.</param>
    /// <param name="value">The type indicator.</param>
    /// <param name="culture">The language and cultural information.</param>
    /// <returns>The FieldInfo matching value.</returns>
    public abstract FieldInfo bindMethod(int bindingAttr, FieldInfo[] match, Object value, CallingConventionFlags culture);

    /// <summary>
    /// When overridden in a derived class, selects the method to be called from the given set of methods.
    /// </summary>
    /// <param name="bindingAttr">An integer bitmask.</param>
    /// <param name="match">An array of MethodBase objects.</param>
    /// <param name="args">An array of Object objects.</param>
    /// <param name="modifiers">An array initialized according to match.</param>
    /// <param name="culture">The language and cultural information.</param>
    /// <param name="names">An array of associated string argument names.</param>
    /// <returns></returns>
    public abstract MethodBase bindConstructorNamed(int bindingAttr, MethodBase[] match, Object[][] args, BoolArray[] modifiers, CallingConventionFlags culture, String[] names, Object[] state);

    /**
     * Takes no binding flags, unlike the bind methods, so a subclass gets only the name, the type
     * and the culture flags.
     */
    public abstract Object invokeMember(Object name, NetType target, CallingConventionFlags args);

    public abstract void storeValue(Object[][] args, Object value);

    /**
     * Selects from match using argument types rather than argument values, so no argument objects
     * are needed.
     */
    public abstract MethodBase bindConstructor(int bindingAttr, MethodBase[] match, NetType[] args, BoolArray[] modifiers);

    public abstract MethodBase2 bindProperty(int bindingAttr, MethodBase2[] match, NetType type, NetType[] indexes, BoolArray[] modifiers);
}
