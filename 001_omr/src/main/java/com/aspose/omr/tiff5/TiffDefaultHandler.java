package com.aspose.omr.tiff5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiff8.TiffOptions;

/**
*  TiffDefaultHandler class.
*  Handles currently selected tag data type. Makes no modifications.
*
*/
public class  TiffDefaultHandler  extends TiffTagHandler
{
    /**
    *  Initializes a new instance of the  TiffDefaultHandler class to insert new layer of information,
    * that is defined via  TiffOptions parameter.
    *  @param image Source image.
    *  @param options Tiff options.
    *  @param context Context rectangle.
    *
    */
    public  TiffDefaultHandler(RasterImage2 image, TiffOptions options, IntRectangle context)
    {
        // Overrides no read method, so its tag list stays empty unless setTags replaces it.
        // collectTags then returns only the option tags.
        super(image, options, context.copy());
    }
}
