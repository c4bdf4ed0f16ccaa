/*
 * Integer ids of the standard Win32 resource types. Each value is also registered in EnumBase
 * under its RT_ name, so a numeric type can be turned back into text, as Win32Resource.toString
 * does.
 */
package com.aspose.omr.win32resources;

import com.aspose.omr.System.EnumBase;

/**
 * Standard Win32 resource types.
 */
final class ResourceType extends EnumBase {
    /**
     * The constructor is private because only the static constants are used, never instances.
     */
    private ResourceType() {
    }
    public static final int CURSOR = 1;

    public static final int FONT = 8;
    public static final int BITMAP = 2;
    public static final int ICON = 3;
    public static final int MENU = 4;
    public static final int DIALOG = 5;
    public static final int STRING = 6;
    public static final int FONT_DIR = 7;
    public static final int ACCELERATOR = 9;
    public static final int RCDATA = 10;
    public static final int MESSAGE_TABLE = 11;
    public static final int GROUP_CURSOR = 12;
    /**
     * Group icon (14) and icon (3) are the types that IconGroupResource and IconResource pass to
     * their base class.
     */
    public static final int GROUP_ICON = 14;
    public static final int VERSION = 16;
    public static final int DLG_INCLUDE = 17;
    public static final int PLUG_PLAY = 19;
    public static final int VXD = 20;
    public static final int ANI_CURSOR = 21;
    public static final int ANI_ICON = 22;
    public static final int HTML = 23;

    static {
        // Each registered name must carry the same value as its field; ids with no entry here,
        // such as 13, 15 and 18, get no name.
        register(new EnumBuilder(ResourceType.class, Integer.class) {{
            addConstant("RT_CURSOR", 1L);
            addConstant("RT_FONT", 8L);
            addConstant("RT_BITMAP", 2L);
            addConstant("RT_ICON", 3L);
            addConstant("RT_MENU", 4L);
            addConstant("RT_DIALOG", 5L);
            addConstant("RT_STRING", 6L);
            addConstant("RT_FONTDIR", 7L);
            addConstant("RT_ACCELERATOR", 9L);
            addConstant("RT_RCDATA", 10L);
            addConstant("RT_MESSAGETABLE", 11L);
            addConstant("RT_GROUP_CURSOR", 12L);
            addConstant("RT_GROUP_ICON", 14L);
            addConstant("RT_VERSION", 16L);
            addConstant("RT_DLGINCLUDE", 17L);
            addConstant("RT_PLUGPLAY", 19L);
            addConstant("RT_VXD", 20L);
            addConstant("RT_ANICURSOR", 21L);
            addConstant("RT_ANIICON", 22L);
            addConstant("RT_HTML", 23L);
        }});
    }
}
