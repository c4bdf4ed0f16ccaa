package com.aspose.omr;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.recognition.RecognitionResult;
import net.sf.retrotranslator.runtime.java.lang._Class;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Applies a template to page images: the pipeline runs over each element's area, then the page
 * extracts its values.
 */
public class OmrEngine {
    private final ProcessingPipeline pipeline;
    private OmrTemplate template;
    private OmrConfig configuration;
    
    public OmrEngine(OmrTemplate template) {
        this(template, ProcessingPipeline.getDefault());
    }

    public OmrEngine(OmrTemplate template, ProcessingPipeline pipeline) {
        if (template == null)
            throw new IllegalArgumentException("template");
        this.template = template;
        this.pipeline = pipeline;
        this.configuration = new OmrConfig();
    }

    public OmrTemplate getTemplate() {
        return this.template;
    }

    public void setTemplate(OmrTemplate value) {
        this.template = value;
    }

    public ProcessingPipeline getProcessingPipeline() {
        return this.pipeline;
    }

    public OmrConfig getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(OmrConfig value) {
        if (value == null)
            throw new IllegalArgumentException("value");
        this.configuration = value;
    }

    /**
     * The engine's own pipeline is cleared and refilled, so callers holding it from
     * getProcessingPipeline see the change. Passing that same object clears it and adds nothing
     * back.
     */
    public void changeProcessingPipeline(ProcessingPipeline newPipeline) {
        this.pipeline.clear();
        for (IProcessingAlgorithm algorithm : newPipeline) {
            this.pipeline.add(algorithm);
        }
    }

    public OmrProcessingResult extractData(OmrImage[] documentImages) {
        OmrProcessingResult omrProcessingResult;
        if (documentImages == null) {
            throw new IllegalArgumentException("documentImages");
        }
        if (this.template == null) {
            throw new IllegalArgumentException("No template is set");
        }
        int i = 0;
        StringDictionary[] pageResults = new StringDictionary[this.template.getPages().size()];
        // Images are matched to pages by position. A null image leaves that page's result null,
        // and an image beyond the last page throws.
        for (OmrImage image : documentImages) {
            if (i < this.template.getPages().size()) {
                OmrPage page = this.template.getPages().get(i);
                StringDictionary stringDictionary = null;
                if (image != null) {
                    // The pipeline runs before extraction, so extraction sees the image after
                    // processing.
                    processPage(image, page);
                    stringDictionary = page.extractData(image, this.configuration);
                }
                pageResults[i] = stringDictionary;
                i++;
            } else {
                throw new IllegalArgumentException("Number of images does not match number of pages in the template");
            }
        }
        if (i < this.template.getPages().size()) {
            throw new IllegalArgumentException("Number of images does not match number of pages in the template");
        }
        omrProcessingResult = new OmrProcessingResult(pageResults);
        return omrProcessingResult;
    }

    private void processPage(OmrImage image, OmrPage page) {
        for (BasicElement element : page.getElements()) {
            Class eClass = element.getClass();
            // elements marked with CustomImageProcessing are left to their own processing
            if (!_Class.isAnnotationPresent(eClass, CustomImageProcessing.class)) {
                Point2D.Float position = element.getPosition();
                Dimension2D.Float size = element.getSize();
                // The element's position and size are converted to a pixel rectangle using the
                // image resolution.
                this.pipeline.process(image, OmrGeometry.toPixelRect(new Rectangle2D.Float(position.x, position.y, size.width, size.height), image.getResolution()));
            }
        }
    }

    /**
     * Share of dark pixels, in percent, above which a bubble counts as filled.
     */
    private static final int FILL_THRESHOLD = 35;

    /**
     * Draws an answer sheet from markup lines and builds its template. A nonzero error code of
     * the result tells why the image and template are empty; warnings list the lines skipped.
     *
     * @param images the images that "?image=" elements name, or null when there are none
     */
    public static GenerationResult generateTemplate(String[] markup, GlobalPageSettings settings, ImageCollection images) throws InputException {
        SheetGenerator generator = new SheetGenerator(settings);
        generator.setImages(images);
        return generator.generate(markup);
    }

    /**
     * Like {@link #generateTemplate(String[], GlobalPageSettings, ImageCollection)}, reading the
     * markup lines from a UTF-8 text file.
     */
    public static GenerationResult generateTemplate(String markupPath, GlobalPageSettings settings, ImageCollection images) throws InputException, IOException {
        return generateTemplate(Files.readAllLines(Paths.get(markupPath), StandardCharsets.UTF_8).toArray(new String[0]), settings, images);
    }

