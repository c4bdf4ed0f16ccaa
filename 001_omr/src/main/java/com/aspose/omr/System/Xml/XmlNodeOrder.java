/*
 * Int constants Before, After, Same and Unknown, registered with EnumBase under those display
 * names.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EnumBase;

public final class XmlNodeOrder extends EnumBase {
    public final static int BEFORE = 0;
    public final static int AFTER = 1;
    public final static int SAME = 2;
    public final static int UNKNOWN = 3;

    static {
        // Each registered Long must equal its int constant above, 0 for Before up to 3 for
        // Unknown.
        EnumBase.register(new EnumBase.EnumBuilder(XmlNodeOrder.class, Integer.class) {
            {
                add("Before", Long.valueOf(0));
                add("After", Long.valueOf(1));
                add("Same", Long.valueOf(2));
                add("Unknown", Long.valueOf(3));
            }
        });
    }

    private XmlNodeOrder() {
        super();
    }
}
