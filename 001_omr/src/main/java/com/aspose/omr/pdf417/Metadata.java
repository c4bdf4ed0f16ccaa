package com.aspose.omr.pdf417;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Descriptive fields. Most are public and bypass their setters, while sequenceNumber and enabled
 * can only be reached through accessors.
 */
public class Metadata {
    private int sequenceNumber;
    public int width;
    public int height;
    public String title;
    public LocalDateTime created;
    public String author;
    public String subject;
    public int depth;
    public int rotation;
    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled;
    /**
     * The file id digits of the control block, one byte a digit.
     */
    private byte[] rawValue = new byte[0];

    public Metadata() {
        // created starts at the Unix epoch read as UTC local time, so it is never null unless set
        // to null.
        this.created = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LocalDateTime getCreated() {
        return created;
    }

    public void setCreated(LocalDateTime created) {
        this.created = created;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
        return width;
    }

    /**
     * The file id as a number.
     */
    public int getSequence() {
        return sequenceNumber;
    }

    /**
     * The sender.
     */
    public String getCode() {
        return author;
    }

    /**
     * The addressee.
     */
    public String getNote() {
        return subject;
    }

    public LocalDateTime getTimestamp() {
        return created;
    }

    /**
     * The segment count.
     */
    public int getCount() {
        return height;
    }
}
