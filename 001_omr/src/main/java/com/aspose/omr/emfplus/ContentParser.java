/*
 * Parses a linear gradient brush body into a Node2, using its generic fields for the brush values.
 * It then gathers the optional parts that the flags announce into a Container. The flag tests run
 * in a fixed order that matches the byte layout, so the transform is read before any preset colors
 * or blends.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ChildNode;
import com.aspose.omr.records3.Container;
import com.aspose.omr.records3.Node2;

import java.util.ArrayList;

/**
 * Reads the linear gradient brush data: flags, wrap mode, the rectangle, the start and end colors,
 * two reserved values and the optional data (transform 0x02, preset colors 0x04, horizontal blend
 * 0x08, vertical blend 0x10).
 */
class ContentParser {
    /**
     * Reads <c>Node2</c> instance.
     *
     * @param reader The reader.
     * @return The brush: flags in kind, wrap mode in rank, start color in offsetZ, end color in
     * weight, the reserved values in offsetX and offsetY, the optional data in the header.
     */
    public static Node2 read(BinaryReader reader) {
        Node2 brush = new Node2();
        int flags = reader.readInt32();
        brush.setKind(flags);
        brush.setRank(reader.readInt32());
        RectangleF rect = RectReader.readRect(reader);
        brush.copyBoundsTo(rect);
        brush.setOffsetZ(IntReader.readInt(reader));
        brush.setWeight(IntReader.readInt(reader));
        brush.setOffsetX(reader.readInt32());
        brush.setOffsetY(reader.readInt32());

        Container header = new Container();
        // Flag 0x02 means a transform follows; without it the header's root is left unset.
        if ((flags & 0x02) != 0) {
            header.setRoot(TransformMatrixReader.read(reader));
        }
        ArrayList<ChildNode> children = new ArrayList<ChildNode>();
        // Preset colors and blends share one array, so their positions depend on which flags are
        // set; for example, with 0x04 and 0x10 set, the vertical blend sits at index 1, not 2.
        if ((flags & 0x04) != 0) {
            children.add(PaletteReader.read(reader));
        }
        if ((flags & 0x08) != 0) {
            children.add(GradientReader.read(reader));
        }
        // Both blend flags use the same reader, so a horizontal blend and a vertical blend can be
        // told apart only by which flags are set and their order.
        if ((flags & 0x10) != 0) {
            children.add(GradientReader.read(reader));
        }
        // With none of 0x04, 0x08 and 0x10 set, children is an empty array, not null.
        header.setChildren(children.toArray(new ChildNode[children.size()]));
        brush.setHeader(header);

        return brush;
    }
}
