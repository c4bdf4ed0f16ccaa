/*
 * Registers the four character-set names with EnumBase, each paired with its int constant; the
 * static block runs this when CharSet is first initialized.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.EnumBase;

public final class CharSet extends EnumBase {

    public final static int ansi = 2;
    public final static int auto = 4;
    public final static int none = 1;
    public final static int unicode = 3;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(CharSet.class, Integer.class) {
            {
                addValue("Ansi", ansi);
                addValue("Auto", auto);
                addValue("None", none);
                addValue("Unicode", unicode);
            }
        });
    }
}
