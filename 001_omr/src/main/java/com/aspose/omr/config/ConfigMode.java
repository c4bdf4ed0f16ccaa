/*
 * Int constants naming the configuration source. They are registered with EnumBase as Empty, Xml
 * and Runtime, and FormatTable.tableFor switches on these values.
 */
package com.aspose.omr.config;

import com.aspose.omr.System.EnumBase;

public class ConfigMode extends EnumBase {
    public static final int EMPTY = 0;
    public static final int XML = 1;
    public static final int RUNTIME = 2;

    static {
        register(new EnumBuilder(ConfigMode.class, Integer.class) {{
            addConstant("Empty", 0L);
            addConstant("Xml", 1L);
            addConstant("Runtime", 2L);
        }});
    }
}
