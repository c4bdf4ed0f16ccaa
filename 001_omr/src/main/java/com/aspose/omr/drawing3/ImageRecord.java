/*
 * Record holding font settings as a FontInfo in the compact 50-byte form. write parses them.
 * getFlags and serialize emit either a stored raw byte copy or the compact encoding, and play
 * wraps the settings in a TextFont for the renderer. readName builds the same kind of TextFont to
 * report its family without playing the record.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.metafile.FontListener;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.TextFont;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public final class ImageRecord extends MetaRecord implements FontListener
{
    FontInfo image;
    byte[] rawData;

    public ImageRecord()
    {
    }

    public ImageRecord(FontInfo bitmap)
    {
        this.image = bitmap;
    }

    @Override
    public void write(byte[] data, int index, int dataSize) throws WmfException, IOException
    {
        image = new FontInfo();
        image.readFromCompact(data, index);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_763;
    }

    @Override
    public int getFlags()
    {
        // When rawData is set it takes precedence over image for both size and output, matching
        // the same test in serialize.
        if (rawData != null)
            return rawData.length;
        else
            return image.getCompactSize();
    }

    @Override
    public int serialize(byte[] data, int index)
    {
        if (rawData != null)
        {
            System.arraycopy(rawData, 0, data, index, rawData.length);
            index += rawData.length;
        }
        else
            index = image.writeToCompact(data, index);

        return index;
    }

    @Override
    public void play(BaseRenderer thisInstance, Metafile2 metafile2, int flags) throws WmfException
    {
        thisInstance.addSlot(new TextFont(thisInstance, this.image));
        super.play(thisInstance, metafile2, flags);
    }

    public String readName(BaseRenderer renderer)
    {
        // Returns null when no FontInfo has been given or parsed yet.
        if (image != null)
        {
            TextFont jfont = new TextFont(renderer, image);
            return jfont.getFamily();
        }

        return null;
    }
}
