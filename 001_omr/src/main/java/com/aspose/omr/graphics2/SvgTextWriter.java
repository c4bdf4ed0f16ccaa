/*
 * Writes one string as SVG through an XmlWriter in one of two forms. writeText emits a text
 * element whose attributes carry the fill, opacity, font and decoration. writePath emits a path
 * element: toPathData has a GraphicsPath trace the glyph outlines, and buildPathString turns the
 * path's points into SVG path commands. The font and alignment are fixed for each writer, while
 * the brush is supplied with each call.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.barcode4.ColorModel2;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.common.ColorCssFormatter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.runtime.Debug;

class SvgTextWriter {
  private final TextAlignment2 alignment;
  private final FontSource font;
  private final ColorModel2 colorMode;

  public SvgTextWriter(FontSource font, TextAlignment2 alignment, ColorModel2 colorMode) {
    Debug.assertTrue(font != null);
    Debug.assertTrue(alignment != null);
    this.alignment = alignment;
    this.font = font;
    this.colorMode = colorMode;
  }

  public void writeText(XmlWriter writer, String text, SolidBrush controlForeground) {
    writer.writeStartElement("text");
    String colorString = ColorCssFormatter.toCssString(controlForeground.getPaint(), this.colorMode);
    // The fill attribute is written only when the brush color's hex string differs from
    // SvgCanvas.defaultPaint's, so text in the default color has no fill attribute.
    if (!StringHelper.areEqual(controlForeground.getPaint().toHexString(), SvgCanvas.defaultPaint.toHexString())) {
      writer.writeAttributeString("fill", colorString);
    }
    // fill-opacity is written only in RGB and HSL color modes; in other modes even a transparent
    // paint gets no opacity attribute.
    if (controlForeground.getPaint().isTransparent() && (colorMode == ColorModel2.RGB
            || colorMode == ColorModel2.HSL)) {
      writer.writeAttributeString("fill-opacity", controlForeground.getPaint().toOpacityString());
    }
    // Formats the size with "0.##" in the invariant culture, so 12 becomes "12pt" and 10.5 becomes
    // "10.5pt".
    writer.writeAttributeString("font-size", StringHelper.concat(new String[] {SingleUtils
            .format(font.getSize(), "0.##", CallingConventionFlags.invariant()), "pt"}));
    writer.writeAttributeString("font-family", StringHelper.concat(new String[] {font.getFamily().getName(), ", Helvetica, sans-serif"}));
    // When the font is both underlined and struck out, the value becomes "underline line-through";
    // the separating space is added only when text2 already holds a value.
    if (font.isUnderline() || font.isStrikeout()) {
      String text2 = "";
      if (font.isUnderline()) {
        text2 = StringHelper.concat(text2, "underline");
      }
      if (font.isStrikeout()) {
        if (!"".equals(text2)) {
          text2 = StringHelper.concat(text2, " ");
        }
        text2 = StringHelper.concat(text2, "line-through");
      }
      writer.writeAttributeString("text-decoration", text2);
    }
    if (font.isBold()) {
      writer.writeAttributeString("font-weight", "bold");
    }
    if (font.isItalic()) {
      writer.writeAttributeString("font-style", "italic");
    }
    writer.writeString(text);
    writer.writeEndElement();
  }

  /**
   * Unlike writeText, the fill is always written as the raw hex string and the opacity depends
   * only on transparency. An empty outline leaves out the d attribute.
   */
  public void writePath(XmlWriter writer, String text, SolidBrush controlForeground, RectangleF rect) {
    String pathData = toPathData(text, rect.duplicate());
    writer.writeStartElement("path");
    if (pathData.length() > 0) {
      writer.writeAttributeString("d", pathData);
    }
    writer.writeAttributeString("fill", controlForeground.getPaint().toHexString());
    if (controlForeground.getPaint().isTransparent()) {
      writer.writeAttributeString("fill-opacity", controlForeground.getPaint().toOpacityString());
    }
    writer.writeAttributeString("shape-rendering", "geometricPrecision");
    writer.writeEndElement();
  }

  private String toPathData(String text, RectangleF rect) {
    Debug.assertTrue(text != null);
    GraphicsPath path = new GraphicsPath();
    try {
      TextDrawingContext format = TextPaintFactory.createAlignedStyle(this.alignment);
      try {
        // Adds bit 0x1000 to the flags from createAlignedStyle, the same bit that
        // createAlignedStyleFlagged sets when its flag is true; with the 96/72 factor below, 12 pt
        // becomes 16 px.
        format.setFormatFlags(format.getFormatFlags() | 0x1000);
        // font size is converted from points to pixels at 96 dpi
        path.addString(text, font.getFamily(), font.getStyle(), font.getSize() * 96.0f / 72.0f,
          rect.duplicate(), format);
        // The string is built before the finally blocks dispose format and reset path.
        return buildPathString(path);
      } finally {
        if (format != null) {
          format.dispose();
        }
      }
    } finally {
      if (path != null) {
        path.reset();
      }
    }
  }

  /**
   * Reads each point's type: kind 0 starts a subpath with M, kind 1 adds L, and kind 3 points are
   * buffered until three make one C command. Other kinds write nothing. Flag 128 appends Z after
   * that point's command; for example, types 0, 1, 129 give "M x y L x y L x y Z".
   */
  private static String buildPathString(GraphicsPath path) {
    Debug.assertTrue(path != null);
    msStringBuilder bld = new msStringBuilder();
    if (null == path) {
      return bld.toString();
    }
    // An empty path gives an empty string, which makes writePath leave out the d attribute.
    if (path.getPointCount() <= 0) {
      return bld.toString();
    }
    if (null == path.getPoints()) {
      return bld.toString();
    }
    ObjectList segments = new ObjectList();
    for (int i = 0; i < path.getPoints().length; i++) {
      PointF point = path.getPoints()[i].copy();
      int tLabel = TypeUtil.castToInt(path.getPointTypes()[i], 6);
      // low three bits hold the point kind, the upper bits hold flags
      int pType = tLabel & 7;
      int pFlags = tLabel & 248;
      switch (pType) {
        case 0:
          bld.append("M ");
          // Each coordinate is rounded to three decimals by SvgNumbers.formatDouble.
          bld.append(StringHelper.format("{0} {1} ",
                  new Object[] {SvgNumbers.formatDouble(point.getX()), SvgNumbers.formatDouble(point.getY())}));
          break;
        case 1:
          bld.append("L ");
          bld.append(StringHelper.format("{0} {1} ",
                  new Object[] {SvgNumbers.formatDouble(point.getX()), SvgNumbers.formatDouble(point.getY())}));
          break;
        case 3:
          segments.add(point.copy());
          if (segments.size() == 3) {
            bld.append("C ");
            for (int j = 0; j < segments.size(); j++) {
              bld.append(StringHelper.format("{0} {1} ", new Object[] {SvgNumbers.formatDouble(((PointF) segments.get(j)).getX()), SvgNumbers.formatDouble(((PointF) segments.get(j)).getY())}));
            }
            // Clears the buffer after each C so the next three kind-3 points start a new curve; if
            // the path ends with fewer than three buffered points, none of them are written.
            segments.clear();
          }
          break;
      }
      if ((pFlags & 128) > 0) {
        bld.append("Z ");
      }
    }
    return bld.toString();
  }
}
