package com.aspose.omr.win32resources;

import com.aspose.omr.file.ByteStream;

/**
 * Represents an individual icon in a Win32 icon resource.
 */
class IconResource extends Win32Resource {
    /**
     * The icon.
     */
    private final IconDirEntry icon;


    /**
     * nameId becomes the icon's id; IconGroupResource writes it as a 16-bit value into each group
     * entry.
     */
    public IconResource(int nameId, int language, IconDirEntry entry) {
        super(ResourceType.ICON, nameId, language);
        this.icon = entry;
    }

    /**
     * Gets the icon.
     */
    public IconDirEntry getIcon() {
        return icon;
    }

    /**
     * Writes the resource data to a byte stream.
     *
     * @param stream The output stream to which the resource should be written.
     */
    @Override
    public void writeTo(ByteStream stream) {
        // Only the raw image bytes are written; width, height and the other directory fields go
        // into the group resource.
        stream.write(icon.imageData, 0, icon.imageData.length);
    }
}
