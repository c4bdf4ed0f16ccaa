/*
 * Picks, for each component id of the codec's scan, an in-place transform that fills a 2x2 group
 * of a shared flat buffer by copying. The choice comes from comparing the component's sampling
 * factors with the frame's maximum factors. Every transform gets the same stride and addresses
 * blockIndex * stride + position together with its right, lower and lower-right neighbours. An
 * unknown scan id or an unsupported ratio throws during construction.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.errors2.ImageException;

public class UpsamplerSet
{
    private final ByteKeyedMap<Integer, ShortBlockTransform> upsamplers = new ByteKeyedMap<Integer, ShortBlockTransform>();

    public UpsamplerSet(final CodecSettings codecSettings)
    {
        // The width is masked with 0xFFFF so it is read as unsigned 16-bit; one stride goes to
        // every transform, so all of them address the same row layout.
        int stride = IntMath.alignUp(codecSettings.getFrameInfo().getWidth() & 0xFFFF, codecSettings.getFrameInfo().getMaxHSampling());

        for (int i = 0; i < codecSettings.getDctMethod().componentIds.length; i++)
        {
            int componentId = codecSettings.getDctMethod().componentIds[i];

            // find the frame component referenced by the scan
            JpegComponent comp = null;            
            // A scan id is matched against the unsigned getComponentId of each frame component. The
            // first match wins.
            for (int j = 0; j < codecSettings.getFrameInfo().getComponents().length; j++)
            {
                // The scan id itself, not j, becomes the map key below, so getUpsampler takes
                // component ids.
                if ((codecSettings.getFrameInfo().getComponents()[j].getComponentId() & 0xFF) == componentId)
                {
                    comp = codecSettings.getFrameInfo().getComponents()[j];                    
                    break;
                }
            }

            // A scan id with no matching frame component stops construction with XmpBaseException.
            if (comp == null)
                throw new XmpBaseException(StringHelper.EMPTY, new XmpArgumentException("Corrupted Jpeg scan component id definition. Cannot load image."));
            
            // This follows the same full-size, half-width, half-height and half-both order as
            // UpsamplerMap, but these transforms copy samples rather than average them.
            if ((comp.getHighSampling() & 0xFF) == codecSettings.getFrameInfo().getMaxHSampling() && (comp.getLowNibble() & 0xFF) == codecSettings.getFrameInfo().getMaxVSampling())
                this.upsamplers.add(componentId, new NoOpUpsampler());
            else if ((comp.getHighSampling() & 0xFF) * 2 == codecSettings.getFrameInfo().getMaxHSampling() && (comp.getLowNibble() & 0xFF) == codecSettings.getFrameInfo().getMaxVSampling())
                this.upsamplers.add(componentId, new ReplicateUpsampler(stride));
            else if ((comp.getHighSampling() & 0xFF) == codecSettings.getFrameInfo().getMaxHSampling() && (comp.getLowNibble() & 0xFF) * 2 == codecSettings.getFrameInfo().getMaxVSampling())
                this.upsamplers.add(componentId, new ColumnUpsampler(stride));
            else if ((comp.getHighSampling() & 0xFF) * 2 == codecSettings.getFrameInfo().getMaxHSampling() && (comp.getLowNibble() & 0xFF) * 2 == codecSettings.getFrameInfo().getMaxVSampling())
                this.upsamplers.add(componentId, new RowUpsampler(stride));
            else
                throw new ImageException("Component configuration", new FixedSizeException("Jpeg component configuration not supported."));
        }
    }

    public final ShortBlockTransform getUpsampler(final int index)
    {
        return this.upsamplers.get(index);
    }

    /**
     * Half-width case: copies each left cell into its right neighbour in both rows of the group.
     */
    static class ReplicateUpsampler implements ShortBlockTransform
    {
        final private int stride;

        public ReplicateUpsampler(final int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void transformBlocks(final short[] blocks, final int position, final int blockIndex)
        {
        	// E.g. stride 16, blockIndex 2 and position 4 give baseIndex 36, right 37, below 52
        	// and below-right 53.
        	int baseIndex = blockIndex * this.stride + position;
            
            int index2 = baseIndex + 1;         
            int index3 = baseIndex + this.stride;           
            int index4 = index3 + 1;
                    
            blocks[index2] = blocks[baseIndex];
            blocks[index4] = blocks[index3];
        }
    }

    /**
     * Half-size in both directions: the top-left sample fills all four cells of the group.
     */
    static class RowUpsampler implements ShortBlockTransform
    {
        final private int stride;

        public RowUpsampler(final int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void transformBlocks(final short[] blocks, final int position, final int blockIndex)
        {
        	int baseIndex = blockIndex * this.stride + position;
            
            int index2 = baseIndex + 1;         
            int index3 = baseIndex + this.stride;           
            int index4 = index3 + 1;
                    
            blocks[index2] = blocks[baseIndex];
            blocks[index3] = blocks[baseIndex];
            blocks[index4] = blocks[baseIndex];
        }
    }

    /**
     * Half-height case: copies the top row of the group into the row below.
     */
    static class ColumnUpsampler implements ShortBlockTransform
    {
        final private int stride;

        public ColumnUpsampler(final int stride)
        {
            this.stride = stride;
        }

        @Override
        public final void transformBlocks(final short[] blocks, final int position, final int blockIndex)
        {
        	int baseIndex = blockIndex * this.stride + position;
            
            int index2 = baseIndex + 1;         
            int index3 = baseIndex + this.stride;           
            int index4 = index3 + 1;
                    
            blocks[index3] = blocks[baseIndex];
            blocks[index4] = blocks[index2];
        }
    }

    /**
     * Full-size components already have every sample, so nothing is copied.
     */
    static class NoOpUpsampler implements ShortBlockTransform
    {
        @Override
        public final void transformBlocks(final short[] blocks, final int position, final int blockIndex)
        {

        }
    }
}
