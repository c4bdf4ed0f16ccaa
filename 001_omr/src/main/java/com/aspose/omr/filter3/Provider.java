/*
 * Contract returning an ImageData from its getConverter method.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.ImageData;

public interface Provider
{
    ImageData getConverter();
}
