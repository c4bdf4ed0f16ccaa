/*
 * Text operand that keeps a string and a flag and passes both to FileImageStream.createTemp on
 * each call to getStream.
 */
package com.aspose.omr.operand;

import com.aspose.omr.imaging4.FileImageStream;
import com.aspose.omr.imaging4.PositionedStream;

public final class FlaggedText extends TextOperand
{
    private final String text;
    private final boolean flag;
    
    public FlaggedText(final String text) {
        // The one-argument form sets the flag to true.
        this(text, true);
    }
    
    public FlaggedText(final String text, final boolean flag) {
        this.text = text;
        this.flag = flag;
    }
    
    public final String getText() {
        return this.text;
    }
    
    @Override
    public boolean isFlag() {
        return this.flag;
    }
    
    @Override
    public PositionedStream getStream() {
        return FileImageStream.createTemp(this.text, this.flag);
    }
}
