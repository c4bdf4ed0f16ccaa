/*
 * Chooses a ColorConverter for a pair of pixel formats and palettes, then initialises it. convert
 * tries three shortcuts in turn. The first is a custom converter for mode 2 with a block
 * transform. The second is a BitPackedCopy when canCopyPixels finds the two sides interchangeable.
 * The third is a fallback-index range check for colour type 1 sources. Only after these does it
 * ask findConverter for a registered entry. The registry is one static map of buckets keyed by
 * source and target colour type, and the static initializer fills it once. Each register helper
 * adds one of four entry kinds, and each kind tests a different subset of the format properties. A
 * colour-type pair with no bucket, or a bucket with no match, ends in NotSupportedException.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.BlockTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.imaging4.PixelFormat;

import java.util.Iterator;

/**
 * Resolves source and target palettes and pixel formats to a fitting
 * {@link ColorConverter} and initialises it.
 *
 * <p>The registry is essentially a dispatch table: converter classes are
 * grouped by the pair of colour types they handle, and each entry then
 * checks the requested formats; the first matching entry wins.</p>
 */
public class ConverterRegistry {

    /**
     * Key is packed as {@code (sourceColorTypeValue << 32) | targetColorTypeValue}
     */
    private static final ByteKeyedMap<Long, ObjectList<ConverterEntry>> CONVERTERS = new ByteKeyedMap<Long, ObjectList<ConverterEntry>>();
/**
     * Picks whichever helper covers the requested
     * combination - custom converter, bit-packed copy, full colour
     * conversion - and initialises it before returning.
     */
    public static ColorConverter convert(int width, int height, int srcStride, ColorTable sourcePalette, PixelFormat sourceFormat, IntRectangle bounds, ColorTable targetPalette, PixelFormat targetFormat, int dstStride, int sourceMode, ByteProcessor pixelMapper, BlockTransform blockTransform, int fallbackIndex, Object internalData) {
        // Both depths are read once here and reused by canCopyPixels and by the fallback-index
        // range check.
        int destBpp = targetFormat.getBitsPerPixel();
        int sourceBpp = sourceFormat.getBitsPerPixel();
        ColorConverter converter = null;
        // Mode 2 with a block transform always takes the custom path ahead of any copy or registry
        // lookup, so even identical formats go through the caller's transform.
        if (sourceMode == 2 && blockTransform != null)
            converter = new CustomColorConverter();
        else if ((sourceFormat.getColorType() == targetFormat.getColorType()) && canCopyPixels(sourcePalette, targetPalette, sourceMode, sourceBpp, destBpp))
            converter = new BitPackedCopy();
        else if (sourceFormat.getColorType() == 1) {
            // Reached only when neither branch above fired. For a type 1 source this re-runs the
            // copy test. Otherwise, outside mode 2 and for targets of at most 8 bits, it rejects a
            // fallbackIndex at or above the value derived from 2 raised to destBpp (2^4 = 16 for a
            // 4-bit target). Such an index could not be written in that format.
            if (targetFormat.getColorType() == 1 && canCopyPixels(sourcePalette, targetPalette, sourceMode, sourceBpp, destBpp))
                converter = new BitPackedCopy();
            else if ((sourceMode != 2) && (destBpp <= 8))
                if (fallbackIndex >= TypeUtil.toFixedPoint(MathHelper.pow(2.0, destBpp), 14))
                    throw new ArgumentOutOfRangeException("fallbackIndex", StringHelper.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ", targetFormat, " format."}));
        }
        // Reached when no shortcut produced a converter, including the type 1 path that only
        // validated fallbackIndex.
        if (converter == null)
            converter = findConverter(sourceFormat, targetFormat);
        // findConverter yields null both for a colour-type pair with no bucket and for a bucket
        // whose entries all reject the formats.
        if (converter == null)
            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", new Object[]{sourceFormat, targetFormat}));
        {
            // Every path that returns calls init with the full set of request arguments first, so
            // callers never get an uninitialised converter; the bounds go through bounds.copy().
            converter.init(width, height, srcStride, sourcePalette,

            sourceFormat, bounds.copy(), targetPalette,

            targetFormat, dstStride, sourceMode, pixelMapper, blockTransform, fallbackIndex, internalData);
            return converter;
        }
    }

    /**
     * True when the source pixels can be copied verbatim into the
     * destination.
     */
    private static boolean canCopyPixels(ColorTable sourcePalette, ColorTable targetPalette, int pixelMapper, int sourceBpp, int destBpp) {
        boolean blockTransform = false;
        // The third parameter carries convert's sourceMode despite its name. Mode 1 checks the
        // palettes; the other modes compare depths only.
        if (pixelMapper == 1) {
            // These checks ensure arePalettesEqual can read both palettes. It reads them only when
            // the depths are equal and at most 8 bits, and a missing palette on such a side throws
            // here.
            if ((sourceBpp <= 8) && (sourcePalette == null))
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            if (destBpp <= 8 && targetPalette == null)
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            blockTransform = arePalettesEqual(sourcePalette, targetPalette, sourceBpp, destBpp);
        } else {
            // With no palettes involved, equal depth is enough: 24 to 24 copies, 24 to 32 does
            // not. Mode 2 never copies, even at equal depth.
            blockTransform = (sourceBpp == destBpp) && (pixelMapper != 2);
        }
        return blockTransform;
    }

    /**
     * True when both depths match and, for indexed depths, the palettes are
     * equal or every used source palette colour maps to the same index in
     * the target palette.
     */
    private static boolean arePalettesEqual(ColorTable sourcePalette, ColorTable targetPalette, int sourceBpp, int destBpp) {
        // Unequal depths are never copyable. Equal depths above 8 bits skip the palette test and
        // return true without touching either palette.
        boolean blockTransform = sourceBpp == destBpp;
        if (blockTransform && (sourceBpp <= 8)) {
            // Equal palette objects skip the per-entry comparison below.
            blockTransform = ObjectHelper.areEqual(sourcePalette, targetPalette);
            if (blockTransform == false) {
                blockTransform = true;
                int[] pixelMapper = sourcePalette.getValues();
                int[] targetIndices = targetPalette.getValues();
                // Each side's usable entry count is the smaller of its palette length and the
                // value derived from 2 raised to its depth. Entries beyond what the depth can
                // address are ignored. The depths are equal here, so both caps are the same.
                int pixelsPerRow = TypeUtil.toFixedPoint(MathHelper.pow(2.0, sourceBpp), 14);
                int sourceSamples = TypeUtil.toFixedPoint(MathHelper.pow(2.0, destBpp), 14);
                pixelsPerRow = MathHelper.min(pixelMapper.length /* Palette length */, pixelsPerRow);
                sourceSamples = MathHelper.min(targetIndices.length, sourceSamples);
                // A target with fewer usable entries than the source is refused. For example, at 8
                // bits a 16-entry source palette against a 12-entry target gives 12 < 16, so the
                // result is false.
                if (sourceSamples < pixelsPerRow)
                    blockTransform = false;
                else {
                    /* Comparing palettes */
                    int checkTo = MathHelper.min(pixelsPerRow, sourceSamples);
                    // Each used source colour must be reported by the target's CachedPixelReader
                    // at the index it holds in the source. The first mismatch ends the loop with
                    // false.
                    CachedPixelReader pixelReader = new CachedPixelReader(targetPalette);
                    for (int i = 0; i < checkTo; i++) {
                        if ((pixelReader.lookupIndex(pixelMapper[i] /* pixelColor */)) != i) {
                            blockTransform = false;
                            break;
                        }
                    }
                }
            }
        }
        return blockTransform;
    }

    /**
     * Returns the list for one colour-type pair, creating and storing an empty list on first
     * request so the register helpers can append to it.
     */
    private static ObjectList<ConverterEntry> getBucket(int sourceType, int targetType) {
        // Source type fills the high 32 bits and target type the low 32, so types 2 and 1 give
        // 0x0000000200000001. Keys stay distinct for the non-negative types every registration
        // uses.
        long bucketKey = (long) (sourceType) << 32 | (long) (targetType);
        ObjectList<ConverterEntry> bucket;
        if (CONVERTERS.containsKey((Long) bucketKey)) {
            bucket = CONVERTERS.get((Long) bucketKey);
        } else {
            bucket = new ObjectList<ConverterEntry>();
            CONVERTERS.put((Long) bucketKey, bucket);
        }
        return bucket;
    }

    /**
     * The second and third arguments become the bucket's source and target colour types. The
     * entry's version is that same target type, so the entry accepts every format pair that
     * reaches its bucket.
     */
    private static <T extends ColorConverter> void registerVersion(Class<T> sourceType, int targetType, int sourceBpp) {
        getBucket(targetType, sourceBpp).add(new VersionEntry<T>(sourceType, sourceBpp));
    }

    /**
     * The second and third arguments select the bucket as source and target colour type. The
     * fourth is the target bits per pixel the entry requires. For example, (CmykToGrayConverter,
     * 4, 0, 8) serves type 4 sources going to an 8-bit type 0 target.
     */
    private static <T extends ColorConverter> void registerDepth(Class<T> sourceType, int targetType, int destBpp, int sourceBpp) {
        getBucket(targetType, destBpp).add(new DepthEntry<T>(sourceType, sourceBpp));
    }

    /**
     * The second argument is the source colour type and the format's colour type is the target
     * type. The entry also demands a target equal in depth to the format and a source of exactly
     * destBpp bits. So (PaletteIndexConverter, 1, 4, RgbIndexed4Bpp) needs a 4-bit source.
     */
    private static <T extends ColorConverter> void registerIndexed(Class<T> sourceType, int targetType, int destBpp, PixelFormat sourceBpp) {
        getBucket(targetType, sourceBpp.getColorType()).add(new VersionDepthIndexEntry<T>(sourceType, sourceBpp, destBpp));
    }

    /**
     * Like registerIndexed but with no source-depth condition, so a source of any depth in that
     * colour type can match.
     */
    private static <T extends ColorConverter> void registerFormat(Class<T> sourceType, int targetType, PixelFormat sourceBpp) {
        getBucket(targetType, sourceBpp.getColorType()).add(new VersionDepthEntry<T>(sourceType, sourceBpp));
    }

    /**
     * Parameter names aside, both arguments are whole formats. The lookup rebuilds the same packed
     * key as getBucket, and the bucket's entries are tried in the order they were added.
     */
    private static ColorConverter findConverter(PixelFormat sourceBpp, PixelFormat destBpp) {
        /* Getting converters list */
        long bucketKey = (long) (sourceBpp.getColorType()) << 32 | (long) (destBpp.getColorType());
        ColorConverter converter = null;
        // A missing bucket leaves converter null, which convert turns into NotSupportedException.
        if (CONVERTERS.containsKey((Long) bucketKey)) {
            Iterator iterator = CONVERTERS.get((Long) bucketKey).iterator();
            // The finally block disposes the iterator after the early break and also when matches
            // or create throws.
            try {
                while (iterator.hasNext()) {
                    ConverterEntry entry = (ConverterEntry) iterator.next();
                    // create is called only for the first entry that accepts, so later entries in
                    // the bucket are never instantiated.
                    if (entry.matches(sourceBpp, destBpp)) {
                        /* Converter has been found */
                        converter = entry.create();
                        break;
                    }
                }
            } finally {
                // Release the iterator if it holds resources
                if (TypeUtil.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return converter;
    }

    /**
     * Matches a target equal in colour type and bits per pixel to the stored format, paired with a
     * source whose bits per pixel equals index.
     */
    private static class VersionDepthIndexEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> converterClass;

        private final PixelFormat format;

        private final int index;

        public VersionDepthIndexEntry(Class<T> converterClass, PixelFormat format, int index) {
            this.converterClass = converterClass;
            this.format = format;
            this.index = index;
        }

        @Override
        public boolean matches(PixelFormat sourceBpp, PixelFormat destBpp) {
            return ((destBpp.getColorType() == this.format.getColorType()) && (destBpp.getBitsPerPixel() == this.format.getBitsPerPixel()) && this.index == sourceBpp.getBitsPerPixel());
        }

        @Override
        public ColorConverter create() {
            return TypeUtil.newInstance(this.converterClass);
        }
    }

    /**
     * Compares only the target's colour type and bits per pixel with the stored format; the source
     * depth is not checked.
     */
    private static class VersionDepthEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> converterClass;

        private final PixelFormat format;

        public VersionDepthEntry(Class<T> converterClass, PixelFormat format) {
            this.converterClass = converterClass;
            this.format = format;
        }

        @Override
        public boolean matches(PixelFormat sourceBpp, PixelFormat destBpp) {
            return ((destBpp.getColorType() == this.format.getColorType()) && (destBpp.getBitsPerPixel() == this.format.getBitsPerPixel()));
        }

        @Override
        public ColorConverter create() {
            return TypeUtil.newInstance(this.converterClass);
        }
    }

    /**
     * Checks only the target's bits per pixel and relies on the bucket key for both colour types.
     */
    private static class DepthEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> converterClass;

        private final int depth;

        public DepthEntry(Class<T> converterClass, int depth) {
            this.converterClass = converterClass;
            this.depth = depth;
        }

        @Override
        public boolean matches(PixelFormat sourceBpp, PixelFormat destBpp) {
            return (destBpp.getBitsPerPixel() == this.depth);
        }

        @Override
        public ColorConverter create() {
            return TypeUtil.newInstance(this.converterClass);
        }
    }

    /**
     * Compares only the target colour type. registerVersion stores the bucket's own target type
     * here, so the entry accepts everything in its bucket.
     */
    private static class VersionEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> converterClass;

        private final int version;

        public VersionEntry(Class<T> converterClass, int version) {
            this.converterClass = converterClass;
            this.version = version;
        }

        @Override
        public boolean matches(PixelFormat sourceBpp, PixelFormat destBpp) {
            return (destBpp.getColorType() == this.version);
        }

        @Override
        public ColorConverter create() {
            return TypeUtil.newInstance(this.converterClass);
        }
    }

