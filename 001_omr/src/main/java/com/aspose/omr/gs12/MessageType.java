/*
 * The declared order differs from the capacity order that C40Message.decode tries.
 */
package com.aspose.omr.gs12;

/**
 * Royal Mail Mailmark 2D symbol types: type 7 is a 24x24 DataMatrix, type 9 is 32x32 and
 * type 29 is 16x48.
 */
public enum MessageType {
    TYPE_7,
    TYPE_9,
    TYPE_29
}
