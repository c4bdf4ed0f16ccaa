/*
 * A stack of bytes kept in an array that grows by a fixed chunk whenever it is full. pop and peek
 * return 0 on an empty stack instead of failing.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BufferUtil;

public class ByteStack
{
    /**
     * Only the first length bytes are live; slots above length keep stale values that the next
     * push overwrites.
     */
    private byte[] buffer;
    private int chunkSize;
    private int length;
    private int capacity;

    public ByteStack(int growthRate)
    {
        chunkSize = growthRate;
        length = 0;
        buffer = new byte[growthRate];
        capacity = growthRate;
    }

    public final void push(byte value)
    {
        if (capacity == length)
        {
            // Capacity grows by exactly chunkSize, e.g. a growth rate of 4 gives 4, 8, 12; the
            // copy is skipped while nothing is stored.
            byte[] newBuffer = new byte[capacity + chunkSize];
            if (length > 0)
            {
                BufferUtil.copy(buffer, 0, newBuffer, 0, length);
            }

            buffer = newBuffer;
            capacity += chunkSize;
        }

        buffer[length++] = value;
    }

    public final byte pop()
    {
        if (length > 0)
        {
            return buffer[--length];
        }

        // A pushed zero and an empty stack look the same here, so callers that need to tell them
        // apart check size() first.
        return 0;
    }

    public final byte peek()
    {
        if (length > 0)
        {
            return buffer[length - 1];
        }

        return 0;
    }

    public final int size()
    {
        return length;
    }


}
