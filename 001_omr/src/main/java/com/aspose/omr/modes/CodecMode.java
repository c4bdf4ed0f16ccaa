/*
 * Defines integer codes 0 to 12 for the two-dimensional fax coding table and registers each one
 * with EnumBase under a display name, from "Null" to "EOL". Codes are used as plain int constants,
 * and the private constructor means no instance is ever created. Registration runs once, in the
 * static initialiser, when the class loads.
 */
package com.aspose.omr.modes;

import com.aspose.omr.System.EnumBase;

/**
 * Codes of the two-dimensional fax coding table: pass, horizontal and vertical modes, white and
 * black terminating and make-up runs, and end of line.
 */
public final class CodecMode extends EnumBase {

    public static final int NULL = 0;
    public static final int PASS = 1;
    public static final int HORIZONTAL = 2;
    public static final int V0 = 3;
    public static final int VR = 4;
    public static final int VL = 5;
    public static final int EXTENSION = 6;
    public static final int TERM_WHITE = 7;
    public static final int TERM_BLACK = 8;
    public static final int MAKEUP_WHITE = 9;
    public static final int MAKEUP_BLACK = 10;
    public static final int MAKEUP = 11;
    public static final int EOL = 12;
    static {
        // The anonymous EnumBuilder subclass adds all name and value pairs in its instance
        // initialiser, before register receives it.
        EnumBuilder builder = new EnumBuilder(CodecMode.class, Integer.class) {{
            addValue("Null", NULL);
            addValue("Pass", PASS);
            addValue("Horizontal", HORIZONTAL);
            addValue("V0", V0);
            addValue("VR", VR);
            addValue("VL", VL);
            addValue("Extension", EXTENSION);
            addValue("TermWhite", TERM_WHITE);
            addValue("TermBlack", TERM_BLACK);
            addValue("MakeUpWhite", MAKEUP_WHITE);
            addValue("MakeUpBlack", MAKEUP_BLACK);
            addValue("MakeUp", MAKEUP);
            addValue("EOL", EOL);
        }};

        // Registration needs the fully built builder, so it must come after every addValue call.
        register(builder);
    }

    private CodecMode() {
    }
}
