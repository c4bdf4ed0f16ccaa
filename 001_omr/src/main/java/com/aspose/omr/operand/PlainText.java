/*
 * Text operand that opens its text through FileImageStream.open when asked for a stream, and
 * always reports its flag as false.
 */
package com.aspose.omr.operand;

import com.aspose.omr.imaging4.FileImageStream;
import com.aspose.omr.imaging4.PositionedStream;

public final class PlainText extends TextOperand
{
    private final String text;
    
    public PlainText(final String text) {
        this.text = text;
    }
    
    public final String getText() {
        return this.text;
    }
    
    @Override
    public boolean isFlag() {
        return false;
    }
    
    @Override
    public PositionedStream getStream() {
        return FileImageStream.open(this.text);
    }
}
