/*
 * Two int constants, None as 0 and InsertLineBreaks as 1, registered by name with EnumBase through
 * an EnumDescriptor when the class loads.
 */
package com.aspose.omr.System;

@MarkerAnnotation
public final class LineBreakMode extends EnumBase
{
    public static final int None = 0;
    public static final int InsertLineBreaks = 1;
    
    static
    {
        EnumBase.register(new EnumBase.EnumDescriptor(LineBreakMode.class, Integer.class)
        {{
            add("None", LineBreakMode.None);
            add("InsertLineBreaks", LineBreakMode.InsertLineBreaks);
        }});
    }
}
