package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;

/**
 * A member or other element that carries custom attributes.
 */
public interface CustomAttributeProvider {

    /** All custom attributes; inherit also looks in the base members. */
    Object[] getAttributes(boolean inherit);

    /** The custom attributes of the given type. */
    Object[] getAttributesByType(NetType attributeType, boolean inherit);

    /** Whether an attribute of the given type is present. */
    boolean isDefined(NetType attributeType, boolean inherit);
}
