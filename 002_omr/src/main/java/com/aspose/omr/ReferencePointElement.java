/*
 * Marker element with an empty name, a zero position and a zero size. extractData ignores the
 * image and config and always returns an empty string. The public ReferenceType field says which
 * marker this is.
 */
package com.aspose.omr;

import com.aspose.omr.internal.StringUtils;

/**
 * A reference marker of a generated page: one of the four corner squares or the rotation marker.
 * Recognition finds them on the scanned image to align the template; they hold no value.
 */
public class ReferencePointElement
    extends OmrElement
{
    /**
     * Left null by the constructor and set by whoever creates the element.
     */
    public ReferenceType ReferenceType;


    public ReferencePointElement()
    {
        super(StringUtils.EMPTY, new java.awt.geom.Point2D.Float(), new Dimension2D.Float());
    }


    public String extractData(OmrImage image, OmrConfig config)
    {
        return StringUtils.EMPTY;
    }
}
