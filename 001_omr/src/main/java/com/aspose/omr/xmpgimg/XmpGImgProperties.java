/*
 * Qualified XMP property names for the graphic image part, each built by joining the xmpGImg
 * prefix with a local name, for example "xmpGImg:width". XmpGraphicImage.toXml uses them as
 * element tags.
 */
package com.aspose.omr.xmpgimg;

import com.aspose.omr.System.StringHelper;

/**
 * XMP graphic image properties list.
 */
class XmpGImgProperties {
    public static final String FORMAT = StringHelper.concat(new String[]{XmpGImgConstants.PREFIX, ":format"});

    public static final String WIDTH = StringHelper.concat(new String[]{XmpGImgConstants.PREFIX, ":width"});

    public static final String HEIGHT = StringHelper.concat(new String[]{XmpGImgConstants.PREFIX, ":height"});

    public static final String IMAGE = StringHelper.concat(new String[]{XmpGImgConstants.PREFIX, ":image"});
}
