package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
Defines constants for read, write, or read/write access to a file.
*/
@SerializableAnnotation()
@MarkerAnnotation()
public final class FileAccess extends com.aspose.omr.System.EnumBase {
    /**
    Read access to the file.
    */
    public static final int read = 1;
    /**
    Write access to the file.
    */
    public static final int write = 2;
    /**
    Read and write access to the file; the combination of read and write.
    */
    public static final int readWrite = 3;

    static {
        // Registered as flags: readWrite is read | write = 1 | 2 = 3, so testing the write bit
        // holds for both write and readWrite.
        register(new FlagsBuilder(FileAccess.class, Integer.class) {{
            add("Read", read);
            add("Write", write);
            add("ReadWrite", readWrite);
        }});
    }
}
