/*
 * Writes a group-icon directory: a six-byte header, then one fourteen-byte entry per icon. Each
 * entry copies the icon's size and colour data, and points to the image by the icon resource's
 * numeric id instead of a file offset.
 */
package com.aspose.omr.win32resources;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.file.ByteStream;

/**
 * Represents an icon group resource.
 */
class IconGroupResource extends Win32Resource {
    /**
     * Icons, The icons.
     */
    private final IconResource[] icons;

    public IconGroupResource(int nameId, int language, IconResource[] icons) {
        super(ResourceType.GROUP_ICON, nameId, language);
        this.icons = icons;
    }

    /**
     * Writes the resource data to a byte stream.
     *
     * @param stream The output stream to which the resource should be written.
     */
    @Override
    public void writeTo(ByteStream stream) {
        final BinaryWriter writer = new BinaryWriter(stream);
        try {
            // Header words are reserved 0, type 1 and the entry count, so three icons give 0, 1,
            // 3.
            writer.writeShort((short) 0);
            writer.writeShort((short) 1);
            writer.writeShort((short) icons.length);
            for (int index = 0; index < icons.length; index++) {
                final IconResource icon = icons[index];
                final IconDirEntry entry = icon.getIcon();
                writer.writeByte(entry.width);
                writer.writeByte(entry.height);
                writer.writeByte(entry.colorCount);
                writer.writeByte((byte) 0);
                writer.writeShort(entry.planes);
                writer.writeShort(entry.bitCount);
                // The size is taken from the image bytes actually held, not from a stored
                // directory value.
                writer.writeInt(entry.imageData.length);
                // The cast keeps only the low 16 bits of the id, so ids above 65535 wrap.
                writer.writeShort((short) icon.getName().getId());
            }
        } finally {
            if (writer != null) writer.dispose();
        }
    }
}
