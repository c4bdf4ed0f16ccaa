/*
 * Pairs a name with a text; the implementing class supplies both.
 */
package com.aspose.omr.internal;

/**
 * A named piece of text that a reader can read in place of its own input, such as the
 * replacement text of an entity.
 */
interface TextSource {
    String getName();

    String getText();
}
