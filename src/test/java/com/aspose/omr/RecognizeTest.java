/*
 * Generates the example sheet, fills bubbles with SheetExample.fill, writes the result in several
 * image forms and checks the JSON that OmrEngine.recognize returns. That JSON must be the same
 * however the page was turned, skewed or encoded. The tests also check the messages given for
 * input that cannot be read, and each test writes its files into a fresh temporary folder.
 */
package com.aspose.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.example.SheetExample;
import com.aspose.omr.serialization.TemplateReadException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A generated sheet with some bubbles filled is recognized through OmrEngine, upright
 * and turned by 180 degrees as JPEG, and from the other scan formats that the image codecs read;
 * a template that is not JSON, a file that is no image and a page without reference points are
 * refused.
 */
public class RecognizeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recognizesFilledSheet() throws Exception {
        GenerationResult sheet = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null);
        File png = folder.newFile("sheet.png");
        sheet.saveImage(png.getPath());
        // The arguments after the template alternate element name and value: Q1 gets B, Q2 gets D,
        // and ID gets 407.
        BufferedImage filled = SheetExample.fill(ImageIO.read(png), sheet.getTemplate(), "Q1", "B", "Q2", "D", "ID", "407");
        File filledFile = folder.newFile("filled.png");
        ImageIO.write(filled, "png", filledFile);

        String json = OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), filledFile.getPath()));
        assertTrue(json, json.contains("{\"ElementName\":\"Q1\",\"Value\":\"B\"}"));
        assertTrue(json, json.contains("{\"ElementName\":\"Q2\",\"Value\":\"D\"}"));
        // Q3 is left unfilled and reads as the empty string.
        assertTrue(json, json.contains("{\"ElementName\":\"Q3\",\"Value\":\"\"}"));
        assertTrue(json, json.contains("{\"ElementName\":\"ID\",\"Value\":\"407\"}"));

        // A half turn about the page centre, so the turned page fills the same width and height.
        AffineTransform turn = AffineTransform.getRotateInstance(Math.PI, filled.getWidth() / 2.0, filled.getHeight() / 2.0);
        // Nearest-neighbour sampling moves pixels without blending them.
        BufferedImage rotated = new AffineTransformOp(turn, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(filled, null);
        File jpeg = folder.newFile("rotated.jpg");
        ImageIO.write(rotated, "jpg", jpeg);
        // The upright result is the expected text, so the turned, JPEG-compressed page must give
        // the same values in the same order.
        assertEquals(json, OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), jpeg.getPath())));

        // a scan a little askew: the round reference points are still found
        BufferedImage askew = new BufferedImage(filled.getWidth(), filled.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = askew.createGraphics();
        g.setColor(Color.WHITE);
        // Painted white first, so the corners that the rotated page leaves uncovered are white and
        // not black.
        g.fillRect(0, 0, askew.getWidth(), askew.getHeight());
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Turns the page by -0.7 degrees about its centre; the bilinear hint blends the edge
        // pixels.
        g.rotate(Math.toRadians(-0.7), askew.getWidth() / 2.0, askew.getHeight() / 2.0);
        g.drawImage(filled, 0, 0, null);
        g.dispose();
        File askewFile = folder.newFile("askew.png");
        ImageIO.write(askew, "png", askewFile);
        assertEquals(json, OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), askewFile.getPath())));
    }

    /** A scan's black is seldom pure: marks filled at grey level 8 still read. */
    @Test
    public void recognizesMarksDarkerThanTheBlockOffset() throws Exception {
        GenerationResult sheet = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null);
        File png = folder.newFile("sheet.png");
        sheet.saveImage(png.getPath());
        BufferedImage filled = SheetExample.fill(ImageIO.read(png), sheet.getTemplate(), "Q1", "B", "Q2", "D");
        BufferedImage scan = new BufferedImage(filled.getWidth(), filled.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < filled.getHeight(); y++) {
            for (int x = 0; x < filled.getWidth(); x++) {
                // Only the low byte, blue, of each pixel is used; every level below 8 is raised to
                // 8, so 0 becomes 8 and 255 stays 255.
                scan.getRaster().setSample(x, y, 0, Math.max(filled.getRGB(x, y) & 0xFF, 8));
            }
        }
        File file = folder.newFile("scan.png");
        ImageIO.write(scan, "png", file);
        String json = OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), file.getPath()));
        assertTrue(json, json.contains("{\"ElementName\":\"Q1\",\"Value\":\"B\"}") && json.contains("{\"ElementName\":\"Q2\",\"Value\":\"D\"}"));
    }

    @Test
    public void recognizesOtherScanFormats() throws Exception {
        GenerationResult sheet = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null);
        File png = folder.newFile("sheet.png");
        sheet.saveImage(png.getPath());
        BufferedImage filled = SheetExample.fill(ImageIO.read(png), sheet.getTemplate(), "Q1", "C");
        // CCITT group 4 encodes only one bit per pixel, so that TIFF gets a bilevel copy, and GIF
        // gets a palette copy.
        BufferedImage bilevel = new BufferedImage(filled.getWidth(), filled.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        bilevel.createGraphics().drawImage(filled, 0, 0, null);
        BufferedImage indexed = new BufferedImage(filled.getWidth(), filled.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
        indexed.createGraphics().drawImage(filled, 0, 0, null);
        // TIFF with CCITT group 4 and with LZW, GIF and BMP each go through their own decoder
        String[][] formats = {{"tiff", "CCITT T.6"}, {"tiff", "LZW"}, {"gif", null}, {"bmp", null}};
        // The images are in the same order as formats: bilevel for CCITT, full colour for LZW and
        // BMP, and indexed for GIF.
        BufferedImage[] images = {bilevel, filled, indexed, filled};
        for (int i = 0; i < formats.length; i++) {
            File file = folder.newFile("filled" + i + "." + formats[i][0]);
            // The first writer registered for the format name.
            ImageWriter writer = ImageIO.getImageWritersByFormatName(formats[i][0]).next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            // Compression is set only where a type is named; GIF and BMP use the writer's
            // defaults.
            if (formats[i][1] != null) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(formats[i][1]);
            }
            file.delete();
            // Closing the stream before recognition makes sure the file is complete.
            try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
                writer.setOutput(out);
                writer.write(null, new IIOImage(images[i], null, null), param);
            }
            String json = OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), file.getPath()));
            // Q2 must stay blank in every format.
            assertTrue(formats[i][0] + " " + json, json.contains("{\"ElementName\":\"Q1\",\"Value\":\"C\"}") && json.contains("{\"ElementName\":\"Q2\",\"Value\":\"\"}"));
        }
    }

    @Test
    public void refusesInputItCannotRead() throws Exception {
        String template = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null).getTemplate();
        File blank = folder.newFile("blank.png");
        BufferedImage page = new BufferedImage(1240, 1754, BufferedImage.TYPE_INT_RGB);
        page.createGraphics().fillRect(0, 0, 1240, 1754);
        ImageIO.write(page, "png", blank);
        try {
            // Each check pairs one unreadable input with a valid other input, so the message comes
            // from that input alone; here it is bad JSON with a readable image.
            OmrEngine.recognize("{ not a template", blank.getPath());
            fail("invalid template JSON was read");
        } catch (TemplateReadException e) {
            assertEquals("Unable to read the template file. Errors occurred during deserialization.", e.getMessage());
        }
        try {
            // A text file given as the image, with a valid template.
            OmrEngine.recognize(template, "example/sheet.txt");
            fail("a text file was read as an image");
        } catch (RuntimeException e) {
            assertEquals("Could not read from the specified file.", e.getMessage());
        }
        try {
            // A blank page has none of the reference points that recognition needs.
            OmrEngine.recognize(template, blank.getPath());
            fail("a page without reference points was recognized");
        } catch (RuntimeException e) {
            assertEquals("Unable to find the reference points on the image", e.getMessage());
        }
    }
}
