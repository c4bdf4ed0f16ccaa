/*
 * Holds the prefix joined to each ResourceRefKeys name and given to XmpResourceRef.
 */
package com.aspose.omr.xmpref;

final class ResourceRefPrefix
{
    public static final String PREFIX = "stRef";
}
