/*
 * Appends the fixed ".image" suffix to a path string and returns the concatenated result.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.StringHelper;

class ImageSuffixBuilder
{

    public static final String IMAGE_SUFFIX = ".image";

    public final String appendImageSuffix(String path)
    {
        return StringHelper.concat(new String[]{path, IMAGE_SUFFIX});
    }
}
