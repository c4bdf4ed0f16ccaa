/*
 * Describes one parameter of a reflected method or constructor: its type, owning member, name,
 * position and attribute bits. Static factories turn a BindingResult's raw parameter types into an
 * array, dropping the first entry for constructors of non-static nested types, or build the return
 * parameter from getTarget instead. Annotations are found by locating this parameter's index in
 * its owner's parameter list and indexing the reflected annotation arrays with it.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;
import net.sf.retrotranslator.runtime.java.lang.reflect.ParameterizedType_;
import net.sf.retrotranslator.runtime.java.lang.reflect._Constructor;
import net.sf.retrotranslator.runtime.java.lang.reflect._Method;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ParameterInfo
{
    private TypeDescriptor2 parameterType;
    private TypeDescriptor member;
    private String name;
    private int position;
    private int attributes;

    protected ParameterInfo()
    {
    }

    public ParameterInfo(TypeDescriptor2 parameterType, TypeDescriptor member, String name,
                         int position, int attributes)
    {
        this.parameterType = parameterType;
        this.member = member;
        this.name = name;
        this.position = position;
        this.attributes = attributes;
    }

    public TypeDescriptor2 getParameterType()
    {
        return parameterType;
    }

    /**
     * get the Attributes.
     */
    public int getAttributes()
    {
        return attributes;
    }

    /**
     * Is Optional.
     */
    public boolean isOptional()
    {
        // Bit 0x10 marks a parameter as optional. createParameter always passes 0, so parameters
        // built that way are never optional.
        return (getAttributes() & 0x0010) != 0;
    }

    public TypeDescriptor getMember()
    {
        return member;
    }

    public int getPosition()
    {
        return position;
    }

    public boolean hasCustomAttribute(TypeDescriptor2 attributeType, boolean inherit)
    {
        // inherit is not passed on; the lookup depends only on this parameter and the attribute
        // type.
        return AttributeCollector.hasCustomAttributes(this, attributeType);
    }

    /**
     * Construct the parameter infos of a member.
     */
    static ParameterInfo[] createParameters(BindingResult mi, TypeDescriptor owner)
    {
        // The one-element array is the output slot for a return parameter. With returnOnly false
        // it stays unused, and the parameter array is the result.
        ParameterInfo[] pi = new ParameterInfo[] { null };
        ParameterInfo[] result = createParameters(mi, pi, false);
        ParameterInfo p = pi[0];
        return result;
    }

    static ParameterInfo[] createParameters(BindingResult mi, ParameterInfo[] returnParam,
                                            boolean returnOnly)
    {
        Object[] rawParams = mi.getRawParameterTypes();
        int offset = 0;

        if (mi instanceof ConstructorMember)
        {
            // For a constructor whose declaring type reports hasElementType and whose class is not
            // static, an offset of 1 drops the first raw type. For example, three raw types give a
            // two-element array built from raw[1] and raw[2] at positions 0 and 1.
            TypeDescriptor2 declaringClass = mi.getType();
            /*
             * Is an inner class ?
             */
            offset = declaringClass.hasElementType()
                     && !Modifier.isStatic(declaringClass.getClassType().getModifiers()) ? 1 : 0;
        }

        Object ret = mi.getTarget();
        // In return-only mode no array is built and null is returned; the caller reads the slot
        // instead.
        ParameterInfo[] pinfo = returnOnly ? null : new ParameterInfo[rawParams.length - offset];

        int j = 0;
        if (returnOnly)
        {
            // The return parameter takes position 0 and is built from getTarget rather than from
            // the raw parameter types.
            returnParam[0] = createParameter(ret, mi, j++);
        }
        else
        {
            for (int i = offset, len = rawParams.length; i < len; i++, j++)
                pinfo[j] = createParameter(rawParams[i], mi, j);
        }
        return pinfo;
    }

    static ParameterInfo createParameter(Object pm, BindingResult mi, int j)
    {
        // A Class becomes a parameter directly. Anything else, null included, is cast to
        // ParameterizedType_ and retried with its raw type, and any exception on that path becomes
        // NotImplementedException.
        if (pm instanceof Class)
        {
            Class p = (Class) pm;
            // The name is the type's class name, such as int or java.lang.String, and the
            // attributes are 0.
            return new ParameterInfo(TypeWrappers.getTypeInfo(p), mi, p.getName(), j, 0);
        }
        else
        {
            try
            {
                return createParameter(((ParameterizedType_) pm).getRawType(), mi, j);
            }
            catch (Exception ex)
            {
                throw new NotImplementedException();
            }
        }
    }

    public Annotation_[] getParameterAnnotations()
    {
        Annotation_[] pi = null;
        TypeDescriptor td = getMember();

        // For methods and constructors alike, the index is found with equals. ParameterInfo does
        // not override equals, so it matches only this same object.
        if (td instanceof MemberInfoBase)
        {
            /* Method or Method Definition */

            ParameterInfo[] mm = ((MemberInfoBase) td).getParameterInfos();
            int i = 0;
            for (ParameterInfo p : mm)
            {
                if (p.equals(this))
                {
                    break;
                }
                ++i;
            }

            Method m = ((MemberInfoBase) td).getMethod();

            // The found index selects this parameter's entry in the reflected per-parameter
            // annotation table.
            pi = _Method.getParameterAnnotations(m)[i];
        }
        else if (td instanceof ConstructorMember)
        {
            /* Constructor or Constructor definition */

            ParameterInfo[] cInfo = ((ConstructorMember) td).getParameterInfos();
            int i = 0;
            for (ParameterInfo c : cInfo)
            {
                if (c.equals(this))
                {
                    break;
                }
                ++i;
            }

            Constructor c = ((ConstructorMember) td).getConstructor();
            pi = _Constructor.getParameterAnnotations(c)[i];
        }

        // Stays null when the owning member is neither a MemberInfoBase nor a ConstructorMember.
        return pi;
    }

    static ParameterInfo createReturnParameter(BindingResult mi, TypeDescriptor owner)
    {
        ParameterInfo[] ret = new ParameterInfo[] { null };
        // Return-only mode fills slot 0 and returns a null array, so the slot is read instead.
        createParameters(mi, ret, true);
        return ret[0];
    }

}
