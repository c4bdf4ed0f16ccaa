/*
 * Converts one 8-bit gray value to an RGB triple through an ICC transform built from a source and
 * a target profile, and keeps each result per input byte. transform checks the cache first. Only
 * on a miss does it normalize the byte to 0..1, run the ICC transform through the shared
 * one-element input and three-element output buffers, and scale, round and clamp each channel to
 * 0..255. It then stores the triple. The buffers are instance fields reused by every call, so
 * concurrent calls on one instance would share them.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.colormanagement.IccTransform;

public class CachedGrayTransform
{
    public CachedGrayTransform(ByteStream sourceProfile, ByteStream targetProfile, boolean enableBlackPointCompensation, boolean preferEmbeddedBlackPointCompensation)
    {
        this.iccTransform = new IccTransform(true, enableBlackPointCompensation, preferEmbeddedBlackPointCompensation);
        this.iccTransform.addProfile(sourceProfile);
        this.iccTransform.addProfile(targetProfile);
    }
    
    private IccTransform iccTransform;
    /**
     * Reused scratch storage, one gray input and three RGB outputs, so a cache miss allocates only
     * the stored triple.
     */
    private final double[] inputBuffer = new double[1];
    private final double[] outputBuffer = new double[3];
    /**
     * Holds at most 256 entries, one per possible source byte; a stored array is not changed after
     * insertion and its values are copied out to targetRGB.
     */
    private final ByteKeyedMap<Byte, byte[]> cache = new ByteKeyedMap<Byte, byte[]>();
    
    public final void transform(byte sourceValue, byte[] targetRGB)
    {
        //region Try to get from cache
        byte[][] result = new byte[][] {null};
        // found is true when tryGetValue reports the key absent, so the block below runs only on a
        // cache miss; on a hit result[0] receives the cached triple.
        boolean found = !this.cache.tryGetValue(sourceValue, result);
        byte[] rgb = result[0];
        //endregion
        
        if (found)
        {
            // Create a new entry for any unrecognized pixel value.
            rgb = new byte[3];
            // Masking with 0xFF reads the byte as unsigned, so (byte)-1 becomes 255 and maps to
            // 1.0.
            this.inputBuffer[0] = (sourceValue & 0xFF) / 255.0;
            this.iccTransform.transform(this.inputBuffer, this.outputBuffer);
            // Adding 0.5 before roundToInt rounds to nearest: an output of 0.5 gives 127.5 + 0.5 =
            // 128. Values outside 0..1 produce results outside 0..255, which are clamped below.
            int r = TypeUtil.roundToInt((this.outputBuffer[0] * 255.0) + 0.5, 14);
            int g = TypeUtil.roundToInt((this.outputBuffer[1] * 255.0) + 0.5, 14);
            int b = TypeUtil.roundToInt((this.outputBuffer[2] * 255.0) + 0.5, 14);
            if(r > 255)
                rgb[0] = (byte)255;
            else if(r < 0)
                rgb[0] = 0;
            else
                rgb[0] = (byte)r;
            if(g > 255)
                rgb[1] = (byte)255;
            else if(g < 0)
                rgb[1] = 0;
            else
                rgb[1] = (byte)g;
            if(b > 255)
                rgb[2] = (byte)255;
            else if(b < 0)
                rgb[2] = 0;
            else
                rgb[2] = (byte)b;
            this.cache.put(sourceValue, rgb);
        }
        // Copies the three bytes out, so targetRGB needs length at least 3 and callers never
        // receive the cached array itself.
        targetRGB[0] = rgb[0];
        targetRGB[1] = rgb[1];
        targetRGB[2] = rgb[2];
    }
}
