/*
 * Picks, for each component of the frame's current scan, an in-place filter over a flat block
 * buffer, chosen by comparing the component's sampling factors with the frame header's maximum
 * factors. Every filter works on a 2x2 group at blockIndex * getBlockColumns() + position,
 * together with its right, lower and lower-right neighbours. One filter leaves the group alone,
 * two average horizontal or vertical pairs, and one averages all four cells into the top-left
 * cell. Unsupported ratios throw ImageException during construction.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.errors2.ImageException;

/**
 * Holds one ShortBlockFilter per component of the current scan, keyed by the unsigned
 * getComponentId.
 */
public class UpsamplerMap
{
    private final ByteKeyedMap<Integer, ShortBlockFilter> upsamplers = new ByteKeyedMap<Integer, ShortBlockFilter>();

    public UpsamplerMap(FrameInfo frameInfo)
    {
        // Only the scan at frameInfo.currentScan when the constructor runs is read; later changes
        // to currentScan do not affect this map.
        ScanHeader scan = frameInfo.getScans().get(frameInfo.currentScan);

        for (int i = 0; i < scan.componentIds.length; i++)
        {
            // The scan entry is used directly as an index into the frame's component array, not
            // matched against component ids.
            int quant = scan.componentIds[i];
            JpegComponent comp = frameInfo.getFrameHeader().getComponents()[quant];

            // Unlike FilterSet, this chain also handles a component that is halved only
            // vertically, which gets VerticalUpsampler.
            if ((comp.getHighSampling() & 0xFF) == frameInfo.getFrameHeader().getMaxHSampling() && (comp.getLowNibble() & 0xFF) == frameInfo.getFrameHeader().getMaxVSampling())
                this.upsamplers.add(comp.getComponentId() & 0xFF, new NoOpUpsampler());
            else if ((comp.getHighSampling() & 0xFF) * 2 == frameInfo.getFrameHeader().getMaxHSampling() && ((comp.getLowNibble() & 0xFF) == frameInfo.getFrameHeader().getMaxVSampling()))
                this.upsamplers.add(comp.getComponentId() & 0xFF, new HorizontalUpsampler(frameInfo));
            else if ((comp.getHighSampling() & 0xFF) == frameInfo.getFrameHeader().getMaxHSampling() && ((comp.getLowNibble() & 0xFF) * 2 == frameInfo.getFrameHeader().getMaxVSampling()))
                this.upsamplers.add(comp.getComponentId() & 0xFF, new VerticalUpsampler(frameInfo));
            else if ((comp.getHighSampling() & 0xFF) * 2 == frameInfo.getFrameHeader().getMaxHSampling() && (comp.getLowNibble() & 0xFF) * 2 == frameInfo.getFrameHeader().getMaxVSampling())
                this.upsamplers.add(comp.getComponentId() & 0xFF, new AverageUpsampler(frameInfo));
            else
                throw new ImageException("Component configuration", new FixedSizeException("Jpeg component configuration not supported."));
        }
    }

    /**
     * index is the unsigned component id, not the position in the scan.
     */
    public final ShortBlockFilter getUpsampler(final int index)
    {
        return this.upsamplers.get(index);
    }

    /**
     * Replaces the top-left cell of each 2x2 group with the floor of the mean of all four cells;
     * the other three cells keep their values.
     */
    static class AverageUpsampler implements ShortBlockFilter
    {
        private FrameInfo frame;

        public AverageUpsampler(FrameInfo frame)
        {
            this.frame = frame;
        }

        @Override
        public final void filterBlocks(short[] blocks, int position, int blockIndex)
        {
            // The stride is read from the frame on every call, so it follows the frame's block
            // column count at that moment.
            int last = frame.getBlockColumns();
            int baseIndex = blockIndex * last + position;

            int index2 = baseIndex + 1;
            int index3 = baseIndex + last;
            int index4 = index3 + 1;

            // E.g. 4, 5, 6 and 7 sum to 22, and 22 >> 2 gives 5.
            blocks[baseIndex] = (short)((blocks[baseIndex] + blocks[index2] + blocks[index3] + blocks[index4]) >> 2);
        }
    }

    static class HorizontalUpsampler implements ShortBlockFilter
    {
        private FrameInfo frame;

        public HorizontalUpsampler(FrameInfo frame)
        {
            this.frame = frame;
        }

        @Override
        public final void filterBlocks(short[] blocks, int position, int blockIndex)
        {
            int last = frame.getBlockColumns();
            int baseIndex = blockIndex * last + position;

            int index2 = baseIndex + 1;
            int index3 = baseIndex + last;
            int index4 = index3 + 1;

            // Each row's pair is averaged into its left cell, e.g. 10 and 13 give 23 >> 1 = 11;
            // the right cells are left unchanged.
            blocks[baseIndex] = (short)((blocks[baseIndex] + blocks[index2]) >> 1);
            blocks[index3] = (short)((blocks[index3] + blocks[index4]) >> 1);
        }
    }

    static class VerticalUpsampler implements ShortBlockFilter
    {
        private FrameInfo frame;

        public VerticalUpsampler(FrameInfo frame)
        {
            this.frame = frame;
        }        

        @Override
        public final void filterBlocks(short[] blocks, int position, int blockIndex)
        {
            int last = frame.getBlockColumns();
            int baseIndex = blockIndex * last + position;

            int index2 = baseIndex + 1;
            int index3 = baseIndex + last;
            int index4 = index3 + 1;

            // Each column's pair is averaged into the top row; the lower row keeps its values.
            blocks[baseIndex] = (short)((blocks[baseIndex] + blocks[index3]) >> 1);
            blocks[index2] = (short)((blocks[index2] + blocks[index4]) >> 1);
        }
    }

    /**
     * Used when the component already has the maximum factors, so its blocks need no change.
     */
    static class NoOpUpsampler implements ShortBlockFilter
    {
        @Override
        public final void filterBlocks(short[] blocks, int position, int blockIndex) 
        {

        }
    }
}
