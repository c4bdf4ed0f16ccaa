/*
 * Holds a page name and a page size that defaults to PATCH_ONLY, with instances created inside
 * this package. toString shows only the page size, while computeHash mixes both name and size.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;

/**
 * 
 * Holds page info for OMR sheet.
 * 
 */
public class PageSettings {
    private String name;
    private PageSize pageSize = PageSize.PATCH_ONLY;

    /**
     * 
     * Default constructor.
     * 
     */
    PageSettings() {

    }

    public String getName() {

        return name;

    }

    public void setName(String value) {

        name = value;

    }

    /**
     * 
     * Page format size.
     * 
     */
    public PageSize getPageSize() {

        return pageSize;

    }

    public void setPageSize(PageSize value) {

        pageSize = value;

    }

    int computeHash() {

        final int prime = -1521134295;

        int _hash = 579377932;

        // The name is hashed first through its own hashCode, so it must be set before hashing;
        // swapping the two steps changes the result.
        _hash = _hash * prime + getName().hashCode();

        _hash = _hash * prime + getPageSize().hashCode();

        return _hash;

    }

    /**
     * 
     * Return formatted string with page info.
     * 
     */
    @Override
    public String toString() {

        return StringHelper.format("{0}", new Object[]{getPageSize()});

    }

}
