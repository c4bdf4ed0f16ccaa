/*
 * Pairs an entry name with its content stream. Both are set only by the constructor, and
 * getContent returns the same stream object on every call.
 */
package com.aspose.omr.core.resources;

import com.aspose.omr.file.ByteStream;

public final class ResourceEntry {
    private String name;
    private ByteStream content;

    public ResourceEntry(String name, ByteStream content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public ByteStream getContent() {
        return content;
    }

}
