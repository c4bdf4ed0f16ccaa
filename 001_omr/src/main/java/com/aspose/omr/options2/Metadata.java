package com.aspose.omr.options2;

import com.aspose.omr.barcode4.TriState;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Not a BaseOptions subclass. ProcessingOptions holds one through its region field.
 */
public class Metadata {
    public Metadata() {}

    /**
     * width goes into major and height into minor; the class has no width or height fields.
     */
    public Metadata(int width, int height) {
        this();
        this.major = width;
        this.minor = height;
    }

    /**
     * Chains through the two-int constructor, so major and minor are set before kind.
     */
    public Metadata(int width, int height, TriState source) {
        this(width, height);
        this.kind = source;
    }
    
    private int revision;

    public int getRevision() {
        return this.revision;
    }

    public void setRevision(int value) {
        this.revision = value;
    }

    private int major;

    public int getMajor() {
        return this.major;
    }

    public void setMajor(int value) {
        this.major = value;
    }

    private int minor;

    public int getMinor() {
        return this.minor;
    }

    public void setMinor(int value) {
        this.minor = value;
    }

    private String author;

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Defaults to 1970-01-01T00:00 as UTC wall-clock time. This value does not depend on the JVM's
     * default zone.
     */
    private LocalDateTime createdAt = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(LocalDateTime value) {
        this.createdAt = value;
    }

    private String producer;

    public String getProducer() {
        return this.producer;
    }

    public void setProducer(String value) {
        this.producer = value;
    }

    private String description;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    private int rotation;

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int value) {
        this.rotation = value;
    }

    private int sequence;

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    private int flags;

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }
    
    /**
     * kind starts at AUTO. Only the three-argument constructor sets a different value at
     * construction.
     */
    private TriState kind = TriState.AUTO;
    
    public TriState getKind() {
        return this.kind;
    }
    
    public void setKind(TriState value) {
        this.kind = value;
    }
}
