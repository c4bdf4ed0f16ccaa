/*
 * Builds a fixed-branching tree that clusters colors. insert follows a path of child indexes from
 * the root, adds the color to the sum and sample count of the leaf it reaches, and records that
 * leaf in the root's heap. reduce shrinks the heap to a limit by folding sibling leaves into their
 * parent or merging two siblings. lookup and nearest return leaf averages, each a sum divided by a
 * count. Only the root may insert or reduce.
 */
package com.aspose.omr.quantize;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.containers.ItemCollection;

import java.util.Iterator;

class TreeNode
{
	/**
	 * maxDepth is stored in depth, which insert compares with the heap size, so it acts as the
	 * leaf count that triggers automatic reduction. alwaysMergeOnOverflow lets reduce merge two
	 * siblings when folding a whole parent would undershoot the limit.
	 */
	public static TreeNode create(int branchingFactor, int maxDepth, boolean reduceOnInsert, boolean alwaysMergeOnOverflow)
	{
		return new TreeNode(true, false, branchingFactor, maxDepth, reduceOnInsert, alwaysMergeOnOverflow, null);
	}


	private final int depth;
	private final boolean autoReduce;
	private final boolean mergeOnOverflow;


	private TreeNode(boolean isRoot, boolean isLeaf, int branchingFactor, int depth, boolean autoReduce, boolean mergeOnOverflow, TreeNode parent)
	{
		if (!isLeaf)
			this.setChildren(new TreeNode[branchingFactor]);

		this.setHeap(new ItemCollection<TreeNode>());

		this.setRoot(isRoot);
		this.setLeaf(isLeaf);
		this.setParent(parent);

		this.depth = depth;
		this.autoReduce = autoReduce;
		this.mergeOnOverflow = mergeOnOverflow;
	}


	/**
	 * Per-channel sum of every color added, not an average; divide by count to get the mean.
	 */
	private int[] color;

	public final int[] getColor()
	{
		return this.color;
	}


	private void setColor(int[] value)
	{
		this.color = value;
	}


	private int count;

	public final int getCount()
	{
		return this.count;
	}


	private void setCount(int value)
	{
		this.count = value;
	}


	/**
	 * Used on the root: insert adds each reached node here, and reduce removes and re-adds nodes,
	 * so its size is what limits are checked against.
	 */
	private ItemCollection<TreeNode> heap;

	public final ItemCollection<TreeNode> getHeap()
	{
		return this.heap;
	}


	private void setHeap(ItemCollection<TreeNode> value)
	{
		this.heap = value;
	}


	private boolean leaf;

	public final boolean isLeaf()
	{
		return this.leaf;
	}


	private void setLeaf(boolean value)
	{
		this.leaf = value;
	}


	private boolean root;

	public final boolean isRoot()
	{
		return this.root;
	}


	private void setRoot(boolean value)
	{
		this.root = value;
	}


	private TreeNode[] children;

	public final TreeNode[] getChildren()
	{
		return this.children;
	}


	private void setChildren(TreeNode[] value)
	{
		this.children = value;
	}


	private TreeNode parent;

	public final TreeNode getParent()
	{
		return this.parent;
	}


	private void setParent(TreeNode value)
	{
		this.parent = value;
	}


	public final int[] add(int[] arg1, int[] arg2)
	{
		int[] retval = new int[arg1.length];

		for (int i = 0; i < retval.length; i++)
		{
			retval[i] = arg1[i] + arg2[i];
		}

		return retval;
	}


	/**
	 * Integer division truncates each channel; for example, the sum {300, 10, 5} over 2 gives
	 * {150, 5, 2}.
	 */
	public final int[] divide(int[] arg1, int value)
	{
		int[] retval = new int[arg1.length];

		for (int i = 0; i < arg1.length; i++)
		{
			retval[i] = arg1[i] / value;
		}

		return retval;
	}


	/**
	 * Sum of the squared channel differences, each multiplied by the fixed weight for that channel
	 * position.
	 */
	public final float distance(int[] arg1, int[] arg2)
	{
		float[] weights = new float[] { 0.299f, 0.587f, 0.144f };

		float retval = 0;

		for (int i = 0; i < arg1.length; i++)
			retval += (weights[i] * (arg1[i] - arg2[i]) * (arg1[i] - arg2[i]));

		return retval;
	}


	/**
	 * The first color is stored as the given array itself; each later color replaces it with a new
	 * summed array from add.
	 */
	public final void addColor(int[] arg1)
	{
		if (!this.isLeaf())
			throw new InvalidOperationException("Only leafs can contain data");

		if (this.getColor() == null)
		{
			this.setColor(arg1);
			this.setCount(1);
		}
		else
		{
			this.setColor(this.add(this.getColor(), arg1));
			this.setCount(this.getCount() + 1);
		}
	}


	public final void insert(byte[] indexes, int[] value)
	{
		if (!this.isRoot())
			throw new InvalidOperationException("Insertion can be applied only to root node");

		TreeNode i = this;

		int c = 0;

		while (c < indexes.length && i.getChildren() != null)
		{
			if (i.getChildren()[indexes[c] & 0xFF] == null)
			{
				// Children copy the root's branching factor and overflow flag but get depth 0 and
				// no autoReduce. A node is created as a leaf only for the last index. A path that
				// meets a leaf made by reduce stops early, because that leaf has no children, and
				// the color goes into the merged node.
				i.getChildren()[indexes[c] & 0xFF] = new TreeNode(
						false,
						c == (indexes.length - 1),
						this.getChildren().length,
						0,
						false,
						this.mergeOnOverflow,
						i);
			}

			i = i.getChildren()[indexes[c] & 0xFF];
			c++;
		}

		i.addColor(value);

		this.getHeap().addItem(i);

		if (this.autoReduce)
		{
			// A depth of 0 disables automatic reduction; otherwise, exceeding depth heap entries
			// calls reduce(depth) right away.
			if (this.depth > 0 && this.depth < this.getHeap().getCount())
				this.reduce(this.depth);
		}
	}


