/*
 * Converts between javax.print media size names and MediaSizeInfo, and snaps unnamed sizes to the
 * nearest standard one.
 */
package com.aspose.omr.mediamapping;

import com.aspose.omr.printing.MediaSizeInfo;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Maps print-service media sizes to paper sizes and back.
 */
public class MediaSizeMapper
{
    /**
     * Null when the name has no known dimensions.
     */
    public static MediaSizeInfo toMediaSizeInfo(MediaSizeName name)
    {
        MediaSize size = MediaSize.getMediaSizeForName(name);
        if (size == null) return null;
        // Dimensions are stored as whole hundredths of an inch, so an 8.5 inch width becomes 850.
        return new MediaSizeInfo(name.toString(),
                Math.round(size.getX(MediaSize.INCH) * 100), Math.round(size.getY(MediaSize.INCH) * 100));
    }

    /**
     * The standard media size closest to the given one (the size itself when it has a name).
     */
    public static MediaSize fromMediaSize(MediaSize size)
    {
        if (size.getMediaSizeName() != null) return size;
        // findMedia picks the named size closest in inches. When there is no candidate, the given
        // size is returned unchanged.
        MediaSizeName name = MediaSize.findMedia(size.getX(MediaSize.INCH), size.getY(MediaSize.INCH), MediaSize.INCH);
        return name == null ? size : MediaSize.getMediaSizeForName(name);
    }
}
