/*
 * Contract for measuring text. measure gives the size of text limited to a maximum width, and
 * layout gives rectangles for text placed in a box with an alignment. Implementations are
 * disposable.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.graphics2.TextAlignment2;

public interface LayoutEngine extends IDisposable
{
    SizeF measure(String text, float maxWidth, FontSource style);
    RectangleF[] layout(String text, FontSource style, RectangleF box, TextAlignment2 alignment);
}
