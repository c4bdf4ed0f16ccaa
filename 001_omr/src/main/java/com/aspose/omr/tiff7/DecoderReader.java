package com.aspose.omr.tiff7;

import com.aspose.omr.bitstream.StripDecoder;
import com.aspose.omr.codec2.ZlibReader;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.SettingsBundle;
import com.aspose.omr.tiff8.TiffOptions;

public class DecoderReader extends TiffImageDecoder {
    private final boolean flag;
    private ZlibReader decoder;

    public DecoderReader(TiffOptions header, int tileX, int tileY, LoadOptions scaler, boolean flag) {
        super(header, tileX, tileY, scaler);
        this.flag = flag;
    }

    /**
     * Setup decoder
     * @param source The byte source.
     */
    @Override
    protected void configure(StripDecoder source) {
        this.decoder = new ZlibReader(source, flag);
    }

    /**
     * Decompress the next data into the destination.
     * @param destination Data to decompress into.
     * @param bytes Number of bytes to read.
     * @return The result of the decoding.
     */
    @Override
    protected SettingsBundle decompress(byte[] destination, int bytes) {
        return decoder.read(destination, 0, bytes);
    }
}
