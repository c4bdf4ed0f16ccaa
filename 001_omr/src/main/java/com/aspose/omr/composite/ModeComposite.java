/*
 * Wraps a factory as a Java 2D Composite and calls it, with the same colour models and hints, each
 * time a context is requested.
 */
package com.aspose.omr.composite;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * A composite whose contexts come from a factory, one per raster operation of the metafile
 * renderer.
 */
public class ModeComposite implements Composite
{
    /**
     * Makes the context that combines source and destination pixels.
     */
    public interface ContextFactory
    {
        /**
         * The blend context constructors match this signature, so a constructor reference such as
         * AddContext::new serves as a factory.
         */
        CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints);
    }

    private final ContextFactory factory;

    public ModeComposite(ContextFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        return factory.create(srcColorModel, dstColorModel, hints);
    }
}
