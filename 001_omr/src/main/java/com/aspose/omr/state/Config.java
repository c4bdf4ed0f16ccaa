/*
 * Holds a list of Snapshot objects; both constructors start it empty.
 */
package com.aspose.omr.state;

import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections5.ObjectList;

public class Config {
    private ObjectList<Snapshot> entries;

    public Config() {
        this.entries = new ObjectList<Snapshot>();
    }

    /**
     * Entries starts empty here as well, because init is not read.
     */
    public Config(IList init) {
        this.entries = new ObjectList<Snapshot>();
    }
}
