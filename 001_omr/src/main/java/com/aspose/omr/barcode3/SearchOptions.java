/*
 * Options passed to SymbolDecoder searches: an inverted flag and a cancel check that defaults to
 * NeverCancel. The copy constructor shares the same CancelCheck reference.
 */
package com.aspose.omr.barcode3;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

/**
 * Search options
 */
public class SearchOptions {

    public boolean inverted = false;

    CancelCheck cancelCheck = new NeverCancel();

    public SearchOptions() {
    }

    public SearchOptions(SearchOptions other) {
        this.inverted = other.inverted;
        this.cancelCheck = other.cancelCheck;
    }

}
