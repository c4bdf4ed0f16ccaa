package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Integer codes for drive kinds. Each public constant must equal the value registered under the
 * same name below, or lookups by name and by number will disagree.
 */
@SerializableAnnotation
public final class DriveType extends EnumBase {
    // Fields
    /**
     * A CD-ROM drive.
     */
    public static final int CDRom = 5;
    /**
     * A fixed drive.
     */
    public static final int Fixed = 3;
    /**
     * A network drive.
     */
    public static final int Network = 4;
    /**
     * A drive without a root directory.
     */
    public static final int NoRootDirectory = 1;
    /**
     * A RAM disk.
     */
    public static final int Ram = 6;
    /**
     * A removable storage device.
     */
    public static final int Removable = 2;
    /**
     * An unknown type of drive.
     */
    public static final int Unknown = 0;

    static {
        // Registers the name-to-value table with EnumBase so the constants can be resolved by
        // name. Values are passed as long.
        EnumBase.register(new EnumBase.EnumBuilder(DriveType.class, Integer.class) {
            {
                addConstant("CDRom", 5L);
                addConstant("Fixed", 3L);
                addConstant("Network", 4L);
                addConstant("NoRootDirectory", 1L);
                addConstant("Ram", 6L);
                addConstant("Removable", 2L);
                addConstant("Unknown", 0L);
            }
        });
    }
}
