package com.aspose.omr.pixel5;

/**
 * Visits the pixels of a region row by row, advancing both cursors at the end of each row.
 */
public class ScanlineReader {

    public static interface PixelVisitor {
        void visit(RasterAccessor dataSrc, PixelStream rawSrc);
    }

    // coordinates are ignored
    public ScanlineReader(int x, int y, int width, int height,
                          RasterAccessor dataSrc, PixelStream rawSrc) {
        this.originX = x;
        this.originY = y;
        this.columns = width;
        this.rows = height;

        this.accessor = dataSrc;
        this.stream = rawSrc;
    }

    /**
     * Calls the visitor rows × columns times. The visitor must read or write its own pixel on both
     * cursors, because this loop only moves them at row ends.
     */
    public void forEachPixel(PixelVisitor visitor) {
        for (int row = 0; row < rows; row++) {

            for (int column = 0; column < columns; column++) {

                visitor.visit(accessor, stream);
            }

            // Both cursors skip together so they stay on the same row. With zero columns, the rows
            // are still skipped.
            accessor.skipRow();
            stream.skipRow();
        }
    }

    private int originX;
    private int originY;

    private int columns;
    private int rows;

    private RasterAccessor accessor;
    private PixelStream stream;


}
