/*
 * Calls a callback for every pixel of a width by height region in row-major order, passing both
 * the region-relative position and that position shifted by the origin. It calls the stream's
 * skipRow after each row. The callback itself must consume the stream; the walker only moves it
 * between rows.
 */
package com.aspose.omr.pixel5;

public class PixelWalker {

    public static interface PixelCallback {
        void onPixel(int x, int y, int pixelX, int pixelY, PixelStream stream);
    }

    public PixelWalker(int x, int y, int width, int height, PixelStream stream) {
        this.originX = x;
        this.originY = y;

        this.columns = width;
        this.rows = height;

        this.stream = stream;
    }

    public void walk(PixelCallback callback) {
        int x, y;
        for (y = 0; y < rows; y++) {

            for (x = 0; x < columns; x++) {

                callback.onPixel(x, y, (x + originX), (y + originY), stream);

            }

            stream.skipRow();
        }
    }

    private int originX;
    private int originY;

    private int columns;
    private int rows;

    private PixelStream stream;
}