    /**
     * Common base for the bucket entries. findConverter asks matches first and calls create only
     * on the entry that accepted.
     */
    private static abstract class ConverterEntry {
        /**
         * True if this entry supports the requested pair of formats.
         */
        public abstract boolean matches(PixelFormat sourceBpp, PixelFormat destBpp);

        /**
         * Constructs a fresh converter instance for the entry.
         */
        public abstract ColorConverter create();
    }

    static {
        // Registration order matters: the first matching entry in a bucket wins.
        registerIndexed(GrayToRgb.class, 0, 12, PixelFormat.getRgb24BppDefault());
        // Accepts only 36-bit type 3 sources. The unconditional YccToRgbConverter registration for
        // the same target further down covers the other source depths.
        registerIndexed(YccToRgbConverter.class, 3, 36, PixelFormat.getRgb24BppDefault());
        registerIndexed(PlanarToChunky.class, 2, 36, PixelFormat.getRgb24BppDefault());
        // Catch-all for type 0 sources going to type 4 targets, whatever their depths.
        registerVersion(CmykToRgba.class, 0, 4);
        registerFormat(GrayToGrayAlpha.class, 0, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(YuvGrayExpander.class, 0, 8, PixelFormat.getYCbCr());
        registerIndexed(GrayToRgb.class, 0, 8, PixelFormat.getRgb24Bpp());
        registerIndexed(GrayToRgb.class, 0, 8, PixelFormat.getRgb24BppDefault());
        registerIndexed(GrayToRgba.class, 0, 8, PixelFormat.getRgb32Bpp());
        registerIndexed(GrayscaleExpander.class, 0, 8, PixelFormat.getRgba32Bpp());
        registerIndexed(GrayToYuv.class, 0, 16, PixelFormat.getYCbCr());
        registerIndexed(GrayAlphaToRgbNoAlpha.class, 0, 16, PixelFormat.getRgb24Bpp());
        registerIndexed(GrayStrideToRgba.class, 0, 16, PixelFormat.getRgb32Bpp());
        registerIndexed(RgbToRgb555.class, 0, 16, PixelFormat.getRgb16Bpp555());
        registerIndexed(GrayAlphaToRgba.class, 0, 16, PixelFormat.getRgba32Bpp());
        registerIndexed(GrayAlphaToRgb.class, 0, 16, PixelFormat.getRgb24BppDefault());
        registerIndexed(Gray16ToGray8.class, 0, 16, PixelFormat.getGrayscale());
        registerFormat(YccToRgbConverter.class, 3, PixelFormat.getRgb24BppDefault());
        registerFormat(YccToArgbConverter.class, 3, PixelFormat.getRgba32Bpp());
        registerFormat(YcbcrLutToRgbConverter.class, 3, PixelFormat.getRgb24Bpp());
        registerFormat(YcbcrToRgb555Converter.class, 3, PixelFormat.getRgb16Bpp555());
        registerFormat(YcbcrLutToRgbaConverter.class, 3, PixelFormat.getRgb32Bpp());
        registerFormat(YccToCmykConverter.class, 3, PixelFormat.getCmyk());
        registerFormat(BlueChannel.class, 3, PixelFormat.getGrayscale());
        registerFormat(BlueToGrayAlpha.class, 3, PixelFormat.getGrayscaleAlpha16Bpp());
        // Type 3 sources go to IndexedColorPacker for every target colour type from 0 to 5,
        // whenever the target is 8 bits per pixel.
        registerDepth(IndexedColorPacker.class, 3, 2, 8);
        registerDepth(IndexedColorPacker.class, 3, 1, 8);
        registerDepth(IndexedColorPacker.class, 3, 4, 8);
        registerDepth(IndexedColorPacker.class, 3, 0, 8);
        registerDepth(IndexedColorPacker.class, 3, 3, 8);
        registerDepth(IndexedColorPacker.class, 3, 5, 8);
        // Type 4 sources are split by target colour type and target depth. For example, a 16-bit
        // type 1 target goes to CmykToRgb565Converter.
        registerDepth(CmykToRgbConverter2.class, 4, 1, 24);
        registerDepth(CmykToRgb565Converter.class, 4, 1, 16);
        registerDepth(CmykToRgbaConverter.class, 4, 1, 32);
        registerDepth(CmykToRgbaStridedConverter.class, 4, 2, 32);
        registerDepth(CmykToRgbConverter.class, 4, 2, 24);
        registerDepth(CmykToGrayAlphaConverter.class, 4, 0, 16);
        registerDepth(CmykToGrayConverter.class, 4, 0, 8);
        // Catch-alls for the type 4 to type 3 and type 5 to type 4 pairs.
        registerVersion(CmykToRgbLutConverter.class, 4, 3);
        registerVersion(YcckToCmykConverter.class, 5, 4);
        registerIndexed(BgrToRgb16.class, 2, 24, PixelFormat.getRgb16Bpp555());
        registerIndexed(Rgb16Expander.class, 1, 16, PixelFormat.getRgb24BppDefault());
        registerIndexed(RgbPlanarConverter.class, 2, 24, PixelFormat.getRgb24Bpp());
        registerIndexed(BgrToBgra.class, 2, 24, PixelFormat.getRgb32Bpp());
        registerIndexed(RgbToArgb.class, 2, 24, PixelFormat.getRgba32Bpp());
        registerIndexed(RgbToCmyk.class, 2, 24, PixelFormat.getCmyk());
        registerIndexed(RgbToGray.class, 2, 24, PixelFormat.getGrayscale());
        registerIndexed(RgbToGrayAlpha.class, 2, 24, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(RgbToYCbCr.class, 2, 24, PixelFormat.getYCbCr());
        registerIndexed(ArgbPaletteBitPacker.class, 2, 32, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(Rgb555Converter.class, 2, 32, PixelFormat.getRgb16Bpp555());
        registerIndexed(BgraToRgb.class, 2, 32, PixelFormat.getRgb24Bpp());
        registerIndexed(BgraSwapRb.class, 2, 32, PixelFormat.getRgb32Bpp());
        registerIndexed(BgraToBgr.class, 2, 32, PixelFormat.getRgb24BppDefault());
        registerIndexed(BgrToCmyk.class, 2, 32, PixelFormat.getCmyk());
        registerIndexed(BgraToGrayscale.class, 2, 32, PixelFormat.getGrayscale());
        registerIndexed(BgraToGrayAlpha.class, 2, 32, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(RgbToYcbcr.class, 2, 32, PixelFormat.getYCbCr());
        // A 16-bit type 1 source uses IndexedRgb555Packer for indexed targets of 1, 2, 4 and 8
        // bits.
        registerIndexed(IndexedRgb555Packer.class, 1, 16, PixelFormat.getRgbIndexed1Bpp());
        registerIndexed(IndexedRgb555Packer.class, 1, 16, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(IndexedRgb555Packer.class, 1, 16, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(IndexedRgb555Packer.class, 1, 16, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(Rgb16ToBgr.class, 1, 16, PixelFormat.getRgb24Bpp());
        registerIndexed(Rgb565Expander.class, 1, 16, PixelFormat.getRgb32Bpp());
        registerIndexed(Rgb16ToCmyk.class, 1, 16, PixelFormat.getCmyk());
        registerIndexed(ArgbToBitPacker.class, 1, 24, PixelFormat.getRgbIndexed1Bpp());
        registerIndexed(ArgbToBitPacker.class, 1, 24, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(ArgbToBitPacker.class, 1, 24, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(ArgbToBitPacker.class, 1, 24, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(RgbToRgb16.class, 1, 24, PixelFormat.getRgb16Bpp555());
        registerIndexed(BgrAddOpaqueAlpha.class, 1, 24, PixelFormat.getRgb32Bpp());
        registerIndexed(BgrToYcbcr.class, 1, 24, PixelFormat.getYCbCr());
        registerIndexed(BgraToCmykAlpha.class, 1, 24, PixelFormat.getCmyk());
        registerIndexed(BgrToGray.class, 1, 24, PixelFormat.getGrayscale());
        registerIndexed(BgrSwap.class, 1, 24, PixelFormat.getRgb24BppDefault());
        registerIndexed(BgrToRgbaOpaque.class, 1, 24, PixelFormat.getRgba32Bpp());
        registerIndexed(PaletteBitPacker.class, 1, 32, PixelFormat.getRgbIndexed1Bpp());
        registerIndexed(PaletteBitPacker.class, 1, 32, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(PaletteBitPacker.class, 1, 32, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(PaletteBitPacker.class, 1, 32, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(BgrToRgb555.class, 1, 32, PixelFormat.getRgb16Bpp555());
        registerIndexed(BgraDropAlpha.class, 1, 32, PixelFormat.getRgb24Bpp());
        registerIndexed(BgraToYcbcr.class, 1, 32, PixelFormat.getYCbCr());
        registerIndexed(BgraToCmykAlpha.class, 1, 32, PixelFormat.getCmyk());
        registerIndexed(BgraToGray.class, 1, 32, PixelFormat.getGrayscale());
        registerIndexed(BgraToRgb.class, 1, 32, PixelFormat.getRgb24BppDefault());
        registerIndexed(BgraSwapRb.class, 1, 32, PixelFormat.getRgba32Bpp());
        // A source of 8, 4, 2 or 1 bits paired with an indexed target of the same depth maps to
        // PaletteIndexConverter.
        registerIndexed(PaletteIndexConverter.class, 1, 8, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(PaletteIndexConverter.class, 1, 4, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(PaletteIndexConverter.class, 1, 2, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(PaletteIndexConverter.class, 1, 1, PixelFormat.getRgbIndexed1Bpp());
        // A deeper source with a shallower indexed target uses BitDepthPacker, for example 8 bits
        // to 4, 2 or 1.
        registerIndexed(BitDepthPacker.class, 1, 8, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(BitDepthPacker.class, 1, 8, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(BitDepthPacker.class, 1, 8, PixelFormat.getRgbIndexed1Bpp());
        registerIndexed(BitDepthPacker.class, 1, 4, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(BitDepthPacker.class, 1, 4, PixelFormat.getRgbIndexed1Bpp());
        registerIndexed(BitDepthPacker.class, 1, 2, PixelFormat.getRgbIndexed1Bpp());
        // A shallower source with a deeper indexed target uses IndexedPalettePacker, for example 1
        // bit to 2, 4 or 8.
        registerIndexed(IndexedPalettePacker.class, 1, 1, PixelFormat.getRgbIndexed2Bpp());
        registerIndexed(IndexedPalettePacker.class, 1, 1, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(IndexedPalettePacker.class, 1, 1, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(IndexedPalettePacker.class, 1, 2, PixelFormat.getRgbIndexed4Bpp());
        registerIndexed(IndexedPalettePacker.class, 1, 2, PixelFormat.getRgbIndexed8Bpp());
        registerIndexed(IndexedPalettePacker.class, 1, 4, PixelFormat.getRgbIndexed8Bpp());
        // Each expander below is registered once for each source depth of 1, 2, 4 and 8, all
        // sharing one target format.
        registerIndexed(LumaPaletteExpander.class, 1, 1, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(LumaPaletteExpander.class, 1, 2, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(LumaPaletteExpander.class, 1, 4, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(LumaPaletteExpander.class, 1, 8, PixelFormat.getGrayscaleAlpha16Bpp());
        registerIndexed(Rgb555PaletteExpander.class, 1, 1, PixelFormat.getRgb16Bpp555());
        registerIndexed(Rgb555PaletteExpander.class, 1, 2, PixelFormat.getRgb16Bpp555());
        registerIndexed(Rgb555PaletteExpander.class, 1, 4, PixelFormat.getRgb16Bpp555());
        registerIndexed(Rgb555PaletteExpander.class, 1, 8, PixelFormat.getRgb16Bpp555());
        registerIndexed(BgrPaletteExpander.class, 1, 1, PixelFormat.getRgb24Bpp());
        registerIndexed(BgrPaletteExpander.class, 1, 2, PixelFormat.getRgb24Bpp());
        registerIndexed(BgrPaletteExpander.class, 1, 4, PixelFormat.getRgb24Bpp());
        registerIndexed(BgrPaletteExpander.class, 1, 8, PixelFormat.getRgb24Bpp());
        registerIndexed(PaletteExpander.class, 1, 1, PixelFormat.getRgb24BppDefault());
        registerIndexed(PaletteExpander.class, 1, 2, PixelFormat.getRgb24BppDefault());
        registerIndexed(PaletteExpander.class, 1, 4, PixelFormat.getRgb24BppDefault());
        registerIndexed(PaletteExpander.class, 1, 8, PixelFormat.getRgb24BppDefault());
        registerIndexed(BgraPaletteExpander.class, 1, 1, PixelFormat.getRgb32Bpp());
        registerIndexed(BgraPaletteExpander.class, 1, 2, PixelFormat.getRgb32Bpp());
        registerIndexed(BgraPaletteExpander.class, 1, 4, PixelFormat.getRgb32Bpp());
        registerIndexed(BgraPaletteExpander.class, 1, 8, PixelFormat.getRgb32Bpp());
        registerIndexed(RgbaPaletteExpander.class, 1, 1, PixelFormat.getRgba32Bpp());
        registerIndexed(RgbaPaletteExpander.class, 1, 2, PixelFormat.getRgba32Bpp());
        registerIndexed(RgbaPaletteExpander.class, 1, 4, PixelFormat.getRgba32Bpp());
        registerIndexed(RgbaPaletteExpander.class, 1, 8, PixelFormat.getRgba32Bpp());
        registerIndexed(PlanarToChunky.class, 2, 24, PixelFormat.getRgb24Bpp());
    }
}
