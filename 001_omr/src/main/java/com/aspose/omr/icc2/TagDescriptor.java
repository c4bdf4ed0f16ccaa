/*
 * Pairs a private copy of a tag entry with a TagData handler that stays null until setTypeHandler
 * is called.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.tags.TagData;

/**
 * Define descriptor of ICC tag.
 */
class TagDescriptor {
  private final TagEntry entry = new TagEntry();
  private TagData typeHandler;

  public TagDescriptor(TagEntry entry) {
    // Copies the caller's entry, which must be non-null, so later changes to it leave this
    // descriptor unaffected.
    entry.copyTo(this.entry);
    typeHandler = null;
  }

  public final TagEntry getEntry() {
    return entry;
  }

  public final TagData getTypeHandler() {
    return typeHandler;
  }

  public final void setTypeHandler(TagData value) {
    typeHandler = value;
  }
}
