package com.aspose.omr.tiling;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg.FrameHeader;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg3.DuplicateUpsampler;
import com.aspose.omr.jpeg3.NoOpUpsampler;
import com.aspose.omr.jpeg3.ReplicateUpsampler;
import com.aspose.omr.jpeg3.Upsampler;

/**
 * Maps each component's mode byte to an upsampler, chosen from how its packed high/low factors
 * relate to max and min.
 */
public class TileLookupTable {
	
	private final ByteKeyedMap<Integer, Upsampler> tiles;
	
	/**
	 * Constructs the class
	 * @param marker JPEG marker
	 * @param packed packed header
	 * @param max value compared with the high packed value
	 * @param min value compared with the low packed value
	 */
	public TileLookupTable(FrameHeader marker, PackedHeader[] packed, int max, int min) {
		
		this.tiles = new ByteKeyedMap<Integer, Upsampler>();
		for (int i = 0; i < packed.length; i++) {
			// Rules are tested in order and the first match wins. With max=2 and min=2: factors
			// 2,2 give NoOp, 1,2 give Duplicate, and 1,1 give Fancy. With max=4 and min=4, factors
			// 1,1 fall through to Replicate.
			if ((packed[i].getPackedHigh() & 0xff) == max && (packed[i].getPackedLow() & 0xff) == min) {
				this.tiles.put((packed[i].getMode() & 0xFF), new NoOpUpsampler());
			}
			else if ((packed[i].getPackedHigh() & 0xff) * 2 == max && (packed[i].getPackedLow() & 0xff) == min) {
				this.tiles.put(packed[i].getMode() & 0xFF, new DuplicateUpsampler(packed[i], i));
			}
			else if ((packed[i].getPackedHigh() & 0xff) * 2 == max && (packed[i].getPackedLow() & 0xff) * 2 == min) {
				this.tiles.put(packed[i].getMode() & 0xFF, new FancyUpsampler(packed[i], i));
			}
			else if (max % (packed[i].getPackedHigh() & 0xff) == 0 && min % (packed[i].getPackedLow() & 0xff) == 0) {
				this.tiles.put(packed[i].getMode() & 0xFF, new ReplicateUpsampler(packed[i], i, max, min));
			}
		}
	}
	
	/**
	 * Returns Tile based on packed header
	 * @param packed {@link PackedHeader}
	 * @return S {@link Upsampler}
	 */
	public Upsampler getTile(PackedHeader packed) {
                
		// The mode is masked to 0-255 to match the keys built in the constructor. An unmasked
		// signed byte would not match keys of 128 and above.
		Upsampler s = this.tiles.get(packed.getMode() & 0xFF);
		return s;
    }
}
