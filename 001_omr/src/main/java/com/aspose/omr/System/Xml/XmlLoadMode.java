/*
 * XML load modes as int constants; the static block registers 0, 1 and 2 with EnumBase under the
 * names "Auto", "Fragment" and "Document".
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EnumBase;

public final class XmlLoadMode extends EnumBase {
    public static final int AUTO = 0;
    public static final int FRAGMENT = 1;
    public static final int DOCUMENT = 2;

    private XmlLoadMode() {
    }

    static {
        register(new EnumBuilder(XmlLoadMode.class, Integer.class) {
            {
                addConstant("Auto", 0L);
                addConstant("Fragment", 1L);
                addConstant("Document", 2L);
            }
        });
    }
}
