/*
 * Empty type stored by ConvertOptions as its layout setting.
 */
package com.aspose.omr.runtime;

public class Layout {
}
