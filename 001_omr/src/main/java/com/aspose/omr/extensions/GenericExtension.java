/*
 * Writes a GIF extension with any caller-chosen label byte and raw payload: introducer 33, the
 * label, then the payload as sub-blocks.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.gif.GifExtension;
import com.aspose.omr.gif.PaletteIo;

/**
 * Generic extension.
 */
public class GenericExtension extends GifExtension {

    private byte label;
    private byte[] data;

    public GenericExtension() {
    }

    /**
     * Stores both arguments as given and does not enable the extension; the data array is kept,
     * not copied.
     */
    public GenericExtension(final byte label, final byte[] data) {
        this.label = label;
        this.data = data;
    }

    public byte getLabel() {
        return this.label;
    }

    public void setLabel(final byte value) {
        // Both labels pass through TypeUtil.getBits with 6 before comparing; only a difference
        // stores the value and enables the extension.
        if (com.aspose.omr.flags.TypeUtil.getBits(this.label, 6) != com.aspose.omr.flags.TypeUtil.getBits(value, 6)) {
            this.label = value;
            this.setEnabled(true);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(final byte[] value) {
        if (this.data != value) {
            this.data = value;
            this.setEnabled(true);
        }
    }

    /**
     * Performs the recording process of the {@link GenericExtension}.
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
        stream.writeByte(this.label);

        // Without data a lone zero byte is written, which in GIF closes the extension as an empty
        // sub-block sequence.
        if (this.data != null) {
            PaletteIo.writeSubBlocks(this.data, stream);
        }
        else {
            stream.writeByte((byte) 0);
        }
    }

}
