/*
 * Reads, rebuilds and applies the EMF header record. write reads the 80-byte fixed field block, an
 * optional UTF-16LE description and any leftover bytes into the fields. getFlags reports the data
 * size those fields need, and serialize writes them back in the same order, putting the
 * description right after the extra header bytes. Bytes between the fixed block and the
 * description, and bytes after the description, are kept as opaque arrays and copied back
 * unchanged. renderRecord seeds the renderer's viewport, window and page scale from the device
 * size and the millimeter size.
 */
package com.aspose.omr.emf;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Contains EMF header information
 * 
 */
public class HeaderRecord extends Record {
    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    public int fileSize;
    public int recordCount;
    public short handleCount;
    public String description;
    public int paletteEntries;
    public Dimension deviceSize;
    public Dimension millimeters;

    // extra data
    byte[] headerExtra = null;
    /**
     * Bytes after the description up to the record end; null when there are none or when no usable
     * description was found.
     */
    byte[] trailingBytes = null;

    String[] strings = new String[3];

    @Override
    public void write(final byte[] buffer, int offset, final int recSize)
        throws WmfException, IOException {

        // start is the record's first byte, 8 bytes before the data at offset. The description
        // offset in the record counts from there, so start is added to it before indexing buffer.
        int start = offset - 8;

        // recSize counts data bytes after the 8-byte header. The fixed fields read below take
        // exactly 80 of them (two 16-byte rectangles, eight 4-byte slots and two 8-byte
        // dimensions), so anything shorter is rejected before any read.
        if (recSize < 80) {
            throw new WmfException("This is not EMF file");
        }

        int end = offset + recSize;
        int headerEnd = end;

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        frame = ByteUtils.readRectangle(buffer, offset);
        offset += 16;

        int sign = ByteUtils.readInt(buffer, offset);
        offset += 4;

        // The signature must match this fixed value exactly; serialize writes the same constant
        // back.
        if (sign != 1179469088) {
            throw new WmfException("This is not EMF file");
        }

        version = ByteUtils.readInt(buffer, offset);
        offset += 4;
        fileSize = ByteUtils.readInt(buffer, offset);
        offset += 4;

        recordCount = ByteUtils.readInt(buffer, offset);
        offset += 4;
        handleCount = ByteUtils.readShort(buffer, offset);
        // handleCount is a 2-byte value but the offset moves by 4, skipping the 2 bytes after it;
        // serialize writes zero into them.
        offset += 4;

        // read description string
        int descrSize = ByteUtils.readInt(buffer, offset);
        offset += 4;
        int descrOffset = ByteUtils.readInt(buffer, offset);
        offset += 4;

        int stringEnd = end;
        // The description is taken only if it has a positive length in UTF-16 units and starts at
        // least 88 bytes from the record start, just past the fixed fields. It must also end
        // within the record, and long math keeps a huge size from wrapping. Example: start 0,
        // descrOffset 100 and descrSize 6 need bytes 100 to 112, so end must be at least 112.
        if (descrSize > 0 && descrOffset >= 88
            && (long) descrOffset + start + 2L * descrSize <= end) {

            description = new String(buffer, descrOffset + start, descrSize * 2, "UTF-16LE");

            // Narrowing these two bounds splits the leftover bytes: those before the description
            // go to headerExtra and those after it to trailingBytes. Without a usable description
            // both stay at end, so every byte after the fixed fields lands in headerExtra.
            headerEnd = descrOffset + start;
            stringEnd = descrOffset + start + 2 * descrSize;
        }

        paletteEntries = ByteUtils.readInt(buffer, offset);
        offset += 4;
        deviceSize = ByteUtils.readDimension(buffer, offset);
        offset += 8;
        millimeters = ByteUtils.readDimension(buffer, offset);
        offset += 8;

        // copy extra bytes in header
        if (offset < headerEnd) {
            headerExtra = new byte[headerEnd - offset];
            System.arraycopy(buffer, offset, headerExtra, 0, headerExtra.length);
        }

        // read and copy trailing bytes
        if (stringEnd < end) {
            trailingBytes = new byte[end - stringEnd];
            System.arraycopy(buffer, stringEnd, trailingBytes, 0, trailingBytes.length);
        }
    }

