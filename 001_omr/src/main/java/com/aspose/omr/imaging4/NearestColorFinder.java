/*
 * Finds the palette index whose RGB color is close to a query color. The constructor loads every
 * entry into a tree up to eight levels deep, where each level branches on one bit of red, green
 * and blue, and every node keeps all entries whose path passes through it. A lookup follows the
 * query's bits down as far as nodes exist. It then scans only the entries stored at the deepest
 * node reached and picks the smallest sum of channel differences. The winner is chosen among
 * entries that share the query's high bits, not across the whole palette, and alpha is ignored.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/** 
 Represents the tree which allows to find the nearest color of 24 bpp in palette.
*/
class NearestColorFinder
{
	private final ColorTree tree;

	public NearestColorFinder(int[] entries)
	{
		if (entries == null)
		{
			throw new ArgumentNullException("entries");
		}
		// With no entries a lookup would have no candidate and would return -1.
		if (entries.length == 0)
		{
			throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
		}
		this.tree = new ColorTree();
		this.tree.addAll(entries);
	}

	public final int nearestIndex(int color)
	{
		return this.tree.findNearest(color);
	}

	private static class ColorTree
	{
		private final ColorTreeNode root;

		public ColorTree()
		{
			this.root = new ColorTreeNode();
		}

		public final void addAll(int[] entries)
		{
			for (int i = 0; i < entries.length; i++)
			{
				// Keyed by palette index, so equal colors at different positions are each stored
				// under their own index.
				root.add(entries[i], i, 0);
			}
		}

		public final int findNearest(int color)
		{
			int red = (color >> 16) & 0xFF;
			int green = (color >> 8) & 0xFF;
			int blue = color & 0xFF;
			// The map belongs to the deepest matching node. It is only read here.
			ByteKeyedMap<Integer, Integer> nearest = root.collectEntries(color, 0);
			// Larger than any possible sum of channel differences (3 * 255).
			int minimalDistance = 1024;
			int nearestIndex = -1;
			Iterator iterator = nearest.iterateEntries();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<Integer, Integer> entry = (KeyValuePair<Integer, Integer>)iterator.next();
					final int distance = MathHelper.abs(red - ((entry.getValue() >> 16) & 0xFF)) + MathHelper.abs(green - ((entry.getValue() >> 8) & 0xFF)) + MathHelper.abs(blue - (entry.getValue() & 0xFF));
					// Strict less-than keeps the first candidate seen among equal distances, so
					// ties depend on the map's iteration order.
					if (distance < minimalDistance)
					{
						minimalDistance = distance;
						nearestIndex = entry.getKey();
					}
				}
			}
			finally
			{
				if (TypeUtil.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
			return nearestIndex;
		}

		private static class ColorTreeNode
		{
			/**
			 * Level 0 tests the top bit (0x80) of each channel, and level 7 tests the lowest bit.
			 */
			private static final byte[] BIT_MASKS = new byte[] { (byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10, (byte)0x08, (byte)0x04, (byte)0x02, (byte)0x01 };

			/**
			 * Maps each palette index to its packed color for every entry routed through this
			 * node; the root holds all of them.
			 */
			private final ByteKeyedMap<Integer, Integer> entries;

			private final ColorTreeNode[] children;

			public ColorTreeNode()
			{
				this.entries = new ByteKeyedMap<Integer, Integer>();
				this.children = new ColorTreeNode[8];
			}

			public final void add(int entry, int key, int level)
			{
				this.entries.put(key, entry);
				// Only levels 0 to 7 create children, so nodes at level 8 are leaves.
				if (level < 8)
				{
					int index = ColorTreeNode.childIndex(entry, level);
					if (this.children[index] == null)
					{
						this.children[index] = new ColorTreeNode();
					}
					this.children[index].add(entry, key, level + 1);
				}
			}

			public final ByteKeyedMap<Integer, Integer> collectEntries(int color, int level)
			{
				// Starts with this node's own entries, so when no child matches the next bits the
				// search stops here with every entry that shares the bits matched so far.
				ByteKeyedMap<Integer, Integer> result = this.entries;
				if (level < 8)
				{
					int index = ColorTreeNode.childIndex(color, level);
					if (this.children[index] != null)
					{
						result = this.children[index].collectEntries(color, level + 1);
					}
				}
				return result;
			}

			private static int childIndex(int color, int level)
			{
				// For color 0xFF8000 at level 0 (mask 0x80), red and green have the bit set and
				// blue does not, giving 4|2 = 6. At level 1 (mask 0x40) only red has it, giving 4.
				return ((((color >> 16) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF)) ? 4 : 0) | ((((color >> 8) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF)) ? 2 : 0) | ((((color) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF)) ? 1 : 0);
			}
		}
	}
}
