/*
 * Chooses a ShortMatrixReducer for each component by comparing its sampling factors with the
 * maximum factors hs and vs. An exact match keeps the matrix unchanged, a 2:1 horizontal ratio
 * gets PassThroughReducer, and a 2:1 ratio in both directions gets HalfSizeAverager. Any other
 * combination throws ImageException from the constructor, so construction succeeds only when every
 * component matched one of the three cases.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.errors2.ImageException;

/**
 * Holds one ShortMatrixReducer per component, keyed by the unsigned getComponentId.
 */
class FilterMap 
{
    private final ByteKeyedMap<Integer,ShortMatrixReducer> filters;    
    /**
     * Target factors that each component's factors are compared against.
     */
    private final int horizontal;
    private final int vertical;
        
    public FilterMap(final JpegComponent[] comps, final int hs, final int vs)      
    {
        this.horizontal = hs;
        this.vertical = vs;
        this.filters = new ByteKeyedMap<Integer,ShortMatrixReducer>();

        for (JpegComponent comp : comps)
        {
            if ((comp.getHighSampling() & 0xFF) == this.horizontal && (comp.getLowNibble() & 0xFF) == this.vertical)            
            {
                this.filters.add((comp.getComponentId() & 0xFF), new IdentityFilter());
            }
            else if (((comp.getHighSampling() & 0xFF) * 2 == this.horizontal) && ((comp.getLowNibble() & 0xFF) == this.vertical))            
            {                            
                this.filters.add((comp.getComponentId() & 0xFF), new PassThroughReducer());
            }
            else if ((comp.getHighSampling() & 0xFF) * 2 == this.horizontal && (comp.getLowNibble() & 0xFF) * 2 == this.vertical)
            {
                this.filters.add((comp.getComponentId() & 0xFF), new HalfSizeAverager());                          
            }
            else
            {
                // E.g. with a 4x4 maximum and a 1x1 component, no 2:1 relation holds, so this
                // throws even though 4 is a multiple of 1.
                throw new ImageException("Component configuration", new FixedSizeException("Jpeg component configuration not supported."));
            }
        }            
    }
        
    /**
     * index is the getComponentId key, not the position in comps.
     */
    public final ShortMatrixReducer getFilter(final int index)    
    {
        return this.filters.get(index);
    }
}
