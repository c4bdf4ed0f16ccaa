/*
 * Keeps a MaxiCode message whose codetext is its text unchanged. The mode is checked on every
 * encode and decode rather than when it is set.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.exceptions3.OmrException;

/**
 * MaxiCode message of mode 4, 5 or 6: the codetext is the text itself.
 */
public class MaxiCodeMessage extends SymbolBase {

    private int mode = 4;

    private String text;

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * No check here: a mode outside 4 to 6 fails only at the next encode or decode.
     */
    public void setMode(int value) {
        mode = value;
    }

    @Override
    public String encode() {
        checkMode();
        return text;
    }

    @Override
    public void decode(String codetext) {
        checkMode();
        if (codetext == null || codetext.isEmpty()) {
            throw new OmrException("Codetext is empty.");
        }
        text = codetext;
    }

    private void checkMode() {
        if (mode < 4 || mode > 6) {
            throw new OmrException("MaxiCode mode " + mode + " needs a primary message.");
        }
    }
}
