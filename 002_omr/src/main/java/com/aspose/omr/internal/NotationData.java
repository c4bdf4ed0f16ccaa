/*
 * Holds the public identifier and system identifier of a declared notation, both fixed at
 * construction. The name is passed to DataItem.
 */
package com.aspose.omr.internal;

/**
 * A notation declared in a document type.
 */
class NotationData extends DataItem {
    private final String publicId;
    private final String systemId;

    NotationData(String name, String publicId, String systemId) {
        super(name);
        this.publicId = publicId;
        this.systemId = systemId;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }
}
