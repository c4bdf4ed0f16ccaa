/*
 * Base handler that turns source TiffOptions into a second set of options holding image width,
 * length, bits per sample, compression, photometric, strip layout and resolution. Each read method
 * takes one value, either from the context rectangle or from the source options with a fixed
 * default when the tag is absent. It writes that value into the ifd options, filters the ifd's tag
 * array for the matching id and appends the entry to the inherited tag list. Subclasses can
 * replace the ifd through setIfd and override single read methods, so every read on a handler
 * shares one ifd and one tag list.
 */
package com.aspose.omr.tiff5;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.AsyncPredicate;
import com.aspose.omr.imaging4.Enumerables;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff8.TiffOptions;

/**
*  TiffFieldHandler class.
*  Handles regular field tag types, like Width, Height.
*
*/
public class  TiffFieldHandler  extends TiffTagHandler
{
    /**
     * Target options that the read methods fill; it starts as TiffOptions(13) and can only be
     * replaced by a non-null value.
     */
    private TiffOptions private_ifd;

    /**
    * Gets current tag data.
    *
    */
    public final TiffOptions getIfd()
    {
        return private_ifd;
    }

    public final void setIfd(TiffOptions value)
    {
        // Rejecting null keeps getIfd non-null for every read method, since each one dereferences
        // it without a check.
        if (value == null) { throw new ArgumentNullException("value"); }
        private_ifd = value;
    }

