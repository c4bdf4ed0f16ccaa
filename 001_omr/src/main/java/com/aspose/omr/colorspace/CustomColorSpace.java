/*
 * An abstract ColorSpace subclass whose protected constructor just passes the type and component
 * count on to ColorSpace.
 */
package com.aspose.omr.colorspace;

import java.awt.color.ColorSpace;

/**
 * Base of the library's own color spaces, those that the JDK does not provide.
 */
public abstract class CustomColorSpace extends ColorSpace
{
    protected CustomColorSpace(int type, int numComponents)
    {
        super(type, numComponents);
    }
}
