/*
 * Builds a clip region from an EMF+ region record whose nodes form a tree. Leaf nodes give a
 * rectangle, a path or an infinite region. Combine nodes hold two child nodes joined by union,
 * intersect, xor, exclude or complement. convertRegionNode recurses through the tree, and
 * convertRegion intersects the region of each top-level node into one result.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.ObjectBody;
import com.aspose.omr.records3.ObjectProperties;
import com.aspose.omr.records3.ObjectType;
import com.aspose.omr.records3.PairedRecord;
import com.aspose.omr.records3.RegionRecord;
import com.aspose.omr.records3.ShapeRecord;

public class RegionConverter
{
    /**
     * Each top-level node is intersected into a newly constructed region, so the outcome also
     * depends on that initial region. An empty node array returns the new region unchanged.
     */
    public static ClipRegion convertRegion(final RegionRecord record)
    {
        final ClipRegion result = new ClipRegion();
        final ObjectType[] nodes = record.getObjects();
        for (ObjectType node : nodes)
        {
            result.intersectWith(convertRegionNode(node));
        }
        return result;
    }

    /**
     * Codes 1 to 5 are combine nodes whose body must be a PairedRecord. The other handled codes
     * expect ObjectProperties or ShapeRecord bodies, and a mismatched body throws
     * ClassCastException.
     */
    private static ClipRegion convertRegionNode(final ObjectType node)
    {
        final int type = node.getType();
        final ObjectBody data = node.getBody();
        switch (type)
        {
            case 0x1: return convertUnion((PairedRecord) data);
            case 0x2: return convertIntersect((PairedRecord) data);
            case 0x3: return convertXor((PairedRecord) data);
            case 0x4: return convertExclude((PairedRecord) data);
            case 0x5: return convertComplement((PairedRecord) data);
            case 0x10000000:
                final ObjectProperties rectRegion = (ObjectProperties) data;
                return new ClipRegion(RectConverter.toRect(rectRegion.getRect()));
            case 0x10000001:
                final Chunk chunk = ((ShapeRecord) data).getPath();
                return new ClipRegion(TextureConverter.convertTexture(chunk));
            case 0x10000002:
                ClipRegion result = new ClipRegion();
                result.setInfinite();
                return result;
        }
        // Any other type code gives a newly constructed ClipRegion instead of an error.
        return new ClipRegion();
    }

    /**
     * Like the other four combine helpers, this builds the first child's region, changes it in
     * place with the second child's region, and returns it. The recursion goes as deep as the
     * nodes are nested.
     */
    private static ClipRegion convertUnion(final PairedRecord combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getFirst());
        clipRegion.unionWith(convertRegionNode(combine.getSecond()));
        return clipRegion;
    }

    private static ClipRegion convertIntersect(PairedRecord combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getFirst());
        clipRegion.intersectWith(convertRegionNode(combine.getSecond()));
        return clipRegion;
    }

    private static ClipRegion convertXor(PairedRecord combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getFirst());
        clipRegion.xorWith(convertRegionNode(combine.getSecond()));
        return clipRegion;
    }

    private static ClipRegion convertExclude(PairedRecord combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getFirst());
        clipRegion.excludeWith(convertRegionNode(combine.getSecond()));
        return clipRegion;
    }

    private static ClipRegion convertComplement(PairedRecord combine)
    {
        final ClipRegion clipRegion = convertRegionNode(combine.getFirst());
        clipRegion.complementWith(convertRegionNode(combine.getSecond()));
        return clipRegion;
    }

}
