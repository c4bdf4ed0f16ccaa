package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/**
 Provides performant and highly accurate nearest color lookup algorithms.
 */
public class PaletteLookup {

	/**
	 * The color-tree instance that manages color search.
	 */
	private final ColorTree colorTree;

	/**
	 Initializes a new instance of the <see cref="PaletteLookup"/> class.
	 <param name="entries">The palette entries.</param>
	 */
	public PaletteLookup(int[] entries) {
		// Null or empty palettes are rejected here, so every later search has at least one
		// candidate.
		if (entries == null) {
			throw new ArgumentNullException("entries");
		}

		if (entries.length == 0) {
			throw new ArgumentOutOfRangeException("entries",
					"At least one palette entry should be specified.");
		}

		colorTree = new ColorTree();
		colorTree.build(entries);
	}

	/**
	 Finds the nearest color index to the specified one.
	 <param name="color">The color composed of blue, green, red and alpha channels.</param>
	 */
	public int findNearest(int color) {
		return colorTree.findNearest(color);
	}

	/**
	 Internal implementation of the color tree using bit-level structure for performant search.
	 */
	private static class ColorTree {
		/**
		 The root node of the color tree.
		 */
		private final ColorTreeNode root;

		/**
		 Initializes a new instance of the <see cref="ColorTree"/> class.
		 */
		public ColorTree() {
			root = new ColorTreeNode();
		}

		/**
		 Builds the color tree using the specified palette entries.
		 <param name="entries">The palette entries.</param>
		 */
		public void build(int[] entries) {
			// Keys are array indices, so duplicate colors stay as separate entries.
			for (int i = 0; i < entries.length; i++) {
				root.insert(entries[i], i, 0);
			}
		}

		/**
		 Finds the nearest color index to the specified one.
		 <param name="color">The color composed of blue, green, red and alpha channels.</param>
		 */
		public int findNearest(int color) {
			// Alpha is ignored, so only red, green and blue decide the distance.
			int r = (color >> 16) & 0xFF;
			int g = (color >> 8) & 0xFF;
			int b = (color >> 0) & 0xFF;

			// Only entries in the deepest node matching the color's bit prefix are compared, so a
			// closer entry in a neighboring branch is not considered.
			ByteKeyedMap<Integer, Integer> searchRangeEntries = root
					.candidates(color, 0);
			// Starts above the largest possible distance, 3 * 255 = 765, so the first candidate
			// always replaces -1.
			int minDist = 3 * 256, result = -1;
			Iterator iterator = searchRangeEntries.getEnumerator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair entry = (KeyValuePair) iterator.next();
					int argb = ((Integer) entry.getValue()).intValue();
					int dist = MathHelper.abs(r - ((argb >> 16) & 0xFF))
							+ MathHelper.abs(g - ((argb >> 8) & 0xFF))
							+ MathHelper.abs(b - ((argb >> 0) & 0xFF));
					// The strict comparison keeps the first candidate reached when distances are
					// equal.
					if (dist < minDist) {
						minDist = dist;
						result = (Integer) entry.getKey();
					}
				}
			} finally {
				if (TypeUtil.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
			return result;
		}

		/**
		 Represents a tree node that is capable to store palette entries.
		 */
		private static class ColorTreeNode {
			/**
			 The bit masks used in vertical search.
			 */
			private static final byte[] BIT_MASKS = new byte[] { (byte) 0x80,
					(byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08,
					(byte) 0x04, (byte) 0x02, (byte) 0x01 };

			/**
			 The entries collection.
			 */
			private final ByteKeyedMap<Integer, Integer> entries;

			/**
			 The child nodes.
			 */
			private final ColorTreeNode[] children;

			/**
			 Initializes a new instance of the <see cref="ColorTreeNode"/> class.
			 */
			public ColorTreeNode() {
				children = new ColorTreeNode[8];
				entries = new ByteKeyedMap<Integer, Integer>();
			}

			/**
			 Inserts the color in the current tree node.
			 <param name="color">The color composed of blue, green, red and alpha channels.</param>
			 <param name="index">The palette entry index.</param>
			 <param name="layer">The current tree layer.</param>
			 */
			public void insert(int color, int index, int layer) {
				// Every node on the path records the entry, so each node holds all colors sharing
				// its bit prefix, keyed by palette index.
				entries.add(Integer.valueOf(index), Integer.valueOf(color));

				// do not go deeper
				if (layer >= 8) {
					// Layer 8 is reached after all eight bits of each channel are used, so its
					// nodes hold only colors with identical RGB.
					return;
				}

				// go one level deeper
				int childIndex = childIndex(color, layer);
				if (children[childIndex] == null) {
					children[childIndex] = new ColorTreeNode();
				}

				children[childIndex].insert(color, index, layer + 1);
			}

			/**
			 Gets the dictionary of candidate entries.
			 <param name="color">The searched color composed of blue, green, red and alpha channels.</param>
			 <param name="layer">The search tree layer.</param>
			 */
			public ByteKeyedMap<Integer, Integer> candidates(int color, int layer) {
				// Falls back to this node's entries where the path ends; the result is never
				// empty, because a node exists only after an insert.
				ByteKeyedMap<Integer, Integer> candidates = this.entries;

				// do not go deeper
				if (layer >= 8) {
					return candidates;
				}

				int childIndex = childIndex(color, layer);
				if (children[childIndex] != null) {
					candidates = children[childIndex].candidates(color,
							layer + 1);
				}

				return candidates;
			}

			/**
			 Returns the bit mask index for the specified color and tree layer.
			 <param name="color">The color composed of blue, green, red and alpha channels.</param>
			 <param name="layer">The zero-based tree layer.</param>
			 */
			private static int childIndex(int color, int layer) {
				// Packs one bit per channel, red as 4, green as 2 and blue as 1, reading from the
				// most significant bit down. For example, 0x804020 goes to child 4 at layer 0 and
				// child 2 at layer 1.
				return ((((color >> 16) & (BIT_MASKS[layer] & 0xFF)) == (BIT_MASKS[layer] & 0xFF)) ? 4
						: 0)
						| ((((color >> 8) & (BIT_MASKS[layer] & 0xFF)) == (BIT_MASKS[layer] & 0xFF)) ? 2
								: 0)
						| (((color & (BIT_MASKS[layer] & 0xFF)) == (BIT_MASKS[layer] & 0xFF)) ? 1
								: 0);
			}
		}

	}
}
