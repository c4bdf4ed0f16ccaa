/*
 * Caches one FontSet array in static state, built for one ConfigMode at a time. Class loading
 * builds the EMPTY table, a zero-length array. After that, tableFor rebuilds the table only when
 * the requested mode differs from the last one. XML loads the table through ModuleXmlReader.
 * RUNTIME and unknown modes throw NotSupportedException.
 */
package com.aspose.omr.config;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.xmlmeta.ModuleXmlReader;

public class FormatTable {
    private static com.aspose.omr.font2.FontSet[] table;

    private static int mode;

    static {
        initMode(ConfigMode.EMPTY);
    }

    public static com.aspose.omr.font2.FontSet[] tableFor(int mode) {
        if (FormatTable.mode != mode) {
            // initMode runs before the mode is recorded, so when it throws, both mode and table
            // keep their previous values.
            initMode(mode);
            FormatTable.mode = mode;
        }
        return table;
    }

    private static void initMode(int mode) {
        switch (mode) {
            case ConfigMode.EMPTY:
                initEmpty();
                break;
            case ConfigMode.XML:
                initDefault();
                break;
            case ConfigMode.RUNTIME:
                throwUnsupported();
                break;
            default:
                throw new NotSupportedException();
        }
    }

    private static void initEmpty() {
        table = new com.aspose.omr.font2.FontSet[0];
    }

    private static void throwUnsupported() {
        throw new NotSupportedException();
    }

    private static void initDefault() {
        table = new ModuleXmlReader().load();
    }
}
