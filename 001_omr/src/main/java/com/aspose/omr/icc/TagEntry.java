/*
 * Pairs one tag directory record, copied into the entry's own TagRecord, with its decoded data,
 * which stays null until IccProfile loads it.
 */
package com.aspose.omr.icc;

class TagEntry {
    private TagRecord record = new TagRecord();
    private TagData data;

    public TagEntry(TagRecord record) {
		record.copyTo(this.record);
		data = null;
	}

	public TagRecord getRecord() {
		return record;
	}

	public TagData getData() {
		return data;
	}

	public void setData(TagData data) {
        this.data = data;
    }

}
