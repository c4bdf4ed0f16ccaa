/*
 * Wraps plain Java arrays of any element type and one or more ranks in ArrayBase objects, and adds
 * static helpers that search, clear, copy, reverse, sort and filter both wrappers and raw arrays.
 * createWrapper picks SingleRankArray or MultiRankArray, both built on NativeArrayBase.
 * NativeArrayBase holds the Java array by reference, an ArrayDimensions measured once at
 * construction, and an ElementAccessor chosen from the element type. Every wrapper read or write
 * goes through that accessor, and flat offsets are turned into per-dimension indices in row-major
 * order. Enumerators walk a flat range and can write back through set. getLowerBound returns 0 for
 * every valid dimension, so all the lower-bound arithmetic here works with zero-based indices.
 */
package com.aspose.omr.System;



import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.accessors.ElementAccessor;
import com.aspose.omr.collections2.ComparatorDefaults;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.collections4.ReadOnlyList;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.collections5.EqualityComparer;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.conversion.TypeConverter;
import com.aspose.omr.flags.Struct;
import com.aspose.omr.flags.TypeUtil;

import java.lang.reflect.Array;
import java.util.Comparator;

/**
* Provides extra methods that manipulate arrays.
*/
@SerializableAnnotation
public abstract class ArrayBase implements DeepCloneable, TypedIterable, IList, ICollection
{
    /**
     * Private, so only the nested NativeArrayBase subclasses declared here can extend the class;
     * callers get instances from the static factories such as wrap, getUnderlyingValue and
     * createArray.
     */
    private ArrayBase() {
    }

    ///// array field operations
    protected abstract Object getArray();
    
    /**
     * Holds the rank, element type, per-dimension upper bounds and total length; the
     * NativeArrayBase subclasses compute it once in their constructor and never change it.
     */
    protected abstract ArrayDimensions getDimensions();
    
    /**
     * The accessor that reads and writes slots of the innermost array level;
     * ElementAccessor.forType picks it from the element type, so primitive arrays are read and
     * written without going through Object[].
     */
    protected abstract ElementAccessor getAccessor();
    
    ///// Wrap and Unwrap functions
    
    protected abstract ArrayEnumerator enumerate(int index, int length);

    /**
     * Wraps the array as rank 1 with jagged arrays rejected; a null array gives null rather than
     * an exception, and many helpers below rely on that through asList and the alias methods.
     */
    public static ArrayBase getUnderlyingValue(Object array) {
    	return createWrapper(array, 1, false);
	}

    /**
     * Wraps the array with the requested rank; ArrayDimensions throws if the array is nested less
     * deeply than rank.
     */
    public static ArrayBase wrap(Object array, int rank) {
    	return createWrapper(array, rank, false);
	}

    /**
     * With allowJagged set, ArrayDimensions stops its type walk at depth rank, so the element type
     * becomes the component found at that depth, for example int[] for an int[][][] wrapped at
     * rank 2.
     */
    public static ArrayBase wrap(Object array, int rank, boolean allowJagged) {
    	return createWrapper(array, rank, allowJagged);
	}

	/**
	 * Shared by the public wrap methods: null passes through as null, a rank below 1 is rejected,
	 * rank 1 gets the single-rank class and any higher rank gets the multi-rank class.
	 */
	private static NativeArrayBase createWrapper(Object array, int rank, boolean allowJagged) {
    	if (array == null) {
	        return null;
	    }
    	
        // This check runs before any dimension measuring, so a rank of 0 or less fails with an
        // ArgumentException naming rank even for a valid array.
        if (rank < 1) {
            throw new ArgumentException("Incorrect dimension of array", "rank");
        }

        // Only the choice between the two wrapper classes depends on rank; both reuse
        // NativeArrayBase to hold the array, dimensions and accessor.
        switch (rank) {
            case 1:
                return new SingleRankArray(array, allowJagged);

            default:
                return new MultiRankArray(array, rank, allowJagged);
        }
    }

    /**
     * Returns the Java array the wrapper was built on, the same object the wrapper holds, so
     * writes through either one are seen by the other.
     */
    public static Object getUnderlyingArray(ArrayBase array) {
    	if (array == null)
    		throw new ArgumentNullException("array is null");
        // The abstract getArray is supplied by NativeArrayBase, which returns its final field.
        return array.getArray();
	}
    
    ////////////////////////////////////////////////////////
    // List operations integration
    

    public static <T> Collection2<T> asList(T[] array) {
        // Unlike asCollection, a null array returns null here instead of throwing.
        ArrayBase wrapped = ArrayBase.getUnderlyingValue(array);
        if (wrapped == null)
            return null;
        return toList(wrapped);
    }

    /**
     * The list is a view over the same wrapper: set writes straight into the array, while add,
     * insert, remove and clear throw.
     */
    public static <T> Collection2<T> toList(ArrayBase array) {
        return new ArrayListWrapper<T>(array);
    }

	/**
	 * A null array throws here, so the ReadOnlyList constructor never receives the null that
	 * asList would return for it.
	 */
	public static <T> ReadOnlyList<T> asCollection(T[] array) {
	    if (array == null)
	        throw new ArgumentNullException("array");
	    // asList wraps the array as rank 1 and ReadOnlyList is built over that list view.
	    return new ReadOnlyList<T>(asList(array));
	}
    
    
    ////////////////////////////////////////////////////////
    // Static methods
    
