package com.aspose.omr.win32resources;

import com.aspose.omr.file.ByteStream;

/**
 * Represents an arbitrary Win32 resource.
 */
class RawResource extends Win32Resource {
    /**
     * The data
     */
    private final byte[] data;

    RawResource(ResourceId type, ResourceId name, int language, byte[] data) {
        super(type, name, language);
        // The array is kept as passed, not copied, so changes by the caller or through getData
        // show up in writeTo.
        this.data = data;
    }

    /**
     * Gets the resource data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Writes the resource data to a byte stream.
     *
     * @param stream The output stream to which the resource should be written.
     */
    @Override
    public void writeTo(ByteStream stream) {
        stream.write(data, 0, data.length);
    }
}
