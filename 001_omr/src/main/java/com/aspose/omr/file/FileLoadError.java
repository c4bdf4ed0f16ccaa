package com.aspose.omr.file;

import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.msStringBuilder;

/**
The exception that is thrown when a file is found but cannot be loaded.
*/
@SerializableAnnotation()
public class FileLoadError extends IoException {
    /**
    Initializes a new instance with a default message and no file name.
    */
    public FileLoadError() {
        // Default message, used when the caller gives none; getFileName returns null.
        super("Could not load the specified file.");
    }
    
    public FileLoadError(String message) {
        super(message);
    }
    
    public FileLoadError(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileLoadError(String message, Throwable innerException) {
        super(message, innerException);
    }

    public FileLoadError(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }
    /**
    The name of the file that caused the exception, or null if none was given.
    */
    private String fileName;
    
    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        // Builds the type name, message, file name, cause message, then one stack frame per line,
        // e.g. "...FileLoadException: bad : a.dll ----> inner".
        msStringBuilder sb = new msStringBuilder("com.aspose.omr.System.IO.FileLoadException");
        sb.appendFormat(": {0}", getMessage());
        // The file name part is added only when a name was given.
        if (fileName  != null) {
            sb.appendFormat(" : {0}", fileName);
        }
        if (getCause() != null) {
            sb.appendFormat(" ----> {0}", getCause().getMessage());
        }
        if (getStackTrace() != null) {
            for (StackTraceElement stackTraceElement : getStackTrace()) {
                sb.append(EnvironmentInfo.NEW_LINE);
                sb.append(stackTraceElement.toString());
            }
        }
        return sb.toString();
    }
}
