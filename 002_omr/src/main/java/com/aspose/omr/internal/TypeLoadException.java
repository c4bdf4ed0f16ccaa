package com.aspose.omr.internal;

/// <summary>
/// The exception that is thrown when a type cannot be loaded.
/// </summary>
public class TypeLoadException extends SystemException {

    private String typeName;
    private String assemblyName;

    /// <summary>
    /// Initializes a new instance of the TypeLoadException class.
    /// </summary>
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /// <summary>
    /// Initializes a new instance of the TypeLoadException class with the specified message. 
    /// </summary>
    /// <param name="message">
    /// A String that describes the error. 
    /// </param>
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * When typeName is set, the message is built from it, and a null or empty assemblyName leaves
     * out the assembly part. Otherwise the constructor's message is returned.
     */
    public String getMessage() {
        String message;
        if (this.typeName != null) {
            if (this.assemblyName != null && !StringUtils.equals(this.assemblyName, StringUtils.EMPTY)) {
                message = "Could not load type '{0}' from assembly '{1}'.";
                return StringUtils.format(message, new Object[] { typeName, assemblyName });
            } else {
                message = "Could not load type '{0}'.";
                return StringUtils.format(message, new Object[] { typeName });
            }
        }

        return super.getMessage();
    }

}
