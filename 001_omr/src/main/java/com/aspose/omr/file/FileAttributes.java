package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
Provides attributes for files and directories.
*/
@SerializableAnnotation()
@MarkerAnnotation()
public final class FileAttributes extends EnumBase {
    /**
    The file or directory is an archive file or directory.
    */
    public static final int archive = 32;
    /**
    The file or directory is compressed.
    */
    public static final int compressed = 2048;
    /**
    Reserved for system use.
    */
    public static final int device = 64;
    /**
    The file is a directory.
    */
    public static final int directory = 16;
    /**
    The file or directory is encrypted.
    */
    public static final int encrypted = 16384;
    /**
    The file is hidden.
    */
    public static final int hidden = 2;
    /**
    The file has no other attributes set.
    */
    public static final int normal = 128;
    /**
    The file is not indexed by a content indexing service.
    */
    public static final int notContentIndexed = 8192;
    /**
    The file is offline; its data is not immediately available.
    */
    public static final int offline = 4096;
    /**
    The file is read-only.
    */
    public static final int readOnly = 1;
    /**
    The file contains a reparse point.
    */
    public static final int reparsePoint = 1024;
    /**
    The file is a sparse file.
    */
    public static final int sparseFile = 512;
    /**
    The file is a system file.
    */
    public static final int system = 4;
    /**
    The file is used for temporary storage.
    */
    public static final int temporary = 256;

    static {
        // Each value is a single bit, so attributes combine with OR. For example hidden | readOnly
        // = 2 | 1 = 3, and adding directory (16) gives 19.
        register(new FlagsBuilder(FileAttributes.class, Integer.class) {{
            add("Archive", archive);
            add("Compressed", compressed);
            add("Device", device);
            add("Directory", directory);
            add("Encrypted", encrypted);
            add("Hidden", hidden);
            add("Normal", normal);
            add("NotContentIndexed", notContentIndexed);
            add("Offline", offline);
            add("ReadOnly", readOnly);
            add("ReparsePoint", reparsePoint);
            add("SparseFile", sparseFile);
            add("System", system);
            add("Temporary", temporary);
        }});
    }
}
