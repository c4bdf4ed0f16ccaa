/*
 * Defines qualified pdf property names as prefix, colon and local name; keywords, producer and
 * trapped use lowercase local names, PDFVersion does not.
 */
package com.aspose.omr.xmp.pdf;

import com.aspose.omr.System.StringHelper;

class PdfProperties {
    public static final String keywords = StringHelper.concat(new String[]{"pdf", ":keywords"});
    public static final String pdfVersion = StringHelper.concat(new String[]{"pdf", ":PDFVersion"});
    public static final String producer = StringHelper.concat(new String[]{"pdf", ":producer"});
    public static final String trapped = StringHelper.concat(new String[]{"pdf", ":trapped"});
}
