/*
 * Contract for turning AWT composites, strokes and paints into the drawing model's types;
 * DefaultGraphicsConverter returns null for anything it cannot map.
 */
package com.aspose.omr.awtbridge;

import com.aspose.omr.header.Brush;
import com.aspose.omr.header.PenStyle;
import com.aspose.omr.drawing.CompositeMode;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;

public interface GraphicsConverter {
    CompositeMode convertComposite(Composite paramComposite);

    PenStyle convertStroke(Stroke paramStroke);

    Brush convertPaint(Paint paramPaint);
}
