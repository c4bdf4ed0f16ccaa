package com.aspose.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.example.SheetExample;
import com.aspose.omr.serialization.TemplateReadException;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Issue 42: a generated sheet with some bubbles filled is recognized through OmrEngine, upright
 * and turned by 180 degrees as JPEG; a template that is not JSON is refused.
 */
public class RecognizeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recognizesFilledSheet() throws Exception {
        GenerationResult sheet = OmrEngine.generateTemplate("example/sheet.txt", new GlobalPageSettings(), null);
        File png = folder.newFile("sheet.png");
        sheet.saveImage(png.getPath());
        BufferedImage filled = SheetExample.fill(ImageIO.read(png), sheet.getTemplate(), "Q1", "B", "Q2", "D");
        File filledFile = folder.newFile("filled.png");
        ImageIO.write(filled, "png", filledFile);

        String json = OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), filledFile.getPath()));
        assertTrue(json, json.contains("{\"ElementName\":\"Q1\",\"Value\":\"B\"}"));
        assertTrue(json, json.contains("{\"ElementName\":\"Q2\",\"Value\":\"D\"}"));
        assertTrue(json, json.contains("{\"ElementName\":\"Q3\",\"Value\":\"\"}"));

        AffineTransform turn = AffineTransform.getRotateInstance(Math.PI, filled.getWidth() / 2.0, filled.getHeight() / 2.0);
        BufferedImage rotated = new AffineTransformOp(turn, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(filled, null);
        File jpeg = folder.newFile("rotated.jpg");
        ImageIO.write(rotated, "jpg", jpeg);
        assertEquals(json, OmrEngine.toJson(OmrEngine.recognize(sheet.getTemplate(), jpeg.getPath())));
    }

    @Test
    public void refusesTemplateThatIsNotJson() throws Exception {
        File image = folder.newFile("blank.png");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", image);
        try {
            OmrEngine.recognize("{ not a template", image.getPath());
            fail("invalid template JSON was read");
        } catch (TemplateReadException e) {
            assertEquals("Unable to read the template file. Errors occurred during deserialization.", e.getMessage());
        }
    }
}
