/*
 * Builds one ShortRowFilter per scan component, stored by position in componentIds. Each id is
 * used as an index into the frame header's component array. The component's factors, compared with
 * the header's maximum factors, decide among NoOpRowFilter, HalfBandAverager and SynthesisFilter,
 * and unsupported ratios throw ImageException.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.errors2.ImageException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JpegComponent;

public class FilterSet 
{    
    private final ShortRowFilter[] filters;

    public FilterSet(final int[] componentIds, final FrameHeader header)
    {
        int hs = header.getMaxHSampling();
        int vs = header.getMaxVSampling();

        this.filters = new ShortRowFilter[componentIds.length];

        for (int i = 0; i < componentIds.length; i++)
        {
            // An id outside the bounds of the component array throws
            // ArrayIndexOutOfBoundsException here.
            final JpegComponent comp = header.getComponents()[componentIds[i]];

            if ((comp.getHighSampling() & 0xFF) == hs && (comp.getLowNibble() & 0xFF) == vs)
                this.filters[i] = new NoOpRowFilter();
            else if ((comp.getHighSampling() & 0xFF) * 2 == hs && (comp.getLowNibble() & 0xFF) == vs)
                this.filters[i] = new HalfBandAverager();
            else if ((comp.getHighSampling() & 0xFF) * 2 == hs && (comp.getLowNibble() & 0xFF) * 2 == vs)
                this.filters[i] = new SynthesisFilter();
            else
                throw new ImageException("Component configuration", new FixedSizeException("Jpeg component configuration not supported."));
        }
    }

    /**
     * index is the position in componentIds, not a component id.
     */
    public final ShortRowFilter getFilter(final int index)
    {
        return this.filters[index];
    }
}
