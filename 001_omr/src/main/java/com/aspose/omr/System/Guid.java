/*
 * Holds a 128-bit identifier in an immutable UUID and converts it between text, 16-byte arrays and
 * UUIDs. Text is parsed and printed in the UUID's own digit order. The byte form stores the first
 * three groups little-endian, so getBytes and the byte constructor invert each other, yet their
 * bytes do not follow the order of the text's digits. Equality, hashing and ordering all go to the
 * UUID.
 */
package com.aspose.omr.System;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

/**
 * A globally unique identifier, over {@link UUID}. Its 16-byte form keeps the first three
 * groups little-endian, as Windows does.
 */
public final class Guid implements Comparable<Guid> {

    /**
     * Never null, because every constructor sets it.
     */
    private final UUID value;

    public Guid() {
        value = new UUID(0L, 0L);
    }

    /** A GUID of its text, with or without braces or dashes, e.g. "e09d739d-ccd4-44ee-8eba-3fbf8be4fc58". */
    public Guid(String text) {
        if (text == null)
            throw new ArgumentNullException("g");
        // Braces, parentheses and dashes are removed wherever they stand, and only the count of 32
        // remaining characters is checked. So both the dashed form and the bare 32-digit form
        // parse.
        String hex = text.trim().replaceAll("[{}()\\-]", "");
        if (hex.length() != 32)
            throw new FormatException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        try {
            // The first 16 digits become the high half and the rest the low half.
            // parseUnsignedLong lets a leading digit of 8 or more fill the sign bit instead of
            // overflowing.
            value = new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
        } catch (NumberFormatException e) {
            throw new FormatException("Guid string should only contain hexadecimal characters.", e);
        }
    }

    /** A GUID of its 16-byte form. */
    public Guid(byte[] bytes) {
        if (bytes == null)
            throw new ArgumentNullException("b");
        if (bytes.length != 16)
            throw new ArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        // The first four bytes are read little-endian as the first group, the next two pairs as
        // the second and third groups, and the last eight big-endian as the low half. So bytes 9D
        // 73 9D E0 give the group e09d739d.
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int a = buffer.getInt();
        short b = buffer.getShort();
        short c = buffer.getShort();
        // Masking each short with 0xFFFF stops sign extension from spilling into the higher bits.
        value = new UUID(((long) a << 32) | ((b & 0xFFFFL) << 16) | (c & 0xFFFFL), buffer.order(ByteOrder.BIG_ENDIAN).getLong());
    }

    private Guid(UUID value) {
        this.value = value;
    }

    public static Guid fromUuid(UUID uuid) {
        return new Guid(uuid);
    }

    public static UUID toUuid(Guid guid) {
        return guid.value;
    }

    /** The same value; a GUID is immutable. */
    public Guid copy() {
        // Returning this is enough, since neither the object nor its UUID can change.
        return this;
    }

    public static Guid newGuid() {
        return new Guid(UUID.randomUUID());
    }

    /** The 16-byte form. */
    public byte[] getBytes() {
        long high = value.getMostSignificantBits();
        // Mirrors the byte constructor: the high half is split into 32, 16 and 16 bits written
        // little-endian, then the low half is written big-endian.
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) (high >>> 32)).putShort((short) (high >>> 16)).putShort((short) high)
                .order(ByteOrder.BIG_ENDIAN).putLong(value.getLeastSignificantBits()).array();
    }

    public static boolean areEqual(Guid a, Guid b) {
        return a == null ? b == null : a.equals(b);
    }

    public boolean equals(Object obj) {
        return obj instanceof Guid && ((Guid) obj).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public int compareTo(Guid other) {
        // other must not be null, because its value is read directly.
        return value.compareTo(other.value);
    }

    /** The text in the "D" format: 32 lower-case digits in groups separated by dashes. */
    public String toString() {
        return value.toString();
    }

    public String asString() {
        return toString();
    }

    /** The text in format "N" (digits only), "D" (dashes), "B" (braces) or "P" (parentheses). */
    public String toString(String format) {
        String d = value.toString();
        if (format == null || format.length() == 0)
            return d;
        // Case is ignored, so "n" equals "N", and a null or empty format above gives "D".
        switch (format.toUpperCase(Locale.ROOT)) {
            case "N":
                return d.replace("-", "");
            case "D":
                return d;
            case "B":
                return "{" + d + "}";
            case "P":
                return "(" + d + ")";
            default:
                throw new FormatException("Format String can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
        }
    }
}
