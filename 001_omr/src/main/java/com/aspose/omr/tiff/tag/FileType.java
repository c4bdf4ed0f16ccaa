/*
 * Names five long codes, 0, 1, 2, 4 and 5 with no code 3, and registers them with EnumBase backed
 * by Long, so unlike the int-based classes beside it the constants reach addValue without a cast.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

public final class FileType extends EnumBase {
    public static final long FILE_TYPE_DEFAULT = 0;
    public static final long FILE_TYPE_REDUCED_IMAGE = 1;
    public static final long FILE_TYPE_PAGE = 2;
    public static final long FILE_TYPE_MASK = 4;
    public static final long FILE_TYPE_LAST = 5;
    
    static {
        register(new EnumBuilder(FileType.class, Long.class) {
            {
                addValue("FileTypeDefault", FILE_TYPE_DEFAULT);
                addValue("FileTypeReducedImage", FILE_TYPE_REDUCED_IMAGE);
                addValue("FileTypePage", FILE_TYPE_PAGE);
                addValue("FileTypeMask", FILE_TYPE_MASK);
                addValue("FileTypeLast", FILE_TYPE_LAST);
            }
        });
    }
    
    private FileType() {
    }
}
