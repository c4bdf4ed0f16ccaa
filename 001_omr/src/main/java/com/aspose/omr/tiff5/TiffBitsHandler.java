/*
 * Writes bits-per-sample, photometric and samples-per-pixel entries into a fresh TiffOptions that
 * the constructor installs as the ifd, so they do not go into the TiffOptions(13) that
 * TiffFieldHandler creates. Each read method copies a value from the source options, or a fixed
 * default when the tag is absent, into that shared ifd. It then picks the entry with the matching
 * tag id from the ifd's tag array and appends it to the inherited tag list, which collectTags
 * later merges with the source option tags.
 */
package com.aspose.omr.tiff5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.AsyncPredicate;
import com.aspose.omr.imaging4.Enumerables;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff8.TiffOptions;

/**
*  TiffBitsHandler class.
* Handles bits of pixels.
*
*/
public class  TiffBitsHandler  extends TiffBitsPerSampleHandler
{
    /**
     * Fallback of three 8-bit samples, used by prepareBitsPerSample when the source options have
     * no tag 258; the same static array is passed on every such call.
     */
    private static int[] defaultBitsPerSample = new int[] { 8, 8, 8 };

    /**
    *  Initializes a new instance of the  TiffBitsHandler class to insert new layer of information,
    * that is defined via  TiffOptions parameter.
    *  @param image Source image.
    *  @param options Tiff options.
    *  @param context Context rectangle.
    *
    */
    public  TiffBitsHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        super(image, options,context.copy());

        // Replaces the TiffOptions(13) set by the TiffFieldHandler constructor, so every read
        // below writes into this handler's own options; it must come after the super call.
        setIfd(new TiffOptions(14));
    }

    /**
    * Reads bits per sample.
    *
    */
    @Override
    public void  readBitsPerSample()
    {
        TiffDataType[] tags = prepareBitsPerSample(getOptions()).getTags2();
        final int[] tagId = {258};
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        // Only the first match is added; this relies on the ifd reporting tag 258 once a value has
        // been set, since an empty result leaves nothing at index 0.
        getTags().add(result[0]);
    }

    /**
    * Reads photometric value.
    *
    */
    @Override
    public void  readPhotometric()
    {
        TiffOptions opt = getOptions();
        // Default 2 differs from the 3 in TiffColorHandler and the 0 in TiffFieldHandler; a source
        // tag 262 overrides it.
        int photometric = 2;
        if (opt.hasTag(262))
        {
            photometric = opt.getPhotometric();
        }

        TiffOptions ifd = getIfd();
        ifd.setPhotometric(photometric);
        TiffDataType[] tags = ifd.getTags2();
        final int[] tagId = {262};
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads samples per pixel.
    *
    */
    @Override
    public void  readSamplesPerPixel()
    {
        // Sets bits per sample exactly as readBitsPerSample does, so the call order between the
        // two does not change the value, then picks entry 277 from the same ifd.
        TiffDataType[] tags = prepareBitsPerSample(getOptions()).getTags2();
        final int[] tagId = {277};
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    private TiffOptions prepareBitsPerSample(TiffOptions srcOptions)
    {
        int[] bitsPerSample = defaultBitsPerSample;
        if (srcOptions.hasTag(258))
        {
            bitsPerSample = srcOptions.getBitsPerSample();
        }
        TiffOptions result = getIfd();
        result.setBitsPerSample(bitsPerSample);
        return result;
    }
}
