/*
 * Base for converters that sit in front of a downstream ByteTransform. They take pixels as packed
 * ints or as interleaved bytes, convert them once through the subclass hooks, keep the result in
 * cache and forward it to target. The create factory picks a subclass from the JPEG color space
 * code and fills in default sRGB and CMYK profiles before building either profile converter. The
 * cache is shared by both transform paths and is never refreshed automatically, so clearCache must
 * be called before new pixel data goes through the same instance.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.LongMapper;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.StreamUtils;
import com.aspose.omr.codec.JpegParams;

public abstract class ColorConverter implements IntTransform, LongMapper, ByteTransform {
    /**
     * Set by each subclass constructor and replaceable through setTarget; it receives every
     * converted buffer.
     */
    protected ByteTransform target;
    /**
     * Output pixel format, whose channel count map reads.
     */
    protected PixelFormat colorModel;
    /**
     * Converted bytes from the first transform or toBytes call; null means nothing has been
     * converted yet.
     */
    protected byte[] cache = null;

    public static ColorConverter create(ByteTransform target, JpegParams jpegParams) {
        ColorConverter converter;
        switch (jpegParams.getColorSpace()) {
            case 0:
                converter = new YCbCrFastConverter(target);
                break;
            case 1:
                converter = new YCbCrConverter(target);
                break;
            case 2:
                applyDefaultProfiles(jpegParams);
                // Both profiles are read fully into byte streams before the converter is built.
                ByteStream srcProfile = jpegParams.getSourceProfile() != null ? StreamUtils.readStreamBytes(jpegParams.getSourceProfile().getTarget(), true) : null;
                ByteStream dstProfile = jpegParams.getTargetProfile() != null ? StreamUtils.readStreamBytes(jpegParams.getTargetProfile().getTarget(), true) : null;
                converter = new CmykProfileConverter(target, srcProfile, dstProfile);
                break;
            case 3:
                applyDefaultProfiles(jpegParams);
                srcProfile = jpegParams.getSourceProfile() != null ? StreamUtils.readStreamBytes(jpegParams.getSourceProfile().getTarget(), true) : null;
                dstProfile = jpegParams.getTargetProfile() != null ? StreamUtils.readStreamBytes(jpegParams.getTargetProfile().getTarget(), true) : null;
                converter = new CmykYcckConverter(target, srcProfile, dstProfile);
                break;
            case 4:
                converter = new RgbPacker(target);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        return converter;
    }

    @Override
    public final void transform(IntRectangle targetRect, int[] source, Point2 sourceSize, Point2 targetSize) {
        byte[] values = toBytes(source);
        target.transform(targetRect.copy(), values, sourceSize.copy(), targetSize.copy());
    }

    @Override
    public final void transform(IntRectangle targetRect, byte[] source, Point2 sourceSize, Point2 targetSize) {
        // Later calls reuse this buffer whatever source they pass; it is allocated with the
        // source's length.
        if (cache == null) {
            cache = new byte[source.length];
            convertBytes(source, cache);
        }
        target.transform(targetRect.copy(), cache, sourceSize.copy(), targetSize.copy());
    }

    @Override
    public final void transform(IntRectangle targetRect, byte[] source, Point2 sourceSize, Point2 targetSize, LoadOptions loadOptions) {
        // Always rejected; only the overloads without LoadOptions convert.
        throw new NotSupportedException();
    }

    @Override
    public final long map(long pos) {
        // Scales a pixel position by 3 plus the output channel count; for a format with 1 channel,
        // position 10 maps to 40.
        return pos * (3 + colorModel.getChannelCount());
    }

    protected abstract void convertBytes(byte[] source, byte[] destination);

    protected abstract byte[] convertPixels(int[] pixels);

    protected final byte[] toBytes(int[] pixels) {
        // Converts only on the first call; a cache already filled by the byte path is returned as
        // it is.
        if (cache == null) {
            cache = convertPixels(pixels);
        }
        return cache;
    }

    private static void applyDefaultProfiles(JpegParams jpegParams) {
        // Fills only the missing profiles and writes the defaults back into jpegParams, so the
        // caller sees them afterwards.
        if (jpegParams.getSourceProfile() == null) {
            jpegParams.setSourceProfile(ColorProfiles.getSrgbProfile());
        }
        if (jpegParams.getTargetProfile() == null) {
            jpegParams.setTargetProfile(ColorProfiles.getCmykProfile());
        }
    }

    public void setTarget(ByteTransform target) {
        this.target = target;
    }

    public void clearCache() {
        this.cache = null;
    }
}
