/*
 * Picks the writer from the start and end style codes: if both are among 0, 1, 2, 3 and 16, the
 * writer streams directly, otherwise it buffers. For example, (2, 16) gives DirectPathWriter and
 * (2, 17) gives PlainPathWriter.
 */
package com.aspose.omr.strokes;

import com.aspose.omr.render.PathSink;

public class PathWriterFactory
{

    public static PathWriter create(float a, PathSink b, int c, int d, int e)
    {
        if (isValidPair(c, d))
            return new DirectPathWriter(a, b, c, d, e);
        else
            return new PlainPathWriter(a, b, c, d, e);
    }


    public static boolean isValidPair(int a, int b)
    {
        return (isValidStyle(a) && isValidStyle(b));
    }


    public static boolean isValidStyle(int a)
    {
        return (a == 16 || a == 0 || a == 1
                || a == 2 || a == 3);
    }
}
