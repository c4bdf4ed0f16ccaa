/*
 * Mutable holder for three reader settings: a table kind, an enabled flag and an optional
 * TextTransformer listener. Instances are built with package-private constructors, either with
 * defaults or as a copy of another instance.
 */
package com.aspose.omr.barcode6;

public class ReaderOptions {

    private TableKind type = TableKind.OTHER;

    public TableKind getType() {
        return type;
    }

    public void setType(TableKind value) {
        type = value;
    }


    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }


    private TextTransformer listener = null;
    public TextTransformer getListener() {
        return listener;
    }

    public void setListener(TextTransformer value) {
        listener = value;
    }


    /**
     * Creating ReaderOptions instance with default options: OTHER type, Enabled = true, no listener
     */
    ReaderOptions() { }

    /**
     * Copy constructor
     * @param other
     */
    ReaderOptions(ReaderOptions other) {
        // The copy is shallow, so the listener reference is shared and both instances use the same
        // transformer object.
        type = other.type;
        enabled = other.enabled;
        listener = other.listener;
    }
}// ReaderOptions
