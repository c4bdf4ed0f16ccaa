/*
 * Parses and writes a file-entry record: a FontInfo header in its wide form, then a 64-character
 * UTF-16 name and a 32-character subject, followed either by metrics, an offset, a length and a
 * 10-byte checksum, or by a 32-character label. read picks between these two layouts from how many
 * bytes remain in the buffer. write always emits the metrics-and-checksum layout, and size reports
 * exactly that many bytes.
 */
package com.aspose.omr.header;

import com.aspose.omr.util2.ByteUtils;

import java.util.Arrays;

public final class FileInfo {

  /**
   * Both widths are counted in UTF-16 characters, so each takes twice as many bytes: 64 bytes here
   * and 128 for NAME_LENGTH.
   */
  private static final int SHORT_NAME_LENGTH =  32;
  private static final int NAME_LENGTH =  64;

  FontInfo header;

  String name;
  String label;
  String subject;

  int width;
  int height;
  int flags;
  int offset;
  int length;

  byte[] checksum;

  public FileInfo() {
  }

  /**
   * The header is copied rather than shared, and the checksum starts as ten zero bytes. The label
   * stays null because write never emits it.
   */
  public FileInfo(FontInfo header) {
    this.header = new FontInfo(header);
    this.checksum = new byte[10];
    this.name = header.faceName;
    this.subject = "";
  }

  // Reads a fixed-length UTF-16 string, cut at the first NUL character.
  private String readString(byte[] buffer, int offset, int length) {
    char[] data = new char[length];

    // Every slot is read whatever it holds, so the caller always advances by length * 2 bytes even
    // when the text is shorter.
    for (int i = 0; i < length; i++, offset += 2) {
      data[i] = ByteUtils.readChar(buffer, offset);
    }

    for (int i = 0; i < length; i++) {
      if (data[i] == 0) {
        length = i;
        break;
      }
    }

    // If the first NUL sits at index 5 of a 64-slot field, only those 5 characters are kept.
    if (length < data.length) {
      char[] tmp = new char[length];
      for (int i = 0; i < length; i++) {
        tmp[i] = data[i];
      }
      data = tmp;
    }

    return new String(data);
  }

  public int read(byte[] buffer, int offset) {
    int startOffset = offset;

    header = new FontInfo();

    offset += header.readFromWide(buffer, offset);

    checksum = new byte[10];

    // Short records carry metrics and a checksum; longer ones carry a label instead.
    if (buffer.length - startOffset <= SHORT_NAME_LENGTH * 10) {
      // This layout is chosen when at most 320 bytes (SHORT_NAME_LENGTH * 10) remain from the
      // record start to the end of the buffer.
      name = readString(buffer, offset, NAME_LENGTH);
      offset += NAME_LENGTH * 2;

      subject = readString(buffer, offset, SHORT_NAME_LENGTH);
      offset += SHORT_NAME_LENGTH * 2;

      width = ByteUtils.readInt(buffer, offset);
      offset += 4;
      height = ByteUtils.readInt(buffer, offset);
      offset += 4;

      flags = ByteUtils.readInt(buffer, offset);
      // The step of 8 skips a 4-byte word after flags, which write fills with zero.
      offset += 8;

      this.offset = ByteUtils.readInt(buffer, offset);
      offset += 4;
      length = ByteUtils.readInt(buffer, offset);
      offset += 4;

      for (int i = 0; i < 10; i++) {
        checksum[i] = buffer[offset++];
      }

      offset += 2;
    } else {
      name = readString(buffer, offset, NAME_LENGTH);
      offset += NAME_LENGTH * 2;

      subject = readString(buffer, offset, SHORT_NAME_LENGTH);
      offset += SHORT_NAME_LENGTH * 2;

      label = readString(buffer, offset, SHORT_NAME_LENGTH);
      offset += SHORT_NAME_LENGTH * 2;
    }

    // Returns the number of bytes consumed, not the end position as write does.
    return offset - startOffset;
  }

  public int size() {
    // 128 + 64 bytes of text, six 4-byte words and a 10-byte checksum add up to the header size
    // plus 226.
    return header.getWideSize() + NAME_LENGTH * 2 + SHORT_NAME_LENGTH * 2 + 4 + 4 + 4 + 4 + 4 + 4 + 10;
  }

  public int write(byte[] buffer, int offset) {
    // From here on, the value returned by writeToWide is used as the write position, and the
    // method returns the final position. name, subject and checksum must be non-null.
    offset = header.writeToWide(buffer, offset);

    int len = name.length();
    // Longer names are cut to 64 characters. A 10-character name writes 20 bytes, followed by 108
    // zero bytes of padding.
    if (len >= NAME_LENGTH) {
      len = NAME_LENGTH;
    }

    for (int i = 0; i < len; i++, offset += 2) {
      ByteUtils.writeChar(buffer, offset, name.charAt(i));
    }

    if (len < NAME_LENGTH) {
      int out = (NAME_LENGTH - len) * 2;
      Arrays.fill(buffer, offset, offset + out, (byte) 0);

      offset += out;
    }

    len = subject.length();
    if (len >= SHORT_NAME_LENGTH) {
      len = SHORT_NAME_LENGTH;
    }

    for (int i = 0; i < len; i++, offset += 2) {
      ByteUtils.writeChar(buffer, offset, subject.charAt(i));
    }

    if (len < SHORT_NAME_LENGTH) {
      int out = (SHORT_NAME_LENGTH - len) * 2;
      Arrays.fill(buffer, offset, offset + out, (byte) 0);

      offset += out;
    }

    {
      ByteUtils.writeInt(buffer, offset, width);
      offset += 4;
      ByteUtils.writeInt(buffer, offset, height);
      offset += 4;
    }

    {
      ByteUtils.writeInt(buffer, offset, flags);
      offset += 4;
      // This zero fills the word that read skips.
      ByteUtils.writeInt(buffer, offset, 0);
      offset += 4;

      ByteUtils.writeInt(buffer, offset, this.offset);
      offset += 4;
      ByteUtils.writeInt(buffer, offset, length);
      offset += 4;
    }

    System.arraycopy(checksum, 0, buffer, offset, 10);
    offset += 10;

    return offset;
  }
}
