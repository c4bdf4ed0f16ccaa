package com.aspose.omr.metafile3;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

/**
 * The data of a <code>META_ESCAPE_ENHANCED_METAFILE</code> escape record:
 * a 34-byte header followed by the payload. See
 * {@link EnhancedMetafileEscape#isValid()} for the header checks.
 */
public class EnhancedMetafileEscape {

  private static final int HEADER_SIZE = 34;
  /**
   * The signature that identifies the structure.
   */
  private static final int SIGNATURE = 0x4346_4D57; // 1128680791

  /**
   * The only accepted version.
   */
  private static final int VERSION = 0x0000_0001; // 1

  /** The only accepted resolution. */
  private static final int RESOLUTION = 0x0001_0000; // 65536

  /**
   * Field offsets: magic 0, version 4, resolution 8, flags 12 (2 bytes), reserved 14, left 18,
   * dataLength 22, top 26, right 30; the header ends at 34.
   */
  private final long magic;
  private final long version;
  private final long resolution;
  public final int flags;
  private final long reserved;
  public final long left;
  public final long dataLength;
  public final long top;
  public final long right;
  public final byte[] data;

  /**
   * Create a new {@code EnhancedMetafileEscape} object.
   *
   * @param buffer the record data; at least {@code HEADER_SIZE} octets
   * @throws WmfException if {@code buffer.length < HEADER_SIZE}
   */
  public EnhancedMetafileEscape(byte[] buffer) {
    // Only the minimum length is checked here; the header fields are checked by isValid. Every
    // byte after 34 becomes data, which is empty for a 34-byte buffer.
    if (buffer.length < HEADER_SIZE)
      throw new WmfException("META_ESCAPE_ENHANCED_METAFILE record is too short.");

    int offset = 0;
    this.magic = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.version = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.resolution = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.flags = ByteUtils.readUnsignedShort(buffer, offset);
    offset += 2;

    this.reserved = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.left = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.dataLength = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.top = ByteUtils.readLong(buffer, offset);
    offset += 4;

    this.right = ByteUtils.readLong(buffer, offset);
    offset += 4;

    // Confirms the field widths add up to HEADER_SIZE; runs only with assertions enabled.
    assert (offset == HEADER_SIZE);

    data = new byte[buffer.length - HEADER_SIZE];
    System.arraycopy(buffer, HEADER_SIZE, data, 0, data.length);
  }

  /**
   * Determine if the record data starts with the signature.
   *
   * @param buffer probable {@code META_ESCAPE_ENHANCED_METAFILE} record data
   * @return
   * {@code true} if the data is longer than 4 octets and starts with the signature; <br/>
   * {@code false} otherwise
   */
  public static boolean hasSignature(byte[] buffer) {
    // The length check keeps readLong from reading past a short buffer.
    return ((buffer.length > 4) ? (ByteUtils.readLong(buffer, 0) == SIGNATURE) : false);
  }

  /**
   * Determine if the escape data is valid: the signature, version and resolution
   * match, the reserved field is 0, and the data length is at most 8192 and
   * equals the payload length.
   */
  public boolean isValid() {
    // The int constants widen to long for these comparisons.
    if (this.magic != SIGNATURE)
      return false;
    if (this.version != VERSION)
      return false;
    if (this.resolution != RESOLUTION)
      return false;
    if (this.reserved != 0)
      return false;
    if (this.dataLength > 8192l)
      return false;
    // Data holds every byte after the header, so extra trailing bytes fail here: 34 + 8192 = 8226
    // bytes with dataLength 8192 pass, 8227 bytes do not.
    if (this.dataLength != this.data.length)
      return false;

    return true;
  }

}
