package com.aspose.omr.binarize2;

import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.core.NeighborIndex;
import com.aspose.omr.core.SpatialIndex2;

import java.util.ArrayList;
import java.util.List;

/// Groups letters in words from any graph/list.
public class GlyphGrouper
{

	protected static List<BoundsProvider> extractItems(List<GlyphNode> nodes) {
		List<BoundsProvider> items = new ArrayList<BoundsProvider>();
		for (int i = 0; i < nodes.size(); i++) {
			items.add(nodes.get(i).item);
		}

		return items;
	}

	protected static ObjectList<GlyphNode> wrapNodes(List<BoundsProvider> items) {
		ObjectList<GlyphNode> clones = new ObjectList<GlyphNode>();
		for (int i = 0; i < items.size(); i++)
			clones.add(new GlyphNode(items.get(i)));

		return clones;
	}

	public static ObjectList<BoundsProvider> groupGlyphs(ObjectList<BoundsProvider> items, ListTransform method,
			CancelCheck checker) {
		// Uses a default distance of 1.5.
		return groupGlyphsWithin(items, method, 1.5, checker);
	}

	/// Takes a list of glyphs and passes each cluster of glyphs lying within the given distance through the transform.
	public static ObjectList<BoundsProvider> groupGlyphsWithin(
			List<BoundsProvider> items,
			ListTransform method,
			double distance,
			CancelCheck checker) {
		checker.checkCancelled(true);

		// Declare variables
		ObjectList<BoundsProvider> newNodes = new ObjectList<BoundsProvider>();
		GlyphNode otherValue;
		ObjectList<GlyphNode> other;

		// Create a list of clones nodes. Inside the method the same list is used as a copy
		ObjectList<GlyphNode> clones = wrapNodes(items);

		// Check for cancellation
		checker.checkCancelled(true);

		// Sort nodes
		clones.sort();

		// Sort clones by position
		clones.sort(GlyphNode::compareByPosition);
		// Check for cancellation
		checker.checkCancelled(true);

		SpatialIndex2 index = new NeighborIndex<GlyphNode>(clones);

		// Loop... until all nodes are checked for grouping
		for (int i = 0; i < clones.size(); i++) {
			// Check for cancellation
			checker.checkCancelled(true);

			// Seeds are taken in the sorted order: by area through compareTo, then by position.
			// Earlier glyphs therefore claim shared neighbours first.
			if (clones.get(i).visited == false) {
				// Get node
				GlyphNode node = clones.get(i);
				// Set node as visited
				clones.get(i).visited = true;

				// Grouped nodes
				List<GlyphNode> pairs = new ArrayList<GlyphNode>();

				// Find candidate neighbor nodes
				other = new ObjectList<GlyphNode>(index.query(node.getBounds(), 4));
				other.sort();
				other.sort(GlyphNode::compareByPosition);

				for (int j = 0; j < other.size(); j++) {
					otherValue = other.get(j);
					// The seed is already visited, so a query hit on itself is skipped.
					if (otherValue.visited) continue;

					// Only glyphs within distance of the seed itself join its group, not glyphs
					// near its other members. The first seed to reach a glyph claims it, so each
					// glyph ends up in exactly one group or alone.
					if (GeometryUtils.quadsWithinDistance(
							node.item.getBounds(),
							otherValue.item.getBounds(),
							distance)) {
						otherValue.visited = true;
						pairs.add(otherValue);
					}
				}

				// If neighbors found
				if (pairs.size() > 0) {
					// The seed goes first in the list passed to the transform. Glyphs with no
					// close neighbour pass through untransformed.
					pairs.add(0, node);
					newNodes.addAll(method.transform(extractItems(pairs)));
				} else {
					// no pairs. Include node to the newNodes list
					newNodes.add(node.item);
				}
			}
		}

		return newNodes;
	}

	protected static class GlyphNode implements com.aspose.omr.core.BoundsProvider, Comparable
	{
		public BoundsProvider item;
		protected float weight;
		public boolean visited = false;

		public int compareWeight(GlyphNode other) {
			return SingleUtils.compare(this.weight, other.weight);
		}

		@Override
		public IntRectangle getBounds() { return this.item.getBounds().toPath(); }

		public GlyphNode(BoundsProvider item) {
			this.item = item;
			// The weight is the bounding area, and compareTo orders nodes by it.
			this.weight = (float)GeometryUtils.rectArea(item.getBounds());
		}

		@Override
		public int compareTo(Object value) {
			return this.compareWeight((GlyphNode)value);
		}

		/** By area, then by the top and the left of the bounds. */
		public static int compareByPosition(GlyphNode a, GlyphNode b) {
			int result = a.compareWeight(b);
			if (result == 0)
				result = Integer.compare(a.getBounds().getTop(), b.getBounds().getTop());
			return result != 0 ? result : Integer.compare(a.getBounds().getLeft(), b.getBounds().getLeft());
		}
	}}
