package com.aspose.omr.file;

import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
The exception that is thrown when an attempt to access a file that does not
exist on disk fails.
*/
@SerializableAnnotation()
public class MissingFileException extends IoException {
    /**
     * Default message, used when the caller gives none; getFileName returns null.
     */
    public MissingFileException() {
        super("Unable to find the specified file.");
    }

    public MissingFileException(String message) {
        super(message);
    }

    public MissingFileException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public MissingFileException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public MissingFileException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }
    private String fileName;

    /**
    Gets the name of the file that cannot be found.
    
    @return The name of the file that cannot be found, or null.
    */
    public String getFileName() {
        return fileName;
    }

    /**
    Gets the error message; when no message was given but a file name was,
    a message naming the file is built.
    
    @return The error message, or null.
    */
    @Override
    public String getMessage() {
        // The built message is used only when the message is null and a file name was given, e.g.
        // via the (message, fileName) constructor with a null message.
        if (super.getMessage() == null && fileName  != null) {
            return StringHelper.format(CallingConventionFlags.getCulture(), "Could not load file or assembly '{0}' or one of" + " its dependencies. The system cannot find the" + " file specified.", fileName);
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        // Output layout: type name and message, the file name on its own line, the cause message,
        // then one stack frame per line.
        msStringBuilder sb = new msStringBuilder("com.aspose.omr.System.IO.FileNotFoundException");
        sb.appendFormat(": {0}", getMessage());
        // An empty file name is left out here, although getMessage would still quote it.
        if (fileName != null && fileName.length() > 0) {
            sb.append(EnvironmentInfo.NEW_LINE);
            sb.appendFormat("File name: '{0}'", fileName);
        }
        if (getCause() != null) {
            sb.appendFormat(" ---> {0}", getCause().getMessage());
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
