/*
 * Picks an Upsampler for each frame component by comparing its sampling values with the maxima.
 * Each one is stored under the component's mode byte for upsamplerFor to look up. The tests run
 * from most to least specific: equal rates, half horizontal only, half in both directions, then
 * any whole divisor. A component matching none of these gets no entry.
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg.PackedHeader;

/**
 * The factory that creates the valid Upsamplers.
 */
public class UpsamplerFactory {

	/**
	 * Keyed by getMode() & 255, so lookups must use the same masking.
	 */
	private final ByteKeyedMap<Integer, Upsampler> upsamplers;

	/**
	 * Constructs a UpsamplerFactory out of a component spec set.
	 */
	public UpsamplerFactory(PackedHeader[] frameComponents, int maxHorizontal, int maxVertical) {
		this.upsamplers = new ByteKeyedMap<Integer, Upsampler>();
		for (int c = 0; c < frameComponents.length; c++) {
			PackedHeader comp = frameComponents[c];
			if ((comp.getPackedHigh() & 255) == maxHorizontal && (comp.getPackedLow() & 255) == maxVertical) {
				this.upsamplers.put(comp.getMode() & 255, new NoOpUpsampler());
			} else if ((comp.getPackedHigh() & 255) * 2 == maxHorizontal && (comp.getPackedLow() & 255) == maxVertical) {
				this.upsamplers.put(comp.getMode() & 255, new DuplicateUpsampler(comp, c));
			} else if ((comp.getPackedHigh() & 255) * 2 == maxHorizontal
					&& (comp.getPackedLow() & 255) * 2 == maxVertical) {
				this.upsamplers.put(comp.getMode() & 255, new FancyUpsampler(comp, c));
			} else if (maxHorizontal % (comp.getPackedHigh() & 255) == 0
					&& maxVertical % (comp.getPackedLow() & 255) == 0) {
				this.upsamplers.put(comp.getMode() & 255,
						new ReplicateUpsampler(comp, c, maxHorizontal, maxVertical));
			}
		}
	}

	/**
	 * Gets an upscaler for a given component
	 * 
	 * @param comp
	 *            The component to get an upscaler for.
	 * @return A component configured upscaler
	 */
	public Upsampler upsamplerFor(PackedHeader comp) {
		return this.upsamplers.get(comp.getMode() & 255);
	}

}
