/*
 * Font entry backed by a file path. Font data is read by opening that file, and the entry is
 * available only when the path is non-null and the file exists. getIndex reports the file length,
 * or 0 when unavailable. Equality and hashing use only the path, so two sources for the same path
 * act as the same key in maps and sets.
 */
package com.aspose.omr.font2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileInfo;

@SuppressWarnings({"ConstantConditions"})
public class NamedFontSource extends FontEntry {
    public final String getName() {
        return name;
    }

    public NamedFontSource(String name) {
        this.name = name;
    }

    private final String name;

    @Override
    public ByteStream getFontInfo() {
        return FileHelper.openRead(getName());
    }


    @Override
    public int getIndex() {
        if (!this.isAvailable())
            return 0;
        return (int) new FileInfo(this.getName()).getLength();
    }

    @Override
    public boolean isAvailable() {
        String name = this.getName();
        if (name == null)
            return false;
        return FileHelper.fileExists(this.getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NamedFontSource that = (NamedFontSource) o;

        // Two null paths count as equal, which matches hashCode returning 0 for a null path.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
