/*
 * Record wrapping a header Pen, stored and written in the Pen's 8-byte form and played by handing
 * the renderer the paint object from Pen.toRecord. fromSource derives an outline from a brush. A
 * separate color field keeps a SymbolPaint's background, which the pen does not carry. toRecord
 * converts the pen's color into a ColorRecord.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.header.Pen;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.io.IOException;

public final class Outline extends MetaRecord
{
    Pen pen;
    private Color color = null;

    public Outline()
    {
        super();
    }

    public Outline(Pen pen)
    {
        super();
        this.pen = pen;
    }

    /**
     * Pen's constructor takes width, color and type in that order, so tool becomes the pen width
     * and type becomes the pen type.
     */
    public Outline(int type, Color color, int tool)
    {
        super();
        pen = new Pen(tool, color, type);
    }

    public static Outline fromSource(Brush brush)
    {
        // These defaults apply to brushes that are neither SymbolPaint nor SolidBrush: no style,
        // black, tool 0.
        int type = Pen.STYLE_NONE;
        Color color = Color.BLACK;
        int tool = 0;

        if (brush instanceof SymbolPaint)
        {
            type = Pen.STYLE_DOTTED;
            SymbolPaint symBrush = (SymbolPaint) brush;

            // Symbol codes above 6 leave tool at 0; a code of 4, for example, is kept as 4.
            if (symBrush.getSymbolCode() <= 6)
                tool = symBrush.getSymbolCode();

            color = BrushColor.toColor(symBrush.getForeground());
        }
        else if (brush instanceof SolidBrush)
        {
            color = BrushColor.toColor(((SolidBrush) brush).getBrushColor());
        }

        Outline outline = new Outline(type, color, tool);

        if (brush instanceof SymbolPaint)
            outline.color = BrushColor.toColor(((SymbolPaint) brush).getBackground());

        return outline;
    }

    public ColorRecord toRecord()
    {
        return new ColorRecord(pen.getColor());
    }

    @Override
    public void write(byte[] data, int index, int dataSize) throws WmfException, IOException
    {
        pen = new Pen();
        pen.readFrom(data, index);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_764;
    }

    @Override
    public int getFlags()
    {
        return pen.getSize();
    }

    @Override
    public int serialize(byte[] data, int index)
    {
        return pen.writeTo(data, index);
    }

    @Override
    public void play(BaseRenderer renderer, Metafile2 metafile2, int flags) throws WmfException
    {
        renderer.addSlot(pen.toRecord());
        super.play(renderer, metafile2, flags);
    }

    public Color getColor()
    {
        return color;
    }
}
