/*
 * Has no members, and its private constructor blocks instantiation.
 */
package com.aspose.omr.errorcodes;

/**
 * The kind of the codes carried by the coded exceptions; their messages are looked up by it.
 */
public final class ErrorCodeType {

    private ErrorCodeType() {
    }
}
