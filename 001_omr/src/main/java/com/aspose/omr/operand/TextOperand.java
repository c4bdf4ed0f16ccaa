/*
 * Abstract stream provider that adds a boolean flag for text-based operands.
 */
package com.aspose.omr.operand;

import com.aspose.omr.imaging4.StreamProvider;

public abstract class TextOperand extends StreamProvider
{
    public abstract boolean isFlag();
}
