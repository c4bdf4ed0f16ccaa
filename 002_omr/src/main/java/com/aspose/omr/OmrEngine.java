package com.aspose.omr;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang._Class;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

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
        if (i < this.template.getPages().size() - 1) {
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
}
