package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.PathRegion;
import com.aspose.omr.records3.RectRegion;
import com.aspose.omr.records3.RegionCombine;
import com.aspose.omr.records3.RegionData;
import com.aspose.omr.records3.RegionNode;
import com.aspose.omr.records3.RegionRecord;

/**
 * Builds clip regions from region records, recursing through combine nodes.
 */
public class RegionConverter
{
    public static ClipRegion convertRegion(final RegionRecord record)
    {
        final ClipRegion result = new ClipRegion();
        final RegionNode[] nodes = record.getNodes();
        // Each top-level node is intersected into a new ClipRegion. An empty node array returns
        // that initial region unchanged.
        for (RegionNode node : nodes)
        {
            result.intersectWith(convertRegionNode(node));
        }
        return result;
    }

    private static ClipRegion convertRegionNode(final RegionNode node)
    {
        final int type = node.getType();
        final RegionData data = node.getData();
        // Types 1 to 5 combine a left and a right child. 0x10000000 is a rectangle, 0x10000001 a
        // path and 0x10000002 an infinite region. Any other type yields a new ClipRegion instead
        // of an error.
        switch (type)
        {
            case 0x1: return convertUnion((RegionCombine) data);
            case 0x2: return convertIntersect((RegionCombine) data);
            case 0x3: return convertXor((RegionCombine) data);
            case 0x4: return convertExclude((RegionCombine) data);
            case 0x5: return convertComplement((RegionCombine) data);
            case 0x10000000:
                final RectRegion rectRegion = (RectRegion) data;
                return new ClipRegion(RectConverter.toRect(rectRegion.getRect()));
            case 0x10000001:
                final Chunk chunk = ((PathRegion) data).getChunk();
                return new ClipRegion(TextureConverter.convertTexture(chunk));
            case 0x10000002:
                ClipRegion result = new ClipRegion();
                result.setInfinite();
                return result;
        }
        return new ClipRegion();
    }

    private static ClipRegion convertUnion(final RegionCombine combine)
    {
        // The left result is modified in place and returned. Each nesting level adds one
        // recursion, so very deep trees can exhaust the stack.
        final ClipRegion clipRegion = convertRegionNode(combine.getLeft());
        clipRegion.unionWith(convertRegionNode(combine.getRight()));
        return clipRegion;
    }

    private static ClipRegion convertIntersect(RegionCombine combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getLeft());
        clipRegion.intersectWith(convertRegionNode(combine.getRight()));
        return clipRegion;
    }

    private static ClipRegion convertXor(RegionCombine combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getLeft());
        clipRegion.xorWith(convertRegionNode(combine.getRight()));
        return clipRegion;
    }

    private static ClipRegion convertExclude(RegionCombine combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getLeft());
        clipRegion.excludeWith(convertRegionNode(combine.getRight()));
        return clipRegion;
    }

    private static ClipRegion convertComplement(RegionCombine combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getLeft());
        clipRegion.complementWith(convertRegionNode(combine.getRight()));
        return clipRegion;
    }

}
