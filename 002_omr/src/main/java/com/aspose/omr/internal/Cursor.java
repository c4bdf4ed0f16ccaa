/*
 * Declares a cursor that reports whether more items remain, its size, and the current item.
 */
package com.aspose.omr.internal;

interface Cursor
{
    public boolean hasNext();

    public int size();

    public Object current();
}
