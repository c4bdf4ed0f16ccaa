/*
 * Schema error type whose constructors differ only in which details they supply. Each constructor
 * forwards to one of two BaseSchemaException forms: one takes an underlying runtime exception, the
 * other takes an array of message arguments and a source URI. Line and position are passed as 0
 * when not given. Missing arguments, source URI and trailing values are passed as null.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.flags.TypeUtil;

/**
 * exceptions that occur during schema operations.
 */
@SerializableAnnotation
public class SchemaException extends BaseSchemaException {

    public SchemaException() {
        super(null);
    }


    public SchemaException(String message) {
        super(message,(com.aspose.omr.System.SystemException) null,0,0);
    }


    public SchemaException(String message, RuntimeException e) {
        super(message, e, 0, 0);
    }
    
    public SchemaException(String message,RuntimeException e,int lineNumber,int linePosition){
    	super(message,e,lineNumber,linePosition);
    }

    public SchemaException(String message, String messageArg) {
        // A single argument is wrapped in a one-element array, so it is handled the same way as
        // the array overloads.
        super(message, new String[]{messageArg}, null, null, 0, 0, null);
    }


    public SchemaException(String message, String messageArg, String sourceUri, int lineNumber, int linePosition) {
        super(message, new String[]{messageArg}, null, sourceUri, lineNumber, linePosition, null);
    }


    public SchemaException(String message, String sourceUri, int lineNumber, int linePosition) {
        // Casting null to String[] selects the argument-array form of the base constructor, with
        // no arguments.
        super(message, TypeUtil.cast(null, String[].class), null, sourceUri, lineNumber, linePosition, null);
    }
    
    public SchemaException(String message, String[] arrayOfMessages) {
        super(message, arrayOfMessages, null, null, 0, 0, null);
    }

    public SchemaException(String message, String[] arrayOfMessages,String sourceUri, int lineNumber, int linePosition) {
        super(message, arrayOfMessages, null, sourceUri, lineNumber, linePosition, null);
    }

    public SchemaException(String message,int lineNumber,int linePosition){
    	super(message, null, null, null, lineNumber, linePosition, null);
    }

    
}
