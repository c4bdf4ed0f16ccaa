/*
 * A generic tree node holding a value, a parent and a ChildList of children bound to it at
 * construction. setParent is package-private, so parent links change only within this package, as
 * ChildList does when children are added or removed.
 */
package com.aspose.omr.collections;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.Collection2;

public  class TreeNode<T> {
	
	private TreeNode<T> parent;	
    private Collection2<TreeNode<T>> children = null;
    private T value;
    
    
    public TreeNode() {
    	children = new ChildList<T>(this);
    }
    
    public TreeNode(T value) {
    	this();
    	setValue(value);
    }

    public TreeNode<T> getParent() {
        return parent;
    }
    
    void setParent(TreeNode<T> node) {
        parent = node;
    }
    
    public Collection2<TreeNode<T>> getChildren() {
		return children;
	}
    
    public T getValue() {
        return value;
    }
    
    public void setValue(T newValue) {
        value = newValue;
    }
    
    /**
     * The new node is returned so that callers can keep adding descendants to it.
     */
    public TreeNode<T> addChild(T value) {
        TreeNode<T> child = new TreeNode<T>(value);
        getChildren().add(child);
        return child;
    }
    
    public String toString() {
        return StringHelper.format("<Node> ({0})", new Object[]{getValue()});
    }    
}
