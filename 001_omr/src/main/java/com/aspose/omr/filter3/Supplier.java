/*
 * Contract returning an Object on demand from get.
 */
package com.aspose.omr.filter3;

public interface Supplier
{
    Object get();
}
