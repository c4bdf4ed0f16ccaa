package com.aspose.omr.tiff5;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.imaging4.AsyncPredicate;
import com.aspose.omr.imaging4.Enumerables;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff8.TiffOptions;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/**
*  TiffTagHandler class.
*  The class is used to change information related to the current tag.
*
*/
public  class TiffTagHandler
{
    /**
     * Every read method in this class is an empty hook. A subclass changes only the tags it
     * overrides, and every other read adds nothing to the tag list.
     */
    private RasterImage2 private_image;
    private TiffOptions private_options;
    private IntRectangle private_context = new IntRectangle();
    /**
     * Holds the tag entries that the read methods gather. It is never null, because the
     * constructor creates it and setTags rejects null.
     */
    private ObjectList<TiffDataType> private_tags;

    /**
    * Gets image to load pixels from.
    *
    */
    public final RasterImage2 getImage()
    {   return private_image;}

    /**
    * Gets current options to extract information from.
    *
    */
    public final TiffOptions getOptions()
    {   return private_options;}

    /**
    * Gets context rectangle.
    *
    */
    public final IntRectangle getContext()
    {   return private_context;}

    /**
    * Gets or sets existing tag data types.
    *
    */
    public ObjectList<TiffDataType> getTags()
    {   return private_tags;}

    /**
     * Replaces the whole list, so earlier entries are dropped rather than merged.
     */
    public void setTags(ObjectList<TiffDataType> value)
    {
        if (value == null){ throw new ArgumentNullException("value"); }
        private_tags = value;
    }

    /**
    *  Initializes a new instance of the  TiffTagHandler class.
    *  @param image Image to load pixels from.
    *  @param options Tiff settings.
    *  @param context Context rectangle.
    * 
    */
    protected  TiffTagHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        // The image and the options are required. The context may be empty but not null, because
        // it is copied below.
        if (image == null) {throw new ArgumentNullException("imageToLoadPixelsFrom");}
        if (options == null) {throw new ArgumentNullException("options");}

        private_image = image;
        private_options = options;
        // The context is copied into a rectangle this handler owns, so it never shares the
        // caller's instance.
        context.copyTo(private_context);
        
        private_tags = new ObjectList<TiffDataType>();

