/*
 * Turns decoded scan regions into output pixels: each rectangle handed to consume is decoded by
 * the scan decoder, converted to the target pixel format by a stage built in buildStage, and
 * written out through the byte transform. The constructor fixes the target format and whether a
 * color-type conversion is needed, and every later region uses those choices. buildStage picks a
 * profile-based CMYK-to-RGB converter for color types 4 and 5, a registry converter for other
 * color-type changes, and a PlanarToChunky converter when the color type is unchanged. The tag
 * taken from the load options is passed to each converter.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.colorconvert2.CmykToRgbProfileConverter;
import com.aspose.omr.colorconvert2.CmykToRgbTileConverter;
import com.aspose.omr.colorconvert2.ColorConverter;
import com.aspose.omr.colorconvert2.ConverterRegistry;
import com.aspose.omr.colorconvert2.PlanarToChunky;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.MemoryUtils;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg7.ScanDecoder;

public class FrameDecoder implements ImageSink
{
    private final ScanDecoder context;
    private final ByteTransform decoder;
    private final RenderSettings frameInfo;
    /**
     * True only when explicit settings were given and their color type differs from the decoded
     * data's; it decides whether buildStage converts colors or keeps the color type.
     */
    private final boolean ownFormat;
    /**
     * Load-option tag forwarded as the last argument of every converter init; it stays null when
     * no options are given.
     */
    private Object tag;
    private final DataHolder params;

    public FrameDecoder(ScanDecoder context, ByteTransform decoder, RenderSettings settings, DataHolder params, LoadOptions options)
    {
        this.context = context;
        this.decoder = decoder;
        this.params = params;

        // Without settings the target format is the decoded data's own format, so no color
        // conversion is needed.
        if (settings == null)
        {
            this.frameInfo = this.context.getData();
            ownFormat = false;
        }
        else
        {
            this.frameInfo = settings;
            ownFormat = this.context.getData().getPixelFormat().getColorType() != settings.getPixelFormat().getColorType();
        }

        if (options != null)
        {
            this.setTag(options);
        }
    }

    @Override
    public final void consume(IntRectangle rect)
    {
        // Rejects the region before any decoding when a positive allocation limit is set and the
        // region's area times TypeUtil.sizeOf(9) exceeds it; a limit of zero or less turns the
        // check off.
        if (MemoryUtils.getAllocationLimit() > 0 && rect.getWidth() * rect.getHeight() * TypeUtil.sizeOf(9) > MemoryUtils.getAllocationLimit())
        {
            throw new MemoryLimitException();
        }

        // The filter's converter is reset before every decode call, and that same converter
        // instance then receives this region's decoded data.
        this.context.getFilter().getConverter().reset();
        this.context.decode(this.context.getFilter().getConverter(), rect.copy());

        // The rectangle is passed as both the target and the region, so inside decodeRegion the
        // shifted rectangle starts at (0,0) with the region's size.
        decodeRegion(this.context.getComponentData(), rect.copy(), rect.copy());
    }

    private void setTag(LoadOptions options)
    {
        this.tag = options.getTag();
    }

    private void decodeRegion(byte[][] pixels, IntRectangle rect, IntRectangle region)
    {
        // Moves the rectangle into region-local coordinates; for example, rect (40,10) with region
        // origin (32,8) becomes (8,2).
        IntRectangle shifted = rect.copy();
        shifted.translate(-region.getX(), -region.getY());

        byte[] bytes = buildStage(rect.copy(), region.copy()).process(pixels, shifted.copy());
        // The converted bytes are written at the rectangle's top-left, with the second point set
        // to its right and bottom edges.
        decoder.transform(rect.copy(), bytes, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
    }

    private PixelStage buildStage(IntRectangle rect, IntRectangle region)
    {
        IntRectangle shifted = rect.copy();
        shifted.translate(-region.getX(), -region.getY());

        PixelFormat sourceFormat = context.getData().getPixelFormat();
        PixelFormat targetFormat = this.frameInfo.getPixelFormat();

        // The stage reads 8-bit samples whatever the source depth, so a format with the source's
        // channel count and color type but every depth set to 8 describes the input.
        int[] depths = new int[sourceFormat.getChannelCount()];
        for (int i = 0; i < depths.length; i++)
        {
            depths[i] = 8;
        }

        PixelFormat eightBitFormat = new PixelFormat(depths, sourceFormat.getColorType(), sourceFormat.getBaseName());

        // Branch order matters: color types 4 and 5 take the profile-based paths, any other
        // color-type change goes through the converter registry, and an unchanged color type takes
        // the final branch.
        if (ownFormat)
        {
            if (eightBitFormat.getColorType() == 4)
            {
                // The embedded profile is the input only if present and not already loaded,
                // otherwise the default CMYK profile is; the output side likewise falls back to
                // the default sRGB profile.
                ByteStream inStream1 = params.getEmbeddedProfile() != null && !params.isLoaded()
                        ? params.getEmbeddedProfile().getTarget()
                        : ColorProfiles.getCmykProfile().getTarget();

                ByteStream outStream1 = params.getProfile() != null && !params.isLoaded()
                        ? params.getProfile().getTarget()
                        : ColorProfiles.getSrgbProfile().getTarget();

                PositionedStream inWrap = new PositionedStream(inStream1);
                PositionedStream outWrap = new PositionedStream(outStream1);
                try
                {
                    CmykToRgbProfileConverter converter1 = new CmykToRgbProfileConverter();
                    // Input stride is region width times source channels and output stride is
                    // shifted width times target channels; for example, a 100-pixel-wide region
                    // with 4 channels gives 400 bytes in and, for a 3-channel target, 300 bytes
                    // out.
                    converter1.init(
                            region.getWidth(),
                            region.getHeight(),
                            region.getWidth() * eightBitFormat.getChannelCount(),
                            null,
                            eightBitFormat,
                            shifted.copy(),
                            null,
                            targetFormat,
                            shifted.getWidth() * targetFormat.getChannelCount(),
                            0,
                            null,
                            null,
                            0,
                            this.tag);
                    // configure receives the wrapped profile streams here, and the finally block
                    // releases both wrappers to the sync stream factory whether or not init or
                    // configure throws.
                    converter1.configure(inWrap, outWrap, true, true);
                    return new PixelStage(converter1, targetFormat.getChannelCount(), region.getWidth());
                }
                finally
                {
                    SyncStreamFactory syncFactory = (SyncStreamFactory) SyncStreamFactory.getInstance();
                    syncFactory.releaseWrapper(inWrap);
                    syncFactory.releaseWrapper(outWrap);
                }
            }
            else if (sourceFormat.getColorType() == 5)
            {
                // Same profile selection and wrapper release as the color type 4 branch, but with
                // the tile converter.
                ByteStream inStream = params.getEmbeddedProfile() != null && !params.isLoaded()
                        ? params.getEmbeddedProfile().getTarget()
                        : ColorProfiles.getCmykProfile().getTarget();

                ByteStream outStream = params.getProfile() != null && !params.isLoaded()
                        ? params.getProfile().getTarget()
                        : ColorProfiles.getSrgbProfile().getTarget();

                PositionedStream inWrap = new PositionedStream(inStream);
                PositionedStream outWrap = new PositionedStream(outStream);
                try
                {
                    CmykToRgbTileConverter converter = new CmykToRgbTileConverter();
                    converter.init(region.getWidth(), region.getHeight(),
                            region.getWidth() * eightBitFormat.getChannelCount(),
                            null, eightBitFormat, shifted.copy(),
                            null, targetFormat, shifted.getWidth() * targetFormat.getChannelCount(),
                            0, null, null, 0, this.tag
                    );
                    converter.configure(inWrap, outWrap, true, true);
                    return new PixelStage(converter, targetFormat.getChannelCount(), region.getWidth());
                }
                finally
                {
                    SyncStreamFactory syncFactory = (SyncStreamFactory) SyncStreamFactory.getInstance();
                    syncFactory.releaseWrapper(inWrap);
                    syncFactory.releaseWrapper(outWrap);
                }
            }
            else
            {
                // Other color-type changes get their converter from the registry, which also
                // receives the frame settings' source.
                ColorConverter converter = ConverterRegistry.convert(region.getWidth(), region.getHeight(),
                        eightBitFormat.getChannelCount() * region.getWidth(),
                        null, eightBitFormat, shifted.copy(),
                        this.frameInfo.getSource(), targetFormat,
                        shifted.getWidth() * targetFormat.getChannelCount(),
                        0, null, null, 0, this.tag);
                return new PixelStage(converter, targetFormat.getChannelCount(), region.getWidth());
            }
        }
        else
        {
            // Same color type: no profile is involved, and the PlanarToChunky converter is
            // initialized with the same strides as the other branches.
            ColorConverter converter = new PlanarToChunky();
            converter.init(region.getWidth(), region.getHeight(),
                    region.getWidth() * eightBitFormat.getChannelCount(),
                    null, eightBitFormat, shifted.copy(), null,
                    targetFormat,
                    shifted.getWidth() * targetFormat.getChannelCount(),
                    0, null, null, 0, this.tag);
            return new PixelStage(converter, targetFormat.getChannelCount(), region.getWidth());
        }
    }

}
