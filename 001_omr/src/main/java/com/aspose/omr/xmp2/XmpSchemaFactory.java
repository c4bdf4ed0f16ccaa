/*
 * Creates the schema object for a namespace URI. Seven known URIs map to dedicated schema classes,
 * and any other URI gets a plain XmpSchema. The passed prefix is used only by the XmpBasic case
 * and the fallback, because the other known cases call constructors without arguments. Both
 * arguments must be non-empty, and URI syntax is checked only when the flag asks for it.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UriHelper;
import com.aspose.omr.flags.StringSwitch;
import com.aspose.omr.xmp3.XmpBasic;
import com.aspose.omr.xmp.dublincore.DublinCoreSchema;
import com.aspose.omr.xmp.dynamicmedia.DynamicMediaSchema;
import com.aspose.omr.xmp.mm.XmpMMSchema;
import com.aspose.omr.xmp.pdf.PdfSchema;
import com.aspose.omr.photoshop.PhotoshopMetadata;
import com.aspose.omr.xmprights.XmpRightsMetadata;

public class XmpSchemaFactory {
    /**
     * Position in this list is the case number in createSchema's switch, so the entries must stay
     * in this order.
     */
    private static final StringSwitch knownNamespaces = new StringSwitch("http://purl.org/dc/elements/1.1/",
            "http://ns.adobe.com/pdf/1.3/", "http://ns.adobe.com/photoshop/1.0/",
            "http://ns.adobe.com/xmp/1.0/DynamicMedia/", "http://ns.adobe.com/xap/1.0/mm/",
            "http://ns.adobe.com/xap/1.0/rights/", "http://ns.adobe.com/xap/1.0/");

    public static XmpSchema createSchema(String prefix, String namespaceUri, boolean ignoreUnknownNamespace) {
        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
        }

        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri", "NamespaceUri could not be null or empty");
        }

        // The URI is validated only when ignoreUnknownNamespace is true; when it is false, any
        // non-empty string is accepted.
        if (ignoreUnknownNamespace && !UriHelper.isWellFormedUriString(namespaceUri, 1)) {
            throw new ArgumentException("NamespaceUri is not valid", "namespaceUri");
        }

        switch (knownNamespaces.indexOf(namespaceUri)) {
            case 0:
                return new DublinCoreSchema();
            case 1:
                return new PdfSchema();
            case 2:
                return new PhotoshopMetadata();
            case 3:
                return new DynamicMediaSchema();
            case 4:
                return new XmpMMSchema();
            case 5:
                return new XmpRightsMetadata();
            case 6:
                return new XmpBasic(prefix, namespaceUri);
            // An unknown URI still gives a usable generic schema rather than an error; its prefix
            // and URI are the ones passed in.
            default:
                return new XmpSchema(prefix, namespaceUri);
        }
    }
}
