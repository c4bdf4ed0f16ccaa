/*
 * Defines the qualified xmpMM property names, each built by joining the prefix, a colon and a
 * local name (for example "xmpMM:DocumentID"). XmpMMSchema uses them as keys when it stores values
 * through the base class setProperty overloads.
 */
package com.aspose.omr.xmp.mm;

import com.aspose.omr.System.StringHelper;

public class XmpMMProperties {
    public static final String derivedFrom = StringHelper.concat(new String[]{"xmpMM", ":DerivedFrom"});
    public static final String documentId = StringHelper.concat(new String[]{"xmpMM", ":DocumentID"});
    public static final String instanceId = StringHelper.concat(new String[]{"xmpMM", ":InstanceID"});
    public static final String originalDocumentId = StringHelper.concat(new String[]{"xmpMM", ":OriginalDocumentID"});
    public static final String renditionClass = StringHelper.concat(new String[]{"xmpMM", ":RenditionClass"});
    public static final String renditionParams = StringHelper.concat(new String[]{"xmpMM", ":RenditionParams"});
}
