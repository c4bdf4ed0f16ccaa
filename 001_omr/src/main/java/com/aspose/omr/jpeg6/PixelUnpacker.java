/*
 * Writes converted interleaved 8-bit pixels into the per-channel short planes of the frame, then
 * runs the frame's decode over the output writer. Each row of the rectangle is unpacked channel by
 * channel, cut down to the channel's bit width when that is under 8, and padded to the right with
 * its last pixel; rows below the rectangle are then filled by copying its last row, up to the
 * block height. Only the four-argument transform does work; the overload taking load options
 * throws.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg7.PngDecoder;

public class PixelUnpacker implements com.aspose.omr.filter3.ByteTransform
{
    private final JpegDataWriter source;
    private final com.aspose.omr.imaging4.PixelFormat format;
    private PngDecoder frame;

    /** @param source buffer to write pixels to
     @param format defines output format of pixels. Determines, whether data must be shifted when being written
     @param frame state of frame decoding */
    public PixelUnpacker(JpegDataWriter source, com.aspose.omr.imaging4.PixelFormat format, PngDecoder frame)
    {
        this.source = source;
        this.format = format;
        this.frame = frame;
    }

    @Override
    public final void transform(com.aspose.omr.bitmap.IntRectangle rect, byte[] bytes, com.aspose.omr.bitmap.Point2 point1, com.aspose.omr.bitmap.Point2 point2, com.aspose.omr.imaging4.LoadOptions options)
    {
        throw new com.aspose.omr.internal.NotSupportedException();
    }

    @Override
    public final void transform(com.aspose.omr.bitmap.IntRectangle rect, byte[] bytes, com.aspose.omr.bitmap.Point2 point1, com.aspose.omr.bitmap.Point2 point2)
    {
        // When the buffer holds exactly the rectangle's pixels, the rectangle is moved to (0,0)
        // with the same size, so writing starts at the first row and column of the planes.
        if (bytes.length == rect.getWidth() * rect.getHeight() * format.getChannelCount()) {
            rect = new com.aspose.omr.bitmap.IntRectangle(0, 0, rect.getWidth(), rect.getHeight());
        }

        boolean multi = format.getChannelCount() > 1;

        // With more than one channel, width and height go through IntMath.alignUp with the largest
        // sampling factors; a single channel uses the frame size as is. Both sizes are read as
        // unsigned 16-bit values.
        int blockWidth = multi
                ? IntMath.alignUp(frame.getContext().getFrameHeader().getWidth() & 0xffff, frame.getContext().getFrameHeader().getMaxHSampling())
                : frame.getContext().getFrameHeader().getWidth() & 0xffff;

        int blockHeight = multi
                ? IntMath.alignUp(frame.getContext().getFrameHeader().getHeight() & 0xffff, frame.getContext().getFrameHeader().getMaxVSampling())
                : frame.getContext().getFrameHeader().getHeight() & 0xffff;

        // Planes are laid out row by row with blockWidth samples per row, so the first row written
        // starts at top times blockWidth.
        int outIndex = rect.getTop() * blockWidth;
        int srcIndex = 0;
        int mode = frame.getContext().getQuantizer().getBitOrder();

        for (int y = rect.getTop(); y < rect.getBottom(); y++)
        {
            for (int x = rect.getLeft(); x < rect.getRight(); x++)
            {
                for (int channel = 0; channel < format.getChannelCount(); channel++)
                {
                    int shift = format.getChannelBits()[channel];
                    short[] plane = frame.getPlanes()[channel];
                    byte value = bytes[srcIndex];
                    // Narrow channels are cut down from 8 bits by bit order: mode 0 keeps the high
                    // bits (with 4 bits, 0xAB becomes 0x0A), mode 1 keeps the low bits (0xAB
                    // becomes 0x0B), and any other mode throws.
                    if (shift < 8)
                    {
                        switch (mode)
                        {
                            case 0:
                                value = (byte)((value & 0xff) >> (8 - shift));
                                break;
                            case 1:
                                value = (byte)(((value & 0xff) & ((1 << shift) - 1)));
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }
                    }

                    plane[outIndex + x] = (short)(value & 0xff);
                    srcIndex++;
                }
            }

            // Columns from the right edge up to left plus blockWidth repeat the row's last written
            // pixel in every channel.
            int lastIndex = outIndex + (rect.getRight() - 1);
            for (int x = rect.getRight(); x < rect.getLeft() + blockWidth; x++)
            {
                for (int channel = 0; channel < format.getChannelCount(); channel++)
                {
                    short[] plane = frame.getPlanes()[channel];
                    plane[outIndex + x] = plane[lastIndex];
                }
            }

            outIndex += blockWidth;
        }

        // Every row from bottom up to top plus blockHeight is a copy of the last decoded row; for
        // example, top 0, bottom 10 and blockHeight 16 fill rows 10 to 15 from row 9.
        int srcRowStart = (rect.getBottom() - 1) * blockWidth;
        int dstRowStart = rect.getBottom() * blockWidth;

        for (int y = rect.getBottom(); y < rect.getTop() + blockHeight; y++)
        {
            for (int channel = 0; channel < format.getChannelCount(); channel++)
            {
                short[] plane = frame.getPlanes()[channel];
                System.arraycopy(plane, srcRowStart, plane, dstRowStart, blockWidth);
            }

            dstRowStart += blockWidth;
        }

        finishRows();
    }

    private void finishRows()
    {
        com.aspose.omr.codec.CodecParams params = frame.getContext().getQuantizer();
        // For quantizer modes 0 and 1 the frame header is written to the output before the frame
        // is decoded into it.
        if (params.getMode() == 0 || params.getMode() == 1)
        {
            FrameHeader.write(source, frame.getContext().getFrameHeader());
        }

        frame.decode(source);
    }
}
