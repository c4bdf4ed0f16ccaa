package com.aspose.omr.model;

import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.GlyphGrouper;
import com.aspose.omr.binarize2.ListTransform;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

/** A static helper class to operate filters of barcodes. */
public class BarcodeFilters 
{
    /**
     * Builds a new list holding the same Barcode objects, typed as BoundsProvider for the grouper;
     * the input list is not modified.
     */
    protected static List<BoundsProvider> toLibraryList(List<Barcode> barcodes)
    {
        List<BoundsProvider> entries = new ArrayList<BoundsProvider>();
        for (int i=0; i<barcodes.size(); i++)
        {
            entries.add(barcodes.get(i));
        }
        return entries;
    }

    /**
     * The cast requires every entry to be a Barcode; any other BoundsProvider throws
     * ClassCastException.
     */
    protected static List<Barcode> toBarcodeList(List<BoundsProvider> entries)
    {
        List<Barcode> descriptors = new ArrayList<Barcode>();
        for (int i=0; i<entries.size(); i++)
        {
            descriptors.add((Barcode)entries.get(i));
        }
        return descriptors;
    }

    /**
     * Applies a filter to a set of barcodes.
     *
     * @param barcodes  List of barcode information objects
     * @param filter    Barcode filter to transform list of barcodes.
     * @param cancel    Cancel checker to stop operation.
     *
     * @return Filtered list of barcodes
     */
    public static List<Barcode> filter(List<Barcode> barcodes, BarcodeFilter filter, CancelCheck cancel)
    {
        // Uses a default grouping tolerance of 1.5.
        return filter(barcodes, filter, 1.5, cancel);
    }

    /**
     * Applies a filter to a set of barcodes.
     *
     * @param barcodes  List of barcode information objects
     * @param filter    Barcode filter to transform list of barcodes.
     * @param tolerance Grouping tolerance.
     * @param cancel    Cancel checker to stop operation.
     *
     * @return Filtered list of barcodes
     */
    public static List<Barcode> filter(List<Barcode> barcodes, BarcodeFilter filter, double tolerance, CancelCheck cancel)
    {
        return toBarcodeList(
            GlyphGrouper.groupGlyphsWithin(toLibraryList(barcodes), 
                new FilterAdapter(filter), tolerance, cancel));
    }

    /**
     * Lets a BarcodeFilter run inside the grouper by converting the list before and after each
     * call; the filter must return only Barcode objects.
     */
    protected static class FilterAdapter implements ListTransform
    {
        protected BarcodeFilter filter;

        public FilterAdapter(BarcodeFilter filter)
        {
            this.filter = filter;
        }

        @Override
        public List<BoundsProvider> transform(List<BoundsProvider> code)
        {
            return toLibraryList(filter.filter(toBarcodeList(code)));
        }
    }
}
