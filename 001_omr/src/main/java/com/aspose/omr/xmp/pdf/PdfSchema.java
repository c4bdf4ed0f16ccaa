/*
 * Models the pdf schema bound to its namespace URI. The typed setters store keywords and the
 * version as StringValue, producer as TextValueB and trapped as BooleanValue, and string
 * assignments to trapped are parsed as booleans.
 */
package com.aspose.omr.xmp.pdf;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.valuetypes.BooleanValue;
import com.aspose.omr.valuetypes.StringValue;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.types.TextValueB;

public final class PdfSchema extends XmpSchema {
    public PdfSchema() {
        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }

    @Override
    public void setProperty(String key, String value) {
        // This check runs before any routing, so a null or empty key fails here for every pdf
        // property.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Pdf property could not be null");
        }

        // The key is lowercased before comparing, so "pdf:Trapped" also matches "pdf:trapped" and
        // goes through boolean parsing. The key is still stored with its original casing.
        if (PdfProperties.trapped.equals(StringHelper.toLowerInvariant(key))) {
            setBooleanProperty(key, value);
        } else {
            super.setProperty(key, value);
        }
    }

    public final void setKeywords(String value) {
        setProperty(PdfProperties.keywords, new StringValue(value));
    }

    public final void setPdfVersion(String value) {
        setProperty(PdfProperties.pdfVersion, new StringValue(value));
    }

    public final void setProducer(String value) {
        setProperty(PdfProperties.producer, new TextValueB(value));
    }

    public final void setTrapped(boolean value) {
        setProperty(PdfProperties.trapped, new BooleanValue(value));
    }
}