    @Override
    public int getType() {
        return HEADER;
    }

    @Override
    public int getFlags() {
        // Matches what serialize writes after the header: 80 fixed bytes, the extra header bytes,
        // 2 bytes per description char and the trailing bytes. Example: 6 extra bytes, a 5-char
        // description and no trailing bytes give 80 + 6 + 10 = 96.
        return 80 + (headerExtra != null ? headerExtra.length : 0)
            + (description != null ? description.length() * 2 : 0)
                + (trailingBytes != null ? trailingBytes.length : 0);
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;
        ByteUtils.writeRectangle(dest, offset, frame);
        offset += 16;

        ByteUtils.writeInt(dest, offset, 1179469088);
        offset += 4;
        ByteUtils.writeInt(dest, offset, version);
        offset += 4;
        ByteUtils.writeInt(dest, offset, fileSize);
        offset += 4;

        ByteUtils.writeInt(dest, offset, recordCount);
        offset += 4;
        ByteUtils.writeShort(dest, offset, handleCount);
        offset += 2;
        ByteUtils.writeShort(dest, offset, (short) 0);
        offset += 2;

        byte[] descrBytes = null;
        int descrOffset = 0;
        if (description != null) {
            try {
                descrBytes = description.getBytes("UTF-16LE");
                // 88 is the 8-byte record header plus the 80 fixed bytes, so the description
                // starts right after headerExtra, counted from the record start. Example: 6 extra
                // bytes give an offset of 94, the same place write found it.
                descrOffset = 88 + (headerExtra != null ? headerExtra.length : 0);
            } catch (UnsupportedEncodingException e) {
            }
        }

        // write description string length
        ByteUtils.writeInt(dest, offset, (descrBytes != null ? description.length() : 0));
        offset += 4;

        // write description string offset
        ByteUtils.writeInt(dest, offset, (descrBytes != null ? descrOffset : 0));
        offset += 4;

        // write palette entries count
        ByteUtils.writeInt(dest, offset, paletteEntries);
        offset += 4;

        // write device size and mm dimensions
        ByteUtils.writeDimension(dest, offset, deviceSize);
        offset += 8;
        ByteUtils.writeDimension(dest, offset, millimeters);
        offset += 8;

        // write extra bytes if any
        if (headerExtra != null) {
            System.arraycopy(headerExtra, 0, dest, offset, headerExtra.length);
            offset += headerExtra.length;
        }

        // write description string if any
        if (description != null) {
            System.arraycopy(descrBytes, 0, dest, offset, descrBytes.length);
            offset += descrBytes.length;
        }

        // write trailing bytes if any
        if (trailingBytes != null) {
            System.arraycopy(trailingBytes, 0, dest, offset, trailingBytes.length);
            offset += trailingBytes.length;
        }

        return offset;
    }

    @Override
    protected void renderRecord(final RecordSink renderer, final Metafile2 file, final int index)
        throws WmfException {

        // The viewport covers the whole device area in device units, and the window starts as a
        // copy of it.
        renderer.getState().viewport =
            new Rectangle(0, 0, deviceSize.width, deviceSize.height);
        // Cloning gives the window its own Rectangle, so later changes to the window leave the
        // viewport untouched.
        renderer.getState().window = (Rectangle) renderer.getState().viewport.clone();

        // Page width and height are device units per millimeter, computed in double. Example: a
        // device 1920 wide and 320 mm wide gives 6.0. A zero millimeter size yields infinity or
        // NaN rather than an exception.
        renderer.setPageWidth(deviceSize.getWidth() / millimeters.getWidth());
        renderer.setPageHeight(deviceSize.getHeight() / millimeters.getHeight());
        renderer.setDeviceSize(deviceSize);
        renderer.setMillimeters(millimeters);
    }

}
