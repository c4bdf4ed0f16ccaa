/*
 * Lets a navigator report the document node at its current position.
 */
package com.aspose.omr.internal;

/**
 * A navigator that can hand out the document node it stands on.
 */
interface CurrentNodeProvider {
    XmlNode getCurrentNode();
}
