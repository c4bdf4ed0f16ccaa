/*
 * Base type whose only member reports a record's size in bytes.
 */
package com.aspose.omr.records5;

abstract class Record
{
    public abstract int size();
}
