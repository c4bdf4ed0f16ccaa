/*
 * Holds the fields of a GIF plain text extension: a text grid position and size, cell dimensions,
 * foreground and background color indices, and the text bytes. Each setter stores a value and
 * enables the extension only when it differs from the current one after a TypeUtil bit comparison;
 * setText checks its input first. process writes introducer, label, block size, the twelve fixed
 * bytes and then the text as sub-blocks.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gif.GifExtension;
import com.aspose.omr.gif.PaletteIo;
import lombok.Getter;

/**
 * Plain text extension.
 */
public class PlainTextExtension extends GifExtension {
    public static final byte PLAIN_TEXT_LABEL = 0x01;
    /**
     * 12 = four two-byte fields (left, top, width, height) plus four one-byte fields (cell width
     * and height, two colors), exactly what process writes after it.
     */
    public static final byte BLOCK_SIZE = 0x0C;
    public static final byte FIXED_BLOCK_SIZE = (byte) (TypeUtil.getBits(BLOCK_SIZE, 6) + 3);

    @Getter
    private int left;

    @Getter
    private int top;

    @Getter
    private int width;

    @Getter
    private int height;

    @Getter
    private byte cellWidth;

    @Getter
    private byte cellHeight;

    @Getter
    private byte foregroundColor;
    @Getter
    private byte backgroundColor;

    /**
     * Defaults to one space byte, which meets setText's one-byte minimum.
     */
    @Getter
    private byte[] text = new byte[]{0x20};

    public PlainTextExtension() {
    }

    /**
     * Assigns every field as given, without setText's null and length checks and without enabling
     * the extension; the text array is kept, not copied.
     */
    public PlainTextExtension(final int left, final int top, final int width, final int height,
                              final byte cellWidth, final byte cellHeight, final byte foregroundColor,
                              final byte backgroundColor, final byte[] text) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.text = text;
    }

    public void setForegroundColor(final byte value) {
        // Compares TypeUtil.getBits of old and new with 6; equal results leave both field and
        // enabled flag unchanged. The other byte setters follow the same pattern.
        if (TypeUtil.getBits(this.foregroundColor, 6) != TypeUtil.getBits(value, 6)) {
            this.foregroundColor = value;
            this.setEnabled(true);
        }
    }

    public void setBackgroundColor(final byte value) {
        if (TypeUtil.getBits(this.backgroundColor, 6) != TypeUtil.getBits(value, 6)) {
            this.backgroundColor = value;
            this.setEnabled(true);
        }
    }

    public void setCellWidth(final byte value) {
        if (TypeUtil.getBits(this.cellWidth, 6) != TypeUtil.getBits(value, 6)) {
            this.cellWidth = value;
            this.setEnabled(true);
        }
    }

    public void setCellHeight(final byte value) {
        if (TypeUtil.getBits(this.cellHeight, 6) != TypeUtil.getBits(value, 6)) {
            this.cellHeight = value;
            this.setEnabled(true);
        }
    }


    public void setLeft(final int value) {
        // Int fields compare through TypeUtil.getIntBits with 8 instead; e.g. setting left to its
        // current value returns without enabling.
        if (TypeUtil.getIntBits(this.left, 8) != TypeUtil.getIntBits(value, 8)) {
            this.left = value;
            this.setEnabled(true);
        }
    }


    public void setTop(final int value) {
        if (TypeUtil.getIntBits(this.top, 8) != TypeUtil.getIntBits(value, 8)) {
            this.top = value;
            this.setEnabled(true);
        }
    }

    public void setWidth(final int value) {
        if (TypeUtil.getIntBits(this.width, 8) != TypeUtil.getIntBits(value, 8)) {
            this.width = value;
            this.setEnabled(true);
        }
    }


    public void setHeight(final int value) {
        if (TypeUtil.getIntBits(this.height, 8) != TypeUtil.getIntBits(value, 8)) {
            this.height = value;
            this.setEnabled(true);
        }
    }

    public void setText(final byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // An empty array is rejected, so text set through here has at least one byte.
        if (value.length < 1) {
            throw new ArgumentOutOfRangeException("value", "At least 1 data byte is required.");
        }
        // Reference check: passing the same array, even after editing its bytes, does not
        // re-enable the extension.
        if (value != this.text) {
            this.text = value;
            this.setEnabled(true);
        }
    }

    /**
     * Performs the recording process of the {@link PlainTextExtension}.
     *
     * @param stream The stream into which the {@link GifExtension} is recorded.
     */
    @Override
    public void process(final ByteStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        stream.writeByte((byte) 33);
        stream.writeByte(PLAIN_TEXT_LABEL);
        stream.writeByte(BLOCK_SIZE);
        byte[] arr = new byte[2];

        // Each int field contributes only the first two of the four bytes
        // BitConverter.getBytesInt32 returns.
        stream.write(BitConverter.getBytesInt32(this.left), 0, 2);
        stream.write(BitConverter.getBytesInt32(this.top), 0, 2);
        stream.write(BitConverter.getBytesInt32(this.width), 0, 2);
        stream.write(BitConverter.getBytesInt32(this.height), 0, 2);

        // The four single-byte fields follow in fixed order: cell width, cell height, foreground,
        // background.
        stream.writeByte(this.cellWidth);
        stream.writeByte(this.cellHeight);
        stream.writeByte(this.foregroundColor);
        stream.writeByte(this.backgroundColor);

        // Text goes last as sub-blocks via PaletteIo, after the 15 header bytes (introducer,
        // label, block size, twelve fixed bytes).
        PaletteIo.writeSubBlocks(this.text, stream);
    }
}
