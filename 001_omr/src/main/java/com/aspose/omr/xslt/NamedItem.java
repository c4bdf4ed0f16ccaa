/*
 * Event argument base whose subclasses supply a label through getLabel.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.EventArgsBase;

public abstract class NamedItem extends EventArgsBase {
    public abstract String getLabel();
}
