/*
 * Splits text into blocks for drawing inside a rectangle, using a LayoutEngine for glyph metrics
 * and the box of "X" as the reference size. renderText keeps the text as one block when its
 * measured width overflows the bounds by less than half the X height. Otherwise it calls
 * groupGlyphs, which lays out each character and gathers the visible glyphs into one run per text
 * line. Blocks that end up too short inside the bounds are dropped, and each remaining block goes
 * to Graphics.drawTextInBounds.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.textcodec.LayoutEngine;
import com.aspose.omr.isbn.Pair;

public class SvgTextLayout {
  /**
   * Collects characters whose boxes sit on one text line; baseline is the vertical centre of the
   * first box and does not move as later characters are appended.
   */
  private static class GlyphRun {
    protected msStringBuilder text;
    protected ObjectList<RectangleF> boxes;
    protected double baseline = -2147483647;

    public GlyphRun(char c, RectangleF box) {
      this.text = new msStringBuilder();
      this.boxes = new ObjectList<RectangleF>();
      this.text.append(c);
      this.boxes.add(box.duplicate());
      this.baseline = box.getTop() + box.getHeight() / 2.0;
    }

    public boolean isSameLine(RectangleF box) {
      double center = box.getTop() + box.getHeight() / 2.0;
      // A box joins the run when its centre lies within half its own height of the run's centre,
      // and the tolerance is never below 1. Example: run centre 10 and box top 4 with height 8
      // give a centre of 8; the distance 2 is less than 4, so the box matches.
      return MathHelper.abs(this.baseline - center) < MathHelper.atLeast(box.getHeight() / 2.0, 1.0);
    }

    public void appendChar(char c, RectangleF box) {
      this.text.append(c);
      this.boxes.add(box.duplicate());
    }

    public String getText() {
      return this.text.toString();
    }

    public RectangleF getBounds() {
      // The constructor always adds one box, so get(0) exists; it seeds the extremes, which the
      // loop then widens over every box.
      float top = this.boxes.get(0).getTop();
      float left = this.boxes.get(0).getLeft();
      float bottom = this.boxes.get(0).getTop() + this.boxes.get(0).getHeight();
      float right = this.boxes.get(0).getLeft() + this.boxes.get(0).getWidth();
      for (int i = 0; i < this.boxes.size(); i++) {
        RectangleF box = this.boxes.get(i).duplicate();
        top = MathHelper.min(top, box.getTop());
        left = MathHelper.min(left, box.getLeft());
        bottom = MathHelper.max(bottom, box.getTop() + box.getHeight());
        right = MathHelper.max(right, box.getLeft() + box.getWidth());
      }
      // Adds 1 to width and height, so boxes spanning left 0 to right 10 give a width of 11.
      return new RectangleF(left, top, right - left + 1.0f, bottom - top + 1.0f);
    }
  }

  public static void renderText(String text, FontSource font, Brush brush, RectangleF bounds, Graphics g, LayoutEngine layoutEngine) {
    // the box of "X" serves as the reference character size
    RectangleF charSize = layoutEngine.layout("X", font, new RectangleF(0.0f, 0.0f, 2.1474836E9f, 2.1474836E9f), new TextAlignment2())[0].duplicate();
    // The width limit of about 2^31 lets the text be measured without a practical width limit.
    SizeF layoutSize = layoutEngine.measure(text, 2.1474836E9f, font).copy();
    // Half the X height, used below as a tolerance on the width overflow.
    double MINIMUM_HEIGHT = charSize.getHeight() / 2.0f;
    double extraWidth = charSize.getWidth() * 10.0f;
    ObjectList textBlocks = new ObjectList();
    // Example: X height 12, bounds width 100 and measured width 105 give an overflow of 5, which
    // is less than 6, so the text stays one block widened to 105.
    if (layoutSize.getWidth() - bounds.getWidth() < MINIMUM_HEIGHT) {
      textBlocks.add(new Pair(text, new RectangleF(bounds.getLeft(), bounds.getTop(), MathHelper.max(bounds.getWidth(), layoutSize.getWidth()), bounds.getHeight())));
    } else {
      textBlocks.addAll(groupGlyphs(text, font, bounds.duplicate(), new TextAlignment2(), layoutEngine));
    }
    ObjectList filteredBlocks = new ObjectList();
    // Keeps a block only when its box, clipped to bounds, is at least half the X height tall, and
    // never less than 1.
    double minHeight = MathHelper.atLeast(charSize.getHeight() / 2.0, 1.0d);
    for (int i = 0; i < textBlocks.size(); i++) {
      Pair p = (Pair) textBlocks.get(i);
      RectangleF box = ((RectangleF) p.second).duplicate();
      // Clips a duplicate only; the pair keeps its unclipped rectangle, and that rectangle is the
      // one drawn later.
      box.intersectWith(bounds.duplicate());
      if (!(((double) box.getHeight()) < minHeight)) {
        filteredBlocks.add(p);
      }
    }
    ObjectList orderedBlocks = filteredBlocks;
    for (int i = 0; i < orderedBlocks.size(); i++) {
      String blockText = ((Pair<String, RectangleF>) orderedBlocks.get(i)).first;
      RectangleF rect = ((Pair<String, RectangleF>) orderedBlocks.get(i)).second.duplicate();
      // The ten X widths are added only here, so the height filter above used the box without this
      // extra width.
      g.drawTextInBounds(blockText, font, brush, new RectangleF(
              rect.getLeft(), rect.getTop(), (float) (rect.getWidth() + extraWidth), rect.getHeight()).duplicate());
    }
  }

  /**
   * Needs layoutEngine.layout to return a box for every character index, because glyphMetrics[i]
   * is read for each char of text.
   */
  public static ObjectList<Pair<String, RectangleF>> groupGlyphs(
          String text, FontSource font, RectangleF bounds, TextAlignment2 alignment, LayoutEngine layoutEngine) {
    RectangleF charSize = layoutEngine.layout("X", font, new RectangleF(
            0.0f, 0.0f, 2.1474836E9f, 2.1474836E9f), new TextAlignment2())[0].duplicate();
    // A third of the X height, with a floor of 1, which is a lower cut-off than the half-height
    // filter in renderText.
    double minHeight = MathHelper.atLeast(charSize.getHeight() / 3.0, 1.0d);
    // The X box's offset from the origin, used below to pad each line box on every side.
    PointF shiftDelta = new PointF(charSize.getLeft(), charSize.getTop());
    RectangleF[] glyphMetrics = layoutEngine.layout(text, font, bounds.duplicate(), alignment);
    ObjectList<GlyphRun> glyphLines = new ObjectList<GlyphRun>();
    // collect visible glyphs into runs that share a text line
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      RectangleF box = glyphMetrics[i].duplicate();
      // Skips glyphs that are shorter than minHeight or that lie outside bounds; skipped
      // characters are missing from the run text.
      if (!(((double) box.getHeight()) < minHeight) && bounds.intersectsWith(box.duplicate())) {
        GlyphRun line = null;
        // A glyph goes into the earliest run it matches, and within a run the characters keep
        // their order in text.
        for (int j = 0; j < glyphLines.size(); j++) {
          if (glyphLines.get(j).isSameLine(box.duplicate())) {
            line = glyphLines.get(j);
            break;
          }
        }
        if (null == line) {
          glyphLines.add(new GlyphRun(c, box.duplicate()));
        } else {
          line.appendChar(c, box.duplicate());
        }
      }
    }
    ObjectList<Pair<String, RectangleF>> tBlocks = new ObjectList<Pair<String, RectangleF>>();
    for (int i = 0; i < glyphLines.size(); i++) {
      GlyphRun line = glyphLines.get(i);
      String text2 = line.getText();
      RectangleF box = line.getBounds().duplicate();
      // Example: run bounds (10, 20, 50, 15) with the X box at (2, 3) become (8, 17, 54, 21).
      box = new RectangleF(
              box.getLeft() - shiftDelta.getX(),
              box.getTop() - shiftDelta.getY(),
              box.getWidth() + shiftDelta.getX() * 2.0f,
              box.getHeight() + shiftDelta.getY() * 2.0f);
      tBlocks.add(new Pair<String, RectangleF>(text2, box.duplicate()));
    }
    return tBlocks;
  }
}
