/*
 * Holds the values that describe one segment of a message: segment index and count, file id, name
 * and size, sender, addressee, creation time, sequence, flags and a tri-state terminator.
 * Constructors chain from the three-argument form to the two-int form to the no-argument form, and
 * each adds fields. Every other field keeps its default until its setter runs.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.TriState;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Not a BaseOptions subclass. ProcessingOptions holds one through its metadata field.
 */
public class Metadata {
    /**
     * Runs the field initializers, so createdAt and terminator get their defaults. Every other
     * field starts at 0 or null.
     */
    public Metadata() {}

    public Metadata(int segmentIndex, int segmentCount) {
        // Delegating here means the field initializers run once, inside the no-argument
        // constructor, before the two segment fields are written.
        this();
        this.segmentIndex = segmentIndex;
        this.segmentCount = segmentCount;
    }

    /**
     * Chains through the two-int constructor, so segmentIndex and segmentCount are set before
     * terminator.
     */
    public Metadata(int segmentIndex, int segmentCount, TriState terminator) {
        this(segmentIndex, segmentCount);
        // Overwrites the AUTO default set by the field initializer, and passing null leaves
        // terminator null.
        this.terminator = terminator;
    }
    
    private int fileId;

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int value) {
        this.fileId = value;
    }

    private int segmentIndex;

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public void setSegmentIndex(int value) {
        this.segmentIndex = value;
    }

    private int segmentCount;

    public int getSegmentCount() {
        return this.segmentCount;
    }

    public void setSegmentCount(int value) {
        this.segmentCount = value;
    }

    private String fileName;

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Defaults to the epoch instant read as a UTC local date-time. That is a fixed value rather
     * than null or the current time, so getCreatedAt is non-null until a caller sets null.
     */
    private LocalDateTime createdAt = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(LocalDateTime value) {
        this.createdAt = value;
    }

    private String sender;

    public String getSender() {
        return this.sender;
    }

    public void setSender(String value) {
        this.sender = value;
    }

    private String addressee;

    public String getAddressee() {
        return this.addressee;
    }

    public void setAddressee(String value) {
        this.addressee = value;
    }

    /**
     * An int, so a size above Integer.MAX_VALUE cannot be held here.
     */
    private int fileSize;

    public int getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(int value) {
        this.fileSize = value;
    }

    private int sequence;

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    /**
     * Stored as one int, and nothing in this class reads individual bits of it.
     */
    private int flags;

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }
    
    /**
     * terminator starts at AUTO. Only the three-argument constructor sets a different value at
     * construction.
     */
    private TriState terminator = TriState.AUTO;
    
    public TriState getTerminator() {
        return this.terminator;
    }
    
    public void setTerminator(TriState value) {
        this.terminator = value;
    }
}
