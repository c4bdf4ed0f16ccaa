/*
 * Keeps a list of tree nodes tied to one owner node, so that each child's parent link matches its
 * membership. A node may enter only while it has no parent, and it takes the owner as parent once
 * it is stored. Its parent is cleared when it is removed or when lazySyncRoot empties the list.
 * Every insert path casts the object to a TreeNode and passes it through the null and detached
 * checks before the inner list is touched.
 */
package com.aspose.omr.collections;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections4.DelegatingList;
import com.aspose.omr.runtime.Debug;

class ChildList<T> extends DelegatingList {
	
	private TreeNode<T> owner = null;
    
    public ChildList(TreeNode<T> owner) {
    	if (owner == null) {
    		throw new ArgumentNullException("owner");
    	}
    	this.owner = owner;
    }
    
    public TreeNode<T> getOwner() {
    	return owner;
    }
    
    private void adopt(TreeNode<T> item) {
    	if (item == null) {
    		throw new ArgumentNullException("item");
    	}
    	item.setParent(getOwner());
    }
    
    private void release(TreeNode<T> item) {
    	if (item == null) {
    		throw new ArgumentNullException("item");
    	}
    	// Release assumes that this owner adopted the item, and the assertion flags a node whose
    	// parent was changed elsewhere.
    	Debug.assertTrue(item.getParent() == getOwner(), "item.Parent == Owner");
    	item.setParent(null);
    }
    
    private void checkDetached(TreeNode<T> item) {
    	if (item == null) {
    		throw new ArgumentNullException("item");
    	}
    	if (item.getParent() != null) {
    		throw new InvalidOperationException("item.Parent != null");
    	}
    }
    
    @SuppressWarnings("unchecked")
	public void insertItem(int index, TreeNode<T> item) {
    	// Checking first keeps one node out of two child lists at once, and adopting only after
    	// the insert leaves the node detached if the insert throws.
    	checkDetached(item);
    	super.insert(index, item);
    	adopt(item);
    }
    
    @SuppressWarnings("unchecked")
    protected void setItem(int index, TreeNode<T> item) {
    	checkDetached(item);
    	release((TreeNode<T>)get(index));
    	super.insertItem(index, item);
    	adopt(item);
    }
    
    @SuppressWarnings("unchecked")
    protected void removeItemAt(int index) {
    	// The parent is cleared while the node can still be reached through get(index), before it
    	// leaves the list.
    	release((TreeNode<T>)get(index));
    	super.removeAt(index);
    }    

	@SuppressWarnings("unchecked")
	protected void lazySyncRoot() {
		for (Object o : getInner()) {
			release((TreeNode<T>)o);
		}
		super.clear();
	}	

    @SuppressWarnings("unchecked")
    @Override
    protected void insertItem(int index, Object object) {
    	setItem(index, (TreeNode<T>)object);
    }

	@SuppressWarnings("unchecked")
	@Override
	public void insert(int index, Object object) {
		insertItem(index, (TreeNode<T>)object);
	}
}
