package com.aspose.omr.dispatch;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.GraphicsUnit;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.output.DebugLog;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.BrushConverter;
import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Counted;
import com.aspose.omr.records3.ImageAttributesRecord;
import com.aspose.omr.records3.Record;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.NamedDataRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.util.Locale;

/**
 * Handler for NamedDataRecord commands.
 * Resolves the font, brush, layout rectangle and optional text format, then draws the string.
 */
public class DrawTextHandler implements CommandHandler {

    /** Incremented on each debug log of a draw-string call. */
    private static int drawCount = 0;

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        NamedDataRecord rec = (NamedDataRecord) record;

        // Decode the optional text drawing state
        TextDrawingContext textState = null;
        // The width field serves as the slot of the format object and is not masked; an empty slot
        // leaves the text state null.
        ImageAttributesRecord imgAttr =
                (ImageAttributesRecord) sink.getObject(rec.getWidth());
        // The text state must be decoded before the font, because the vertical flag (mask 2 of its
        // flags) is passed to the font conversion.
        if (imgAttr != null) {
            textState = CommonConverter.convertImageAttributes(imgAttr);
        }

        // Detect vertical text mode
        boolean isVertical = (textState != null) && (textState.getFlags() & 2) != 0;

        // Decode font, passing the vertical flag
        FontSource font = CommonConverter.convertFont(
                (Record) sink.getObject(rec.getRawByte() & 0xFF),
                isVertical);

        // Decode brush
        Brush brush;
        // Flag A makes the index an ARGB colour instead of a Counted slot.
        if (rec.isFlagA()) {
            brush = new SolidBrush(BrushColor.fromArgb(rec.getIndex()));
        } else {
            brush = BrushConverter.convertBrush((Counted) sink.getObject(rec.getIndex()));
        }

        // Decode layout rectangle
        RectangleF layoutRect = RectConverter.toRect(rec.getMatrix());

        String text = rec.getName();

        // Apply text state to the layout rectangle
        applyTextState(sink.getDevice(), font, isVertical, imgAttr, textState, layoutRect);

        // Use the overload with the text state when there is one
        if (textState != null) {
            sink.getDevice().drawStringWithFormat(text, font, brush, layoutRect, textState);
        } else {
            sink.getDevice().drawString(text, font, brush, layoutRect);
        }
    }

    /**
     * Shifts the layout rectangle along Y for vertical text and along X otherwise, changing the
     * caller's rectangle in place.
     */
    private void applyTextState(Graphics graphics, FontSource font, boolean isVertical,
                                 ImageAttributesRecord imgAttr, TextDrawingContext textState, RectangleF layoutRect) {
        float baseOffset = 0f;
        // The computed offset is not applied; baseOffset stays 0
        if (imgAttr != null) {
            computeBaseOffset(graphics, font, imgAttr.getLeadingMargin(), (textState != null) && textState.isTypographic());
        } else {
            computeBaseOffset(graphics, font, 0f, false);
        }
        if (isVertical) {
            layoutRect.setY(layoutRect.getY() + baseOffset);
        } else {
            layoutRect.setX(layoutRect.getX() + baseOffset);
        }
    }

    /**
     * Scales the line height, less the one sixth em margin of a non-typographic format, by the
     * font's em height.
     * Example: line height 1, em height 12 gives (1 - 1/6) * 12 = 10; line height 0 gives -2.
     */
    protected float computeBaseOffset(Graphics graphics, FontSource font, float lineHeight, boolean isTypographic) {
        final float baselineCorrection = 1 / 6f;
        float lineHeightInEm = lineHeight;
        if (!isTypographic) {
            lineHeightInEm -= baselineCorrection;
        }
        // Zero skips the em-height lookup: line height 1/6 not typographic, or 0 typographic.
        if (lineHeightInEm == 0) {
            return 0;
        }
        return lineHeightInEm * FontFactory.getEmHeight(font.getSize(), font.getUnit(), graphics);
    }

    /** Writes the draw-string parameters to the debug log as code. */
    private void logDrawString(BaseRenderer normalVm, FontSource font, String text, RectangleF layoutRect) {
        // The static counter gives each dumped method a distinct name, drawString_1, drawString_2,
        // and so on, across all handler instances.
        drawCount++;
        DebugLog.outputStream.println("//====================================================================");
        DebugLog.outputStream.println(String.format("private void drawString_%d(Graphics g) {", drawCount));
        // Locale.ENGLISH keeps a dot as the decimal separator so the emitted numbers read as float
        // literals in any default locale.
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "//Graphics.dpiX = %ff, dpiY = %ff", normalVm.getDevice().getDpiX(), normalVm.getDevice().getDpiY()));
        ImageTransform normalCtm = normalVm.getDevice().getTransform();
        // Arguments follow the order scaleX, shearY, shearX, scaleY, translateX, translateY.
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "g.setTransform(new Matrix(%ff, %ff, %ff, %ff, %ff, %ff));", normalCtm.getAffineTransform().getScaleX(), normalCtm.getAffineTransform().getShearY(), normalCtm.getAffineTransform().getShearX(), normalCtm.getAffineTransform().getScaleY(), normalCtm.getAffineTransform().getTranslateX(), normalCtm.getAffineTransform().getTranslateY()));
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "Font msFont = new Font(\"%s\", %ff, FontStyle.Regular, GraphicsUnit.%s);", font.getFamily().getName(), font.getSize(), EnumBase.getName(GraphicsUnit.class, font.getUnit())));
        DebugLog.outputStream.println(String.format(Locale.ENGLISH, "RectangleF msLayoutRect = new RectangleF(%ff, %ff, %ff, %ff);", layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight()));
        DebugLog.outputStream.println(String.format("g.drawString(\"%s\", msFont, new SolidBrush(Color.getBlack()), msLayoutRect);", text));
        DebugLog.outputStream.println("}");
    }
}
