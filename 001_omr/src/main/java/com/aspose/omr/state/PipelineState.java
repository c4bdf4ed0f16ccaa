/*
 * Holds the records gathered while parsing, plus two integer-keyed maps: one of BaseRecord rules
 * and one of ByteStream settings. The collections are final and handed out directly, so callers
 * fill them in place.
 */
package com.aspose.omr.state;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records3.BaseRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TypedRecord;

public final class PipelineState {
    private final ObjectList<FlaggedRecord> items = new ObjectList<FlaggedRecord>();
    private final ByteKeyedMap<Integer, BaseRecord> rules = new ByteKeyedMap<Integer, BaseRecord>();
    private final ByteKeyedMap<Integer, ByteStream> settings = new ByteKeyedMap<Integer, ByteStream>();

    /**
     * Assumes items already holds a TypedRecord at position 0; any other first record makes the
     * cast throw ClassCastException.
     */
    public final TypedRecord getHeader() {
        return (TypedRecord) items.get(0);
    }

    public final ObjectList<FlaggedRecord> getItems() {
        return this.items;
    }


    public final ByteKeyedMap<Integer, BaseRecord> getRules() {
        return this.rules;
    }

    public final ByteKeyedMap<Integer, ByteStream> getSettings() {
        return this.settings;
    }
}