    /**
    *  Initializes a new instance of the  TiffFieldHandler class.
    *  @param image Image to load pixels from.
    *  @param options Tiff settings.
    *  @param context Location of area to load pixels from.
    * 
    */
    public  TiffFieldHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        super(image, options,context.copy());
        // Assigns the field directly rather than through setIfd; a subclass such as
        // TiffBitsHandler swaps it afterwards.
        this.private_ifd = new TiffOptions(13);
    }

    /**
    * Reads image width.
    *
    */
    @Override
    public void  readImageWidth()
    {
        TiffOptions opt = getIfd();
        // Width comes from the context rectangle, which the TiffTagHandler constructor fills from
        // the image frame when it is empty, so source tag 256 is not consulted; the mask yields a
        // non-negative long, e.g. 640 stays 640.
        opt.setImageWidth(getContext().getWidth() /*-->ulong*/ & 0xffffffffL);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = {256};
        
        
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return item.getTagId() == tagId[0];
            }
        });
        // Each call appends another entry, so repeated calls leave duplicates in the tag list.
        getTags().add(result[0]);
    }

    /**
    * Reads image length.
    *
    */
    @Override
    public void  readImageLength()
    {
        TiffOptions opt = getIfd();
        // Height is taken from the context rectangle in the same way as width, with the same
        // unsigned widening.
        opt.setImageLength(getContext().getHeight() /*-->ulong*/ & 0xffffffffL);
        TiffDataType[] tags = opt.getTags2();
        
        final int[] tagId = { 257 };
        
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return item.getTagId() == tagId[0];
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads bits per sample.
    *
    */
    @Override
    public void  readBitsPerSample()
    {
        // Default of one 1-bit sample when the source has no tag 258; TiffBitsPerSampleHandler
        // uses 8 and TiffBitsHandler uses {8,8,8} instead.
        int[] bitsPerSampleValue = { 1 };
        TiffOptions options = getOptions();
        if (options.hasTag(258))
        {
            bitsPerSampleValue = options.getBitsPerSample();
        }

        TiffOptions opt = getIfd();
        opt.setBitsPerSample(bitsPerSampleValue);
        TiffDataType[] tags = opt.getTags2();
        
        // Both ids 258 and 277 match here, and the loop adds every matching entry in the order the
        // ifd lists them, so samples per pixel is added alongside bits per sample and an empty
        // result adds nothing.
        final int[] tagId = { 258, 277};
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0] || item.getTagId() == tagId[1]);
            }
        });

        for (TiffDataType item :result)
        {
            getTags().add(item);
        }
    }

    /**
    * Reads compression.
    *
    */
    @Override
    public void  readCompression()
    {
        TiffOptions options = getOptions();
        int compression = 1;
        if (options.hasTag(259))
        {
            compression = options.getCompression();
        }
        TiffOptions opt = getIfd();
        opt.setCompression(compression);
        TiffDataType[] tags = opt.getTags2();
        
        final int[] tagId = { 259 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads photometric value.
    *
    */
    @Override
    public void  readPhotometric()
    {
        TiffOptions options = getOptions();
        // Default 0 here; TiffBitsHandler and TiffColorHandler override this method with defaults
        // 2 and 3.
        int photometric = 0;
        if (options.hasTag(262))
        {
            photometric = options.getPhotometric();
        }

        TiffOptions opt = getIfd();
        opt.setPhotometric(photometric);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 262 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads strip offsets.
    *
    */
    @Override
    public void  readStripOffsets()
    {
        TiffOptions options = getOptions();
        // A single offset of 0 is the fallback when the source has no tag 273; readStripByteCounts
        // uses the same one-element fallback for tag 279.
        long[] stripOffsets = new long[]{ 0L };
        if (options.hasTag(273))
        {
            stripOffsets = options.getStripOffsets();
        }

        TiffOptions opt = getIfd();
        opt.setStripOffsets(stripOffsets);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 273 };
        
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads rows per strip.
    *
    */
    @Override
    public void  readRowsPerStrip()
    {
        TiffOptions options = getOptions();
        // The fallback 0xffffffffL equals 4294967295, larger than any height an int context can
        // hold, and it applies only when the source has no tag 278.
        long rowsPerStrip = 0xffffffffL;
        if (options.hasTag(278))
        {
            rowsPerStrip = options.getRowsPerStrip();
        }

        TiffOptions opt = getIfd();
        opt.setRowsPerStrip(rowsPerStrip);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 278 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads strip byte counts.
    *
    */
    @Override
    public void  readStripByteCounts()
    {
        TiffOptions options = getOptions();
        long[] stripByteCounts = new long[]{ 0L };
        if (options.hasTag(279))
        {
            stripByteCounts = options.getStripByteCounts();
        }

        TiffOptions opt = getIfd();
        opt.setStripByteCounts(stripByteCounts);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 279 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads x resolution.
    *
    */
    @Override
    public void  readXResolution()
    {
        TiffOptions options = getOptions();
        // Both resolutions fall back to a Rational built from 96 when the source lacks tags 282
        // and 283 respectively.
        Rational xResolution = new Rational(96L);
        if (options.hasTag(282))
        {
            xResolution = options.getXResolution();
        }
        TiffOptions opt = getIfd();
        opt.setXResolution(xResolution);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 282 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads y resolution.
    *
    */
    @Override
    public void  readYResolution()
    {
        TiffOptions options = getOptions();
        // Y resolution is resolved independently of X, so a source may set one and leave the other
        // at its default.
        Rational yResolution = new Rational(96L);
        if (options.hasTag(283))
        {
            yResolution = options.getYResolution();
        }
        TiffOptions opt = getIfd();
        opt.setYResolution(yResolution);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 283 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        getTags().add(result[0]);
    }

    /**
    * Reads resolution unit.
    *
    */
    @Override
    public void  readResolutionUnit()
    {
        TiffOptions options = getOptions();
        // Unit 2 is the fallback when the source has no tag 296, and it is stored whatever the
        // resolutions came from.
        int resolutionUnit = 2;
        if (options.hasTag(296))
        {
            resolutionUnit = options.getResolutionUnit();
        }
        TiffOptions opt = getIfd();
        opt.setResolutionUnit(resolutionUnit);
        TiffDataType[] tags = opt.getTags2();
        final int[] tagId = { 296 };
        TiffDataType[] result = Enumerables.where(TiffDataType.class, ArrayBase.asList(tags), new AsyncPredicate<TiffDataType>() {
            @Override
            public boolean invoke(TiffDataType item) {
                return (item.getTagId() == tagId[0]);
            }
        });
        // The entry added comes from the ifd, but with preferTags false collectTags still lets the
        // source's own tag 296 win when present.
        getTags().add(result[0]);
    }

}
