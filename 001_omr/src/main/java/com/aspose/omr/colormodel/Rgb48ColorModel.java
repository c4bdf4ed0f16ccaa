/*
 * A ComponentColorModel fixed to the sRGB space, with three 16-bit components stored as unsigned
 * shorts and not premultiplied. Having no alpha, it reports every pixel as opaque.
 */
package com.aspose.omr.colormodel;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

/**
 * The color model of 48-bit RGB images: three 16-bit sRGB samples a pixel, no alpha.
 */
public class Rgb48ColorModel extends ComponentColorModel
{
    public Rgb48ColorModel()
    {
        super(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[]{16, 16, 16}, false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
    }
}
