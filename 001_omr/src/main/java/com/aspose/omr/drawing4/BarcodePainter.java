package com.aspose.omr.drawing4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging6.ImageCodec;
import com.aspose.omr.metafile.Option;

/**
 * Writes a bitmap to a byte stream.
 */
public class BarcodePainter
{
    private final Bitmap target;
    private final float originX;
    private final float originY;

    /**
     * Keeps the caller's bitmap reference, so changes made to that bitmap before draw show up in
     * the output.
     */
    public BarcodePainter(Bitmap target, float originX, float originY)
    {
        this.target = target;
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Writes the bitmap to the output, through the image codec when compress is set,
     * otherwise with the default save option.
     *
     * @param output the output stream
     * @param compress whether to use the image codec
     */
    public void draw(ByteStream output, boolean compress)
    {
        // Both branches write the whole bitmap to the same stream; only the encoder differs.
        if (compress)
            ImageCodec.write(target, output);
        else
            target.saveStreamAs(output, Option.getDefault());
    }
}
