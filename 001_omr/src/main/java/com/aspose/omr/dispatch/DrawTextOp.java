/*
 * Draws one text record. It resolves a font from the object table, a brush from either an inline
 * color or another slot, and one position per character. Bit 0x1 of the index selects drawString
 * rendering, and a clear bit selects glyph outlines filled as paths. Bit 0x2 marks vertical text,
 * and bit 0x4 replaces per-character positions with one origin at the first point. When the record
 * carries a matrix, it is applied through the device before drawing, and the prior transform is
 * copied and put back in a finally block.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.output.DebugLog;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.imaging.ColorStop;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records3.Record;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TableRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;

import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.util.Locale;

public class DrawTextOp extends DrawTextHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final TableRecord rec = (TableRecord)record;
        // Vertical text changes both the font conversion and the axis that gets the per-character
        // offset in drawGlyphRuns.
        final boolean verticalFlag = (rec.getIndex() & 0x2) != 0x0;
        // The font slot is the raw byte masked to 0..255.
        final Record fontObject = (Record)sink.getSlot(rec.getRawByte() & 0xFF);
        final FontSource f = CommonConverter.convertFont(fontObject, verticalFlag);
        final Brush brush = this.resolveFont(sink, rec);
        ImageTransform savedTransform = null;
        try {
            // an optional matrix applies only while this text is drawn
            if (rec.getRef() != null) {
                // savedTransform stays null when the record has no matrix, so the finally block
                // only restores a transform that was actually saved.
                savedTransform = sink.getDevice().getTransform().copy();
                sink.getDevice().setColorMatrix(CommonConverter.convertTransform(rec.getRef()));
            }
            final ColorStop[] points = rec.getItems();
            // Every item becomes a point. The loops read only the first getOffset2() of them, so
            // getOffset2() above the point count throws ArrayIndexOutOfBoundsException.
            final PointF[] pointFArray = PointArrayConverter.toPointRange(points, 0, points.length, false, false);
            final String s = rec.getName();
            // Bit 0x1 set renders characters with drawString. Clear, it fills the font's glyph
            // outlines as paths.
            if ((rec.getIndex() & 0x1) != 0x0) {
                this.drawGlyphRuns(sink, rec, brush, f, verticalFlag, s, pointFArray);
            }
            else {
                this.drawGlyphOutlines(sink, rec, brush, f, s, pointFArray);
            }
        }
        finally {
            // This restores the transform even when drawing throws, so the matrix never outlives
            // this record.
            if (savedTransform != null) {
                sink.getDevice().setTransform(savedTransform);
            }
        }
    }
    
    /**
     * Builds the text brush. An active record reads its count as a color value for a solid brush.
     * Otherwise the count is an unmasked slot number, and the object there is converted by
     * BrushConverter.
     */
    private Brush resolveFont(final RecordSink sink, final TableRecord rec) {
        Brush brush = null;
        if (rec.isActive()) {
            brush = new SolidBrush(BrushColor.fromValue(rec.getCount()));
        }
        else {
            final Counted lfInfo = (Counted)sink.getSlot(rec.getCount());
            brush = BrushConverter.convertBrush(lfInfo);
        }
        return brush;
    }
    
    /**
     * Renders with the device's drawString. With bit 0x4 clear, each of the first getOffset2()
     * characters is drawn alone at its own point. It is moved up by the scaled ascent and along
     * the line by the inherited computeBaseOffset result. With bit 0x4 set, the whole string is
     * drawn once from the first point, moved up the same way.
     */
    private void drawGlyphRuns(final BaseRenderer paintState, final TableRecord rec, final Brush brush, final FontSource fontSource, final boolean verticalFlag, final String s, final PointF[] points) {
        final float eSize = this.computeFontScale(fontSource);
        if ((rec.getIndex() & 0x4) == 0x0) {
            final Graphics g = paintState.getDevice();
            // The offset is computed once, before the loop, and added to every character.
            final float fControl = this.computeBaseOffset(g, fontSource, 0.0f, false);
            for (int i = 0; i < rec.getOffset2(); ++i) {
                final PointF p = new PointF(points[i].getX(), points[i].getY() - eSize);
                // For example, with horizontal text, point (100, 50), ascent 6 and offset 2, the
                // character lands at (102, 44). Vertical text would instead add 2 to y, giving
                // (100, 46).
                if (verticalFlag) {
                    p.setY(p.getY() + fControl);
                }
                else {
                    p.setX(p.getX() + fControl);
                }
                // substring(i, i + 1) takes one UTF-16 char, so s needs at least getOffset2()
                // chars or this throws StringIndexOutOfBoundsException.
                g.drawString(s.substring(i, i + 1), fontSource, brush, p);
            }
        }
        else {
            final PointF p2 = new PointF(points[0].getX(), points[0].getY());
            p2.setY(p2.getY() - eSize);
            paintState.getDevice().drawString(s, fontSource, brush, p2);
        }
    }
    
    /**
     * Fills glyph shapes with the brush instead of calling drawString. The glyphs are built once
     * as an AWT GlyphVector. With bit 0x4 clear, outline i is translated by point i. With bit 0x4
     * set, every outline is translated by the first point.
     */
    private void drawGlyphOutlines(final BaseRenderer paintState, final TableRecord rec, final Brush brush, final FontSource fontSource, final String s, final PointF[] points) {
        final int[] ch = this.toCharCodes(s);
        // The int[] overload of Font.createGlyphVector takes glyph codes, so the byte values from
        // toCharCodes are used directly as glyph indices in the font.
        final GlyphVector v = FontSource.toFont(fontSource).createGlyphVector(paintState.getGraphics().getFontRenderContext(), ch);
        final Graphics g2 = paintState.getDevice();
        if ((rec.getIndex() & 0x4) == 0x0) {
            for (int i = 0; i < rec.getOffset2(); ++i) {
                final PointF p = new PointF(points[i].getX(), points[i].getY());
                final Shape shape = v.getGlyphOutline(i);
                g2.fillPath(brush, GraphicsPath.fromShape((Object) AffineTransform.getTranslateInstance(p.getX(), p.getY()).createTransformedShape(shape)));
            }
        }
        else {
            // GlyphVector.getGlyphOutline returns each glyph at its laid-out position in the
            // vector. So one shared translation places the whole run.
            final PointF p2 = new PointF(points[0].getX(), points[0].getY());
            for (int j = 0; j < rec.getOffset2(); ++j) {
                final Shape shape2 = v.getGlyphOutline(j);
                g2.fillPath(brush, GraphicsPath.fromShape((Object) AffineTransform.getTranslateInstance(p2.getX(), p2.getY()).createTransformedShape(shape2)));
            }
        }
    }
    
    /**
     * Maps char i to the unsigned value of byte i of getBytes() under the platform default
     * charset. The result has one entry per char. For example, "AB" gives 65 and 66 with an
     * ASCII-compatible charset. If that charset uses several bytes for a char, later entries no
     * longer line up with their chars.
     */
    private int[] toCharCodes(final String textLine) {
        final byte[] rawBytes = textLine.getBytes();
        final int[] dest = new int[textLine.length()];
        for (int i = 0; i < textLine.length(); ++i) {
            dest[i] = rawBytes[i] & 0xFF;
        }
        return dest;
    }
    
    /**
     * Scales the cell ascent from font units to the font size. For example, an ascent of 1024 at
     * size 12 with 2048 units per em gives 6.0.
     */
    private float computeFontScale(final FontSource fontSource) {
        final FontFace f = fontSource.getFace();
        final int fontIndex = fontSource.getStyleIndex();
        final float adv = f.getCellAscent(fontIndex) * fontSource.getSize() / f.getEmHeight(fontIndex);
        return adv;
    }
    
    /**
     * Prints to DebugLog.outputStream a snippet that replays this draw. It writes a setTransform
     * with the device matrix in scaleX, shearY, shearX, scaleY, translateX, translateY order, then
     * a font line with the family and size, then a drawStringUsingPositions call that lists every
     * point.
     */
    private void logTextCommands(final BaseRenderer paintState, final FontSource fontSource, final String s, final PointF[] points) {
        final ImageTransform mx = paintState.getDevice().getTransform();
        // Locale.ENGLISH keeps the decimal separator a period, whatever the default locale.
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));", mx.getMatrix().getScaleX(), mx.getMatrix().getShearY(), mx.getMatrix().getShearX(), mx.getMatrix().getScaleY(), mx.getMatrix().getTranslateX(), mx.getMatrix().getTranslateY()));
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.World);", fontSource.getFace().getFamilyName(), fontSource.getSize()));
        DebugLog.outputStream.println(String.format("drawStringUsingPositions(\"%s\", new PointF[]{", s));
        for (final PointF p : points) {
            DebugLog.outputStream.print(String.format(Locale.ENGLISH, "new PointF(%ff, %ff), ", p.getX(), p.getY()));
        }
        DebugLog.outputStream.println("}, g, msFont, msBrush);");
        DebugLog.outputStream.println("");
    }
}
