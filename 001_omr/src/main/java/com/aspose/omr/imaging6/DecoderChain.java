/*
 * Tries a static list of decoders in order on one stream. Returns the first result obtained
 * without an exception, or null when every decoder throws.
 */
package com.aspose.omr.imaging6;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.imageio.ElementParser;
import com.aspose.omr.imageio.JpegLoader;
import com.aspose.omr.imageio.PngLoader;
import com.aspose.omr.imageio.TiffReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Decoder chain.
 */
public class DecoderChain implements com.aspose.omr.palette.DecoderFactory {

    /**
     * Filled once by the static block below. Its order is the order in which decoders are tried.
     */
    private static List<com.aspose.omr.palette.DecoderFactory> decoders = new ArrayList<com.aspose.omr.palette.DecoderFactory>();
    @Override
    public RasterImage createDecoder(OffsetStream stream, ColorSettings settings) {

        for (com.aspose.omr.palette.DecoderFactory decoder : decoders) {
            try {
                // The first decoder that returns ends the loop, even if it returns null. Each
                // attempt is handed the same stream object, which is not repositioned here.
                return decoder.createDecoder(stream, settings);
            } catch (Exception ex) {
                // this decoder failed, try the next one
            }
        }
        return null;
    }

    static {
        decoders.add(new TiffReader());
        decoders.add(new JpegLoader());
        decoders.add(new PngLoader());
        decoders.add(new ElementParser());
    }

    public RasterImage decodeStream(ByteStream stream)
    {
        return createDecoder(new OffsetStream(stream), new ColorSettings());
    }
}
