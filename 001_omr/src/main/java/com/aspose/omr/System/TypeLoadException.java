package com.aspose.omr.System;

/**
 * The exception that is thrown when a type cannot be loaded.
 */
public class TypeLoadException extends SystemException {
    private String typeName;
    private String assemblyName;

    /**
     * Initializes a new instance of the {@link TypeLoadException}
     * class.
     */
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /**
     * Initializes a new instance of the {@link TypeLoadException}
     * class with the specified message.
     *
     * @param message the message that describes the error.
     */
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link TypeLoadException}
     * class with the specified message and inner exception.
     *
     * @param message the message that describes the error.
     * @param innerException the inner exception that is the cause of the current exception.
     */
    public TypeLoadException(String message, ComparerException innerException) {
        super(message, innerException);
    }

    /**
     * Calls this() for the default message, then stores the names that getMessage uses in its
     * place.
     */
    TypeLoadException(String typeName, String assemblyName) {
        this();
        this.typeName = typeName;
        this.assemblyName = assemblyName;
    }

    public String getMessage() {
        if (typeName != null) {
            // A null and an empty assembly name give the same message, without the assembly part.
            if (assemblyName == null || StringHelper.areEqual(assemblyName, StringHelper.EMPTY)) {
                return StringHelper.format("Could not load type '{0}'.", new Object[] { typeName });
            } else {
                return StringHelper.format("Could not load type '{0}' from assembly '{1}'.",
                        new Object[] { typeName, assemblyName });
            }
        } else {
            // Only the two-name constructor sets typeName, so the other constructors report their
            // own message.
            return super.getMessage();
        }
    }

    public String getTypeName() {
        // Returns the empty string rather than null when no type name was given.
        if (typeName == null) {
            return StringHelper.EMPTY;
        } else {
            return typeName;
        }
    }
}
