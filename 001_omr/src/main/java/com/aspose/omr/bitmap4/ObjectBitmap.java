/*
 * Holds one PointF per cell in a row-major grid indexed y * width + x, with each cell its own
 * object.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.bitmap.PointF;

public class ObjectBitmap {
  public int width;
  public int height;
  public PointF[] cells;

  /**
   * Returns the stored PointF itself; changes to it change the grid.
   */
  public final PointF getCell(int x, int y) {
    return cells[y * width + x];
  }

  public final void copyCellTo(int x, int y, PointF result) {
    result.copyTo(cells[y * width + x]);
  }

  public ObjectBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    cells = new PointF[height * width];
    for (int i = 0; i < cells.length; i++)
      cells[i] = new PointF();
  }

  public ObjectBitmap(int width, int height, PointF fill) {
    this.width = width;
    this.height = height;
    cells = new PointF[height * width];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = fill.copy();
    }
  }

  /**
   * Copies each cell with copy(), so the new grid shares no PointF objects with src.
   */
  public ObjectBitmap(ObjectBitmap src) {
    this.width = src.width;
    this.height = src.height;
    cells = new PointF[width * height];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = src.cells[i].copy();
    }
  }
}
