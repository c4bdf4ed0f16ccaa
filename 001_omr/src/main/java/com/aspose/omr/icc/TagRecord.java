/*
 * One tag directory entry: a signature with the offset and size of its data.
 */
package com.aspose.omr.icc;

/**
 * One entry of the profile's tag directory: the tag signature and where its data lies.
 */
class TagRecord {
	public int signature;
	public long offset;
	public long size;

	public void copyTo(TagRecord target) {
		target.signature = signature;
		target.offset = offset;
		target.size = size;
	}

	/**
	 * The copy is a separate object, so later changes to either side do not affect the other.
	 */
	public TagRecord getCopy() {
		TagRecord copy = new TagRecord();
		copyTo(copy);
		return copy;
	}
}
