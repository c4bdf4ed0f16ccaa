/*
 * Mutable result holder that the generator fills through setters and through the live errors and
 * warnings lists. Callers check the error code before using the image or the template, which stay
 * null unless set.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.metafile.Option;

/**
 * What the sheet generator gives back: the page image, the template as JSON, and the error code,
 * error message, errors and warnings of the run. Error code 0 means success.
 */
public class GenerationResult {
    private int errorCode;
    private String errorMessage;
    private Bitmap image;
    private String template;
    /**
     * The lists are final and returned as they are, so messages are added to them directly rather
     * than the lists being replaced.
     */
    private final ObjectList<String> errors = new ObjectList<String>();
    private final ObjectList<String> warnings = new ObjectList<String>();

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int value) {
        errorCode = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        errorMessage = value;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap value) {
        image = value;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String value) {
        template = value;
    }

    public ObjectList<String> getErrors() {
        return errors;
    }

    public ObjectList<String> getWarnings() {
        return warnings;
    }

    /**
     * Saves the page image to the file as PNG.
     */
    public void saveImage(String path) {
        // Throws NullPointerException when no image was set, so check getErrorCode first.
        getImage().saveFileAs(path, Option.png());
    }
}
