/*
 * Passes its options unchanged to DataBarOmnidirectionalEncoder and adds no behaviour.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.CountOptions;

public class DefaultEncoder extends DataBarOmnidirectionalEncoder
{
    public DefaultEncoder(final CountOptions options) {
        super(options);
    }
}
