/*
 * A binary heap priority queue stored in a 1-based array, where the entry with the largest
 * priority value sits at slot 1 and dequeue returns it. Each item is wrapped in an entry that
 * records its current slot and an insertion sequence number, and siftUp and siftDown keep those
 * slots current as entries move. When removing is enabled, a map from each item to its live
 * entries lets remove find an item anywhere in the heap. In that mode dequeue, resize and remove
 * must keep the map in step with the array. With FIFO ties, equal priorities are ordered by
 * sequence, so earlier insertions leave first.
 */
package com.aspose.omr.collections;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

public class IndexedPriorityQueue<TItem> {
    /**
     * Index must equal the entry's real slot after every move, because remove and restoreHeap read
     * it. Sequence breaks ties when fifoTies is set.
     */
    private class HeapEntry {
		public TItem getItem() { return _item; }
        
        private void setItem(TItem value) { this._item = value; }
        
        public double getPriority() { return _priority;}
        protected void setPriority(double value) { this._priority = value; }
        
        public int getIndex() { return _index; }
        void setIndex(int value) { this._index = value; } 
        
       
        public long getSequence() { return _sequence; }
        void setSequence(long value) { this._sequence = value; }

        
        public HeapEntry(TItem item, double priority) {
            setItem(item);
            setPriority(priority);
        }
        
        private TItem _item;
        private double _priority;
        private int _index;
        private long _sequence;
    }
    
    private static final int DEFAULT_CAPACITY = 10;
    /**
     * Slots 1 to count hold entries and slot 0 is never used, so slot i has children 2i and 2i+1
     * and parent i/2; for example, slot 5 has children 10 and 11 and parent 2.
     */
    private Object[] heap;
    /**
     * Filled only when removing is enabled. It maps an item to every entry for it still in the
     * heap, so one item may be enqueued more than once.
     */
    private ByteKeyedMap<TItem, ObjectList<HeapEntry>> indexMap;
    private int count = 0;
    /**
     * Never reset, not even by clear, so sequence numbers keep rising for the life of the queue.
     */
    private long insertionCounter;
    private boolean enableRemoving;
    private boolean fifoTies;
    
    public IndexedPriorityQueue(int capacity, boolean enableRemoving, boolean fifoTies) {
        
        // One extra slot makes up for the unused slot 0, so getCapacity returns exactly the
        // requested capacity.
        heap = new Object[capacity + 1];
        indexMap = new ByteKeyedMap<TItem, ObjectList<HeapEntry>>();
        insertionCounter = 0;
        this.enableRemoving = enableRemoving;
        this.fifoTies = fifoTies;
    }
    
    public IndexedPriorityQueue(boolean enableRemoving, boolean fifoTies) {
    	this(DEFAULT_CAPACITY, enableRemoving, fifoTies);
    }
    
    @SuppressWarnings("unchecked")
    public TItem  dequeue() {
        // Requires a non-empty queue, because with count 0 slot 1 is null.
        HeapEntry top = (HeapEntry) heap[1];

        if (enableRemoving) {
        	
        	ObjectList[] ol = { null };
        	boolean missing = !indexMap.tryGetValue(top.getItem(), ol);
            ObjectList list = ol[0];
            if (missing) {
                throw new InvalidOperationException("Dequeued node not in the cache.");
            }

            // The dequeued entry leaves the item's list, and the key goes away with its last entry
            // so that remove rejects the item afterwards.
            list.removeItem(top);
            if (list.size() == 0) {
                indexMap.removeKey(top.getItem());
            }
        }

        // With one entry there is no last leaf to move, so the slot is emptied directly.
        if (count == 1) {
            heap[1] = null;
            count = 0;
            return top.getItem();
        }

        // The last leaf fills the root's slot and is sifted down, which keeps the occupied slots
        // contiguous from 1 to count.
        HeapEntry last = (HeapEntry) heap[count];
        heap[1] = last;
        last.setIndex(1);
        heap[count] = null;
        count--;

        siftDown(last);

        return top.getItem();
    }
    
    @SuppressWarnings("unchecked")
    public void enqueue(TItem item, double priority) {
        if (getCount() == getCapacity()) {
            // Capacity grows as 2c+1, for example from 10 to 21 and then to 43.
            resize(2 * getCapacity() + 1);
        }

        HeapEntry entry = new HeapEntry(item, priority);
        if (enableRemoving) {
        	ObjectList[] ol = { null };
        	boolean missing = !indexMap.tryGetValue(item, ol);
            ObjectList list = ol[0];        	
            
            if (missing) {
                indexMap.add(item, list = new ObjectList());
            }

            list.addItem(entry);
        }

        // The entry goes into the first free slot and gets its sequence stamp before siftUp,
        // because tie comparisons read the sequence.
        count++;
        heap[count] = entry;
        entry.setIndex(count);
        entry.setSequence(insertionCounter++);

        siftUp(entry);
        
    }
    
    public int getCount() {
        return count;
    }
    
    public int getCapacity() {
        return heap.length - 1;
    }
    
