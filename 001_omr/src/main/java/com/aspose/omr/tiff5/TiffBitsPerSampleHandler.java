package com.aspose.omr.tiff5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.AsyncPredicate;
import com.aspose.omr.imaging4.Enumerables;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff8.TiffOptions;

/**
*  TiffBitsPerSampleHandler class.
*  Handles pixels with bits per sample information.
*
*/
public class  TiffBitsPerSampleHandler  extends TiffFieldHandler
{
    /**
    *  Initializes a new instance of the  TiffBitsPerSampleHandler class to insert new layer of information,
    * that is defined via  TiffOptions parameter.
    *  @param image Source image.
    *  @param options Tiff options.
    *  @param context Context rectangle.
    *
    */
    public  TiffBitsPerSampleHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        // Adds only its own bits-per-sample override; every other read method comes from the field
        // handler.
        super(image, options, context.copy());
    }

    /**
    * Reads bits per sample.
    *
    */
    @Override
    public void  readBitsPerSample()
    {
        // Defaults to one 8-bit sample when the options have no tag 258, instead of the field
        // handler's single bit.
        int[] value = { 8 };
        TiffOptions optionsToLoadFrom = getOptions();
        if (optionsToLoadFrom.hasTag(258))
        {
            value = optionsToLoadFrom.getBitsPerSample();
        }

        TiffOptions opt = getIfd();
        opt.setBitsPerSample(value);
        TiffDataType[] tags = opt.getTags2();

        final int[] tagId = { 258 };
        // Unlike the field handler, only tag 258 is added here; samples per pixel is not looked
        // up.
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }
}
