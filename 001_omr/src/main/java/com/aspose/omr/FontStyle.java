/*
 * Undefined leaves the style to the generator; GlobalPageSettings defaults to Regular.
 */
package com.aspose.omr;

/**
 * Style of the text font on the generated page.
 */
public enum FontStyle {
    undefined,
    Regular,
    Bold,
    Italic,
    Underline,
    Strikeout
}
