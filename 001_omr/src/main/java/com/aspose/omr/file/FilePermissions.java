package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
Defines the access other streams may have to an open file.
*/
@SerializableAnnotation()
@MarkerAnnotation()
public final class FilePermissions extends EnumBase {
    /**
    No sharing.
    */
    public static final int none = 0;
    /**
    Others may read the file.
    */
    public static final int read = 1;
    /**
    Others may write the file.
    */
    public static final int write = 2;
    /**
    Others may read and write the file.
    */
    public static final int readWrite = 3;
    /**
    Others may delete the file.
    */
    public static final int delete = 4;
    /**
    The sharing setting is inheritable.
    */
    public static final int inheritable = 16;

    static {
        // Registered as flags: readWrite is read | write = 1 | 2 = 3. delete and inheritable
        // combine the same way, e.g. read | delete = 5. The none value, 0, is the default the
        // openFile overloads use.
        register(new FlagsBuilder(FilePermissions.class, Integer.class) {{
            add("None", none);
            add("Read", read);
            add("Write", write);
            add("ReadWrite", readWrite);
            add("Delete", delete);
            add("Inheritable", inheritable);
        }});
    }
}
