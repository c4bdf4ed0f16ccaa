package com.aspose.omr.decoder;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;

import java.util.Comparator;

/**
 * Represents a size of a CODE symbol.
 */
public class SymbolSize {

	/**
	 * Symbol width.
	 */
	public int width;
	/**
	 * Symbol height.
	 */
	public int height;
	/**
	 * Odd sides from 9 to 49 in steps of 2. Only square symbols exist, so one entry gives both
	 * width and height.
	 */
	private static int[] SIZES = new int[] { 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35, 37, 39, 41, 43, 45,
			47, 49 };

	protected SymbolSize(int sizeIndex) {
		width = SIZES[sizeIndex];
		height = SIZES[sizeIndex];
	}

	/**
	 * Returns a SymbolSize for the specified dimensions or null if the size is
	 * invalid.
	 * 
	 * @param height Symbol height
	 * @param width  Symbol width
	 * @return the matching size, or null if the size is invalid
	 */
	public static SymbolSize forSize(int height, int width) {
		if (height != width) {
			return null;
		}
		for (int i = 0; i < SIZES.length; ++i) {
			if (height == SIZES[i]) {
				return new SymbolSize(i);
			}
		}
		return null;
	}

	/**
	 * Returns a SymbolSize nearest to the specified dimensions and an Euclidean distance to
	 * it within maximum distance. If Euclidean distances from several symbols satisfy the maximum distance, the 
	 * smallest one is chosen.
	 * 
	 * @param width       Symbol width
	 * @param height      Symbol height
	 * @param maxDistance Max distance
	 * @return the nearest size and its distance
	 */
	public static Pair<SymbolSize, Double> nearest(double width, double height, double maxDistance) {
		// The strict comparison keeps the earlier, smaller size when two distances tie.
		Pair<Integer, Double> minDistance = null;
		for (int idx = 0; idx < SIZES.length; ++idx) {
			Pair<Integer, Double> dist = distanceTo(width, height, idx, maxDistance);
			if (null != dist) {
				if (null == minDistance) {
					minDistance = dist;
				}
				if (dist.second < minDistance.second) {
					minDistance = dist;
				}
			}
		}
		return null == minDistance ? null : new Pair<SymbolSize, Double>(new SymbolSize(minDistance.first), minDistance.second);
	}

	/**
	 * Returns all SymbolSize nearest to the specified dimensions and an Euclidean distance to
	 * all them within maximum distance. The result list is sorted from nearest to farthest.
	 * 
	 * @param width       Symbol width
	 * @param height      Symbol height
	 * @param maxDistance Max distance
	 * @return the sizes within the maximum distance with their distances
	 */
	public static ObjectList<Pair<SymbolSize, Double>> allWithin(double width, double height, double maxDistance) {
		ObjectList<Pair<SymbolSize, Double>> allWithin = new ObjectList<Pair<SymbolSize, Double>>();
		for (int idx = 0; idx < SIZES.length; ++idx) {
			Pair<Integer, Double> dist = distanceTo(width, height, idx, maxDistance);
			if (null != dist) {
				allWithin.add(new Pair<SymbolSize, Double>(new SymbolSize(dist.first), dist.second));
			}
		}
		// Nearest first.
		allWithin.sort(new ByDistance());
		return allWithin;
	}

	/**
	 * A size is rejected if either axis differs by more than maxDistance, but the distance
	 * reported is Euclidean. For 12x14 against 13 with a maximum of 1, dx = dy = 1, so it is
	 * accepted at about 1.414.
	 */
	private static Pair<Integer, Double> distanceTo(double width, double height, int sizeIndex, double maxDistance) {
		double hS = SIZES[sizeIndex];
		double dx = Math.abs(width - SIZES[sizeIndex]);
		double dy = Math.abs(height - hS);

		if (maxDistance < Math.max(dx, dy)) {
			return null;
		}

		double d = Math.sqrt(dx * dx + dy * dy);
		return new Pair<Integer, Double>(sizeIndex, d);
	}

	private static class ByDistance implements Comparator<Pair<SymbolSize, Double>> {
		@Override
		public int compare(Pair<SymbolSize, Double> a, Pair<SymbolSize, Double> b) {
			return (a.second).compareTo(b.second);
		}
	}
}
