/*
 * Prefix that is joined with a colon to form each DynamicMediaProperties name.
 */
package com.aspose.omr.xmp.dynamicmedia;

class DynamicMediaNamespace
{
    public final static String NAMESPACE = "xmpDM";
}
