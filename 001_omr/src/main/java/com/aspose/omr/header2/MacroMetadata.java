/*
 * Mutable holder for the macro fields that Pdf417Decoder.commitSegment fills one at a time as each
 * field is closed, and that decodeSegment copies into the resulting DocumentInfo.
 */
package com.aspose.omr.header2;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** Simple object, acting more like a struct, to hold the details of the "next" segment. */
public class MacroMetadata
{

	/**
	 * Set from the decimal text of the position-3 field; zero until such a field is committed.
	 */
	private int segmentIndex;
	/**
	 * Null until a position-2 field is committed.
	 */
	private String fileName;
	// Defaults to the start of the epoch
	private LocalDateTime timestamp = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();
	/**
	 * Null until a position-5 field is committed.
	 */
	private String sender;
	/**
	 * Null until a position-6 field is committed.
	 */
	private String addressee;
	/**
	 * Parsed from the position-7 field text; zero when absent.
	 */
	private int segmentCount;
	/**
	 * Parsed from the position-8 field text; zero when absent.
	 */
	private int checksum;

	public int getSegmentIndex() {
		return segmentIndex;
	}

	public void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public LocalDateTime getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(LocalDateTime timestamp) {
		this.timestamp = timestamp;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public int getSegmentCount() {
		return segmentCount;
	}

	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
	}

	public int getChecksum() {
		return checksum;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}
}
