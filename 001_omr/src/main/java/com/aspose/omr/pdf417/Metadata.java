package com.aspose.omr.pdf417;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Descriptive fields. Most are public and bypass their setters, while fileId and lastSegment
 * can only be reached through accessors.
 */
public class Metadata {
    private int fileId;
    public int segmentIndex;
    public int segmentCount;
    public String fileName;
    public LocalDateTime created;
    public String sender;
    public String addressee;
    public int fileSize;
    public int checksum;
    /**
     * Defaults to false until setLastSegment is called.
     */
    private boolean lastSegment;
    /**
     * The file id digits of the control block, one byte a digit.
     */
    private byte[] rawValue = new byte[0];

    public Metadata() {
        // created starts at the Unix epoch read as UTC local time, so it is never null unless set
        // to null.
        this.created = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public LocalDateTime getCreated() {
        return created;
    }

    public void setCreated(LocalDateTime created) {
        this.created = created;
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

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getChecksum() {
        return checksum;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    /**
     * The file id as read, one byte a digit.
     */
    public byte[] getRawValue() {
        return rawValue;
    }

    public void setRawValue(byte[] rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * The segment index.
     */
    public int getVersion() {
        return segmentIndex;
    }

    /**
     * The file id as a number.
     */
    public int getSequence() {
        return fileId;
    }

    /**
     * The sender.
     */
    public String getCode() {
        return sender;
    }

    /**
     * The addressee.
     */
    public String getNote() {
        return addressee;
    }

    public LocalDateTime getTimestamp() {
        return created;
    }

    /**
     * The segment count.
     */
    public int getCount() {
        return segmentCount;
    }
}