	/**
	 * Each pass picks, among the parents of heap nodes, the one whose children are all leaves and
	 * whose total count is smallest. It then folds that parent or merges two of its children. The
	 * loop ends early when no such parent exists or when merging is switched off.
	 */
	public final void reduce(int limit)
	{
		if (!this.isRoot())
			throw new InvalidOperationException("Reduction can be applied only to root node");

		TreeNode i;

		while (this.getHeap().getCount() > limit)
		{
			i = null;

			int c = Integer.MAX_VALUE;

			ObjectList<TreeNode> parents = new ObjectList<TreeNode>();

			for (TreeNode n : this.getHeap())
			{
				if (!parents.containsItem(n.getParent()))
					parents.addItem(n.getParent());
			}

			// pick the parent with only leaf children and the smallest total count
			Iterator<TreeNode> parentIterator = parents.getItemIterator();

			while (parentIterator.hasNext())
			{
				TreeNode n = parentIterator.next();

				int ccount = 0;

				for (TreeNode d : n.getChildren())
				{
					if ((d != null) && (!d.isLeaf()))
						ccount++;
				}

				if (ccount > 0)
					continue;

				int ch = 0;

				for (TreeNode d : n.getChildren())
				{
					if (d != null)
						ch += d.getCount();
				}

				if (c > ch)
				{
					c = ch;
					i = n;
				}
			}

			if (i == null)
				break;

			int tch = 0;

			for (TreeNode n : i.getChildren())
			{
				if (n != null)
					tch++;
			}

			// Folding removes tch children and adds the parent back, leaving count + 1 - tch
			// entries. Example: 10 entries, limit 8 and 3 children give 8, so the parent is
			// folded; 4 children would give 7, so the merge branch runs instead.
			if (this.getHeap().getCount() + 1 - tch >= limit)
			{
				ObjectList<int[]> colors = new ObjectList<int[]>();
				int count = 0;

				for (TreeNode ch : i.getChildren())
				{
					if (ch != null)
					{
						colors.addItem(ch.getColor());
						count += ch.getCount();
					}
				}

				int[] av = colors.getItem(0);

				if (colors.size() > 1)
				{
					for (int k = 1; k < colors.size(); k++)
						av = this.add(av, colors.getItem(k));
				}

				for (int k = 0; k < i.getChildren().length; k++)
				{
					if (i.getChildren()[k] != null)
					{
						this.getHeap().removeItem(i.getChildren()[k]);
						i.getChildren()[k] = null;
					}
				}

				// The parent takes the summed color and count of its former children and becomes a
				// leaf without a child array.
				i.setColor(av);
				i.setCount(count);
				i.setChildren((TreeNode[]) null);
				i.setLeaf(true);

				this.getHeap().addItem(i);
			}
			else
			{
				// This branch runs only when count + 1 - tch < limit while count > limit, so tch
				// is at least 3.
				if (!this.mergeOnOverflow)
					break;

				int mcount = Integer.MAX_VALUE;
				int mindx = -1;

				int mdcount = Integer.MIN_VALUE;
				int maxdx = -1;

				for (int k = 0; k < i.getChildren().length; k++)
				{
					if (i.getChildren()[k] != null)
					{
						// Strict > picks the first smallest child and <= picks the last largest,
						// so the two indexes differ even when all counts are equal.
						if (mcount > i.getChildren()[k].getCount())
						{
							mcount = i.getChildren()[k].getCount();
							mindx = k;
						}

						if (mdcount <= i.getChildren()[k].getCount())
						{
							mdcount = i.getChildren()[k].getCount();
							maxdx = k;
						}
					}
				}

				// The smallest child is absorbed into the largest one: counts and sums are added,
				// and the smallest is removed from the heap, lowering the heap count by one.
				i.getChildren()[maxdx].setCount(i.getChildren()[maxdx].getCount() + i.getChildren()[mindx].getCount());

				i.getChildren()[maxdx].setColor(this.add(i.getChildren()[maxdx].getColor(), i.getChildren()[mindx].getColor()));

				this.getHeap().removeItem(i.getChildren()[mindx]);
				i.getChildren()[mindx] = null;
			}
		}
	}


	/**
	 * Walks down by unmasked indexes and returns the average of the first leaf met; returns null
	 * when the indexes run out or a slot is empty.
	 */
	public final int[] lookup(int[] indexes)
	{
		int dep = 0;

		TreeNode i = this;

		while (dep < indexes.length && i.getChildren() != null && i.getChildren()[indexes[dep]] != null)
		{
			if (i.getChildren()[indexes[dep]].isLeaf())
				return this.divide(i.getChildren()[indexes[dep]].getColor(), i.getChildren()[indexes[dep]].getCount());

			i = i.getChildren()[indexes[dep]];
			dep++;
		}

		return null;
	}


	/**
	 * Returns the closest leaf average by weighted squared distance, or null when the heap is
	 * empty.
	 */
	public final int[] nearest(int[] color)
	{
		TreeNode selected = null;
		float mindist = Float.MAX_VALUE;

		for (TreeNode n : this.getHeap())
		{
			float dist = this.distance(color, this.divide(n.getColor(), n.getCount()));
			if (mindist > dist)
			{
				mindist = dist;
				selected = n;
			}
		}

		if (selected == null)
			return null;

		return this.divide(selected.getColor(), selected.getCount());
	}
}
