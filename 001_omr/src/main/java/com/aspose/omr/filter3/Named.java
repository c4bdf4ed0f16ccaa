/*
 * Contract for anything that reports a String name.
 */
package com.aspose.omr.filter3;

public interface Named
{
    String getName();
}