	public static int binarySearch(ArrayBase array, Object value) {
	    // The checks run in a fixed order: null array throws, null value returns -1, rank above 1
	    // throws, empty array returns -1, and only then must the value be Comparable.
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    // A null value is treated as not found and gives -1, not a complement of an insertion
	    // point, because the default comparer is never asked to compare it.
	    if (value == null)
	        return -1;
	
	    if (array.getRank() > 1)
	        throw new RankException("Only single dimension arrays are supported.");
	
	    if (array.getLength() == 0)
	        return -1;
	
	    // Without a comparer the value must be Comparable, since binarySearchCore falls back to
	    // ComparatorDefaults.DEFAULT.
	    if (!(value instanceof Comparable))
	        throw new InvalidOperationException("Failed to compare two elements in the array.");
	
	    // Searches the whole single dimension, from lower bound 0 over getDimensionLength(0)
	    // elements.
	    return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, null);
		}
	
	/**
	 * With an explicit comparer a null value is passed to the comparer instead of short-circuiting
	 * to -1; a null comparer falls back to the default in binarySearchCore.
	 */
	public static int binarySearch(ArrayBase array, Object value, @SuppressWarnings("rawtypes") Comparator comparer)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (array.getRank() > 1)
	        throw new RankException("Only single dimension arrays are supported.");
	
	    if (array.getLength() == 0)
	        return -1;
	
	    // A non-Comparable value is only rejected when no comparer is supplied; a custom comparer
	    // may compare any type.
	    if (comparer == null && value != null && !(value instanceof Comparable))
	        throw new ArgumentException("comparer is null and value does not support IComparable.");
	
	    // The result follows binarySearchCore: the found index, or the bitwise complement of the
	    // insertion point.
	    return binarySearchCore(array, array.getLowerBound(0), array.getDimensionLength(0), value, comparer);
		}
	
	/**
	 * Searches only the slots from index to index+length-1 and validates that window before
	 * searching.
	 */
	public static int binarySearchRange(ArrayBase array, int index, int length, Object value)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (array.getRank() > 1)
	        throw new RankException("Only single dimension arrays are supported.");
	
	    if (index < array.getLowerBound(0))
	        throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
	
	    if (length < 0)
	        throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	
	    // Written as index > end - length so the sum index+length cannot overflow; for a
	    // 10-element array, index 7 and length 4 fail because 7 > 10-4 = 6.
	    if (index > array.getLowerBound(0) + array.getDimensionLength(0) - length)
	        throw new ArgumentException("index and length do not specify a valid range in array.");
	
	    // An empty array passes the range check only with index 0 and length 0, and then returns
	    // -1.
	    if (array.getLength() == 0)
	        return -1;
	
	    // A null value is allowed here and reaches the default comparer in binarySearchCore.
	    if (value != null && !(value instanceof Comparable))
	        throw new ArgumentException("value does not support IComparable");
	
	    // No comparer is passed, so binarySearchCore uses ComparatorDefaults.DEFAULT.
	    return binarySearchCore(array, index, length, value, null);
	}

	/**
	 * Same validation as the three-argument range search, except that a comparer lifts the
	 * Comparable requirement on the value.
	 */
	public static int binarySearchRange(ArrayBase array, int index, int length, Object value,
			@SuppressWarnings("rawtypes") Comparator comparer) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");
	
		if (index < array.getLowerBound(0))
			throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
	
		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	
		if (index > array.getLowerBound(0) + array.getDimensionLength(0) - length)
			throw new ArgumentException("index and length do not specify a valid range in array.");
	
		if (array.getLength() == 0)
			return -1;
	
		if (comparer == null && value != null && !(value instanceof Comparable))
			throw new ArgumentException("comparer is null and value does not support IComparable.");
	
		return binarySearchCore(array, index, length, value, comparer);
	}

	/**
	 * Iterative binary search over getElement on the wrapper. The element is the first comparer
	 * argument, so a positive diff means the element is larger and the search continues to the
	 * left. On a miss, lo ends at the insertion point and ~lo is returned: searching 4 in [1,3,5]
	 * probes index 1 (3<4, lo=2), then index 2 (5>4, hi=1), stops with lo=2 and returns ~2 = -3.
	 * Callers recover the insertion point with ~result.
	 */
	@SuppressWarnings("unchecked")
	static int binarySearchCore(ArrayBase array, int index, int length, Object value, @SuppressWarnings("rawtypes") Comparator comparer) {
		int lo;
		int hi;
		int i;
	
		Object obj;
	
		// Every public wrapper funnels here, so null always means the library default ordering.
		if (comparer == null)
			comparer = ComparatorDefaults.DEFAULT;
	
		lo = index;
		// hi is inclusive; a zero length gives hi = lo-1, so the loop never runs and ~index is
		// returned.
		hi = index + length - 1;
		while (lo <= hi) {
			// lo + (hi-lo)/2 keeps the midpoint in int range where (lo+hi)/2 could overflow for
			// large indexes.
			i = lo + (hi - lo) / 2;
			obj = array.getElement(i);
	
			int diff;
			try
			{
				// Element first, value second; the generic T[] search further down uses the
				// opposite order, and the diff signs there are flipped to match.
				diff = comparer.compare(obj, value);
			}
			catch (Exception ex)
			{
				// Any exception from the comparer, such as a ClassCastException from mixed types,
				// is rethrown as an ArgumentException carrying the cause.
				throw new ArgumentException("value is not of the same type", ex);
			}
	
			// With duplicate keys, whichever equal element is probed first is returned, not
			// necessarily the first occurrence.
			if (diff == 0)
				return i;
			if (diff > 0) {
				hi = i - 1;
			}
			else {
				lo = i + 1;
			}
		}
		// The complement is always negative, since lo >= index >= 0, which keeps it apart from
		// every found index.
		return ~lo;
	}
    
	/**
	 * A null array is rejected here because the range overload below would otherwise read
	 * array.length.
	 */
	public static <T> int binarySearch(T[] array, T value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		return binarySearch(array, 0, array.length, value, null);
	}

	public static <T> int binarySearch(T[] array, T value, Comparator<T> comparer) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		return binarySearch(array, 0, array.length, value, comparer);
	}

	public static <T> int binarySearchRangeGeneric(T[] array, int index, int length, T value) {
		return binarySearch(array, index, length, value, null);
	}

	/**
	 * Generic binary search over a plain Java array, with the same found-or-complement result as
	 * binarySearchCore. The value is the first comparer argument, so diff < 0 means the value
	 * sorts before array[i] and the search moves left.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int binarySearch(T[] array, int index, int length, T value, Comparator<T> comparer) {
		int lo;
		int hi;
		int i;
	
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (index < 0) {
			throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
		}
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
	
		// Overflow-safe form of index+length > array.length; for array length 5, index 3 and
		// length 3 fail because 3 > 5-3 = 2.
		if (index > array.length - length) {
			throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
	
		if (comparer == null) {
			// The cast is unchecked; the default comparer must cope with T at run time.
			comparer = (Comparator<T>) Comparer.getDefault();
		}
	
		lo = index;
		hi = index + length - 1;
		try
		{
		    while (lo <= hi) {
		        // The shift gives the same result as dividing by two because hi-lo is never
		        // negative here.
		        i = lo + ((hi - lo) >> 1);
	
		        // The comparer may be user code; only ComparerException is caught and wrapped
		        // below, and any other runtime exception propagates unchanged.
		        int diff = comparer.compare(value, array[i]);
	
		        if (diff == 0)
		            return i;
		        if (diff < 0) {
		            hi = i - 1;
		        }
		        else {
		            lo = i + 1;
		        }
		    }
		}
		catch (ComparerException ex)
		{
		    // Wrapping keeps the ComparerException as the cause.
		    throw new InvalidOperationException("Comparer threw an exception.", ex);
		}
	
		// As in binarySearchCore, ~lo is the complement of the slot where value would be inserted
		// to keep the range sorted.
		return ~lo;
	}

    /////////////////////////////////////////////
    // Specialized Array methods
	
	public static void clearRange(ArrayBase array, int index, int length)
	{
	    // Resets a flat range of any-rank wrapper to the element type's default; clear() uses it
	    // for the whole array. Each failed check here throws IndexOutOfRangeException, not the
	    // argument exceptions the copy methods use.
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	    // Always 0 from getLowerBound, so subtracting it leaves index unchanged.
	    int low = array.getLowerBound(0);
	    if (index < low)
	        throw new IndexOutOfRangeException("index < lower bound");
	    index -= low;
	    // Checked against the total element count, so on a multi-rank array the range is a flat
	    // row-major span; on 6 elements, index 4 and length 3 fail because 4 > 6-3.
	    if (index > array.getLength() - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    // The enumerator starts before index, and each hasNext call moves it one slot, so set in
	    // the loop writes each slot of the range exactly once.
	    ArrayEnumerator e = array.enumerate(index, length);
	    // Read once, outside the loop; defaultValue is still called per slot below.
	    Class<?> type = array.getDimensions().elementType;
	    while (e.hasNext())
	    {
	    	// Each slot gets its own defaultValue call, and the write goes through setElement, so
	    	// primitive slots get the boxed zero converted by the accessor.
	    	e.set(TypeUtil.defaultValue(type));
	    }
	} 
	
	/**
	 * Zeroes array[index..index+length) after overflow-safe bounds checks; for an 8-element array,
	 * index 6 and length 2 clear slots 6 and 7, while length 3 fails because 6 > 8-3.
	 */
	public static void clearRange(byte[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    // A zero length passes whenever index <= array.length, and the loop then writes nothing.
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    // The end bound index+length cannot overflow, because the check above guarantees it is at
	    // most array.length.
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same checks and loop as the byte overload, for short arrays.
	 */
	public static void clearRange(short[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same as the byte overload; 0 here is the char with code zero.
	 */
	public static void clearRange(char[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same checks and loop as the byte overload, for int arrays.
	 */
	public static void clearRange(int[] array, int index, int length)
	{
	
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same as the byte overload; the int 0 widens to 0.0f.
	 */
	public static void clearRange(float[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    // Writes positive zero; any -0.0f or NaN already in the range is replaced.
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same checks and loop as the byte overload; 0 widens to 0L.
	 */
	public static void clearRange(long[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size"); 
	
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}
	
	/**
	 * Same checks and loop as the byte overload; 0 widens to 0.0d.
	 */
	public static void clearRange(double[] array, int index, int length)
	{
	    if (array == null)
	        throw new ArgumentNullException("array");
	
	    if (length < 0)
	        throw new IndexOutOfRangeException("Non-negative number required.");
	
	    if (index > array.length - length)
	        throw new IndexOutOfRangeException("index + length > size");
	
	    for (int i = index; i < index + length; i++)
	        array[i] = 0;
	}

    /**
     * Reference-array counterpart of clearRange: slots in the range are set to null instead of
     * zero, with the same checks.
     */
    public static <T> void zeroRange(T[] array, int index, int length)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (length < 0)
            throw new IndexOutOfRangeException("Non-negative number required.");

        if (index > array.length - length)
            throw new IndexOutOfRangeException("index + length > size");

        // Only the references in the array are cleared; the objects they pointed to are untouched.
        for (int i = index; i < index + length; i++)
            array[i] = null;
    }
	
	/**
	 * Builds a new single-rank wrapper of the same element type and length, then copies every
	 * element into it through copyTo; the result is an ArrayBase, not a raw Java array.
	 */
	@Override
	public Object deepClone() {
		// Multi-rank wrappers are rejected before anything is allocated.
		if (getRank() > 1) {
			throw new NotSupportedException();
		}
		ArrayDimensions colDims = getDimensions();
		// createArray also runs fillDefaults, so slots start at the element default before being
		// overwritten.
		ArrayBase result = createArray(TypeUtil.toNetType(colDims.elementType), (int)colDims.totalLength);
		// copyTo goes through copyRangeChecked, so Struct elements are cloned one by one rather
		// than shared with the source.
		copyTo(result, 0);
		return result;
	}
	
	/////////////////////////////////////////////
    // Copy range methods
	
	public static void copyRange(ArrayBase sourceArray, int sourceIndex,
			ArrayBase destinationArray, int destinationIndex, int length) {
		// The int overload for wrappers forwards straight to copyRangeChecked, which does all the
		// validation.
		copyRangeChecked(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}

    /**
     * Validated copy between byte arrays; the other primitive overloads below repeat the same
     * checks for their element type.
     */
    public static void copyRange(byte[] sourceArray, int sourceIndex, byte[] destinationArray, int destinationIndex, int length)
    {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");
        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (sourceIndex < 0)
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        if (destinationIndex < 0)
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        // The overflow-safe form of sourceIndex+length > source length; for a 10-byte source,
        // index 8 and length 3 fail because 8 > 7.
        if (sourceIndex > sourceArray.length - length)
            throw new ArgumentException("length");
        // The parameter name passed is StringHelper.EMPTY, so only the message explains which
        // bound failed.
        if (destinationIndex > destinationArray.length - length)
            throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
                    "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);

        // System.arraycopy copies overlapping ranges of the same array as if through a temporary
        // array, so no overlap handling is needed here.
        System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }
	
	/**
	 * Same checks as the byte overload, for char arrays.
	 */
	public static void copyRange(char[] sourceArray, int sourceIndex, char[] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
    /**
     * Same checks as the byte overload, for short arrays.
     */
    public static void copyRange(short[] sourceArray, int sourceIndex, short[] destinationArray, int destinationIndex, int length)
    {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");
        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");
        if (length < 0)
        	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (sourceIndex < 0)
        	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        if (destinationIndex < 0)
        	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        if (sourceIndex > sourceArray.length - length)
            throw new ArgumentException("length");
        if (destinationIndex > destinationArray.length - length)
            throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);

        System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }
	
    /**
     * Same checks as the byte overload, for int arrays.
     */
    public static void copyRange(int[] sourceArray, int sourceIndex, int[] destinationArray, int destinationIndex, int length)
    {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");
        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");
        if (length < 0)
        	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (sourceIndex < 0)
        	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
        if (destinationIndex < 0)
        	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
        if (sourceIndex > sourceArray.length - length)
            throw new ArgumentException("length");
        if (destinationIndex > destinationArray.length - length)
            throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);

        System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }
	
	/**
	 * Same checks as the byte overload, for float arrays.
	 */
	public static void copyRange(float[] sourceArray, int sourceIndex, float[] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Same checks as the byte overload, for long arrays.
	 */
	public static void copyRange(long[] sourceArray, int sourceIndex, long[] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Same checks as the byte overload, for double arrays.
	 */
	public static void copyRange(double[] sourceArray, int sourceIndex, double[] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	    	  throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	  throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	 throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length - length)
	    	  throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length - length)
	    	  throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                    "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Reference-array copy; besides the bounds checks, System.arraycopy also checks each element
	 * against the destination's component type at run time.
	 */
	public static <T> void copyRange(T[] sourceArray, int sourceIndex, T[] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
					"destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	    
	    // When an element cannot be stored, System.arraycopy throws ArrayStoreException after the
	    // elements before it have already been copied, so the destination may be partly updated.
	    try
	    {
	    	 System.arraycopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	    }
	    catch (ArrayStoreException ex)
	    {
	    	// Only the message of the ArrayStoreException is carried over, not the exception
	    	// itself.
	    	throw new ArrayTypeMismatchException2(ex.getMessage());
	    }
	}
	
	/**
	 * Copies between arrays of rows, treating the rows as one flat sequence through copyRows.
	 */
	public static <T> void copyRange(T[][] sourceArray, int sourceIndex, T[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*sourceArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    // copyRows reads row lengths itself, so rows of different lengths are allowed.
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Copies length elements between arrays of rows. Indexes are flat offsets in row-major order
	 * over the rows' own lengths.
	 */
	private static void copyRows(Object[] sourceArray, int sourceIndex, Object[] destinationArray, int destinationIndex, int length)
	{
	    // sr and dr are the current row numbers, while sourceIndex and destinationIndex become
	    // offsets inside those rows.
	    int sr = 0, dr = 0;
	    while (length > 0) {
	        // Skips whole rows until the offset falls inside one; with source row lengths [3,2]
	        // and sourceIndex 4, row 0 is skipped (4 >= 3), leaving sr=1 and offset 1. Rows of
	        // length 0 are skipped the same way.
	        while (sourceIndex >= Array.getLength(sourceArray[sr]))
	            sourceIndex -= Array.getLength(sourceArray[sr++]);
	        // The same skipping on the destination side, done on each pass because the two sides
	        // reach row ends at different points.
	        while (destinationIndex >= Array.getLength(destinationArray[dr]))
	            destinationIndex -= Array.getLength(destinationArray[dr++]);
	        // Each chunk is the largest run that stays inside the current source row and the
	        // current destination row and does not exceed what is left to copy.
	        int count = Math.min(length, Math.min(Array.getLength(sourceArray[sr]) - sourceIndex,
	                Array.getLength(destinationArray[dr]) - destinationIndex));
	        // Each chunk is one System.arraycopy between two rows, so the element types of the
	        // rows are checked by the JVM.
	        System.arraycopy(sourceArray[sr], sourceIndex, destinationArray[dr], destinationIndex, count);
	        sourceIndex += count;
	        destinationIndex += count;
	        // When a row is used up, its offset equals the row length, so the skip loops move to
	        // the next row on the following pass.
	        length -= count;
	    }
	}
	
	/**
	 * Row-flattening copy for byte rows; the rows are measured by copyRows.
	 */
	public static void copyRange(byte[][] sourceArray, int sourceIndex, byte[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Copies the first count bytes from the start of the source to the start of the destination,
	 * with the bounds checks of copyRange.
	 */
	public static void copyPrefix(byte[] sourceArray, byte[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    // The null checks above run before copyRange repeats them, so a null argument fails here
	    // first.
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for char rows, through copyRows.
	 */
	public static void copyRange(char[][] sourceArray, int sourceIndex, char[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	      
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	/**
	 * Prefix copy for char arrays; count is validated by copyRange.
	 */
	public static void copyPrefix(char[] sourceArray, char[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for short rows, through copyRows.
	 */
	public static void copyRange(short[][] sourceArray, int sourceIndex, short[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	public static void copyPrefix(short[] sourceArray, short[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for int rows, through copyRows.
	 */
	public static void copyRange(int[][] sourceArray, int sourceIndex, int[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	public static void copyPrefix(int[] sourceArray, int[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for float rows, through copyRows.
	 */
	public static void copyRange(float[][] sourceArray, int sourceIndex, float[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	         throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	    	  throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	    	  throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                    "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	public static void copyPrefix(float[] sourceArray, float[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for double rows, through copyRows.
	 */
	public static void copyRange(double[][] sourceArray, int sourceIndex, double[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	         throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	    	  throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	    	  throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                    "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	public static void copyPrefix(double[] sourceArray, double[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Row-flattening copy for long rows, through copyRows.
	 */
	public static void copyRange(long[][] sourceArray, int sourceIndex, long[][] destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	         throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.length*sourceArray.length - length)
	    	  throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.length*destinationArray.length - length)
	    	  throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                    "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	
	    copyRows(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
	}
	
	public static void copyPrefix(long[] sourceArray, long[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Copies the first count references; copyRange turns a store type mismatch into
	 * ArrayTypeMismatchException2.
	 */
	public static <T> void copyPrefix(T[] sourceArray, T[] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Prefix copy over flattened rows: count counts elements across rows, not rows.
	 */
	public static <T> void copyPrefix(T[][] sourceArray, T[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Prefix copy over flattened byte rows, through the byte[][] copyRange.
	 */
	public static void copyPrefix(byte[][] sourceArray, byte[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	public static void copyPrefix(char[][] sourceArray, char[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	public static void copyPrefix(short[][] sourceArray, short[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	public static void copyPrefix(int[][] sourceArray, int[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	public static void copyPrefix(float[][] sourceArray, float[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	public static void copyPrefix(long[][] sourceArray, long[][] destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    ArrayBase.copyRange(sourceArray, 0, destinationArray, 0, count);
	}
	
	/**
	 * Copies the first count flat elements between two wrappers, starting at each wrapper's lower
	 * bound of 0.
	 */
	public static void copyPrefix(ArrayBase sourceArray, ArrayBase destinationArray, int count)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    // Goes through copyRangeChecked, so rank matching, Struct cloning and overlap handling all
	    // apply.
	    copyRangeChecked(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), count);
	}

	/**
	 * Central copy between wrappers: it validates the ranges against total element counts,
	 * requires equal ranks, then takes the System.arraycopy path when possible and falls back to
	 * element-by-element copying otherwise.
	 */
	public static void copyRangeChecked(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray, int destinationIndex, int length)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    // Both bounds use getLength, the flat total, so on multi-rank arrays sourceIndex and
	    // length count row-major elements.
	    if (sourceIndex > sourceArray.getLength() - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.getLength() - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	    // Rank is compared only after the range checks, so an out-of-range request between arrays
	    // of different ranks reports the range error.
	    if (sourceArray.getRank() != destinationArray.getRank())
	        throw new RankException("Arrays must be of same size.");

	    // Only the source element type decides whether elements are cloned.
	    Class<?> sourceType = sourceArray.getDimensions().elementType;
	    // struct elements are cloned one by one instead of copied by reference
	    boolean cloneElements = Struct.class.isAssignableFrom(sourceType);
	    // The fast path is skipped for Struct elements, because a raw System.arraycopy would share
	    // the struct objects instead of cloning them; it is also skipped for multi-rank sources.
	    if (!cloneElements && sourceArray.getRank() == 1 && copyRangeFast(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
	        return;

	    // overlapping ranges of the same array are copied through a temporary array
	    if (ObjectHelper.referenceEquals(getUnderlyingArray(sourceArray), getUnderlyingArray(destinationArray))
	            && rangesOverlap(sourceIndex, destinationIndex, length)) {
	        // Needed because copyElements runs forward: copying slots 0..2 to 1..3 of [a,b,c,d]
	        // directly would give [a,a,a,a], while going through temp gives [a,a,b,c].
	        ArrayBase temp = createArray(TypeUtil.toNetType(sourceType), length);
	        // Cloning happens on the way into temp, so the second pass only moves references that
	        // are already fresh clones.
	        copyElements(sourceArray, sourceIndex, temp, 0, length, cloneElements);
	        // false avoids cloning the Struct elements a second time.
	        copyElements(temp, 0, destinationArray, destinationIndex, length, false);
	    }
	    else {
	        // Ranges in different arrays, or ranges that do not overlap, are copied straight into
	        // the destination.
	        copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, cloneElements);
	    }
	}

	/**
	 * Same flow as copyRangeChecked, except that the temporary array used for overlapping ranges
	 * is built with createFilled and seeded from valueSource.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void copyRange(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray, int destinationIndex, int length, ValueSource<T> valueSource)
	{
	    if (sourceArray == null)
	        throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	        throw new ArgumentNullException("destinationArray");
	    if (length < 0)
	    	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
	    if (sourceIndex < 0)
	    	throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");
	    if (destinationIndex < 0)
	    	throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");
	    if (sourceIndex > sourceArray.getLength() - length)
	        throw new ArgumentException("length");
	    if (destinationIndex > destinationArray.getLength() - length)
	        throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long enough. Check ",
	                "destIndex and length, and the array's lower bounds"}), StringHelper.EMPTY);
	    if (sourceArray.getRank() != destinationArray.getRank())
	        throw new RankException("Arrays must be of same size.");

	    Class<?> sourceType = sourceArray.getDimensions().elementType;
	    // The Struct test is the same as in copyRangeChecked and controls both the fast path and
	    // cloning.
	    boolean cloneElements = Struct.class.isAssignableFrom(sourceType);
	    if (!cloneElements && sourceArray.getRank() == 1 && copyRangeFast(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
	        return;

	    // The overlap test only matters on the element-by-element path; System.arraycopy on the
	    // fast path already handles overlap.
	    if (ObjectHelper.referenceEquals(getUnderlyingArray(sourceArray), getUnderlyingArray(destinationArray))
	            && rangesOverlap(sourceIndex, destinationIndex, length)) {
	        // createFilled calls valueSource.create for each slot that is still null after
	        // allocation, before the source elements overwrite those slots.
	        ArrayBase temp = createFilled((Class<T>) TypeUtil.toNetType(sourceType).getNativeClass(), length, valueSource);
	        copyElements(sourceArray, sourceIndex, temp, 0, length, cloneElements);
	        copyElements(temp, 0, destinationArray, destinationIndex, length, false);
	    }
	    else {
	        copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, cloneElements);
	    }
	}

	/**
	 * True when the two ranges share at least one slot and start at different indexes; src 2, dst
	 * 4, length 3 overlap (5 > 4), while src 2, dst 5, length 3 do not (5 > 5 is false).
	 */
	private static boolean rangesOverlap(int sourceIndex, int destinationIndex, int length) {
	    // Equal starts give false, since copying a range onto itself in place reads each slot
	    // before writing it.
	    return sourceIndex < destinationIndex && sourceIndex + length > destinationIndex
	            || destinationIndex < sourceIndex && destinationIndex + length > sourceIndex;
	}

	/**
	 * Element-by-element copy through getElement and setElement, so the wrapper's null-to-default
	 * and widening rules apply to each element.
	 */
	private static void copyElements(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray, int destinationIndex, int length, boolean cloneElements) {
	    try {
	        // Any failure stops the loop, and elements written before it stay in the destination.
	        if (!cloneElements) {
	            for (int i = 0; i < length; i++)
	                destinationArray.setElement(sourceArray.getElement(sourceIndex + i), destinationIndex + i);
	        }
	        else {
	            // Each element is cast to Struct and its Clone result is stored; a null element
	            // fails the call and ends in the catch below.
	            for (int i = 0; i < length; i++)
	                destinationArray.setElement(((Struct) sourceArray.getElement(sourceIndex + i)).Clone(), destinationIndex + i);
	        }
	    }
	    catch (Exception ex) {
	        // The element types are read only to choose the exception and build its message.
	        Class<?> sourceType = sourceArray.getDimensions().elementType;
	        Class<?> destinationType = destinationArray.getDimensions().elementType;
	        // An Object source element type gives ArrayTypeMismatchException2 without a message,
	        // since every value fits Object and the failure lies on the destination side.
	        if (sourceType.equals(Object.class))
	            throw new ArrayTypeMismatchException2();
	        NetType sourceNetType = TypeUtil.toNetType(sourceType);
	        NetType destinationNetType = TypeUtil.toNetType(destinationType);
	        // Otherwise the message names both element types through their NetType names.
	        throw new InvalidCastException(StringHelper.format("sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
	                new Object[] {sourceNetType.getName(), destinationNetType.getName()}));
	    }
	}

	/**
	 * Long-index overload for reference arrays: each argument must fit in int before it is
	 * narrowed and passed to the int overload.
	 */
	public static <T> void copyRange(T[] sourceArray, long sourceIndex, T[] destinationArray, long destinationIndex, long length)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	    	  throw new ArgumentNullException("destinationArray");
	    // Negative values inside int range pass here and are rejected by the int overload's
	    // non-negative checks.
	    if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
	    if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
	    if (length < 0 || length > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    // The casts cannot change any value, since every argument was range-checked above.
	    copyRange(sourceArray, (int)sourceIndex, destinationArray, (int)destinationIndex, (int)length);
	}

	/**
	 * Only count needs a range check; the int overload checks the arrays.
	 */
	public static <T> void copyPrefix(T[] sourceArray, T[] destinationArray, long count)
	{
	    if (count < 0 || count > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyPrefix(sourceArray, destinationArray, (int)count);
	}

	public static <T> void copyPrefix(T[][] sourceArray, T[][] destinationArray, long count)
	{
	    if (count < 0 || count > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyPrefix(sourceArray, destinationArray, (int)count);
	}

	public static <T> void copyRange(T[][] sourceArray, long sourceIndex, T[][] destinationArray, long destinationIndex, long length)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	    	  throw new ArgumentNullException("destinationArray");
	    if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
	    if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
	    if (length < 0 || length > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyRange(sourceArray, (int)sourceIndex, destinationArray, (int)destinationIndex, (int)length);
	}

	public static void copyPrefix(byte[][] sourceArray, byte[][] destinationArray, long count)
	{
	    if (count < 0 || count > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyPrefix(sourceArray, destinationArray, (int)count);
	}

	public static void copyRange(byte[][] sourceArray, long sourceIndex, byte[][] destinationArray, long destinationIndex, long length)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	    	  throw new ArgumentNullException("destinationArray");
	    if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
	    if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
	    if (length < 0 || length > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyRange(sourceArray, (int)sourceIndex, destinationArray, (int)destinationIndex, (int)length);
	}
	
	/**
	 * Long-index overload for wrappers, narrowing to int before copyRangeChecked.
	 */
	public static void copyRange(ArrayBase sourceArray, long sourceIndex, ArrayBase destinationArray, long destinationIndex, long length)
	{
	    if (sourceArray == null)
	         throw new ArgumentNullException("sourceArray");
	    if (destinationArray == null)
	    	  throw new ArgumentNullException("destinationArray");
	    if (sourceIndex < Integer.MIN_VALUE || sourceIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("sourceIndex", "Must be in the Int32 range.");
	    if (destinationIndex < Integer.MIN_VALUE || destinationIndex > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("destinationIndex", "Must be in the Int32 range.");
	    if (length < 0 || length > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    // Calls copyRangeChecked directly rather than the int copyRange, which forwards there
	    // anyway.
	    copyRangeChecked(sourceArray, (int)sourceIndex, destinationArray, (int)destinationIndex, (int)length);
	}

	/**
	 * Only count is range-checked; the int overload starts both copies at lower bound 0.
	 */
	public static void copyPrefix(ArrayBase sourceArray, ArrayBase destinationArray, long count)
	{
	    if (count < 0 || count > Integer.MAX_VALUE)
	    	  throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
	    copyPrefix(sourceArray, destinationArray, (int)count);
	}

	// copies directly between the underlying arrays when their element types allow it
	private static boolean copyRangeFast(ArrayBase sourceArray, int sourceIndex, ArrayBase destinationArray, int destinationIndex, int length) {
	    // TypeConverter decides whether the two element types can be copied directly; when they
	    // cannot, the method returns false without touching either array and the caller falls back
	    // to element-by-element copying.
	    if (TypeConverter.canCopyDirectly(sourceArray.getDimensions().elementType, destinationArray.getDimensions().elementType)) {
	        // The indexes go to System.arraycopy unchanged, which is correct only because callers
	        // reach here with rank 1 and lower bound 0.
	        System.arraycopy(getUnderlyingArray(sourceArray), sourceIndex, getUnderlyingArray(destinationArray), destinationIndex, length);
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Copies the whole of this single-rank wrapper into array starting at index2, after checks on
	 * both ranks, the destination room and the index.
	 */
	@Override
	public void copyTo(ArrayBase array, int index2) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
	
		// The room check runs before the destination rank and index sign checks; this length 3,
		// destination length 4 and index2 2 fail because 5 > 4.
		if (index2 + this.getDimensionLength(0) > array.getLowerBound(0) + array.getDimensionLength(0)) {
			throw new ArgumentException(StringHelper.concat(new String[] {"Destination array was not long ",
					"enough. Check destIndex and length, and the array's ", "lower bounds."}));
		}
	
		// A multi-rank destination is rejected only after the room check has passed.
		if (array.getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
	
		// A negative index2 can pass the room check, so it is caught separately here.
		if (index2 < 0) {
			throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
		}
	
		// copyRangeChecked does the actual copy, including Struct cloning and the overlap handling
		// when both wrap the same array.
		ArrayBase.copyRangeChecked(this, this.getLowerBound(0), array, index2, this.getDimensionLength(0));
	}
	
	/**
	 * Long-index form; the index must fit in int before it is narrowed.
	 */
	public void copyTo(ArrayBase array, long index) {
		if (index < 0 || index > Integer.MAX_VALUE)
			throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
		copyTo(array, (int)index);
	}

	/**
	 * Searches the whole array; the four-argument overload does the validation and the search.
	 */
	public static int indexOfValue(ArrayBase array, Object value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.getLength());
	}
	
	/**
	 * The count is everything from startIndex to the end; a startIndex past the end makes it
	 * negative, which the four-argument overload reports as a count error.
	 */
	public static int indexOfValue(ArrayBase array, Object value, int startIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		// Searches from startIndex to the last element.
		return indexOfValue(array, value, startIndex, array.getLength() - startIndex);
	}

	/**
	 * Linear forward search over a rank-1 wrapper using ObjectHelper.equals, returning the first
	 * matching index or lower bound minus one, which is -1.
	 */
	public static int indexOfValue(ArrayBase array, Object value, int startIndex, int count) {
	
		if(array == null)
			throw new ArgumentNullException("array");
		if (array.getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
	
		// startIndex - 1 > upper - count is the same as startIndex + count > length; with length 5
		// (upper 4) and startIndex 2, count 3 passes (1 > 1 is false) and count 4 fails (1 > 0).
		if (count < 0 || startIndex < array.getLowerBound(0) || (startIndex - 1 > array.getUpperBound(0) - count)) {
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
	
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			// ObjectHelper.equals compares the values, so a null value can match a null element.
			if (ObjectHelper.equals(array.getElement(i), value))
				return i;
		}
	
		// The not-found value is derived from the lower bound, which is 0, giving -1.
		return array.getLowerBound(0) - 1;
	}

	/**
	 * The whole-array overloads for primitives all start at 0 and cover array.length elements.
	 */
	public static int indexOfValue(byte[] array, byte value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(short[] array, short value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(char[] array, char value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(int[] array, int value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(float[] array, float value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(long[] array, long value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	public static int indexOfValue(double[] array, double value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	/**
	 * Whole-array search for reference arrays, comparing with EqualityComparer.Default in the
	 * four-argument overload.
	 */
	public static <T> int indexOfValue(T[] array, T value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		return indexOfValue(array, value, 0, array.length);
	}

	/**
	 * Finds a value in the array, searching from the given start index to the end.
	 * 
	 * @return The index of the first occurrence of the value, if found; otherwise -1.
	 * @throws ArgumentOutOfRangeException The start index is outside the range of valid
	 *                             indexes for the array.
	 */
	public static int indexOfValue(byte[] array, byte value, int startIndex) {
		// Searches from startIndex to the end; a startIndex past the end gives a negative count,
		// reported by the four-argument overload.
		if (array == null)
			throw new ArgumentNullException("array");
		// startIndex equal to array.length gives count 0 and returns -1 without reading any slot.
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(short[] array, short value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(char[] array, char value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(int[] array, int value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(float[] array, float value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(long[] array, long value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	public static int indexOfValue(double[] array, double value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Finds a value in the array, searching from the given start index to the end.
	 * 
	 * @return The index of the first occurrence of the value, if found; otherwise -1.
	 * @throws ArgumentOutOfRangeException The start index is outside the range of valid
	 *                             indexes for the array.
	 */
	public static <T> int indexOfValue(T[] array, T value, int startIndex) {

		if (array == null)
			throw new ArgumentNullException("array");
		return indexOfValue(array, value, startIndex, array.length - startIndex);
	}

	/**
	 * Finds a value in the given section of the array.
	 * 
	 * @return The index of the first occurrence of the value in that section, if found;
	 *         otherwise -1.
	 * @throws ArgumentOutOfRangeException The start index is outside the range of valid
	 *                             indexes for the array. -or- The count is
	 *                             less than zero. -or- The start index and count do
	 *                             not specify a valid section in the array.
	 */
	public static int indexOfValue(byte[] array, byte value, int startIndex, int count) {
		// Linear scan with ==; the sibling overloads for short, char, int, float, long and double
		// repeat the same checks and loop.
		if (array == null)
			throw new ArgumentNullException("array");

		// Overflow-safe range check; the exception names count when count is negative and
		// startIndex in every other case.
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex",
					count < 0
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}

		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			// Primitive == compares values directly, with no boxing.
			if (array[i] == value)
				return i;
		}

		return -1;
	}

	public static int indexOfValue(short[] array, short value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {

			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex",
					count < 0
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (array[i] == value)
				return i;
		}

		return -1;
	}

	public static int indexOfValue(char[] array, char value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");

		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {

			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex",
					count < 0
							? "Count must be positive and count must refer to a location within the string/array/collection."
							: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (array[i] == value)
				return i;
		}

		return -1;
	}

	public static int indexOfValue(int[] array, int value, int startIndex, int count) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0
				? "Count must be positive and count must refer to a location within the string/array/collection."
				: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
	
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
		    if (array[i] == value)
		        return i;
		}
	
		return -1;
	}

	/**
	 * Float search with ==, so a NaN value is never found and 0.0f matches -0.0f.
	 */
	public static int indexOfValue(float[] array, float value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
	
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0
					? "Count must be positive and count must refer to a location within the string/array/collection."
					: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			// Java's == on floats is false whenever either side is NaN, which is why a NaN element
			// is never found.
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	public static int indexOfValue(long[] array, long value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
	
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0
					? "Count must be positive and count must refer to a location within the string/array/collection."
					: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	/**
	 * Double search with ==, with the same NaN and signed-zero behaviour as the float overload.
	 */
	public static int indexOfValue(double[] array, double value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
	
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0
					? "Count must be positive and count must refer to a location within the string/array/collection."
					: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
		int endIndex = startIndex + count;
	
		for (int i = startIndex; i < endIndex; i++) {
			// 0.0 == -0.0 holds in Java, so a search for either zero returns the first zero of
			// either sign.
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	
	/**
	 * Finds a value in the given section of the array.
	 * 
	 * @return The index of the first occurrence of the value in that section, if found;
	 *         otherwise -1.
	 * @throws ArgumentOutOfRangeException The start index is outside the range of valid
	 *                             indexes for the array. -or- The count is
	 *                             less than zero. -or- The start index and count do not
	 *                             specify a valid section in the array.
	 */
	public static <T> int indexOfValue(T[] array, T value, int startIndex, int count) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		if (count < 0 || startIndex < 0 || startIndex > (array.length - count)) {
	
			throw new ArgumentOutOfRangeException(count < 0 ? "count" : "startIndex", count < 0
					? "Count must be positive and count must refer to a location within the string/array/collection."
					: "Index was out of range. Must be non-negative and less than the size of the collection.");
		}
	
		int endIndex = startIndex + count;
		// A fresh default comparer is created per call and decides equality for reference
		// elements.
		EqualityComparer<T> comparer = new EqualityComparer.Default<T>();
		for (int i = startIndex; i < endIndex; i++) {
			if (comparer.areEqual(array[i], value))
				return i;
		}
		return -1;
	}

	/**
	 * Searches the whole wrapper backwards; an empty array returns lower bound minus one before
	 * any index check.
	 */
	public static int lastIndexOfValue(ArrayBase array, Object value) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		// Without this early return, startIndex would be -1 and the three-argument overload would
		// reject it.
		if (array.getLength() == 0)
			return array.getLowerBound(0) - 1;
	
		// Starts at the last flat index; the count computed by the next overload then covers the
		// whole array.
		return lastIndexOfValue(array, value, array.getLength() - 1);
	}

	public static int lastIndexOfValue(ArrayBase array, Object value, int startIndex) {
		if (array == null)
			throw new ArgumentNullException("array");
		// The count reaches from startIndex back to the lower bound; startIndex 3 gives count 4
		// and covers slots 3, 2, 1 and 0.
		return lastIndexOfValue(array, value, startIndex, startIndex - array.getLowerBound(0) + 1);
	}

	/**
	 * Backward linear search over count elements ending at startIndex, using ObjectHelper.equals
	 * and returning the highest matching index or lower bound minus one.
	 */
	public static int lastIndexOfValue(ArrayBase array, Object value, int startIndex, int count) {
		int lowerBound;
	
		if (array == null)
			throw new ArgumentNullException("array");
	
		if (array.getRank() > 1)
			throw new RankException("Only single dimension arrays are supported.");
	
		lowerBound = array.getLowerBound(0);
	
		// An empty array returns the not-found value even when startIndex or count would be
		// invalid.
		if (array.getLength() == 0)
			return lowerBound - 1;
	
		// startIndex must be an existing slot, between 0 and getUpperBound(0).
		if (startIndex < lowerBound || startIndex > array.getUpperBound(0))
			throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
	
		// startIndex - count + 1 is the lowest slot searched; for startIndex 4 and count 5 it is
		// 0, and count 6 fails because -1 < 0.
		if (count < 0 || startIndex - count + 1 < lowerBound) {
			throw new ArgumentOutOfRangeException("count", "Count must be positive and count must refer to a location within the string/array/collection.");

		}
	
		// Walks from startIndex down to the lowest searched slot inclusive.
		for (int i = startIndex; i >= startIndex - count + 1; i--) {
			if (ObjectHelper.equals(array.getElement(i), value))
				return i;
		}
	
		return lowerBound - 1;
	}

	/**
	 * An empty array returns -1 before any index validation.
	 */
	public static <T> int lastIndexOfValue(T[] array, T value) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		if (array.length == 0)
			return -1;
	
		return lastIndexOfValue(array, value, array.length - 1);
	}

	public static <T> int lastIndexOfValue(T[] array, T value, int startIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		// count = startIndex + 1 reaches back to slot 0.
		return lastIndexOfValue(array, value, startIndex, startIndex + 1);
	

	}

	/**
	 * Backward search over a reference array with EqualityComparer.Default, returning the highest
	 * matching index or -1.
	 */
	public static <T> int lastIndexOfValue(T[] array, T value, int startIndex, int count) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		// A wrapper is built here only to read the bounds, which are 0 and the upper bound stored
		// in its dimensions.
		if (startIndex < ArrayBase.getUnderlyingValue(array).getLowerBound(0) || startIndex > ArrayBase.getUnderlyingValue(array).getUpperBound(0))
			throw new ArgumentOutOfRangeException("startIndex",
					"Index was out of range. Must be non-negative and less than the size of the collection.");
	
		if (count < 0 || startIndex - count + 1 < ArrayBase.getUnderlyingValue(array).getLowerBound(0))
			throw new ArgumentOutOfRangeException("count",
					"Count must be positive and count must refer to a location within the string/array/collection.");
	
		// A fresh default comparer per call, as in the forward generic search.
		EqualityComparer<T> comparer = new EqualityComparer.Default<T>();
	
		for (int i = startIndex; i >= startIndex - count + 1; i--) {
			if (comparer.areEqual(array[i], value))
				return i;
		}
	
		return -1;
	}

	/**
	 * Returns a Swapper for the wrapper: raw slot swaps for Object[] arrays, otherwise swaps
	 * through the wrapper's get and set rules. reverseRange asks for one only when the array is
	 * not Object[], so there it always receives the second kind.
	 */
	static Swapper createSwapper(final ArrayBase array) {
		// The test looks at the Java array itself, not at the declared element type.
		if (getUnderlyingArray(array) instanceof Object[]) {
			return new Swapper() {
				@Override
				public void swap(int index1, int index2) {
					array.swapElements(index1, index2);
				}
			};
		}
		return new Swapper() {
			@Override
			public void swap(int index1, int index2) {
				array.exchangeElements(index1, index2);
			}
		};
	}

	/**
	 * Swaps two slots of the Object[] directly, with no widening or type checks; both indexes are
	 * flat offsets into the single level.
	 */
	private void swapElements(int index1, int index2) {
		Object objArray = getUnderlyingArray(this);
		// Reached only through the Object[] branch of createSwapper, so the cast is expected to
		// succeed.
		Object[] array = objArray instanceof Object[] ? (Object[]) objArray : null;
		Object temp = array[index1];
		array[index1] = array[index2];
		array[index2] = temp;
	}

	/**
	 * Swaps two elements through the wrapper, so primitive arrays are handled with boxing and the
	 * setElementAt conversion rules.
	 */
	private void exchangeElements(int index1, int index2) {
		// Saving the first element before any write keeps it from being lost when slot index1 is
		// overwritten.
		Object temp = getElement(index1);
		// getByIndex requires rank 1 and an index between 0 and the upper bound, so a bad index2
		// fails before anything is written.
		setElement(getByIndex(index2), index1);
		setElement(temp, index2);
	}

	/**
	 * Reverses the whole single dimension.
	 */
	public static void reverse(ArrayBase array) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
	
		reverseRange(array, array.getLowerBound(0), array.getDimensionLength(0));
	

	}

	/**
	 * Reverses the slots from index to index+length-1 in place, after rank and range checks.
	 */
	public static void reverseRange(ArrayBase array, int index, int length) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (array.getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
	
		if (index < array.getLowerBound(0) || length < 0) {
			// The exception names index only when index is negative; in every other failure, a
			// negative length included, it names length.
			throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length", "Non-negative number required.");
		}
	
		// With 5 elements (upper 4), index 3 and length 3 fail because 3 > 4+1-3 = 2.
		if (index > array.getUpperBound(0) + 1 - length)
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
	
		// Two cursors move toward each other, so an odd-length range leaves its middle element
		// untouched; index 1 and length 3 on [a,b,c,d,e] swap only b and d.
		int i = index;
		int j = index + length - 1;
	
		// Object[] arrays are swapped in place directly; other arrays go through a Swapper that
		// uses the wrapper's element access.
		Object objArray = getUnderlyingArray(array);
		Object[] objects = objArray instanceof Object[] ? (Object[]) objArray : null;
		// The direct loop avoids a call per element for reference arrays.
		if (objects != null) {
			while (i < j) {
				Object temp = objects[i];
				objects[i] = objects[j];
				objects[j] = temp;
				i++;
				j--;
			}
		}
		else {
			// For a non-Object[] array createSwapper always returns the exchangeElements swapper.
			Swapper swapper = createSwapper(array);
			while (i < j) {
				swapper.swap(i, j);
				i++;
				j--;
			}
		}
	}

	//Restore default value for the array elements.
	private void fillDefaults() {
		// Called by createArrayCore after allocation. Primitive element types are skipped because
		// new Java arrays of them already hold zero.
		Class<?> elementType = getDimensions().elementType;
		// test for array of primitive type
		
		if(elementType.isPrimitive())
			return;
		
		else {
			
		// Enumerates every flat slot from 0 through the subclass's enumerator.
		ArrayEnumerator e = enumerate(0, getLength());
		// A null default needs no work, since new reference arrays already hold null in every
		// slot.
		Object defValue = TypeUtil.defaultValue(elementType);
		// Only element types with a non-null default reach the filling loops.
		if (defValue != null) {
			// Types with a widening target share the single defValue instance across all slots.
			if (TypeConverter.getWideningTarget(elementType) != null) {
				while (e.hasNext()) {
					e.set(defValue);
				}
			}
			else {
				// every element but the first gets its own default instance
				if (e.hasNext())
					e.set(defValue);
				// Each remaining slot gets the result of its own defaultValue call.
				while (e.hasNext()) {
					e.set(TypeUtil.defaultValue(elementType));
				}
			}
		}
		}
	}

	/**
	 * Has no effect; no resources are held beyond the wrapped array.
	 */
	public void release() {
	}


	/**
	 * Fixed size: add, insert, remove2 and removeAt all throw FixedSizeException.
	 */
	@Override
	public boolean isFixedSize() {
		return true;
	}


	/**
	 * Not read-only: set and setValue write straight into the wrapped array.
	 */
	@Override
	public boolean isReadOnly() {
		return false;
	}


	/**
	 * List-style read by flat zero-based index.
	 */
	@Override
	public Object get(int index) {
		// The bounds test uses the flat total and runs before the rank test, so on a multi-rank
		// array an in-range index reaches the ArgumentException below.
		if(index >= getLength() || index < 0)
			throw new ArgumentOutOfRangeException("index");
		
		// Multi-rank wrappers are refused even though getElement could map a flat index for them.
		if (getRank() > 1) {
			throw new ArgumentException("Only single dimension arrays are supported.");
		}
		return getElement(index);
	}


	/**
	 * List-style write; the value goes through setElement, so primitive slots accept nulls as the
	 * default and values that widen to the element type.
	 */
	@Override
	public void set(int index, Object value) {
		if(index >= getLength() || index < 0)
			throw new ArgumentOutOfRangeException("index");
		if (getRank() > 1) {
			throw new ArgumentException("Only single dimension arrays are supported.");
		}
		setElement(value, index);
	}
	


	/**
	 * Every attempt to change the length throws the same FixedSizeException.
	 */
	@Override
	public int add(Object value) {
	    throw new FixedSizeException("Collection was of a fixed size.");
	}


	@Override
	public void remove2(Object value) {
	    throw new FixedSizeException("Collection was of a fixed size.");
	}

   
	@Override
	public void insert(int index, Object value) {
		throw new FixedSizeException("Collection was of a fixed size.");
	}

	@Override
	public void removeAt(int index) {
		throw new FixedSizeException("Collection was of a fixed size.");
	}


	/**
	 * Does not shrink the array; every element is reset to its element type default.
	 */
	@Override
	public void clear() {
		// The index is the lower bound, so clearRange covers every flat slot.
		ArrayBase.clearRange(this, getLowerBound(0), getLength());
	}


	/**
	 * Linear scan over every element with ObjectHelper.equals; multi-rank wrappers are refused.
	 */
	@Override
	public boolean contains(Object value) {
		if (getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
		int len = getLength();
		for (int i = 0; i < len; i++) {
			if (ObjectHelper.equals(getElement(i), value))
				return true;
		}
		return false;
	}


	/**
	 * Linear scan returning the index offset by the lower bound, and lower bound minus one, which
	 * is -1, when nothing matches.
	 */
	@Override
	public int indexOf(Object value) {
		if (getRank() > 1) {
			throw new RankException("Only single dimension arrays are supported.");
		}
		int len = getLength();
		// Runs over flat offsets from 0, so the lower bound is added only to the result.
		for (int i = 0; i < len; i++) {
			if (ObjectHelper.equals(getElement(i), value))
				return i + getLowerBound(0);
		}
		// Equals -1, since the lower bound is always 0.
		return getLowerBound(0) - 1;
	}


	@Override
	public int size() {
		return getLength();
	}


	@Override
	public boolean isEmpty() {
		return getLength() == 0;
	}


	/**
	 * Returns the Java array itself, so two wrappers of the same array share one sync root.
	 */
	@Override
	public Object getSyncRoot() {
		return getArray();
	}


	/**
	 * The iterator starts before the first element and each hasNext call moves it forward one
	 * slot, so callers must call hasNext exactly once before each next.
	 */
	@Override
	public ResettableIterator iterator() {
		return enumerate(0, getLength());
	}

	//////////////////////////////////////////
	// Delegate based methods

	@SuppressWarnings("unchecked")
	public static <TInput, TOutput> TOutput[] convertAll(Class<TOutput> outputType, TInput[] array, Converter<TInput, TOutput> converter) {
		// Maps every element through converter into a new array of outputType of the same length,
		// in order; an exception from the converter propagates and nothing is returned.
		if (array == null)
			throw new ArgumentNullException("array");
		if (converter == null)
			throw new ArgumentNullException("converter");
		// TypeUtil.createArray supplies a typed array, so the final cast to TOutput[] matches its
		// run-time type.
		Object[] result = TypeUtil.createArray(outputType, array.length);
		for (int i = 0; i < array.length; i++)
			result[i] = converter.convert(array[i]);
		return (TOutput[]) result;
	}

	/**
	 * Same mapping for wrappers, reading through get, which refuses multi-rank wrappers.
	 */
	@SuppressWarnings("unchecked")
	public static <TInput, TOutput> TOutput[] convertAll(Class<TOutput> outputType, ArrayBase array, Converter<TInput, TOutput> converter) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (converter == null)
			throw new ArgumentNullException("converter");
		// size() is the flat element count, matching what get accepts.
		Object[] result = TypeUtil.createArray(outputType, array.size());
		for (int i = 0; i < array.size(); i++)
			result[i] = converter.convert((TInput) array.get(i));
		return (TOutput[]) result;
	}

	/**
	 * True when findIndex finds any element that satisfies match over the whole array.
	 */
	public static <T> boolean exists(T[] array, Predicate<T> match) {
		if (match == null)
			throw new ArgumentNullException("array");
		// findIndex returns -1 only when no element matches, so any other value means a match.
		return findIndex(array, match) != -1;
	}

	public static <T> boolean exists(ArrayBase array, Predicate<T> match) {
		if (match == null)
			throw new ArgumentNullException("array");
		return findIndex(array, match) != -1;
	}

	/**
	 * Collects matching elements in order into an ObjectList, then copies them into a new array of
	 * elementType; no matches give a zero-length array.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> T[] findAll(Class<T> elementType, T[] array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		// A growable list is used because the number of matches is unknown until the scan ends.
		ObjectList matches = new ObjectList<>();
		for (int i = 0; i < array.length; i++) {
			if (match.test(array[i]))
				matches.add(array[i]);
		}
		// The result is sized to the exact match count, so it has no trailing empty slots.
		Object[] result = TypeUtil.createArray(elementType, matches.size());
		for (int i = 0; i < matches.size(); i++)
			result[i] = matches.get(i);
		return (T[]) result;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> T[] findAll(Class<T> elementType, ArrayBase array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		ObjectList matches = new ObjectList<>();
		for (int i = 0; i < array.size(); i++) {
			Object item = array.get(i);
			if (match.test((T) item))
				matches.add(item);
		}
		Object[] result = TypeUtil.createArray(elementType, matches.size());
		for (int i = 0; i < matches.size(); i++)
			result[i] = matches.get(i);
		return (T[]) result;
	}

	/**
	 * Returns the first element that satisfies match, or the value TypeUtil.defaultValue gives for
	 * elementType when none does; a match that equals that default looks the same as no match.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(Class<T> elementType, T[] array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		for (int i = 0; i < array.length; i++) {
			if (match.test(array[i]))
				return array[i];
		}
		// elementType is needed only for this fallback value.
		return (T) TypeUtil.defaultValue(elementType);
	}

	/**
	 * Same search over a wrapper, reading elements through get.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(Class<T> elementType, ArrayBase array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		for (int i = 0; i < array.size(); i++) {
			Object item = array.get(i);
			if (match.test((T) item))
				return (T) item;
		}
		return (T) TypeUtil.defaultValue(elementType);
	}

	/**
	 * Searches the whole array; array.length is read here, before the null check in the
	 * four-argument overload.
	 */
	public static <T> int findIndex(T[] array, Predicate<T> match) {
		return findIndex(array, 0, array.length, match);
	}

	/**
	 * Searches from startIndex to the end.
	 */
	public static <T> int findIndex(T[] array, int startIndex, Predicate<T> match) {
		return findIndex(array, startIndex, array.length - startIndex, match);
	}

	/**
	 * Forward search returning the first index whose element satisfies match, or -1.
	 */
	public static <T> int findIndex(T[] array, int startIndex, int count, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		// startIndex may equal array.length; the count check then allows only count 0, which
		// returns -1.
		if (startIndex < 0 || startIndex > array.length)
			throw new ArgumentOutOfRangeException("startIndex");
		// Overflow-safe form of startIndex + count > array.length.
		if (count < 0 || startIndex > array.length - count)
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		if (match == null)
			throw new ArgumentNullException("match");
		// Both bounds are already validated, so endIndex is at most array.length.
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (match.test(array[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Whole-wrapper search over flat indexes 0 through size()-1.
	 */
	public static <T> int findIndex(ArrayBase array, Predicate<T> match) {
		return findIndex(array, 0, array.size(), match);
	}

	public static <T> int findIndex(ArrayBase array, int startIndex, Predicate<T> match) {
		return findIndex(array, startIndex, array.size() - startIndex, match);
	}

	/**
	 * Same checks and forward scan as the array overload, reading through get, which refuses
	 * multi-rank wrappers.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int findIndex(ArrayBase array, int startIndex, int count, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (startIndex < 0 || startIndex > array.size())
			throw new ArgumentOutOfRangeException("startIndex");
		if (count < 0 || startIndex > array.size() - count)
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		if (match == null)
			throw new ArgumentNullException("match");
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; i++) {
			if (match.test((T) array.get(i)))
				return i;
		}
		return -1;
	}

	/**
	 * Returns the last element that satisfies match, scanning from the end, or the elementType
	 * default when none does.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T findLast(Class<T> elementType, T[] array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		// Scans from the last slot down to 0, so the highest matching index wins.
		for (int i = array.length - 1; i >= 0; i--) {
			if (match.test(array[i]))
				return array[i];
		}
		return (T) TypeUtil.defaultValue(elementType);
	}

	@SuppressWarnings("unchecked")
	public static <T> T findLast(Class<T> elementType, ArrayBase array, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		for (int i = array.size() - 1; i >= 0; i--) {
			Object item = array.get(i);
			if (match.test((T) item))
				return (T) item;
		}
		return (T) TypeUtil.defaultValue(elementType);
	}

	/**
	 * Starts at the last slot; for an empty array that is -1, which the four-argument overload
	 * accepts.
	 */
	public static <T> int findLastIndex(T[] array, Predicate<T> match) {
		return findLastIndex(array, array.length - 1, match);
	}

	/**
	 * count = startIndex + 1 covers everything from startIndex back to slot 0.
	 */
	public static <T> int findLastIndex(T[] array, int startIndex, Predicate<T> match) {
		return findLastIndex(array, startIndex, startIndex + 1, match);
	}

	/**
	 * Backward search over count slots ending at startIndex; for length 5, startIndex 4 and count
	 * 3, endIndex is 1 and slots 4, 3 and 2 are tested.
	 */
	public static <T> int findLastIndex(T[] array, int startIndex, int count, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		// An empty array accepts only startIndex -1, the value the shorter overloads pass for it,
		// so an empty search returns -1 instead of throwing.
		if (array.length == 0) {
			if (startIndex != -1)
				throw new ArgumentOutOfRangeException("startIndex");
		}
		else if (startIndex < 0 || startIndex >= array.length) {
			throw new ArgumentOutOfRangeException("startIndex");
		}
		// startIndex - count + 1 is the lowest slot tested and must not go below 0; for an empty
		// array count must be 0.
		if (count < 0 || startIndex - count + 1 < 0)
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		// endIndex is exclusive, one below the lowest slot tested.
		int endIndex = startIndex - count;
		for (int i = startIndex; i > endIndex; i--) {
			if (match.test(array[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Whole-wrapper backward search starting at the last flat index.
	 */
	public static <T> int findLastIndex(ArrayBase array, Predicate<T> match) {
		return findLastIndex(array, array.size() - 1, match);
	}

	public static <T> int findLastIndex(ArrayBase array, int startIndex, Predicate<T> match) {
		return findLastIndex(array, startIndex, startIndex + 1, match);
	}

	/**
	 * Same backward scan over a wrapper, reading through get.
	 */
	@SuppressWarnings("unchecked")
	public static <T> int findLastIndex(ArrayBase array, int startIndex, int count, Predicate<T> match) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (match == null)
			throw new ArgumentNullException("match");
		if (array.size() == 0) {
			if (startIndex != -1)
				throw new ArgumentOutOfRangeException("startIndex");
		}
		else if (startIndex < 0 || startIndex >= array.size()) {
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if (count < 0 || startIndex - count + 1 < 0)
			throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
		int endIndex = startIndex - count;
		for (int i = startIndex; i > endIndex; i--) {
			if (match.test((T) array.get(i)))
				return i;
		}
		return -1;
	}

	/**
	 * Calls action on each element in index order; an exception from action stops the loop.
	 */
	public static <T> void forEach(T[] array, Action<T> action) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (action == null)
			throw new ArgumentNullException("action");
		for (int i = 0; i < array.length; i++)
			action.invoke(array[i]);
	}

	/**
	 * Wrapper version of forEach, reading elements through get.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void forEach(ArrayBase array, Action<T> action) {
		if (array == null)
			throw new ArgumentNullException("array");
		if (action == null)
			throw new ArgumentNullException("action");
		for (int i = 0; i < array.size(); i++)
			action.invoke((T) array.get(i));
	}

	/**
	 * True only when every element satisfies match; an empty array gives true.
	 */
	public static <T> boolean trueForAll(T[] array, Predicate<T> match) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (match == null) {
			throw new ArgumentNullException("match");
		}
		// Stops at the first failing element, so match is not called on the rest.
		for (int i = 0; i < array.length; i++) {
			if (!match.test(array[i]))
				return false;
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> boolean trueForAll(ArrayBase array, Predicate<T> match) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (match == null) {
			throw new ArgumentNullException("match");
		}
	 
		for (int i = 0; i < array.size(); i++)
		{ 
			if (!match.test((T) array.get(i))) 
				return false;
		}
	
		return true;
	
	}

	//////////////////////////////////////////
	// Element access

	private static void setValueAt(ElementAccessor accessor, Object array, int index, Object value) {
		// Turns the JVM's index and store errors from the accessor into the library's own
		// exception types.
		try {
			accessor.set(array, index, value);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// An index outside the slot range becomes ArgumentOutOfRangeException, which
			// setElementAt lets through unchanged.
			throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
		} catch (ArrayStoreException ex) {
			throw new ArrayTypeMismatchException2(ex.getMessage());
		}
	}

	/**
	 * Reads one slot through the accessor; an index outside the range becomes
	 * IndexOutOfRangeException, a different type from the one setValueAt raises.
	 */
	private static Object getValueAt(ElementAccessor accessor, Object array, int index) {
		try {
			return accessor.get(array, index);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// The cause is kept for diagnosis.
			throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
		}
	}

	/**
	 * Reads the flat index straight from the top level with the element accessor; both wrapper
	 * subclasses override it.
	 */
	protected Object getElement(int index) {
		return getValueAt(getAccessor(), getArray(), index);
	}

	/**
	 * Refuses writes by default; SingleRankArray and MultiRankArray override it with real stores.
	 */
	protected void setElement(Object value, int index) {
		throw new InvalidOperationException("Array was not a one-dimensional array.");
	}

	/**
	 * Walks every index but the last through the object accessor to reach the innermost array,
	 * then reads it with the element accessor; for [i,j,k] that is ((array[i])[j])[k].
	 */
	protected Object getElementAt(int... indices) {
		Object arr = getArray();
		int last = indices.length - 1;
		for (int i = 0; i < last; i++)
			arr = getValueAt(ElementAccessor.forObjects(), arr, indices[i]);
		// Only the innermost level holds values of the element type, which is why only this read
		// uses the typed accessor.
		return getValueAt(getAccessor(), arr, indices[last]);
	}

	/**
	 * Writes one element addressed by per-dimension indices, after normalising null and checking
	 * that the value widens to the element type.
	 */
	protected void setElementAt(Object value, int... indices) {
		Class<?> elementType = getDimensions().elementType;
		// primitive elements take the default value instead of null
		if (value == null && elementType.isPrimitive())
			value = TypeUtil.defaultValue(elementType);
		// The widening check throws only for primitive element types and types that have a
		// widening target; other reference types leave mismatches to the store, where
		// ArrayStoreException becomes ArrayTypeMismatchException2.
		if (value != null && !TypeConverter.canWiden(value.getClass(), elementType)
				&& (elementType.isPrimitive() || TypeConverter.getWideningTarget(elementType) != null))
			throw new ArgumentException(
					"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
		Object arr = getArray();
		int last = indices.length - 1;
		// Outer levels are walked with the object accessor; an index out of range there throws
		// IndexOutOfRangeException from getValueAt.
		for (int i = 0; i < last; i++)
			arr = getValueAt(ElementAccessor.forObjects(), arr, indices[i]);
		// The store can fail on the index or on the value's type, and only the index failure keeps
		// its own exception.
		try {
			setValueAt(getAccessor(), arr, indices[last], value);
		} catch (ArgumentOutOfRangeException ex) {
			// Index failures pass through unchanged so callers see ArgumentOutOfRangeException
			// rather than a type mismatch.
			throw ex;
		} catch (Exception ex) {
			// Every other store failure is reported as a type mismatch without the original cause.
			throw new ArrayTypeMismatchException2("Cannot save value in this array");
		}
	}

	/**
	 * Reads the element at one index per dimension; the number of indices must equal the rank, but
	 * each index is checked only when its level is read.
	 */
	public Object getValue(int... indices) {
		if (indices == null)
			throw new ArgumentNullException("indices");
		// A wrong number of indices is rejected before any array access.
		if (getRank() != indices.length)
			throw new ArgumentException("The number of dimensions in the current Array is not equal to the number of elements in indices");
		return getElementAt(indices);
	}

	public void setValue(Object value, int... indices) {
		if (indices == null)
			throw new ArgumentNullException("indices");
		if (getRank() != indices.length)
			throw new ArgumentException("The number of dimensions in the current Array is not equal to the number of elements in indices");
		setElementAt(value, indices);
	}

	/**
	 * The rank comes from the dimensions measured at construction, not from the Java array's type.
	 */
	public int getRank() {
		return getDimensions().rank;
	}

	/**
	 * Validates the dimension number and then returns 0 for every dimension.
	 */
	public int getLowerBound(int dimensionIndex) {
	    if (dimensionIndex < 0)
	        throw new IndexOutOfRangeException("dimension is less than zero");
	    if (dimensionIndex >= getRank())
	        throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
	    // Java arrays always start at 0, so no per-dimension lower bounds are stored.
	    return 0;
	}
	
	//////////////////////////////////////////
	// Array enumerator
	
    public static class ComparisonAdapter<T> implements Comparator<T>
    {
   	 	/**
   	 	 * The wrapped comparison is not checked for null here; a null one fails only when compare
   	 	 * is called.
   	 	 */
   	 	private final Comparison<T> comparison;

	 	/**
	 	 * Lets a Comparison be passed wherever a java.util.Comparator is expected, as sort(T[],
	 	 * Comparison) does.
	 	 */
	 	public ComparisonAdapter(Comparison<T> comparison)
    	{
    		this.comparison = comparison;
    	}

		@Override
		public int compare(T o1, T o2) {
			return comparison.compare(o1, o2);
		}
    }

	/**
	 * Adds set so clearRange, fillDefaults and createFilled can write the slot the enumerator is
	 * on.
	 */
	private interface ArrayEnumerator extends DeepCloneable, ResettableIterator, Cloneable {
		void set(Object value);
	}

	/**
	 * A swap between two flat indexes, chosen per array kind by createSwapper.
	 */
	interface Swapper {
		void swap(int index1, int index2);
	}

	/**
	 * Walks a flat range of a multi-rank wrapper, keeping a flat position and the matching
	 * per-dimension indices in step like an odometer, so next and set can address the element
	 * directly.
	 */
	private static class MultiDimEnumerator implements DeepCloneable, ArrayEnumerator, ResettableIterator, Cloneable {
		/**
		 * Copy constructor used by clone; the array is shared but indices is copied, so the copy
		 * and the original advance independently.
		 */
		private MultiDimEnumerator(MultiDimEnumerator source) {
			this.array = source.array;
			this.last = source.last;
			this.position = source.position;
			this.start = source.start;
			this.ended = source.ended;
			// Without this copy both enumerators would move the same index array.
			this.indices = source.indices.clone();
		}

		private final ArrayBase array;

		/**
		 * First flat offset of the range.
		 */
		private int start;
		/**
		 * Last flat offset of the range, inclusive; start + length - 1, so a zero length puts it
		 * one below start.
		 */
		private int last;
		/**
		 * Current flat offset; start - 1 means hasNext has not been called yet.
		 */
		private int position;
		/**
		 * Set once the position passes last or the indices carry past the first dimension; after
		 * that hasNext stays false until reset.
		 */
		private boolean ended;

		/**
		 * The per-dimension indices of the current position, lowest dimension first.
		 */
		private int[] indices;

		/**
		 * Builds the enumerator for a flat range and positions it just before start.
		 */
		MultiDimEnumerator(ArrayBase array, int start, int length) {
			this.array = array;
			this.start = start;
			this.last = start + length - 1;
			this.indices = new int[array.getRank()];
			// reset fills indices, so the array must be allocated before it is called.
			reset();
		}

		/**
		 * next and set are valid only between a true hasNext and the end of the range.
		 */
		private void checkState() {
			if (position < start)
				throw new InvalidOperationException("Enumeration has not started");
			if (ended)
				throw new InvalidOperationException("Enumeration has already ended");
		}

		/**
		 * Returns the element at the current indices without moving; moving is done only by
		 * hasNext.
		 */
		@Override
		public Object next() {
			checkState();
			return array.getElementAt(indices);
		}

		@Override
		public void set(Object value) {
			checkState();
			array.setElementAt(value, indices);
		}

		/**
		 * Moves one flat step and carries between dimensions. For 2x3 dimensions (upper bounds 1
		 * and 2), [0,2] becomes [0,3], the last index resets to 0 and the first goes up, giving
		 * [1,0]; from [1,2] the carry makes the first index 2, above its bound, and the
		 * enumeration ends.
		 */
		private void advance() {
			position++;
			// The range can end before the array does, so last is tested before any carry.
			if (position > last) {
				ended = true;
				return;
			}
			int rank = array.getRank();
			// The last dimension changes fastest, matching row-major order.
			indices[rank - 1]++;
			// Carries are checked from the last dimension toward the first, so a carry can ripple
			// through several dimensions in one step.
			for (int i = rank - 1; i >= 0; i--) {
				// An index above its upper bound means this dimension has wrapped.
				if (indices[i] > array.getUpperBound(i)) {
					// Wrapping the first dimension means every element has been visited;
					// indices[0] is reset so the index array stays within bounds.
					if (i == 0) {
						ended = true;
						indices[0] = array.getLowerBound(0);
						return;
					}
					// Resets this dimension and every later one to its lower bound before carrying
					// into the previous dimension.
					for (int j = i; j < rank; j++)
						indices[j] = array.getLowerBound(j);
					indices[i - 1]++;
				}
			}
		}

		/**
		 * Moves to the next element as a side effect, so calling it twice in a row skips an
		 * element.
		 */
		@Override
		public boolean hasNext() {
			if (ended)
				return false;
			// Once ended, later calls return false without moving.
			advance();
			return !ended;
		}

		/**
		 * Sets the indices one step before start. For 2x3 dimensions and start 4, the loop gives
		 * [1,1], since 4%3 = 1, 4/3 = 1 and 1%2 = 1, which is 1*3+1 = 4; the last index then drops
		 * to 0, so the first advance lands back on [1,1].
		 */
		@Override
		public void reset() {
			// Position start - 1 marks "not started" for checkState.
			position = start - 1;

			// The one-element array only holds the running quotient while the loop divides start
			// down one dimension at a time.
			final int[] a = new int[1];
			a[0] = start;
			int result = 1;
			int rank = array.getRank();
			// Dividing from the last dimension gives each index its row-major digit.
			for (int i = rank - 1; i >= 0; i--) {
				int len = array.getDimensionLength(i);
				// A zero-length dimension yields index 0 instead of a division by zero; the empty
				// test below then ends the enumeration.
				indices[i] = len == 0 ? 0 : a[0] % len;
				a[0] = len == 0 ? 0 : a[0] / len;
				result *= len;
			}

			// Length of the last dimension, multiplied into the empty test below.
			int lastLen = array.getDimensionLength(indices.length - 1);
			// May become -1; the first advance brings it back to the start element.
			indices[indices.length - 1] -= 1;
			// result is the product of all dimension lengths, so the enumerator starts out ended
			// when any dimension or the requested range is empty.
			ended = result * lastLen == 0 || start > last;
		}

		/**
		 * Deep cloning is a plain clone, which copies the cursor state but not the array.
		 */
		@Override
		public Object deepClone() {
			return cloneEnumerator();
		}

		protected Object cloneEnumerator() {
			try {
				return this.clone();
			} catch (CloneNotSupportedException ex) {
				throw new IllegalStateException(ex);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			// Goes through the copy constructor rather than Object.clone, so indices gets its own
			// copy.
			return new MultiDimEnumerator(this);
		}

		/**
		 * Elements cannot be removed from a fixed-size array.
		 */
		@Override
		public void remove() {
			throw new FixedSizeException("Collection was of a fixed size.");
		}
		
	}

	/**
	 * Enumerator over a flat range of a single-rank wrapper, using the flat position directly as
	 * the element index.
	 */
	private static class SingleDimEnumerator implements ArrayEnumerator {
		private final ArrayBase array;

		private int start;
		private int position;
		private int last;
		private boolean ended;

		/**
		 * Copies the cursor state for clone; the array is shared.
		 */
		private SingleDimEnumerator(SingleDimEnumerator source) {
			this.array = source.array;
			this.start = source.start;
			this.position = source.position;
			this.last = source.last;
			this.ended = source.ended;
		}

		/**
		 * Positions the enumerator before start; a zero length sets last below start, so it starts
		 * out ended.
		 */
		public SingleDimEnumerator(ArrayBase array, int start, int length) {
			this.array = array;
			this.start = start;
			// last is inclusive.
			this.last = start + length - 1;
			reset();
		}

		/**
		 * next and set are valid only after a true hasNext and before the end.
		 */
		private void checkState() {
			if (position < start)
				throw new InvalidOperationException("Enumeration has not started.");
			if (ended)
				throw new InvalidOperationException("Enumeration has already ended");
		}

		/**
		 * Reads the current element without moving; only hasNext moves.
		 */
		@Override
		public Object next() {
			checkState();
			return array.getElement(position);
		}

		@Override
		public void set(Object value) {
			checkState();
			array.setElement(value, position);
		}

		/**
		 * One step forward; ended becomes true once the position passes last.
		 */
		private void advance() {
			position++;
			// Unlike the multi-rank enumerator, there is no carry, only the range limit.
			ended = position > last;
		}

		/**
		 * Moves forward as a side effect, like the multi-rank enumerator, so call it once before
		 * each next or set.
		 */
		@Override
		public boolean hasNext() {
			if (ended)
				return false;
			advance();
			return !ended;
		}

		/**
		 * Restores the position before start, so the enumeration can be replayed.
		 */
		@Override
		public void reset() {
			position = start - 1;
			// An empty range is ended at once, so hasNext returns false immediately.
			ended = start > last;
		}

		@Override
		public Object deepClone() {
			return cloneEnumerator();
		}

		protected Object cloneEnumerator() {
			try {
				return this.clone();
			} catch (CloneNotSupportedException ex) {
				throw new IllegalStateException(ex);
			}
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return new SingleDimEnumerator(this);
		}

		@Override
		public void remove() {
			throw new FixedSizeException("Collection was of a fixed size.");
		}
	}

	/**
	 * Wrapper for rank-1 arrays, where a flat offset and the element index are the same number.
	 */
	private static final class SingleRankArray extends NativeArrayBase {
		/**
		 * ArrayDimensions measures the array with rank 1 and the given jagged flag.
		 */
		private SingleRankArray(Object array, boolean allowJagged) {
			super(array, 1, allowJagged);
		}

		@Override
		protected ArrayEnumerator enumerate(int index, int length) {
			return new SingleDimEnumerator(this, index, length);
		}

		/**
		 * Routes flat reads through getElementAt so both read paths share the accessor error
		 * handling.
		 */
		@Override
		protected Object getElement(int index) {
			return getElementAt(new int[] { index });
		}

		/**
		 * Uses only the first index and ignores any extra ones; getValue has already checked the
		 * count against the rank.
		 */
		@Override
		protected Object getElementAt(int... indices) {
			int i = indices[0];
			return getValueAt(getAccessor(), getArray(), i);
		}

		/**
		 * Routes flat writes through setElementAt so null-to-default and widening checks always
		 * apply.
		 */
		@Override
		protected void setElement(Object value, int index) {
			setElementAt(value, new int[] { index });
		}

		/**
		 * Same conversion and error rules as the base setElementAt, but with a single store and no
		 * walk through outer levels.
		 */
		@Override
		protected void setElementAt(Object value, int... indices) {
			int i = indices[0];
			// element type of the target array
			Class<?> elementType = getDimensions().elementType;
			// primitive elements take the default value instead of null
			if (value == null && elementType.isPrimitive())
				value = TypeUtil.defaultValue(elementType);
			// reject values that cannot be widened to the element type
			if (value != null && !TypeConverter.canWiden(value.getClass(), elementType)
					&& (elementType.isPrimitive() || TypeConverter.getWideningTarget(elementType) != null))
				throw new ArgumentException(
						"Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");
			// The store itself goes through setValueAt, which turns the JVM's exceptions into
			// library exceptions.
			try {
				setValueAt(getAccessor(), getArray(), i, value);
			} catch (ArgumentOutOfRangeException ex) {
				// An index failure keeps its ArgumentOutOfRangeException.
				throw ex;
			} catch (Exception ex) {
				// Any other store failure becomes a type mismatch.
				throw new ArrayTypeMismatchException2("Cannot save value in this array");
			}
		}
	}

	/**
	 * Wrapper for arrays of rank 2 or more, mapping flat offsets to per-dimension indices.
	 */
	private static final class MultiRankArray extends NativeArrayBase {
		private MultiRankArray(Object array, int rank, boolean allowJagged) {
			super(array, rank, allowJagged);
		}

		@Override
		protected ArrayEnumerator enumerate(int index, int length) {
			return new MultiDimEnumerator(this, index, length);
		}

		/**
		 * Flat reads are turned into per-dimension indices first, so enumerators and list methods
		 * can address elements by offset.
		 */
		@Override
		protected Object getElement(int index) {
			return getElementAt(toIndices(index));
		}

		// converts a flat offset into per-dimension indices
		private int[] toIndices(int index) {
			// Splits a flat row-major offset into per-dimension indices: for 2x3x4 dimensions and
			// offset 17, 17%4 = 1 (17/4 = 4), 4%3 = 1 (4/3 = 1) and 1%2 = 1, giving [1,1,1], which
			// is 1*12 + 1*4 + 1.
			ArrayDimensions colDims = getDimensions();
			int[] result = new int[colDims.rank];
			int i = colDims.rank - 1;
			// Runs from the last dimension to the first, since the last one changes fastest.
			while (i >= 0) {
				int currentRankLen = getDimensionLength(i);
				// The remainder is this dimension's index; the quotient carries to the next
				// dimension toward the front.
				result[i] = index % currentRankLen;
				index /= currentRankLen;
				i--;
			}
			return result;
		}

		/**
		 * Reads through every level, with the same rank-must-match rule as getValue.
		 */
		@Override
		protected Object getElementAt(int... indices) {
			// Checked here as well because getElement and enumerators call this directly, without
			// passing through getValue.
			if (getDimensions().rank != indices.length) {
				throw new ArgumentException("Indices length does not match the array rank.");
			}

			Object arr = getArray();
			for (int i = 0; i < indices.length; i++) {
				// Only the last step uses the typed accessor; every earlier level holds array
				// references.
				ElementAccessor accessor = (i == indices.length - 1) ? getAccessor() : ElementAccessor.forObjects();
				arr = getValueAt(accessor, arr, indices[i]);
			}

			return arr;
		}

		/**
		 * Flat writes are mapped the same way as flat reads and then go through setElementAt.
		 */
		@Override
		protected void setElement(Object value, int index) {
			setElementAt(value, toIndices(index));
		}
	}

	/**
	 * Shared base of the two wrapper kinds, holding the array, its measured dimensions and the
	 * element accessor, none of which change after construction.
	 */
	private static abstract class NativeArrayBase extends ArrayBase {
		/**
		 * The array is held by reference, so the caller's array and the wrapper see the same
		 * contents.
		 */
		private final Object array;
		/**
		 * Measured once; elements written later never change the recorded lengths.
		 */
		private final ArrayDimensions dimensions;
		/**
		 * Chosen once from the element type, so every read and write uses the same accessor.
		 */
		private final ElementAccessor accessor;

		/**
		 * Takes dimensions already measured and picks the accessor that matches their element
		 * type.
		 */
		NativeArrayBase(Object array, ArrayDimensions colDims) {
			super();
			this.array = array;
			this.dimensions = colDims;
			// The accessor follows the element type the dimensions settled on, which is the
			// innermost component or the component at depth rank for jagged wrappers.
			accessor = ElementAccessor.forType(colDims.elementType);
		}

		/**
		 * Measures the array first; an invalid array or rank fails here, before any field is set.
		 */
		NativeArrayBase(Object array, int rank, boolean allowJagged) {
			this(array, new ArrayDimensions(array, rank, allowJagged));
		}

		@Override
		protected Object getArray() {
			return array;
		}

		@Override
		protected ArrayDimensions getDimensions() {
			return dimensions;
		}

		@Override
		protected ElementAccessor getAccessor() {
			return accessor;
		}
	}

	/**
	 * Immutable shape of a wrapped array: rank, element type, upper bound per dimension, whether
	 * jagged input was allowed, and the total element count.
	 */
	private static final class ArrayDimensions {
		/**
		 * The rank requested by the caller, which may be lower than the array's nesting depth.
		 */
		private final int rank;
		/**
		 * The innermost component type, or the component at depth rank when jagged input is
		 * allowed.
		 */
		private final Class<?> elementType;
		// upper bound of each dimension
		private final int[] lengths;
		/**
		 * Recorded from the constructor argument; the measuring loop also uses it to decide
		 * whether a null row is an error.
		 */
		private final boolean allowJagged;
		/**
		 * Product of the measured dimension lengths; getLength narrows it to int.
		 */
		private final long totalLength;

		/**
		 * Finds the element type by walking component types, then measures each dimension by
		 * following the first element at each outer level.
		 */
		private ArrayDimensions(Object array, int rank, boolean allowJagged) {
			int dim = 0;
			Class<?> t = null;
			Class<?> elementType = array.getClass().getComponentType();
			// Each step goes one nesting level deeper; for int[][][] the walk passes int[][],
			// int[] and int, so dim ends at 3.
			while (elementType != null) {
				t = elementType;
				dim++;
				elementType = t.getComponentType();
				// For jagged input the walk stops at depth rank; int[][][] at rank 2 keeps t =
				// int[], so the rows become the elements.
				if (allowJagged && dim == rank)
					break;
			}
			// A non-array object has no component type, so dim stays 0.
			if (dim == 0)
				throw new ArgumentException("Array required");
			// The array must be nested at least rank levels deep.
			if (rank > dim)
				throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");
			this.rank = rank;
			this.elementType = t;
			this.lengths = new int[this.rank];
			// -1 is the upper bound of an empty dimension, so dimensions left unmeasured after a
			// zero length report length 0.
			for (int i = 0; i < rank; i++)
				this.lengths[i] = -1;
			this.allowJagged = allowJagged;

			// Only the first element of each outer level is followed, so the array is measured as
			// if every row had the first row's length; int[2][3] gives upper bounds 1 and 2 and a
			// total of 6.
			Object arr = array;
			int currRank = 0;
			int totalLen = 1;
			ElementAccessor objAccessor = ElementAccessor.forObjects();
			ElementAccessor typeAccessor = ElementAccessor.forType(this.elementType);
			while (true) {
				// A null row in a non-jagged array cannot be measured, so it is rejected.
				if (arr == null && !allowJagged) {
					throw new ArgumentException("Jagged array not expected", "array");
				}
				// Every level above the last holds array references and is measured with the
				// object accessor.
				boolean boxed = currRank < rank - 1;
				// The last level is measured with the accessor for the element type, which can
				// read the length of a primitive array.
				int len = boxed ? objAccessor.getLength(arr) : typeAccessor.getLength(arr);
				totalLen *= len;
				// Once one dimension is zero, the total is zero whatever follows, so measuring
				// stops and later dimensions keep their -1.
				if (totalLen == 0)
					break;
				// The upper bound, one less than the length, is what getUpperBound returns and
				// getDimensionLength adds one back to.
				lengths[currRank] = len - 1;
				if (!boxed)
					break;
				// Descends into the first row to measure the next dimension.
				arr = getValueAt(objAccessor, arr, 0);
				currRank++;
			}
			// The total is computed in an int and stored as a long.
			this.totalLength = totalLen;
		}

		/**
		 * Fixed answers: dimensions never change after construction.
		 */
		final boolean isReadOnly() {
			return false;
		}

		final boolean isSynchronized() {
			return false;
		}
	}
	
	/////////////////////////////////
	// IList
	
	private static class ArrayListWrapper<T> implements Collection2<T> { 
    	/**
    	 * The wrapper the list view reads from and writes to; it is never replaced.
    	 */
    	private ArrayBase list;
    	
    	/**
    	 * Created only through toList, so every list view wraps an existing ArrayBase.
    	 */
    	private ArrayListWrapper(ArrayBase list)
    	{
    	    this.list = list;
    	}
    	
	    @Override
	    public int indexOf(T value) {
	        return list.indexOf(value);
	    }	
	   
	    @Override
	    public void insert(int arg0, T arg1) {
	        throw new FixedSizeException("Collection is of a fixed size");
	    }
	    
	    @Override
	    public void removeAt(int arg0) {
	        throw new FixedSizeException("Collection is of a fixed size");
	    }
	    
	    @SuppressWarnings("unchecked")
	    @Override
	    public T get(int arg0) {
	        // The unchecked cast is not checked at run time; a wrong T shows up only where the
	        // caller uses the value.
	        return (T)list.get(arg0);
	    }
	    
	    /**
	     * Returns the previous element, read before the write, as java.util.List.set does.
	     */
	    @Override
	    public T set(int arg0, T o) {
	        // Reading first also catches a bad index before anything is written.
	        T old = get(arg0);
	        list.set(arg0, o);
	        return old;
	    }
	   
	    @Override
	    public int size() {
	        // The flat element count of the wrapped array.
	        return list.getLength();
	    }
	   
	    @Override
	    public boolean isReadOnly() {
	        return true;
	    }
	   
	    @Override
	    public boolean add(T arg0) {
	        throw new FixedSizeException("Collection is of a fixed size");
	    }
	   
	    /**
	     * clear is refused here, although ArrayBase.clear would reset the elements to defaults.
	     */
	    @Override
	    public void clear() {
	        throw new FixedSizeException("Collection is read-only");
	    }
	   
	    @Override
	    public boolean contains(T value) {
	        return list.contains(value);
	    }
	    
	    /**
	     * The target is wrapped as rank 1 so ArrayBase.copyTo can do the bounds checks and the
	     * copy.
	     */
	    @Override
	    public void copyTo(T[] array, int index) {
	        // getUnderlyingValue returns null for a null target, and copyTo then throws
	        // ArgumentNullException.
	        list.copyTo(ArrayBase.getUnderlyingValue(array), index);
	    }
	    
	    @Override
	    public boolean remove(T value) {
	        throw new FixedSizeException("Collection is of a fixed size");
	    }
	    
	    /**
	     * Each call returns a new iterator with its own cursor over the same array.
	     */
	    @Override
	    public CollectionIterator<T> iterator() {
	        return new WrapperIterator<T>();
	    }
	    
	    /**
	     * Adapts the array enumerator to CollectionIterator, with the same rule that hasNext moves
	     * the cursor.
	     */
	    private class WrapperIterator<S> implements CollectionIterator<T> {
	        /**
	         * Initialized when the iterator object is created, so each iterator starts before the
	         * first element.
	         */
	        ResettableIterator enumerator = list.iterator();
	        
	        @SuppressWarnings("unchecked")
	        @Override
	        public T next() {
	            // The cast to T is unchecked.
	            return (T) enumerator.next();
	        }
	        
	        @Override
	        public void remove() {
	            enumerator.remove();
	        }
	        
	        @Override
	        public boolean hasNext() {
	            return enumerator.hasNext();
	        }
	        
	        @Override
	        public void reset() {
	            enumerator.reset();
	        }
	        
	        /**
	         * Nothing to release; the enumerator holds no resources.
	         */
	        @Override
	        public void dispose() {    
	        }
	    }
	}
	
	/**
	 * Supplies a new value for each empty slot in createFilled and for the temporary array in the
	 * ValueSource copyRange.
	 */
	public abstract static class ValueSource<T> 
	{
	     /**
	      * Called once per slot that is null after allocation, so each slot can get its own
	      * object.
	      */
	     public abstract T create();
	}
	
	/**
	 * Allocates a rank-1 array of elementType and fills each null slot from starter; primitive
	 * element types start at zero, so create is never called for them.
	 */
	public static <T> ArrayBase createFilled(Class<T> elementType, int length, ValueSource<T> starter) {
		// Array.newInstance returns zeroes or nulls, and the wrapper gives enumerator access to
		// the slots.
		ArrayBase result = ArrayBase.getUnderlyingValue(Array.newInstance(elementType, length));
		// Enumerates every slot; hasNext moves to each one in turn.
		ArrayEnumerator e = result.enumerate(0, length);
		while (e.hasNext()) {
			// next reads the current slot, and set writes to that same slot before the next
			// hasNext.
			if (e.next() == null)
				e.set(starter.create());
		}
		return result;
	}

	/**
	 * Convenience overloads that pack their lengths into an array for the varargs createArray.
	 */
	public static ArrayBase createArray(NetType elementType, int length1) {
		return createArray(elementType, new int[] { length1 });
	}

	public static ArrayBase createArray(NetType elementType, int length1, int length2) {
		return createArray(elementType, new int[] { length1, length2 });
	}

	public static ArrayBase createArray(NetType elementType, int length1, int length2, int length3) {
		return createArray(elementType, new int[] { length1, length2, length3 });
	}

	/**
	 * Creates a rectangular array with one length per dimension; lower bounds are not supported,
	 * so null is passed to createArrayCore.
	 */
	public static ArrayBase createArray(NetType netType, int... lengths) {
		if (netType == null)
			throw new ArgumentNullException("elementType");
		
		if (lengths == null)
			throw new ArgumentNullException("lengths");
		
		// Arrays with more than 32 dimensions are refused before any allocation.
		if (lengths.length > 32)
			throw new TypeLoadException("Array has too many dimensions.");
		
		int[] lowerBounds = null;
		// A void element type is refused with FixedSizeException.
		if (netType.isSameClass(TypeUtil.toNetType(void.class))) {
			throw new FixedSizeException("Array type can not be void");
		}
		// createArrayCore checks the lengths themselves and runs fillDefaults.
		return createArrayCore(netType, lengths, lowerBounds);
	}

	/**
	 * Overload that also takes a lower bound for each dimension; it validates nulls, the element
	 * type, counts and every length against its bound.
	 */
	public static ArrayBase createArray(NetType netType, int[] lengths, int[] lowerBounds) {
		if (netType == null)
			throw new ArgumentNullException("elementType");
		
		if (lengths == null)
			throw new ArgumentNullException("lengths");
			
		if (lowerBounds == null)
			throw new ArgumentNullException("lowerBounds");

		if (netType.isSameClass(TypeUtil.toNetType(void.class))) {
			throw new FixedSizeException("Array type can not be void");
		}

		if (lengths.length < 1)
			throw new ArgumentException("Must provide at least one rank.");

		if (lengths.length != lowerBounds.length)
			throw new ArgumentException("Number of lengths and lowerBounds must match.");

		// Each length must be non-negative, and its bound plus length must fit in int.
		for (int rank = 0; rank < lowerBounds.length; rank++) {
			if (lengths[rank] < 0) {
				throw new ArgumentOutOfRangeException("lengths[" + rank + "]", "Non-negative number required.");
			}
			// The sum is done in long so it cannot overflow; lowerBound 1 with length
			// Integer.MAX_VALUE gives 2^31, which is rejected.
			if (((long) lowerBounds[rank]) + ((long) lengths[rank]) > Integer.MAX_VALUE) {
				throw new ArgumentOutOfRangeException("lengths", "Length + bound must not exceed Int32.MaxValue.");
			}
		}
		if (lengths.length > 32) {
			throw new TypeLoadException("Array has too many dimensions.");
		}
		return createArrayCore(netType, lengths, lowerBounds);
	}

	private static ArrayBase createArrayCore(NetType netType, int[] lengths, int[] lowerBounds) {
		if (lowerBounds != null)
			throw new NotSupportedException("Not implemented yet");
		
		if (lengths == null)
			throw new ArgumentNullException("lengths");

		if (lengths.length < 1)
			throw new ArgumentException("Arrays must contain >= 1 elements.");

		if (lengths.length > 32)
			throw new TypeLoadException("Array has too many dimensions.");
		for (int i = 0; i < lengths.length; i++) {
			if (lengths[i] < 0)
				throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
		}
		
		// rank counts how deeply the element class itself nests arrays, for example 1 for int[]
		// and 0 for String.
		int rank = 0;
		Class<?> nativeClass = netType.getNativeClass();
		Class<?> arrayType = nativeClass.getComponentType();
		// The count decides whether the new array is wrapped with jagged input allowed.
		while (arrayType != null) {
			rank++;
			arrayType = arrayType.getComponentType();
		}
		Object array;
		// More than one length builds nested rectangular arrays in a single allocation.
		if (lengths.length > 1) {
			// Array.newInstance(Class, int...) creates every inner row at its full length, so no
			// row is null.
			array = Array.newInstance(nativeClass, lengths);
		}
		else {
			// One length gives a plain one-dimensional array.
			array = Array.newInstance(nativeClass, lengths[0]);
		}
		// Element types that are themselves arrays start out as null rows, so jagged input must be
		// allowed or ArrayDimensions would reject them.
		ArrayBase result = wrap(array, lengths.length, rank > 0);
		// Replaces the JVM's null slots with the element type's default, where that default is not
		// null.
		result.fillDefaults();

		return result;
	}

	/**
	 * Counts the leading '[' characters of a JVM class descriptor; "[[I" gives 2, and a name with
	 * no leading '[' gives 0.
	 */
	private static int countArrayBrackets(String classDesc) {
		int result = 0;
		// Index 0 is read first, so an empty string throws StringIndexOutOfBoundsException.
		if (classDesc.charAt(0) == '[') {
			result = 1;
			while (classDesc.charAt(result) == '[')
				result++;
		}
		return result;
	}
	/**
	 * Replaces data[0] with a new array of the given size that keeps the leading elements; data is
	 * a one-slot holder so the method can swap in the new array.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void resizeArray(T[][] data, int size) {
		if (size < 0) {
			throw new ArgumentOutOfRangeException("Non-negative number required.");
		}

		// When data[0] is null, a new array of size slots is allocated, with T taken from the
		// holder's component type, and nothing is copied.
		if (data[0] == null) {
			data[0] = (T[]) (Object[])ArrayBase.getUnderlyingArray(createArray(TypeUtil.toNetType(data.getClass().getComponentType()
					.getComponentType()), size));
			return;
		}
		int oldSize = data[0].length;
		// Equal sizes leave the existing array in place, so references to it stay valid.
		if (oldSize == size)
			return;

		// Counts how deeply data[0]'s class nests arrays, which decides whether its wrapper allows
		// jagged input.
		int rank = 0;
		Class<?> elementType = data[0].getClass();
		Class<?> elType = elementType.getComponentType();
		while (elType != null) {
			rank++;
			elType = elType.getComponentType();
		}
		// The new array is allocated through createArray, so its slots start at the element
		// default.
		ArrayBase result = ArrayBase.createArray(TypeUtil.toNetType(elementType
				.getComponentType()), size);
		// Copies min(size, oldSize) elements from the front, so growing keeps everything and
		// shrinking from 5 to 3 keeps slots 0 to 2.
		if (oldSize != 0)
			ArrayBase.copyRangeFast(ArrayBase.wrap(data[0], 1, rank > 0), 0, result, 0, MathHelper.min(size, oldSize));
		// data[0] now refers to the new array; any other reference to the old array still sees the
		// old contents.
		data[0] = (T[]) (Object[])ArrayBase.getUnderlyingArray(result);
	}
    
	/**
	 * Narrowed to int; for the array shapes Java can allocate, the stored long is expected to fit.
	 */
	public int getLength() {
	    return (int)getDimensions().totalLength;
	}


	/**
	 * The stored total without narrowing.
	 */
	public long getLongLength() {
	    return getDimensions().totalLength;
	}

	/**
	 * Gets a value at the given offset. Array should be one-dimensional otherwise <c>ArgumentException</c>.
	 */
	public Object getByIndex(int index) {
	    // Only rank-1 wrappers may be addressed by a single index.
	    if (getRank() != 1) {
	        throw new ArgumentException("Array was not a one-dimensional array.");
	    }
	    int startIndex = getLowerBound(0);
	    int endIndex = getUpperBound(0);
	    if (index < startIndex || index > endIndex)
	        throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
	    // The bounds are checked here, so getElement is reached only with a valid index.
	    return getElement(index);
	}

	/**
	 * Gets an element at the given offset. Array should be two-dimensional otherwise <c>ArgumentException</c>.
	 */

	public Object get2D(int index1, int index2) {
	    // Each index is checked against its own dimension before getElementAt walks the levels.
	    if (getRank() != 2) {
	        throw new ArgumentException("The current Array does not have exactly two dimensions.");
	    }

	    // Valid values run from 0 to the upper bound, which is the dimension length minus one.
	    if (index1 < getLowerBound(0) ||
	        index1 > getUpperBound(0))
	    {
	        throw new IndexOutOfRangeException(
	            "Index1 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index2 < getLowerBound(1) ||
	        index2 > getUpperBound(1))
	    {
	        throw new IndexOutOfRangeException(
	            "Index2 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    // getElementAt walks the first index through the object accessor and reads the second with
	    // the element accessor.
	    return getElementAt(index1, index2);
	}

	/**
	 * Gets an element at the given offset. Array should be three-dimensional otherwise <c>ArgumentException</c>
	 */

	public Object get3D(int index1, int index2, int index3) {
	    // Same checks as get2D, for three dimensions.
	    if (getRank() != 3) {
	        throw new ArgumentException("The current Array does not have exactly three dimensions.");
	    }

	    if (index1 < getLowerBound(0) ||
	        index1 > getUpperBound(0))
	    {
	        throw new IndexOutOfRangeException(
	            "Index1 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index2 < getLowerBound(1) ||
	        index2 > getUpperBound(1))
	    {
	        throw new IndexOutOfRangeException(
	            "Index2 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index3 < getLowerBound(2) ||
	        index3 > getUpperBound(2))
	    {
	        throw new IndexOutOfRangeException(
	            "Index3 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    // Every index has been validated, so getElementAt cannot fail on bounds here.
	    return getElementAt(index1, index2, index3);
	}

	/**
	 * Gets a value at the given offset. Array should be one-dimensional otherwise <c>ArgumentException</c>.
	 */
	public Object getChecked(long index) {
	    // Long index form: the index must fit in int before getByIndex checks it against the array
	    // bounds.
	    if  (index < 0 || index > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
	    return getByIndex((int)index);
	}

	/**
	 * Gets an element at the given offset. Array should be two-dimensional otherwise <c>ArgumentException</c>.
	 */
	public Object get2DChecked(long index1, long index2) {
	    // Each long index is range-checked to int before get2D checks it against its dimension.
	    if  (index1 < 0 || index1 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index2 < 0 || index2 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
	    return get2D((int)index1, (int)index2);
	}

	/**
	 * Gets an element at the given offset. Array should be three-dimensional otherwise <c>ArgumentException</c>.
	 */
	public Object get3DChecked(long index1, long index2, long index3) {
	    // The same narrowing checks for three indexes.
	    if  (index1 < 0 || index1 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index2 < 0 || index2 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index3 < 0 || index3 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
	    return get3D((int)index1, (int)index2, (int)index3);
	}

	/**
	 * Sets a value at the given offset. Array should be one-dimensional otherwise <c>ArgumentException</c>.
	 */

	public void setByIndex(Object value, int index) {
	    // Single-index writes require rank 1.
	    if (getRank() != 1) {
	        throw new ArgumentException("Array was not a one-dimensional array.");
	    }
	    int startIndex = getLowerBound(0);
	    int endIndex = getUpperBound(0);
	    if (index < startIndex || index > endIndex)
	        throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
	    // Subtracting the lower bound of 0 leaves the index unchanged before setElement applies
	    // the null and widening rules.
	    setElement(value, index - this.getLowerBound(0));
	}

	/**
	 * Sets an element at the given offset. Array should be two-dimensional otherwise <c>ArgumentException</c>
	 */

	public void set2D(Object value, int index1, int index2) {
	    // Checks the rank and each index against its dimension before writing.
	    if (getRank() != 2) {
	        throw new ArgumentException("The current Array does not have exactly two dimensions.");
	    }

	    if (index1 < getLowerBound(0) ||
	        index1 > getUpperBound(0))
	    {
	        throw new IndexOutOfRangeException(
	            "Index1 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index2 < getLowerBound(1) ||
	        index2 > getUpperBound(1))
	    {
	        throw new IndexOutOfRangeException(
	            "Index2 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    // The value still passes through setElementAt's null-to-default and widening checks.
	    setElementAt(value, index1, index2);
	}

	/**
	 * Sets an element at the given offset. Array should be three-dimensional otherwise <c>ArgumentException</c>
	 */

	public void set3D(Object value, int index1, int index2, int index3) {
	    // Same checks as set2D, for three dimensions.
	    if (getRank() != 3) {
	        throw new ArgumentException("The current Array does not have exactly three dimensions.");
	    }

	    if (index1 < getLowerBound(0) ||
	        index1 > getUpperBound(0))
	    {
	        throw new IndexOutOfRangeException(
	            "Index1 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index2 < getLowerBound(1) ||
	        index2 > getUpperBound(1))
	    {
	        throw new IndexOutOfRangeException(
	            "Index2 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }

	    if (index3 < getLowerBound(2) ||
	        index3 > getUpperBound(2))
	    {
	        throw new IndexOutOfRangeException(
	            "Index3 is outside the range of valid indexes for the " +
	                "corresponding dimension of the current Array");
	    }
	    // setElementAt walks the first two indexes and stores at the third.
	    setElementAt(value, index1, index2, index3);
	}

	/**
	 * Sets a value at the given offset. Array should be one-dimensional otherwise <c>ArgumentException</c>.
	 */
	public void setChecked(Object value, long index) {
	    // Narrows the long index after checking it fits in int.
	    if  (index < 0 || index > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index", "Value must be >= 0 and <= Int32.MaxValue.");
	    setByIndex(value, (int)index);
	}

	/**
	 * Sets an element at the given offset. Array should be two-dimensional otherwise <c>ArgumentException</c>.
	 */
	public void set2DChecked(Object value, long index1, long index2) {
	    // Unlike get2DChecked, this goes through setValue, which checks the index count but not
	    // each index against its dimension; a bad index fails inside the array walk instead.
	    if  (index1 < 0 || index1 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index2 < 0 || index2 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
	    // setValue requires exactly two indexes, matching a rank-2 wrapper.
	    setValue(value, new int[] { (int)index1, (int)index2 });
	}

	/**
	 * Sets an element at the given offset. Array should be three-dimensional otherwise <c>ArgumentException</c>.
	 */
	public void set3DChecked(Object value, long index1, long index2, long index3) {
	    // Three-index form of set2DChecked, also through setValue.
	    if  (index1 < 0 || index1 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index1", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index2 < 0 || index2 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index2", "Value must be >= 0 and <= Int32.MaxValue.");
	    if  (index3 < 0 || index3 > Integer.MAX_VALUE)
	        throw new ArgumentOutOfRangeException("index3", "Value must be >= 0 and <= Int32.MaxValue.");
	    setValue(value, new int[] { (int)index1, (int)index2, (int)index3 });
	}

	/**
	 * The highest valid index in a dimension; an empty dimension gives -1.
	 */
	public int getUpperBound(int dimensionIndex) {
	    if (dimensionIndex < 0)
	        throw new IndexOutOfRangeException("dimension is less than zero");
	    if (dimensionIndex >= getRank())
	        throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
	    // Upper bounds are stored directly, as length minus one.
	    return getDimensions().lengths[dimensionIndex];
	}

	/**
	 * The number of elements in one dimension: an int[2][3] gives 2 for dimension 0 and 3 for
	 * dimension 1.
	 */
	public int getDimensionLength(int dimensionIndex) {
	    if (dimensionIndex < 0)
	        throw new IndexOutOfRangeException("dimension is less than zero");
	    if (dimensionIndex >= getRank())
	        throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
	    // Adds back the one that was subtracted when the upper bound was stored.
	    return getDimensions().lengths[dimensionIndex] + 1;
	}

	//////////////////////////////////////////////////////////////////
	// Specialized Array methods
	
	public static void sort(ArrayBase keys) {
	    // The default-comparer sort of a whole wrapper; sortPairs does the checks and picks the
	    // algorithm.
	    if (keys == null)
	        throw new ArgumentNullException("array");

	    // No items array is passed, so only the keys are reordered.
	    sortPairs(keys, null, keys.getLowerBound(0), keys.getLength(), null);
	}

	/**
	 * Sorts a whole reference array with the default comparer through the ranged overload, which
	 * uses quickSortPairs.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void sort(T[] array) {
		if (array == null)
			throw new ArgumentNullException("array");

		// The array is wrapped only to read lower bound 0.
		sort(array, ArrayBase.getUnderlyingValue(array).getLowerBound(0), array.length, (Comparator<T>) null);
	}

	public static <T> void sort(T[] array, Comparator<T> comparer) {
		if (array == null)
			throw new ArgumentNullException("array");
		sort(array, 0, array.length, comparer);
	}

	/**
	 * A Comparison is adapted into a Comparator and the sort proceeds as with a comparer.
	 */
	public static <T> void sort(T[] array, Comparison<T> comparison) {
		if (array == null)
			throw new ArgumentNullException("array");

		if (comparison == null)
			throw new ArgumentNullException("comparison");
		// The null check above ensures the adapter never holds a null comparison.
		sort(array, new ComparisonAdapter<T>(comparison));
	}

    /**
     * Sorts keys and moves each item to wherever its key ends up.
     */
    public static void sort(ArrayBase keys, ArrayBase items)
    {
        if (keys == null)
            throw new ArgumentNullException("keys");

        // items may be null, in which case only keys are sorted.
        sortPairs(keys, items, keys.getLowerBound(0), keys.getLength(), null);
    }

	/**
	 * Sorts a whole wrapper with the given comparer, or the default when it is null.
	 */
	public static void sort(ArrayBase array, @SuppressWarnings("rawtypes") Comparator comparer) {
		if (array == null)
			throw new ArgumentNullException("array");
		sortPairs(array, null, array.getLowerBound(0), array.getLength(), comparer);
	}

	/**
	 * Pair sort for plain arrays; items must cover the same range as keys.
	 */
	public static <TKey, TValue> void sort(TKey[] keys, TValue[] items) {
		if (keys == null)
			throw new ArgumentNullException("keys");
		// Runs through the generic sortPairs and quickSortPairs.
		sortPairs(keys, items, 0, keys.length, null);
	}

	/**
	 * Default-comparer sort of a slice of a reference array.
	 */
	public static <T> void sort(T[] array, int index, int length) {
		sort(array, index, length, (Comparator<T>) null);
	}

	/**
	 * Whole-array pair sort with a comparer.
	 */
	public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items, Comparator<TKey> comparer) {
		if (keys == null)
			throw new ArgumentNullException("keys");
		sortPairs(keys, items, 0, keys.length, comparer);
	}

	/**
	 * Whole-wrapper pair sort with a raw comparer.
	 */
	@SuppressWarnings("rawtypes")
	public static void sortPairs(ArrayBase keys, ArrayBase items, Comparator comparer) {
		if (keys == null)
			throw new ArgumentNullException("keys");
		sortPairs(keys, items, keys.getLowerBound(0), keys.getLength(), comparer);
	}

	/**
	 * Slice sort of a wrapper with the default comparer.
	 */
	public static void sort(ArrayBase array, int index, int length) {
		sortPairs(array, null, index, length, null);
	}

	public static void sort(ArrayBase array, int index, int length, @SuppressWarnings("rawtypes") Comparator comparer) {
		sortPairs(array, null, index, length, comparer);
	}

	/**
	 * Validates the slice and, for more than one element, sorts it with quickSortPairs through the
	 * generic sortPairs.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void sort(T[] array, int index, int length, Comparator<T> comparer) {
		if (array == null)
			throw new ArgumentNullException("array");
	
		// The exception names length when length is negative and index otherwise.
		if (index < 0 || length < 0)
			throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
	
		// Written as array.length - index so the check cannot overflow.
		if (array.length - index < length)
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
	
		// A slice of zero or one element is already sorted, so nothing is called.
		if (length > 1) {
			if (comparer == null || comparer == Comparer.getDefault())
				sortPairs(array, null, index, length, (Comparator<T>) Comparer.getDefault());
			else
				sortPairs(array, null, index, length, comparer);
		}
	}

	public static void sortPairs(ArrayBase keys, ArrayBase items, int index, int length) {
		sortPairs(keys, items, index, length, null);
	}

	public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items, int index, int length) {
		sortPairs(keys, items, index, length, null);
	}

	/**
	 * Validates the slice against keys and, when given, items, then quicksorts the keys and
	 * applies each swap to items as well.
	 */
	@SuppressWarnings("unchecked")
	public static <TKey, TValue> void sortPairs(TKey[] keys, TValue[] items, int index, int length, Comparator<TKey> comparer) {
		if (keys == null)
			throw new ArgumentNullException("keys");
		// The exception names length when it is negative and index otherwise.
		if (index < 0 || length < 0) {
			throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
		}
		// items may be longer or shorter than keys as long as it covers the slice.
		if (keys.length - index < length || (items != null && index > items.length - length))
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		

		// After this a null comparer is impossible, so quickSortPairs always gets a usable one.
		if (comparer == null)
			comparer = (Comparator<TKey>) Comparer.getDefault();
		// Slices of zero or one element return without sorting.
		if (length > 1) {
			if (comparer == null || comparer == Comparer.getDefault())
				quickSortPairs(keys, items, index, index + length - 1, (Comparator<TKey>) Comparer.getDefault());
			else
				quickSortPairs(keys, items, index, index + length - 1, comparer);
		}
	}

	/**
	 * Quicksort over the keys between the two indexes, inclusive; items, if given,
	 * are swapped along with their keys.
	 */
	@SuppressWarnings("unchecked")
	private static <TKey, TValue> void quickSortPairs(TKey[] keys, TValue[] items, int leftIndex, int rightIndex, Comparator<TKey> comparer) {
		// i2 scans up from the left and i3 down from the right.
		int i2 = leftIndex;
		int i3 = rightIndex;
		// The pivot is the middle element's value, so later swaps that move that slot do not
		// change it.
		TKey pivot = keys[(i2 + i3) / 2];

		do {
			// Scanning stops on keys equal to the pivot, so runs of equal keys are swapped across
			// the middle and both sides keep shrinking.
			while (comparer.compare(keys[i2], pivot) < 0)
				i2++;
			// Mirror of the left scan: it moves past keys larger than the pivot.
			while (comparer.compare(keys[i3], pivot) > 0)
				i3--;
			// Swaps only while the scans have not crossed; when they meet on one slot, that slot
			// is swapped with itself.
			if (i2 <= i3) {
				TKey temp = keys[i2];
				keys[i2] = keys[i3];
				keys[i3] = temp;
				// items is swapped at the same two slots so each item stays with its key.
				if (items != null) {
					Object temp2 = items[i2];
					items[i2] = items[i3];
					items[i3] = (TValue) temp2;
				}
				// Both scans move past the pair just placed, so it is not examined again.
				i2++;
				i3--;
			}
			// Once the cursors meet or cross, the range is split into [leftIndex, i3] and [i2,
			// rightIndex].
			if (i2 >= i3) {
				break;
			}
		} while (true);

		// Each side is sorted recursively only when it has more than one element.
		if (leftIndex < i3)
			quickSortPairs(keys, items, leftIndex, i3, comparer);
		if (i2 < rightIndex)
			quickSortPairs(keys, items, i2, rightIndex, comparer);
	}

	/**
	 * Validates ranks, lower bounds and the slice, then sorts directly on Object[] arrays when
	 * possible and through getByIndex and setByIndex otherwise.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void sortPairs(ArrayBase keys, ArrayBase items, int index, int length, Comparator comparer) {
		if (keys == null)
			throw new ArgumentNullException("keys");
		// Both keys and items must be single rank.
		if (keys.getRank() != 1 || (items != null && items.getRank() != 1))
			throw new RankException("Only single dimension arrays are supported");
		// Lower bounds are always 0, so this check always passes.
		if (items != null && keys.getLowerBound(0) != items.getLowerBound(0))
			throw new ArgumentException("Lower bounds must match");
		// The exception names length when it is negative and index otherwise.
		if (index < keys.getLowerBound(0) || length < 0)
			   throw new ArgumentOutOfRangeException(length < 0 ? "length" : "index", "Non-negative number required");
			   // The slice must fit in keys and, when given, in items; with 10 keys, index 8 and
			   // length 3 fail because 10-8 = 2 < 3.
			   if (keys.getLength() - (index - keys.getLowerBound(0)) < length
					   || (items != null && index - items.getLowerBound(0) > items.getLength() - length))
			   throw new ArgumentException(
					   "Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
			   // Slices of zero or one element skip sorting.
			   if (length > 1) {
					   // The raw arrays are read to choose the faster direct-access sort.
					   Object objKeys = getUnderlyingArray(keys);
					   Object objItems = items != null ? getUnderlyingArray(items) : null;
					   // A primitive array is not an Object[], so the cast is skipped and sorting
					   // goes through the wrapper.
					   Object[] objKeysArr = objKeys instanceof Object[] ? (Object[]) objKeys
					   		: null;
					   Object[] objItemsArr = null;
					   if (objKeysArr != null) {
						   objItemsArr = objItems instanceof Object[] ? (Object[]) objItems
								   : null;
					   }
					   if (comparer == null)
						   comparer = Comparer.getDefault();
					   // The direct path needs keys to be Object[] and items either absent or also
					   // Object[]; a primitive items array sends the sort through the wrapper.
					   if (objKeysArr != null && (items == null || objItemsArr != null)) {
				   // Sorts the raw arrays in place, so the wrappers see the result at once.
				   introSortCore(objKeysArr, objItemsArr, comparer, index, index + length - 1);
			   } else {
				   // The wrapper path boxes each primitive element on read and converts it back on
				   // write.
				   introSortCore(keys, items, comparer, index, index + length - 1);
			   }
			   }
			   }

	/////////////////////////////////////////////////////////
	// IntroSort implementation	 
	private static int middleIndex(int lo, int hi) {
		// Midpoint without the overflow that (lo+hi)/2 can cause; lo 2 and hi 7 give 4.
		return lo + ((hi - lo) >> 1);
	}

	/**
	 * Puts the pair at i and j in ascending order and moves their items along; introSortCore uses
	 * it three times for a median-of-three pivot.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void swapIfGreater(Object[] keys, Object[] items, Comparator comparer, int i, int j) {
		
		try {
			// Equal keys are never swapped, and i == j is skipped without calling the comparer.
			if (i != j && comparer.compare(keys[i],keys[j]) > 0) {
				Object key = keys[i];
				keys[i] = keys[j];
				keys[j] = key;
	
				// items, when present, is swapped at the same slots as keys.
				if (items != null) {
					Object item = items[i];
					items[i] = items[j];
					items[j] = item;
				}
			}
		}
		catch (IndexOutOfRangeException ex)
	    {
	        throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
	    }
		catch (ComparerException ex)
		{
			throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
		}
	}

	/**
	 * Wrapper form of swapIfGreater, reading and writing through getByIndex and setByIndex.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void swapIfGreater(ArrayBase keys, ArrayBase items, Comparator comparer, int i, int j) {
		
		try {
			// getByIndex checks each index, and its IndexOutOfRangeException is turned into
			// ArgumentOutOfRangeException below.
			if (i != j && comparer.compare(keys.getByIndex(i),keys.getByIndex(j)) > 0) {
				Object key = keys.getByIndex(i);
				keys.setByIndex(keys.getByIndex(j), i);
				keys.setByIndex(key, j);
	
				if (items != null) {
					Object item = items.getByIndex(i);
					items.setByIndex(items.getByIndex(j), i);
					items.setByIndex(item, j);
				}
			}
	}
	catch (IndexOutOfRangeException ex)
    {
        throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
    }
	catch (ComparerException ex)
	{
		throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
	}
	}

	
	/**
	 * Quicksort on Object[] with a median-of-three pivot; it recurses on the smaller partition and
	 * loops on the larger one, so recursion depth grows only logarithmically with the slice
	 * length.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void introSortCore(Object[] keys, Object[] items, Comparator comparer, int lo, int hi) {
		int i;
		int j;
		int middle;
		Object pivot;

		// Each pass partitions [lo, hi] and then narrows it to the larger side.
		do {
			i = lo;
			j = hi;
			// With lo 0, middle 1 and hi 2 on [5,1,4], the three swaps below give [1,4,5] and a
			// pivot of 4.
			middle = middleIndex(i, j);
			swapIfGreater(keys, items, comparer, i, middle);
			swapIfGreater(keys, items, comparer, i, j);
			swapIfGreater(keys, items, comparer, middle, j);
			// After the three swaps, keys[lo] <= pivot <= keys[hi], so both scans below stop
			// inside the range.
			pivot = keys[middle];

			// Hoare-style partition: i moves right past smaller keys and j moves left past larger
			// ones.
			do {
				
				try {
					while (comparer.compare(keys[i],pivot) < 0)
					{i++;}
					while (comparer.compare(pivot,keys[j]) < 0)
					{j--;}
				}
				catch (IndexOutOfRangeException ex)
			    {
			        throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
			    }
				catch (ComparerException ex)
				{
					throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
				}

				// Once the cursors have crossed, the range is partitioned.
				if (i > j)
					break;

				// No swap when i == j, since that slot already sits between the partitions.
				if (i < j) {
					Object key = keys[i];
					keys[i] = keys[j];
					keys[j] = key;
					if (items != null) {
						Object item = items[i];
						items[i] = items[j];
						items[j] = item;
					}
				}
				// i always steps past the handled slot; j steps in the loop condition's --j.
				i++;

			} while (i <= --j); 
			// Recursing on the smaller side and looping on the larger keeps the stack shallow even
			// for badly split input.
			if (j - lo <= hi - i) {
				if (lo < j)
					introSortCore(keys, items, comparer, lo, j);
				// The right side [i, hi] becomes the next range for the outer loop.
				lo = i;
			} else {
				if (i < hi)
					introSortCore(keys, items, comparer, i, hi);
				hi = j;
			} 
		} while (lo < hi);
	}

	/**
	 * Wrapper form of introSortCore, using the same partition scheme through getByIndex and
	 * setByIndex, which box primitive values on every access.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> void introSortCore(ArrayBase keys, ArrayBase items, Comparator comparer, int lo, int hi) {
			   int i;
			   int j;
			   int middle;
			   Object pivot;
	
			   do {
					   i = lo;
					   j = hi;
					   middle = middleIndex(i, j);
					   swapIfGreater(keys, items, comparer, i, middle);
					   swapIfGreater(keys, items, comparer, i, j);
					   swapIfGreater(keys, items, comparer, middle, j);
					   // The pivot is read once as a value, so later swaps at the middle slot do
					   // not change it.
					   pivot = keys.getByIndex(middle);


					   do {
							   
							   try {
									   while (comparer.compare(keys.getByIndex(i),pivot) < 0)
									   {i++;}
									   while (comparer.compare(pivot,keys.getByIndex(j)) < 0)
									   {j--;}
							   }
							   catch (IndexOutOfRangeException ex)
							   {
								   throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
							   }
							   catch (ComparerException ex)
							   {
								   throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
							   }
			
							   if (i > j)
									   break;
		   
							   if (i < j) {
								Object key = keys.getByIndex(i);
				keys.setByIndex(keys.getByIndex(j), i);
				keys.setByIndex(key, j);
								
				if (items != null) {
					Object item = items.getByIndex(i);
					items.setByIndex(items.getByIndex(j), i);
					items.setByIndex(item, j);
				}
			}
	// The guards keep i and j from wrapping around at the int limits; in this loop the cursors
	// stay inside the validated slice.
	if (i != Integer.MAX_VALUE) {
					i++;
	}
	if (j != Integer.MIN_VALUE) {
					j--;

	}
			} while (i <= j); 
			// Same smaller-side recursion as the Object[] version.
			if (j - lo <= hi - i) {
				if (lo < j) {
					introSortCore(keys, items, comparer, lo, j);
				}
				lo = i;
			}
			else {
				if (i < hi) {
					introSortCore(keys, items, comparer, i, hi);
				}
				hi = j;
			}
		} while (lo < hi);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Object overrides
	
	@Override
	public int hashCode() {
		// Java arrays use identity hash codes, so wrappers of the same array share a hash code and
		// arrays with equal contents usually do not.
		return getArray().hashCode();
	}

	/**
	 * Compares the two underlying arrays with ObjectHelper.equals.
	 */
	protected final boolean isSameContent(ArrayBase other) {
	    return ObjectHelper.equals(getArray(), other.getArray());
	}

	/**
	 * Checks in order: null gives false, the same wrapper gives true, differing identity hash
	 * codes give false, and only after that are the contents compared.
	 */
	@Override
	public boolean equals(Object obj) {
		// referenceEquals(null, obj) is true only when obj is null.
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		else if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		else if (ObjectHelper.identityHashCode(obj) != ObjectHelper.identityHashCode(this)) {
			// Reached when obj's identity hash code differs from this wrapper's.
			return false;
		}
		else if(obj instanceof ArrayBase){
			// Another wrapper is compared by its underlying array.
			return isSameContent((ArrayBase) obj);
		}
		else {
		// Any other object is first wrapped as rank 1, so a raw Java array can be compared with a
		// wrapper.
		return isSameContent(getUnderlyingValue(obj));}

	}	

	// The names below are the ones callers use for the wrappers above.

	/** Wraps a Java array, as getUnderlyingValue does. */
	public static ArrayBase wrap(Object array) {
		// The aliases from here through getElementAt(Object) all wrap as rank 1, with null giving
		// null.
		return getUnderlyingValue(array);
	}

	/**
	 * Alias of getUnderlyingValue.
	 */
	public static ArrayBase box(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase boxing(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase boxArray(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase fromArray(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase fromJava(Object array) {
		return getUnderlyingValue(array);
	}

	/**
	 * Typed alias for byte arrays, wrapped as rank 1.
	 */
	public static ArrayBase fromBytes(byte[] array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase wrapArray(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase of(Object array) {
		return getUnderlyingValue(array);
	}

	public static ArrayBase toArrayAt(Object array) {
		return getUnderlyingValue(array);
	}

	/**
	 * Static and taking one Object, so it is a separate overload from the instance
	 * getElementAt(int...) and simply wraps its argument.
	 */
	public static ArrayBase getElementAt(Object array) {
		return getUnderlyingValue(array);
	}

	/** The Java array behind a wrapper, as getUnderlyingArray does. */
	public static Object unwrap(ArrayBase array) {
		// The aliases from here through toJavaArray all return the held Java array itself and
		// throw ArgumentNullException for a null wrapper.
		return getUnderlyingArray(array);
	}

	public static Object unbox(ArrayBase array) {
		return getUnderlyingArray(array);
	}

	public static Object unboxing(ArrayBase array) {
		return getUnderlyingArray(array);
	}

	public static Object toJavaArray(ArrayBase array) {
		return getUnderlyingArray(array);
	}

	/**
	 * One-dimensional createArray, whose slots are filled with defaults.
	 */
	public static ArrayBase createInstance(NetType elementType, int length) {
		return createArray(elementType, length);
	}

	public static <T> Collection2<T> toCollection(ArrayBase array) {
		return toList(array);
	}

	public static <T> Collection2<T> toIterable(ArrayBase array) {
		return toList(array);
	}

	/**
	 * Alias of the findAll overload for wrappers.
	 */
	public static <T> T[] filterArray(Class<T> elementType, ArrayBase array, Predicate<T> match) {
		return findAll(elementType, array, match);
	}

	/**
	 * Alias of clearRange for wrappers, with its IndexOutOfRangeException checks.
	 */
	public static void clear(ArrayBase array, int index, int length) {
		clearRange(array, index, length);
	}

	/** Array.Copy between Java arrays of the same element type. */
	public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
		// Plain System.arraycopy with no checks of its own, so its IndexOutOfBoundsException,
		// ArrayStoreException and NullPointerException reach the caller unchanged.
		System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
	}

	/**
	 * Same raw System.arraycopy as copy.
	 */
	public static void arraycopy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
		System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
	}

	/**
	 * Alias of asList, which returns null for a null array.
	 */
	public static <T> Collection2<T> toList(T[] array) {
		return asList(array);
	}

	/**
	 * Alias of toList for wrappers.
	 */
	public static <T> Collection2<T> asList(ArrayBase array) {
		return toList(array);
	}

	public static <T> T[] filterArray(Class<T> elementType, T[] array, Predicate<T> match) {
		return findAll(elementType, array, match);
	}

	/** Array.GetLength: the number of elements in the dimension. */
	public int getLength(int dimension) {
		// Same as getDimensionLength, including its exceptions for a bad dimension number.
		return getDimensionLength(dimension);
	}

	/**
	 * The primitive zeroRange overloads all forward to clearRange, with its checks and exceptions.
	 */
	public static void zeroRange(byte[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(short[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(char[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(int[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(float[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(long[] array, int index, int length) {
		clearRange(array, index, length);
	}

	public static void zeroRange(double[] array, int index, int length) {
		clearRange(array, index, length);
	}
}
