/*
 * Supplies photometric and color map entries for palette images on top of the bits-per-sample
 * handling it inherits. Both read methods write into the inherited ifd options, then append the
 * entry with the matching tag id to the inherited tag list. readColorMap also installs a palette
 * cache on the ifd, chosen from the source bits per sample.
 */
package com.aspose.omr.tiff5;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.AsyncPredicate;
import com.aspose.omr.imaging4.Enumerables;
import com.aspose.omr.imaging4.PaletteHelper;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff8.TiffOptions;

/**
*  TiffColorHandler class.
*  Handles photometric and color map information of palette images.
*
*/
public class  TiffColorHandler  extends TiffBitsPerSampleHandler
{
    /**
    *  Initializes a new instance of the  TiffColorHandler class to insert new layer of information,
    * that is defined via  TiffOptions parameter.
    *  @param image Source image.
    *  @param options Tiff options.
    *  @param context Context rectangle.
    *
    */
    public  TiffColorHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        super(image, options, context.copy());
    }

    /**
    * Reads photometric value.
    *
    */
    @Override
    public void  readPhotometric()
    {
        TiffOptions opt = getOptions();
        // Default used only when the source options carry no tag 262.
        int photometric = 3;
        if (opt.hasTag(262))
        {
            photometric = opt.getPhotometric();
        }

        TiffOptions ifd = getIfd();
        ifd.setPhotometric(photometric);
        TiffDataType[] tags = ifd.getTags2();
        
        final int[] tagId = {262};
        TiffDataType[] pixelTags = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(pixelTags[0]);
    }

    /**
    * Reads color map.
    *
    */
    @Override
    public void  readColorMap()
    {
        TiffOptions fromOptions = getOptions();
        TiffOptions toOptions = getIfd();
        // Read with no hasTag check, so it may be null; that case falls through to the default
        // palette.
        int[] bitsPerSample = fromOptions.getBitsPerSample();
        // Only the low 16 bits of the first sample count: {8} or {8,8,8} selects the 8-bit
        // palette, while {1}, {4} or null selects the default one.
        toOptions.setCache((bitsPerSample != null && (bitsPerSample[0] & 0xffff) == 8)
                        ? PaletteHelper.create8BitPalette() : PaletteHelper.createDefaultPalette());

        // Starts from the color map the ifd already holds and keeps it unless the source carries
        // tag 320.
        int[] toColorMap = toOptions.getColorMap();
        if (fromOptions.hasTag(320))
        {
            toColorMap = fromOptions.getColorMap();
        }
        toOptions.setColorMap(toColorMap);
        
        TiffDataType[] tags = toOptions.getTags2();
        
        final int[] tagId = {320};
        TiffDataType[] pixelTags = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        // As in the other read methods, only the first entry with id 320 is added.
        getTags().add(pixelTags[0]);
    }
}