    public void clear() {
        ArrayBase.clear(ArrayBase.fromJava((Object) heap), 1, count);
        indexMap = new ByteKeyedMap<TItem, ObjectList<HeapEntry>>();
        count = 0;
    }
    
    public void resize(int newSize) {
        Object[] newQueu = new Object[newSize + 1];
        // Shrinking drops the tail. For example, with count 15, resize(10) copies slots 0 to 10,
        // drops the entries in slots 11 to 15 and sets count to 10. The copy length is copyLen + 1
        // because slot 0 is included.
        int copyLen = MathHelper.min(newSize, count);
        System.arraycopy(heap, 0, newQueu, 0, copyLen + 1);
        // Dropped entries are taken out of the index so that remove cannot find an entry that is
        // no longer in the array.
        if (enableRemoving) {
            for (int i = copyLen + 1; i <= count; i++) {
                HeapEntry dropped = (HeapEntry) heap[i];
                ObjectList[] ol = { null };
                if (indexMap.tryGetValue(dropped.getItem(), ol)) {
                    ol[0].removeItem(dropped);
                    if (ol[0].size() == 0) {
                        indexMap.removeKey(dropped.getItem());
                    }
                }
            }
        }
        // A prefix of a heap array is still a heap, so the kept slots need no re-sifting.
        heap = newQueu;
        count = copyLen;
    }
    
    @SuppressWarnings("unchecked")
	public TItem peek() {
        // Requires a non-empty queue, like dequeue.
        return ((HeapEntry)heap[1]).getItem();
    }
    
    @SuppressWarnings("unchecked")
    public void remove(TItem item) {
        if (!enableRemoving) {
            throw new InvalidOperationException("Cannot call Remove() without enableRemoving option");
        }

        
        ObjectList[] ol = { null };
    	boolean missing = !indexMap.tryGetValue(item, ol);
        ObjectList list = ol[0];        	
        
        
        
        if (missing) {
            throw new InvalidOperationException(StringHelper.concat(new Object[]{"Cannot call Remove() on a node which is not enqueued: ", TypeUtil.toString(item)}));
        }

        // When the item was enqueued several times, the first listed entry is the one removed,
        // whatever its priority.
        HeapEntry entry = (HeapEntry) list.getItem(0);
        // The key is dropped before the list shrinks, so the test sees the size before removal,
        // where 1 means this is the last entry.
        if (list.size() == 1) {
            indexMap.removeKey(item);
        }

        list.removeItem(entry);

        // The last entry fills the hole, and restoreHeap decides which way it moves, since it may
        // outrank its new parent or rank below its new children.
        HeapEntry last = (HeapEntry) heap[count];
        heap[entry.getIndex()] = last;
        last.setIndex(entry.getIndex());
        heap[count] = null;
        count--;

        restoreHeap(last);
    }

    private void restoreHeap(HeapEntry entry) {
        // The parent slot is index/2; at the root this gives 0, so only siftDown is possible
        // there.
        int newParentIndex = entry.getIndex() >> 1;

        if (newParentIndex > 0 && isHigherPriority(entry, (HeapEntry)heap[newParentIndex])) {
        	siftUp(entry);
        }
        else {
        	siftDown(entry);
        }
    }

    /**
     * Moves the entry toward the root by shifting each lower-priority parent down into the hole
     * and writing the entry once at its final slot. The entry's index tracks the hole as it rises.
     */
    private void siftUp(HeapEntry entry) {

        if (entry.getIndex() <= 1) {
            return;
        }

        int parentIndex = entry.getIndex() >> 1;
        HeapEntry parent = (HeapEntry) heap[parentIndex];
        // A parent that is not lower stays in place, including one with equal priority when
        // fifoTies is off.
        if (!isLowerPriority(parent, entry)) {
            return;
        }

        heap[entry.getIndex()] = parent;
        parent.setIndex(entry.getIndex());
        entry.setIndex(parentIndex);

        while (parentIndex > 1) {
            parentIndex >>= 1;
            parent = (HeapEntry)heap[parentIndex];
            if (!isLowerPriority(parent,entry)) {
                break;
            }

            heap[entry.getIndex()] = parent;
            parent.setIndex(entry.getIndex());
            entry.setIndex(parentIndex);
        }

        // The hole's slot is final, so the entry is written here only once.
        heap[entry.getIndex()] = entry;
    }
    
