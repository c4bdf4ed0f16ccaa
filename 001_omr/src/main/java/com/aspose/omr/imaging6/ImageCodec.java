package com.aspose.omr.imaging6;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.InvalidDataException;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.tiff2.TiffFrame;
import com.aspose.omr.tiff2.TiffImage;
import com.aspose.omr.tiff3.TiffOptions;

import java.io.IOException;
import java.util.Arrays;

/**
 * The type Image codec.
 */
public class ImageCodec {

    /**
     * Read image.
     *
     * @param inputSteam the input steam
     * @return the image
     * @throws IOException the io exception
     */
    public static Bitmap read(com.aspose.omr.file.ByteStream inputSteam) throws IOException {

        RasterImage[] images = new RasterImage[1];
        // The array serves as an out-parameter. matchesFormat stores the decoded image in slot 0,
        // so a match is not decoded a second time.
        if (matchesFormat(inputSteam, images)) {
            return toImage(images[0]);
        } else {
            inputSteam.setPosition(0L);
            return new Bitmap(inputSteam);
        }
    }

    /**
     * Write.
     *
     * @param image        the image
     * @param outputSteam the output steam
     */
    public static void write(com.aspose.omr.bitmap.Bitmap image, ByteStream outputSteam) {

        int width = image.getWidth2();
        int height = image.getHeight2();

        TiffOptions options = new TiffOptions(12);
        // separated (CMYK), one byte for each of C, M, Y and K
        options.setPhotometric(5);
        options.setBitsPerSample(new int[] {8, 8, 8, 8});
        TiffFrame frame = new TiffFrame(options, width, height);
        RasterImage2 tif = new TiffImage(frame);

        // One entry per pixel in row-major order. Pixel (x, y) sits at y * width + x; for example,
        // x=3, y=2 and width=10 give 23.
        com.aspose.omr.imaging.CmykColor[] colors = new com.aspose.omr.imaging.CmykColor[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                com.aspose.omr.graphics2.CmykColor color = new com.aspose.omr.graphics2.CmykColor(image.getPixel(x, y));

                // The & 0xFF keeps only the low 8 bits, so each channel reaches fromCmyk in the
                // range 0..255.
                colors[y * width + x] = com.aspose.omr.imaging.CmykColor.fromCmyk(color.getCyan() & 0xFF, color.getMagenta() & 0xFF, color.getYellow() & 0xFF, color.getKey() & 0xFF);
            }
        }

        tif.setRegionColors(tif.getImage(), colors);
        // Drops this array's references to the Color objects before the two save passes.
        Arrays.fill(colors, null);

        // Compute the size of the TIFF output first
        com.aspose.omr.file.ByteStream data2compute = null;
        // The first save goes into a growable buffer only to learn the encoded length.
        data2compute = new ByteBuffer2();

        tif.process(data2compute);

        // The second save writes into a buffer of exactly that length. This relies on both saves
        // producing the same number of bytes.
        byte[] b = new byte[(int)data2compute.getLength()];
        ByteStream data = new ByteBuffer2(b);

        tif.process(data);
        data.flush();

        outputSteam.write(b,0,b.length);

    }

    /**
     * To image image.
     *
     * @param image the image
     * @return the image
     */
    private static Bitmap toImage(RasterImage image) {

        // Only a TIFF result is converted; any other decoder result is rejected as invalid data.
        if (!(image instanceof TiffImage)) {
            throw new InvalidDataException();
        }
        TiffImage tiffImage = (TiffImage) image;
        int width = tiffImage.getWidth();
        int height = tiffImage.getHeight();

        Bitmap res = new Bitmap(width, height);
        int[] data = tiffImage.fetchRegionPixels(tiffImage.getImage());

        for (int x = 0; x < width; x++){
           for (int y = 0; y < height; y++){
              // Pixels are stored row-major at x + width * y, and each int is read as an ARGB
              // value.
              int col = data[x + width * y];
              res.setPixel(x, y, BrushColor.fromArgb(col));
           }
        }
        return res;
    }

    /**
     * Matches format boolean.
     *
     * @param inputSteam the input steam
     * @return the boolean
     */
    private static boolean matchesFormat(ByteStream inputSteam, RasterImage[] images) {

        try {
            // Any exception counts as no match, so read falls back to the Bitmap constructor.
            // images[0] can be filled even when false is returned.
            images[0] = new DecoderChain().decodeStream(inputSteam);
            if (!(images[0] instanceof TiffImage)) {
                return false;
            }
            TiffOptions options = ((TiffImage)images[0]).getActiveFrame().getOptions();
            // 5 is the TIFF "separated" (CMYK) photometric interpretation
            return options.getPhotometric() == 5 && options.getInkNames() == null;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
