/*
 * Event arguments holding one mutable boolean, false when built with no argument, which handlers
 * read and change through getFlag and setFlag.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EventArgsBase;

public class FlagState extends EventArgsBase {
    private boolean flag;

    public FlagState() {
        this(false);
    }

    public FlagState(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }
}
