/*
 * Expands indexed data, one byte per pixel, from the locked byte buffer into the target image.
 * decodePixels walks the source bytes row by row, skips each row's padding and produces one int
 * per pixel. writeToRaster stores those raw indices in band 0 of the raster. writeToImage first
 * maps every index through ColorTables.indexedArgb and then writes the resulting ARGB values with
 * setRGB. Both paths cover the rectangle given by offsetX, offsetY, lockedWidth and lockedHeight,
 * and both read the bytes from getBytes starting at position 0.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ColorTables;
import com.aspose.omr.metafile.LockedBitmap;

@Deprecated
public class IndexedColorDecoder extends ImageDecoder
{

	private static final BrushColor[] palette = new BrushColor[] { 
			BrushColor.fromArgb(-16777216), BrushColor.fromArgb(-8388608), BrushColor.fromArgb(-16744448), 
			BrushColor.fromArgb(-8355840), BrushColor.fromArgb(-16777088), BrushColor.fromArgb(-8388480), 
			BrushColor.fromArgb(-16744320), BrushColor.fromArgb(-8355712), BrushColor.fromArgb(-4144960), 
			BrushColor.fromArgb(-65536), BrushColor.fromArgb(-16711936), BrushColor.fromArgb(-256), 
			BrushColor.fromArgb(-16776961), BrushColor.fromArgb(-65281), BrushColor.fromArgb(-16711681), 
			BrushColor.fromArgb(-1), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0), 
			BrushColor.fromArgb(0), BrushColor.fromArgb(0), BrushColor.fromArgb(0),
			BrushColor.fromArgb(-16777216), BrushColor.fromArgb(-16777165), BrushColor.fromArgb(-16777114), BrushColor.fromArgb(-16777063), BrushColor.fromArgb(-16777012), 
			BrushColor.fromArgb(-16776961), BrushColor.fromArgb(-16764160), BrushColor.fromArgb(-16764109), BrushColor.fromArgb(-16764058), BrushColor.fromArgb(-16764007), 
			BrushColor.fromArgb(-16763956), BrushColor.fromArgb(-16763905), BrushColor.fromArgb(-16751104), BrushColor.fromArgb(-16751053), BrushColor.fromArgb(-16751002), 
			BrushColor.fromArgb(-16750951), BrushColor.fromArgb(-16750900), BrushColor.fromArgb(-16750849), BrushColor.fromArgb(-16738048), BrushColor.fromArgb(-16737997), 
			BrushColor.fromArgb(-16737946), BrushColor.fromArgb(-16737895), BrushColor.fromArgb(-16737844), BrushColor.fromArgb(-16737793), BrushColor.fromArgb(-16724992), 
			BrushColor.fromArgb(-16724941), BrushColor.fromArgb(-16724890), BrushColor.fromArgb(-16724839), BrushColor.fromArgb(-16724788), BrushColor.fromArgb(-16724737), 
			BrushColor.fromArgb(-16711936), BrushColor.fromArgb(-16711885), BrushColor.fromArgb(-16711834), BrushColor.fromArgb(-16711783), BrushColor.fromArgb(-16711732), 
			BrushColor.fromArgb(-16711681), BrushColor.fromArgb(-13434880), BrushColor.fromArgb(-13434829), BrushColor.fromArgb(-13434778), BrushColor.fromArgb(-13434727), 
			BrushColor.fromArgb(-13434676), BrushColor.fromArgb(-13434625), BrushColor.fromArgb(-13421824), BrushColor.fromArgb(-13421773), BrushColor.fromArgb(-13421722), 
			BrushColor.fromArgb(-13421671), BrushColor.fromArgb(-13421620), BrushColor.fromArgb(-13421569), BrushColor.fromArgb(-13408768), BrushColor.fromArgb(-13408717), 
			BrushColor.fromArgb(-13408666), BrushColor.fromArgb(-13408615), BrushColor.fromArgb(-13408564), BrushColor.fromArgb(-13408513), BrushColor.fromArgb(-13395712), 
			BrushColor.fromArgb(-13395661), BrushColor.fromArgb(-13395610), BrushColor.fromArgb(-13395559), BrushColor.fromArgb(-13395508), BrushColor.fromArgb(-13395457), 
			BrushColor.fromArgb(-13382656), BrushColor.fromArgb(-13382605), BrushColor.fromArgb(-13382554), BrushColor.fromArgb(-13382503), BrushColor.fromArgb(-13382452), 
			BrushColor.fromArgb(-13382401), BrushColor.fromArgb(-13369600), BrushColor.fromArgb(-13369549), BrushColor.fromArgb(-13369498), BrushColor.fromArgb(-13369447), 
			BrushColor.fromArgb(-13369396), BrushColor.fromArgb(-13369345), BrushColor.fromArgb(-10092544), BrushColor.fromArgb(-10092493), BrushColor.fromArgb(-10092442), 
			BrushColor.fromArgb(-10092391), BrushColor.fromArgb(-10092340), BrushColor.fromArgb(-10092289), BrushColor.fromArgb(-10079488), BrushColor.fromArgb(-10079437), 
			BrushColor.fromArgb(-10079386), BrushColor.fromArgb(-10079335), BrushColor.fromArgb(-10079284), BrushColor.fromArgb(-10079233), BrushColor.fromArgb(-10066432), 
			BrushColor.fromArgb(-10066381), BrushColor.fromArgb(-10066330), BrushColor.fromArgb(-10066279), BrushColor.fromArgb(-10066228), BrushColor.fromArgb(-10066177), 
			BrushColor.fromArgb(-10053376), BrushColor.fromArgb(-10053325), BrushColor.fromArgb(-10053274), BrushColor.fromArgb(-10053223), BrushColor.fromArgb(-10053172), 
			BrushColor.fromArgb(-10053121), BrushColor.fromArgb(-10040320), BrushColor.fromArgb(-10040269), BrushColor.fromArgb(-10040218), BrushColor.fromArgb(-10040167), 
			BrushColor.fromArgb(-10040116), BrushColor.fromArgb(-10040065), BrushColor.fromArgb(-10027264), BrushColor.fromArgb(-10027213), BrushColor.fromArgb(-10027162), 
			BrushColor.fromArgb(-10027111), BrushColor.fromArgb(-10027060), BrushColor.fromArgb(-10027009), BrushColor.fromArgb(-6750208), BrushColor.fromArgb(-6750157), 
			BrushColor.fromArgb(-6750106), BrushColor.fromArgb(-6750055), BrushColor.fromArgb(-6750004), BrushColor.fromArgb(-6749953), BrushColor.fromArgb(-6737152), 
			BrushColor.fromArgb(-6737101), BrushColor.fromArgb(-6737050), BrushColor.fromArgb(-6736999), BrushColor.fromArgb(-6736948), BrushColor.fromArgb(-6736897), 
			BrushColor.fromArgb(-6724096), BrushColor.fromArgb(-6724045), BrushColor.fromArgb(-6723994), BrushColor.fromArgb(-6723943), BrushColor.fromArgb(-6723892), 
			BrushColor.fromArgb(-6723841), BrushColor.fromArgb(-6711040), BrushColor.fromArgb(-6710989), BrushColor.fromArgb(-6710938), BrushColor.fromArgb(-6710887), 
			BrushColor.fromArgb(-6710836), BrushColor.fromArgb(-6710785), BrushColor.fromArgb(-6697984), BrushColor.fromArgb(-6697933), BrushColor.fromArgb(-6697882), 
			BrushColor.fromArgb(-6697831), BrushColor.fromArgb(-6697780), BrushColor.fromArgb(-6697729), BrushColor.fromArgb(-6684928), BrushColor.fromArgb(-6684877), 
			BrushColor.fromArgb(-6684826), BrushColor.fromArgb(-6684775), BrushColor.fromArgb(-6684724), BrushColor.fromArgb(-6684673), BrushColor.fromArgb(-3407872), 
			BrushColor.fromArgb(-3407821), BrushColor.fromArgb(-3407770), BrushColor.fromArgb(-3407719), BrushColor.fromArgb(-3407668), BrushColor.fromArgb(-3407617), 
			BrushColor.fromArgb(-3394816), BrushColor.fromArgb(-3394765), BrushColor.fromArgb(-3394714), BrushColor.fromArgb(-3394663), BrushColor.fromArgb(-3394612), 
			BrushColor.fromArgb(-3394561), BrushColor.fromArgb(-3381760), BrushColor.fromArgb(-3381709), BrushColor.fromArgb(-3381658), BrushColor.fromArgb(-3381607), 
			BrushColor.fromArgb(-3381556), BrushColor.fromArgb(-3381505), BrushColor.fromArgb(-3368704), BrushColor.fromArgb(-3368653), BrushColor.fromArgb(-3368602), 
			BrushColor.fromArgb(-3368551), BrushColor.fromArgb(-3368500), BrushColor.fromArgb(-3368449), BrushColor.fromArgb(-3355648), BrushColor.fromArgb(-3355597), 
			BrushColor.fromArgb(-3355546), BrushColor.fromArgb(-3355495), BrushColor.fromArgb(-3355444), BrushColor.fromArgb(-3355393), BrushColor.fromArgb(-3342592), 
			BrushColor.fromArgb(-3342541), BrushColor.fromArgb(-3342490), BrushColor.fromArgb(-3342439), BrushColor.fromArgb(-3342388), BrushColor.fromArgb(-3342337), 
			BrushColor.fromArgb(-65536), BrushColor.fromArgb(-65485), BrushColor.fromArgb(-65434), BrushColor.fromArgb(-65383), BrushColor.fromArgb(-65332), 
			BrushColor.fromArgb(-65281), BrushColor.fromArgb(-52480), BrushColor.fromArgb(-52429), BrushColor.fromArgb(-52378), BrushColor.fromArgb(-52327), 
			BrushColor.fromArgb(-52276), BrushColor.fromArgb(-52225), BrushColor.fromArgb(-39424), BrushColor.fromArgb(-39373), BrushColor.fromArgb(-39322), 
			BrushColor.fromArgb(-39271), BrushColor.fromArgb(-39220), BrushColor.fromArgb(-39169), BrushColor.fromArgb(-26368), BrushColor.fromArgb(-26317), 
			BrushColor.fromArgb(-26266), BrushColor.fromArgb(-26215), BrushColor.fromArgb(-26164), BrushColor.fromArgb(-26113), BrushColor.fromArgb(-13312), 
			BrushColor.fromArgb(-13261), BrushColor.fromArgb(-13210), BrushColor.fromArgb(-13159), BrushColor.fromArgb(-13108), BrushColor.fromArgb(-13057), 
			BrushColor.fromArgb(-256), BrushColor.fromArgb(-205), BrushColor.fromArgb(-154), BrushColor.fromArgb(-103), 
			BrushColor.fromArgb(-52), BrushColor.fromArgb(-1) };

	public IndexedColorDecoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
    {
		super(bitmap, lockInfo, kit);
    }
	
	/**
	 * Indices go in unmapped, and only band 0 is written, so any other bands of the raster keep
	 * their previous samples.
	 */
	@Override
	protected void writeToRaster()
	{
		int[] pixels = decodePixels(false);
		getRaster2().setSamples(offsetX, offsetY, lockedWidth, lockedHeight, 0, pixels);
	}
	
	/**
	 * Each index is mapped to ARGB first. The scan size lockedWidth matches the pixel array, which
	 * is packed with no gap between rows.
	 */
	@Override
	protected void writeToImage()
	{
		int[] pixels = decodePixels(true);
		getBitmap().setRGB(offsetX, offsetY, lockedWidth, lockedHeight, pixels, 0, lockedWidth);
	}
	
	/**
	 * Source rows are lockedWidth bytes followed by lockedRowPadding bytes, while the output array
	 * holds exactly lockedWidth ints per row. n tracks the source position and moves one byte per
	 * pixel, plus the padding after the last pixel of a row. Example: with lockedWidth 3 and
	 * lockedRowPadding 1 it reads bytes 0, 1 and 2, then 4, 5 and 6, skipping byte 3. If
	 * lockedWidth or lockedHeight is zero the array is empty and the loop never runs, so the
	 * modulo below is never taken with a zero divisor.
	 */
	private int[] decodePixels(boolean map) 
	{
		byte[] bytes = getBytes();
		int n = 0;
		int[] pixels = new int[lockedWidth * lockedHeight];
		for (int p = 0; p < pixels.length; p++)
		{			
			// The mask turns the signed Java byte into a value from 0 to 255. Without it, bytes
			// above 127 would become negative indices.
			int i = (int)bytes[n] & 0xFF;
			pixels[p] = map ? mapIndex(i) : i;
			// at the end of a row, skip the row padding as well
			if ((p + 1) % lockedWidth == 0)
				n += lockedRowPadding + 1;
			else
				n++;
		}
		return pixels;
	}
	
	/**
	 * ColorTables.indexedArgb needs at least 256 entries, since an index can be anything from 0 to 255.
	 */
	private int mapIndex(int index)
	{
		return ColorTables.indexedArgb[index];
	}
}
