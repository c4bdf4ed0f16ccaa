/*
 * Holds the pdf schema prefix as one package-visible string constant.
 */
package com.aspose.omr.xmp.pdf;

class PdfPrefix {
    public static final String prefix = "pdf";
}
