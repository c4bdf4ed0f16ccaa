package com.aspose.omr.tiff6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.ByteUtils;

/**
 * <p> Base reader for stripped TIFF image data</p>
 */
public abstract class TiffStripReader extends TiffDataReader {

  /**
   * <p> Initializes new instance of stripped data reader
   * </p>
   */
  protected TiffStripReader(com.aspose.omr.tiff8.TiffOptions options, int top, int bottom) {
    // Both strip arrays must be present and of equal length, since each index pairs an offset with
    // its byte count.
    super(options, top, bottom);

    // Check that we have strip data in the options
    if (stripOffsets == null || stripByteCounts == null) {
      throw new CodedException(
          "Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined."
      );
    }

    // Check the same parameters are set
    if (stripOffsets.length != stripByteCounts.length) {
      throw new CodedException(
          "Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal."
      );
    }
  }

  /**
   * <p> Reads the specified layout</p>
   *
   * @param reader The stream reader.
   * @param layout The strip layout.
   * @param sink   The result sink
   */
  public abstract void readStrips(com.aspose.omr.tiffio.TiffReader reader, IntRectangle layout, IntTransform sink);

  /**
   * <p> Checks whether a certain size fits in memory</p>
   *
   * @param byteCount The actual amount of bytes required to store a resource.
   */
  public void checkMemory(long byteCount) {
    // The count is ceil(byteCount / limit), and any value above 1 means the request exceeds the
    // limit. E.g. a limit of 1000 allows 1000 bytes (count 1) and rejects 1001 (count 2). A zero
    // byteCount gives 0 and passes.
    long count = ByteUtils.ceilDiv(byteCount, getOptions().getMaxDataSize());
    if (count > 1L) {
      // The computed count is passed to the exception along with the message.
      throw new com.aspose.omr.xmp.XmpErrorCodeException(
          StringHelper.format(
              "The required amount of memory {0} exceeds memory allocation limit {1} for TIFF reader",
              new Object[]{Long.valueOf(byteCount), Integer.valueOf(getOptions().getMaxDataSize())}
          ),
          count
      );
    }
  }
}