    /**
     * Moves the entry toward the leaves with the same hole technique: the higher-priority child
     * rises into the hole, and the entry is written at the last hole.
     */
    private void siftDown(HeapEntry entry) {
        int parentIndex;
        int childIndex = entry.getIndex();
        int leftChildIndex = 2 * childIndex;
        // The entry is a leaf when its left child slot is past count; for example, with count 5,
        // slot 3 has left child 6 and is a leaf.
        if (leftChildIndex > count) {
            return;
        }

        //  the parent has at least one child.
        //  Figure out which is the "swap in" node.

        int rightChildIndex = leftChildIndex + 1;
        HeapEntry child = (HeapEntry)heap[leftChildIndex];
        if (isHigherPriority(child, entry)) {
            //  left child is higher priority than the parent.
            //  if there is no right child, then swap with left child and we're done
            if (rightChildIndex > count) {
                // With only a left child, a direct swap ends the sift, because slot leftChildIndex
                // equals count and is a leaf.
                entry.setIndex(leftChildIndex );
                child.setIndex(childIndex);
                heap[childIndex] = child;
                heap[leftChildIndex] = entry;
                return;
            }

            //  otherwise see which child is higher priority

            HeapEntry otherChild = (HeapEntry)heap[rightChildIndex];
            // isHigherPriority is strict, so when fifoTies is off and the children have equal
            // priority, the right child is chosen.
            if (isHigherPriority(child,otherChild)) {
                //  left child is higher priority
                child.setIndex(childIndex);
                heap[childIndex] = child;
                parentIndex = leftChildIndex;
            }
            else {
                //  right child is higher priority than both parent and left child, swap with the right child
                otherChild.setIndex(childIndex);
                heap[childIndex] = otherChild;
                parentIndex = rightChildIndex;
            }
        }
            //  left child is not higher priority than the new item.
        else {
            //  no right child? then done!
            if (rightChildIndex > count) {
                return;
            }

            //  otherwise see if we should swap with the right child.
            HeapEntry otherChild = (HeapEntry)heap[rightChildIndex];
            // The left child did not outrank the entry, but the right child still might.
            if (isHigherPriority(otherChild,entry)) {
                otherChild.setIndex(childIndex);
                heap[childIndex] = otherChild;
                parentIndex = rightChildIndex;
            }
            else {
                //  neither left nor right child is higher priority than the new item,
                //  so we're done
                return;
            }
        }

        //  Alright, so we swapped the parent with one of its children.
        //  We need to keep at it until we find
        //  a good place to stop.
        while (true) {
            // From here parentIndex is the hole. The entry's own index is stale until it is
            // written into the hole at one of the exits.
            leftChildIndex = 2 * parentIndex;
            if (leftChildIndex > count) {
                entry.setIndex(parentIndex);
                heap[parentIndex] = entry;
                return;
            }

            rightChildIndex = leftChildIndex + 1;
            child = (HeapEntry)heap[leftChildIndex];
            if (isHigherPriority(child,entry)) {
                //  This child has a high priority than the node we need to insert.
                //  look to see how this child compares with the other child, if any
                if (rightChildIndex <= count) {

                    //  there is another child.  See which one has higher priority
                    HeapEntry otherChild = (HeapEntry)heap[rightChildIndex];
                    if (isHigherPriority(child,otherChild)) {
                        //  this child has higher priority, so swap with it.
                        child.setIndex(parentIndex);
                        heap[parentIndex] = child;
                        parentIndex = leftChildIndex;
                    }
                    else {
                        otherChild.setIndex(parentIndex);
                        heap[parentIndex] = otherChild;
                        parentIndex = rightChildIndex;
                    }

                    continue;
                }
                else {
                    //  this is only child, so move it up
                    entry.setIndex(leftChildIndex);
                    child.setIndex(parentIndex);
                    heap[parentIndex] = child;
                    heap[leftChildIndex] = entry;
                    // The only child sat at slot count, so the entry now occupies a leaf and the
                    // sift is complete.
                    break;
                }
            }

            //  The child has lower priority than the node that needs to be inserted,
            //  so do one final check to see whether there is
            //  another child (which of course would have even lower priority)
            if (rightChildIndex > count) {
                entry.setIndex(parentIndex);
                heap[parentIndex] = entry;
                return;
            }

            HeapEntry otherChild = (HeapEntry)heap[rightChildIndex];
            if (isHigherPriority(otherChild,entry)) {
                otherChild.setIndex(parentIndex);
                heap[parentIndex] = otherChild;
                parentIndex = rightChildIndex;
                continue;
            }

            entry.setIndex(parentIndex);
            heap[parentIndex] = entry;
            return;
        }

    }
    
    /**
     * With fifoTies, priorities 3 and 3 with sequences 4 and 9 make the sequence-4 entry higher.
     * Without fifoTies neither entry is higher, so sifts stop on ties.
     */
    private boolean isHigherPriority(HeapEntry i1, HeapEntry i2) {
        if (fifoTies) {
            return (i1).getPriority() > (i2).getPriority()
                    || (i1).getPriority() == (i2).getPriority()
                    && (i1).getSequence() < (i2).getSequence();
        }
        else {
            return (i1).getPriority() > (i2).getPriority();
        }
    }
    
    /**
     * Mirrors isHigherPriority: isLowerPriority(a, b) gives the same result as isHigherPriority(b,
     * a) in both modes.
     */
    private boolean isLowerPriority(HeapEntry i1, HeapEntry i2) {
        if (fifoTies) {
            return (i1).getPriority() < (i2).getPriority()
                    || (i2).getPriority() == (i1).getPriority()
                    && (i2).getSequence() < (i1).getSequence();
        }
        else {
            return (i1).getPriority() < (i2).getPriority();
        }
    }

}
