/*
 * Defines one metafile record: its type, flags and size, serialization into a buffer at an offset,
 * and playback onto a renderer with its metafile and index.
 */
package com.aspose.omr.metafile2;

import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

public interface MetafileRecord {
    void write(byte[] data, int offset, int length) throws WmfException, IOException;

    int getType();

    int getFlags();

    int getSize();

    int serialize(byte[] buffer, int offset);

    void play(BaseRenderer renderer, Metafile2 metafile, int index) throws WmfException;

    
}
