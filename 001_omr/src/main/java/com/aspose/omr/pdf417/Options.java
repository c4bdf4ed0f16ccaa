/*
 * Holds encoding flags plus a label and optional metadata. The constructor sets every flag to
 * false, the label to empty and metadata to null, so callers must null-check metadata.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.System.StringHelper;

public class Options {
    public boolean inverted;
    public boolean reversed;
    public boolean locked;
    public boolean hidden;
    public boolean signed;
    public String label;
    public Metadata metadata;

    public Options() {
        this.inverted = false;
        this.reversed = false;
        this.locked = false;
        this.hidden = false;
        this.signed = false;
        this.label = StringHelper.EMPTY;
        this.metadata = null;
    }
}
