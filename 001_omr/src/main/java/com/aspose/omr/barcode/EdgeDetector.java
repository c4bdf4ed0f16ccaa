/*
 * Builds Sobel-style gradient images from an 8-bit grayscale bitmap and uses them to keep only the
 * source pixels near edges. computeGradientOrientation gives each pixel either a clipped gradient
 * magnitude or an angle in whole degrees 0..179. computeGradientMap gives both at once, with an
 * unclipped float magnitude. detectEdges chains two orientation passes and hands the result to
 * thinEdgeMask. thinEdgeMask marks pixels whose 8-neighbourhood differs in four or more places and
 * copies source neighbourhoods around the unmarked pixels into a white bitmap. Both gradient
 * functions leave the outermost rows and columns at 255.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.isbn.Pair;

/**
 * Детектор границ на основе оператора Собеля
 */
public class EdgeDetector {
    /**
     * Pixels with zero gradient in angle mode keep 255, so 255 marks both the border and undefined
     * directions and is never a real angle.
     */
    public static ByteBitmap computeGradientOrientation(ByteBitmap input, boolean gradientDirection) {
        int h = input.height;
        int w = input.width;
        ByteBitmap result = new ByteBitmap(w, h, (byte) 0xff);
        byte[] result_pixels = result.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                result_pixels[x + y * w] = (byte) (255);
                if ((x == 0) || (x >= (input.width - 1)) || (y == 0) || (y >= (input.height - 1))) {
                    continue;
                }
                // Example in angle mode: gradX=-10 and gradY=10 give atan(-1) = -45, which is
                // shifted to 135. When gradY is 0 and gradX is not, the division gives an
                // infinity, atan gives ±90, and both signs end up as 90.
                double gradX = sobelX(input, x, y);
                double gradY = sobelY(input, x, y);
                // Sobel sums range from -1020 to 1020, so the magnitude can reach about 1442. It
                // is clipped to 255 before the byte cast so that strong edges saturate instead of
                // wrapping.
                if (!gradientDirection)
                    result_pixels[x + y * w] = (byte) Math.min(255.0, MathHelper.sqrt(gradX * gradX + gradY * gradY));
                else {
                    if ((gradY != 0) || (gradX != 0)) {
                        double val = MathHelper.round(Math.atan(gradX / gradY) * 180.0 / Math.PI);
                        if (val < 0) val = (180.0 + val);
                        // Rounding can yield 180; mapping it to 0 keeps the range 0..179, where 0
                        // and 180 are the same direction.
                        if (val >= 180.0) val = 0.0;
                        // Angles above 127 are stored as negative bytes, so readers must mask with
                        // 0xff to get 0..179 back.
                        result_pixels[x + y * w] = (byte) val;
                    }
                }
            }
        }
        return result;
    }

    // Computes the gradient magnitude and the gradient angle in degrees (0..179).
    public static Pair<ByteBitmap, FloatBitmap> computeGradientMap(ByteBitmap input) {
        int h = input.height;
        int w = input.width;
        ByteBitmap result_a = new ByteBitmap(w, h, (byte) 0xff);
        FloatBitmap result_m = new FloatBitmap(w, h, 255.0f);

        byte[] result_pixels_a = result_a.data;
        float[] result_pixels_m = result_m.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((x == 0) || (x >= (input.width - 1)) || (y == 0) || (y >= (input.height - 1))) {
                    continue;
                }
                double gradX = sobelX(input, x, y);
                double gradY = sobelY(input, x, y);

                // The magnitude is stored unclipped here, unlike the byte magnitude of
                // computeGradientOrientation.
                result_pixels_m[x + y * w] = (float) MathHelper.sqrt(gradX * gradX + gradY * gradY);

                // When both components are zero, the angle pixel keeps its 255 fill, the same
                // value used for borders.
                if (((int) gradY == 0) && ((int) gradX == 0)) // Direction not possibly determined
                {
                    if (gradY == 0.0) // possibly vertical..
                    {
                        double direction = (gradX == 0.0) ? 0.0 : 90.0;
                    }
                } else {
                    // Same 0..179 mapping as computeGradientOrientation; gradY may still be 0
                    // here, which gives 90.
                    double val = MathHelper.round(MathHelper.atan(gradX / gradY) * 180.0 / Math.PI);
                    if (val < 0) val = (180.0 + val);
                    if (val >= 180.0) val = 0.0;
                    result_pixels_a[x + y * w] = (byte) val;
                }
            }
        }
        // The first element is the angle bitmap and the second is the magnitude.
        return new Pair<ByteBitmap, FloatBitmap>(result_a, result_m);
    }

    // Builds the orientation map, takes its gradient magnitude and keeps the source only around non-boundary pixels
    public static ByteBitmap detectEdges(ByteBitmap bmp) {
        // The outer pass measures how fast the orientation changes, so areas of uniform direction
        // become 0 and changes of direction become bright before masking.
        return thinEdgeMask(bmp, computeGradientOrientation(computeGradientOrientation(bmp, true), false));
    }

    // Копирует из исходной битмэп окрестности пикселей, не лежащих на границе маски; остальное остается белым
    private static ByteBitmap thinEdgeMask(ByteBitmap input, ByteBitmap edgeMask) {
        // Отмечаем пиксели маски, лежащие на границе
        ByteBitmap layer = new ByteBitmap(edgeMask);
        // layer starts as a copy of edgeMask, but every one of its pixels is overwritten below, so
        // only its size matters.
        for (int x = 0; x < edgeMask.width; x++)
            for (int y = 0; y < edgeMask.height; y++) {
                layer.setValue(x, y, (byte) (0));
                if (isBoundaryPixel(edgeMask, x, y)) // 0 = black
                {
                    layer.setValue(x, y, (byte) (255));// 255 = white
                }
            }
        // Конечный результат - исходная битмэп, но обработанная так, чтобы все, кроме пикселей,
        // отмеченных в layer, остались как были
        ByteBitmap result = new ByteBitmap(layer.width, layer.height, (byte) 0xff);
        // copyNeighborhood writes a block around each unmarked pixel, so a marked pixel next to an
        // unmarked one can still receive source values. Only pixels away from every unmarked pixel
        // keep the 255 fill.
        for (int x = 0; x < edgeMask.width; x++)
            for (int y = 0; y < edgeMask.height; y++) {
                if (layer.getValue(x, y) == 0) {
                    copyNeighborhood(input, result, x, y);
                }
            }
        return result;
    }

    /**
     * Counts the eight neighbours whose value differs from the centre, and four or more makes a
     * boundary pixel. Example: the tip of a one-pixel-wide line differs from seven neighbours and
     * counts, while a pixel on a straight horizontal step differs from three and does not.
     */
    private static boolean isBoundaryPixel(ByteBitmap input, int x, int y) {
        //If the pixel is on the boundary of current label or not
        if (input == null)
        {
            throw new OmrException("Null bitmap excpetion");
        }
        if ((x <= 0) || (x >= (input.width - 1))) {
            return false; //for boundary pixels we return false
        }

        if ((y <= 0) || (y >= (input.height - 1))) {
            return false; //for boundary pixels we return false
        }
        byte current_label = input.getValue(x, y);
        byte N = 0;
        if ((input.getValue((x - 1), (y - 0)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //West       neighbour
        }

        if ((input.getValue((x - 1), (y - 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //North-West neighbour
        }

        if ((input.getValue((x - 1), (y + 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //South-West neighbour
        }

        if ((input.getValue((x + 1), (y - 0)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //East       neighbour
        }

        if ((input.getValue((x + 1), (y - 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //North-East neighbour
        }

        if ((input.getValue((x + 1), (y + 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //South-East neighbour
        }

        if ((input.getValue((x - 0), (y - 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //North      neighbour
        }

        if ((input.getValue((x - 0), (y + 1)) & 0xFF) != (current_label & 0xFF)) {
            N++;                      //South      neighbour
        }
        return (N >= 4);
    }

    /**
     * Always copies the centre pixel. Only when the pixel lies more than r pixels inside the
     * bitmap does it also copy the 36-pixel block with offsets -3..2 on both axes, and that margin
     * check keeps the block in bounds.
     */
    private static void copyNeighborhood(ByteBitmap input, ByteBitmap result, int x, int y) {
        int r = 3; // Радиус копирования
        result.setValue(x, y, input.getValue(x, y));
        if ((x <= r) || (x >= (input.width - r))) {
            return;
        }

        if ((y <= r) || (y >= (input.height - r))) {
            return;
        }
        for (int dx = -r; dx < r; dx++)
            for (int dy = -r; dy < r; dy++) {
                result.setValue(x + dx, y + dy, input.getValue(x + dx, y + dy));
            }
    }

    /**
     * Subtracts the 1,2,1-weighted row above from the row below, so a uniform area gives 0.
     * Example: a row of 0 above and 100 below gives 400.
     */
    private static int sobelX(ByteBitmap input, int x, int y) {
        int sum = 0;
        sum = sum + -1 * (input.getValue(x - 1, y - 1) & 0xff);
        sum = sum + -2 * (input.getValue(x - 0, y - 1) & 0xff);
        sum = sum + -1 * (input.getValue(x + 1, y - 1) & 0xff);

        sum = sum + 1 * (input.getValue(x - 1, y + 1) & 0xff);
        sum = sum + 2 * (input.getValue(x - 0, y + 1) & 0xff);
        sum = sum + 1 * (input.getValue(x + 1, y + 1) & 0xff);

        return sum;
    }

    /**
     * Same kernel turned sideways: the weighted right column minus the left column.
     */
    private static int sobelY(ByteBitmap input, int x, int y) {
        int sum = 0;
        sum = sum + -1 * (input.getValue(x - 1, y - 1) & 0xff);
        sum = sum + -2 * (input.getValue(x - 1, y - 0) & 0xff);
        sum = sum + -1 * (input.getValue(x - 1, y + 1) & 0xff);

        sum = sum + 1 * (input.getValue(x + 1, y - 1) & 0xff);
        sum = sum + 2 * (input.getValue(x + 1, y - 0) & 0xff);
        sum = sum + 1 * (input.getValue(x + 1, y + 1) & 0xff);

        return sum;
    }

}