        //specify size
        if (private_context.isEmpty())
        {
            // An empty context means the whole image. The frame size then supplies the width and
            // length that the field handler writes.
            image.getFrame().copyTo(private_context);
        }
    }

    /**
    * Gathers tags defined in options and tags defined through parameters.
    *  @param preferTags If set to  true, the stored tags have more priority.
    * 
    */
    public ObjectList<TiffDataType> collectTags(boolean preferTags)
    {
        // Each call returns a fresh list. Neither the options nor the stored tags are changed.
        ObjectList<TiffDataType> tags = new ObjectList<TiffDataType>();
        
        // Entries from the two sources are matched by tag id only; their values are never
        // compared.
        TiffDataType[] optionTags = private_options.getTags2();

        //gather tags from external tag data types field
        if (!preferTags)
        {
            for (TiffDataType dt :optionTags)
            {
                tags.add(dt);
            }

            // Stored entries keep their list order, and duplicates among them are kept.
            Iterator iterator = private_tags.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    TiffDataType dt = (TiffDataType) iterator.next();
                    if (!private_options.hasTag(dt.getTagId()))
                    {
                        tags.add(dt);
                    }
                }
            }
            finally
            {
                // Disposing in finally releases the enumerator even if the loop throws.
                if (TypeUtil.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        else
        {
            // The stored entries win here: all of them come first, then option tags with no stored
            // entry of the same id. The same example gives 262 and 320 from the list, then 256.
            Iterator iterator = private_tags.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    tags.add((TiffDataType) iterator.next());
                }
            }
            finally
            {
                if (TypeUtil.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            for (TiffDataType option :optionTags)
            {
                // The id is held in a one-element final array so that the anonymous predicate can
                // read it.
                final int[] tagid = {option.getTagId()};
    
                TiffDataType[] hasViz = Enumerables.where(TiffDataType.class, private_tags, new AsyncPredicate<TiffDataType>() {
                    @Override
                    public boolean invoke(TiffDataType tag) {
                        return (tag.getTagId() == tagid[0]);
                    }
                });
                // A null result counts as no match, so the option tag is added.
                if (hasViz == null || hasViz.length == 0)
                {
                    tags.add(option);
                }
            }
        }

        return tags;
    }

    /**
    * Reads tag 1.
    * 
    */
    public void  readTag1()
    {
    }

    /**
    * Reads tag 2.
    * 
    */
    public void  readTag2()
    {
    }

    /**
    * Reads image width.
    * 
    */
    public void  readImageWidth()
    {
    }

    /**
    * Reads image length.
    * 
    */
    public void  readImageLength()
    {
    }

    /**
    * Reads bits per sample.
    * 
    */
    public void  readBitsPerSample()
    {
    }

    /**
    * Reads compression.
    * 
    */
    public void  readCompression()
    {
    }

    /**
    * Reads photometric.
    * 
    */
    public void  readPhotometric()
    {
    }

    /**
    * Reads Tag 8.
    * 
    */
    public void  readTag8()
    {
    }

    /**
    * Reads Tag 9.
    * 
    */
    public void  readTag9()
    {
    }

    /**
    * Reads Tag 10.
    * 
    */
    public void  readTag10()
    {
    }

    /**
    * Reads Tag 11.
    * 
    */
    public void  readTag11()
    {
    }

    /**
    * Reads Tag 12.
    * 
    */
    public void  readTag12()
    {
    }

    /**
    * Reads Tag 13.
    * 
    */
    public void  readTag13()
    {
    }

    /**
    * Reads Tag 14.
    * 
    */
    public void  readTag14()
    {
    }

    /**
    * Reads Tag 15.
    * 
    */
    public void  readTag15()
    {
    }

    /**
    * Reads strip offsets.
    * 
    */
    public void  readStripOffsets()
    {
    }

    /**
    * Reads Tag 17.
    * 
    */
    public void  readTag17()
    {
    }

    /**
    * Reads samples per pixel.
    * 
    */
    public void  readSamplesPerPixel()
    {
    }

    /**
    * Reads rows per strip.
    * 
    */
    public void  readRowsPerStrip()
    {
    }

    /**
    * Reads strip byte counts.
    * 
    */
    public void  readStripByteCounts()
    {
    }

    /**
    * Reads Tag 21.
    * 
    */
    public void  readTag21()
    {
    }

    /**
    * Reads Tag 22.
    * 
    */
    public void  readTag22()
    {
    }

    /**
    * Reads x resolution.
    * 
    */
    public void  readXResolution()
    {
    }

    /**
    * Reads y resolution.
    * 
    */
    public void  readYResolution()
    {
    }

    /**
    * Reads Tag 25.
    * 
    */
    public void  readTag25()
    {
    }

    /**
    * Reads Tag 26.
    * 
    */
    public void  readTag26()
    {
    }

    /**
    * Reads Tag 27.
    * 
    */
    public void  readTag27()
    {
    }

    /**
    * Reads Tag 28.
    * 
    */
    public void  readTag28()
    {
    }

    /**
    * Reads Tag 29.
    * 
    */
    public void  readTag29()
    {
    }

    /**
    * Reads Tag 30.
    * 
    */
    public void  readTag30()
    {
    }

    /**
    * Reads Tag 31.
    * 
    */
    public void  readTag31()
    {
    }

    /**
    * Reads Tag 32.
    * 
    */
    public void  readTag32()
    {
    }

    /**
    * Reads Tag 33.
    * 
    */
    public void  readTag33()
    {
    }

    /**
    * Reads Tag 34.
    * 
    */
    public void  readTag34()
    {
    }

    /**
    * Reads resolution unit.
    * 
    */
    public void  readResolutionUnit()
    {
    }

    /**
    * Reads Tag 36.
    * 
    */
    public void  readTag36()
    {
    }

    /**
    * Reads Tag 37.
    * 
    */
    public void  readTag37()
    {
    }

    /**
    * Reads Tag 38.
    * 
    */
    public void  readTag38()
    {
    }

    /**
    * Reads Tag 39.
    * 
    */
    public void  readTag39()
    {
    }

    /**
    * Reads Tag 40.
    * 
    */
    public void  readTag40()
    {
    }

    /**
    * Reads Tag 41.
    * 
    */
    public void  readTag41()
    {
    }

    /**
    * Reads Tag 42.
    * 
    */
    public void  readTag42()
    {
    }

    /**
    * Reads Tag 43.
    * 
    */
    public void  readTag43()
    {
    }

    /**
    * Reads Tag 44.
    * 
    */
    public void  readTag44()
    {
    }

    /**
    * Reads Tag 45.
    * 
    */
    public void  readTag45()
    {
    }

    /**
    * Reads color map.
    * 
    */
    public void  readColorMap()
    {
    }

    /**
    * Reads Tag 47.
    * 
    */
    public void  readTag47()
    {
    }

    /**
    * Reads Tag 48.
    * 
    */
    public void  readTag48()
    {
    }

    /**
    * Reads Tag 49.
    * 
    */
    public void  readTag49()
    {
    }

    /**
    * Reads Tag 50.
    * 
    */
    public void  readTag50()
    {
    }

    /**
    * Reads Tag 51.
    * 
    */
    public void  readTag51()
    {
    }

    /**
    * Reads Tag 52.
    * 
    */
    public void  readTag52()
    {
    }

    /**
    * Reads Tag 53.
    * 
    */
    public void  readTag53()
    {
    }

    /**
    * Reads Tag 54.
    * 
    */
    public void  readTag54()
    {
    }

    /**
    * Reads Tag 55.
    * 
    */
    public void  readTag55()
    {
    }

    /**
    * Reads Tag 56.
    * 
    */
    public void  readTag56()
    {
    }

    /**
    * Reads Tag 57.
    * 
    */
    public void  readTag57()
    {
    }

    /**
    * Reads Tag 58.
    * 
    */
    public void  readTag58()
    {
    }

    /**
    * Reads Tag 59.
    * 
    */
    public void  readTag59()
    {
    }

    /**
    * Reads Tag 60.
    * 
    */
    public void  readTag60()
    {
    }

    /**
    * Reads Tag 61.
    * 
    */
    public void  readTag61()
    {
    }

    /**
    * Reads Tag 62.
    * 
    */
    public void  readTag62()
    {
    }

    /**
    * Reads Tag 63.
    * 
    */
    public void  readTag63()
    {
    }

    /**
    * Reads Tag 64.
    * 
    */
    public void  readTag64()
    {
    }

    /**
    * Reads Tag 65.
    * 
    */
    public void  readTag65()
    {
    }

    /**
    * Reads Tag 66.
    * 
    */
    public void  readTag66()
    {
    }

    /**
    * Reads Tag 67.
    * 
    */
    public void  readTag67()
    {
    }

    /**
    * Reads Tag 68.
    * 
    */
    public void  readTag68()
    {
    }

    /**
    * Reads Tag 69.
    * 
    */
    public void  readTag69()
    {
    }

    /**
    * Reads Tag 70.
    * 
    */
    public void  readTag70()
    {
    }

    /**
    * Reads Tag 71.
    * 
    */
    public void  readTag71()
    {
    }

    /**
    * Reads Tag 72.
    * 
    */
    public void  readTag72()
    {
    }

    /**
    * Reads Tag 73.
    * 
    */
    public void  readTag73()
    {
    }

    /**
    * Reads Tag 74.
    * 
    */
    public void  readTag74()
    {
    }

    /**
    * Reads Tag 75.
    * 
    */
    public void  readTag75()
    {
    }

    /**
    * Reads Tag 76.
    * 
    */
    public void  readTag76()
    {
    }

    /**
    * Reads Tag 77.
    * 
    */
    public void  readTag77()
    {
    }

    /**
    * Reads Tag 78.
    * 
    */
    public void  readTag78()
    {
    }

    /**
    * Reads Tag 79.
    * 
    */
    public void  readTag79()
    {
    }

    /**
    * Reads Tag 80.
    * 
    */
    public void  readTag80()
    {
    }

    /**
    * Reads Tag 81.
    * 
    */
    public void  readTag81()
    {
    }

    /**
    * Reads Tag 82.
    * 
    */
    public void  readTag82()
    {
    }

    /**
    * Reads Tag 83.
    * 
    */
    public void  readTag83()
    {
    }

    /**
    * Reads Tag 84.
    * 
    */
    public void  readTag84()
    {
    }

    /**
    * Reads Tag 85.
    * 
    */
    public void  readTag85()
    {
    }

    /**
    * Reads Tag 86.
    * 
    */
    public void  readTag86()
    {
    }

    /**
    * Reads Tag 87.
    * 
    */
    public void  readTag87()
    {
    }

    /**
    * Reads Tag 88.
    * 
    */
    public void  readTag88()
    {
    }

    /**
    * Reads Tag 89.
    * 
    */
    public void  readTag89()
    {
    }

    /**
    * Reads Tag 90.
    * 
    */
    public void  readTag90()
    {
    }

}
