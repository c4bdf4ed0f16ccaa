/*
 * Keeps a last-in, first-out stack in an array: slots 0 to count-1 hold elements from bottom to
 * top, and top stays at count-1. push doubles the array when it is full, and pop halves it once it
 * is mostly empty. Iteration, copyTo and toArray yield elements from top to bottom, and
 * synchronize wraps a stack in a subclass that locks on it.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.SerializableAnnotation;

import java.util.Arrays;

@SerializableAnnotation
public class ObjectStack implements com.aspose.omr.System.Cloneable, TypedIterable, ICollection
{
	private Object[] items;

	/**
	 * Index of the top element, kept at count-1; it is -1 when the stack is empty, which peek and
	 * pop test for.
	 */
	private int top = -1;

	private int count;

	private int capacity;

	/**
	 * push, pop and clear bump this counter, and StackIterator compares it with the value it saw
	 * when it was created.
	 */
	private int modCount;

	/**
	 * Reallocates to max(minCapacity, 16) and copies the first count slots, so it can shrink as
	 * well as grow; callers must pass at least count.
	 */
	private void ensureCapacity(int minCapacity)
	{
		int capacity = Math.max(minCapacity, DEFAULT_CAPACITY);
		Object[] a = new Object[capacity];
		ArrayBase.copyRange(this.items, 0, a, 0, this.count);
		this.capacity = capacity;
		this.items = a;
	}

	private static final int DEFAULT_CAPACITY = 16;

	public ObjectStack()
	{
		this.items = new Object[DEFAULT_CAPACITY];
		this.capacity = DEFAULT_CAPACITY;
	}

	public ObjectStack(ICollection col)
	{
		// The capacity must be worked out before the null check, because this(...) has to come
		// first. Elements are pushed in iteration order, so the last one ends on top.
		this((col == null) ? DEFAULT_CAPACITY : col.size());
		if (col == null)
			throw new ArgumentNullException("col");
		for (Object o : col)
		{
			this.push(o);
		}
	}

	public ObjectStack(int size)
	{
		if (size < 0)
			throw new ArgumentOutOfRangeException("initialCapacity");
		capacity = size;
		this.items = new Object[capacity];
	}

	public static ObjectStack synchronize(ObjectStack stack)
	{
		if (stack == null)
			throw new ArgumentNullException("stack");
		return new SynchronizedStack(stack);
	}

	@Override
	public int size()
	{
		return count;
	}

	@Override
	public boolean isEmpty()
	{
		return count == 0;
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	public void clear()
	{
		++modCount;
		for (int i = 0; i < count; ++i)
		{
			this.items[i] = null;
		}
		count = 0;
		top = -1;
	}

	@Override
	public Object deepClone()
	{
		ObjectStack stack = new ObjectStack(ArrayBase.getUnderlyingValue((Object)this.items));
		stack.top = this.top;
		stack.count = this.count;
		return stack;
	}

	public boolean contains(Object value)
	{
		if (count == 0)
			return false;
		if (value == null)
		{
			for (int i = 0; i < count; i++)
				if (items[i] == null)
					return true;
		}
		else
		{
			for (int i = 0; i < count; i++)
				if (value.equals(items[i]))
					return true;
		}
		return false;
	}

	@Override
	public void copyTo(ArrayBase array, int index)
	{
		if (array == null)
			throw new ArgumentNullException("array");
		if (index < 0)
			throw new ArgumentOutOfRangeException("index");
		// Rejects a multi-dimensional array, a start past the end of a non-empty array, and too
		// little room after index.
		if ((array.getRank() > 1) || ((array.getLength() > 0) && (index >= array.getLength())) || (this.count > (array.getLength() - index)))
			throw new ArgumentException();
		// copies from the top of the stack downwards
		for (int i = this.top; i != -1; --i)
		{
			// The top element lands at index and the bottom one at index+count-1; for example,
			// with count 3 and index 2, items[2] goes to 2 and items[0] goes to 4.
			array.setByIndex(items[i], count - (i + 1) + index);
		}
	}

	@Override
	public ResettableIterator iterator()
	{
		return new StackIterator(this);
	}

	public Object peek()
	{
		if (top == -1)
			throw new InvalidOperationException();
		return items[top];
	}

	public Object pop()
	{
		if (top == -1)
			throw new InvalidOperationException();
		++modCount;
		Object item = items[top];
		this.items[top] = null;
		--this.count;
		--this.top;
		// Halves the capacity once at most a quarter is in use, but only above 16 elements; for
		// example, capacity 128 drops to 64 when count falls to 32.
		if (this.count <= (this.capacity / 4) && (this.count > DEFAULT_CAPACITY))
			this.ensureCapacity(this.capacity / 2);
		return item;
	}

	public void push(Object item)
	{
		++modCount;
		// Doubles the capacity when full; a stack built with capacity 0 doubles to 0, and
		// ensureCapacity then raises that to 16.
		if (capacity == count)
			ensureCapacity(2 * capacity);
		++count;
		++top;
		items[top] = item;
	}

	public <T> T[] toArray(T[] array)
	{
		// When the array is too small, copies into a new array of the argument's runtime type and
		// reverses it so the top comes first.
		if (array.length < this.count)
		{
			@SuppressWarnings("unchecked") T[] newArray = (T[])Arrays.copyOf(this.items, this.count, array.getClass());
			ArrayHelper.reverse(newArray);
			return newArray;
		}

		System.arraycopy(this.items, 0, array, 0, this.count);
		// When there is room, a null is written just after the last element, then the used slots
		// are reversed; pushing a, b, c into a length-5 array gives c, b, a, null.
		if (array.length > this.count)
			array[this.count] = null;

		ArrayBase.reverseRange(ArrayBase.wrap(array), 0, this.count);
		return array;
	}

	/**
	 * Walks from top to bottom: hasNext moves index from START to top and then down by one until
	 * it reaches END. next does not advance, so each element needs a hasNext call first.
	 */
	private static class StackIterator implements com.aspose.omr.System.Cloneable, ResettableIterator, Cloneable
	{
		private static final int END = -1;

		private static final int START = -2;

		private ObjectStack stack;

		private int expectedModCount;

		private int index;

		StackIterator(ObjectStack stack)
		{
			this.stack = stack;
			this.expectedModCount = stack.modCount;
			this.index = START;
		}

		private StackIterator()
		{
		}

		@Override
		public Object deepClone()
		{
			return this.copy();
		}

		@Override
		public Object next()
		{
			// Also throws before the first hasNext, after the end, or if the stack has changed
			// since creation.
			if (this.expectedModCount != this.stack.modCount || this.index == START || this.index == END || this.index > this.stack.count)
				throw new InvalidOperationException();
			return this.stack.items[this.index];
		}

		@Override
		public boolean hasNext()
		{
			if (this.expectedModCount != this.stack.modCount)
				throw new InvalidOperationException();
			switch (this.index)
			{
				case START:
					this.index = this.stack.top;
					return this.index != END;
				case END:
					return false;
				default:
					--this.index;
					return this.index != END;
			}
		}

		@Override
		public void remove()
		{
			throw new NotSupportedException();
		}

		@Override
		public void reset()
		{
			if (this.expectedModCount != this.stack.modCount)
				throw new InvalidOperationException();
			this.index = START;
		}

		protected Object copy()
		{
			try
			{
				return clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException
		{
			StackIterator iterator = new StackIterator();
			iterator.stack = this.stack;
			iterator.expectedModCount = this.expectedModCount;
			iterator.index = this.index;
			return iterator;
		}
	}

	/**
	 * Runs each overridden call on the wrapped stack under that stack's monitor; getSyncRoot hands
	 * back the wrapped root, so outside locking uses the same monitor.
	 */
	@SerializableAnnotation
	private static class SynchronizedStack extends ObjectStack
	{
		private final ObjectStack stack;

		SynchronizedStack(ObjectStack stack)
		{
			this.stack = stack;
		}

		@Override
		public int size()
		{
			synchronized (stack)
			{
				return stack.size();
			}
		}

		@Override
		public boolean isEmpty()
		{
			synchronized (stack)
			{
				return stack.isEmpty();
			}
		}

		@Override
		public Object getSyncRoot()
		{
			return this.stack.getSyncRoot();
		}

		@Override
		public void clear()
		{
			synchronized (stack)
			{
				stack.clear();
			}
		}

		@Override
		public Object deepClone()
		{
			synchronized (stack)
			{
				return ObjectStack.synchronize((ObjectStack)this.stack.deepClone());
			}
		}

		@Override
		public boolean contains(Object obj)
		{
			synchronized (stack)
			{
				return stack.contains(obj);
			}
		}

		@Override
		public void copyTo(ArrayBase array, int index)
		{
			synchronized (stack)
			{
				stack.copyTo(array, index);
			}
		}

		@Override
		public ResettableIterator iterator()
		{
			// Only the creation of the iterator is locked; its later hasNext and next calls read
			// the wrapped stack without a lock.
			synchronized (stack)
			{
				return new StackIterator(stack);
			}
		}

		@Override
		public Object peek()
		{
			synchronized (stack)
			{
				return stack.peek();
			}
		}

		@Override
		public Object pop()
		{
			synchronized (stack)
			{
				return stack.pop();
			}
		}

		@Override
		public void push(Object element)
		{
			synchronized (stack)
			{
				stack.push(element);
			}
		}

		@Override
		public <T> T[] toArray(T[] array)
		{
			synchronized (stack)
			{
				return stack.toArray(array);
			}
		}
	}
}
