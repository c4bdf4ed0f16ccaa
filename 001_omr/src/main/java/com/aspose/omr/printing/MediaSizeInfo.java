/*
 * Pairs a paper name with a width and height in hundredths of an inch and a raw kind number, and
 * converts the size to a javax.print MediaSize.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.StringHelper;

import javax.print.attribute.standard.MediaSize;

/**
 * A paper size: its name and its width and height in hundredths of an inch.
 */
public class MediaSizeInfo
{
    private String paperName;
    private int width;
    private int height;
    /**
     * rawKind is not set by the constructor; it stays 0 until setRawKind is called.
     */
    private int rawKind;

    public MediaSizeInfo(String paperName, int width, int height)
    {
        this.paperName = paperName;
        this.width = width;
        this.height = height;
    }

    public String getPaperName()
    {
        return paperName;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getRawKind()
    {
        return rawKind;
    }

    public void setRawKind(int rawKind)
    {
        this.rawKind = rawKind;
    }

    /**
     * The size as a print-service media size; the shorter side is its width.
     */
    public MediaSize getMediaSize()
    {
        // MediaSize rejects a width greater than its height, hence min and max: 850 by 1100 and
        // 1100 by 850 both give 8.5 by 11 inches.
        return new MediaSize(Math.min(width, height) / 100f, Math.max(width, height) / 100f, MediaSize.INCH);
    }

    @Override
    public String toString()
    {
        return StringHelper.format("[PaperSize {0} Width={1} Height={2}]",
                new Object[]{paperName, width, height});
    }
}
