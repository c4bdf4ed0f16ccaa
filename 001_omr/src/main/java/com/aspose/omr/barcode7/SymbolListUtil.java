/*
 * Lets lists of DatabarExpandedResult pass through GlyphGrouper, which works on BoundsProvider
 * collections: filter converts the input up, wraps the caller's transformer so that it still sees
 * symbol lists, and casts the grouped output back.
 */
package com.aspose.omr.barcode7;

import java.util.ArrayList;
import java.util.List;

class SymbolListUtil
{
    protected static com.aspose.omr.collections5.ObjectList<com.aspose.omr.binarize2.BoundsProvider>
    toCollection(List<DatabarExpandedResult> list)
    {
        com.aspose.omr.collections5.ObjectList<com.aspose.omr.binarize2.BoundsProvider> result = new com.aspose.omr.collections5.ObjectList<>();

        // Only reads the input and builds a new list; a null list throws NullPointerException at
        // size().
        for (int i = 0; i < list.size(); ++i)
        {
            result.add(list.get(i));
        }

        return result;
    }

    protected static List<DatabarExpandedResult> toSymbols(List<com.aspose.omr.binarize2.BoundsProvider> list)
    {
        List<DatabarExpandedResult> symbols = new ArrayList<>();

        for (int i = 0; i < list.size(); i++)
        {
            // Throws ClassCastException if any element is a BoundsProvider that is not a
            // DatabarExpandedResult.
            symbols.add((DatabarExpandedResult) list.get(i));
        }

        return symbols;
    }

    public static List<DatabarExpandedResult> filter(List<DatabarExpandedResult> list, Transformer transformer,
            com.aspose.omr.budget.CancelCheck expiration_token)
    {
        // Uses a factor of 1.5; the overload below lets callers choose it.
        return filter(list, transformer, 1.5, expiration_token);
    }

    public static List<DatabarExpandedResult> filter(List<DatabarExpandedResult> list, Transformer transformer,
            double factor, com.aspose.omr.budget.CancelCheck expiration_token)
    {
        return toSymbols(com.aspose.omr.binarize2.GlyphGrouper.groupGlyphsWithin(toCollection(list), new TransformerAdapter(transformer), factor, expiration_token));
    }

    interface Transformer
    {
        List<DatabarExpandedResult> transform(List<DatabarExpandedResult> list);
    }

    protected static class TransformerAdapter implements com.aspose.omr.binarize2.ListTransform
    {
        protected Transformer transformer;

        public TransformerAdapter(Transformer transformer)
        {
            this.transformer = transformer;
        }

        @Override
        public List<com.aspose.omr.binarize2.BoundsProvider> transform(List<com.aspose.omr.binarize2.BoundsProvider> list)
        {
            // Converts the grouper's list to symbols, runs the wrapped transformer, then converts
            // its result back.
            return toCollection(transformer.transform(toSymbols(list)));
        }
    }
}
