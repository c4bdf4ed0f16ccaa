/*
 * Models the xmpMM schema, bound to the xmpMM prefix and its namespace URI, and routes plain
 * string assignments for known keys to typed setters. setProperty(String, String) looks the key up
 * in a fixed table. DocumentID, InstanceID and OriginalDocumentID go through setUriProperty, which
 * stores a Guid or falls back to a StringValue. DerivedFrom is refused as a string, and every
 * other key goes to the base class. The UUID and library Guid setters convert through the Guid's
 * string form into a stored Guid value.
 */
package com.aspose.omr.xmp.mm;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.flags.StringSwitch;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.xmpref.XmpResourceRef;
import com.aspose.omr.types.Guid;

import java.util.UUID;

public final class XmpMMSchema extends XmpSchema {
    /**
     * Table position is the case number in setProperty: positions 0 to 3 select the branches
     * below, so reordering or inserting entries changes which setter runs.
     */
    private static final StringSwitch propertyIndex = new StringSwitch("xmpMM:DerivedFrom", "xmpMM:DocumentID",
            "xmpMM:InstanceID", "xmpMM:OriginalDocumentID");

    public XmpMMSchema() {
        super("xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
    }

    @Override
    public void setProperty(String key, String value) {
        switch (propertyIndex.indexOf(key)) {
            case 0:
                // DerivedFrom cannot be set from a plain string; setDerivedFrom takes an
                // XmpResourceRef instead.
                throw new FixedSizeException("Use index operator to assign the value.");

            case 1:
                setDocumentId(value);
                break;
            case 2:
                setInstanceId(value);
                break;
            case 3:
                setOriginalDocumentId(value);
                break;
            // Keys outside the table, such as RenditionClass or RenditionParams, are stored as
            // given by the base class, which rejects a null or empty key.
            default:
                super.setProperty(key, value);
                break;
        }
    }

    public final void setDerivedFrom(XmpResourceRef value) {
        setProperty(XmpMMProperties.derivedFrom, value);
    }

    public final void setDocumentId(com.aspose.omr.System.Guid value) {
        setProperty(XmpMMProperties.documentId, new Guid(value.asString()));
    }

    public final void setDocumentId(String value) {
        setUriProperty(XmpMMProperties.documentId, value);
    }

    public final void setInstanceId(UUID value) {
        // The UUID goes through com.aspose.omr.System.Guid and is stored as a Guid value.
        setInstanceId(com.aspose.omr.System.Guid.fromUuid(value));
    }

    void setInstanceId(com.aspose.omr.System.Guid value) {
        setProperty(XmpMMProperties.instanceId, new Guid(value.asString()));
    }

    public final void setInstanceId(String value) {
        setUriProperty(XmpMMProperties.instanceId, value);
    }

    public final void setOriginalDocumentId(UUID value) {
        setOriginalDocumentId(com.aspose.omr.System.Guid.fromUuid(value));
    }

    void setOriginalDocumentId(com.aspose.omr.System.Guid value) {
        setProperty(XmpMMProperties.originalDocumentId, new Guid(value.asString()));
    }

    public final void setOriginalDocumentId(String value) {
        setUriProperty(XmpMMProperties.originalDocumentId, value);
    }
}
