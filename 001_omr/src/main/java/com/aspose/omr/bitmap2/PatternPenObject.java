/*
 * Draws a hatch brush by building an 8 by 8 ARGB tile on every apply and installing it as a
 * texture anchored at the origin, so the pattern repeats every 8 pixels. isSet decides, pixel by
 * pixel, whether the hatch style marks it. Unmarked pixels keep the tile's initial zero, which is
 * fully transparent.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.render.BaseRenderer;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A hatched metafile brush: 8 by 8 pixel lines in the colour on a clear ground. Hatch styles are
 * 0 horizontal, 1 vertical, 2 forward diagonal, 3 backward diagonal, 4 cross and 5 diagonal cross.
 */
public class PatternPenObject implements PaintSource
{
    private static final int SIZE = 8;
    private final int hatch;
    private final Color color;

    public PatternPenObject(int hatch, Color color)
    {
        this.hatch = hatch;
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }

    @Override
    public void apply(BaseRenderer renderer)
    {
        BufferedImage tile = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        // A null colour draws black lines.
        int rgb = (color != null ? color : Color.BLACK).getRGB();
        for (int y = 0; y < SIZE; y++)
        {
            for (int x = 0; x < SIZE; x++)
            {
                if (isSet(x, y))
                    tile.setRGB(x, y, rgb);
            }
        }
        renderer.getGraphics().setPaint(new TexturePaint(tile, new Rectangle(0, 0, SIZE, SIZE)));
    }

    private boolean isSet(int x, int y)
    {
        // Lines run along row 4, column 4 and the two diagonals; for example pixel (3, 4) is set
        // for hatch 0, and (2, 5) for hatch 3 since 2 + 5 = 7.
        boolean horizontal = y == SIZE / 2;
        boolean vertical = x == SIZE / 2;
        boolean forward = x == y;
        boolean backward = x + y == SIZE - 1;
        switch (hatch)
        {
            case 0:
                return horizontal;
            case 1:
                return vertical;
            case 2:
                return forward;
            case 3:
                return backward;
            case 4:
                return horizontal || vertical;
            case 5:
                return forward || backward;
            // An unknown hatch code sets no pixel and gives a fully clear paint.
            default:
                return false;
        }
    }
}
