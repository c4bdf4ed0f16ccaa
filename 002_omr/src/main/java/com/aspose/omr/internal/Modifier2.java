/*
 * Declares an empty public class with no fields or methods.
 */
package com.aspose.omr.internal;

public class Modifier2
{
}
