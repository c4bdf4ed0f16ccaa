/*
 * Record holding a 16-bit flags value and a length-prefixed byte payload, read from a buffer and
 * written back in the same order.
 */
package com.aspose.omr.metafile3;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class OpaqueRecord extends MetaRecord {
  public static final short RECORD_VERSION = 0x000F;

  short flags;
  byte[] data;

  @Override
  public void write(byte[] buffer, int offset, int size) throws WmfException, IOException {
    // Despite its name, this method parses: it reads the flags, an unsigned 16-bit length and then
    // that many payload bytes.
    flags = ByteUtils.readShort(buffer, offset);
    offset += 2;

    int len = ByteUtils.readUnsignedShort(buffer, offset);
    offset += 2;

    data = new byte[len];
    for (int i = 0; i < data.length; i++, offset++) {
      data[i] = buffer[offset];
    }
  }

  @Override
  public int getType() {
    return RECORD_TYPE_1574;
  }

  @Override
  public int getFlags() {
    // Combines the payload length with the 4-byte flags-and-length prefix, passed through
    // alignTo2.
    return ByteUtils.alignTo2(data.length + 4);
  }

  @Override
  public int serialize(byte[] buffer, int offset) {
    ByteUtils.writeShort(buffer, offset, flags);
    offset += 2;
    // The cast keeps 16 bits of the length, which write reads back as unsigned.
    ByteUtils.writeShort(buffer, offset, (short) data.length);
    offset += 2;
    System.arraycopy(data, 0, buffer, offset, data.length);
    offset += data.length;

    return ByteUtils.alignTo2(offset);
  }

  public short getFlags2() {
    return flags;
  }

  public byte[] getData() {
    return data;
  }

}
