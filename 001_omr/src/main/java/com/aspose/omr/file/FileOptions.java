package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
Advanced options for opening a file.
*/
@SerializableAnnotation()
@MarkerAnnotation()
public final class FileOptions extends EnumBase {
    /**
    No options.
    */
    public static final long none = 0;
    /**
    The file is encrypted.
    */
    public static final long encrypted = 16384;
    /**
    The file is deleted once no open handles remain.
    */
    public static final long deleteOnClose = 67108864;
    /**
    The file is accessed sequentially from beginning to end.
    */
    public static final long sequentialScan = 134217728;
    /**
    The file is accessed randomly.
    */
    public static final long randomAccess = 268435456;
    /**
    The file is opened for asynchronous I/O.
    */
    public static final long asynchronous = 1073741824;
    /**
    Writes go through any intermediate cache directly to disk.
    */
    public static final long writeThrough = -2147483648;

    static {
        // Registered as flags so values can be combined with OR. writeThrough is stored as the
        // negative long -2147483648, not 2147483648, so tests must use that exact value.
        register(new FlagsBuilder(FileOptions.class, Long.class) {{
            add("None", none);
            add("Encrypted", encrypted);
            add("DeleteOnClose", deleteOnClose);
            add("SequentialScan", sequentialScan);
            add("RandomAccess", randomAccess);
            add("Asynchronous", asynchronous);
            add("WriteThrough", writeThrough);
        }});
    }
}
