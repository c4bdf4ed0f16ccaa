/*
 * Holds the settings for one symbol: its standard, span and scale, optional left, central and
 * right RapCluster rules, and bounds. getBounds exposes the bounds through BoundsProvider, and the
 * copy constructor duplicates a whole configuration.
 */
package com.aspose.omr.grid;

import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.QuadPoints;

public class Config implements BoundsProvider {

    public IsoStandard standard = IsoStandard.ISO_24728_Main;

    public int span;
    public int scale;

    public RapCluster leftRule = null;
    public RapCluster centralRule = null;
    public RapCluster rightRule = null;

    public QuadPoints bounds = null;

    //Cnst.
    public Config(IsoStandard standard, int span, int scale) {
        this.standard = standard;
        this.span = span;
        this.scale = scale;
    }

    /**
     * Builds new QuadPoints and RapCluster objects from those of c rather than sharing the same
     * instances, so the copy's bounds and rules can be reassigned apart from the source.
     */
    public Config(Config c) {
        this.standard = c.standard;
        this.span = c.span;
        this.scale = c.scale;
        this.bounds = new QuadPoints(c.bounds);
        this.leftRule = new RapCluster(c.leftRule);
        this.centralRule = new RapCluster(c.centralRule);
        this.rightRule = new RapCluster(c.rightRule);
    }

    /* From BoundsProvider.java */
    @Override
    public QuadPoints getBounds() {
        // Returns null, the field's default, until bounds is assigned.
        return bounds;
    }
}
