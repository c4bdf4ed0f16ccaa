/*
 * Wraps the given context in a new RecognitionContext and returns the result of
 * TemplateMerger.addStandardTypes on it.
 */
package com.aspose.omr.rotation;

import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.decoding2.TemplateMerger;

public class PageRotator
{
    public static RecognitionContext rotate(final RecognitionContext context)
    {
        return TemplateMerger.addStandardTypes(new RecognitionContext(context));
    }
}
