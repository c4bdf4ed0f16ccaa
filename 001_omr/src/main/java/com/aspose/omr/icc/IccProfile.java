/*
 * Parses the fixed header and tag directory of an ICC profile from a byte stream and decodes
 * single tags on demand. load must come first: it creates the IccReader, which rewinds the stream
 * to position 0, reads every header field in order, checks the magic value and records each tag's
 * signature, offset and size. getTag finds the first directory entry with a matching signature,
 * decodes its data once and caches it in that entry, so later calls return the same object. For
 * lookup-table tags it also passes the header's colour spaces to the decoded stage.
 */
package com.aspose.omr.icc;

import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.file.ByteStream;

public class IccProfile {
	public static final long ACSP_SIGNATURE = 1633907568L; /**< "acsp" profile signature */
	private IccReader reader;
	private IccProfileHeader header;
	private PageLayoutList tags;

    public IccProfile() {
		reader = null;
		header = new IccProfileHeader();
		tags = new PageLayoutList();
	}


	public void load(ByteStream stream) {
		reader = new IccReader(stream);
		parseHeader();
	}

	/**
	 * After release the reader is gone, so getTag can only serve tags already decoded; a tag not
	 * yet loaded still needs the reader inside loadTagData.
	 */
	public void release() {
		reader = null;
	}

	private void parseHeader() {
		header.size = reader.readUInt32();
		header.cmmId = reader.readUInt32();
		header.version = reader.readUInt32();
		header.deviceClass = TypeUtil.toInt(reader.readUInt32(), 10);
		header.colorSpace = TypeUtil.toInt(reader.readUInt32(), 10);
		header.pcs = TypeUtil.toInt(reader.readUInt32(), 10);
		header.date.year = reader.readUInt16();
		header.date.month = reader.readUInt16();
		header.date.day = reader.readUInt16();
		header.date.hours = reader.readUInt16();
		header.date.minutes = reader.readUInt16();
		header.date.seconds = reader.readUInt16();
		header.magic = reader.readUInt32();
		header.platform = TypeUtil.toLong(reader.readUInt32(), 10);
		header.flags = TypeUtil.toLong(reader.readUInt32(), 10);
		header.manufacturer = reader.readUInt32();
		header.model = reader.readUInt32();
		header.attributes = reader.readUInt64();
		header.renderingIntent = TypeUtil.toInt(reader.readUInt32(), 10);
		header.illuminant.xValue = TypeUtil.toFloat(reader.readUInt32(), 10) / 65536.0F;
		header.illuminant.yValue = TypeUtil.toFloat(reader.readUInt32(), 10) / 65536.0F;
		header.illuminant.zValue = TypeUtil.toFloat(reader.readUInt32(), 10) / 65536.0F;
		header.creator = reader.readUInt32();
		header.profileId = reader.readBytes(16);
		header.reserved = reader.readBytes(28);

		// The magic value is checked only after the whole header has been read, so a mismatch
		// throws ProfileException with the stream already past the header.
		if (TypeUtil.toLong(Long.valueOf(header.magic), 10) != TypeUtil.toLong(Long.valueOf(ACSP_SIGNATURE), 10)) {
			throw new ProfileException();
		}

		tags.clear();
		// One TagRecord is reused for every directory entry; getCopy detaches each stored record
		// from it, and the TagEntry constructor copies it once more.
		TagRecord record = new TagRecord();
		// The header fields above take 128 bytes (36 up to the end of the date, 64 after
		// attributes, 100 after the profile id, 128 after the reserved bytes), so the tag count
		// sits at offset 128 and each 12-byte record follows it.
		long tagsCount = reader.readUInt32();
		for (int i = 0; i < TypeUtil.toLong(tagsCount, 10); i++) {
			record.signature = TypeUtil.toInt(reader.readUInt32(), 10);
			record.offset = reader.readUInt32();
			record.size = reader.readUInt32();
			tags.add(new TagEntry(record.getCopy()));
		}
	}

	public TagData getTag(int tagSignature) {
		TagEntry tag = null;
		for (TagEntry entry : (Iterable<TagEntry>) tags) {
			if (entry.getRecord().signature == tagSignature) {
				tag = entry;
				break;
			}
		}

		if (tag == null) {
			return null;
		}

		if (tag.getData() == null) {
			loadTagData(tag);
		}

		return tag.getData();
	}

	private void loadTagData(TagEntry entry) {
		// The type signature at the tag's offset picks the TagData subclass, then the stream seeks
		// back so that read sees the whole tag, including the signature it verifies.
		reader.seek(TypeUtil.toLongValue(Long.valueOf(entry.getRecord().offset), 10));
		TagData tag = TagData.create(TypeUtil.toInt(Long.valueOf(reader.readUInt32()), 10));
		reader.seek(TypeUtil.toLongValue(Long.valueOf(entry.getRecord().offset), 10));
		tag.read(reader);

		// A2B tags get a range from the header colour space to the pcs, and B2A tags the reverse;
		// any other tag is stored unchanged.
		switch (entry.getRecord().signature) {
			// "A2B0", "A2B1", "A2B2"
			case 1093812784:
			case 1093812785:
			case 1093812786:
				if (TypeUtil.is(tag, ProfileStage.class)) {
					((ProfileStage) tag).setRange(getHeader().colorSpace, getHeader().pcs);
				}
				break;
			// "B2A0", "B2A1", "B2A2"
			case 1110589744:
			case 1110589745:
			case 1110589746:
				if (TypeUtil.is(tag, ProfileStage.class)) {
					((ProfileStage) tag).setRange(getHeader().pcs, getHeader().colorSpace);
				}
				break;
			default:
				break;
		}
		entry.setData(tag);
	}

	public IccProfileHeader getHeader() {
		return header;
	}
}
