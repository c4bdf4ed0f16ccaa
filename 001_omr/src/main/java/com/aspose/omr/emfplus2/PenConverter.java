/*
 * Builds a drawing pen from an EMF+ pen record. The fill comes from BrushConverter, the width goes
 * into a unit-based scale, and a flag mask selects which optional properties are copied. Custom
 * line caps are rebuilt either from a path-based record, using TextureConverter paths, or from an
 * adjustable arrow record, chosen by the binding index.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.drawing.ImageUnits;
import com.aspose.omr.geometry2.AdjustableArrowCap;
import com.aspose.omr.geometry2.CustomLineCap;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.records3.Binding;
import com.aspose.omr.records3.Layout;
import com.aspose.omr.records3.PenData;
import com.aspose.omr.records3.OptionalProperties;
import com.aspose.omr.records3.PenRecord;
import com.aspose.omr.records3.Transform;

public class PenConverter
{
    public static Pen convertPen(final PenRecord pen)
    {
        // The brush is converted first, so an unknown brush type throws before any pen data is
        // read.
        final Pen penBrush = new Pen(BrushConverter.convertBrush(pen.getBrush()));

        final PenData data = pen.getData();
        float penWidth = data.getWidth();
        // The record width is not set on the pen directly; it only feeds this scale, together with
        // the pen unit.
        float scale = ImageUnits.computeScale(data.getUnit(),  2, penWidth);
        penBrush.setScale(scale);

        // Without an options record the flags are never read, and the pen keeps only its brush and
        // scale.
        final OptionalProperties options = data.getOptions();
        if (options != null)
        {
            // Each bit enables one setting. The dash offset (0x80) has no Pen setting and is not
            // applied.
            int mask = data.getFlags();
            // For example, flags 0x5 set the transform (0x1) and the end cap (0x4) and leave
            // everything else untouched. The > 0 test works because each single-bit mask is
            // positive.
            if ((mask & 0x1) > 0) penBrush.setTransform(CommonConverter.convertTransform(options.getTransform()));
            if ((mask & 0x2) > 0) penBrush.setStartCap(options.getInt2());
            if ((mask & 0x4) > 0) penBrush.setEndCap(options.getInt4());
            if ((mask & 0x8) > 0) penBrush.setLineJoin(options.getInt8());
            if ((mask & 0x10) > 0) penBrush.setMiterLimit(options.getSingle16());
            if ((mask & 0x20) > 0) penBrush.setDashStyle(options.getInt32());
            if ((mask & 0x40) > 0) penBrush.setDashCap(options.getInt64());
            // The dash pattern and the compound array take the value arrays of their sub-records.
            if ((mask & 0x100) > 0) penBrush.setDashPattern(options.getObject256().getValues());
            if ((mask & 0x200) > 0) penBrush.setAlignment(options.getInt512());
            if ((mask & 0x400) > 0) penBrush.setCompoundArray(options.getString1024().getSamples());
            // Path-based (index 0) and arrow (index 1) caps convert; any other binding throws,
            // failing the whole pen.
            if ((mask & 0x800) > 0) penBrush.setCustomStartCap(convertCustomLineCap(options.getStream2048().getBinding()));
            if ((mask & 0x1000) > 0) penBrush.setCustomEndCap(convertCustomLineCap(options.getSizedObject4096().getBinding()));
        }
        return penBrush;
    }

    private static CustomLineCap convertCustomLineCap(final Binding record)
    {
        // Indexes 0 and 1 return. Every other index ends in the exception below.
        switch (record.getIndex())
        {
            // Index 0 expects a Layout target and index 1 a Transform target. A target of another
            // class throws ClassCastException.
            case 0: return convertCustomLineCapPath((Layout) record.getTarget());
            case 1:
                // the arrow cap is converted and returned
                return convertAdjustableArrowCap((Transform) record.getTarget());
            default:
                break;
        }
        throw new IllegalArgumentException("Unexpected type of CustomLineCap: " + record.getIndex());
    }

    /**
     * The fill and line paths are each built only when the link and its matching side exist.
     * Otherwise null is passed for that path.
     */
    private static CustomLineCap convertCustomLineCapPath(final Layout record)
    {
        final GraphicsPath fillPath = record.getLink() != null && record.getLink().getSource() != null ? TextureConverter.convertTexture(record.getLink().getSource().getChunk()) : null;
        final GraphicsPath linePath = record.getLink() != null && record.getLink().getTarget() != null ? TextureConverter.convertTexture(record.getLink().getTarget().getChunk()) : null;
        final CustomLineCap customLineCap = new CustomLineCap(fillPath, linePath);
        // The top-edge value feeds both the base inset here and the base cap below.
        customLineCap.setBaseInset(record.getTopEdge());
        customLineCap.setWidthScale(record.getWidth());
        customLineCap.setOutlineCaps(record.getSpacing(), record.getPadding());
        customLineCap.setJoin(record.getLineCount());
        customLineCap.setBaseCap(record.getTopEdge());
        return customLineCap;
    }

    /**
     * Origin X, origin Y and the flipped flag go to the constructor. The remaining fields are set
     * on the new cap afterwards.
     */
    private static AdjustableArrowCap convertAdjustableArrowCap(final Transform record)
    {
        final AdjustableArrowCap endCap = new AdjustableArrowCap(
                record.getOriginX(),
                record.getOriginY(),
                record.getFlipped());
        endCap.setMiddleInset(record.getRotation());
        endCap.setOffsets(record.getRowIndex(), record.getColIndex());
        endCap.setDepth(record.getDepth());
        endCap.setSkew(record.getSkew());
        endCap.setSkew(record.getSkew());

        return endCap;
    }
}
