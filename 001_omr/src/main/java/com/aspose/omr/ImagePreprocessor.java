/*
 * Turns a grayscale ImageMatrix into a binary image by local thresholding. The image is shrunk by
 * repeated halving with a 1-2-1 smoothing filter, so each reduced pixel approximates the mean of
 * one 16- or 32-pixel block. Each original pixel becomes 1 when it is no brighter than that block
 * value minus 15, otherwise 0. The two binarize methods differ only in the number of halvings and
 * the block width, which must match. Runtime failures while thresholding are rethrown as
 * ComparerException with the original exception as cause.
 */
package com.aspose.omr;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ComparerException;

class ImagePreprocessor
{
    static final int DEFAULT_SCALE = 2;

    //Recibe una imagen normal y la va binarizando por bloques.
    static BinaryImage binarizeBlocks32(ImageMatrix image)
    {
        //1. Reducir la imagen.
        ImageMatrix src = reduceVertical(reduceHorizontal(reduceVertical(reduceHorizontal(reduceVertical(reduceHorizontal(
                reduceVertical(reduceHorizontal(reduceVertical(reduceHorizontal(image))))))))));

        //2. Binarizar por bloques.
        BinaryImage res = new BinaryImage(image.getWidth(), image.getHeight());
        // Five halvings shrink each side by 2^5 = 32, so one reduced pixel covers one 32x32 block;
        // changing blockSize without changing the number of reductions puts thresholds over the
        // wrong blocks.
        int blockSize = 32;
        // The offset makes the threshold stricter than the block mean: a block value of 200 gives
        // t = 185, so a pixel of 180 becomes 1 and one of 190 becomes 0.
        int offset = 15;

        try
        {
            int y;
            for (y = 0; y < res.getHeight(); y++)
            {
                //Determinar la fila del bloque.
                int row = y / blockSize;

                // Flooring in each halving can leave fewer reduced rows than there are blocks;
                // e.g. height 100 reduces to 3 rows while y / 32 reaches 3, so the bottom rows
                // reuse the last block row.
                if (row >= src.getHeight())
                {
                    row = MathHelper.min(row, src.getHeight() - 1);
                }

                // t starts at 0, so when the reduced width is 0 (image width under 32) the tail
                // loop below marks only pixels of value 0.
                byte t = 0;
                int x = 0;
                int column = 0;

                // Only whole blocks go through the unrolled body; five floor halvings give a
                // reduced width of at most width / 32, so x + 31 stays inside the row.
                while (x < src.getWidth() * blockSize)
                {
                    //Obtener el threshold de la imagen reducida.
                    t = (byte)((src.getPixels()[row][column] & 0xff) - (offset & 0xff));

                    // Unrolled loop.
                    res.getPixels()[y][x] = (byte)((image.getPixels()[y][x] & 0xff) <= (t & 0xff) ? 1 : 0);
                    // Each assignment applies the same unsigned test to the next column of the
                    // block: at or below the threshold gives 1.
                    res.getPixels()[y][x + 1] = (byte)((image.getPixels()[y][x + 1] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 2] = (byte)((image.getPixels()[y][x + 2] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 3] = (byte)((image.getPixels()[y][x + 3] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 4] = (byte)((image.getPixels()[y][x + 4] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 5] = (byte)((image.getPixels()[y][x + 5] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 6] = (byte)((image.getPixels()[y][x + 6] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 7] = (byte)((image.getPixels()[y][x + 7] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 8] = (byte)((image.getPixels()[y][x + 8] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 9] = (byte)((image.getPixels()[y][x + 9] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 10] = (byte)((image.getPixels()[y][x + 10] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 11] = (byte)((image.getPixels()[y][x + 11] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 12] = (byte)((image.getPixels()[y][x + 12] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 13] = (byte)((image.getPixels()[y][x + 13] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 14] = (byte)((image.getPixels()[y][x + 14] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 15] = (byte)((image.getPixels()[y][x + 15] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 16] = (byte)((image.getPixels()[y][x + 16] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 17] = (byte)((image.getPixels()[y][x + 17] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 18] = (byte)((image.getPixels()[y][x + 18] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 19] = (byte)((image.getPixels()[y][x + 19] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 20] = (byte)((image.getPixels()[y][x + 20] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 21] = (byte)((image.getPixels()[y][x + 21] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 22] = (byte)((image.getPixels()[y][x + 22] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 23] = (byte)((image.getPixels()[y][x + 23] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 24] = (byte)((image.getPixels()[y][x + 24] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 25] = (byte)((image.getPixels()[y][x + 25] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 26] = (byte)((image.getPixels()[y][x + 26] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 27] = (byte)((image.getPixels()[y][x + 27] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 28] = (byte)((image.getPixels()[y][x + 28] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 29] = (byte)((image.getPixels()[y][x + 29] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 30] = (byte)((image.getPixels()[y][x + 30] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 31] = (byte)((image.getPixels()[y][x + 31] & 0xff) <= (t & 0xff) ? 1 : 0);

                    //En cada iteración aumentar la x.
                    x += blockSize;
                    // column advances by one reduced pixel per block, so it always equals x / 32.
                    column++;
                }

                // Columns past the last whole block reuse the last threshold of the row; e.g.
                // width 660 reduces to 20 columns, so 640 are done in blocks and the last 20 here.
                for (; x < res.getWidth(); x++)
                {
                    res.getPixels()[y][x] = (byte)((image.getPixels()[y][x] & 0xff) <= (t & 0xff) ? 1 : 0);
                }
            }

            return res;
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException, such as an out-of-range index, is wrapped with its cause kept.
            throw new ComparerException("Preprocessing image caused unhandled exception.", e);
        }
    }

    /**
     * Same algorithm as binarizeBlocks32 but with 16-pixel blocks, matched by four halvings (2^4 =
     * 16) instead of five.
     */
    static BinaryImage binarizeBlocks16(ImageMatrix image)
    {
        //1. Reducir la imagen.
        ImageMatrix src = reduceVertical(reduceHorizontal(reduceVertical(reduceHorizontal(reduceVertical(reduceHorizontal(
                reduceVertical(reduceHorizontal(image))))))));

        //2. Binarizar por bloques.
        BinaryImage res = new BinaryImage(image.getWidth(), image.getHeight());
        // Must equal 2 raised to the number of reductions applied above.
        int blockSize = 16;
        int offset = 15;

        try
        {
            int y;
            for (y = 0; y < res.getHeight(); y++)
            {
                //Determinar la fila del bloque.
                int row = y / blockSize;

                if (row >= src.getHeight())
                {
                    row = MathHelper.min(row, src.getHeight() - 1);
                }

                byte t = 0;
                int x = 0;
                int column = 0;

                // For example, width 100 reduces to 6 columns, so 96 columns are handled in whole
                // blocks and the last 4 by the tail loop.
                while (x < src.getWidth() * blockSize)
                {
                    //Obtener el threshold de la imagen reducida.
                    t = (byte)((src.getPixels()[row][column] & 0xff) - (offset & 0xff));

                    // Unrolled loop.
                    res.getPixels()[y][x] = (byte)((image.getPixels()[y][x] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 1] = (byte)((image.getPixels()[y][x + 1] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 2] = (byte)((image.getPixels()[y][x + 2] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 3] = (byte)((image.getPixels()[y][x + 3] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 4] = (byte)((image.getPixels()[y][x + 4] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 5] = (byte)((image.getPixels()[y][x + 5] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 6] = (byte)((image.getPixels()[y][x + 6] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 7] = (byte)((image.getPixels()[y][x + 7] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 8] = (byte)((image.getPixels()[y][x + 8] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 9] = (byte)((image.getPixels()[y][x + 9] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 10] = (byte)((image.getPixels()[y][x + 10] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 11] = (byte)((image.getPixels()[y][x + 11] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 12] = (byte)((image.getPixels()[y][x + 12] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 13] = (byte)((image.getPixels()[y][x + 13] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 14] = (byte)((image.getPixels()[y][x + 14] & 0xff) <= (t & 0xff) ? 1 : 0);
                    res.getPixels()[y][x + 15] = (byte)((image.getPixels()[y][x + 15] & 0xff) <= (t & 0xff) ? 1 : 0);

                    //En cada iteración aumentar la x.
                    x += blockSize;
                    column++;
                }

                for (; x < res.getWidth(); x++)
                {
                    res.getPixels()[y][x] = (byte)((image.getPixels()[y][x] & 0xff) <= (t & 0xff) ? 1 : 0);
                }
            }

            return res;
        }
        catch (RuntimeException e)
        {
            throw new ComparerException("Preprocessing image caused unhandled exception.", e);
        }
    }

    /**
     * Halves both sides once with the same 1-2-1 filter, e.g. 640x480 becomes 320x240.
     */
    static ImageMatrix downsample(ImageMatrix image)
    {
        return reduceVertical(reduceHorizontal(image));
    }

    /**
     * Output row i is (a + 2b + c) >> 2 of input rows 2i, 2i+1 and 2i+2, which smooths before
     * every other row is dropped; e.g. 100, 120 and 140 give 480 >> 2 = 120.
     */
    private static ImageMatrix reduceVertical(ImageMatrix image)
    {
        //Tomar cada columna de la src y compactarla.
        ImageMatrix src = new ImageMatrix(image.getWidth(), image.getHeight() / 2);

        for (int x = 0; x < image.getWidth(); x++)
        {
            // The loop stops before the last row, so y + 1 is always valid; an input of height 1
            // yields a result of height 0.
            for (int y = 1, i = 0; y < image.getHeight() - 1; y = y + 2)
            {
                byte a = image.getPixels()[y - 1][x];
                byte b = image.getPixels()[y][x];
                byte c = image.getPixels()[y + 1][x];
                // Values are read unsigned; the sum is at most 4 * 255 = 1020, so after >> 2 it
                // fits back into a byte.
                src.getPixels()[i++][x] = (byte)(((a & 0xff) + 2 * (b & 0xff) + (c & 0xff)) >> 2);
            }
        }

        return src;
    }

    /**
     * Column counterpart of reduceVertical: output column i weights input columns 2i, 2i+1 and
     * 2i+2 by 1, 2 and 1, and the width halves with flooring, e.g. 65 becomes 32.
     */
    private static ImageMatrix reduceHorizontal(ImageMatrix image)
    {
        //Tomar cada fila de la src y compactarla.
        ImageMatrix src = new ImageMatrix(image.getWidth() / 2, image.getHeight());

        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 1, i = 0; x < image.getWidth() - 1; x = x + 2)
            {
                byte a = image.getPixels()[y][x - 1];
                byte b = image.getPixels()[y][x];
                byte c = image.getPixels()[y][x + 1];
                src.getPixels()[y][i++] = (byte)(((a & 0xff) + 2 * (b & 0xff) + (c & 0xff)) >> 2);
            }
        }

        return src;
    }
}
