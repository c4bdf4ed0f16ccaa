package com.aspose.omr.source;

import com.aspose.omr.xpath.XPathNodeIterator;

/**
 * Holds source object and provides facilities to access it
 * 
 */
public interface SourceHolder {
    /**
     * Gets container for source
     */
    XPathNodeIterator getSource();
}
