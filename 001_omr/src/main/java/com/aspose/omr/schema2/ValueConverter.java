package com.aspose.omr.schema2;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Xml.IXmlNodeReader;

/**
 * Converts the values of one value type to other Java types, and back.
 */
public abstract class ValueConverter {

    /**
     * value as an instance of targetType.
     */
    public abstract Object changeType(Object value, NetType targetType);

    /**
     * Same as changeType, with prefixes of qualified names looked up in resolver.
     */
    public abstract Object changeTypeWithResolver(Object value, NetType targetType, IXmlNodeReader resolver);
}
