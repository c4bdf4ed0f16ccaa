/*
 * Builds three JPEG components, ids 1 to 3, from the two YCbCrSubsampling values.
 */
package com.aspose.omr.tiff.colour;

import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.xmp.XmpBaseException;

public class ComponentFactory
{

    public static JpegComponent[] createComponents( int[] subsampling )
    {
        if ( subsampling.length != 2 )
        {
            throw new XmpBaseException( "Invalid value of TIFF Tag YCbCrSubsampling." );
        }

        // Only the first component takes the given factors, cast to byte; the other two use 1 and
        // 1, with fifth arguments 1 and 2.
        byte hs = (byte) subsampling[0];
        byte vs = (byte) subsampling[1];

        JpegComponent[] result = new JpegComponent[3];

        result[0] = new JpegComponent( (byte) 1, hs, vs, (byte) 0, (byte) 0, (byte) 0 );
        result[1] = new JpegComponent( (byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0 );
        result[2] = new JpegComponent( (byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0 );

        return result;
    }
}
