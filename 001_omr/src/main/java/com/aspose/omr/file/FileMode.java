package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
Specifies how a file should be opened.
*/
@SerializableAnnotation()
public final class FileMode extends com.aspose.omr.System.EnumBase {
    /**
    Create a new file; the file must not already exist.
    */
    public static final int createNew = 1;
    /**
    Create a new file, overwriting it if it already exists.
    */
    public static final int create = 2;
    /**
    Open an existing file.
    */
    public static final int open = 3;
    /**
    Open the file if it exists; otherwise create a new file.
    */
    public static final int openOrCreate = 4;
    /**
    Open an existing file and truncate it so that its size is zero bytes.
    */
    public static final int truncate = 5;
    /**
    Open the file if it exists and seek to its end, or create a new file.
    */
    public static final int append = 6;

    static {
        // Registers each display name with its value so the enum base can map between them. The
        // values are plain ints that callers compare directly, as openFile does with
        // FileMode.append, so renumbering changes those comparisons.
        register(new EnumBuilder(FileMode.class, Integer.class) {{
            add("CreateNew", createNew);
            add("Create", create);
            add("Open", open);
            add("OpenOrCreate", openOrCreate);
            add("Truncate", truncate);
            add("Append", append);
        }});
    }
}