    /**
     * Like {@link #recognize(String, InputStream)}, reading the template from a UTF-8 JSON file
     * and the image from a file.
     */
    public static RecognitionResult recognize(File templateFile, String imagePath) throws IOException {
        return recognize(new String(Files.readAllBytes(templateFile.toPath()), StandardCharsets.UTF_8), imagePath);
    }

    public static RecognitionResult recognize(String templateJson, String imagePath) throws IOException {
        return recognize(templateJson, new FileInputStream(imagePath));
    }

    /**
     * Recognizes a filled sheet against its JSON template: finds the reference markers on the
     * image at half size, turns the image when the rotation marker stands elsewhere, maps the
     * template's bubbles onto the image, and marks the bubbles whose dark share passes the fill
     * threshold. The stream is closed.
     */
    public static RecognitionResult recognize(String templateJson, InputStream image) {
        OmrTemplate template = BubbleUtils.loadTemplate(templateJson);
        OmrPage page = template.getPages().get(0);
        ImageMatrix gray = ImageMatrix.fromInputStream(image);
        ImageMatrix small = ImagePreprocessor.downsample(gray);
        BinaryImage binary = ImagePreprocessor.binarizeBlocks32(small);
        PointQuad quad = findMarkers(binary);
        RotationTable table = new RotationTable();
        RotateFlipType rotation = table.invertRotation(table.findRotation(page.getRotationPointPosition(), quad.position));
        if (rotation.value != RotateFlipType.RotateNoneFlipNone.value) {
            Bitmap turned = gray.toBitmap();
            turned.rotateFlip(rotation.value);
            gray = ImageMatrix.fromImage(turned, 0);
            small = ImagePreprocessor.downsample(gray);
            binary = ImagePreprocessor.binarizeBlocks32(small);
            quad = findMarkers(binary);
        }

        ObjectList<Anchor> corners = quad.getCorners();
        TemplateAligner aligner = new TemplateAligner(template);
        if (!aligner.matchCandidates(corners, page.getWidth() / binary.getWidth(), page.getHeight() / binary.getHeight())) {
            throw new ComparerException("The reference points of the image don't match the template");
        }
        ElementContext[] contexts = aligner.collectBubbles(template, aligner.computeTransform(corners, small));

        RecognitionResult result = BubbleUtils.groupByLabel(contexts);
        contexts = BubbleUtils.flattenBubbles(result);
        BubbleUtils.scaleUp(contexts);
        ImagePreprocessor.binarizeBlocks16(gray).collectPixels(contexts);
        new DefaultParserFactory().getPageLayout().insertAt(contexts, FILL_THRESHOLD);
        return result;
    }

    /**
     * The result as {"RecognitionResults":[{"ElementName":..,"Value":..}]}.
     */
    public static String toJson(RecognitionResult result) {
        ObjectList<NamedValue> values = new ObjectList<NamedValue>();
        for (int i = 0; i < result.getItems().size(); i++) {
            IElementGroup item = result.getItems().get(i);
            values.add(new NamedValue(item.getQuestionName(), item.getAnswer()));
        }
        RecognitionResultsHolder holder = new RecognitionResultsHolder();
        holder.setResults(values);
        return JsonSerializer.toJson(holder);
    }

    /**
     * The result as CSV, one row per element.
     */
    public static String toCsv(RecognitionResult result) {
        StringBuilder csv = new StringBuilder();
        for (int i = 0; i < result.getItems().size(); i++) {
            csv.append(result.getItems().get(i).getCsv()).append('\n');
        }
        return csv.toString();
    }

    /**
     * The best set of four corner markers and the rotation marker among the dark regions that
     * the classifier accepts.
     */
    private static PointQuad findMarkers(BinaryImage binary) {
        ObjectList<Anchor> anchors = new ComponentLabeler().findRegions(binary);
        ObjectList<Anchor> active = new ObjectList<Anchor>();
        for (int i = 0; i < anchors.size(); i++) {
            EllipseFitter.fit(anchors.get(i));
        }
        new TreeClassifier().accept(anchors);
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).isActive()) {
                active.add(anchors.get(i));
            }
        }
        PointQuad quad = new BestPointFinder(binary).findBest(active);
        if (quad == null) {
            throw new ComparerException("Unable to find the reference points on the image");
        }
        return quad;
    }
}
