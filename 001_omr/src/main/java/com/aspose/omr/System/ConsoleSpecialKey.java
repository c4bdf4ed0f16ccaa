/*
 * Registers two named long constants with EnumBase, so ControlC maps to 0 and ControlBreak maps to
 * 1.
 */
package com.aspose.omr.System;

public final class ConsoleSpecialKey extends EnumBase
{
    public static final long ControlC = 0L;
    public static final long ControlBreak = 1L;
    
    static
    {
        EnumBase.register(new EnumBase.EnumDescriptor(ConsoleSpecialKey.class, Long.class)
        {{
            add("ControlC", ConsoleSpecialKey.ControlC);
            add("ControlBreak", ConsoleSpecialKey.ControlBreak);
        }}); 
    }
}
