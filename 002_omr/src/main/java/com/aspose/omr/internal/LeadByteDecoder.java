/*
 * Decodes a byte stream in which a flagged lead byte combines with the next byte into one table
 * index, lead << 8 | trail, and every other byte is looked up alone. getChars keeps a lead byte
 * that ends one call in hasPendingLead and pendingLead and pairs it with the first byte of the
 * next call. getCharCount counts without touching the table and tracks its own skipNext flag. A
 * flush in either method, or reset(), clears both flags.
 */
package com.aspose.omr.internal;

class LeadByteDecoder extends Decoder
{
	/**
     * Mapping from bytes to chars.
     */
    protected CodePageTable table;

    /**
     * Indexed by the unsigned byte value; true marks a byte that takes the next byte as its trail.
     */
    protected boolean[] leadByteFlags;

	@Override
    public int getCharCount(byte[] bytes, int index, int count)
	{
		return getCharCount(bytes, index, count, false);
	}

    /**
     * Set by getCharCount after a lead byte, so the next byte, even one in a later call, is
     * skipped as its trail.
     */
    boolean skipNext = false;


    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush)
    {
    	validateBytes(bytes, index, count);
        int nBytes = 0;

        for (int i = index; i < index + count; i++) {
            if (this.skipNext) {
                this.skipNext = false;
            } else {
                // Each lead byte counts as one char and its trail is skipped; for example, with
                // 0x81 flagged, the bytes 81 40 41 count 2.
                if (this.leadByteFlags[bytes[i] & 0xFF]) {
                    this.skipNext = true;
                }
                nBytes++;
            }
        }

        if (flush) {
            skipNext = false;
            // A lead byte still waiting for its trail is dropped here; it has already been
            // counted.
            this.hasPendingLead = false;
        }
        return nBytes;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
    	return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    /**
     * A lead byte held over from the previous getChars call; pendingLead is read only while this
     * is true.
     */
    boolean hasPendingLead = false;
    byte pendingLead;

	@Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
    {
    	int charCount = 0;
    	checkBuffers(bytes, byteIndex, byteCount, chars, charIndex);

        for (int i = byteIndex; i < byteIndex + byteCount; i++) {
            if (this.hasPendingLead) {
            	byte second = bytes[i];
                int code = toTableIndex(this.pendingLead, second);
                chars[charIndex++] = (char)this.table.byteToCharData[code];
                charCount++;
                this.hasPendingLead = false;

            } else {
            	byte b = bytes[i];
                if (this.leadByteFlags[b & 0xFF]) {
                    this.hasPendingLead = true;
                    this.pendingLead = b;
                } else {
                    // A lone byte uses lead 0, so its index is the byte value; for example, 0x41
                    // reads entry 0x41.
                    int code = toTableIndex((byte)0, b);
                    chars[charIndex++] = (char)this.table.byteToCharData[code];
                    charCount++;
                }
            }
        }
        if (flush) {
            this.skipNext = false;
            // A lead byte still held at flush is dropped without producing a char.
            this.hasPendingLead = false;
        }

        return charCount;
    }

    @Override
    public void reset()
    {
    	this.skipNext = false;
        this.hasPendingLead = false;
    }

    private int toTableIndex(byte lead, byte trail)
    {
        // For example, lead 0x81 and trail 0x40 give 0x8140.
        return (lead & 0xFF) << 8 | (trail & (0xFF));
    }

    public LeadByteDecoder(CodePageTable table, boolean[] leadByteFlags)
    {
        this.table = table;
        this.leadByteFlags = leadByteFlags;
    }

    void validateBytes(byte[] bytes, int index, int count)
    {
        if(bytes == null)
            throw new ArgumentNullException("bytes");

        if(index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException("index");

        if(count < 0 || count > bytes.length - index)
            throw new ArgumentOutOfRangeException("count");
    }

    void checkBuffers(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        if(bytes == null)
            throw new ArgumentNullException("bytes");

        if(chars == null)
            throw new ArgumentNullException("chars");

        if(byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        if(byteCount < 0 || byteIndex + byteCount > bytes.length)
            throw new ArgumentOutOfRangeException("byteCount");

        if(charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
    }
}
