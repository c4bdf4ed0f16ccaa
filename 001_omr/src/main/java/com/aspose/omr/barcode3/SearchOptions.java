package com.aspose.omr.barcode3;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;

/**
 * Search options
 */
public class SearchOptions {

    public boolean inverted = false;

    CancelCheck settings = new NeverCancel();

    public SearchOptions() {
    }

    public SearchOptions(SearchOptions settings) {
        this.inverted = settings.inverted;
        this.settings = settings.settings;
    }

}
